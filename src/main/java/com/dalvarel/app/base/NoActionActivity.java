/*
 * Builds the activity's view as a vertical LinearLayout that holds an optional toolbar from
 * onCreateToolbar and the content from onCreateContent. It calls onContentViewCreated once that
 * layout is set. As a BaseView it stores the presenter given to setPresenter and routes the
 * loading and message calls to a single LoadingDialog and to toasts.
 */
package com.dalvarel.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calveno.droid.LoadingDialog;
import com.zalrador.library.ToastUtils;

/**
 * Puts the toolbar (when onCreateToolbar gives one) above the content, then calls
 * onContentViewCreated. It does not subscribe the presenter; subclasses do that themselves.
 */
public abstract class NoActionActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView<P> {

    protected P presenter;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = getLayoutInflater();
        View toolbar = onCreateToolbar(inflater, root, savedInstanceState);
        if (toolbar != null) {
            // The toolbar takes its own height at the top.
            root.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        View content = onCreateContent(inflater, root, savedInstanceState);
        if (content != null) {
            // Height 0 with weight 1 lets the content fill whatever space the toolbar leaves.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        // Runs after setContentView, so subclasses can look up their views here.
        onContentViewCreated(savedInstanceState);
    }

    /**
     * By default there is no toolbar, so the content fills the screen.
     */
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected abstract View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void onContentViewCreated(Bundle savedInstanceState);

    @Override
    public void setPresenter(P presenter) {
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

    protected void showLoadingDialog() {
        // At most one dialog is shown; a repeat call while one is showing does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            afterShowLoadingDialog();
        }
    }

    protected void afterShowLoadingDialog() {
        // do nothing
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a later show creates a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * Shows a string resource by its id; the String overload shows literal text.
     */
    protected void showPromptText(int strId) {
        ToastUtils.showToast(this, strId);
    }

    protected void showPromptText(String text) {
        ToastUtils.showToast(this, text);
    }
}
