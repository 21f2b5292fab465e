package com.seltefen.base;

import android.content.Context;

import com.seltefen.base.net.Dispatcher;
import com.seltefen.base.net.NetHelper;
import com.seltefen.base.net.picasso.SPicasso;

import okhttp3.Interceptor;

import retrofit2.Converter;

public class Seltefen {

    /**
     * @param context
     * 推荐:context为Application
     */
    public static void init(Context context, Interceptor... interceptors) {
        // This form defaults to debug on and no converter factory.
        init(context,true,null,interceptors);
    }
    /**
     * isDebug turns the request logging on or off. The default Gson converter is added only when
     * no factory is given, as in Dispatcher's own init(context) and init(context, converter).
     */
    public static void init(Context context,boolean isDebug,Converter.Factory factory, Interceptor... interceptors) {
        NetHelper.getInstance().setDebug(isDebug);
        Dispatcher.getInstance().init(context,factory==null,factory,interceptors);
        SPicasso.inject(context);
    }

    public static void init(Context context,boolean isDebug,Converter.Factory factory,String address, Interceptor... interceptors) {
        // This overload gives the dispatcher a server address instead of the context.
        NetHelper.getInstance().setDebug(isDebug);
        Dispatcher.getInstance().init(factory==null,address,factory,interceptors);
        SPicasso.inject(context);
    }

    public static String getServerAddress(){
        return Dispatcher.getInstance().getServerAddress();
    }

    public static void init(Context context,Converter.Factory factory, Interceptor... interceptors) {
        // This form defaults to debug off.
        init(context,false,factory,interceptors);
    }
}
