package com.dalvarel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseMediaJobTest {

    /** A 4x4 PNG in the app's files dir, standing for what the user picks. */
    public static File imageFile(String name) {
        // The source lives in the files dir while the returned copy must be under the cache dir,
        // so the path check in the image test can tell the two apart.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGMwnnkGjhiI4wAAjcIZgXhFB7EAAAAASUVORK5CYII="));
        } catch (IOException e) {
            // The helper declares no checked exception, so an I/O failure is turned into an
            // assertion failure that aborts the test.
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * Runs ChooseMediaActivity with the Intent the app started, answers the system picker it opens
     * with the given Uri (null: the user cancelled) and returns the finished screen.
     */
    public static ChooseMediaActivity choose(Intent started, Uri picked) {
        // setup runs the lifecycle through resume and visible. By then the activity has already
        // launched its picker request.
        ChooseMediaActivity activity = Robolectric.buildActivity(ChooseMediaActivity.class, started).setup().get();
        // Pops the request the activity started for a result. If the activity started nothing,
        // this is null and reading .intent throws.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        if (picked == null) {
            // A cancel delivers RESULT_CANCELED with no data Intent.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        } else {
            // A pick delivers RESULT_OK with the chosen Uri set as the Intent's data.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        }
        // Both branches require the screen to finish at once. Callers read its result code and
        // result Intent afterwards.
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static Intent start(int media) {
        // The tests pass 1 for an image pick and 2 for a video pick.
        return new Intent(RuntimeEnvironment.getApplication(), ChooseMediaActivity.class)
                .putExtra("require-media", media);
    }

    @Test
    public void pickedImageComesBackAsAReadableCopy() throws Exception {
        File picked = imageFile("sample-picked.png");
        ChooseMediaActivity activity = choose(start(1), Uri.fromFile(picked));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries a plain file path under media-path, not a Uri.
        File copy = new File(shadowOf(activity).getResultIntent().getStringExtra("media-path"));
        assertTrue(copy.getPath().startsWith(activity.getCacheDir().getPath()));
        assertTrue(copy.canRead());
        // Byte-for-byte equality with the source shows the copy is complete, not just present.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void videoAsksForVideosAndACancelReturnsNothing() throws Exception {
        Uri video = Uri.parse("content://media.sample/video/1");
        // Registering a stream for this content Uri on the shadow ContentResolver gives the
        // activity three bytes to read when it opens the Uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(video, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        ChooseMediaActivity activity = Robolectric.buildActivity(ChooseMediaActivity.class, start(2)).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        String path = shadowOf(activity).getResultIntent().getStringExtra("media-path");
        // A video pick is copied to a file ending in .mp4. If not, the message shows the path.
        assertTrue(path, path.endsWith(".mp4"));
        // A length of 3 matches the registered stream, so the whole content was copied.
        assertEquals(3, Files.readAllBytes(new File(path).toPath()).length);

        // The cancel case uses a fresh activity, run through the shared choose helper.
        ChooseMediaActivity cancelled = choose(start(1), null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
