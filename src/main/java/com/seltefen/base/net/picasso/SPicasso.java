/*
 * Creates one Picasso image loader that downloads through NetHelper's shared OkHttp client, so
 * images pass the same interceptors as API requests. inject builds it with that client, build
 * keeps the first instance in a static field, and with returns it or Picasso's default before
 * inject.
 */
package com.seltefen.base.net.picasso;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.seltefen.base.net.NetHelper;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

/**
 * 图片加载框架
 */

public class SPicasso {
    public static Picasso picasso;
    private static SPicasso ourInstance = new SPicasso();

    public static SPicasso getInstance() {
        return ourInstance;
    }
    private SPicasso() {
    }

    /**
     * 简单注入一个Picasso工具
     */
    public static Picasso inject(Context context){
        return ourInstance.build(context, NetHelper.getInstance().getOkHttpClient());
    }

    /**
     * 构建图片加载工具
     */
    public Picasso build(Context context,OkHttpClient okHttpClient) {
        // Only the first call builds; contexts and clients passed on later calls are ignored.
        if (picasso == null) {
            picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(okHttpClient))
                    .build();
        }
        return picasso;
    }

    /**
     * 获取实例
     * @param context
     * @return 图加工具
     */
    public static Picasso with(Context context) {
        // The injected one, on the shared client; Picasso's default only before inject.
        return picasso != null ? picasso : Picasso.with(context);
    }
}
