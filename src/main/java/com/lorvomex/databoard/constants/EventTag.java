/*
 * Tags that route EventBus posts to @Subscriber methods, where a post reaches only subscribers
 * declared with the same tag string. AlarmFragment listens on STOP_WARNING, FINISHED_CHECKED,
 * UNDEFINED_CHECKED and GET_ALARM_INFO. Posters and listeners should both use these constants,
 * since changing a value changes which subscribers a post reaches.
 */
package com.lorvomex.databoard.constants;

public class EventTag {
    /**
     * Each tag string equals its constant's name, so tags stay distinct as long as the names do.
     */
    public static final String DATA_TYPE = "DATA_TYPE";
    /** 切换底部导航 */
    public static final String CHANGE_MENU = "CHANGE_MENU";
    /** 数据看板页面关注刷新通知 */
    public static final String FOCUS_LIST_REFRESH = "FOCUS_LIST_REFRESH";
    public static final String IMG_DELETE = "IMG_DELETE";
    /** 通知报警界面关闭报警，及时更新界面 */
    public static final String STOP_WARNING = "STOP_WARNING";
    /** 通知数据看板页更新关注状态 */
    public static final String ATTENTION = "ATTENTION";
    /** 通知数据看板页取消关注 */
    public static final String CANCEL_FOCUS = "CANCEL_FOCUS";
    /** 添加到购物车 */
    public static final String ADD_SHOP_CART = "ADD_SHOP_CART";
    /** 已确认报警 */
    public static final String FINISHED_CHECKED = "FINISHED_CHECKED";
    /** 未确认报警 */
    public static final String UNDEFINED_CHECKED = "UNDEFINED_CHECKED";
    /** 点击站点，更新站点列表显示 */
    public static final String STATION_CHANGED = "STATION_CHANGED";
    /** 需要更新站点列表信息 */
    public static final String GET_STATION_LIST = "GET_STATION_LIST";
    /** 需要更新信息提醒信息 */
    public static final String GET_ALARM_INFO = "GET_ALARM_INFO";
    /** 警告级别 */
    public static final String ALARM_TYPE = "ALARM_TYPE";
}
