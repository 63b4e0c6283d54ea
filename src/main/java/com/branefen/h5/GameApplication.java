/*
 * Initializes the SDK application base first, then selects channel 101 and initializes it with a
 * config that gives SDK version 1.0.0 and the file channel.cfg, before any activity starts.
 */
package com.branefen.h5;

import com.game.module.channel.ChannelGameConfig;
import com.game.module.channel.ChannelManager;
import com.game.usdk.GameUSDKApplication;

public class GameApplication extends GameUSDKApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelGameConfig channelGameConfig = new ChannelGameConfig.Builder()
                .sdkVersion("1.0.0")
                .configName("channel.cfg")
                .build();
        ChannelManager.getInstance(this)
                .select(101)
                .init(channelGameConfig);
    }

}
