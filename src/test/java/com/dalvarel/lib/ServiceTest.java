/*
 * Checks, under Robolectric, that the token interceptor sends the Authorization header with
 * exactly one Bearer prefix and no header for a null token. It also checks that a stored access
 * token is returned while its update time is recent, and cleared once that time is more than
 * twenty days old.
 */
package com.dalvarel.lib;

import static org.junit.Assert.assertEquals;

import com.dalvarel.lib.interceptor.TokenHeaderInterceptor;
import com.dalvarel.lib.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private static String authorizationSent(String token) throws Exception {
        TokenHeaderInterceptor interceptor = new TokenHeaderInterceptor();
        interceptor.updateToken(token, null);
        // The one-element array lets the lambda below record the header it saw, since a lambda can
        // only capture effectively final locals.
        String[] sent = new String[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(chain -> {
                    // This interceptor runs after the token one and answers with a made-up 200
                    // without calling proceed, so no request goes out and the header is read
                    // exactly as it would be sent.
                    sent[0] = chain.request().header("Authorization");
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/").build()).execute().close();
        return sent[0];
    }

    @Test
    public void bearerIsAddedOnce() throws Exception {
        assertEquals("Bearer abc", authorizationSent("abc"));
        assertEquals("Bearer abc", authorizationSent("Bearer abc"));
        assertEquals(null, authorizationSent(null));
    }

    @Test
    public void tokenExpiresAfterTwentyDays() {
        long day = 24L * 60 * 60 * 1000;
        PrefsUtils.putString(DalvarelServiceConfig.Header.ACCESS_TOKEN, "t1");
        PrefsUtils.putLong("SP-TokenUpdateTime", System.currentTimeMillis() - 19 * day);
        assertEquals("t1", new DalvarelServiceConfig().getConfig(DalvarelServiceConfig.Header.ACCESS_TOKEN));

        // At 21 days back the config returns an empty string, and the stored token is emptied as
        // well, which the last assertion checks.
        PrefsUtils.putLong("SP-TokenUpdateTime", System.currentTimeMillis() - 21 * day);
        assertEquals("", new DalvarelServiceConfig().getConfig(DalvarelServiceConfig.Header.ACCESS_TOKEN));
        assertEquals("", PrefsUtils.getString(DalvarelServiceConfig.Header.ACCESS_TOKEN));
    }
}
