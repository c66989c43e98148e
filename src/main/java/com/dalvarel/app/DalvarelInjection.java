/*
 * Holds app-wide objects in static fields. initialize, guarded by an AtomicBoolean, runs once and
 * creates the activity tracker, repository, upload manager, a sequence counter and the cache
 * directory; until it runs, the provide methods return null and uploads fail. Uploads first try to
 * re-encode the file as JPEG and fall back to its path. The location client is cached through a
 * weak reference and is rebuilt with the same options once it has been collected.
 */
package com.dalvarel.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;
import com.dalvarel.lib.DalvarelService;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DalvarelInjection {
    /**
     * Also serves as the lock for the location client cache.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static DalvarelActivities dalvarelActivities;
    private static DalvarelRepository dalvarelDataSource;
    private static UploadManager uploadManager;
    private static AtomicInteger sequenceIndex;
    private static File cacheDir;
    private static WeakReference<AMapLocationClient> locationClientRef;

    static void initialize(Application application) {
        // compareAndSet lets only the first call build the objects; later calls, including
        // concurrent ones, do nothing.
        if (initialized.compareAndSet(false, true)) {
            DalvarelService.initialize(application);
            dalvarelActivities = new DalvarelActivities(application);
            dalvarelDataSource = new DalvarelRepository(application, false);
            uploadManager = new UploadManager();
            // The first provideSequenceIndex call returns 1000, then 1001, 1002 and so on.
            sequenceIndex = new AtomicInteger(1000);
            cacheDir = application.getCacheDir();
        }
    }

    public static SchedulerProvider provideSchedulerProvider() {
        return SchedulerProvider.getInstance();
    }

    public static DalvarelRepository provideDalvarelDataSource() {
        return dalvarelDataSource;
    }

    public static DalvarelActivities provideDalvarelActivities() {
        return dalvarelActivities;
    }

    /**
     * When compressImage returns null, for example for a file that is not an image, the file is
     * sent from its path instead.
     */
    public static void upload(String filePath, String key, String uploadToken, UpCompletionHandler completion, UploadOptions options) {
        byte[] data = compressImage(filePath);
        if (data != null) {
            uploadManager.put(data, key, uploadToken, completion, options);
        } else {
            uploadManager.put(filePath, key, uploadToken, completion, options);
        }
    }

    public static ResponseInfo syncUpload(String filePath, String key, String uploadToken, UploadOptions options) {
        byte[] data = compressImage(filePath);
        if (data != null) {
            return uploadManager.syncPut(data, key, uploadToken, options);
        } else {
            return uploadManager.syncPut(filePath, key, uploadToken, options);
        }
    }

    private static byte[] compressImage(String filePath) {
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // decodeFile yields null for a file it cannot decode, so compress then throws; that is
            // caught below and becomes a null return. Quality 50 applies to every image, whatever
            // its source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            return stream.toByteArray();
        } catch (Exception e) {
            DalvarelLibrary.logger().error(e.getMessage(), e);
        } finally {
            DalvarelUtils.closeQuietly(stream);
        }
        return null;
    }

    public static int provideSequenceIndex() {
        // Atomic, so concurrent callers never get the same number until the int wraps.
        return sequenceIndex.getAndIncrement();
    }

    /**
     * The context is used only when a new client is built; a cached client keeps the context it
     * was created with.
     */
    public static AMapLocationClient provideLocationClient(Context context) {
        AMapLocationClient client;
        synchronized (initialized) {
            // The weak reference does not keep the client alive; once it is collected, the next
            // call builds and configures a new one.
            if (locationClientRef != null && locationClientRef.get() != null) {
                client = locationClientRef.get();
            } else {
                client = obtainLocationClient(context);
                locationClientRef = new WeakReference<>(client);
            }
        }
        return client;
    }

    private static AMapLocationClient obtainLocationClient(Context context) {
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode with address lookup, a 2000 ms interval and onceLocationLatest
        // enabled.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setInterval(2000);
        option.setOnceLocationLatest(true);
        client.setLocationOption(option);
        return client;
    }
}
