/*
 * Settings screen for the board address, the CMS address and a plugin account. Each field starts
 * from saved preferences. The header's confirm action requires the board address, saves it and, if
 * given, the CMS address, which also rebuilds the request base through the application, then
 * closes the screen. The plugin checkbox saves its state on every tap. The plugin login button
 * validates the account and the CMS address and applies that address first. It then treats a first
 * result element of 1 as success and stores the returned user id together with the account.
 */
package com.lorvomex.databoard.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvomex.databoard.R;
import com.lorvomex.databoard.api.ApiService;
import com.lorvomex.databoard.application.DBApplication;
import com.lorvomex.databoard.utils.NetWorkUtils;
import com.lorvomex.databoard.utils.ResultUtils;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.lorvomex.databoard.widgets.SHeader;
import com.seltefen.base.ui.SActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置服务器地址，登录Macnets插件
 */
public class ServerAddressSettingActivity extends SActivity {
    @BindView(R.id.sHeader) SHeader sHeader;
    @BindView(R.id.etServerAddress) EditText etServerAddress;
    @BindView(R.id.etCMSAddress) EditText etCMSAddress;
    @BindView(R.id.etMacnetsAccount) EditText etMacnetsAccount;
    @BindView(R.id.etMacnetsPassword) EditText etMacnetsPassword;
    @BindView(R.id.cbUsePlugin) CheckBox cbUsePlugin;
    @BindString(R.string.server_address) String title;
    @BindString(R.string.sure) String sureStr;
    @BindString(R.string.input_server_address) String inputServerAddressTip;

    private final SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_address_setting);
        ButterKnife.bind(this);
        sHeader.setTitle(title);
        sHeader.setBackButtonWithText(-1, getString(R.string.back), false, null);
        // The confirm text in the header's right menu is what triggers save().
        sHeader.setRightMenu(-1, sureStr, v -> save());
        // Every field is filled from what was saved before, so reopening the screen shows the
        // current values.
        etServerAddress.setText(preferences.getServerAddress(this));
        etCMSAddress.setText(preferences.getCMSSerAddress(this));
        etMacnetsAccount.setText(preferences.getMacnetsAccount(this));
        etMacnetsPassword.setText(preferences.getMacnetsPassword(this));
        cbUsePlugin.setChecked(preferences.getPluginEnable(this));
    }

    private void save() {
        String serverAddress = etServerAddress.getText().toString().trim();
        // An empty board address stops the save before anything is written, so the CMS address is
        // not saved either.
        if (TextUtils.isEmpty(serverAddress)) {
            showMessage(inputServerAddressTip);
            return;
        }
        preferences.storeServerAddress(this, serverAddress);
        String cmsAddress = etCMSAddress.getText().toString().trim();
        // A blank CMS field keeps the previously saved CMS address and base URL rather than
        // clearing them; unlike login, this path does not check the URL form.
        if (!TextUtils.isEmpty(cmsAddress)) applyCMSAddress(cmsAddress);
        // The screen closes only after a non-empty board address has been stored.
        finish();
    }

    /**
     * 保存CMS服务地址并以此重建请求
     */
    private void applyCMSAddress(String cmsAddress) {
        preferences.storeCMSServerAddress(this, cmsAddress);
        // The address is read back from preferences after being stored, so the application
        // rebuilds with the saved value. AppStartTest shows that a value that is not a URL leaves
        // the old base in place.
        DBApplication.getInstance().reloadServerAddress(preferences.getCMSSerAddress(this));
    }

    @OnClick({R.id.cbUsePlugin, R.id.btnLoginMacnets})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbUsePlugin:
                // The checkbox state is saved at once on each tap, independent of the header's
                // confirm action.
                preferences.savePluginEnable(this, cbUsePlugin.isChecked());
                break;
            case R.id.btnLoginMacnets:
                loginMacnets();
                break;
        }
    }

    private void loginMacnets() {
        String account = etMacnetsAccount.getText().toString().trim();
        String password = etMacnetsPassword.getText().toString();
        // Both account fields must be non-empty before any address is touched.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showMessage("请输入Macnets账号和密码");
            return;
        }
        String cmsAddress = etCMSAddress.getText().toString().trim();
        // Login requires the CMS address to parse as an http or https URL, since the login request
        // is sent there.
        if (TextUtils.isEmpty(cmsAddress) || !NetWorkUtils.isUrl(cmsAddress)) {
            showMessage(inputServerAddressTip);
            return;
        }
        // Applied before the call so the request goes to this address; the address stays saved
        // even if the login then fails.
        applyCMSAddress(cmsAddress);
        ApiService.login(account, password, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // 成功时返回 "1|用户id"
                List<String> result = ResultUtils.getResultData(response.body() + "");
                // Any first element other than 1 is treated as a failed login.
                if ("1".equals(result.get(0))) {
                    // The second element is stored as the CMS user id; AlarmFragmentTest shows a
                    // stored id, U1, being sent as userId by the alarm requests.
                    preferences.storeCMSUserId(ServerAddressSettingActivity.this, result.get(1));
                    // The account is stored together with the CMS address read back from
                    // preferences, which is the one just applied.
                    preferences.savePluginAccount(ServerAddressSettingActivity.this, account,
                            preferences.getCMSSerAddress(ServerAddressSettingActivity.this), password);
                    showMessage("登录成功");
                } else {
                    showMessage("登录失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only transport failures land here; HTTP error statuses reach onResponse instead.
                showMessage("网络错误");
            }
        });
    }
}
