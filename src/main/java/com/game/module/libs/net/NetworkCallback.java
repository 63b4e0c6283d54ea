package com.game.module.libs.net;

/**
 * result handler for a network request.
 */
public interface NetworkCallback {

    /**
     * Called for any HTTP response, whatever its status code; result is the raw body.
     */
    void onSuccess(String result);

    /**
     * Called when the request could not be completed at all.
     */
    void onFailure();
}
