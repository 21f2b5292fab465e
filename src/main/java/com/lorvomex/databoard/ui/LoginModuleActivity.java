/*
 * Login screen. It checks that both fields are filled and that a CMS address is set, then calls
 * the board login API asynchronously while a loading indicator shows. On a 200 result whose data
 * is true, it stores the user name, opens ContainerActivity and finishes itself. Any other answer
 * or a network failure shows a message instead. The address link opens the settings screen rather
 * than logging in, and the last saved user name is prefilled on start.
 */
package com.lorvomex.databoard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorvomex.databoard.ContainerActivity;
import com.lorvomex.databoard.R;
import com.lorvomex.databoard.api.ApiService;
import com.lorvomex.databoard.beans.HttpResult;
import com.lorvomex.databoard.beans.User;
import com.lorvomex.databoard.utils.UserUtils;
import com.seltefen.base.Seltefen;
import com.seltefen.base.ui.SActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册登录页面
 */
public class LoginModuleActivity extends SActivity implements View.OnClickListener {
    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_module);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        // The login button and the address link both route to onClick, which tells them apart by
        // view id.
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvServerAddress).setOnClickListener(this);
        User user = UserUtils.getUser(this);
        // Only the name is restored from the saved user, not the password.
        if (user != null) etUserName.setText(user.getUserName());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvServerAddress) {
            Starter.startServerAddressSettingActivity(this);
            return;
        }
        // The name is trimmed but the password is taken as typed, so leading or trailing spaces in
        // a password count.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            showMessage("请输入用户名和密码");
            return;
        }
        // 未设置CMS服务地址时无法请求
        if (TextUtils.isEmpty(Seltefen.getServerAddress())) {
            showMessage(R.string.input_server_address);
            return;
        }
        showLoading();
        ApiService.dataBoardLogin(userName, password, new Callback<HttpResult<Boolean>>() {
            @Override
            public void onResponse(Call<HttpResult<Boolean>> call, Response<HttpResult<Boolean>> response) {
                // Dismissed on both paths before the result is read, so the indicator never stays
                // up.
                dismissLoading();
                HttpResult<Boolean> result = response.body();
                // All three checks matter: Retrofit's body is null for a non-2xx status, and a 200
                // code with false or null data still means the credentials were rejected.
                if (result != null && result.getCode() == 200 && Boolean.TRUE.equals(result.getData())) {
                    // The name is saved before leaving so that the next start can prefill it.
                    UserUtils.updateUser(LoginModuleActivity.this, new User(userName));
                    startActivity(new Intent(LoginModuleActivity.this, ContainerActivity.class));
                    // Finishing takes login off the back stack, so Back from the container does
                    // not return here.
                    finish();
                } else {
                    showMessage("用户名或密码错误");
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Boolean>> call, Throwable t) {
                dismissLoading();
                showMessage("网络错误");
            }
        });
    }
}
