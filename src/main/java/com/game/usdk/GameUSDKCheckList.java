/*
 * Holds the SDK version string and two mutable static switches for sandbox and debug mode.
 */
package com.game.usdk;

public class GameUSDKCheckList {


    //当前SDK版本
    public static final String SDK_VERSION = "3.8.1";

    /**
     * 是否是沙盒模式
     */
    public static boolean isSandbox = false;    //默认关闭

    //是否调试模式
    public static boolean isDebug = true;

}
