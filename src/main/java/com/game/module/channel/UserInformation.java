/*
 * Keeps one process-wide record of the SDK's state: the app id, init and login flags, the current
 * user, and a set of device and app strings. initCellPhoneInfo fills most of those strings from
 * helper utilities and the channel configuration file. The rest, such as the app list and the
 * deep-link fields, change only through their setters. Call setAppid before initCellPhoneInfo,
 * since the game id is copied from appid at that moment and is not refreshed later.
 */
package com.game.module.channel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.game.module.libs.net.NetUtil;
import com.game.module.libs.utils.CommonUtils;
import com.game.module.libs.utils.MacAddressUtil;
import com.game.module.libs.utils.PhoneInfo;
import com.game.module.libs.utils.SDKUtil;
import com.game.module.libs.utils.UserInfo;

import java.util.Properties;

/**
 * @Description: 保存用户信息。
 * @ClassName: UserInformation
 */
public class UserInformation {
	/**
	 * Created lazily by getmUser, so it is null only until the first get or after setmUser(null).
	 */
	private UserInfo mUser;
	private String appid;// appid
	private boolean isInit;// 是否初始化
	private boolean isLogin;// 是否已登陆
	private boolean isOpenWXLogin;// 是否开启微信登陆
	private boolean isOpenQQLogin;// 是否开启qq登陆
	private boolean isOpenWBLogin;// 是否开启微博登陆
	/**
	 * The four open-login flags start false, and this class has no setters for them, so their
	 * getters return false.
	 */
	private boolean isOpenThirdPartLogin;// 是否开启第三方登陆
	
	private boolean isDisplayCode = false;  //是否显示激活码
	// 设备与应用数据
	private String data_deviceplate,data_imei, data_package_name, data_androidid, data_ueandroidid,data_device_code,data_activation_code,data_activation_time,
	data_screenresol,data_language, data_mac, data_nettype, data_os_version,data_game_id,data_is_first,data_isdblink,data_deep_link_url,
	data_package_version, data_phone_model, data_publish_platform, data_sdk_version, data_apps;
	private Properties adConfigProperties;
	private static volatile UserInformation instance;
	/**
	 * A zero-length array serves only as the monitor object for getInstance.
	 */
	private static byte[] lock = new byte[0];

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private UserInformation() {
		isInit = false;// 是否初始化
		isLogin = false;// 是否已登陆
		isOpenWXLogin = false;// 是否开启微信登陆
		isOpenQQLogin = false;// 是否开启qq登陆
		isOpenWBLogin = false;// 是否开启微博登陆
		isOpenThirdPartLogin = false;// 是否开启第三方登陆
	}

	/**
	 * Double-checked creation: the second null test inside the lock stops two threads that passed
	 * the first test from each creating an instance. The field is volatile, so no thread sees a
	 * half-built instance.
	 */
	public static UserInformation getInstance() {
		if (null == instance) {
			synchronized (lock) {
				if (null == instance)
					instance = new UserInformation();
			}
		}
		return instance;
	}

	/**
	 * @return 当前用户登陆信息
	 */
	public UserInfo getmUser() {
		// Never returns null: before any user is set, an empty UserInfo is created and kept.
		if (null == mUser)
			mUser = new UserInfo();
		return mUser;
	}

	/**
	 * @param mUser 当前账户信息
	 */
	public void setmUser(UserInfo mUser) {
		this.mUser = mUser;
	}

	/**
	 * Overwrites the device fields on each call. It needs a Context because the helpers and
	 * ChannelManager read from it, and it resets data_is_first to an empty string every time.
	 */
	public void initCellPhoneInfo(Context context) {
		// 手机平台
		data_deviceplate = CommonUtils.getDevicePlate();
		// IMEI
		data_imei = CommonUtils.getDeviceId(context);
		// 包名
		data_package_name = CommonUtils.getPackageName(context);
		// android ID
		data_ueandroidid = CommonUtils.getAndroidID(context);
		// The raw Android ID is kept in data_ueandroidid and its MD5 hash in data_androidid, so
		// the two fields hold different forms of one value.
		data_androidid = CommonUtils.getMd5EncryptionStr(data_ueandroidid);
		// 语言
		data_language = CommonUtils.getSystemLanguage();
		// Mac
		data_mac = MacAddressUtil.getMacAddress(context);
		// 网络类型
		data_nettype = NetUtil.getNetWorkType(context);
		// 手机系统版本
		data_os_version = CommonUtils.getOSVersion();
		// 游戏版本
		data_package_version = CommonUtils.getVersionCode(context);
		// 型号
		data_phone_model = TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replaceAll(" ", "");
		// sdk版本号
		data_sdk_version = ChannelManager.getInstance(context).getGameConfig().getSdkVersion();
		//游戏id
		data_game_id = appid;
		//是否首次进入游戏
		data_is_first = "";
		// Activation code and time come from the PhoneInfo singleton, not from the Context passed
		// in.
		data_activation_code = PhoneInfo.getInstance().getGuid();
		data_device_code = CommonUtils.getUnionDeviceId(context);
		data_activation_time = PhoneInfo.getInstance().getActiveTime();
		data_screenresol = CommonUtils.getScreenResolution(context);
		// Reads the channel configuration file named by IDataConstant. The result may be null,
		// which the next line allows for.
		adConfigProperties = SDKUtil.readPropertites(context, IDataConstant.CONFIG_CHANNEL_NAME);
		// The publish platform is the file's REFERER property. With no file, or a file without
		// that key, it falls back to h5_test.
		data_publish_platform = (adConfigProperties != null) ? adConfigProperties.getProperty("REFERER","h5_test"): "h5_test";
	}

