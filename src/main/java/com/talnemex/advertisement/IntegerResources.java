/*
 * Declares three static final int constants with literal, compile-time constant values.
 */
package com.talnemex.advertisement;

public final class IntegerResources {

	public static final int player_ads_mode = 2131755017;

	public static final int player_loading_mode = 2131755018;
	public static final int test_menu = 2131755023;

}
