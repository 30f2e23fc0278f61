/*
 * Holds fixed integer identifiers for two integer-valued entries under readable constant names.
 */
package com.talnemex.baselib;

@SuppressWarnings("all")
final public class IntegerRes {
    public static final int
        player_loading_mode = 0x7f10000a,
        test_menu = 0x7f10000f;
}
