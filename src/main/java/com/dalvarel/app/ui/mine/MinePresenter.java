/*
 * Drives MineFragment from the repository's login state and user data. On each subscribe it
 * renders the stored user. changeView picks the not-logged-in view, a network reload, or the
 * teacher or visitor layout followed by the user data. refreshUserInfo loads the user through
 * ioToUI and sends the result back into changeView. requestContact fetches a service phone number
 * for the view to dial.
 */
package com.dalvarel.app.ui.mine;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class MinePresenter extends DalvarelPresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(MineContract.View view, SchedulerProvider schedulerProvider, DalvarelRepository dalvarelRepository) {
        super(view, schedulerProvider, dalvarelRepository);
        // The view gets its presenter through this call, so creating the presenter is enough to
        // connect the two.
        view.setPresenter(this);
    }

    @Override public void subscribe() {
        changeView(dalvarelDataSource.getUser());
    }

    @Override public void unsubscribe() {}

    @Override public boolean isLoggedIn() {
        return dalvarelDataSource.isLoggedIn();
    }

    @Override public void refreshUserInfo() {
        view.showLoadingIndicator();
        // ioToUI comes from DalvarelPresenter. Each success goes back through changeView, so the
        // login check and the layout choice run again.
        ioToUI(dalvarelDataSource.userGetInfo()).subscribe(user -> {
            changeView(user);
            view.hideLoadingIndicator();
        }, throwable -> {
            DalvarelLibrary.pError(throwable);
            view.promptLoadUserFailure();
            view.hideLoadingIndicator();
            // A failure may be caused by a session ending. If login is gone, the card is reset
            // after the failure prompt.
            if (!dalvarelDataSource.isLoggedIn()) {
                view.showNotLogInView();
            }
        });
    }

    /**
     * Login is checked before the user, so a user that is still stored is never shown once the
     * session has ended.
     */
    private void changeView(User user) {
        if (!dalvarelDataSource.isLoggedIn()) {
            view.showNotLogInView();
        } else if (user == null) {
            // Logged in with no cached user starts a network load.
            refreshUserInfo();
        } else {
            if (user.getType() == User.Type.TEACHER) {
                view.showTeacherView();
            } else {
                view.showVisitorView();
            }
            view.showUserInfo(user);
        }
    }

    @Override public void requestContact() {
        view.showLoadingIndicator();
        // On success the loading dialog is hidden before the call starts. On error the view shows
        // a busy message.
        ioToUI(DalvarelInjection.provideDalvarelDataSource().appGetContact()).subscribe(contact -> {
            view.hideLoadingIndicator();
            view.makeCall(contact.servicePhone);
        }, throwable -> {
            DalvarelLibrary.pError(throwable);
            view.hideLoadingIndicator();
            view.showMessage("当前客服忙，请稍后再试");
        });
    }
}
