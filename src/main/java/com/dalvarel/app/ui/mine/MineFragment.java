/*
 * Renders the signed-in user's profile card and routes taps on its rows to other activities. Taps
 * are wired in MineFragment_ViewBinding, and the MinePresenter built in onViewCreated sets itself
 * as this fragment's presenter. That presenter then calls back the show* and prompt* methods. Each
 * onResume calls presenter.subscribe(), so the card is redrawn from the stored user whenever the
 * screen returns. The user field keeps the last user shown, which decides whether a tap on the
 * nickname retries loading and whether a load failure overwrites the texts.
 */
package com.dalvarel.app.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelConstants;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseFragment;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.bean.BeanListActivity;
import com.dalvarel.app.ui.collect.list.CollectionActivity;
import com.dalvarel.app.ui.feedback.FeedbackActivity;
import com.dalvarel.app.ui.invite.InviteActivity;
import com.dalvarel.app.ui.order.list.OrderListActivity;
import com.dalvarel.app.ui.settings.SettingsActivity;
import com.dalvarel.app.ui.signin.SignInActivity;
import com.dalvarel.app.ui.teacher.certify.CertifyActivity;
import com.dalvarel.app.ui.ticket.TicketActivity;
import com.dalvarel.app.ui.user.edit.EditUserActivity;
import com.dalvarel.app.ui.wallet.WalletActivity;
import com.dalvarel.app.util.DalvarelUtils;

public class MineFragment extends BaseFragment<MineContract.Presenter> implements MineContract.View {
    /**
     * Ties the edit-profile launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT_INFO = 1;

    // Bound in MineFragment_ViewBinding
    ImageView ivCheckIn;
    ImageView sdvPersonAvatar;
    TextView tvNickname;
    TextView tvUserDesc;
    LinearLayout teacherActionsLayout;

    /**
     * Null until showUserInfo runs, and set back to null by showNotLogInView.
     */
    private User user;

    @Override protected View onCreateContent(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The instance is not kept here, because the MinePresenter constructor calls
        // setPresenter(this) on this fragment.
        new MinePresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        // Sets the placeholder before any data arrives. showUserInfo later replaces it with the
        // remote image.
        sdvPersonAvatar.setImageResource(R.mipmap.mic_avatar_default);
    }

    @Override public void onResume() {
        super.onResume();
        // Checked because presenter is only set once onViewCreated has built the MinePresenter.
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    /**
     * A logged-out tap opens sign-in. A logged-in tap with no user shown retries the load, for
     * example after promptLoadUserFailure has set the nickname to its retry hint. With a user
     * already shown, the tap does nothing.
     */
    void onClickNickname() {
        if (!presenter.isLoggedIn()) {
            startActivity(new Intent(getContext(), SignInActivity.class));
        } else if (user == null) {
            presenter.refreshUserInfo();
        }
    }

    /**
     * This and the six handlers after it do nothing for a logged-out user, so only signed-in users
     * reach those screens.
     */
    void onClickUserCard() {
        if (!presenter.isLoggedIn()) return;
        startActivityForResult(new Intent(getContext(), EditUserActivity.class), REQUEST_CODE_EDIT_INFO);
    }

    void onClickAuth() {
        if (!presenter.isLoggedIn()) return;
        startActivity(new Intent(getContext(), CertifyActivity.class));
    }

    void onClickMyCourse() {
        if (!presenter.isLoggedIn()) return;
        startActivity(new Intent(getContext(), OrderListActivity.class));
    }

    void onClickMyBeans() {
        if (!presenter.isLoggedIn()) return;
        startActivity(new Intent(getContext(), BeanListActivity.class));
    }

    void onClickTicket() {
        if (!presenter.isLoggedIn()) return;
        startActivity(new Intent(getContext(), TicketActivity.class));
    }

    void onClickWallet() {
        if (!presenter.isLoggedIn()) return;
        startActivity(new Intent(getContext(), WalletActivity.class));
    }

    void onClickCollection() {
        if (!presenter.isLoggedIn()) return;
        startActivity(new Intent(getContext(), CollectionActivity.class));
    }

    /**
     * Settings, invite and feedback open without any login check.
     */
    void onClickSettings() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    void onClickInvite() {
        startActivity(new Intent(getContext(), InviteActivity.class));
    }

    /**
     * The presenter loads the number and answers through makeCall, or through showMessage on
     * failure.
     */
    void onClickMyService() {
        presenter.requestContact();
    }

    void onClickFeedback() {
        startActivity(new Intent(getContext(), FeedbackActivity.class));
    }

    @Override public void showLoadingIndicator() {
        showLoadingDialog();
    }

    @Override public void hideLoadingIndicator() {
        hideLoadingDialog();
    }

    /**
     * Only the check-in icon and the teacher row change here. The avatar and texts are left to
     * showUserInfo.
     */
    @Override public void showVisitorView() {
        ivCheckIn.setVisibility(View.GONE);
        teacherActionsLayout.setVisibility(View.GONE);
    }

    @Override public void showTeacherView() {
        ivCheckIn.setVisibility(View.VISIBLE);
        teacherActionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also resets avatar, texts and the kept user, so a previous user's data does not stay on
     * screen after logging out.
     */
    @Override public void showNotLogInView() {
        user = null;
        ivCheckIn.setVisibility(View.GONE);
        teacherActionsLayout.setVisibility(View.GONE);
        sdvPersonAvatar.setImageResource(R.mipmap.mic_avatar_default);
        tvNickname.setText(R.string.hint_click_sign_up);
        tvUserDesc.setText(R.string.hint_save_data);
    }

    /**
     * Stores the user so that later nickname taps and load failures know data is already on
     * screen.
     */
    @Override public void showUserInfo(User user) {
        this.user = user;
        DalvarelUtils.loadCircleImageUrl(this, user.avatar, sdvPersonAvatar);
        tvNickname.setText(user.nickname);

        long oneDayMillis = DalvarelConstants.ONE_DAY_IN_MILLIS;
        // createTime is in seconds; days are rounded up
        long usedDays = (System.currentTimeMillis() - user.createTime * 1000L + oneDayMillis - 1) / oneDayMillis;
        tvUserDesc.setText(getString(R.string.used_days, usedDays));
    }

    /**
     * The retry hint only replaces the texts when no user was shown since signing in.
     */
    @Override public void promptLoadUserFailure() {
        showPromptText("刷新用户信息失败");
        if (user == null) {
            tvNickname.setText("点击刷新");
            tvUserDesc.setText(null);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_EDIT_INFO:
                // A cancelled or failed edit keeps the current card and skips the reload.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.refreshUserInfo();
                }
                break;
            default:
                // Codes this class did not issue go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The phone number is the one supplied by the presenter's requestContact.
     */
    @Override public void makeCall(String phoneNumber) {
        DalvarelUtils.makeCall(getActivity(), phoneNumber);
    }
}
