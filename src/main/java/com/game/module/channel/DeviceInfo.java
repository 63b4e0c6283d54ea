/*
 * Collects device and app fields from UserInformation into an ordered map under short keys and
 * encodes them as one Base64 string. The constructor fills sixteen entries in a fixed order.
 * getDeviceInfo joins them as key=value pairs separated by | before encoding.
 */
package com.game.module.channel;

import android.util.Base64;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

    public static final long serialVersionUID = 1L;

    public static final String KEY_UEANDROIDID = "UEADID";
    public static final String KEY_ANDROIDID = "ADID";
    public static final String KEY_IDFA = "IDFA";
    public static final String KEY_ACTIVATION_CODE = "AC";
    public static final String KEY_ACTIVATION_TIME = "AT";
    public static final String KEY_DEVICE_CODE = "DC";
    public static final String KEY_DEVICEFORM = "DF";
    public static final String KEY_OS_VERSION = "OS";
    public static final String KEY_PHONE_MODEL = "PM";
    public static final String KEY_IS_CLIENT = "IC";
    public static final String KEY_PACKAGE_VERSION = "PV";
    public static final String KEY_RESOLUTION = "RL";
    public static final String KEY_BROWSER = "BW";
    public static final String KEY_PACKAGE_NAME = "PN";
    public static final String KEY_IMEI = "IMEI";
    public static final String KEY_SDK_VERSION = "SDKV";

    /**
     * LinkedHashMap keeps these entries in insertion order, so unless IC or DF is removed the
     * encoded text starts with IC=1|DF=android|. IDFA and BW are always put as empty strings here.
     */
    public DeviceInfo() {
        put(KEY_IS_CLIENT, "1");
        put(KEY_DEVICEFORM, "android");
        put(KEY_OS_VERSION, UserInformation.getInstance().getData_os_version());
        put(KEY_ACTIVATION_TIME, UserInformation.getInstance().getData_activation_time());
        put(KEY_DEVICE_CODE, UserInformation.getInstance().getData_device_code());
        put(KEY_PHONE_MODEL, UserInformation.getInstance().getData_phone_model());
        put(KEY_BROWSER, "");
        put(KEY_ACTIVATION_CODE, UserInformation.getInstance().getData_activation_code());
        put(KEY_RESOLUTION, UserInformation.getInstance().getData_screenresol());
        put(KEY_PACKAGE_NAME, UserInformation.getInstance().getData_package_name());
        put(KEY_PACKAGE_VERSION, UserInformation.getInstance().getData_package_version());
        put(KEY_SDK_VERSION, UserInformation.getInstance().getData_sdk_version());
        put(KEY_IDFA, "");
        put(KEY_ANDROIDID, UserInformation.getInstance().getData_androidid());
        put(KEY_UEANDROIDID, UserInformation.getInstance().getData_ueandroidid());
        put(KEY_IMEI, UserInformation.getInstance().getData_imei());
    }

    public String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values are written as empty text, giving a pair such as IMEI= rather than
            // IMEI=null.
            if (value == null) {
                value = "";
            }
            sb.append(key).append("=").append(value).append("|");
        }

        String deviceInfo = sb.toString();
        // Drops the trailing | left by the loop before encoding. On an empty map, length()-1 is -1
        // and substring throws; the constructor's sixteen entries prevent this unless they are
        // cleared. getBytes uses the platform default charset, and NO_WRAP keeps the result on one
        // line.
        return Base64.encodeToString(deviceInfo.substring(0, deviceInfo.length() - 1).getBytes(), Base64.NO_WRAP);
    }
}
