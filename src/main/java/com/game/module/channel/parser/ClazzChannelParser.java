package com.game.module.channel.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.module.channel.ChannelInfo;

/**
 * From static fields of a class looked up by name to Parser Channel info.
 * <p/>
 * Note:
 * 1.the class and its fields must be kept from obfuscation
 * 2.the field names should be consistent with the channel keys
 */
public class ClazzChannelParser extends BaseChannelParser {
    private String mClazzPackageName;

    /**
     * @param context
     * @param clazzPackageName fully qualified class name
     */
    public ClazzChannelParser(Context context, String clazzPackageName) {
        mContext = context;
        mClazzPackageName = clazzPackageName;

    }

    @Override
    public ChannelInfo parseChannel() {
        Log.i("ChannelManager", "parseChannel :" + this.getClass()
                .getSimpleName());

        ChannelInfo mChannelInfo = new ChannelInfo();
        if (TextUtils.isEmpty(mClazzPackageName)) {
            Log.e("ChannelManager", "parseChannel error! clazzPackageName not set,please check!");
            return mChannelInfo;
        }

        // Each field is read as a static field whose name is the channel key; a missing field
        // yields an empty string, not a default.
        mChannelInfo.setReferer(getValue("REFERER"));
        mChannelInfo.setRefererType(getValue("REFERER_TYPE"));
        mChannelInfo.setRefererParam(getValue("REFERER_PARAM"));
        mChannelInfo.setAdType(getValue("AD_TYPE"));
        mChannelInfo.setAdParam(getValue("AD_PARAM"));
        mChannelInfo.setPtCode(getValue("PT_CODE"));
        mChannelInfo.setPlatForm(getValue("PLAT_FORM"));
        mChannelInfo.setPublicPlatform(getValue("PUBLISH_PLATFORM"));
        mChannelInfo.setThirdPlatform(getValue("THIRD_PLATFORM"));
        mChannelInfo.setBrowser(getValue("BROWSER"));

        return mChannelInfo;
    }

    // the last class loaded, reused for lookups of the same class name
    private static Class<?> mClazz;

    /**
     * Reads a static field of the configured class.
     */
    private String getValue(String fieldName) {
        return getValue(mClazzPackageName, fieldName);
    }

    public static String getValue(String clazzPackageName, String fieldName) {
        if (TextUtils.isEmpty(clazzPackageName)) {
            return "";
        }

        try {
            // The loaded class is reused while the same class name is asked for.
            if (mClazz == null || !mClazz.getName().equals(clazzPackageName)) {
                mClazz = Class.forName(clazzPackageName);
            }

            // get(null) works only for static fields; an instance field throws and ends up as an
            // empty string.
            Object result = mClazz.getDeclaredField(fieldName).get(null);
            // A static field holding null becomes the text "null" here, not an empty string.
            return String.valueOf(result);

        } catch (Exception e) {
            Log.e("ChannelManager", "getValue fail, fieldName:" + fieldName);
            return "";
        }
    }

}
