/*
 * Holds the SDK's settings. The initialisation endpoint address is the only value that can change;
 * the platform, game, channel, key and version identifiers are fixed.
 */
package com.branefen.sdk.config;

public class SDKConfig {

    //SDK初始化接口地址
    public static String SDKGAME_URL = "http://api.gameportal.example/index.php?c=enter";

    public static final String PT_CODE = "h5fx";
    /**
     * Stored as a string rather than a number, as are TRANSPARENT's flag value and every other
     * constant here.
     */
    public static final String GAME_ID = "3";				 //游戏ID
    public static final String REFERER = "h5_63yx_bdl";             //渠道_小包名　分包时作为渠道标识符用
    public static final String TRANSPARENT = "1";           //游戏是否透明启动 

    public static final String REFERER_TYPE = "h504";
    public static final String REFERER_PARAM = "lycj"; //游戏key关键词字段
    public static final String GAME_KEY = "lycj"; 
    public static final String SDK_VERSION = "1.0.0";          //SDK的版本号
    public static final String AD_TYPE = "";                // 少数的一些渠道需要使用此参数
    public static final String AD_PARAM = "";             // 少数的一些渠道需要使用此参数
    public static final String PLAT_FORM = "";              // 特殊参数
}
