/*
 * In-memory map of header values, locked on the map itself and seeded with the content type and a
 * saved access token. The constructor drops a saved token once it is 20 days or more old.
 * putConfig writes the access token and the current time back to preferences, so the token's age
 * counts from its last update.
 */
package com.dalvarel.lib;

import android.text.TextUtils;

import com.dalvarel.lib.util.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class DalvarelServiceConfig {

    public interface Header {
        String CONTENT_TYPE = "Content-Type";
        String CLIENT_ID = "clientId";
        String ACCESS_TOKEN = "accessToken";
        String REFRESH_TOKEN = "refreshToken";
        String CLIENT_DATE = "datetime";
    }

    public static final String EMPTY_VALUE = "";
    public static final String DEFAULT_CONTENT_TYPE = "application/json;charset=UTF-8";

    // 它等于  1000 * 60 * 60 * 24 * 20
    private static final long TOKEN_EXPIRED_TIME_MILLIS = 1728000000L;

    private static final String SP_TOKEN_UPDATE_TIME = "SP-TokenUpdateTime";

    // 用于存放配置信息
    private final Map<String, String> config = new HashMap<>();

    DalvarelServiceConfig() {
        config.put(Header.CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
        long tokenUpdateTime = PrefsUtils.getLong(SP_TOKEN_UPDATE_TIME);
        long timeNow = System.currentTimeMillis();
        String accessToken;
        // A token updated 21 days ago is over the limit, so it is replaced by an empty one here
        // and in preferences. One updated 19 days ago is kept.
        if (timeNow - tokenUpdateTime >= TOKEN_EXPIRED_TIME_MILLIS) {
            accessToken = EMPTY_VALUE;
            // Writing through PrefsUtils directly rather than putConfig leaves the stored update
            // time as it was.
            PrefsUtils.putString(Header.ACCESS_TOKEN, accessToken);
        } else {
            accessToken = PrefsUtils.getString(Header.ACCESS_TOKEN);
        }
        config.put(Header.ACCESS_TOKEN, accessToken);
    }

    public final String getConfig(String key) {
        synchronized (config) {
            String result = config.get(key);
            // Missing keys and stored nulls both read as EMPTY_VALUE, so callers never get null.
            if (result == null) {
                result = EMPTY_VALUE;
            }
            return result;
        }
    }

    public final void putConfig(String key, String value) {
        synchronized (config) {
            config.put(key, value);
            // 专门存放AccessToken
            if (TextUtils.equals(key, Header.ACCESS_TOKEN)) {
                PrefsUtils.putLong(SP_TOKEN_UPDATE_TIME, System.currentTimeMillis());
                PrefsUtils.putString(key, value);
            }
        }
    }
}
