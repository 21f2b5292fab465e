/*
 * Declares the Retrofit endpoints; each method only builds a Call, which ApiService passes to SNet
 * to run. The login check sends a request body, and the rest send a query map. getNodeInfo.ashx is
 * mapped twice with different result types, so the method chosen decides how the same response is
 * parsed.
 */
package com.lorvomex.databoard.api;

import com.lorvomex.databoard.beans.AlarmInfoBean;
import com.lorvomex.databoard.beans.DataBoardLoginDto;
import com.lorvomex.databoard.beans.HttpResult;
import com.lorvomex.databoard.beans.NodeInfoBean;
import com.lorvomex.databoard.beans.StationAlarmInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface Api {
    /**
     * 看板端验证密码是否正确
     */
    @POST("api/login/checkApp")
    Call<HttpResult<Boolean>> dataBoardLogin(@Body DataBoardLoginDto loginDto);

    /**
     * String results reach the caller as raw response text with no wrapper parsing.
     */
    @GET("login.ashx")
    Call<String> login(@QueryMap Map<String, String> queries);

    @GET("alarm.ashx")
    Call<String> getSafetyScore(@QueryMap Map<String, String> queries);

    @GET("getAlarmList.ashx")
    Call<HttpResult<List<AlarmInfoBean>>> getAlarmList(@QueryMap Map<String, String> queries);

    @GET("getNodeInfo.ashx")
    Call<HttpResult<StationAlarmInfoBean>> getNodeAlarmInfo(@QueryMap Map<String, String> queries);

    @GET("getNodeInfo.ashx")
    Call<HttpResult<NodeInfoBean>> getNodeInfo(@QueryMap Map<String, String> queries);

    @GET("cualarm.ashx")
    Call<String> confirmAlarm(@QueryMap Map<String, String> queries);
}
