/*
 * Body for signInWeChat, carrying only a code string.
 */
package com.dalvarel.lib.api;

public class WeChatSignInRequest {
    public String code;

    public WeChatSignInRequest(String code) {
        this.code = code;
    }
}
