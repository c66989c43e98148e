/*
 * Process-wide wrapper around one WeChat SDK handle that sends payment, login and share requests
 * and routes the replies back to callers. Each send method stores its callback in a slot for its
 * kind of request and then calls sendReq. Replies arrive later through the entry activities, which
 * call the package-private receive methods; these read the same slot and call the stored callback.
 * Each kind has one slot, so a second request of a kind replaces the first one's callback and only
 * the latest caller hears the reply.
 */
package com.dalvarel.app.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class WeChatApi {

    private static WeChatApi instance;

    /**
     * Only the first call creates the instance; later calls, even with a different Context, keep
     * it. It must run before getInstance() or before any entry activity gets an intent.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new WeChatApi(context);
        }
    }

    public static synchronized WeChatApi getInstance() {
        if (instance != null) {
            return instance;
        }

        // Reached whenever initialize() has not run yet.
        throw new NullPointerException("Please call initialize() first.");
    }

    private final IWXAPI wxapi;

    private WeChatApi(Context context) {
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Callback of the latest payment request, read by receivePayResp.
     */
    private final AtomicReference<WeChatCallback> callbackReference = new AtomicReference<>();

    public void sendPayReq(WeChatPayInfo info, WeChatCallback callback) {
        PayReq req = new PayReq();
        // Empty or null app ID, partner ID and package value fall back to fixed defaults. Prepay
        // ID, nonce, timestamp and signature pass through as given.
        req.appId = TextUtils.isEmpty(info.getAppId()) ? "YOUR_WECHAT_APP_ID" : info.getAppId();
        req.partnerId = TextUtils.isEmpty(info.getPartnerId()) ? "YOUR_WECHAT_PARTNER_ID" : info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.packageValue = TextUtils.isEmpty(info.getPkgValue()) ? "Sign=WXPay" : info.getPkgValue();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSignature();
        synchronized (callbackReference) {
            callbackReference.set(callback);
        }
        // A false return means the request was not sent, so the callback gets null now and no
        // reply will follow.
        if (!wxapi.sendReq(req) && callback != null) {
            callback.onResult(null);
        }
    }

    void receivePayResp(BaseResp resp) {
        if (resp.getType() != 5) {
            return;
        }
        WeChatCallback callback;
        synchronized (callbackReference) {
            callback = callbackReference.get();
        }
        if (callback != null) {
            callback.onResult(resp);
        }
    }

    void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        wxapi.handleIntent(intent, eventHandler);
    }

    private final AtomicReference<WeChatAuthCallback> authCallbackReference = new AtomicReference<>();
    /**
     * Random state of the latest login request, checked against the state echoed in the reply.
     */
    private final AtomicReference<String> authTextReference = new AtomicReference<>();

    public void sendAuthReq(WeChatAuthCallback callback) {
        // A fresh UUID per request means a reply that carries an older request's state fails the
        // check in receiveAuthResp.
        authTextReference.set(UUID.randomUUID().toString());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = authTextReference.get();
        synchronized (authCallbackReference) {
            authCallbackReference.set(callback);
        }
        if (!wxapi.sendReq(req) && callback != null) {
            callback.onResult(null);
        }
    }

    void receiveAuthResp(SendAuth.Resp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }
        WeChatAuthCallback callback;
        synchronized (authCallbackReference) {
            callback = authCallbackReference.get();
        }
        if (callback != null) {
            // A matching state passes the reply through. A mismatch, such as a late reply to a
            // request whose state a newer one replaced, reaches the callback as null.
            if (TextUtils.equals(authTextReference.get(), resp.state)) {
                callback.onResult(resp);
            } else {
                callback.onResult(null);
            }
        }
    }

    /**
     * Shared by image and web-page shares, so starting either one replaces the other's pending
     * callback.
     */
    private final AtomicReference<WeChatCallback> sendCallbackReference = new AtomicReference<>();

    public void sendShareImg(byte[] imageData, boolean circleFriends, WeChatCallback callback) {
        // A null imageData throws here, before any callback is stored.
        WXImageObject imageObject =
                new WXImageObject(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));

        WXMediaMessage media = new WXMediaMessage();
        media.mediaObject = imageObject;
        SendMessageToWX.Req createReq = new SendMessageToWX.Req();
        createReq.transaction = buildTransaction("web");
        createReq.message = media;
        synchronized (sendCallbackReference) {
            sendCallbackReference.set(callback);
        }
        // true targets the timeline scene and false a chat session.
        createReq.scene = circleFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!wxapi.sendReq(createReq) && callback != null) {
            callback.onResult(null);
        }
    }

    public void sendShareReq(String webUrl, String title, byte[] thumbData,
                             boolean circleFriends, WeChatCallback callback) {
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = webUrl;

        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title;
        msg.thumbData = thumbData;

        SendMessageToWX.Req createReq = new SendMessageToWX.Req();
        createReq.transaction = buildTransaction("web");
        createReq.message = msg;

        synchronized (sendCallbackReference) {
            sendCallbackReference.set(callback);
        }
        createReq.scene = circleFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!wxapi.sendReq(createReq) && callback != null) {
            callback.onResult(null);
        }
    }

    void receiveSendResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        WeChatCallback callback;
        synchronized (sendCallbackReference) {
            callback = sendCallbackReference.get();
        }
        if (callback != null) {
            callback.onResult(resp);
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "web" at 1234 ms gives
        // "web1234". A null type gives the bare number.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
