package com.dalvarel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvarel.app.data.source.DalvarelRepository;

import java.util.concurrent.Callable;

/**
 * What the job tests share: signing in through the app's own repository against the stand-in
 * backend, and waiting for answers that arrive on the io scheduler and are handed to the main
 * looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static DalvarelRepository repository() {
        return DalvarelInjection.provideDalvarelDataSource();
    }

    /** Signs in by captcha and loads the user, as the sign-in screen and the Mine tab do. */
    public static void signIn(String mobile) {
        String captcha = repository().appGetCaptcha(mobile).blockingFirst();
        repository().signInCaptcha(mobile, captcha).blockingFirst();
        repository().userGetInfo().blockingFirst();
    }

    public static void signOut() {
        repository().signOut().blockingFirst();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets pending requests finish and their answers reach the screen. */
    public static void settle() {
        try {
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent nextStarted() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
