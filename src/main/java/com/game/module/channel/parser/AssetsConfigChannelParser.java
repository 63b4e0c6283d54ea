/*
 * Builds a ChannelInfo from a properties file that SDKUtil.readPropertites loads by name through
 * the Context, and maps fixed keys such as REFERER and PT_CODE onto the matching setters. The
 * context and file name are fixed at construction, and parseChannel reads them. If an input is
 * missing or the file can't be read, parseChannel returns a ChannelInfo with no setters applied
 * rather than null.
 */
package com.game.module.channel.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.module.channel.ChannelInfo;
import com.game.module.libs.utils.Logger;
import com.game.module.libs.utils.SDKUtil;

import java.util.Properties;

/**
 * From a properties file in assets to Parser Channel info.
 */
public class AssetsConfigChannelParser extends BaseChannelParser {
    /**
     * Name passed to SDKUtil.readPropertites. An empty value is only logged in the constructor,
     * and it makes parseChannel return an empty ChannelInfo.
     */
    private String mConfigFileName;

    /**
     * Construct
     *
     * @param context        Context
     * @param configFileName properties file name in assets
     */
    public AssetsConfigChannelParser(Context context, String configFileName) {
        mContext = context;
        mConfigFileName = configFileName;

        if (TextUtils.isEmpty(mConfigFileName)) {
            Logger.e("invalid config file !");

        }
    }

    @Override
    public ChannelInfo parseChannel() {
        Log.i("ChannelManager", "parseChannel :" + this.getClass()
                .getSimpleName());

        // Created before the checks so that every early return hands back a non-null object with
        // no setters applied.
        ChannelInfo mChannelInfo = new ChannelInfo();

        if (this.mContext == null) {
            Log.e("ChannelManager", "parseChannel from [assets] fail! mContext is NULL !");
            return mChannelInfo;
        }

        if (TextUtils.isEmpty(mConfigFileName)) {
            Log.e("ChannelManager", "parseChannel from [assets] fail! please check channel config !");
            return mChannelInfo;
        }

        try {
            Properties props = SDKUtil.readPropertites(mContext, mConfigFileName);
            if (props == null) {
                Log.e("ChannelManager", "parseChannel from [assets] fail! Properties file can't read!");
                return mChannelInfo;
            }

            // getProperty uses the fallback only when the key is absent, so a line REFERER= with
            // nothing after it yields an empty string, not ChannelInfo.DEFAULT_REFERER. Only
            // REFERER, REFERER_TYPE, PT_CODE and PLAT_FORM have ChannelInfo defaults; the other
            // keys fall back to an empty string.
            mChannelInfo.setReferer(
                    props.getProperty("REFERER", ChannelInfo.DEFAULT_REFERER));
            mChannelInfo.setRefererType(
                    props.getProperty("REFERER_TYPE", ChannelInfo.DEFAULT_REFERER_TYPE));
            mChannelInfo.setRefererParam(
                    props.getProperty("REFERER_PARAM", ""));

            mChannelInfo.setAdType(
                    props.getProperty("AD_TYPE", ""));
            mChannelInfo.setAdParam(
                    props.getProperty("AD_PARAM", ""));

            mChannelInfo.setPtCode(
                    props.getProperty("PT_CODE", ChannelInfo.DEFAULT_PTCODE));
            mChannelInfo.setPlatForm(
                    props.getProperty("PLAT_FORM", ChannelInfo.DEFAULT_PLATFORM));
            mChannelInfo.setPublicPlatform(
                    props.getProperty("PUBLISH_PLATFORM", ""));
            mChannelInfo.setThirdPlatform(
                    props.getProperty("THIRD_PLATFORM", ""));

            mChannelInfo.setBrowser(
                    props.getProperty("BROWSER", ""));

        } catch (Exception e) {
            // An exception partway through leaves the setters that already ran in place, so the
            // caller can get a partly filled ChannelInfo.
            e.printStackTrace();
        }
        return mChannelInfo;
    }

}
