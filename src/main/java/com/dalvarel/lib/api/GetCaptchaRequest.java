/*
 * Body for getCaptcha, carrying only a phone number string.
 */
package com.dalvarel.lib.api;

public class GetCaptchaRequest {
    public String phone;

    public GetCaptchaRequest(String phone) {
        this.phone = phone;
    }
}
