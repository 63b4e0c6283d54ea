/*
 * Holds process-wide device, app and account state in one lazily created instance.
 * initCellPhoneInfo(Context) must run first: it fills the device fields and saves ctx. getGuid,
 * getActiveTime, getIsFirstLaunch and getScreenRatio all dereference ctx, so calling them earlier
 * throws NullPointerException. Most other members are plain getters and setters that callers fill.
 * Three values persist in the "63DATA" preferences file, and getDeviceCode hashes fields that
 * initialization sets.
 */
package com.game.module.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.game.module.libs.net.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PhoneInfo {

    private static volatile PhoneInfo instance;
    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];

    /***
     * @Description: Singleton Instance
     * @return：ref
     */
    public static PhoneInfo getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PhoneInfo();
                }
            }
        }
        return instance;
    }

    public void setIMEI(String IMEI) {
        // Overwrites the value that initCellPhoneInfo read from TelephonyManager.
        this.IMEI = IMEI;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    //deeplink URL
    private String deepLinkURL;

    public String getDeepLinkURL() {
        return deepLinkURL;
    }

    public void setDeepLinkURL(String deepLinkURL) {
        this.deepLinkURL = deepLinkURL;
    }

    public String getVersionCode() {
        return versionCode;
    }

    //userId
    private String userId;

    //displayName 名称
    private String displayName;

    //timeStamp
    private String timeStamp;

    //用户是否登录
    private boolean loginStatus;

    //用户名称
    private String userName;

    //用户邮箱
    private String userEmail;

    //app拉取的渠道号
    private String ThirdPlatform;

    public String getThirdPlatform() {
        return ThirdPlatform;
    }

    public void setThirdPlatform(String ThirdPlatform) {
        this.ThirdPlatform = ThirdPlatform;
    }

    //设备类型
    private String DeviceType;

    //ue生成的设备唯一识别码
    private String ueDeviceID;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    //gpid
    private String gpid;

    //设备ID
    private String DeviceID;

    //IMEI信息
    private String IMEI;

    //设备UUID
    private String Apps;

    //MAC地址
    private String MAC;

    //设备网络类型
    private String NetType;

    //facebookid
    private String fbuserId;

    private String fbuserName;

    //app版本号
    private String versionCode;

    //pt_code
    private String Ptcode;

    //包名
    private String packageName;

    //投放渠道
    private String Advertiser;

    //游戏渠道号
    private String PublishPlatform;

    //是否为首次启动游戏
    private int firstRunFlag;//0:非首次启动,1:首次启动

    //是否为deeplinkURL启动游戏
    private int deeplinkFlag;//0:正常启动,1:deeplinkURL启动

    //绑定信息
    private String BINDING_USER;

    //登录账号
    private String LOGIN_ACCOUNT = "";

    //是否绑定过账号
    private boolean isBind;

    //系统语言
    private String appLanguage;

    /**
     * @return
     * @Description: IMEI
     */
    public String getIMEI() {
        return IMEI;
    }

    /**
     * @return Apps
     */
    public String getApps() {
        return Apps;
    }

    /**
     * @return String userId
     * @Description: Obtain UserID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId set current userid
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return String timeStamp
     * @Description: 时间戳
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * @param timeStamp set current user timeStamp;
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * NetType
     * 获取网络类型
     */
    public String getNetType() {
        return NetType;
    }

    /**
     * @return String DeviceType
     * @Description: 获取设备类型
     */
    public String getDeviceType() {
        return DeviceType;
    }

    /**
     * ueDeviceID
     */
    public String getUeDeviceID() {
        return ueDeviceID;
    }

    /**
     * @param ueDeviceID
     */
    public void setUeDeviceID(String ueDeviceID) {
        this.ueDeviceID = ueDeviceID;
    }

    /**
     * @return MAC address
     * @Description: MAC address
     */
    public String getMAC() {
        return MAC;
    }

    /**
     * @return String Advertiser
     */
    public String getAdvertiser() {
        return Advertiser;
    }

    /**
     * @return String PublishPlatform
     */
    public String getPublishPlatform() {
        return PublishPlatform;
    }

    /**
     * @return facebook userid
     * @Description: get facebook userid
     */
    public String getFbuserId() {
        return fbuserId;
    }

    /**
     * @param fbuserId set fbuserid
     */
    public void setFbuserId(String fbuserId) {
        this.fbuserId = fbuserId;
    }

    /**
     * @return fbuserName
     * @Description: 获取facebook用户名称
     */
    public String getFbuserName() {
        return fbuserName;
    }

    /**
     * @param fbuserName set currnet facebook userName
     */
    public void setFbuserName(String fbuserName) {
        this.fbuserName = fbuserName;
    }

    //game_id
    private String GameId;

    private String GameCode;

    /**
     * @return GameId
     */
    public String getGameId() {
        return GameId;
    }

    /**
     * @return Ptcode
     * @Description: get Product编号
     */
    public String getPtcode() {
        return Ptcode;
    }

    /**
     * @return packageName
     * @Description: 获取当前游戏包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return int
     * @Description: 是否第一次启动游戏
     */
    public int getFirstRunFlag() {
        return firstRunFlag;
    }

    /**
     * @param flag (“0”：非首次启动、“1”：首次启动)
     */
    public void setFirstRunFlag(int flag) {
        this.firstRunFlag = flag;
    }

    /**
     * @return int
     * @Description: 获取是否由deeplinkURL启动游戏标志
     */
    public int getDeeplinkFlag() {
        return deeplinkFlag;
    }

    /**
     * @param flag (0：正常启动游戏、1：deeplinkURL启动游戏)
     */
    public void setDeeplinkFlag(int flag) {
        this.deeplinkFlag = flag;
    }

    /**
     * @return String DEVICE_ID
     */
    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getBINDING_USER() {
        return BINDING_USER;
    }

    public String getLOGIN_ACCOUNT() {
        return LOGIN_ACCOUNT;
    }

    public void setDeeplinkType(int flag) {
        // Writes the same deeplinkFlag field as setDeeplinkFlag.
        this.deeplinkFlag = flag;
    }

    public void setBINDING_USER(String BINDING_USER) {
        this.BINDING_USER = BINDING_USER;
    }

    public void setLOGIN_ACCOUNT(String LOGIN_ACCOUNT) {
        this.LOGIN_ACCOUNT = LOGIN_ACCOUNT;
    }

    /**
     * @return Guid
     * @Description: 获取本地保存的guid，不存在时生成并保存
     */
    public String getGuid() {
        // Reads preferences on every call. When "GUID" is empty, a new random UUID is stored with
        // commit, which writes synchronously before returning. Later calls then return that stored
        // value, which is also cached in Guid.
        SharedPreferences prefs = ctx.getSharedPreferences("63DATA", Context.MODE_PRIVATE);
        String guid = prefs.getString("GUID", "");
        if (guid == null || guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("GUID", guid);
            editor.commit();
        }
        Guid = guid;
        return Guid;
    }

    /**
     * @return String
     * @Description: 获取激活时间，首次调用时记录当前时间
     */
    public String getActiveTime() {
        SharedPreferences prefs = ctx.getSharedPreferences("63DATA", Context.MODE_PRIVATE);
        // The first call stores the current epoch seconds from CommonUtils.getTime, and every
        // later call returns that stored value. apply writes the value asynchronously.
        String activeTime = prefs.getString("ACTIVETIME", "");
        if (TextUtils.isEmpty(activeTime)) {
            activeTime = CommonUtils.getTime();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ACTIVETIME", activeTime);
            editor.apply();
        }
        return activeTime;
    }

    /**
     * @return String
     * @Description: 当天首次启动返回 "1"，否则返回 "0"
     */
    public String getIsFirstLaunch() {
        SharedPreferences prefs = ctx.getSharedPreferences("63DATA", Context.MODE_PRIVATE);
        String lastLaunch = prefs.getString("LASTLAUNCH", "");
        // The date is formatted in the default time zone. The first call on a given day stores
        // that date and returns "1", and later calls the same day return "0". Each call has this
        // side effect, so a second check in one launch already reads "0".
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (lastLaunch.equals(today)) {
            return "0";
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LASTLAUNCH", today);
        editor.apply();
        return "1";
    }

    public String getDeviceCode() {
        // Concatenation turns null fields into the text "null", so before initialization the hash
        // is still taken, over that text.
        return MD5Util.getMd5(IMEI + ueDeviceID + SerialNum);
    }

    private String SerialNum;

    private String Guid;
    private String webviewToken;

    private String screenRatio;

    //设备分辨率
    public String getScreenRatio() {
        // Recomputes the resolution from ctx on every call and overwrites the cached field.
        screenRatio = CommonUtils.getScreenResolution(ctx);
        return screenRatio;
    }

    /**
     * @return String
     * @Description: 获取webview token
     */
    public String getWebviewToken() {
        return webviewToken;
    }

    /**
     * @param token
     * @Description:设置 token
     */
    private void setWebviewToken(String token) {
        this.webviewToken = token;
    }

    /**
     * @param displayName
     * @Description:设置 displayName
     */
    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private String serverId;

    /**
     * @return String
     * @Description: 获取当前游戏服务器id
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * @param serverId
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * @return String
     */
    public String getCustomUserId() {
        return customUserId;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    /**
     * @return String
     */
    public String getDisplayName() {
        return displayName;
    }

    //customUserId
    private String customUserId;

    /**
     * 获取用户的登录状态
     */
    public boolean getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return isBind
     */
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
        // Each change is logged through Logger.d, subject to its debug and level settings.
        Logger.d("obtain current bind status:" + isBind);
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }


    private Context ctx;

    /***
     * @Description: 初始化手机基本信息
     */
    public void initCellPhoneInfo(Context ctx) {
        // The Context is kept for the preference-backed getters and getScreenRatio.
        this.ctx = ctx;
        DeviceType = CommonUtils.getDeviceType();
        ueDeviceID = CommonUtils.getAndroidID(ctx);
        // If getAndroidID returned null, getMd5 catches the NullPointerException and DeviceID
        // becomes "".
        DeviceID = MD5Util.getMd5(ueDeviceID);
        // Becomes "" when phone-state permission is missing, because getDeviceId swallows the
        // exception.
        IMEI = CommonUtils.getDeviceId(ctx);
        MAC = MacAddressUtil.getMacAddress(ctx);
        NetType = NetUtil.getNetWorkType(ctx);
        // A new factory still shares the static uuid, so Apps matches the fallback that
        // CommonUtils.getUnionDeviceId reads through the singleton.
        Apps = new DeviceUUIDFactory(ctx).getDeviceUUID().toString();
        // Ptcode and GameId are fixed here and have no setters.
        Ptcode = "63";
        versionCode = CommonUtils.getVersionCode(ctx);
        GameId = "1";
        packageName = ctx.getPackageName();
        // SerialNum comes from Build.SERIAL and is read only by getDeviceCode.
        SerialNum = CommonUtils.getSimSerialNumber();
    }
}
