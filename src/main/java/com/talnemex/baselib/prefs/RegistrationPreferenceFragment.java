/*
 * Shows the registration preferences (email, gender, birthday) loaded from an XML resource and
 * keeps their summaries current. It also copies their values to and from a Bundle stored as the
 * "bundle" extra of the host activity's intent. onAttach takes the activity as an optional change
 * listener, onCreate inflates the screen and looks up the three preferences, and onViewCreated
 * seeds the bundle from BaseApplication. While the fragment is resumed it listens to the screen's
 * SharedPreferences; each change refreshes the summaries and is passed on to the activity.
 * restore() copies the bundle back into the preferences.
 */
package com.talnemex.baselib.prefs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.XmlRes;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

/**
 * A {@link android.preference.PreferenceFragment} class that previews the current
 * preferences of registration and keeps them in the activity's intent bundle.
 */
public class RegistrationPreferenceFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Host activity when it implements the change-listener interface; it stays null otherwise, and
     * onSharedPreferenceChanged then skips forwarding.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    private EditTextPreference emailPreference;
    private ListPreference genderPreference;
    private PreferencePickerBirthday birthdayPreference;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged, so a host that does not implement the interface still
            // runs but receives no change callbacks.
            listener = (SharedPreferences.OnSharedPreferenceChangeListener) activity;
        } catch (ClassCastException e) {
            AppLog.verbose("RegistrationFragment", activity.toString() + " should implement " + SharedPreferences.OnSharedPreferenceChangeListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlRes.tv_registration_preferences);

        // The casts assume the XML declares these keys with these preference types; findPreference
        // returns null for an absent key, and the bundle methods check for that null.
        emailPreference = (EditTextPreference) findPreference(getString(StringRes2.preferences_email));
        genderPreference = (ListPreference) findPreference(getString(StringRes2.preferences_gender));
        birthdayPreference = (PreferencePickerBirthday) findPreference(
                getString(StringRes2.preferences_birthday));

        // Runs before the view exists, so the summaries are filled on first display.
        updateSummaries();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Seeds the bundle only once: the "email" key check in fillBundle stops a later view
        // recreation from overwriting values already stored.
        fillBundle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no change callbacks arrive while the
        // fragment is paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Summaries are rebuilt from shared preferences on every change, whichever key changed.
        updateSummaries();
        if (listener != null) {
            listener.onSharedPreferenceChanged(sp, key);
        }
    }

    /**
     * Public entry point for copying saved bundle values back into the preferences; see
     * restoreFromBundle.
     */
    public void restore() {
        restoreFromBundle();
    }

    private void fillBundle() {
        Bundle bundle = getIntentBundle();
        // The "email" key marks an already seeded bundle; when it is present nothing is written,
        // so a second call keeps the earlier values.
        if (bundle != null && !bundle.containsKey("email")) {
            BaseApplication app = BaseApplication.getInstance();
            bundle.putString("email", app.getEmail()
                    .toString());
            bundle.putString("gender", app.getGender()
                    .toString());
            // The birthday is stored as epoch milliseconds under "date" only when one is set,
            // which is why restoreFromBundle checks containsKey before reading it.
            if (birthdayPreference != null && birthdayPreference.getBirthday() != null) {
                bundle.putLong("date", birthdayPreference.getBirthday().getTimeInMillis());
            }
        }
    }

    private void restoreFromBundle() {
        Bundle b = getIntentBundle();
        if (b != null) {
            if (emailPreference != null) {
                // A missing key makes getString return null, and that null is passed to setText
                // and setValue as is.
                emailPreference.setText(b.getString("email"));
            }

            if (genderPreference != null) {
                genderPreference.setValue(b.getString("gender"));
            }

            if (birthdayPreference != null) {
                if (b.containsKey("date")) {
                    long timeInMillis = b.getLong("date");
                    // Unlike email and gender, the birthday is written straight to Preferences
                    // under the preference's key rather than through the preference object.
                    Preferences.putLong(birthdayPreference.getKey(), timeInMillis);
                }
            }
        }
    }

    /**
     * Returns the "bundle" extra and stores an empty one when it is absent, so callers have a
     * bundle to write into; returns null only when the fragment has no activity.
     */
    private Bundle getIntentBundle() {
        Activity a = getActivity();
        Bundle b = a == null ? null : a.getIntent().getBundleExtra("bundle");
        if (b == null && a != null) {
            b = new Bundle();
            a.getIntent().putExtra("bundle", b);
        }
        return b;
    }

    private void updateSummaries() {
        final Activity a = getActivity();
        if (a != null) {
            final Resources res = getResources();
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(a);
            final String email = RegistrationPrefs.getEmail(sp, res);
            // An empty email is not flagged; only a non-empty invalid email shows the toast, and
            // the toast appears again on each change while the stored email stays invalid.
            if (!TextUtils.isEmpty(email) && !RegistrationPrefs.isValidEmail(email)) {
                Toast.makeText(a, StringRes2.invalid_email, Toast.LENGTH_SHORT).show();
            }
            emailPreference.setSummary(email);
            birthdayPreference.setSummary(RegistrationPrefs.getBirthdaySummary(sp, res));
            genderPreference.setSummary(RegistrationPrefs.getGenderSummary(sp, res));
        }
    }
}
