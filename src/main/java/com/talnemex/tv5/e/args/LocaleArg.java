/*
 * Ignores the bundle and returns the default locale's language code on every call.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import java.util.Locale;

public class LocaleArg implements StringSource {
    @Override
    public String getValue(Bundle args) {
        return Locale.getDefault().getLanguage();
    }
}
