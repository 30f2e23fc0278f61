package com.talnemex.utils;

import android.text.TextUtils;

import com.google.gson.JsonDeserializer;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;

/**
 * The user's email address as given in the registration preferences or by the server. Blank input
 * gives the shared unspecified value, whose text is empty.
 */
public final class Email {

    public static final JsonDeserializer<Email> JSON_ADAPTER = new EmailDeserializer();

    private static final Email UNSPECIFIED = new Email("");

    private final String value;

    private Email(String value) {
        this.value = value;
    }

    public boolean isSpecified() {
        return value.length() != 0;
    }

    public boolean isSet() {
        return isSpecified();
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Surrounding whitespace is dropped; null or blank input gives the unspecified value.
     */
    public static Email valueOf(String value) {
        return TextUtils.isEmpty(value) || value.trim().length() == 0 ? UNSPECIFIED : new Email(value.trim());
    }

    /**
     * The address stored by the registration email preference.
     */
    public static Email load() {
        return valueOf(Preferences.getString(BaseApplication.getInstance().getString(StringRes2.preferences_email)));
    }
}
