/*
 * Singleton that builds the app's Retrofit client once and holds the client ID and access token.
 * initialize() runs doInit at most once. doInit loads preferences, builds the config, makes sure a
 * client ID exists and sets up OkHttp with the token interceptor and logging. getDalvarelApi()
 * creates the API proxy lazily from that Retrofit and then reuses it. setAccessToken updates both
 * the interceptor and the config.
 */
package com.dalvarel.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.dalvarel.lib.api.DalvarelApi;
import com.dalvarel.lib.interceptor.TokenHeaderInterceptor;
import com.dalvarel.lib.util.PrefsUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DalvarelService {

    private static final String BASE_URL = "https://api.service.example/";

    private static final String TEST_URL = "http://test.service.example/";

    /**
     * The instance is created eagerly, but retrofit and serviceConfig stay null until initialize()
     * runs. getDalvarelApi(), getClientId() and the token methods need it first.
     */
    private static DalvarelService instance = new DalvarelService();

    /**
     * Makes repeated or racing initialize() calls build the client only once.
     */
    private static AtomicBoolean initialized = new AtomicBoolean();

    private TokenHeaderInterceptor tokenHeaderInterceptor = new TokenHeaderInterceptor();

    private Retrofit retrofit;

    public static DalvarelService getInstance() {
        return instance;
    }

    public static DalvarelService initialize(Context ctx) {
        // compareAndSet turns false into true for exactly one caller, and every other caller only
        // logs.
        if (initialized.compareAndSet(false, true)) {
            getInstance().doInit(ctx);
        } else {
            DalvarelLibrary.logger().info("DalvarelService is already initialized.");
        }
        return getInstance();
    }

    private DalvarelServiceConfig serviceConfig;

    private void doInit(Context ctx) {
        DalvarelLibrary.logger().info("DalvarelService is initializing.");
        // Must come before DalvarelServiceConfig is built, because its constructor reads
        // preferences.
        PrefsUtils.initialize(ctx);
        serviceConfig = new DalvarelServiceConfig();
        // The client ID is generated and saved on first launch and read back afterwards, so an
        // install keeps one ID across restarts.
        String cid = PrefsUtils.getString(DalvarelServiceConfig.Header.CLIENT_ID);
        if (TextUtils.isEmpty(cid)) {
            cid = UUID.randomUUID().toString();
            PrefsUtils.putString(DalvarelServiceConfig.Header.CLIENT_ID, cid);
        }
        // putConfig saves only the access token to preferences, which is why the client ID is
        // written separately above.
        serviceConfig.putConfig(DalvarelServiceConfig.Header.CLIENT_ID, cid);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message ->
                DalvarelLibrary.logger().info(message));
        // Headers and bodies carry the access token and personal data, so only a debuggable
        // build logs them.
        loggingInterceptor.setLevel((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Interceptors run in the order they are added, so the logger sees each request after
        // tokenHeaderInterceptor has handled it. callTimeout caps each whole call at 30 seconds.
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .addInterceptor(tokenHeaderInterceptor)
                .addInterceptor(loggingInterceptor)
                .callTimeout(30, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit
                .Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("dalvarel.api.url", BASE_URL))
                .build();
    }

    public String getClientId() {
        return serviceConfig.getConfig(DalvarelServiceConfig.Header.CLIENT_ID);
    }

    public DalvarelServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    private DalvarelService() {
    }

    /**
     * Synchronized with getAccessToken, so a reader sees the token either before or after both
     * updates. putConfig also saves the token and its update time.
     */
    public synchronized void setAccessToken(String accessToken) {
        tokenHeaderInterceptor.updateToken(accessToken, null);
        serviceConfig.putConfig(DalvarelServiceConfig.Header.ACCESS_TOKEN, accessToken);
    }

    public synchronized String getAccessToken() {
        return serviceConfig.getConfig(DalvarelServiceConfig.Header.ACCESS_TOKEN);
    }

    private DalvarelApi dalvarelApi;

    /**
     * Synchronized so that concurrent first calls create and cache one shared proxy.
     */
    public synchronized DalvarelApi getDalvarelApi() {
        if (dalvarelApi == null) {
            dalvarelApi = retrofit.create(DalvarelApi.class);
        }
        return dalvarelApi;
    }
}
