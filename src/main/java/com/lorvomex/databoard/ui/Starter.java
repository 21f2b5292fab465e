/*
 * Static helpers that open the login module screen or the server address settings screen from a
 * given Context through explicit intents.
 */
package com.lorvomex.databoard.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class Starter {
    /**
     * 跳转注册登录页面
     */
    public static void toLoginModule(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so on Android the context passed here should be an
        // Activity.
        Intent intent = new Intent(context, LoginModuleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置服务器地址
     *
     * @param context
     */
    public static void startServerAddressSettingActivity(Context context) {
        Intent intent = new Intent(context, ServerAddressSettingActivity.class);
        context.startActivity(intent);
    }
}
