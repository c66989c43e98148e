/*
 * Robolectric tests that run the application and its repository against the backend it is set up
 * with. The first test checks that start-up stored a client id in preferences and gave
 * DalvarelService the same one, and that the area and city lists load, with the first area having
 * no parent id. The second signs in by captcha, then checks that a fresh repository restores the
 * login from preferences. It then plants a token the backend rejects and checks that the HTTP
 * error clears both the saved token and the logged-in state.
 */
package com.dalvarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Auth;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.lib.DalvarelService;
import com.dalvarel.lib.DalvarelServiceConfig;
import com.dalvarel.lib.util.PrefsUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAgainstTheBackendSetting() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DalvarelApplication);
        String clientId = PrefsUtils.getString(DalvarelServiceConfig.Header.CLIENT_ID);
        assertFalse(clientId.isEmpty());
        assertEquals(clientId, DalvarelService.getInstance().getClientId());

        DalvarelRepository repository = DalvarelInjection.provideDalvarelDataSource();
        // blockingFirst waits on this thread for the first emission, so no looper needs to be run
        // here.
        List<Area> provinces = repository.appGetAreaList().blockingFirst();
        assertFalse(provinces.isEmpty());
        assertNull(provinces.get(0).getParentId());
        assertFalse(repository.appGetCityList().blockingFirst().isEmpty());
    }

    @Test
    public void savedSignInIsRestoredAndA401EndsIt() {
        DalvarelRepository repository = DalvarelInjection.provideDalvarelDataSource();
        String captcha = repository.appGetCaptcha("13800000001").blockingFirst();
        repository.signInCaptcha("13800000001", captcha).blockingFirst();

        // A new repository only has what the first one saved to preferences, so this checks that
        // the login survives being rebuilt.
        DalvarelRepository restored = new DalvarelRepository(RuntimeEnvironment.getApplication(), false);
        assertTrue(restored.isLoggedIn());
        User user = restored.userGetInfo().blockingFirst();
        assertEquals("13800000001", user.phone);

        Auth stale = new Auth();
        stale.token = "stale-token";
        // Written straight into the preference the repository reads its token from, in the same
        // Gson form, so the next repository starts logged in with a token the server refuses.
        PrefsUtils.putString(DalvarelRepository.CACHE_USER_TOKEN, new Gson().toJson(stale));
        DalvarelRepository expired = new DalvarelRepository(RuntimeEnvironment.getApplication(), false);
        assertTrue(expired.isLoggedIn());
        // test() subscribes with a TestObserver, and awaitDone waits up to ten seconds for the
        // request to end before the error type is checked.
        expired.userGetInfo().test().awaitDone(10, TimeUnit.SECONDS).assertError(HttpException.class);
        assertFalse(expired.isLoggedIn());
        assertEquals("", PrefsUtils.getString(DalvarelRepository.CACHE_USER_TOKEN));
    }
}
