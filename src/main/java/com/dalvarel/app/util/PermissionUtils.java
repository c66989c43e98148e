/*
 * Requests the runtime permission groups needed for sharing, picking images, placing calls and
 * location, exposing each result as an RxJava Observable of whether the permissions were granted.
 * Below Marshmallow (API 23) no request is made and true is emitted at once, since those versions
 * grant permissions at install. The Callback overloads observe on the main thread and pass the
 * result on, while errors are logged and the user is told through DalvarelUtils.
 */
package com.dalvarel.app.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.dalvarel.lib.DalvarelLibrary;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class PermissionUtils {

    public static void requestForShare(Activity activity, Callback callback) {
        // A refusal still reaches onGranted, with false; only an error goes to
        // promptRequestFailed.
        requestForShare(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onGranted, e -> promptRequestFailed(activity, e));
    }

    public static Observable<Boolean> requestForShare(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RxPermissions emits a single boolean here, true only when every listed permission is
            // granted.
            return new RxPermissions(activity).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        } else {
            return Observable.just(true);
        }
    }

    public static void requestForImageSelection(Activity activity, Callback callback) {
        requestForImageSelection(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onGranted, e -> promptRequestFailed(activity, e));
    }

    public static Observable<Boolean> requestForImageSelection(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new RxPermissions(activity).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            );
        } else {
            return Observable.just(true);
        }
    }

    public static Observable<Boolean> requestForCallPhone(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new RxPermissions(activity).request(Manifest.permission.CALL_PHONE);
        } else {
            return Observable.just(true);
        }
    }

    public static Observable<Boolean> requestForLocation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The Wi-Fi state permissions are requested together with location, so false means at
            // least one of the four was refused.
            return new RxPermissions(activity).request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE
            );
        } else {
            return Observable.just(true);
        }
    }

    /**
     * The error is logged first, then the user is shown the permission failure prompt.
     */
    private static void promptRequestFailed(Activity activity, Throwable e) {
        DalvarelLibrary.logger().error(e.getMessage(), e);

        DalvarelUtils.promptRequestPermissionsFailed(activity);
    }

    /**
     * onGranted receives false when the user refuses any of the requested permissions.
     */
    public interface Callback {
        void onGranted(boolean granted);
    }
}
