package com.lorvomex.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvomex.databoard.api.ApiService;
import com.lorvomex.databoard.beans.HttpResult;
import com.lorvomex.databoard.beans.NodeInfoBean;
import com.lorvomex.databoard.beans.User;
import com.lorvomex.databoard.ui.LoginModuleActivity;
import com.lorvomex.databoard.utils.ResultUtils;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.lorvomex.databoard.utils.UserUtils;
import com.seltefen.base.net.Dispatcher;
import com.seltefen.base.net.NetHelper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicCallsTest extends AppTestSupport {

    @Test
    public void getNodeInfoReadsTheNodeOfTheUser() {
        answer("getNodeInfo.ashx", "{\"code\":200,\"data\":{\"nodeId\":\"N2\",\"alarmInfo\":{\"all\":0}}}");
        AtomicReference<HttpResult<NodeInfoBean>> result = new AtomicReference<>();
        ApiService.getNodeInfo("U2", new Callback<HttpResult<NodeInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<NodeInfoBean>> call, Response<HttpResult<NodeInfoBean>> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(Call<HttpResult<NodeInfoBean>> call, Throwable t) {
            }
        });
        await(() -> result.get() != null);
        assertEquals(200, result.get().getCode());
        assertEquals("N2", result.get().getData().getNodeId());
        assertEquals("U2", requests("getNodeInfo.ashx").get(0).getRequestUrl().queryParameter("userId"));
    }

    @Test
    public void anAppendedInterceptorSeesEachCallAfterTheAddressMoves() {
        List<String> seen = new CopyOnWriteArrayList<>();
        Dispatcher.getInstance().setInterceptors(chain -> {
            seen.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        });
        app.reloadServerAddress(server.url("/").toString());
        answer("alarm.ashx", "5");
        ApiService.getSafetyScore("U1", new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
        await(() -> !seen.isEmpty());
        assertEquals("/alarm.ashx", seen.get(0));
        ReflectionHelpers.setField(NetHelper.getInstance(), "okHttpClient", null);
    }

    @Test
    public void theUserIsKeptAcrossStartsUntilLogOut() {
        UserUtils.updateUser(app, new User("admin"));
        ReflectionHelpers.setStaticField(UserUtils.class, "user", null);
        assertEquals("admin", UserUtils.getUser(app).getUserName());

        boolean[] checked = new boolean[1];
        assertTrue(UserUtils.loginValid(login -> checked[0] = login, LoginModuleActivity.class));
        assertTrue(checked[0]);
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals("admin", UserUtils.logOut(app));
        assertNull(UserUtils.getUser(app));
        assertFalse(UserUtils.loginValid(login -> checked[0] = login, LoginModuleActivity.class));
        assertFalse(checked[0]);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginModuleActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void addressesEndWithASlashAndTheServerIpDropsTheLastPart() {
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance();
        preferences.storeServerAddress(app, "http://127.0.0.1:8080/board");
        assertEquals("http://127.0.0.1:8080/board/", preferences.getServerAddress(app));
        assertEquals("http://127.0.0.1:8080", preferences.getServerIp(app));
        preferences.storeServerAddress(app, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", preferences.getServerIp(app));
        preferences.storeServerAddress(app, "127.0.0.1:8080");
        assertEquals("127.0.0.1:8080", preferences.getServerIp(app));
        preferences.storeCMSServerAddress(app, "http://127.0.0.1:2/");
        assertEquals("http://127.0.0.1:2/", preferences.getCMSSerAddress(app));
    }

    @Test
    public void resultsSplitAtTheBar() {
        assertEquals(Arrays.asList("1", "U7"), ResultUtils.getResultData("1|U7"));
        assertEquals(Arrays.asList("0"), ResultUtils.getResultData("0"));
        assertEquals(Arrays.asList("|"), ResultUtils.getResultData("|"));
    }
}
