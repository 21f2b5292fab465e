package com.seltefen.base.net;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 网络请求接口
 */
public interface INet {
    /**
     * 获取Retrofit接口实现
     */
    <T> T getDispatcher(Class<T> service);

    /**
     * 发起请求
     */
    <T> Call<T> biu(Call<T> call, Callback<T> callback);

    /**
     * 已追踪的请求
     */
    List<Call<?>> getCalls();

    /**
     * 取消已追踪的请求
     */
    void cancel();
}
