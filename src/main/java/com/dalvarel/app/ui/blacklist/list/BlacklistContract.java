package com.dalvarel.app.ui.blacklist.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.User;

import java.util.List;

/**
 * Contract between the blacklist list screen and its presenter; the view only renders, the
 * presenter owns paging, search type, keyword and area state.
 */
public interface BlacklistContract {


    /**
     * showLocation with null is the signal to start device location, so implementations must treat
     * null as a request, not as nothing to show.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示区域信息, 为空时启动定位
         *
         * @param area 城市数据
         */
        void showLocation(Area area);

        /**
         * 清空黑名单
         */
        void clearBlacklist();

        /**
         * 显示黑名单列表
         *
         * @param blacklist 黑名单列表
         * @param lastPage  是否为最后一页
         */
        void showBlackList(List<Report> blacklist, boolean lastPage);

        /**
         * 提示加载失败
         */
        void promptLoadPageFailure();

    }

    interface Presenter extends BasePresenter {

        /**
         * 保存城市定位数据
         *
         * @param province 省
         * @param city     市
         * @param district 区县
         */
        void saveLocation(String province, String city, String district);

        /**
         * 设置要刷新的列表数据类型 用户类型
         *
         * @param refreshType 只区分机构和老师
         */
        void setupRefreshType(User.Type refreshType);

        /**
         * 设置搜索关键字
         *
         * @param keyword 搜索关键字
         */
        void setKeyword(String keyword);

        /**
         * 刷新匹配数据列表
         */
        void refreshBlacklist();

        /**
         * 加载更多数据
         */
        void loadMoreBlacklist();

        /**
         * 是否有区域定位信息
         *
         * @return true为有缓存的区域信息
         */
        boolean hasLocation();

        /**
         * Saves the area chosen by its city code, as returned by the city picker, instead of
         * province, city and district names.
         */
        void saveLocation(String code);
    }
}
