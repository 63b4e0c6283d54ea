/*
 * Holds the current login type in one static string that starts as ACCOUNT. setLoginType stores
 * any string, null included, without checking it against the LoginType constants.
 */
package com.game.usdk.manager;

public final class LoginTypeManager {

    private static String sLoginType = LoginTypeManager.LoginType.ACCOUNT;

    public static void setLoginType(String loginType) {
        sLoginType = loginType;
    }

    public static String getLoginType() {
        return sLoginType;
    }

    public static final class LoginType {
        public static final String NONE = "none";
        public static final String SHANYAN = "shanyan";
        public static final String ACCOUNT = "account";
        public static final String PHONE = "phone";
        public static final String QQ = "qq";
        public static final String WECHAT = "wechat";
        public static final String AUTOLOGIN = "autoLogin";
        public static final String quicklogin = "quickLogin";


    }
}
