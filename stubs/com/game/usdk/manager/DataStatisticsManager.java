/*
 * Stand-in for the game SDK's analytics: the real one sends each SDK event to the publisher's
 * statistics server; this one logs it.
 */
package com.game.usdk.manager;

import android.content.Context;

import com.game.module.libs.utils.Logger;

public class DataStatisticsManager {

    public static void init(Context context) {
        EventManager.registerEventHandler(new EventManager.EventHandler() {
            @Override
            public void onEvent(EventManager.Event event) {
                Logger.i("statistics event " + event.getFlag() + " " + event.getExtra());
            }
        });
    }
}
