/*
 * Gets the login reply, or null if sending failed or the state did not match.
 */
package com.dalvarel.app.wxapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface WeChatAuthCallback {

    void onResult(SendAuth.Resp resp);
}
