/*
 * Tells whether a string parses as an http or https URL, using OkHttp's parser, which returns null
 * for anything else.
 */
package com.lorvomex.databoard.utils;

import okhttp3.HttpUrl;

/**
 * 网络地址工具
 */
public class NetWorkUtils {
    /**
     * 是否为http(s)地址
     */
    public static boolean isUrl(String address) {
        return HttpUrl.parse(address) != null;
    }
}
