/*
 * Holds only public string constants and no logic, one per device, app, advertising or account
 * field. Several values differ from their constant names: DEVICEPLATE is "DEVICEFORM", SCREENRESOL
 * is "RESOLUTION", and GAMESERVERID is the lowercase "data_game_server_id". Search by value as
 * well as by name when tracing a key.
 */
package com.game.module.libs.utils;

/**
 * Java inlines static final String constants into the classes that use them. Changing a value
 * therefore means recompiling every user, and two constants with the same value would be
 * indistinguishable.
 */
public class Constant {

    //设备平台 android or IOS
    public static final String DEVICEPLATE = "DEVICEFORM";
    //手机型号
    public static final String PHONEMODEL = "PHONE_MODEL";
    //androidId
    public static final String ANDROIDID = "ANDROIDID";
    //IDFA
    public static final String IDFA = "IDFA";
    //设备IMEI
    public static final String IMEI = "IMEI";
    //MAC地址
    public static final String MAC = "MAC";
    //网络类型
    public static final String NETTYPE = "NET_TYPE";
    //渠道ID
    public static final String PUBLISHPLATFORM = "PUBLISH_PLATFORM";
    //平台
    public static final String PLATFORM = "PLAT_FORM";
    //包名
    public static final String PACKAGENAME = "PACKAGE_NAME";
    //安装应用列表
    public static final String APPS = "APPS";
    //系统版本
    public static final String OSVERSION = "OS_VERSION";
    //语言
    public static final String LANGUAGE = "LANGUAGE";
    //设备PT Code
    public static final String PTCODE = "PT_CODE";
    //设备分辨率
    public static final String SCREENRESOL = "RESOLUTION";
    //游戏ID
    public static final String GAMEID = "GAME_ID";
    //子游戏ID
    public static final String SUBGAMEID = "SUB_GAME_ID";
    //广告参数
    public static final String ADPARAM = "AD_PARAM";
    //广告类型
    public static final String ADTYPE = "AD_TYPE";
    //渠道表的参数
    public static final String REFERERPARAM = "REFERER_PARAM";
    //广告应用名获取来源类型
    public static final String REFERERTYPE = "REFERER_TYPE";
    //激活码
    public static final String ACTIVATIONCODE = "ACTIVATION_CODE";
    //激活时间
    public static final String ACTIVATIONTIME = "ACTIVATION_TIME";
    //来源
    public static final String REFERER = "REFERER";
    //是否首次启动
    public static final String ISFIRSTLAUNCH = "IS_FIRSTLAUNCH";
    //启动时间
    public static final String LAUNCHTIME = "LAUNCH_TIME";
    //浏览列表
    public static final String BROWSER = "BROWSER";
    //customUserId
    public static final String CUSTOMUSERID = "CUSTOM_USERID";
    //三方平台 facebook google
    public static final String THIRDPLATFORM = "THIRD_PLATFORM";
    //设备ID
    public static final String DEVICECODE = "DEVICE_CODE";
    //服务器ID ===> serverId
    public static final String GAMESERVERID = "data_game_server_id";
    //ue Device唯一身份标识
    public static final String UEANDROIDID = "UEANDROIDID";
    //SDK版本
    public static final String SDKVERSION = "SDK_VERSION";
    //包版本号
    public static final String PACKAGEVERSION = "PACKAGE_VERSION";
    //手机序列号
    public static final String SERIALNUMBER = "SERIAL_NUMBER";
}
