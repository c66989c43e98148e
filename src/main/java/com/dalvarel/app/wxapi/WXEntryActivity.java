/*
 * Activity that WeChat launches to hand back login and share results. Both the first intent
 * (onCreate) and any later one (onNewIntent) go to WeChatApi.handleIntent, which calls onResp
 * here. onResp passes the response to WeChatApi and then closes the activity.
 * WeChatApi.initialize() must already have run, or getInstance() throws.
 */
package com.dalvarel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvarel.lib.DalvarelLibrary;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatApi.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the newest delivery instead of the launch intent.
        setIntent(intent);
        WeChatApi.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 检查业务类型
        DalvarelLibrary.logger().info("WXEntryActivity.onResp: {}", baseResp);
        // Type 1 goes to the auth handler and type 2 to the share handler. Each handler rechecks
        // the same type, so these checks must stay in step with WeChatApi.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WeChatApi.getInstance().receiveAuthResp((SendAuth.Resp) baseResp);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WeChatApi.getInstance().receiveSendResp(baseResp);
        }
        // Runs for every response, matched or not, so the activity closes after each one.
        finish();
    }
}
