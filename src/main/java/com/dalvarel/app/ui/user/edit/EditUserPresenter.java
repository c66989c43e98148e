/*
 * Runs the data requests behind the profile-editing screen. Each request shows the loading
 * indicator, runs a repository Observable through ioToUI or explicit io and ui schedulers, and
 * reports back to the view, hiding the indicator on both success and error. Submission is a
 * two-step chain: uploadAvatar first resolves the avatar to a remote URL, uploading a local file
 * when needed, and only then does submitUserInfo send the profile. Subscriptions are not stored,
 * and unsubscribe does nothing.
 */
package com.dalvarel.app.ui.user.edit;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.UserInfo;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

import io.reactivex.Observable;

import java.io.File;
import java.net.URI;
import java.util.List;

public class EditUserPresenter extends DalvarelPresenter<EditUserContract.View> implements EditUserContract.Presenter{

    EditUserPresenter(EditUserContract.View view,
                      SchedulerProvider schedulerProvider,
                      DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        // Handing itself to the view through setPresenter means that constructing this object is
        // enough to connect the screen.
        view.setPresenter(this);
    }

    /**
     * EditUserActivity.onResume calls this only while no user has been loaded yet.
     */
    @Override
    public void subscribe() {
        // 刷新用户信息
        refreshUserInfo();
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void refreshUserInfo() {
        // 显示等待信息
        view.showLoadingIndicator();

        Observable<UserInfo> observable = dalvarelDataSource.userGetDetail();

        // On success the form is filled before the indicator closes. On error the view's failure
        // prompt also leaves the screen.
        ioToUI(observable)
                .subscribe(userInfo -> {
                    view.showUserInfo(userInfo);

                    // 关闭等待
                    view.hideLoadingIndicator();
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);

                    view.promptLoadUserFailure();
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void refreshAreaList() {
        // 显示等待信息
        view.showLoadingIndicator();

        Observable<List<Area>> observable = dalvarelDataSource.appGetAreaList();

        // Success hides the indicator before the picker opens.
        observable.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(areaList -> {
                    // 关闭等待
                    view.hideLoadingIndicator();

                    // 更新列表
                    view.showAreaSelectionPanel(areaList);
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);

                    view.promptLoadAreaListFailure();
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void refreshEducationList() {
        // 显示等待信息
        view.showLoadingIndicator();

        dalvarelDataSource.appGetEduList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(educationList -> {
                    // 关闭等待
                    view.hideLoadingIndicator();

                    // 更新列表
                    view.showEducationPanel(educationList);
                }, throwable -> {
                    // On error only the indicator is hidden, and the view gets no failure prompt.
                    DalvarelLibrary.pError(throwable);

                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void refreshProfessionList() {
        // 显示等待信息
        view.showLoadingIndicator();

        ioToUI(dalvarelDataSource.appGetBusinessList()).subscribe(businessTypeList -> {
            // 关闭等待
            view.hideLoadingIndicator();

            // 更新列表
            view.showProfessionPanel(businessTypeList);
        }, throwable -> {
            DalvarelLibrary.pError(throwable);

            view.hideLoadingIndicator();
        });
    }

    @Override
    public void submit(UserInfo userInfo) {
        // 显示等待
        view.showLoadingIndicator();

        // The indicator stays up across both steps. It is hidden only in uploadAvatar's error path
        // or once submitUserInfo finishes.
        uploadAvatar(userInfo);
    }

    private void uploadAvatar(UserInfo userInfo) {
        ioToUI(Observable.just(userInfo.avatar)
                // 本地图片先上传，已是网络地址的直接使用
                .flatMap(url -> {
                    // A value starting with "http" is already remote and passes through. Anything
                    // else is read as a file: URI, such as the one set in onActivityResult, and
                    // uploaded; an exception from URI.create or File here reaches the error
                    // callback.
                    if (url.startsWith("http")) {
                        return Observable.just(url);
                    } else {
                        return dalvarelDataSource.upload(new File(URI.create(url)));
                    }
                }))
                .subscribe(avatarUrl -> {
                    // The resolved URL replaces the local one, so userEditDetail receives only a
                    // remote avatar address.
                    userInfo.avatar = avatarUrl;

                    // 提交基础用户信息
                    submitUserInfo(userInfo);
                }, throwable -> {
                    // An upload failure ends the chain here, and the profile is not sent.
                    view.hideLoadingIndicator();
                    view.showSubmitFailure();
                });
    }

    private void submitUserInfo(UserInfo userInfo) {
        ioToUI(dalvarelDataSource.userEditDetail(userInfo)).subscribe(success -> {
            // A false result is reported the same way as an error, through showSubmitFailure. On
            // success the activity finishes inside showSubmitSuccess before the indicator is
            // hidden.
            if (success) {
                view.showSubmitSuccess();
            } else {
                view.showSubmitFailure();
            }

            view.hideLoadingIndicator();
        }, t -> {
            DalvarelLibrary.pError(t);

            view.hideLoadingIndicator();
            view.showSubmitFailure();
        });
    }
}
