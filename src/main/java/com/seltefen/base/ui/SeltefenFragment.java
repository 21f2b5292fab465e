/*
 * Base fragment for network screens: it creates Retrofit services through the shared Dispatcher,
 * starts calls asynchronously and shows a loading dialog on the host activity. Calls held in the
 * calls list are cancelled and the list emptied in onDestroyView, so they end with the fragment's
 * view rather than the fragment itself.
 */
package com.seltefen.base.ui;

import android.support.v4.app.Fragment;

import com.seltefen.base.net.Dispatcher;
import com.seltefen.base.net.INet;
import com.seltefen.base.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SeltefenFragment extends Fragment implements INet,IView {
    //用于追踪调用栈便于取消
    public List<Call<?>> calls;
    //加载动画
    private LoadingDialog dialog;

    private LoadingDialog getDialog() {
        if(dialog==null){
            dialog=LoadingDialog.getInstance();
        }
        return dialog;
    }
    @Override
    public void showLoading() {
        getDialog().show(getActivity());
    }

    @Override
    public void dismissLoading() {
        getDialog().dismiss();
    }

    public SeltefenFragment cancelable(boolean cancelable) {
        getDialog().cancelable(cancelable);
        return this;
    }

    @Override
    public <T> T getDispatcher(Class<T> service) {

        return Dispatcher.getInstance().register(service);
    }

    @Override
    public <T> Call<T> biu(Call<T> call, final Callback<T> callback) {
        // Retrofit runs the request off the calling thread and gives the result to the callback;
        // the call is returned so it can be put into getCalls() for cancelling.
        call.enqueue(callback);
        return call;
    }

    @Override
    public List<Call<?>> getCalls() {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        return calls;
    }

    @Override
    public void cancel() {
        // Calls not yet cancelled are cancelled; getCalls() has created the list, so clear below
        // never sees null.
        for (Call<?> c : getCalls()) {
            if (!c.isCanceled()) c.cancel();
        }
        calls.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancel();
    }

}
