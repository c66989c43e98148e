package com.dalvarel.app;

import com.dalvarel.backend.StubBackend;

/**
 * The host's part under Robolectric (robolectric.properties names it): the stand-in backend is
 * started, and the app pointed at it, before the app itself starts.
 */
public class TestDalvarelApplication extends DalvarelApplication {
    @Override
    public void onCreate() {
        StubBackend.start();
        super.onCreate();
    }
}
