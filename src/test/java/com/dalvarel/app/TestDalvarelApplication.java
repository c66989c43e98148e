package com.dalvarel.app;

import com.dalvarel.backend.StubBackend;

/**
 * The host's part under Robolectric (robolectric.properties names it): the stand-in backend is
 * started, and the app pointed at it, before the app itself starts.
 */
public class TestDalvarelApplication extends DalvarelApplication {
    @Override
    public void onCreate() {
        // Must come before super.onCreate, which starts the app against the backend.
        StubBackend.start();
        // ButterKnife ignores taps until a posted step enables them again; a test that ended
        // before that step ran would leave them off for the next one.
        try {
            // Sets a private static field by reflection; if ButterKnife renames it, every test
            // fails at startup with the IllegalStateException below.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
