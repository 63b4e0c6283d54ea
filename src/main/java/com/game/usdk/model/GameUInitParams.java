/*
 * Gathers the parameters sent with the init request into public fields, each set once in the
 * constructor. The user ID, platform user ID and token come from the current GameUSDK user, device
 * and package facts from the utility classes, and channel-matching, referral and ad fields from
 * DataReportManager's channel data. User values are copied at construction, so a login after the
 * instance is built is not reflected in it.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.ChannelUtil;
import com.game.usdk.xutils.IpUtils;
import com.game.module.libs.net.NetUtil;
import com.game.module.libs.utils.CommonUtils;

import java.util.Date;

/**
 * @desc 描述：初始化请求参数
 */
public class GameUInitParams {

    static public int DEVICE_TYPE_ANDROID = 1;
    static public int DEVICE_TYPE_IOS = 2;

    public String deviceNum;//设备唯一号
    public int deviceType;
    public String network;//网络类型
    public String timestamp;//时间戳（秒）
    public String ip;//IP地址
    public String packageName;//包名
    public String versionCode;//安装包版本号
    public String versionName;//安装包版本名称
    public String gameId;//游戏ID
    public String pid;//平台ID
    public String channel;//渠道ID
    public String sdkVersion;//SDK版本号
    public String uid;//用户的唯一ID
    public String puid;//用户的唯一ID
    public String token;//用户的登录Token
    public String os;//客户端操作系统(固定参数:1安卓; 2iOS)
    public String c_game_id;//渠道游戏id匹配表
    public String fx_c_game_id;//分享渠道游戏id
    public String referer;//显示推广渠道
    public String referParams;// 跳转参数，拉起参数

    public String adParams;//广告参数

    /**
     * @param context 上下文
     */
    public GameUInitParams(Context context) {
        // os is the text "1" for Android, kept apart from the int deviceType set below.
        this.os = "1";
        // getGameUser() is dereferenced directly, so a user object must exist before construction.
        this.uid = GameUSDK.getInstance().getGameUser().getUid();
        this.puid = GameUSDK.getInstance().getGameUser().getPuid();
        this.token = GameUSDK.getInstance().getGameUser().getToken();
        this.deviceNum = CommonUtils.getUnionDeviceId(context);
        this.deviceType = DEVICE_TYPE_ANDROID;
        this.network = NetUtil.getNetWorkType(context);
        // The timestamp is in whole seconds, truncated as in the base parameters.
        this.timestamp = "" + new Date().getTime() / 1000;
        this.ip = IpUtils.getIpAddressString();
        this.packageName = context.getPackageName();
        this.versionCode = CommonUtils.getVersionCode(context);
        this.versionName = CommonUtils.getVersionName(context);
        this.gameId = GameUSDK.getInstance().getAppId();
        this.pid = GameUSDK.getInstance().getPlatformId();
        this.channel = ChannelUtil.getChannel(context);
        this.sdkVersion = GameUSDKCheckList.SDK_VERSION;
        this.c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        this.fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
        this.referer = DataReportManager.getInstance().getGameChannel().referer;
        // Names differ from the channel's fields: referParams takes referer_param and adParams
        // takes ad_param.
        this.referParams = DataReportManager.getInstance().getGameChannel().referer_param;
        this.adParams = DataReportManager.getInstance().getGameChannel().ad_param;


    }

}
