/*
 * Static helpers that read device, app, locale and screen facts and return them as strings, plus
 * MD5 hex hashing and a short toast. Several of the readers catch their own exceptions and return
 * an empty string, or "0" for the version code, so callers still get a value when a permission or
 * lookup fails. getUnionDeviceId joins getDeviceId, getAndroidID and getSimSerialNumber into one
 * string and hashes it with getMd5EncryptionStr. If hashing gives an empty string, it falls back
 * to the UUID that DeviceUUIDFactory keeps in preferences.
 */
package com.game.module.libs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class CommonUtils {

    public static final String TAG = "CommonUtils";

    /**
     * Lowercase hex digits indexed by a 4-bit value from 0 to 15; toHexString looks up each nibble
     * here.
     */
    private static char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};


    /**
     * Epoch time in milliseconds as a decimal string, whereas getTime returns whole seconds.
     */
    public static String getSystemTimeMillis(){
        return String.valueOf(System.currentTimeMillis());
    }


    /**
     * Reads the asset line by line, and each line containing "publishChannel" overwrites the
     * result, so the last matching line wins. A missing asset or a read error prints the stack
     * trace and returns "". Closing the reader in try-with-resources also closes the asset stream
     * under the BufferedReader.
     */
    public static String getpublishPlatformFromAssets(String fileName, Context context) {
        String publishChannel = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName))) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Log.d("getFromAssets", "line:" + line);
                if (line.contains("publishChannel")) {
                    // Keeps the trimmed text after the first '=', so "publishChannel = abc" gives
                    // "abc". With no '=', indexOf returns -1 and substring(0) keeps the whole
                    // trimmed line.
                    publishChannel = line.substring(line.indexOf("=") + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publishChannel;
    }



    public static boolean checkPermission(Context context, String permission) {
        // Is true if either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /***
     * @Description: 获取deviceId
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context ctx) {
        String deviceId = "";
        // Any exception, such as a SecurityException without phone-state permission, is swallowed,
        // and a null from the service is also mapped to "". In both cases the result is "".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    /***
     * @Description: 获取device唯一标识UID
     */
    public static String getUnionDeviceId(Context ctx) {
        String unionDeviceId = "";
        // String concatenation turns a null piece into the text "null", so the input is never
        // empty and a successful digest is always 32 hex characters. Only an exception inside the
        // digest leaves "", which triggers the fallback below.
        unionDeviceId = getMd5EncryptionStr(getDeviceId(ctx) + getAndroidID(ctx) + getSimSerialNumber());
        if (TextUtils.isEmpty(unionDeviceId)) {
            // The fallback UUID is read from or stored in preferences by DeviceUUIDFactory, so it
            // stays the same across launches.
            unionDeviceId = String.valueOf(DeviceUUIDFactory.getInstance(ctx).getDeviceUUID());
        }
        // Printed only when Logger debug is on and its level is at or below INFO.
        Logger.i("getUnionDeviceId:" + unionDeviceId);
        return unionDeviceId;
    }

    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }


    /***
     * @Description: 获取应用版本 versionCode
     */
    public static String getVersionCode(Context ctx) {
        String versionCode = "";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Only NameNotFoundException is caught here, and that case yields "0". Other
            // exceptions propagate to the caller.
            versionCode = String.valueOf(0);
        }
        return versionCode;
    }

    /***
     * @Description: 获取应用版本 versionName
     */
    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * @Description: 获取系统语言 ("en")
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /***
     * @Description: 获取系统国家 ("US")
     */
    public static String getSystemCountry() {
        return Locale.getDefault().getCountry();
    }

    /***
     * @Description: 获取系统版本 ("6.0")
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /***
     * @Description: 获取手机SDK版本号 ("23")
     */
    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }


    /***
     * @Description: 获取设备型号 ("HUAWEI MLA-AL10")
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /***
     * @Description: 获取设备Serial编号
     */
    public static String getSimSerialNumber() {
        // Returns Build.SERIAL, the build serial of the device; nothing is read from the SIM.
        return Build.SERIAL;
    }

    /***
     * @Description: 获取android ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String android_id = "";
        try {
            // Settings.Secure.getString returns null when the setting is absent, and that null is
            // passed on. A thrown exception is logged through Logger.d and leaves "".
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            Logger.d("--------------getAndroidID--------Exception------" + ex.getMessage());
        }
        return android_id;
    }

    /***
     * @Description: 获取时间戳
     */
    public static String getTime() {
        long nowTime = System.currentTimeMillis();
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345".
        return String.valueOf(nowTime / 1000);
    }

    /***
     * @Description: 显示Toast
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Description: 获取GoogleAdvertisingId
     */
    public static String getGoogleAdvertisingId(Context ctx) {
        String adId = "";
        try {
            // Class.forName throws ClassNotFoundException rather than returning null, so a missing
            // Play services ads library ends in the catch block below and returns "". getPlayAdId
            // is found on a helper class loaded by name and invoked through reflection with ctx as
            // its only argument.
            if (Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient") != null) {
                Class<?> apiClass = Class.forName("com.atlas.gamesdk.util.GoogleAdvertisingApi");
                Method getAdIdMethod = apiClass.getDeclaredMethod("getPlayAdId", new Class[]{Context.class});
                adId = (String) getAdIdMethod.invoke(apiClass, new Object[]{ctx});
            }
        } catch (Exception e) {
            Logger.d("google-play-services_lib not available" + e.getMessage());
        }
        return adId;
    }

    /**
     * Hashes the bytes of the string in the platform default charset and returns 32 lowercase hex
     * characters. Any exception, including a NullPointerException for null input, returns "".
     */
    public static String getMd5EncryptionStr(String plainText) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            resultString = toHexString(md.digest());
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * Same as the one-argument form, except that an unknown charset name throws
     * UnsupportedEncodingException, which is caught and returns "".
     */
    public static String getMd5EncryptionStr(String plainText, String charset) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes(charset));
            resultString = toHexString(md.digest());
        } catch (Exception e) {
        }
        return resultString;
    }

    private static String toHexString(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xf0 before the unsigned shift keeps a negative byte from
            // sign-extending. For example, 0xA7 (-89) gives index 10 and then 7, written as "a7",
            // high nibble first.
            sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
            sb.append(hexChar[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * @Description: 获取Device分辨率 "1080x1920"
     */
    public static String getScreenResolution(Context ctx) {
        String result = "";
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics 仅在 API 17 及以上可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealMetrics counts the full display, system bars included, while getMetrics on
            // older releases reports only the app's usable area. Nothing here catches errors, so
            // ctx must be able to supply a WindowManager.
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        result = String.valueOf(dm.widthPixels) + "x" + String.valueOf(dm.heightPixels);
        return result;
    }

    /**
     * @Description: 获取device时区 "中国标准时间"
     */
    public static String getTimeZone() {
        // Uses the long, non-daylight name in the default locale, so the text changes with the
        // device language.
        return TimeZone.getDefault().getDisplayName();
    }

    /**
     * @Description: 获取GUID
     */
    public static String getGUID() {
        // Returns a new random UUID on every call and never stores it, unlike PhoneInfo.getGuid.
        return UUID.randomUUID().toString();
    }

    /**
     * @Description: 获取设备平台 【android】
     */
    public static String getDevicePlate() {
        return "android";
    }
}
