/*
 * Shows the account-binding screen. It inflates the shared action bar and its own content layout,
 * lets the view binding fill the title and wire the back icon, sets the title text, and leaves the
 * screen when back is tapped. BindAccountActivity_ViewBinding supplies tvTitle and routes
 * back-icon clicks to onClickBack.
 */
package com.dalvarel.app.ui.user.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;

public class BindAccountActivity extends BaseActivity<BindAccountContract.Presenter>
    implements BindAccountContract.View {
    /**
     * Filled by the view binding during ButterKnife.bind, so it is null until onContentViewCreated
     * has run that call.
     */
    TextView tvTitle;

    @Override protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, parent, false);
    }

    @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup parent,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_bind_account, parent, false);
    }

    /**
     * ButterKnife.bind must run before tvTitle is used, or setText would throw
     * NullPointerException on the unbound field.
     */
    @Override protected void onContentViewCreated(Bundle savedInstanceState) {
        // 注入View
        ButterKnife.bind(this);

        // 修改标题
        tvTitle.setText("账号绑定");
    }

    /**
     * Called by the binding's listener on the action bar back icon, and behaves like the system
     * back key.
     */
    void onClickBack() {
        onBackPressed();
    }
}
