/*
 * Writes a small PNG into the app cache and hands it to DalvarelInjection.upload with a token
 * built from a fixed policy. It then pumps the main looper until the completion callback fires.
 * When no upload server can be reached, the test expects a failed ResponseInfo with a negative
 * status code.
 */
package com.dalvarel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void imageGoesToQiniuWhoseCloudIsOutOfReach() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 64x64 ARGB bitmap compressed to PNG at quality 100 gives the upload a real image
            // file. The upload key passed below still ends in .jpg.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The token has three colon-separated parts, ak, sign and the policy. The policy is
        // URL-safe Base64 of a JSON object, encoded without line wrapping.
        String policy = Base64.encodeToString("{\"scope\":\"bucket\",\"deadline\":4102444800}".getBytes("UTF-8"),
                Base64.URL_SAFE | Base64.NO_WRAP);
        // A one-element array lets the lambda store the callback's ResponseInfo, because a
        // captured local must be effectively final.
        ResponseInfo[] result = new ResponseInfo[1];
        DalvarelInjection.upload(image.getPath(), "upload.jpg", "ak:sign:" + policy,
                (key, info, response) -> result[0] = info, null);
        // Polls at most 600 times at 100 ms, about 60 seconds. Each round idles the Robolectric
        // main looper so that callbacks posted to it can run.
        for (int i = 0; i < 600 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        assertFalse(result[0].isOK());
        // Any negative statusCode passes. If the check fails, its message shows the whole
        // ResponseInfo.
        assertTrue(result[0].toString(), result[0].statusCode < 0);
    }
}
