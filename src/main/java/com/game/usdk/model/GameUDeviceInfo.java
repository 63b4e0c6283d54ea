/*
 * Builds a device fingerprint as an ordered map from short keys to values, filled once in the
 * constructor, and serializes it to a single Base64 string. Because the class extends
 * LinkedHashMap, getDeviceInfo emits entries in the order the constructor puts them, so reordering
 * the put calls changes the encoded string. The context must be an Activity, because it is cast to
 * one to read the screen size.
 */
package com.game.usdk.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.module.libs.utils.CommonUtils;
import com.game.module.libs.utils.ApplicationPrefUtils;
import com.game.module.libs.utils.DeviceUUIDFactory;
import com.game.usdk.xutils.tools.utils.ScreenUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：DeviceInfo
 */
public class GameUDeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

    public static final long serialVersionUID = 1L;

    public static final String KEY_IS_CLIENT = "IC";
    public static final String KEY_DEVICEFORM = "DF";
    public static final String KEY_OS_VERSION = "OS";
    public static final String KEY_ACTIVATION_TIME = "AT";
    public static final String KEY_DEVICE_CODE = "DC";
    public static final String KEY_PHONE_MODEL = "PM";
    public static final String KEY_BROWSER = "BW";
    public static final String KEY_ACTIVATION_CODE = "AC";
    public static final String KEY_RESOLUTION = "RL";
    public static final String KEY_PACKAGE_NAME = "PN";
    public static final String KEY_PACKAGE_VERSION = "PV";
    public static final String KEY_SDK_VERSION = "SDKV";
    public static final String KEY_IDFA = "IDFA";
    public static final String KEY_ANDROIDID = "ADID";
    public static final String KEY_UEANDROIDID = "UEADID";
    public static final String KEY_IMEI = "IMEI";
    public static final String KEY_OAID = "OAID";


    public GameUDeviceInfo(Context context) {
        super();
        put(KEY_IS_CLIENT, "1");
        put(KEY_DEVICEFORM, DataReportManager.getInstance().getDevicePlatform());
        put(KEY_OS_VERSION, CommonUtils.getOSVersion());
        put(KEY_ACTIVATION_TIME, ApplicationPrefUtils.getString(context, "db_usdk_game", "key_first_launch_time"));
        put(KEY_DEVICE_CODE, CommonUtils.getUnionDeviceId(context));
        put(KEY_PHONE_MODEL, Build.MODEL);
        put(KEY_BROWSER, "");
        put(KEY_ACTIVATION_CODE, DeviceUUIDFactory.getInstance(context).getDeviceUUID());
        // The resolution is width, an asterisk, then height in pixels, as in 1080*2400. The cast
        // throws ClassCastException when the context is not an Activity.
        put(KEY_RESOLUTION, ScreenUtil.getInstance((Activity) context).getPxWidth() + "*"
                + ScreenUtil.getInstance((Activity) context).getPxHeight());
        put(KEY_PACKAGE_NAME, context.getPackageName());
        put(KEY_PACKAGE_VERSION, CommonUtils.getVersionName(context));
        put(KEY_SDK_VERSION, GameUSDKCheckList.SDK_VERSION);
        put(KEY_IDFA, "");
        put(KEY_UEANDROIDID, CommonUtils.getAndroidID(context));
        // ADID holds the MD5 of the Android ID, while UEADID holds the raw value.
        put(KEY_ANDROIDID, CommonUtils.getMd5EncryptionStr(CommonUtils.getAndroidID(context)));
        put(KEY_IMEI, CommonUtils.getDeviceId(context));
        put(KEY_OAID, DataReportManager.getInstance().getOAID());
    }

    /**
     * Joins the entries as key=value pieces, each followed by a pipe, then drops the last pipe and
     * Base64-encodes the bytes without line breaks. A null value becomes an empty string. Example:
     * IC=1 and an empty BW give "IC=1|BW=|", trimmed to "IC=1|BW=". The trim needs at least one
     * entry, which the constructor's seventeen puts provide.
     */
    public String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : entrySet()) {
            String key = entry.getKey();
            String values = "";
            if (entry.getValue() != null) {
                values = entry.getValue().toString();
            }
            sb.append(key + "=" + values + "|");
        }
        String result = sb.toString();
        result = result.substring(0, sb.toString().length() - 1);
        // getBytes uses the platform default charset.
        return Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
    }

}
