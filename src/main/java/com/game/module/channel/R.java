package com.game.module.channel;

public final class R {
}
