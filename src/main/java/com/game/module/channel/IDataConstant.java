/*
 * Holds the shared string constants of the channel module: upper-case field names for device, app
 * and tracking data in request maps, lower-case names for player role fields, a few request option
 * names, and the name of the channel configuration file. Classes use them by qualified name, as
 * HttpEntity does, so changing a value changes the key the server receives.
 */
package com.game.module.channel;

public interface IDataConstant {

	// ================== 服务器请求用到的数据 ==================
	public static final String DATA_APPS = "APPS";
	public static final String DATE_REPORT_KEY = "YOUR_REPORT_KEY";
	/**
	 * HttpEntity fills this key with the fixed value android.
	 */
	public static final String DATA_DEVICEPLATE = "DEVICEFORM";
	public static final String DATA_IMEI = "IMEI";
	public static final String DATA_PACKAGE_NAME = "PACKAGE_NAME";
	public static final String DATA_ANDROID_ID = "ANDROIDID";
	public static final String DATA_UE_ANDROID_ID = "UEANDROIDID";
	public static final String DATA_LANGUAGE = "LANGUAGE";
	public static final String DATA_MAC = "MAC";
	public static final String DATA_NETTYPE = "NET_TYPE";
	public static final String DATA_OS_VERSION = "OS_VERSION";
	public static final String DATA_PACKAGE_VERSION = "PACKAGE_VERSION";
	public static final String DATA_PHONE_MODEL = "PHONE_MODEL";
	public static final String DATA_PUBLISH_PLATFORM = "PUBLISH_PLATFORM";
	public static final String DATA_SDK_VERSION = "SDK_VERSION";
	public static final String DATA_GAME_ID = "GAME_ID";
	public static final String DATA_GAME_KEY = "GAME_KEY";
	public static final String DATA_IS_FIRST = "IS_FIRSTLAUNCH";

	public static final String DATA_LAUNCH_GAME = "LAUNCH_GAME";
	// 统计代码数据字段
	public static final String DATA_BROWSER = "BROWSER";
	public static final String DATA_PLATFORM = "PLAT_FORM";
	public static final String DATA_PTCODE = "PT_CODE";
	public static final String DATA_THIRDPLATFORM = "THIRD_PLATFORM";
	public static final String DATA_REFERER_TYPE = "REFERER_TYPE";
	/**
	 * Same string as HttpEntity.DATA_REFERER and as the property UserInformation reads from the
	 * channel config file, so all three depend on this one value.
	 */
	public static final String DATA_REFERER = "REFERER";
	public static final String DATA_REFERER_PARAM = "REFERER_PARAM";
	public static final String DATA_ADPARAM = "AD_PARAM";
	public static final String DATA_ADTYPE = "AD_TYPE";
	
	public static final String DATA_ACTIVATION_CODE = "ACTIVATION_CODE";  //激活码
	public static final String DATA_DEVICE_CODE = "DEVICE_CODE";
	public static final String DATA_ACTIVATION_TIME = "ACTIVATION_TIME";  //激活时间
	public static final String DATA_LAUNCH_TIME = "LAUNCH_TIME";
	/**
	 * The key text is RESOLUTION; HttpEntity stores the screen ratio under it.
	 */
	public static final String DATA_SCREENRESOL = "RESOLUTION";

	// 用户数据字段
	public static final String SERVERID = "serverId";
	/**
	 * Player role fields use lower camel case, unlike the upper-case device keys above.
	 */
	public static final String ROLENAME = "roleName";
	public static final String ROLELEVEL = "roleLevel";
	public static final String VIPLEVEL = "vipLevel";
	public static final String BALANCE = "balance";
	public static final String ROLEID = "roleId";
	public static final String SERVERNAME = "serverName";

	public static final String AJAX = "ajax";
	public static final String CALLBACK = "callback";
	public static final String DATATYPE = "dataType";

	// 渠道配置文件名
	public static final String CONFIG_CHANNEL_NAME = "sq_channel.cfg";
}
