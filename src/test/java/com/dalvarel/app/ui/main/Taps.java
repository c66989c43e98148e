package com.dalvarel.app.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvarel.app.TestSupport;

import java.lang.reflect.Field;

/**
 * Taps for the main-screen job tests. ButterKnife's click listeners ignore a tap until a posted
 * runnable enables them again; a test that ends before the looper runs it leaves them disabled,
 * so each tap enables them first.
 */
public final class Taps {

    private Taps() {
    }

    public static void click(View view) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drops the Intents started so far: with no area held, the Home and Blacklist tabs ask for the
     * location permission, which nobody answers here.
     */
    public static void dropStarted(Activity activity) {
        while (TestSupport.nextStarted() != null) {
            // dropped
        }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** Lays the list out large enough to hold the row, then returns the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
