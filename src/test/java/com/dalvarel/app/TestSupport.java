package com.dalvarel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
        // Also loads the user, so screens opened afterwards find it.
        repository().userGetInfo().blockingFirst();
    }

    public static void signOut() {
        repository().signOut().blockingFirst();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            // 200 rounds of 50 ms set the ten-second limit; an exception from the condition fails
            // the test at once.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // A null from the condition counts as not yet.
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
            // A fixed 0.5 s with no condition; an answer slower than that is not waited for.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent nextStarted() {
        // Each call takes one Intent off the queue; null once it is empty.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the view and runs the main looper, which lets ButterKnife take the next tap. */
    public static void click(View view) {
        view.performClick();
        // Running the looper lets the posted step re-enable taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out large enough to hold the row, then returns the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 1080 × 20000 layout binds many rows; a row that still isn't laid out leaves no
        // view holder, and the next line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drops the Intents started so far: with no area held, the Home and Blacklist tabs ask for the
     * location permission, which nobody answers here.
     */
    public static void dropStarted(Activity activity) {
        // Both queues are drained until they report null.
        while (nextStarted() != null) {
            // dropped
        }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }
}
