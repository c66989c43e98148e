/*
 * Body shared by changeMobile and bindMobile. Its constructor takes the captcha first and the
 * account second.
 */
package com.dalvarel.lib.api;

public class ChangeMobileRequest {
    public String captcha;
    public String account;

    public ChangeMobileRequest(String captcha, String account) {
        this.captcha = captcha;
        this.account = account;
    }
}
