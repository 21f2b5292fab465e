/*
 * String keys naming stored values such as the service address, user id and phone number, plus a
 * page size of 10 for lists.
 */
package com.lorvomex.databoard.constants;

public class Constants {
    /** cms系统服务地址 */
    public static final String CMS_SERVICE_ADDRESS = "CMS_SERVICE_ADDRESS";
    /** cms系统用户id */
    public static String CMS_USER_ID = "CMS_USER_ID";
    /** 本机手机号 */
    public static final String LOCAL_PHONE_NUM = "LOCAL_PHONE_NUM";
    /** 服务器地址 */
    public static final String SERVER_ADDRESS = "SERVER_ADDRESS_URL";
    /** list页面初始化分页大小 */
    public static final int PAGE_COUNT = 10;

}
