/*
 * Stores and reads small app settings in private SharedPreferences files: the server address, the
 * local phone number, the plugin switch and credentials, the CMS address and the CMS user id. The
 * singleton has no state of its own. Each method opens its file from the Context it is given and
 * writes with commit, a synchronous write whose success is returned where the method returns a
 * boolean. The server address and the local phone share the file named Constants.SERVER_ADDRESS.
 * All plugin values live in "useMacnetsPlugin", and the CMS address and user id each use a file
 * named after their key. A missing key reads as "" or false.
 */
package com.lorvomex.databoard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorvomex.databoard.constants.Constants;

/**
 * sharedprefrece 工具，用于存储服务器地址等简单数据
 */
public class SharedPreferenceUtils {

    private SharedPreferenceUtils() {

    }

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final SharedPreferenceUtils ourInstance = new SharedPreferenceUtils();

    public static SharedPreferenceUtils getInstance() {
        return ourInstance;
    }


    /**
     * 从sharedpreference中取服务器地址
     *
     * @return
     */
    public String getServerAddress(Context context) {
        // The file name and the key inside it are the same constant.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SERVER_ADDRESS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.SERVER_ADDRESS, "");
    }


    public String getServerIp(Context context) {
        String address = getServerAddress(context);
        String ipAddress = "";
        if (!TextUtils.isEmpty(address)) {
            String path = address.substring(0, address.lastIndexOf("/"));
            // Drops the last path part; an address with none (after "//" or at all) is kept whole.
            int cut = path.lastIndexOf("/");
            ipAddress = cut > path.indexOf("//") + 1 ? path.substring(0, cut) : path;
        }
        if (TextUtils.isEmpty(address)) {
            return "";
        } else {
            return ipAddress;
        }
    }

    /**
     * 过sharedpreference存服务器地址
     *
     * @param context
     * @param serverAddress
     * @return
     */
    public boolean storeServerAddress(Context context, String serverAddress) {
        if (!serverAddress.endsWith("/")) {
            serverAddress += "/";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SERVER_ADDRESS, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putString(Constants.SERVER_ADDRESS, serverAddress).commit();
    }

    /**
     * 过sharedpreference存本机号码
     *
     * @param context
     * @param localPhone
     * @return
     */
    public boolean storeLocalPhone(Context context, String localPhone) {
        // Shares the server address file but uses its own key, so the two values do not overwrite
        // each other.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SERVER_ADDRESS, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putString(Constants.LOCAL_PHONE_NUM, localPhone).commit();
    }

    /**
     * 从sharedpreference中取本机号码
     *
     * @return
     */
    public String getLocalPhone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SERVER_ADDRESS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.LOCAL_PHONE_NUM, "");
    }

    public void savePluginEnable(Context context, final boolean enable) {
        SharedPreferences preferences = context.getSharedPreferences("useMacnetsPlugin", Context.MODE_PRIVATE);
        // The result of commit is discarded here, so callers cannot see whether the write failed.
        preferences.edit().putBoolean("enablePlugin", enable).commit();
    }

    public boolean getPluginEnable(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("useMacnetsPlugin", Context.MODE_PRIVATE);
        return preferences.getBoolean("enablePlugin", false);
    }

    public void savePluginAccount(Context context, final String account, final String domain, final String password) {
        SharedPreferences preferences = context.getSharedPreferences("useMacnetsPlugin", Context.MODE_PRIVATE);
        // All three values go through one editor and one commit, so they are saved together.
        preferences.edit().putString("account", account)
                .putString("domain", domain)
                .putString("password", password)
                .commit();
    }

    public String getMacnetsAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("useMacnetsPlugin", Context.MODE_PRIVATE);
        return preferences.getString("account", "");
    }

    public String getMacnetsDomain(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("useMacnetsPlugin", Context.MODE_PRIVATE);
        return preferences.getString("domain", "");
    }

    public String getMacnetsPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("useMacnetsPlugin", Context.MODE_PRIVATE);
        return preferences.getString("password", "");
    }


    /**
     * 从sharedpreference中取CMS服务地址
     *
     * @return
     */
    public String getCMSSerAddress(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.CMS_SERVICE_ADDRESS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.CMS_SERVICE_ADDRESS, "");
    }

    /**
     * 过sharedpreference存CMS服务地址
     *
     * @param context
     * @param serverAddress
     * @return
     */
    public boolean storeCMSServerAddress(Context context, String serverAddress) {
        // Applies the same trailing-slash rule as storeServerAddress.
        if (!serverAddress.endsWith("/")) {
            serverAddress += "/";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.CMS_SERVICE_ADDRESS, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putString(Constants.CMS_SERVICE_ADDRESS, serverAddress).commit();
    }

    /**
     * 从sharedpreference中取CMSuserId
     *
     * @return
     */
    public String getCMSUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.CMS_USER_ID, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.CMS_USER_ID, "");
    }

    public void storeCMSUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.CMS_USER_ID, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Constants.CMS_USER_ID, userId).commit();
    }
}
