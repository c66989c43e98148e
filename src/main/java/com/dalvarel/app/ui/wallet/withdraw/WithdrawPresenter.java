/*
 * Presenter for the withdraw screen. Its constructor passes the view, scheduler provider and
 * repository to DalvarelPresenter and then registers itself with the view.
 */
package com.dalvarel.app.ui.wallet.withdraw;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class WithdrawPresenter extends DalvarelPresenter<WithdrawContract.View> implements WithdrawContract.Presenter {

    WithdrawPresenter(@NonNull WithdrawContract.View view,
                             @NonNull SchedulerProvider schedulerProvider,
                             @NonNull DalvarelRepository dataSource) {
        super(view, schedulerProvider, dataSource);
        // Registration happens in the constructor, so WithdrawActivity can create this object
        // without storing it.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
