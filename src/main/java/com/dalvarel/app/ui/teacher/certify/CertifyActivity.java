/*
 * Certification entry screen. It sets the action bar title, shows and relabels the action bar's
 * next button, and routes taps to the submission screen, to the certification list or back. Each
 * action is plain navigation with an explicit intent and no extras.
 */
package com.dalvarel.app.ui.teacher.certify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.ui.teacher.certify.list.CertifyListActivity;
import com.dalvarel.app.ui.teacher.certify.submit.CertifySubmitActivity;

public class CertifyActivity extends BaseActivity<CertifyContract.Presenter> implements CertifyContract.View {

    TextView tvTitle;
    TextView tvNext;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_certify, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText("我要认证");
        // The next button is hidden unless made visible here; through the binding, a tap on it
        // opens the certification list.
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("认证记录");
    }

    void onClickCertify() {
        // Starts the submission screen without extras or a result request and leaves this activity
        // running beneath it.
        startActivity(new Intent(this, CertifySubmitActivity.class));
    }

    void onClickCertifyList() {
        startActivity(new Intent(this, CertifyListActivity.class));
    }

    void onClickBack() {
        onBackPressed();
    }
}
