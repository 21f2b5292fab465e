package com.lorvomex.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvomex.databoard.ui.LoginModuleActivity;
import com.seltefen.base.net.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestSupport {

    @Test
    public void savedCmsAddressIsTheBaseUrlAndTheLauncherOpens() throws Exception {
        assertEquals(server.url("/").toString(), Dispatcher.getInstance().retrofit.baseUrl().toString());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(activity instanceof LoginModuleActivity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAddressThatIsNoUrlLeavesTheBaseUrl() {
        app.reloadServerAddress("cms.local");
        app.reloadServerAddress("");
        assertEquals(server.url("/").toString(), Dispatcher.getInstance().retrofit.baseUrl().toString());
    }
}
