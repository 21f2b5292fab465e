package com.lorvomex.databoard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvomex.databoard.application.DBApplication;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.lorvomex.databoard.utils.UserUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as it starts with a CMS address saved, pointing at a MockWebServer that answers
 * each path as the test sets it; clears what the app keeps in static fields between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected final MockWebServer server = new MockWebServer();
    protected final List<RecordedRequest> requests = new ArrayList<>();
    private final Map<String, MockResponse> answers = new HashMap<>();
    protected DBApplication app;

    @Before
    public void startApp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                MockResponse answer = answers.get(request.getRequestUrl().encodedPath().substring(1));
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ReflectionHelpers.<List<?>>getField(org.simple.eventbus.EventBus.getDefault(), "subscribers").clear();
        app = (DBApplication) RuntimeEnvironment.getApplication();
        UserUtils.logOut(app);
        SharedPreferenceUtils.getInstance().storeCMSServerAddress(app, server.url("/").toString());
        app.onCreate();
    }

    @After
    public void stopServer() throws Exception {
        // runs what the test left queued, such as ButterKnife re-enabling clicks
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    protected void answer(String path, MockResponse response) {
        answers.put(path, response);
    }

    protected void answer(String path, String body) {
        answer(path, new MockResponse().setBody(body));
    }

    /** The requests made to a path so far, oldest first. */
    protected List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().equals("/" + path)) found.add(r);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
