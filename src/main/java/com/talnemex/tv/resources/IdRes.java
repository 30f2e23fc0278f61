/*
 * Maps names to integer identifiers through public static final int fields; the four set in the
 * static block are read at run time, while the rest are copied into any calling class when it is
 * compiled.
 */
package com.talnemex.tv.resources;

public final class IdRes {
	public static final int fragment_fullscreen_player;
	public static final int download = 2131755009;
	public static final int hud;
	public static final int main;
	public static final int main_player;
	public static final int player = 2131755016;
	public static final int player_loading_mode = 2131755018;
	public static final int share = 2131755022;
	public static final int test_menu = 2131755023;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		fragment_fullscreen_player = 2131755010;
		hud = 2131755012;
		main = 2131755014;
		main_player = 2131755015;
	}
}
