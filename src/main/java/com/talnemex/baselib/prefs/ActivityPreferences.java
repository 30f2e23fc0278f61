/*
 * Builds the settings screen from XML, then hands the player ListPreference and the
 * "player_category" group to PlayerPreferences, which sets up the player choices. While resumed,
 * the activity listens to the shared preferences and, when the switch_player key changes, calls
 * PlayerPreferences.initDecoder to apply the new choice.
 */
package com.talnemex.baselib.prefs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.text.TextUtils;

import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.XmlRes;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.info.PlayerPreferences;

/**
 * Settings screen from the tv_preferences XML: the interface language and the video player. The
 * player list offers only the players this device supports, and a choice is applied at once.
 */
public class ActivityPreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference playerPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlRes.tv_preferences);
        // findPreference only finds this entry after addPreferencesFromResource has run, and the
        // cast assumes the XML declares a ListPreference under the switch_player key.
        playerPref = (ListPreference) findPreference(getString(StringRes2.switch_player));
        PlayerPreferences.setupPreference(BaseApplication.getInstance(), playerPref,
                (PreferenceCategory) findPreference("player_category"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening only between onResume and onPause keeps changes made while the screen is
        // hidden from reaching initDecoder; the unregister in onPause must pair with this call.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (TextUtils.equals(key, getString(StringRes2.switch_player))) {
            PlayerPreferences.initDecoder(playerPref, this);
        }
    }
}
