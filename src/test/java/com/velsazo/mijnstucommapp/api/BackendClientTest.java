/*
 * Runs the app's API client against a local backend and checks its answers through the
 * repositories, the view-model fetch and the config providers. The backend is started once for the
 * class and stopped after it. Its request log is the state the caching test counts against,
 * through requestsTo. The offline case points the session elsewhere by a system property and
 * reinitializes it, and its finally block restores the backend's port. The token test must run in
 * order: refused without a token, refused with a wrong password, then a right login's token is
 * stored and opens the user endpoint.
 */
package com.velsazo.mijnstucommapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.data.config.ConfigHandler;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.config.Module;
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import app.data.Resource;
import app.repository.BaseViewModel;
import app.repository.ConfigRepository;
import app.settings.AppPreferences;
import app.tracking.Tracker;
import session.AppSession;
import stubs.backend.BackendStandIn;

/**
 * The API client against the backend stand-in: what the data file holds comes back through the
 * repositories and the config providers; the call type's caching and the token rules hold.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {
    /**
     * Shared by every test of the class: set once in startBackend, then read by requestsTo and by
     * the address restore in the offline case.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Counts logged requests whose path ends with the suffix, over all tests run so far, so
     * callers compare with a count taken before their own calls rather than with a fixed number.
     */
    private static long requestsTo(String path) {
        return backend.requests().stream().filter(r -> r.path().endsWith(path)).count();
    }

    @Test
    public void servedConfigReachesTheConfigProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Loads the modules the way the app does, through the repository, and waits for the
        // resulting resource.
        Resource<Map<String, Module>> config = TestBackend.await(new ConfigRepository(new AppPreferences(app)).getConfig());

        assertTrue(config.isSuccess());
        // Storing the fetched modules in the shared handler is what lets a newly made provider
        // read them; the served data must give the login module the LDAP type.
        ConfigHandler.Companion.getInstance().storeNewConfig(new Config(config.getData()));
        assertEquals(LoginType.LDAP, new ConfigProviderLogin().getLoginType());
    }

    @Test
    public void cachedAnswerIsServedUntilAnUpdateIsForcedAndWhileOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigRepository repository = new ConfigRepository(new AppPreferences(app));
        // Taken first because earlier tests may already have fetched the config: with 1 earlier
        // request, two reads within the max age must leave the count at 2.
        long before = requestsTo("config.json");
        TestBackend.await(repository.getConfig());
        TestBackend.await(repository.getConfig());
        assertEquals("the second read within its max age comes from the cache", before + 1, requestsTo("config.json"));

        MutableLiveData<Resource<Map<String, Module>>> forced = new MutableLiveData<>();
        // The third argument true forces a network call past the cache, so the count grows once
        // more, to before + 2.
        new BaseViewModel().fetch(AppSession.getInstance().getConfigApi().getConfig(), forced, true);
        TestBackend.await(forced);
        assertEquals(before + 2, requestsTo("config.json"));

        // Offline: no server answers at this address; the persisted answer is given instead.
        Tracker.getInstance().clear();
        // Points the session at an address where nothing answers and reinitializes it so the
        // address takes effect; the repository must then give the answer kept from the earlier
        // reads.
        System.setProperty("backend.url", "http://localhost:1/");
        AppSession.initialize(app);
        try {
            Resource<Map<String, Module>> offline = TestBackend.await(new ConfigRepository(new AppPreferences(app)).getConfig());
            assertTrue(offline.isSuccess());
            assertTrue(offline.getData().containsKey("login"));
        } finally {
            // Runs even when an assertion fails, so the session reaches the running backend again
            // for the tests that follow.
            System.setProperty("backend.url", "http://localhost:" + backend.port() + "/");
            AppSession.initialize(app);
        }
    }

    @Test
    public void storedTokenOpensTheUserEndpointsAndWithoutOneTheyRefuse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(app);
        BaseViewModel repository = new BaseViewModel();

        MutableLiveData<Resource<UserInfo>> refused = new MutableLiveData<>();
        // No token has been stored by this test yet, so the user endpoint must answer 401.
        repository.fetch(repository.getApiService().getUserInfo(), refused, true);
        assertEquals(401, TestBackend.await(refused).getError().getCode());

        // Basic credentials are the Base64 of user:password in UTF-8; a wrong password must also
        // give 401.
        String basic = "Basic " + Base64.getEncoder().encodeToString("student1:wrong".getBytes(StandardCharsets.UTF_8));
        MutableLiveData<Resource<Login>> wrong = new MutableLiveData<>();
        repository.fetch(repository.getApiService().login(basic, new DeviceRequestModel("device", null)), wrong, true);
        assertEquals(401, TestBackend.await(wrong).getError().getCode());

        basic = "Basic " + Base64.getEncoder().encodeToString("student1:student1-pass".getBytes(StandardCharsets.UTF_8));
        MutableLiveData<Resource<Login>> login = new MutableLiveData<>();
        repository.fetch(repository.getApiService().login(basic, new DeviceRequestModel("device", null)), login, true);
        // The token from the successful login goes into preferences; the next call passes only if
        // the client sends the stored token.
        preferences.setAccessToken(TestBackend.await(login).getData().getAccessToken());

        MutableLiveData<Resource<UserInfo>> info = new MutableLiveData<>();
        repository.fetch(repository.getApiService().getUserInfo(), info, true);
        Resource<UserInfo> answer = TestBackend.await(info);
        // No error together with the logged-in account's user name shows that the token was
        // accepted.
        assertNull(answer.getError());
        assertEquals("student1", answer.getData().getUsername());
    }
}
