/*
 * Process-wide singleton that builds API interfaces through Dispatcher and enqueues calls
 * asynchronously. It keeps a list of tracked calls, which cancel stops and then empties; biu
 * enqueues a call without adding it to that list.
 */
package com.seltefen.base.net;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 不依附于页面的网络请求工具
 */
public class SNet implements INet {
    private static SNet ourInstance = new SNet();
    private List<Call<?>> calls = new ArrayList<>();

    public static SNet getInstance() {
        return ourInstance;
    }

    private SNet() {
    }

    @Override
    public <T> T getDispatcher(Class<T> service) {
        return Dispatcher.getInstance().register(service);
    }

    @Override
    public <T> Call<T> biu(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
        return call;
    }

    @Override
    public List<Call<?>> getCalls() {
        return calls;
    }

    @Override
    public void cancel() {
        for (Call<?> c : calls) {
            // Calls already canceled are skipped, and the list is cleared afterwards so the same
            // calls are not tracked again.
            if (!c.isCanceled()) c.cancel();
        }
        calls.clear();
    }
}
