/*
 * Static wrappers that turn plain arguments into Api calls and hand each Call, with the caller's
 * callback, to SNet's biu method, so results arrive only through that callback. All methods share
 * one Api proxy taken from SNet when the class loads; reload replaces it with a fresh one, which
 * later calls then use. Query keys are built per call in a new HashMap, so calls share no
 * parameter state.
 */
package com.lorvomex.databoard.api;

import com.lorvomex.databoard.beans.AlarmInfoBean;
import com.lorvomex.databoard.beans.DataBoardLoginDto;
import com.lorvomex.databoard.beans.HttpResult;
import com.lorvomex.databoard.beans.NodeInfoBean;
import com.lorvomex.databoard.beans.StationAlarmInfoBean;
import com.seltefen.base.net.SNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

public class ApiService {
    /**
     * Created once during class loading, before the first call to any method here.
     */
    private static Api api = SNet.getInstance()
            .getDispatcher(Api.class);

    /**
     * 重新创建接口实例
     */
    public static void reload() {
        api = SNet.getInstance()
                .getDispatcher(Api.class);
    }


    public static void dataBoardLogin(String username, String password, Callback<HttpResult<Boolean>> callback) {
        // This endpoint takes its credentials as a request body object, unlike login, which puts
        // them in the query map.
        DataBoardLoginDto loginDto = new DataBoardLoginDto();
        loginDto.setUsername(username);
        loginDto.setPassword(password);
        SNet.getInstance().biu(api.dataBoardLogin(loginDto), callback);
    }

    public static void login(String username, String password, Callback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("u", username);
        map.put("p", password);
        SNet.getInstance()
                .biu(api.login(map), callback);
    }

    public static void getSafetyScore(String userId, Callback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("u", userId);
        // The same u and t keys go to alarm.ashx here and, with a different fixed t plus alarmid,
        // to cualarm.ashx in confirmAlarm.
        map.put("t", "2");
        SNet.getInstance().biu(api.getSafetyScore(map), callback);
    }

    /**
     * 获取报警列表
     */
    public static void getAlarmList(String userId, String alarmTime, String nodeId, String status, String type, Callback<HttpResult<List<AlarmInfoBean>>> callback) {
        // Retrofit rejects a null value in a query map when building the request, so every
        // argument here must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("alarmTime", alarmTime);
        map.put("nodeId", nodeId);
        map.put("status", status);
        map.put("type", type);
        SNet.getInstance().biu(api.getAlarmList(map), callback);
    }

    public static void getNodeAlarmInfo(String userId, Callback<HttpResult<StationAlarmInfoBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // getNodeAlarmInfo and getNodeInfo send the same single parameter to the same path and
        // differ only in how the reply is parsed.
        SNet.getInstance().biu(api.getNodeAlarmInfo(map), callback);
    }

    public static void getNodeInfo(String userId, Callback<HttpResult<NodeInfoBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        SNet.getInstance().biu(api.getNodeInfo(map), callback);
    }

    public static void confirmAlarm(String userId, String alarmId, Callback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("u", userId);
        map.put("t", "3");
        // The alarm id goes under the key alarmid, next to the user and the fixed t value.
        map.put("alarmid", alarmId);
        SNet.getInstance().biu(api.confirmAlarm(map), callback);
    }


    private static Map<String, String> getQueryMap(String act) {
        // A new map is returned each time, so a caller may add its own keys without affecting
        // other requests.
        Map<String, String> params = new HashMap<>();
        params.put("app", "default");
        params.put("act", act);
        return params;
    }
}