	/**
	 * The app list is set only from outside; initCellPhoneInfo leaves it unchanged.
	 */
	public String getData_apps() {
		return data_apps;
	}

	public void setData_apps(String data_apps) {
		this.data_apps = data_apps;
	}

	public String getData_deviceplate() {
		return data_deviceplate;
	}

	public void setData_deviceplate(String data_deviceplate) {
		this.data_deviceplate = data_deviceplate;
	}

	public String getData_imei() {
		return data_imei;
	}

	public void setData_imei(String data_imei) {
		this.data_imei = data_imei;
	}

	public String getData_package_name() {
		return data_package_name;
	}

	public void setData_package_name(String data_package_name) {
		this.data_package_name = data_package_name;
	}

	public String getData_androidid() {
		return data_androidid;
	}

	public void setData_androidid(String data_androidid) {
		this.data_androidid = data_androidid;
	}

	public String getData_ueandroidid() {
		return data_ueandroidid;
	}

	public void setData_ueandroidid(String data_ueandroidid) {
		this.data_ueandroidid = data_ueandroidid;
	}

	public String getData_language() {
		return data_language;
	}

	public void setData_language(String data_language) {
		this.data_language = data_language;
	}

	public String getData_mac() {
		return data_mac;
	}

	public void setData_mac(String data_mac) {
		this.data_mac = data_mac;
	}

	public String getData_nettype() {
		return data_nettype;
	}

	public void setData_nettype(String data_nettype) {
		this.data_nettype = data_nettype;
	}

	public String getData_os_version() {
		return data_os_version;
	}

	public void setData_os_version(String data_os_version) {
		this.data_os_version = data_os_version;
	}

	public String getData_package_version() {
		return data_package_version;
	}

	public void setData_package_version(String data_package_version) {
		this.data_package_version = data_package_version;
	}

	public String getData_phone_model() {
		return data_phone_model;
	}

	public void setData_phone_model(String data_phone_model) {
		this.data_phone_model = data_phone_model;
	}


	public String getData_publish_platform() {
		return data_publish_platform;
	}

	public void setData_publish_platform(String data_publish_platform) {
		this.data_publish_platform = data_publish_platform;
	}

	public String getData_sdk_version() {
		return data_sdk_version;
	}

	public void setData_sdk_version(String data_sdk_version) {
		this.data_sdk_version = data_sdk_version;
	}

	public String getData_game_id() {
		return data_game_id;
	}

	public void setData_game_id(String data_game_id) {
		this.data_game_id = data_game_id;
	}

	public String getData_is_first() {
		return data_is_first;
	}

	public void setData_is_first(String data_is_first) {
		this.data_is_first = data_is_first;
	}
	
	/**
	 * Both deep-link fields are filled only through these setters, never by initCellPhoneInfo.
	 */
	public String getData_isdblink() {
		return data_isdblink;
	}
	
	public void setData_isdblink(String data_isdblink) {
		this.data_isdblink = data_isdblink;
	}

	public String getData_deep_link_url() {
		return data_deep_link_url;
	}
	
	public void setData_deep_link_url(String data_deep_link_url) {
		this.data_deep_link_url = data_deep_link_url;
	}

	public String getAppid() {
		return appid;
	}

	/**
	 * Call before initCellPhoneInfo. A later change does not reach data_game_id until that method
	 * runs again.
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * Starts false, and this class never sets it itself, so callers change it through setInit.
	 */
	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	/**
	 * Starts false; only setLogin changes it.
	 */
	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isOpenWXLogin() {
		return isOpenWXLogin;
	}

	public boolean isOpenQQLogin() {
		return isOpenQQLogin;
	}

	public boolean isOpenWBLogin() {
		return isOpenWBLogin;
	}

	public boolean isOpenThirdPartLogin() {
		return isOpenThirdPartLogin;
	}

	public boolean isDisplayCode() {
		return isDisplayCode;
	}

	public void setDisplayCode(boolean b) {
		this.isDisplayCode = b;
	}

	public String getData_device_code() {
		return data_device_code;
	}

	public void setData_device_code(String data_device_code) {
		this.data_device_code = data_device_code;
	}

	public String getData_activation_code() {
		return data_activation_code;
	}

	public void setData_activation_code(String data_activation_code) {
		this.data_activation_code = data_activation_code;
	}

	public String getData_activation_time() {
		return data_activation_time;
	}

	public void setData_activation_time(String data_activation_time) {
		this.data_activation_time = data_activation_time;
	}

	public String getData_screenresol() {
		return data_screenresol;
	}

	public void setData_screenresol(String data_screenresol) {
		this.data_screenresol = data_screenresol;
	}

    /**
     * Returns what the last initCellPhoneInfo read or what setAdConfigProperties stored, and can
     * be null.
     */
    public Properties getAdConfigProperties() {
        return adConfigProperties;
    }

    public void setAdConfigProperties(Properties adConfigProperties) {
        this.adConfigProperties = adConfigProperties;
    }
}
