/*
 * Opens a GET_CONTENT picker for images or videos as soon as it is created, and finishes itself
 * when the result arrives. A picked item is copied byte for byte into a time-named file under the
 * cache dir, and the copy's path goes back as the result. A missing picker, a cancel or a failed
 * copy all end with RESULT_CANCELED.
 */
package com.dalvarel.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dalvarel.app.DalvarelConstants;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.library.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick one image ("require-media" 1) or video (2) through the system's content
 * picker, copies it into the cache dir and returns its file path in "media-path". A cancel returns
 * RESULT_CANCELED without data.
 */
public class ChooseMediaActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PICK_MEDIA = 1;

    private int requireMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than MEDIA_VIDEO picks images, and a missing extra also means images.
        requireMedia = getIntent().getIntExtra(DalvarelConstants.ARG_REQUIRE_MEDIA,
                DalvarelConstants.MEDIA_IMAGE);

        // After a re-creation the picker is already open and its result still comes here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(requireMedia == DalvarelConstants.MEDIA_VIDEO ? "video/*" : "image/*");
            try {
                startActivityForResult(intent, REQUEST_CODE_PICK_MEDIA);
            } catch (ActivityNotFoundException e) {
                // No app handles the request, so the caller gets a cancel at once.
                DalvarelLibrary.pError(e);
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK_MEDIA) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // data can be null on a cancel, so both it and its Uri are checked.
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        try {
            File file = copyToCache(uri);
            Intent result = new Intent();
            result.putExtra(DalvarelConstants.ARG_MEDIA_PATH, file.getAbsolutePath());
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            DalvarelLibrary.pError(e);
            // A failed copy tells the user with a toast and returns a cancel.
            ToastUtils.showToast(this, "读取文件失败");
            setResult(RESULT_CANCELED);
        }
        // Finishes in both cases, so the caller gets its result right away.
        finish();
    }

    /**
     * The copy is named by time, with the extension of the picked content's MIME type, since the
     * upload sends the file name along.
     */
    private File copyToCache(Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(getContentResolver().getType(uri));
        if (TextUtils.isEmpty(extension)) {
            // Fallback for when the type is unknown or has no mapped extension.
            extension = requireMedia == DalvarelConstants.MEDIA_VIDEO ? "mp4" : "jpg";
        }
        // Example name: media-<millis>.png, with the current time in milliseconds.
        File file = new File(getCacheDir(), "media-" + System.currentTimeMillis() + "." + extension);

        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream can return null instead of throwing, so that case is turned into an
            // IOException as well.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Runs whether the copy finishes or throws, and either stream may still be null here.
            DalvarelUtils.closeQuietly(in);
            DalvarelUtils.closeQuietly(out);
        }
        return file;
    }
}
