/*
 * Hosts the withdraw screen under the WithdrawContract view-presenter pairing, with a loading
 * dialog, toasts and a close button. WithdrawPresenter's constructor attaches the presenter by
 * calling setPresenter. The presenter is subscribed in onStart and unsubscribed in onStop.
 */
package com.dalvarel.app.ui.wallet.withdraw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.zalrador.library.ToastUtils;
import com.calveno.droid.LoadingDialog;

public class WithdrawActivity extends AppCompatActivity implements WithdrawContract.View {

    protected WithdrawContract.Presenter presenter;
    protected LoadingDialog loadingDialog;

    @Override
    public void setPresenter(WithdrawContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingIndicator() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        showPromptText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_withdraw);
        ButterKnife.bind(this);

        // The new object is not stored here; its constructor's call to setPresenter is what fills
        // the presenter field.
        new WithdrawPresenter(this,
            DalvarelInjection.provideSchedulerProvider(),
            DalvarelInjection.provideDalvarelDataSource());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null checks cover a start or stop when no presenter has been registered.
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * The guard keeps one dialog on screen across repeated showLoadingIndicator calls. hide clears
     * the field so the next show creates a new dialog.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showPromptText(int strId) {
        ToastUtils.showToast(this, strId);
    }

    protected void showPromptText(String text) {
        ToastUtils.showToast(this, text);
    }

    /**
     * Closing goes through onBackPressed, so it behaves like the system back key.
     */
    @OnClick(R.id.fl_close)
    void onClickClose() {
        onBackPressed();
    }
}
