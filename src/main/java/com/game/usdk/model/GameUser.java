/*
 * Immutable login result: four Strings set once in the constructor and read through getters, with
 * no null checks. GameActivityTest expects token, uid and uname to appear in the game URL as the
 * token, user_id and user_name parameters.
 */
package com.game.usdk.model;

/**
 * 登录用户
 */
public class GameUser {

    private final String uid;
    private final String uname;
    private final String token;
    private final String puid;

    public GameUser(String uid, String uname, String token, String puid) {
        this.uid = uid;
        this.uname = uname;
        this.token = token;
        this.puid = puid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }

    public String getPuid() {
        return puid;
    }
}
