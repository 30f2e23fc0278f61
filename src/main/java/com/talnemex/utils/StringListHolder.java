package com.talnemex.utils;

import java.util.List;

/**
 * Holder object for Gson serialization of a string list.
 */
public final class StringListHolder {

    /** The field name is the key of the stored JSON. */
    public List<String> a;
}
