package com.seltefen.base.net;

import com.seltefen.base.net.interceptors.BaseInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求工具集
 */

public class NetHelper {
    private static NetHelper ourInstance = new NetHelper();
    public static NetHelper getInstance() {
        return ourInstance;
    }
    private NetHelper() {}

    /**网络请求实例*/
    private OkHttpClient okHttpClient;

    /**取消请求*/
    public void cancel() {
        // Creates the client first if none exists yet, so cancelling never sees null.
        getOkHttpClient((Interceptor[]) null).dispatcher().cancelAll();
    }

    public OkHttpClient getOkHttpClient() {
        return getOkHttpClient((Interceptor[]) null);
    }

    public OkHttpClient getOkHttpClient(Interceptor... interceptors) {
        // The client is built only once, and interceptors passed on later calls are ignored. Per
        // request they run in order: BaseInterceptor, body logging, then the custom ones.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            /**通用拦截器*/
            builder.addInterceptor(new BaseInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            if (interceptors != null && interceptors.length > 0) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

}
