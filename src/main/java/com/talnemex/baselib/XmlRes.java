/*
 * Names fixed integer identifiers for four XML entries; each value is distinct, so two entries
 * never share an identifier.
 */
package com.talnemex.baselib;

@SuppressWarnings("all")
final public class XmlRes {
    public static final int
        searchable = 0x7f050000,
        searchable_global = 0x7f050001,
        tv_preferences = 0x7f050003,
        tv_registration_preferences = 0x7f050004;
}
