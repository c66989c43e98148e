/*
 * Validates a name and a card number, then asks the data source to save them as bank info and
 * reports the outcome to the view. The constructor registers this presenter on the view. subscribe
 * and unsubscribe do nothing, so no request starts until bind is called.
 */
package com.dalvarel.app.ui.wallet.account;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class WithdrawAccountPresenter extends DalvarelPresenter<WithdrawAccountContract.View>
        implements WithdrawAccountContract.Presenter {

    WithdrawAccountPresenter(WithdrawAccountContract.View view,
                             SchedulerProvider schedulerProvider,
                             DalvarelRepository dalvarelRepository) {
        super(view, schedulerProvider, dalvarelRepository);

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void bind(String name, String cardNumber) {
        // The checks run in order. With both fields empty, only the name message appears and no
        // request is sent.
        if (TextUtils.isEmpty(name)) {
            view.showMessage("请填写真实姓名");
            return;
        }

        if (TextUtils.isEmpty(cardNumber)) {
            view.showMessage("请输入银行卡号");
            return;
        }

        view.showLoadingIndicator();
        // The request yields a boolean. True leads to showBindSuccess and false to a retry
        // message, while errors go to the shared throwableConsumer.
        ioToUI(dalvarelDataSource.userEditBankInfo(name, cardNumber))
                .subscribe(result -> {
                    view.hideLoadingIndicator();
                    if (result) {
                        view.showBindSuccess();
                    } else {
                        view.showMessage("提现失败，请重试");
                    }
                }, throwableConsumer());
    }
}
