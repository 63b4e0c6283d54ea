/*
 * Base type for channel parsers: subclasses store a Context in mContext and return a ChannelInfo
 * from parseChannel.
 */
package com.game.module.channel.parser;

import android.content.Context;

import com.game.module.channel.ChannelInfo;

public abstract class BaseChannelParser {

    protected Context mContext;

    public abstract ChannelInfo parseChannel();

}
