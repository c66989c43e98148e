/*
 * Builds the settings screen from the shared action-bar layout and a content layout, then wires
 * each row to what it does. Two rows open other screens. The sign-out row calls the repository's
 * sign-out on the io scheduler. On success it shows a prompt, returns to the existing MainActivity
 * and finishes this screen. On failure it only shows a prompt and the screen stays open.
 */
package com.dalvarel.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.ui.main.MainActivity;
import com.dalvarel.app.ui.user.bind.BindAccountActivity;
import com.dalvarel.app.ui.user.mobile.ChangeMobileActivity;
import com.dalvarel.app.util.SchedulerProvider;

/**
 * Settings rows: change mobile, account binding and sign-out. It needs no presenter.
 */
public class SettingsActivity extends BaseActivity<BasePresenter> {

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned unattached and the caller
        // decides where it goes.
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_settings, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Both layouts are inflated by now, so the action-bar views can be found by id from the
        // activity.
        TextView tvTitle = findViewById(R.id.tv_actionbar_title);
        tvTitle.setText("设置");
        findViewById(R.id.iv_actionbar_back).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.tv_change_mobile).setOnClickListener(
                v -> startActivity(new Intent(this, ChangeMobileActivity.class)));
        findViewById(R.id.tv_bind_account).setOnClickListener(
                v -> startActivity(new Intent(this, BindAccountActivity.class)));
        findViewById(R.id.tv_sign_out).setOnClickListener(v -> signOut());
    }

    /**
     * The repository clears the stored login; MainActivity is brought back to the front, and its
     * Mine tab re-reads the (now empty) user on resume.
     */
    void signOut() {
        SchedulerProvider schedulerProvider = DalvarelInjection.provideSchedulerProvider();
        // subscribeOn runs the sign-out on the io scheduler, and observeOn brings the result back
        // to the main thread, where the prompt and startActivity have to run.
        DalvarelInjection.provideDalvarelDataSource().signOut()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(result -> {
                    showPromptText("已退出登录");
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP finishes the activities stacked above an existing MainActivity,
                    // and SINGLE_TOP hands the intent to that instance instead of creating a
                    // second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }, e -> showPromptText("退出登录失败"));
    }
}
