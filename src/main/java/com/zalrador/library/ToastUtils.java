/*
 * Shows short toasts from an Activity or Fragment, and does nothing when the caller is null,
 * finishing or not visible. The public overloads check that state and pass a Context on to the
 * private overloads, which show the toast.
 */
package com.zalrador.library;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 弹出提示框
 */

public class ToastUtils {

    public static void showToast (Activity activity, String str) {
        if (activity != null && !activity.isFinishing()) {
            // The Context cast selects the private overload; without it, this call would resolve
            // back to this same method.
            showToast((Context) activity, str);
        }
    }

    public static void showToast (Activity activity, int resId) {
        if (activity != null && !activity.isFinishing()) {
            showToast((Context) activity, resId);
        }
    }

    public static void showToast (Fragment fragment, String str) {
        // isVisible is false for a fragment that is not added, is hidden or has no shown view, so
        // no toast appears in those cases.
        if (fragment != null && fragment.isVisible()) {
            showToast(fragment.getContext(), str);
        }
    }

    public static void showToast (Fragment fragment, int resId) {
        if (fragment != null && fragment.isVisible()) {
            showToast(fragment.getContext(), resId);
        }
    }

    private static void showToast (Context context, String str) {
        if (context != null) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    private static void showToast (Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
