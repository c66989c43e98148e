/*
 * Shows a full-width popup along the bottom of the screen, with a header row (title, cancel,
 * confirm) above a content area that subclasses fill. onCreateDialog records the screen size,
 * builds the inner CustomDialog, sizes its window and wires the header buttons. It then asks
 * makeContentView for content and passes the view to onContentViewCreated once it is attached.
 * Subclasses override those two hooks and the click handlers, and both handlers dismiss the dialog
 * by default.
 */
package com.calveno.droid;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvarel.app.R;

public class BottomPopupDialog extends AppCompatDialogFragment {
    /**
     * Screen size in pixels, set in onCreateDialog for subclasses to use; it stays 0 when no
     * window manager is available.
     */
    protected int screenWidthPixels;
    protected int screenHeightPixels;
    private CustomDialog customDialog;
    private ViewGroup headerContainer;
    private ViewGroup contentContainer;
    private TextView titleTextView;

    @NonNull
    @Override
    public Dialog onCreateDialog (@Nullable Bundle savedInstanceState) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            screenWidthPixels = outMetrics.widthPixels;
            screenHeightPixels = outMetrics.heightPixels;
        }
        customDialog = new CustomDialog(getContext());
        Window window = customDialog.getWindow();
        if (window != null) {
            // Full width, content height and bottom gravity place the popup along the bottom edge,
            // and the animation style is applied to the same window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        headerContainer = customDialog.getHeaderContainer();
        contentContainer = customDialog.getContentContainer();
        // The title and both buttons are looked up inside the inner dialog's header, so they
        // depend on the ids in that layout.
        titleTextView = headerContainer.findViewById(R.id.mc_tv_title);
        headerContainer.findViewById(R.id.mc_tv_cancel).setOnClickListener(this::onClickCancel);
        headerContainer.findViewById(R.id.mc_tv_confirm).setOnClickListener(this::onClickConfirm);

        // content view
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = makeContentView(inflater, contentContainer);
        if (contentView != null) {
            // Content without layout params gets full width and its own height inside the frame
            // container.
            if (contentView.getLayoutParams() == null) {
                contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            contentContainer.addView(contentView);
            onContentViewCreated(contentView);
        }
        return customDialog;
    }

    /**
     * Hook for subclasses; returning null leaves the content area empty and skips
     * onContentViewCreated.
     */
    protected View makeContentView (LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected void onContentViewCreated (View contentView) {
    }

    /**
     * The header fields are assigned in onCreateDialog, so this and the title setters must be
     * called only after the dialog has been created.
     */
    public void setHeaderEnabled (boolean enabled) {
        headerContainer.setVisibility(enabled? View.VISIBLE : View.GONE);
    }

    public void setHeaderTitle (@StringRes int resId) {
        titleTextView.setText(resId);
    }

    public void setHeaderTitle (String title) {
        titleTextView.setText(title);
    }

    /**
     * Rounds to the nearest pixel for non-negative values: 3dp at density 1.5 gives 4.5 + 0.5,
     * which truncates to 5.
     */
    protected int dp2px (float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    protected void onClickCancel (View v) {
        dismiss();
    }

    protected void onClickConfirm (View v) {
        dismiss();
    }

    /**
     * Made non-cancelable, so the back key does not close it, and the header buttons are the way
     * to dismiss it through the fragment.
     */
    static class CustomDialog extends AppCompatDialog {
        private final RelativeLayout headerContainer;
        private final FrameLayout contentContainer;

        CustomDialog (Context context) {
            super(context, R.style.McDialog);
            setContentView(R.layout.mc_popup_dialog);
            setCancelable(false);
            headerContainer = findViewById(R.id.mc_rl_header);
            contentContainer = findViewById(R.id.mc_fl_content);
        }

        RelativeLayout getHeaderContainer () {
            return headerContainer;
        }

        FrameLayout getContentContainer () {
            return contentContainer;
        }
    }
}
