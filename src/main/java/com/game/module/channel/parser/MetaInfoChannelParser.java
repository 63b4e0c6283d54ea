/*
 * Channel parser whose parseChannel only logs its class name and returns null, so callers must
 * handle a null ChannelInfo.
 */
package com.game.module.channel.parser;

import com.game.module.channel.ChannelInfo;
import com.game.module.libs.utils.Logger;

/**
 * Not implemented; always returns null.
 */
public class MetaInfoChannelParser extends BaseChannelParser {

    @Override
    public ChannelInfo parseChannel() {
        Logger.i("parseChannel :" + this.getClass().getSimpleName());

        return null;
    }
}
