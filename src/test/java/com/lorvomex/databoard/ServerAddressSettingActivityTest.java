package com.lorvomex.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvomex.databoard.ui.ServerAddressSettingActivity;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.lorvomex.databoard.widgets.SHeader;
import com.seltefen.base.net.Dispatcher;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ServerAddressSettingActivityTest extends AppTestSupport {
    private final SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance();

    private ServerAddressSettingActivity open() {
        return Robolectric.buildActivity(ServerAddressSettingActivity.class).setup().get();
    }

    private static void type(ServerAddressSettingActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private ServerAddressSettingActivity macnetsLogin(String account, String password) {
        ServerAddressSettingActivity activity = open();
        type(activity, R.id.etMacnetsAccount, account);
        type(activity, R.id.etMacnetsPassword, password);
        activity.findViewById(R.id.btnLoginMacnets).performClick();
        return activity;
    }

    @Test
    public void sureSavesBothAddressesAndMovesTheBaseUrl() {
        preferences.savePluginAccount(app, "macnets", "", "mac123");
        ServerAddressSettingActivity activity = open();
        assertEquals(server.url("/").toString(), ((EditText) activity.findViewById(R.id.etCMSAddress)).getText().toString());
        assertEquals("macnets", ((EditText) activity.findViewById(R.id.etMacnetsAccount)).getText().toString());

        type(activity, R.id.etServerAddress, "http://127.0.0.1:1/board");
        type(activity, R.id.etCMSAddress, "http://127.0.0.1:2/cms");
        activity.findViewById(R.id.btn_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("http://127.0.0.1:1/board/", preferences.getServerAddress(app));
        assertEquals("http://127.0.0.1:2/cms/", preferences.getCMSSerAddress(app));
        assertEquals("http://127.0.0.1:2/cms/", Dispatcher.getInstance().retrofit.baseUrl().toString());
    }

    @Test
    public void sureWithoutBoardAddressSavesNothing() {
        ServerAddressSettingActivity activity = open();
        type(activity, R.id.etCMSAddress, "http://127.0.0.1:2/cms");
        activity.findViewById(R.id.btn_right).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.input_server_address), ShadowToast.getTextOfLatestToast());
        assertEquals(server.url("/").toString(), preferences.getCMSSerAddress(app));
    }

    @Test
    public void macnetsLoginStoresTheCmsUserAndThePluginSwitchSaves() {
        answer("login.ashx", "1|U7");
        ServerAddressSettingActivity activity = macnetsLogin("macnets", "mac123");
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        RecordedRequest request = requests("login.ashx").get(0);
        assertEquals("macnets", request.getRequestUrl().queryParameter("u"));
        assertEquals("mac123", request.getRequestUrl().queryParameter("p"));
        assertEquals("U7", preferences.getCMSUserId(app));
        assertEquals("macnets", preferences.getMacnetsAccount(app));
        assertEquals(server.url("/").toString(), preferences.getMacnetsDomain(app));

        CheckBox usePlugin = activity.findViewById(R.id.cbUsePlugin);
        usePlugin.performClick();
        assertTrue(usePlugin.isChecked());
        assertTrue(preferences.getPluginEnable(app));
    }

    @Test
    public void macnetsLoginRefusedOrWithoutUsableAddress() {
        answer("login.ashx", "0");
        ServerAddressSettingActivity activity = macnetsLogin("macnets", "wrong");
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", preferences.getCMSUserId(app));

        type(activity, R.id.etCMSAddress, "cms.local");
        clickAgain(activity, R.id.btnLoginMacnets);
        assertEquals(app.getString(R.string.input_server_address), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etMacnetsPassword, "");
        clickAgain(activity, R.id.btnLoginMacnets);
        assertEquals("请输入Macnets账号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("login.ashx").size());
    }

    @Test
    public void theHeadersSecondMenuTakesItsOwnImage() {
        ServerAddressSettingActivity activity = open();
        ((SHeader) activity.findViewById(R.id.sHeader)).setRightMenuSecond(R.drawable.ic_refresh, true, null);
        CheckBox second = activity.findViewById(R.id.ivRightMenuSecond);
        assertEquals(R.drawable.ic_refresh, shadowOf(second.getButtonDrawable()).getCreatedFromResId());
        assertNull(((ImageView) activity.findViewById(R.id.ivRightMenu)).getDrawable());
    }

    /** ButterKnife takes the next click once the main looper has run. */
    private static void clickAgain(ServerAddressSettingActivity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }
}
