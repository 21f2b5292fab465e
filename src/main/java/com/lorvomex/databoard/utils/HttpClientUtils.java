/*
 * Tells whether an IP address answers a ping by running the system ping command once and checking
 * its exit status. One shared instance is created lazily under a class lock and holds no per-call
 * state. ping blocks until the process ends, which the command's one-second deadline bounds. It
 * returns false for any failure, including an IO error or an interruption, and true only on a zero
 * exit status.
 */
package com.lorvomex.databoard.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 用于获取某个地址的网络连接状态
 */

public class HttpClientUtils {

    private final static String TAG = "HttpClientUtils";

    private static HttpClientUtils instance = null;

    private static int DEFAULT_WAIT_TIME = 30000;
    private static int DEFAULT_SO_TIME = 30000;

    private HttpClientUtils() {
    }

    /**
     * The check and the creation both run under the class lock, so concurrent first callers still
     * get a single instance.
     */
    public static HttpClientUtils getInstance() {
        synchronized (HttpClientUtils.class) {
            if (instance == null) {
                instance = new HttpClientUtils();
            }
            return instance;
        }
    }

    /**
     * 判断目标IP是否能够被ping通
     *
     * @param ipAddress
     * @return
     */
    public final boolean ping(String ipAddress) {
        String result = null;

        boolean flag = true;
        Process process = null;
        try {
            // 地址作为单独参数传入，不会被拆分成额外的命令参数
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", ipAddress});
            //取出Process进程的InputStream内容
            InputStream input = process.getInputStream();
            // All output is drained before waitFor, so the process cannot stall on a full output
            // pipe and leave waitFor waiting.
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.i("TTT", "result content : " + stringBuffer.toString());
            // ping的状态
            int status = process.waitFor();
            // ping exits with 0 only when a reply came back; a nonzero status means no reply or an
            // error, and maps to false.
            if (status == 0) {
                result = "successful~";
                flag = true;
            } else {
                result = "failed~ cannot reach the IP address";
                flag = false;
            }

        } catch (IOException e) {
            result = "failed~ IOException";
            flag = false;
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
            flag = false;
        } finally {
            // Ends the process and closes its streams, the reader's with them.
            if (process != null) process.destroy();
            Log.i("TTT", "result = " + result);
        }
        return flag;
    }
}
