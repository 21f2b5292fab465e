package com.lorvomex.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorvomex.databoard.ui.LoginModuleActivity;
import com.lorvomex.databoard.ui.ServerAddressSettingActivity;
import com.lorvomex.databoard.utils.UserUtils;
import com.seltefen.base.net.Dispatcher;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LoginModuleActivityTest extends AppTestSupport {

    private LoginModuleActivity login(String name, String password) {
        LoginModuleActivity activity = Robolectric.buildActivity(LoginModuleActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(name);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void loginOpensTheMainScreenAndSavesTheUser() throws Exception {
        answer("api/login/checkApp", "{\"code\":200,\"data\":true}");
        LoginModuleActivity activity = login("admin", "admin123");
        await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", UserUtils.getUser(app).getUserName());
        String body = requests("api/login/checkApp").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"username\":\"admin\"") && body.contains("\"password\":\"admin123\""));
        // the next start fills the name in
        LoginModuleActivity again = Robolectric.buildActivity(LoginModuleActivity.class).setup().get();
        assertEquals("admin", ((EditText) again.findViewById(R.id.etUserName)).getText().toString());
    }

    @Test
    public void wrongPasswordAndNetworkFailureGiveMessages() {
        answer("api/login/checkApp", "{\"code\":200,\"data\":false}");
        LoginModuleActivity activity = login("admin", "nope");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(UserUtils.getUser(app));

        answer("api/login/checkApp", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        login("admin", "admin123");
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldOrNoServerAddressSendsNothing() {
        login("admin", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        ReflectionHelpers.setStaticField(Dispatcher.class, "serverAddress", null);
        login("admin", "admin123");
        assertEquals(app.getString(R.string.input_server_address), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void serverAddressEntryOpensSettings() {
        LoginModuleActivity activity = Robolectric.buildActivity(LoginModuleActivity.class).setup().get();
        activity.findViewById(R.id.tvServerAddress).performClick();
        assertEquals(ServerAddressSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
