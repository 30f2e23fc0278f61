/*
 * Hosts the registration fragment and keeps the OK button's enabled state in step with
 * RegistrationPrefs.canSubmit, both at creation and on each shared preference change. Either
 * button sends the ".main_launcher" intent through the application messenger, and skip first calls
 * the fragment's restore. Each pause tells the application it is ready.
 */
package com.talnemex.baselib.prefs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseApplication;

/**
 * Registration form for API 11 and later: RegistrationPreferenceFragment inside the registration
 * layout. OK stays disabled until RegistrationPrefs.canSubmit passes; skip first puts back the
 * values the fragment captured. Both open the main launcher.
 */
public class ActivityRegistrationV11 extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    private View okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_registration);
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it, and a second replace would swap in a new fragment and lose the restored
        // one's state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(ViewIds.preference_view, new RegistrationPreferenceFragment())
                    .commit();
        }
        findViewById(ViewIds.registration_button_skip).setOnClickListener(this);
        okButton = findViewById(ViewIds.registration_button_ok);
        okButton.setOnClickListener(this);
        okButton.setEnabled(RegistrationPrefs.canSubmit(this));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        okButton.setEnabled(RegistrationPrefs.canSubmit(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.registration_button_skip) {
            final RegistrationPreferenceFragment fragment =
                    (RegistrationPreferenceFragment) getFragmentManager().findFragmentById(ViewIds.preference_view);
            if (fragment != null) {
                fragment.restore();
            }
        }
        // Both buttons reach this line; for OK, the enabled state kept by canSubmit is the only
        // check before sending.
        BaseApplication.getInstance().getMessenger().send(new Intent(".main_launcher"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, not only after a button press, so onAppReady can be called
        // more than once.
        BaseApplication.getInstance().onAppReady();
    }
}
