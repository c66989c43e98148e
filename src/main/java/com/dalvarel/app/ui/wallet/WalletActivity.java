/*
 * Wallet screen that shows two formatted amounts and links to the reward list, the withdrawal
 * records, account binding and a withdraw dialog. The presenter fills the screen through
 * showWallet, which also keeps the Wallet so the list screens can receive it as the "wallet-data"
 * extra. Tapping withdraw first asks the presenter for bank info; the dialog opens only when the
 * presenter calls showWithdrawView back with that info.
 */
package com.dalvarel.app.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.UserBank;
import com.dalvarel.app.data.Wallet;
import com.dalvarel.app.ui.wallet.account.WithdrawAccountActivity;
import com.dalvarel.app.ui.wallet.list.reward.RewardListActivity;
import com.dalvarel.app.ui.wallet.list.withdraw.WithdrawListActivity;
import com.dalvarel.app.ui.wallet.withdraw.BottomWithdrawDialog;
import com.dalvarel.app.util.DalvarelUtils;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity<WalletContract.Presenter> implements WalletContract.View {

    TextView tvTitle;
    TextView tvLeft;
    TextView tvRight;

    /**
     * Null until showWallet runs; until then, both list clicks do nothing.
     */
    private Wallet wallet;

    @Override protected View onCreateToolbar(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, group, false);
    }

    @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_wallet, group, false);
    }

    @Override protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The presenter's constructor registers it into this activity through setPresenter.
        new WalletPresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());
        tvTitle.setText("钱包");
    }

    void onClickRewardList() {
        if (wallet == null) return;
        Intent intent = new Intent(this, RewardListActivity.class);
        // The receiving screens read the wallet back under this same key; putExtra takes it
        // because Wallet is Parcelable or Serializable.
        intent.putExtra("wallet-data", wallet);
        startActivity(intent);
    }

    void onClickDrawRecord() {
        if (wallet == null) return;
        Intent intent = new Intent(this, WithdrawListActivity.class);
        intent.putExtra("wallet-data", wallet);
        startActivity(intent);
    }

    void onClickBindAccount() {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    @Override public void showWithdrawView(UserBank bank) {
        // A new dialog is built on every call, with no check for one that is already showing.
        BottomWithdrawDialog withdrawDialog = new BottomWithdrawDialog();
        withdrawDialog.setUserBank(bank);
        withdrawDialog.show(getSupportFragmentManager(), "withdraw");
    }

    void onClickWithdraw() {
        presenter.refreshBankInfo();
    }

    void onClickBack() {
        onBackPressed();
    }

    @Override public void showWallet(Wallet wallet) {
        this.wallet = wallet;
        // beExtractCount goes to the left value and brokerageCount to the right, both through
        // formatPrice.
        tvLeft.setText(DalvarelUtils.formatPrice(wallet.beExtractCount));
        tvRight.setText(DalvarelUtils.formatPrice(wallet.brokerageCount));
    }
}
