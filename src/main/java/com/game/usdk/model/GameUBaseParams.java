/*
 * Collects common request parameters as public string fields, each filled once when an instance is
 * built. Device and network facts come from Build and the utility classes, game and platform IDs
 * from the GameUSDK singleton, and promotion and ad fields from DataReportManager's channel data.
 * Every instance is a snapshot, so a value that changes later, such as the network type or
 * timestamp, needs a new instance. The constructor reads those singletons without checks, so they
 * must be set up before it runs.
 */
package com.game.usdk.model;

import android.content.Context;
import android.os.Build;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.IpUtils;
import com.game.module.libs.net.NetUtil;
import com.game.module.libs.utils.CommonUtils;

import java.util.Date;

/**
 * 描述：基础公共参数
 */
public class GameUBaseParams {
    static public int DEVICE_TYPE_ANDROID = 1;
    static public int DEVICE_TYPE_IOS = 2;

    /**
     * Field initializers run before the constructor body, so these three are set even though the
     * constructor never assigns them.
     */
    public String phone_model = Build.MODEL;
    /**
     * Concatenating with an empty string turns the API level into text, so 30 becomes "30".
     */
    public String os_sdk_code = "" + Build.VERSION.SDK_INT;
    public String os_version = Build.VERSION.RELEASE;

    public String dev;//设备唯一号
    public int deviceType;
    public String nettype;//网络类型
    public String timestamp;//时间戳（秒）
    public String ip;//IP地址
    public String pkgName;//包名
    public String pkgVersionCode;//安装包版本号
    public String pkgVersionName;//安装包版本名称
    public String gid;//游戏ID
    public String game_id;//游戏ID
    public String sq_game_id;//shouq game id
    public String pid;//平台ID
    public String sdkVersion;//SDK版本号
    public String guid;
    public String device_plate;//平台名称
    public String pt_code;//promote code： 推广码。推广群体对应单独提供，无推广群体传空字符串
    public String referer;//显示推广渠道： 没有就传空字符串
    public String referer_type;//广告跳转类型。 没有就传空字符串
    public String referer_param;//广告参数 没有就传空字符串
    public String ad_type;//展示广告类型，有多个用","隔开。 没有就传空字符串
    public String ad_param;//广告位置 没有就传空字符串
    public String bid;//广告主 ID 没有就传空字符串
    public String lid;//广告点击 ID 没有就传空字符串
    public String app_param;//app参数 没有就传jhsdk字符串
    public String browser;//浏览器 没有就传空字符串
    public String c_game_id;//渠道游戏id匹配表
    public String sub_game_id;//渠道游戏id匹配表
    public String pt_type;//渠道游戏id匹配方式
    public String fx_c_game_id;//分享渠道游戏id


    /**
     * @param context 上下文
     */
    public GameUBaseParams(Context context) {
        dev = CommonUtils.getUnionDeviceId(context);
        deviceType = DEVICE_TYPE_ANDROID;
        nettype = NetUtil.getNetWorkType(context);
        // Dividing milliseconds by 1000 truncates to whole seconds, so 5,999 ms gives "5".
        timestamp = "" + new Date().getTime() / 1000;
        ip = IpUtils.getIpAddressString();
        pkgName = context.getPackageName();
        pkgVersionCode = CommonUtils.getVersionCode(context);
        pkgVersionName = CommonUtils.getVersionName(context);
        // gid and game_id are both filled with the app ID, so the two always match.
        gid = GameUSDK.getInstance().getAppId();
        game_id = GameUSDK.getInstance().getAppId();
        sq_game_id = GameUSDK.getInstance().getSQGameId();
        pid = GameUSDK.getInstance().getPlatformId();
        sdkVersion = GameUSDKCheckList.SDK_VERSION;
        guid = DataReportManager.getInstance().getGUID();
        device_plate = DataReportManager.getInstance().getDevicePlatform();
        pt_code = DataReportManager.getInstance().getGameChannel().pt_code;
        referer = DataReportManager.getInstance().getGameChannel().referer;
        referer_type = DataReportManager.getInstance().getGameChannel().referer_type;
        referer_param = DataReportManager.getInstance().getGameChannel().referer_param;
        ad_type = DataReportManager.getInstance().getGameChannel().ad_type;
        ad_param = DataReportManager.getInstance().getGameChannel().ad_param;
        bid = DataReportManager.getInstance().getGameChannel().bid;
        lid = DataReportManager.getInstance().getGameChannel().lid;
        // app_param and browser are fixed values here, not read from the channel data.
        app_param = "jhsdk";
        browser = "";
        pt_type = DataReportManager.getInstance().getGameChannel().pt_type;
        c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        // sub_game_id is read from the channel's c_game_id, so it carries the same value as
        // c_game_id.
        sub_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
    }

}
