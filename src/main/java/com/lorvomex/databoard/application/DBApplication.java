/*
 * Keeps the single application object and points the shared network layer at a server address read
 * from shared preferences. onCreate hands that address to reloadServerAddress, which ignores an
 * empty or malformed value. Otherwise it drops the dispatcher's cached Retrofit, reinitialises
 * Seltefen with the address and reloads ApiService.
 */
package com.lorvomex.databoard.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.lorvomex.databoard.api.ApiService;
import com.lorvomex.databoard.utils.NetWorkUtils;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.seltefen.base.Seltefen;
import com.seltefen.base.net.Dispatcher;

import okhttp3.Interceptor;

public class DBApplication extends Application {

    private static DBApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        reloadServerAddress(SharedPreferenceUtils.getInstance().getCMSSerAddress(this));
    }

    /**
     * 重新加载服务地址
     * @param address 服务地址
     */
    public void reloadServerAddress(String address) {
        if (TextUtils.isEmpty(address) || !NetWorkUtils.isUrl(address)) return;
        Dispatcher.getInstance().retrofit = null;
        // Requests are logged in full only in a debuggable build.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Seltefen.init(this, debug, null, address, (Interceptor[]) null);
        ApiService.reload();
    }

    public static DBApplication getInstance() {
        return instance;
    }
}
