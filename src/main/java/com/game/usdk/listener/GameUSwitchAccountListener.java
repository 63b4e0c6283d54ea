/*
 * Account-switch callback whose logoutSuccess GameActivityTest calls to start a re-login.
 */
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {
    void logoutSuccess();
    void logoutFail(int code, String msg);
}
