/*
 * Checks start-up against the mock server. The saved CMS address becomes the Retrofit base URL,
 * any logging interceptor logs nothing, the image loader returns its shared instance, and the
 * launcher activity is the login screen and stays open. A second test feeds an address that is not
 * a URL and an empty one, and expects the base URL unchanged.
 */
package com.lorvomex.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvomex.databoard.ui.LoginModuleActivity;
import com.seltefen.base.net.Dispatcher;
import com.seltefen.base.net.NetHelper;
import com.seltefen.base.net.picasso.SPicasso;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestSupport {

    @Test
    public void savedCmsAddressIsTheBaseUrlAndTheLauncherOpens() throws Exception {
        // AppTestSupport stores the server address before calling onCreate, so the base must equal
        // it.
        assertEquals(server.url("/").toString(), Dispatcher.getInstance().retrofit.baseUrl().toString());
        // not a debuggable build: no request is logged; images load on the same client
        for (Interceptor interceptor : NetHelper.getInstance().getOkHttpClient().interceptors()) {
            if (interceptor instanceof HttpLoggingInterceptor) {
                assertEquals(HttpLoggingInterceptor.Level.NONE, ((HttpLoggingInterceptor) interceptor).getLevel());
            }
        }
        // with() must return the shared picasso field rather than building a new instance.
        assertSame(SPicasso.picasso, SPicasso.with(app));

        // The launcher is resolved from the package manager rather than named, so this checks
        // which activity the app really starts with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(activity instanceof LoginModuleActivity);
        // AppTestSupport logs out before each test, so login is expected to stay open with no
        // saved user.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAddressThatIsNoUrlLeavesTheBaseUrl() {
        // cms.local has no scheme and the empty string is empty; neither parses as an http URL,
        // and both must leave the base unchanged.
        app.reloadServerAddress("cms.local");
        app.reloadServerAddress("");
        assertEquals(server.url("/").toString(), Dispatcher.getInstance().retrofit.baseUrl().toString());
    }
}
