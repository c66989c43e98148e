/*
 * Screen where the user types a name and a card number and submits them as a withdrawal account.
 * Once the content view exists, it binds the views and builds a WithdrawAccountPresenter. That
 * presenter's constructor hands itself to this view through setPresenter, so the presenter is in
 * place before any submit click arrives. Submit passes the raw field text to the presenter. A
 * successful bind comes back through showBindSuccess, which shows a prompt and leaves the screen.
 */
package com.dalvarel.app.ui.wallet.account;

import android.os.Bundle;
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
import com.dalvarel.app.base.BaseActivity;

public class WithdrawAccountActivity extends BaseActivity<WithdrawAccountContract.Presenter>
        implements WithdrawAccountContract.View {

    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, root, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_withdraw_account, root, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Views must be bound first, because tvTitle is set just below and the click handlers read
        // etName and etCard.
        ButterKnife.bind(this);

        // The instance is not kept here. Its constructor registers it with this view through
        // setPresenter, which is how the presenter field used in onClickSubmit gets its value.
        new WithdrawAccountPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("提现账户");
    }

    @OnClick(R.id.tv_submit)
    void onClickSubmit() {
        String name = etName.getText().toString();
        String card = etCard.getText().toString();
        // Empty text is passed on as it is. The presenter checks for empty values and shows the
        // message, so no validation is done here.
        presenter.bind(name, card);
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void showBindSuccess() {
        showPromptText("账户绑定成功");
        // The form closes right after the success prompt, so a bound account never stays on screen
        // for editing.
        onBackPressed();
    }
}
