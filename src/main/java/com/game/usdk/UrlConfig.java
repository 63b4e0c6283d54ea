/*
 * Fixed server endpoints for initialisation, order creation, login token checks, install
 * reporting, real-name and anti-addiction requests, data reporting, the agreement page and event
 * statistics.
 */
package com.game.usdk;

public class UrlConfig {

    public static final String URL_U_INIT = "https://init.vendor.example/index.php?c=app-pakageinfo"; //初始化
    public static final String URL_U_ORDER_V2 = "https://pay.vendor.example/index.php?c=order_android_sdk&a=create_order_v2";  //创建订单
    public static final String URL_U_VERIFY_TOKEN = "https://account.vendor.example/index.php?c=sdk-login&a=act_login";  //Token校验入口
    public static final String URL_FIRST_REPORT = "https://tracking.vendor.example/controller/pt.php";     //安装激活
    public static final String URL_AUTH_REALNAME = "https://account.vendor.example/index.php?c=api-realname&a=set_realname";    //实名制
    public static final String URL_AUTH_ANTI_ADDICATION = "https://account.vendor.example/index.php?c=api-push&a=send";      //防沉迷
    /**
     * URL_FIRST_REPORT_V2 below holds this same address; the two constants differ only in name.
     */
    public static final String URL_DATA_REPORT = "https://report.vendor.example/index.php?c=android_sdk";  //数据上报状态
    public static final String URL_AGREEMENT = "https://web.vendor.example/sdk_agreement.html?from=sdk";
    //应用统计
    public static final String URL_DATA_STATISTICS = "http://stats-a.vendor.example/api/v1/gn/sqw/app_event_analytics?apikey=YOUR_API_KEY";
    //sdk注册信息上报，安装激活v2
    public static final String URL_FIRST_REPORT_V2 = "https://report.vendor.example/index.php?c=android_sdk";

    /**
     * Event reporting goes to its own statistics host, over plain http like URL_DATA_STATISTICS.
     */
    public static final String URL_REPORT_EVENT = "http://stats-b.vendor.example/api/v1/gn/sqw/platform/event?apikey=YOUR_API_KEY";

}
