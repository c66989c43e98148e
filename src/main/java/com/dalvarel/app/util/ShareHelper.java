/*
 * Shares an image or a link to WeChat. The image at a URL is downloaded with OkHttp, decoded,
 * re-encoded as JPEG, optionally scaled to 60×60 as a link thumbnail, and then handed to
 * WeChatApi. readImageUrl emits one byte array, and flatMap turns it into the share call, whose
 * callback emits true only for an ERR_OK response. The download uses the blocking call.execute on
 * whatever thread subscribes, so the chain should be subscribed off the main thread.
 */
package com.dalvarel.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.dalvarel.app.data.Share;
import com.dalvarel.app.wxapi.WeChatApi;
import com.dalvarel.app.wxapi.WeChatCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShareHelper {
    public static Observable<Boolean> shareImg(String url, boolean isTimeline) {
        // Passing -1 for both sizes keeps the image at its original size. An empty URL still leads
        // to a share attempt, with a zero-length array.
        return readImageUrl(url, -1, -1).flatMap(bytes -> tryShareImg(bytes, isTimeline));
    }

    private static Observable<Boolean> tryShareImg(byte[] data, boolean isTimeline) {
        return Observable.create(emitter -> {
            WeChatApi.getInstance().sendShareImg(data, isTimeline, new WeChatCallback() {
                @Override
                public void onResult(BaseResp resp) {
                    // A null response counts as failure. onComplete follows so that the flatMap
                    // ends after this single value.
                    emitter.onNext(resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK);
                    emitter.onComplete();
                }
            });
        });
    }

    public static Observable<Boolean> shareUrl(Share share, boolean isTimeline) {
        // The link thumbnail is scaled to 60×60. A missing or unreadable image gives an empty
        // thumbnail, and the link is still shared.
        return readImageUrl(share.image, 60, 60)
                .flatMap(bytes -> tryShareUrl(share, isTimeline, bytes));
    }

    private static Observable<Boolean> tryShareUrl(Share share, boolean isTimeline, byte[] thumbData) {
        return Observable.create(emitter -> {
            WeChatApi.getInstance().sendShareReq(share.siteUrl, share.name, thumbData, isTimeline, new WeChatCallback() {
                @Override
                public void onResult(BaseResp resp) {
                    emitter.onNext(resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK);
                    emitter.onComplete();
                }
            });
        });
    }

    private static Observable<byte[]> readImageUrl(String url, int width, int height) {
        return Observable.create(emitter -> {
            // Starting empty means that an empty URL, an unsuccessful response, a missing body or
            // undecodable data all emit a zero-length array instead of an error. Only exceptions
            // thrown inside the lambda, such as I/O failures, reach the subscriber as onError.
            byte[] result = new byte[0];

            if (!TextUtils.isEmpty(url)) {
                final OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder().url(url).get().build();
                final Call call = client.newCall(request);
                final Response response = call.execute();
                if (response.isSuccessful()) {
                    final ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        final byte[] bytes = responseBody.bytes();
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // A body that is no image decodes to null and leaves the empty array.
                        if (bitmap != null) {
                            // Scaling happens when either size is not -1. The callers pass either
                            // both -1 or both 60.
                            final Bitmap zoomed = width != -1 || height != -1 ? zoomImg(bitmap, width, height) : bitmap;
                            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Quality 100 keeps JPEG compression loss as low as that format
                            // allows.
                            zoomed.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            result = baos.toByteArray();
                        }
                    }
                }
                // The response is closed both when the body was read and when the status was
                // unsuccessful.
                response.close();
            }

            emitter.onNext(result);
            emitter.onComplete();
        });
    }

    /**
     * 缩放图片
     *
     * @param src source bitmap
     * @param w   new width
     * @param h   new height
     * @return new bitmap
     */
    private static Bitmap zoomImg(Bitmap src, int w, int h) {
        // 得到图片的宽，高
        int width = src.getWidth();
        int height = src.getHeight();
        // 取得想要缩放的 matrix 参数
        Matrix matrix = new Matrix();
        // Width and height get separate factors, so the aspect ratio is not kept: a 300×150 bitmap
        // scaled to 60×60 uses factors 0.2 and 0.4.
        matrix.postScale((float) w / width, (float) h / height);
        // 得到新的图片
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }
}
