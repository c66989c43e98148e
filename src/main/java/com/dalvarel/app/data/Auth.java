/*
 * Login result: a token, its expiry read from expires_time, and an isBind flag.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

public class Auth {

    public String token;

    @SerializedName("expires_time")
    public String expiresTime;

    public boolean isBind;

}
