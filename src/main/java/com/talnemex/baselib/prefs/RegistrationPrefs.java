package com.talnemex.baselib.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.talnemex.baselib.ArrayResources;
import com.talnemex.baselib.StringRes2;
import com.talnemex.utils.Gender;

import java.text.DateFormat;
import java.util.Date;

/**
 * Reads the registration form (email, gender, birthday) from the default shared preferences, under
 * the keys the registration preferences XML gives them.
 */
public final class RegistrationPrefs {

    private RegistrationPrefs() {
    }

    /**
     * Registered means the stored form is complete, the same test that enables its OK button.
     */
    public static boolean isRegistered(Context context) {
        return canSubmit(context);
    }

    /**
     * True when the email is valid, a gender is chosen and a birthday is set.
     */
    public static boolean canSubmit(Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final Resources res = context.getResources();
        return isValidEmail(getEmail(sp, res))
                && Gender.parse(sp.getString(res.getString(StringRes2.preferences_gender), null)).isSpecified()
                && getBirthday(sp, res) > 0;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * The stored email, or "" when none is stored.
     */
    public static String getEmail(SharedPreferences sp, Resources res) {
        return sp.getString(res.getString(StringRes2.preferences_email), "");
    }

    /**
     * The birthday as a medium date, or "" while none is set.
     */
    public static String getBirthdaySummary(SharedPreferences sp, Resources res) {
        final long millis = getBirthday(sp, res);
        return millis > 0 ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(millis)) : "";
    }

    /**
     * The label of the stored gender value, or "" when the value is not one of the choices.
     */
    public static String getGenderSummary(SharedPreferences sp, Resources res) {
        final String value = sp.getString(res.getString(StringRes2.preferences_gender), null);
        final String[] values = res.getStringArray(ArrayResources.preferences_gender_values);
        final String[] entries = res.getStringArray(ArrayResources.preferences_gender_entries);
        for (int i = 0; i < values.length && i < entries.length; i++) {
            if (values[i].equals(value)) {
                return entries[i];
            }
        }
        return "";
    }

    /**
     * Milliseconds since the epoch; 0 when no birthday is stored.
     */
    static long getBirthday(SharedPreferences sp, Resources res) {
        return sp.getLong(res.getString(StringRes2.preferences_birthday), 0);
    }
}
