/*
 * Exercises the wallet screens under Robolectric, reading the repository directly wherever a test
 * needs to set up or verify stored data. One test checks the wallet totals and the three rows that
 * open the reward list, withdraw list and withdraw account screens. Another checks that a
 * withdrawal needs a bound account, that amounts are held between the minimum and the balance, and
 * that a successful withdrawal lowers the balance. The last two check the account form's
 * blank-field refusals and the signed amounts in the two record lists. Helpers open the wallet
 * once its totals show, open the withdraw dialog by fragment tag, and read a text view in a list
 * row.
 */
package com.dalvarel.app.ui.wallet;

import static com.dalvarel.app.TestSupport.click;
import static com.dalvarel.app.TestSupport.nextStarted;
import static com.dalvarel.app.TestSupport.repository;
import static com.dalvarel.app.TestSupport.settle;
import static com.dalvarel.app.TestSupport.signIn;
import static com.dalvarel.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.dalvarel.app.R;
import com.dalvarel.app.data.UserBank;
import com.dalvarel.app.data.Wallet;
import com.dalvarel.app.ui.wallet.account.WithdrawAccountActivity;
import com.dalvarel.app.ui.wallet.list.reward.RewardListActivity;
import com.dalvarel.app.ui.wallet.list.withdraw.WithdrawListActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet jobs: totals, withdraw, withdraw account, reward and withdraw lists. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WalletActivity openWallet() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The totals arrive after setup, and an empty right value means they have not loaded yet,
        // so the wallet is returned only once it shows text.
        waitFor(() -> text(wallet, R.id.tv_right_value).length() > 0);
        return wallet;
    }

    /** Opens the withdraw dialog from the wallet and answers its content view. */
    private static View openWithdraw(WalletActivity wallet) {
        click(wallet.findViewById(R.id.tv_go_draw));
        // The withdraw dialog fragment is polled for by its tag, and settle runs before its dialog
        // is taken. The window's decor view is returned so the sheet's views can be found by id.
        waitFor(() -> wallet.getSupportFragmentManager().findFragmentByTag("withdraw") != null);
        settle();
        Dialog dialog = ((DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("withdraw")).getDialog();
        return dialog.getWindow().getDecorView();
    }

    private static String row(Activity list, int position, int id) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // getChildAt indexes only the rows that are laid out. Callers therefore wait for the
        // expected child count before reading a position.
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheTotalsAndOpensItsRows() {
        signIn("13740000005");
        WalletActivity wallet = openWallet();
        // A new user shows "50" on both totals, while the Wallet passed to the reward list holds
        // "50.00". The screen drops a zero fraction, as "30" against "30.00" shows later.
        assertEquals("50", text(wallet, R.id.tv_left_value));
        assertEquals("50", text(wallet, R.id.tv_right_value));

        click(wallet.findViewById(R.id.rl_reward_list));
        Intent reward = nextStarted();
        assertEquals(RewardListActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("50.00", ((Wallet) reward.getSerializableExtra("wallet-data")).brokerageCount);
        click(wallet.findViewById(R.id.rl_draw_record));
        Intent withdraws = nextStarted();
        assertEquals(WithdrawListActivity.class.getName(), withdraws.getComponent().getClassName());
        // For the withdraw list, only the presence of the wallet extra is checked.
        assertTrue(withdraws.hasExtra("wallet-data"));
        click(wallet.findViewById(R.id.rl_draw_account));
        assertEquals(WithdrawAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withdrawNeedsAnAccountKeepsToTheLimitsAndLowersTheBalance() {
        signIn("13740000006");
        WalletActivity wallet = openWallet();

        // no account yet: the tip leads to the account screen
        View sheet = openWithdraw(wallet);
        ((EditText) sheet.findViewById(R.id.et_amount)).setText("20");
        // With no bank account bound, submit shows a tip dialog instead of withdrawing. The tip's
        // own submit view closes it and starts the account screen.
        click(sheet.findViewById(R.id.tv_submit));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.tv_submit));
        assertFalse(tip.isShowing());
        assertEquals(WithdrawAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The sheet is closed before an account is bound, and the withdraw dialog is then opened
        // again.
        click(sheet.findViewById(R.id.fl_close));

        // The account is bound through the repository rather than the account screen, and
        // blockingFirst waits until it is stored.
        repository().userEditBankInfo("张三", "6222020200112233").blockingFirst();
        View withdraw = openWithdraw(wallet);
        EditText amount = withdraw.findViewById(R.id.et_amount);
        assertEquals("50.00", ((TextView) withdraw.findViewById(R.id.tv_balance)).getText().toString());
        amount.setText("80");
        // 80 is above the 50.00 balance, so the field is rewritten to the balance as soon as it is
        // typed.
        assertEquals("50.00", amount.getText().toString());
        amount.setText("5");
        // An amount under the 10.00 minimum raises the toast as soon as the text changes.
        // Resetting the toast record before submitting shows that the submit raises it again.
        assertEquals("提现最小金额为10.00元", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(withdraw.findViewById(R.id.tv_submit));
        assertEquals("提现最小金额为10.00元", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the stored balance untouched.
        assertEquals("50.00", repository().userGetBankInfo().blockingFirst().amount);
        // "." alone holds no amount, so submit asks for one.
        amount.setText(".");
        click(withdraw.findViewById(R.id.tv_submit));
        assertEquals("请输入佣金提现金额", ShadowToast.getTextOfLatestToast());
        // This view fills the field with the whole balance.
        click(withdraw.findViewById(R.id.tv_show_hand));
        assertEquals("50.00", amount.getText().toString());

        amount.setText("20");
        click(withdraw.findViewById(R.id.tv_submit));
        waitFor(() -> "申请提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing 20 from 50.00 leaves 30.00 in the repository, 30.00 in a reopened dialog,
        // and "30" on a freshly opened wallet.
        assertEquals("30.00", repository().userGetBankInfo().blockingFirst().amount);
        assertEquals("30.00", ((TextView) openWithdraw(wallet).findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("30", text(openWallet(), R.id.tv_left_value));
    }

    @Test
    public void withdrawAccountRefusesBlanksAndSavesNameAndCard() {
        signIn("13740000007");
        WithdrawAccountActivity account = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        // The blank name is refused first, then the blank card number; once both are filled, the
        // account is saved, the screen finishes, and the repository holds both values.
        click(account.findViewById(R.id.tv_submit));
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_name)).setText("李四");
        click(account.findViewById(R.id.tv_submit));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_card)).setText("6217000011112222");
        click(account.findViewById(R.id.tv_submit));
        waitFor(account::isFinishing);
        assertEquals("账户绑定成功", ShadowToast.getTextOfLatestToast());
        UserBank bank = repository().userGetBankInfo().blockingFirst();
        assertEquals("李四", bank.realName);
        assertEquals("6217000011112222", bank.bankCode);
    }

    @Test
    public void rewardAndWithdrawListsShowTheirRecordsWithSignsAndTotals() {
        signIn("13740000008");
        // The account is bound before the two withdrawals of 18.5 and 12. The Wallet read after
        // them is passed to both lists under "wallet-data".
        repository().userEditBankInfo("王五", "6228000033334444").blockingFirst();
        repository().userWithdraw("18.5").blockingFirst();
        repository().userWithdraw("12").blockingFirst();
        Wallet wallet = repository().userWallet().blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardListActivity.class).putExtra("wallet-data", wallet);

        RewardListActivity reward = Robolectric.buildActivity(RewardListActivity.class, intent).setup().get();
        // The reward list holds the single new-user reward, shown with a plus sign as "+50".
        waitFor(() -> ((RecyclerView) reward.findViewById(R.id.recyclerView)).getChildCount() == 1);
        assertEquals("50", text(reward, R.id.tv_left_value));
        assertEquals("50", text(reward, R.id.tv_right_value));
        assertEquals("新人奖励金", row(reward, 0, R.id.tv_payment_title));
        assertEquals("+50", row(reward, 0, R.id.tv_amount));

        WithdrawListActivity withdraws = Robolectric.buildActivity(WithdrawListActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) withdraws.findViewById(R.id.recyclerView)).getChildCount() == 2);
        // 19.50 is the starting 50 less 18.5 and 12.
        assertEquals("19.50", text(withdraws, R.id.tv_left_value));
        assertEquals("提现到银行卡", row(withdraws, 0, R.id.tv_payment_title));
        // The newest withdrawal comes first: 12 shows as "-12", while 18.5 keeps two decimals as
        // "-18.50".
        assertEquals("-12", row(withdraws, 0, R.id.tv_amount));
        assertEquals("-18.50", row(withdraws, 1, R.id.tv_amount));
    }
}
