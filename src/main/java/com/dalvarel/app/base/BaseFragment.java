/*
 * Base for fragments that act as a BaseView. setPresenter stores the presenter, onResume
 * subscribes it and onPause unsubscribes it. The loading and message calls are routed to a
 * LoadingDialog and to a toast.
 */
package com.dalvarel.app.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveno.droid.LoadingDialog;
import com.zalrador.library.ToastUtils;

/**
 * Returns onCreateContent from onCreateView and subscribes its presenter while resumed.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView<P> {

    /**
     * Null until setPresenter is called; the lifecycle calls skip it while it is null.
     */
    protected P presenter;
    /**
     * Non-null only while a dialog is shown, so a second show call is ignored.
     */
    protected LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContent(inflater, container, savedInstanceState);
    }

    protected abstract View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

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
        // getContext is null when the fragment is not attached, and then no dialog is shown.
        if (loadingDialog == null && getContext() != null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            afterShowLoadingDialog();
        }
    }

    /**
     * Hook that runs once, right after a new dialog appears.
     */
    protected void afterShowLoadingDialog() {
        // do nothing
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that the next showLoadingDialog builds a fresh dialog.
            loadingDialog = null;
        }
    }

    protected void showPromptText(String text) {
        ToastUtils.showToast(this, text);
    }
}
