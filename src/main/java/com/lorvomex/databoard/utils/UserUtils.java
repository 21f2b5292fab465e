/*
 * Keeps the logged-in user both in memory and as Gson JSON under the key "user" in a private
 * SharedPreferences file, and checks login before opening screens. getUser parses the stored JSON
 * and caches the result in a static field. The updateUser overloads write the file and refresh
 * that cache. logOut clears both by storing an empty string. loginValid counts a null user as
 * logged out: in that case it starts the given activity as a new task from the application context
 * and reports the result to an optional listener.
 */
package com.lorvomex.databoard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvomex.databoard.application.DBApplication;
import com.lorvomex.databoard.beans.User;

public class UserUtils {

    public static final String FILENAME = "seltefen_databoard_user";
    /**
     * Shared cache for all methods. While it is null, getUser re-reads the file on each call.
     */
    private static User user = null;
    /**
     * 当前用户头像文件名
     */
    public static final String USERTEMPFILE = "seltefen__databoard_user_head_file";


    /**
     * 获取当前登录用户
     *
     * @param ctx
     * @return
     */
    public static User getUser(Context ctx) {
        //判空
        if (user == null) {
            SharedPreferences preferences = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            // A missing key yields "", which Gson parses to null, so having no stored user reads
            // as not logged in.
            String userStr = preferences.getString("user", "");
            //转换
            Gson gson = new Gson();
            TypeToken<User> token = new TypeToken<User>() {
            };
            try {
                user = gson.fromJson(userStr, token.getType());
            } catch (JsonSyntaxException e) {
                user = null;
            }

        }
        return user;

    }

    /**
     * 根据返回字符串转化user对象进行更新
     *
     * @param context
     * @param json
     * @return
     */
    public static User updateUser(Context context, String json) {
        //更新本地sharedpref中的用户信息
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user", json);
        // The cache is replaced only when commit succeeds; otherwise the previously cached user is
        // returned. Unlike in getUser, malformed json throws JsonSyntaxException here.
        if (editor.commit()) {
            Gson gson = new Gson();
            //转换
            TypeToken<User> token = new TypeToken<User>() {
            };
            user = gson.fromJson(json, token.getType());
        }
        return user;
    }

    /**
     * 根据传入的user对象更新内存中的用户对象
     *
     * @param context
     * @param user
     * @return
     */
    public static User updateUser(Context context, User user) {
        // The cache takes the argument before anything is written, so the return value is the
        // argument even if serialization or commit fails; such exceptions are only printed.
        UserUtils.user = user;

        try {

            Gson gson = new Gson();
            String userjson = gson.toJson(user);
            SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user", userjson);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return UserUtils.user;
    }

    /**
     * 退出登陆，返回退出用户的用户名
     *
     * @param context
     * @return
     */
    public static String logOut(Context context) {
        // Loads the cache first, so the user name can be read even when nothing was loaded earlier
        // in this run.
        getUser(context);
        String uid = "";
        if (user != null) {
            uid = user.getUserName();
        }
        // An empty JSON string is written to the file and parses to null, which clears the stored
        // user and the cache in one step.
        updateUser(context, "");
        return uid;
    }

    /**
     * 保存用户头像
     */
    private static void storeUserHeadImg(Context context, String key, String value) {
        // Head-image entries live in their own file, apart from the user JSON, so they are not
        // touched when the user record is rewritten.
        SharedPreferences preferences = context.getSharedPreferences(USERTEMPFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * 检验用户是否登录
     *
     * @param checkListener 得到的检查结果
     * @param cls           跳转到需要登录的页面
     * @return
     */
    public static boolean loginValid(LoginValidListener checkListener, Class<? extends Activity> cls) {
        User user = UserUtils.getUser(DBApplication.getInstance());
        if (user == null) {
            Intent intent = new Intent(DBApplication.getInstance(), cls);
            // The intent starts from the application context rather than an Activity, so Android
            // needs a new task for it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DBApplication.getInstance().startActivity(intent);
            if (checkListener != null) {
                checkListener.checker(false);
            }
            return false;
        } else {
            if (checkListener != null) {
                checkListener.checker(true);
            }
            return true;
        }
    }

    /**
     * Receives true when a user is present and false when the login screen was started instead.
     */
    public interface LoginValidListener {
        void checker(boolean login);
    }
}
