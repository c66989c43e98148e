/*
 * Bottom sheet where the user enters a commission withdrawal amount and submits it to the data
 * source. setUserBank must run before the content view is built, because the balance text and the
 * limits max and min all come from its UserBank. A text watcher clamps typed values to the balance
 * and warns when a value is below the minimum. Submit rechecks the account, the text and the
 * minimum, then sends the typed text and shows the outcome as toasts.
 */
package com.dalvarel.app.ui.wallet.withdraw;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.data.UserBank;
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.library.ToastUtils;
import com.calveno.droid.BottomPopupDialog;
import com.calveno.droid.LoadingDialog;

import java.math.BigDecimal;

public class BottomWithdrawDialog extends BottomPopupDialog {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_amount)
    EditText etAmount;

    protected LoadingDialog loadingDialog;
    private UserBank userBank;
    private BigDecimal max;
    private BigDecimal min;

    /**
     * amount and minLimit must parse as decimal strings; otherwise the BigDecimal constructor
     * throws here.
     */
    public void setUserBank(UserBank userBank) {
        this.userBank = userBank;
        max = new BigDecimal(userBank.amount);
        min = new BigDecimal(userBank.minLimit);
    }

    /**
     * Only one loading dialog exists at a time. A repeated show while one is up does nothing, and
     * hide clears the field so the next show creates a fresh dialog.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showPromptText(String text) {
        ToastUtils.showToast(getActivity(), text);
    }

    @Override
    protected View makeContentView(LayoutInflater inflater, ViewGroup parent) {
        // Not cancelable, so the dialog closes through onClickClose or after a successful submit.
        setHeaderEnabled(false);
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_withdraw, parent, false);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
        tvBalance.setText(userBank.amount);

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Example with amount "100.50" and minLimit "10": typing "200" replaces the whole text
            // with "100.50". That change calls this method again, the value equals max, and
            // nothing more happens. Typing "15" passes through "1" first, so the minimum prompt
            // appears on that keystroke.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                BigDecimal value;
                try {
                    value = new BigDecimal(text);
                } catch (NumberFormatException e) {
                    // Empty or incomplete input is not checked yet
                    return;
                }
                if (value.compareTo(max) > 0) {
                    s.replace(0, s.length(), userBank.amount);
                }
                if (value.compareTo(min) < 0) {
                    showPromptText("提现最小金额为" + userBank.minLimit + "元");
                }
            }
        });
    }

    @OnClick(R.id.tv_submit)
    void onClickSubmit() {
        // Without a bank code and a real name no request is made; a dialog that leads to account
        // setup is shown instead.
        if (userBank == null || TextUtils.isEmpty(userBank.bankCode) || TextUtils.isEmpty(userBank.realName)) {
            new TipAccountDialog(getContext()).show();
            return;
        }

        String text = etAmount.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showPromptText("请输入佣金提现金额");
            return;
        }

        // Non-numeric text such as "." passes the empty check and is prompted like empty input.
        BigDecimal value;
        try {
            value = new BigDecimal(text);
        } catch (NumberFormatException e) {
            showPromptText("请输入佣金提现金额");
            return;
        }
        // The maximum is not rechecked here, because the watcher has already clamped larger values
        // to the balance.
        if (value.compareTo(min) < 0) {
            showPromptText("提现最小金额为" + userBank.minLimit + "元");
            return;
        }

        SchedulerProvider schedulerProvider = DalvarelInjection.provideSchedulerProvider();
        DalvarelRepository dataSource = DalvarelInjection.provideDalvarelDataSource();
        showLoadingDialog();
        // The raw text is sent, not the parsed value, so "10.0" goes out exactly as typed.
        dataSource.userWithdraw(text)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(result -> {
                hideLoadingDialog();
                // A false result keeps the dialog open for another try; only true dismisses it.
                if (result) {
                    showPromptText("申请提现成功");
                    dismissAllowingStateLoss();
                } else {
                    showPromptText("申请提现失败，请稍后重试");
                }
            }, throwable -> {
                DalvarelLibrary.pError(throwable);
                // A DalvarelDataException carries its own message in retInfo, which is shown
                // instead of the generic failure text.
                if (throwable instanceof DalvarelDataException) {
                    showPromptText(((DalvarelDataException) throwable).retInfo);
                } else {
                    showPromptText("申请提现失败，请稍后重试");
                }
                hideLoadingDialog();
            });
    }

    @OnClick(R.id.tv_show_hand)
    void onClickShowHand() {
        etAmount.setText(userBank.amount);
    }

    @OnClick(R.id.fl_close)
    void onClickClose() {
        dismissAllowingStateLoss();
    }
}
