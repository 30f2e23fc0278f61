/*
 * Chooses and applies the video player shown in a ListPreference. setupPreference narrows the
 * preference's choices to the available players, maps old stored values to current ones, and falls
 * back to a default when the stored choice is not offered. The available players are the values in
 * a resource list, trimmed by resource flags, that also appear in the "available_players" list of
 * the application's info bundle. applyPlayer turns the chosen player and decoder into a player
 * type and quality for PlayerSettings, and defaultBundle supplies the info used by Filter.DEFAULT.
 */
package com.talnemex.tv.player.info;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.text.TextUtils;

import com.talnemex.baselib.ArrayResources;
import com.talnemex.baselib.BooleanResources;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.utils.ApiCompat;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class PlayerPreferences {

    /**
     * Maps old stored preference values to their current equivalents; mapLegacyValue applies it.
     */
    private static final Hashtable<String, String> PLAYER_TYPE_MAP = new Hashtable<>();

    static {
        PLAYER_TYPE_MAP.put("player_type_legacy", "standart_rtsp");
        PLAYER_TYPE_MAP.put("player_type_standart", "standart_hls");
        PLAYER_TYPE_MAP.put("player_type_advanced", "extended_openmax");
    }

    public static void initDecoder(ListPreference playerPref, Context context) {
        String player = playerPref.getValue();
        List<String> decoders = Preferences.getStringList(context.getString(StringRes2.preferences_decoders));
        // Only the first stored decoder is used; an absent or empty list passes "", which for the
        // vlc player selects type 2.
        applyPlayer(player, (null == decoders || decoders.isEmpty()) ? "" : decoders.get(0));
        updateSummary(playerPref);
    }

    public static void setupPreference(BaseApplication ctx, ListPreference playerPref, PreferenceCategory playerCategory) {
        if (null == playerPref || null == playerCategory) {
            return;
        }

        // When ApiCompat.apiAtLeast11Sixth is false, the player choice is removed from the
        // category and its stored value is left untouched.
        if (!ApiCompat.apiAtLeast11Sixth) {
            playerCategory.removePreference(playerPref);
        } else {
            Bundle info = ctx.getInfoBundle();
            if (null == info) {
                info = new Bundle();
            }

            List<String> players = availablePlayers(info, ctx);

            filterEntries(playerPref, players);
            // The mapping must run before the availability check, so an old value such as
            // "player_type_legacy" is checked as "standart_rtsp" instead of being cleared.
            mapLegacyValue(playerPref);

            String currentOption = playerPref.getValue();
            if (isUnavailable(currentOption, players)) {
                // Select from available
                playerPref.setValue("");
            }

            if (TextUtils.isEmpty(playerPref.getValue())) {
                // For example, if the bundle lists {"extended_vlc","standart_hls"} and the native
                // player is unsupported, the only available player is "standart_hls", and it
                // becomes the default.
                currentOption = defaultPlayer(info, players);
                playerPref.setValue(currentOption);
            }

            updateSummary(playerPref);
        }
    }

    public static void applyPlayer(String boxPlayer, String decoderType) {
        // openmax gives (1,1); vlc gives type 2, 3 or 4 by decoder with quality 1, for example
        // "sf" gives 4; rtsp gives (0,0); any other value, including null or "", gives (0,1).
        if ("extended_openmax".equals(boxPlayer)) {
            PlayerSettings.setPlayerTypeAndQuality(1, 1);
        } else if ("extended_vlc".equals(boxPlayer)) {
            int ver = 2;
            if ("mc_audio".equals(decoderType)) {
                ver = 3;
            } else if ("sf".equals(decoderType)) {
                ver = 4;
            }

            PlayerSettings.setPlayerTypeAndQuality(ver, 1);
        } else if ("standart_rtsp".equals(boxPlayer)) {
            PlayerSettings.setPlayerTypeAndQuality(0, 0);
        } else { // Standart hls
            PlayerSettings.setPlayerTypeAndQuality(0, 1);
        }
    }

    public static List<String> availablePlayers(Bundle info, Context ctx) {
        Resources res = ctx.getResources();
        HashSet<String> baseValues;

        {
            // Starts from every value in the preference_player_values resource; the set drops
            // duplicates and the order.
            String[] allVals = res.getStringArray(ArrayResources.preference_player_values);
            baseValues = new HashSet<>(allVals.length);
            for (String val : allVals) {
                baseValues.add(val.toString());
            }
        }

        {
            boolean nativePlayerSupported = res.getBoolean(BooleanResources.native_player_supported);
            // When native playback is unsupported the two extended players are removed; otherwise
            // drm_player_only removes the two standard ones.
            if (!nativePlayerSupported) {
                baseValues.remove("extended_openmax");
                baseValues.remove("extended_vlc");
            } else if (res.getBoolean(BooleanResources.drm_player_only)) {
                baseValues.remove("standart_hls");
                baseValues.remove("standart_rtsp");
            }
        }

        List<String> boxPlayers = info.getStringArrayList("available_players");
        List<String> availablePlayers = new ArrayList<>(baseValues.size());

        // The bundle's order is kept and entries not in the resource set are dropped; with no
        // bundle list the order follows HashSet iteration and is unspecified.
        if (null != boxPlayers && boxPlayers.size() > 0) {
            for (String playerFromSettings : boxPlayers) {
                if (baseValues.contains(playerFromSettings)) {
                    availablePlayers.add(playerFromSettings);
                }
            }
        } else {
            // Without a player list in the bundle add all
            // supported players except vlc.

            for (String playerFromSettings : baseValues) {
                // This is a substring test against "extended_vlc"; among the known values it
                // excludes only "extended_vlc" itself.
                if (!"extended_vlc".contains(playerFromSettings)) {
                    availablePlayers.add(playerFromSettings);
                }
            }
        }

        return availablePlayers;
    }

    public static String defaultPlayer(Bundle info, List<String> availablePlayers) {
        List<String> boxPlayers = info.getStringArrayList("available_players");

        // With no bundle list, "standart_hls" is the preferred player.
        if (null == boxPlayers || boxPlayers.isEmpty()) {
            boxPlayers = new ArrayList<>();
            boxPlayers.add("standart_hls");
        }

        // The first bundle player that is also available wins, in bundle order.
        for (String player : boxPlayers) {
            if (availablePlayers.contains(player)) {
                return player;
            }
        }

        // This fallback is returned even when "standart_rtsp" is not available, for example after
        // drm_player_only removed it.
        return "standart_rtsp";
    }

    public static List<String> decoders(Bundle info) {
        List<String> decoders = info.getStringArrayList("decoder");

        // "mc" is the decoder when the bundle lists none.
        if (null == decoders || decoders.isEmpty()) {
            decoders = new ArrayList<String>(1);
            decoders.add("mc");
        }

        return decoders;
    }

    public static boolean isUnavailable(String newValue, List<String> availablePlayers) {
        // A null or empty value always counts as unavailable.
        return TextUtils.isEmpty(newValue) || !availablePlayers.contains(newValue);
    }

    private static void filterEntries(ListPreference playerPref, List<String> availablePlayers) {
        CharSequence[] origEntries = playerPref.getEntries();
        CharSequence[] origEntryValues = playerPref.getEntryValues();

        List<CharSequence> entries = new ArrayList<>(origEntries.length);
        List<CharSequence> entryValues = new ArrayList<>(origEntryValues.length);

        HashSet<String> availablePlayersSet = new HashSet<>(availablePlayers.size());

        for (String p : availablePlayers) {
            availablePlayersSet.add(p);
        }

        // Entries and entry values are paired by index, and the preference's own order is kept.
        for (int i = 0, max = origEntryValues.length; i < max; ++i) {
            if (availablePlayersSet.contains(origEntryValues[i])) {
                entryValues.add(origEntryValues[i]);
                entries.add(origEntries[i]);
            }
        }

        playerPref.setEntries(entries.toArray(new CharSequence[entries.size()]));
        playerPref.setEntryValues(entryValues.toArray(new CharSequence[entryValues.size()]));
    }

    private static void updateSummary(ListPreference preference) {
        CharSequence[] entries = preference.getEntries();
        // findIndexOfValue returns -1 for a value not in the entry values, and the bounds check
        // then leaves the summary unchanged.
        int selectedValueIdx = preference.findIndexOfValue(preference.getValue());
        if (selectedValueIdx < entries.length && selectedValueIdx >= 0)
            preference.setSummary(entries[selectedValueIdx].toString());
    }

    private static void mapLegacyValue(ListPreference preference) {
        final String currentValue = preference.getValue();
        if (!TextUtils.isEmpty(currentValue)) {
            final String newValue = PLAYER_TYPE_MAP.get(currentValue);
            // Values with no mapping, including values that are already current, stay unchanged.
            if (!TextUtils.isEmpty(newValue))
                preference.setValue(newValue);
        }
    }

    /**
     * @return 2 for the vlc player, 1 for the openmax player, 0 otherwise
     */
    public static int playerType(Bundle info, Context ctx) {
        // The result comes from the bundle-based default, not from the stored preference value.
        String player = defaultPlayer(info, availablePlayers(info, ctx));
        return "extended_vlc".equals(player) ? 2 :
                "extended_openmax".equals(player) ? 1 :
                        0;
    }

    /**
     * Uses the same key that availablePlayers and defaultPlayer read; "extended_openmax" is listed
     * first, so defaultPlayer picks it whenever it is available.
     */
    public static Bundle defaultBundle() {
        final ArrayList<String> players = new ArrayList<>(3);
        players.add("extended_openmax");
        players.add("standart_hls");
        players.add("standart_rtsp");

        Bundle b = new Bundle();
        b.putStringArrayList("available_players", players);
        return b;
    }

}
