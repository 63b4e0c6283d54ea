/*
 * Builds the flat string map of device, app, game and channel fields sent with server requests.
 * Because the class is a HashMap, each later put for a key replaces the earlier value, so the
 * order of puts decides which source wins: device data first, then channel data, then the caller's
 * Bundle. toString renders the map as a JSON object, and createJson builds a JSON string from
 * alternating keys and values.
 */
package com.game.module.channel;

import android.content.Context;
import android.os.Bundle;

import com.game.module.libs.utils.CommonUtils;
import com.game.module.libs.utils.PhoneInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpEntity extends HashMap<String, String> implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public static final String DATA_REFERER = "REFERER";
	
	/** 传递数据的Map **/
	public HttpEntity(final Context context, final Bundle data) {
		super();
		put(IDataConstant.DATA_PACKAGE_NAME, PhoneInfo.getInstance().getPackageName());
		put(IDataConstant.DATA_MAC, PhoneInfo.getInstance().getMAC());
		put(IDataConstant.DATA_PACKAGE_VERSION, PhoneInfo.getInstance().getVersionCode());
		put(IDataConstant.DATA_PUBLISH_PLATFORM, PhoneInfo.getInstance().getPublishPlatform());
		put(IDataConstant.DATA_PHONE_MODEL, PhoneInfo.getInstance().getDeviceType());
		put(IDataConstant.DATA_ANDROID_ID, PhoneInfo.getInstance().getDeviceID());
		put(IDataConstant.DATA_UE_ANDROID_ID, PhoneInfo.getInstance().getUeDeviceID());
		put(IDataConstant.DATA_IMEI, PhoneInfo.getInstance().getIMEI());
		put("IDFA", "");
		put(IDataConstant.DATA_NETTYPE, PhoneInfo.getInstance().getNetType());
		put(IDataConstant.DATA_THIRDPLATFORM, PhoneInfo.getInstance().getThirdPlatform());
		put(IDataConstant.DATA_LANGUAGE, CommonUtils.getSystemLanguage());
		put(IDataConstant.DATA_OS_VERSION, CommonUtils.getOSVersion());
		put(IDataConstant.DATA_SDK_VERSION, CommonUtils.getSDKVersion());
		put(IDataConstant.DATA_PTCODE, PhoneInfo.getInstance().getPtcode());
		put(IDataConstant.DATA_DEVICEPLATE, "android");
		put(IDataConstant.DATA_BROWSER, "");
		// A missing channel record is replaced by a fresh ChannelInfo, so the channel puts below
		// still run instead of failing on null.
		ChannelInfo channelInfo = ChannelManager.getInstance(context).getChannelInfo();
		if (null == channelInfo) {
			channelInfo = new ChannelInfo();
		}

		put(IDataConstant.DATA_GAME_ID, ChannelManager.getInstance(context).getGameConfig().getGameId());
		// Prefixes the game id, so a game id of 1001 gives android.game.1001.
		put("SUB_GAME_ID", "android.game." + ChannelManager.getInstance(context).getGameConfig().getGameId());
		// 渠道信息覆盖上面的 PT_CODE
		put(IDataConstant.DATA_PLATFORM, channelInfo.getPlatForm());
		put(IDataConstant.DATA_PTCODE, channelInfo.getPtCode());
		put(IDataConstant.DATA_REFERER_TYPE, channelInfo.getRefererType());
		put(IDataConstant.DATA_REFERER, channelInfo.getReferer());
		put(IDataConstant.DATA_REFERER_PARAM, channelInfo.getRefererParam());
		put(IDataConstant.DATA_ADPARAM, channelInfo.getAdParam());
		put(IDataConstant.DATA_ADTYPE, channelInfo.getAdType());
		
		put(IDataConstant.DATA_ACTIVATION_CODE, PhoneInfo.getInstance().getGuid());
		put(IDataConstant.DATA_DEVICE_CODE, PhoneInfo.getInstance().getDeviceCode());
		put(IDataConstant.DATA_ACTIVATION_TIME, PhoneInfo.getInstance().getActiveTime());
		put(IDataConstant.DATA_LAUNCH_TIME, CommonUtils.getTime());
		put(IDataConstant.DATA_SCREENRESOL, PhoneInfo.getInstance().getScreenRatio());
		put(IDataConstant.DATA_IS_FIRST, PhoneInfo.getInstance().getIsFirstLaunch());
		put("SERIAL_NUMBER", CommonUtils.getSimSerialNumber());

		// Runs last, so caller keys override every default above. Bundle.getString yields null for
		// non-string values, so those, like null or empty strings, are stored as an empty string.
		for (String key : data.keySet()) {
			String value = data.getString(key);
			if (null != value && !value.isEmpty())
				put(key, value);
			else
				put(key, "");
		}
	}
	
	/** 将成对的键值参数转换为JSON字符串，参数个数为奇数时返回空对象 **/
	protected static String createJson(final Object...objects) {
		final int len = objects.length;
		final JSONObject object = new JSONObject();
		// An odd count means a key has no value, so the whole input is dropped and {} is returned.
		if (len % 2 != 0)
			return object.toString();
		try {
			for (int i = 0; i < len / 2; ++i) {
				// Pair i takes element 2i as key and element 2i+1 as value, so ("a", 1, "b", 2)
				// gives {"a":1,"b":2}. putOpt skips a pair whose value is null.
				object.putOpt(String.valueOf(objects[i * 2]), objects[i * 2 + 1]);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
	
	@Override
	public String toString() {
		if (isEmpty())
			return "{}";
		final JSONObject object = new JSONObject();
		for (Map.Entry<String, String> entry : entrySet()) {
			final String key = entry.getKey();
			final Object value = entry.getValue();
			try {
				// A null value makes put drop the key, so such fields are absent from the JSON
				// rather than null. Key order follows the HashMap, not insertion order.
				object.put(key, value);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		return object.toString();
	}
	
}
