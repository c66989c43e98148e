/*
 * Bottom popup with two share buttons and a cancel button. Each share button calls
 * ShareHelper.shareUrl with the Share given through setShare and dismisses the panel without
 * waiting for the result. setShare should be called before a button is tapped, since share passes
 * the field straight on. The loading-dialog helpers keep at most one LoadingDialog and drop it
 * when hidden.
 */
package com.dalvarel.app.widget.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.data.Share;
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.util.ShareHelper;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.library.ToastUtils;
import com.calveno.droid.BottomPopupDialog;
import com.calveno.droid.LoadingDialog;

public class BottomSharePanel extends BottomPopupDialog {

    private Share share;
    private LoadingDialog loadingDialog;

    public void setShare(Share share) {
        this.share = share;
    }

    @Override
    protected View makeContentView(LayoutInflater inflater, ViewGroup parent) {
        // The header is switched off before the content is inflated.
        setHeaderEnabled(false);
        return inflater.inflate(R.layout.content_share_panel, parent, false);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // The boolean selects the share target: false for ll_wechat and true for ll_wechat_circle.
        contentView.findViewById(R.id.ll_wechat).setOnClickListener(v -> share(false));
        contentView.findViewById(R.id.ll_wechat_circle).setOnClickListener(v -> share(true));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    protected void showLoadingDialog() {
        // The null check means repeated calls show only one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets a later showLoadingDialog create a new dialog.
            loadingDialog = null;
        }
    }

    protected void showPromptText(int promptRes) {
        // These toasts are shown through the panel itself, unlike the failure toasts in share,
        // which go through the activity.
        ToastUtils.showToast(BottomSharePanel.this, promptRes);
    }

    protected void showPromptText(String promptText) {
        ToastUtils.showToast(BottomSharePanel.this, promptText);
    }

    private void share(boolean toCircle) {
        // The prompt goes through the activity, as the panel has been dismissed by the time a
        // failure arrives.
        final Activity activity = getActivity();
        // The share runs on the io scheduler and its result is handled on the ui scheduler. Both
        // outcomes hide the loading dialog. On failure, the server's message is shown for
        // DalvarelDataException and a generic network prompt for any other error.
        ShareHelper.shareUrl(share, toCircle)
                .subscribeOn(DalvarelInjection.provideSchedulerProvider().io())
                .observeOn(DalvarelInjection.provideSchedulerProvider().ui())
                .subscribe(isFinish -> {
                    DalvarelLibrary.logger().info("finish share: {}", isFinish);
                    hideLoadingDialog();
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);
                    hideLoadingDialog();
                    if (throwable instanceof DalvarelDataException) {
                        ToastUtils.showToast(activity, ((DalvarelDataException) throwable).retInfo);
                    } else {
                        ToastUtils.showToast(activity, "网络异常，请重试");
                    }
                });
        // The state-loss variant allows dismissing even after the host's state has been saved.
        dismissAllowingStateLoss();
    }

}
