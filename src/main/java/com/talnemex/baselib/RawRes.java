/*
 * Gives four raw entries fixed integer identifiers; callers inline these compile-time constants,
 * so changing one requires recompiling callers.
 */
package com.talnemex.baselib;

@SuppressWarnings("all")
final public class RawRes {
    public static final int
        apache_license_2_0 = 0x7f060000,
        eula = 0x7f060001,
        notice = 0x7f060004,
        offer = 0x7f060005;
}
