/*
 * Receives transport failures and server-reported errors with their message text.
 */
package com.game.module.libs.net;

/**
 * error handle.
 */
public interface NetworkErrorCallback {

    void onNetworkError();

    void onServerError(String message);
}
