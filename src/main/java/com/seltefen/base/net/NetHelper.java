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
    /**日志拦截器*/
    private final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    /**
     * Debug on logs each request and response in full, headers and bodies; off logs nothing.
     */
    public void setDebug(boolean debug) {
        logging.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    /**取消请求*/
    public void cancel() {
        // Creates the client first if none exists yet, so cancelling never sees null.
        getOkHttpClient((Interceptor[]) null).dispatcher().cancelAll();
    }

    /**
     * 追加拦截器: the client is built anew with it, sharing the old one's dispatcher and connections.
     */
    public void addInterceptor(Interceptor interceptor) {
        okHttpClient = getOkHttpClient().newBuilder().addInterceptor(interceptor).build();
    }

    public OkHttpClient getOkHttpClient() {
        return getOkHttpClient((Interceptor[]) null);
    }

    public OkHttpClient getOkHttpClient(Interceptor... interceptors) {
        // The client is built once (addInterceptor alone rebuilds it); interceptors passed on later
        // calls are ignored. Per request they run in order: BaseInterceptor, logging (as setDebug
        // sets it), then the custom ones.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            /**通用拦截器*/
            builder.addInterceptor(new BaseInterceptor())
                    .addInterceptor(logging);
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
