/*
 * Shows email, gender and birthday preferences from an XML resource, with OK and Skip buttons.
 * Every Activity lifecycle step is forwarded to the BaseApplication dispatch methods so its
 * listeners see this screen. While resumed, the screen watches shared-preference changes to
 * refresh summaries and enables OK only when RegistrationPrefs.canSubmit allows. On creation it
 * snapshots the starting values into a bundle kept in the launching intent; Skip writes them back,
 * and both buttons then send the same launcher intent through the application messenger.
 */
package com.talnemex.baselib.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.XmlRes;
import com.talnemex.baselib.prefs.PreferencePickerBirthday;
import com.talnemex.baselib.prefs.RegistrationPrefs;
import com.talnemex.utils.Preferences;

public class ActivityRegistration extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
	/**
	 * Captured in the constructor and used for every dispatch call, while onClick and onPause
	 * fetch BaseApplication.getInstance() again.
	 */
	private final BaseApplication lifecycleManager;
	private EditTextPreference emailPref;
	private PreferencePickerBirthday birthdayPref;
	private ListPreference genderPref;
	private View okButton;

	public ActivityRegistration() {
		lifecycleManager = BaseApplication.getInstance();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(XmlRes.tv_registration_preferences);

		setContentView(LayoutRes2.activity_registration);
		findViewById(ViewIds.registration_button_skip).setOnClickListener(this);

		okButton = findViewById(ViewIds.registration_button_ok);
		// Sets only the initial state; later updates come from onSharedPreferenceChanged once
		// onResume registers the listener.
		okButton.setEnabled(RegistrationPrefs.canSubmit(this));
		okButton.setOnClickListener(this);

		// The casts rely on the XML declaring these preference types, and all three must be found
		// before refreshSummaries, which uses them without null checks.
		emailPref = (EditTextPreference) findPreference(getString(StringRes2.preferences_email));
		genderPref = (ListPreference) findPreference(getString(StringRes2.preferences_gender));
		birthdayPref = (PreferencePickerBirthday) findPreference(getString(StringRes2.preferences_birthday));

		refreshSummaries();
		lifecycleManager.dispatchCreate(this, savedInstanceState);
		
		// Runs after the preferences are looked up, so birthdayPref is available for the snapshot.
		saveFieldsToBundle();
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		// Skip first restores the snapshot, while OK keeps the user's edits; both branches then
		// send the same intent.
		if (id == ViewIds.registration_button_skip) {
			restoreFieldsFromBundle();
		}
		final Intent intent = new Intent(".main_launcher");
		BaseApplication.getInstance().getMessenger().send(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so changes made while paused trigger no summary
		// refresh or button update.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		// Called on every pause, not only when a button was pressed.
		BaseApplication.getInstance().onAppReady();
		lifecycleManager.dispatchPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		lifecycleManager.dispatchResume(this);
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
		refreshSummaries();
		okButton.setEnabled(RegistrationPrefs.canSubmit(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back press is reported as a restart, after the default back handling has run.
		lifecycleManager.dispatchRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleManager.dispatchDestroy(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		lifecycleManager.dispatchStart(this);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Adds a placeholder entry before super so the saved bundle is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
		lifecycleManager.dispatchSaveState(this, outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		lifecycleManager.dispatchStop(this);
	}
	
	// Remembers the initial values once so that "skip" can restore them.
	private void saveFieldsToBundle(){
		final Bundle b = getIntentBundle();
		// The email key marks a snapshot as taken, so a recreated activity with the same intent
		// keeps the first values.
		if(b != null && !b.containsKey("email")) {
			final BaseApplication app = BaseApplication.getInstance();
			b.putString("email", app.getEmail().toString());
			b.putString("gender", app.getGender().toString());
			// No date is stored without a birthday, so a later restore reads 0 millis, Bundle's
			// default for a missing long.
			if(birthdayPref != null && birthdayPref.getBirthday() != null) {
				b.putLong("date", birthdayPref.getBirthday().getTimeInMillis());
			}
		}
	}
	
	private void restoreFieldsFromBundle(){
		final Bundle b = getIntentBundle();
		if(b != null){
			if (emailPref != null) {
				emailPref.setText(b.getString("email"));
			}
			if (genderPref != null) {
				genderPref.setValue(b.getString("gender"));
			}
			if (birthdayPref != null) {
				final long millis = b.getLong("date");
				// The birthday goes straight into preference storage under its key, unlike email
				// and gender, which go through their preference objects.
				Preferences.putLong(birthdayPref.getKey(), millis);
			}
		}
	}
	
	private Bundle getIntentBundle(){
		// Creates and attaches an empty bundle when the intent has none, so this never returns
		// null.
		Bundle b = getIntent().getBundleExtra("bundle");
		if (b == null) {
			b = new Bundle();
			getIntent().putExtra("bundle", b);
		}
		return b;
	}

	private void refreshSummaries() {
		final Resources res = getResources();
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		final String email = RegistrationPrefs.getEmail(sp, res);
		// An empty email raises no warning; because this runs on every preference change, the
		// toast reappears each time while the email stays invalid.
		if (!TextUtils.isEmpty(email) && !RegistrationPrefs.isValidEmail(email)) {
			Toast.makeText(this, StringRes2.invalid_email, Toast.LENGTH_SHORT).show();
		}
		emailPref.setSummary(email);
		birthdayPref.setSummary(RegistrationPrefs.getBirthdaySummary(sp, res));
		genderPref.setSummary(RegistrationPrefs.getGenderSummary(sp, res));
	}
}
