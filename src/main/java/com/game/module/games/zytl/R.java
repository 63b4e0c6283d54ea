package com.game.module.games.zytl;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class drawable {
		public static final int splash2 = 0x7f050028;
	}
	public static final class mipmap {
		public static final int ic_launcher = 0x7f080000;
	}
	public static final class string {
		public static final int app_name = 0x7f0a0000;
	}
}
