/*
 * Defines the two sides of the profile-editing screen. Presenter methods start the loads and the
 * submission, and each ends by calling back into the view with data or a success or failure
 * notice. Loading the user, loading the area list and submitting have failure callbacks; the
 * education and profession lists have none.
 */
package com.dalvarel.app.ui.user.edit;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.UserInfo;

import java.util.List;

public interface EditUserContract {
    /**
     * Implemented by EditUserActivity and driven by EditUserPresenter.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示用户信息
         * @param userInfo 用户信息
         */
        void showUserInfo(UserInfo userInfo);

        /**
         * 刷新用户信息失败
         */
        void promptLoadUserFailure();

        /**
         * 显示地区选择面板
         * @param areaList 地区列表
         */
        void showAreaSelectionPanel(List<Area> areaList);

        /**
         * 刷新地区列表失败
         */
        void promptLoadAreaListFailure();

        /**
         * 显示文化程度选择面板
         * @param educations 文化程度列表
         */
        void showEducationPanel(List<String> educations);

        /**
         * 显示所处行业选择面板
         * @param professions 所处行业列表
         */
        void showProfessionPanel(List<String> professions);

        /**
         * 显示修改成功
         */
        void showSubmitSuccess();

        /**
         * 显示修改失败
         */
        void showSubmitFailure();
    }

    /**
     * submit receives a UserInfo built from the form, and its avatar may still be a local file URI
     * that needs uploading.
     */
    interface Presenter extends BasePresenter {
        /**
         * 刷新用户个人信息
         */
        void refreshUserInfo();

        /**
         * 刷新地区列表
         */
        void refreshAreaList();

        /**
         * 刷新所处行业列表
         */
        void refreshProfessionList();

        /**
         * 刷新查询教育信息
         */
        void refreshEducationList();

        /**
         * 提交编辑
         * @param userInfo 需要提交的内容，包括原始数据和改变的值
         */
        void submit(UserInfo userInfo);
    }
}
