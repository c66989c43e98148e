/*
 * Adds an Authorization header to each outgoing OkHttp request, using the latest token stored by
 * updateToken. Both values are held in AtomicReference, so a token set on one thread is seen by
 * later intercept calls on any thread.
 */
package com.dalvarel.lib.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenHeaderInterceptor implements Interceptor {

    private final AtomicReference<String> tokenRef = new AtomicReference<>();

    private final AtomicReference<String> refreshRef = new AtomicReference<>();

    public void updateToken(String token, String refreshToken) {
        tokenRef.set(token);
        refreshRef.set(refreshToken);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(appendCommonHeader(chain.request()));
    }

    private Request appendCommonHeader(Request request) {
        Request.Builder builder = request.newBuilder();
        String token = tokenRef.get();
        // With a null or empty token, the request is rebuilt unchanged and sent without the
        // header.
        if (!TextUtils.isEmpty(token)) {
            // A raw token "abc" is sent as "Bearer abc", while "Bearer abc" is kept as is, so the
            // prefix is never doubled.
            if (!token.startsWith("Bearer ")) {
                token = "Bearer " + token;
            }
            builder.addHeader("Authorization", token);
        }
        return builder.build();
    }
}
