/*
 * Activity that receives payment results from WeChat. Its launch intent and any new intent go
 * through WeChatApi.handleIntent, and onResp passes type 5 responses to WeChatApi.receivePayResp.
 * That method hands each one to the callback given to sendPayReq.
 */
package com.dalvarel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvarel.lib.DalvarelLibrary;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatApi.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatApi.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 检查业务类型
        DalvarelLibrary.logger().info("WXPayEntryActivity.onResp: {}", baseResp);
        // Responses of any other type are only logged, and the activity still finishes below.
        if (baseResp.getType() == 5) {
            WeChatApi.getInstance().receivePayResp(baseResp);
        }
        finish();
    }
}
