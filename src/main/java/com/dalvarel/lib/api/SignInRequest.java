/*
 * Body for signInCaptcha. Its constructor takes account before captcha, the reverse order of
 * ChangeMobileRequest.
 */
package com.dalvarel.lib.api;

public class SignInRequest {
    public String account;
    public String captcha;

    public SignInRequest(String account, String captcha) {
        this.account = account;
        this.captcha = captcha;
    }
}
