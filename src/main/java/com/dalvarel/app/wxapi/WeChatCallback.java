/*
 * Gets a pay or share reply, or null if sending failed.
 */
package com.dalvarel.app.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WeChatCallback {

    void onResult(BaseResp resp);
}
