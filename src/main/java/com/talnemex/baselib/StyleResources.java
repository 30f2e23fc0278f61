package com.talnemex.baselib;

/**
 * Each constant holds an R.style id, for use as a default style resource.
 */
public final class StyleResources {
    public static final int FontableTextViewDefaultStyle = R.style.FontableTextViewDefaultStyle;
}
