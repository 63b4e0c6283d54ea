/*
 * Describes where an install came from: channel code, platform, referer and ad fields, browser,
 * and third-party and publishing platforms. Four fields start at the public static defaults and
 * the rest stay null until set. toJsonString flattens all ten fields into one JSON object, which
 * ChannelManager saves in SharedPreferences and later hands to CommentChannelParser.json2Channel.
 */
package com.game.module.channel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelInfo implements IDataConstant {

    /**
     * These defaults are read when each instance is created, so changing them affects only
     * ChannelInfo objects built afterwards.
     */
    public static String DEFAULT_PLATFORM = "h5_test";
    public static String DEFAULT_PTCODE = "h5zy";
    public static String DEFAULT_REFERER = "h5_test";
    public static String DEFAULT_REFERER_TYPE = "h504";

    /**
     * ptCode, platForm, refererType and referer keep the defaults above when a parser never sets
     * them.
     */
    private String ptCode = ChannelInfo.DEFAULT_PTCODE;   // 渠道标识

    private String browser;   // 浏览器

    private String platForm = ChannelInfo.DEFAULT_PLATFORM;  // 平台
    private String refererType = ChannelInfo.DEFAULT_REFERER_TYPE; // 广告类型
    private String referer = ChannelInfo.DEFAULT_REFERER;   // 广告名称
    private String refererParam;  // 广告参数
    private String adParam;    // 广告参数
    private String adType;    // 广告类型
    private String thirdPlatform; // 第三方平台
    private String publicPlatform; // 发行平台

    public String getPublicPlatform() {
        return publicPlatform;
    }

    public void setPublicPlatform(String publicPlatform) {
        this.publicPlatform = publicPlatform;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }

    public void setThirdPlatform(String thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public String getPtCode() {
        return ptCode;
    }

    public void setPtCode(String ptCode) {
        this.ptCode = ptCode;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getRefererType() {
        return refererType;
    }

    public void setRefererType(String refererType) {
        this.refererType = refererType;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getRefererParam() {
        return refererParam;
    }

    public void setRefererParam(String refererParam) {
        this.refererParam = refererParam;
    }

    public String getAdParam() {
        return adParam;
    }

    public void setAdParam(String adParam) {
        this.adParam = adParam;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * The JSON is built from a HashMap, so key order in the output follows the map's iteration and
     * not the order of the put calls. Fields that were never set are passed in as null values.
     */
    public String toJsonString() {
        Map<String, String> results = new HashMap<String, String>();
        results.put("THIRD_PLATFORM", getThirdPlatform());
        results.put("PUBLISH_PLATFORM", getPublicPlatform());
        results.put("PT_CODE", getPtCode());
        results.put("BROWSER", getBrowser());
        results.put("PLAT_FORM", getPlatForm());
        results.put("REFERER_TYPE", getRefererType());
        results.put("REFERER", getReferer());
        results.put("REFERER_PARAM", getRefererParam());
        results.put("AD_PARAM", getAdParam());
        results.put("AD_TYPE", getAdType());
        // Returns a compact string with no line breaks, the form ChannelManager logs and saves.
        return new JSONObject(results).toString();
    }
}
