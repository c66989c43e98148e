// Stand-in for the JPush client SDK, which no registry serves; push is a service that cannot be
// had here, so each call does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    /**
     * In the JPush SDK, init registers the device for push; in this stub nothing is registered.
     */
    public static void init(Context context) {
    }

    public static void requestPermission(Context context) {
    }
}
