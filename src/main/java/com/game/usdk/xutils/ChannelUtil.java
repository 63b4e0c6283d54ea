package com.game.usdk.xutils;

import android.content.Context;

import com.game.module.channel.ChannelInfo;
import com.game.module.channel.ChannelManager;

public class ChannelUtil {

    /**
     * The channel (referer) that the app's channel setup gave this install, "" when there is none.
     */
    public static String getChannel(Context context) {
        ChannelInfo channelInfo = ChannelManager.getInstance(context).getChannelInfo();
        // The "" default applies only when there is no ChannelInfo. The referer itself is passed
        // through unchanged.
        return channelInfo == null ? "" : channelInfo.getReferer();
    }
}
