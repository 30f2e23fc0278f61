/*
 * Downloads a JSON filter description, picks the entry for the current device and keeps it as a
 * Bundle that getFilters hands out as copies. onAppReady reads the URL and queues a gzip HTTP task
 * on a single-thread executor, whose result arrives in onResponse. onResponse parses with Gson,
 * falls back to defaults, stores the bundle, updates player and decoder preferences when needed
 * and writes a cache file. Failed downloads are retried until the fifth failure, which reads that
 * cache file instead. Once a non-null bundle is stored the executor is dropped, so loading stops.
 */
package com.talnemex.tv.player.info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.app.BaseAppReceiver;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.ParcelUtil;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.bundle.BundleDeserializer;
import com.talnemex.utils.http.ResponseHandler;
import com.talnemex.utils.http.task.GzipHttpTask;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;

public class PlayerFiltersLoader extends BaseAppReceiver<BaseApplication> implements ResponseHandler {
    /**
     * Null until onAppReady; scheduleInfoLoad does nothing while it is null, so early getFilters
     * calls just return null.
     */
    private String filtersUrl;
    /**
     * Runs one download at a time; setFilters nulls it after storing a non-null bundle, and
     * scheduleInfoLoad then returns early.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Failures since the last 200 response; onResponse resets it only on success.
     */
    private int retryCount = 0;
    private Bundle cachedFilters;

    /**
     * Returns a new Bundle built from the stored one so callers can change keys without touching
     * it; with nothing stored it returns null and asks for another download.
     */
    public synchronized Bundle getFilters() {
        Bundle result;
        if (cachedFilters == null) {
            result = null;
            scheduleInfoLoad();
        } else {
            result = new Bundle(cachedFilters);
        }
        return result;
    }

    private synchronized void setFilters(Bundle filters) {
        cachedFilters = filters;
        if (filters != null) executor = null;
    }

    @Override
    protected void onAppReady(BaseApplication app) {
        filtersUrl = app.getString(StringRes2.player_filters_url);
        scheduleInfoLoad();
    }

    @Override
    public void onResponse(int responseCode, HttpResponse response, InputStream content, Bundle extra) {
        AppLog.debug(PlayerFiltersLoader.this, "on download complete. code: ", responseCode);

        BaseApplication application = BaseApplication.getInstance();

        // A 200 whose body Gson cannot read still counts as success: parseFilters returns null,
        // applyFilters uses PageFilters.DEFAULT, and no retry follows.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            PageFilters filters = parseFilters(content);
            applyFilters(filters, application);
            retryCount = 0;
        } else {
            onDownloadFailed(application);
        }
    }

    private void onDownloadFailed(BaseApplication application) {
        retryCount++;
        // Failures one to four wait 700 ms on the calling thread and requeue; the fifth falls back
        // to the cache file, so at most five downloads happen.
        if (retryCount < 5) {
            try {
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            scheduleInfoLoad();
        } else {
            // Out of retries: fall back to the filters cached on disk, or the defaults
            Bundle savedFilters = loadFilters(application, filtersUrl);
            if (savedFilters == null) {
                applyFilters(null, application);
            } else {
                setFilters(savedFilters);
            }
        }
    }

    private void applyFilters(PageFilters filters, BaseApplication application) {
        if (filters == null) {
            filters = PageFilters.DEFAULT;
        }
        Bundle extras = filters.getExtrasForDevice(DeviceInfo.current());

        // An empty or missing entry for this device is replaced by the preference defaults before
        // anything is stored.
        if (extras == null || extras.isEmpty()) {
            extras = PlayerPreferences.defaultBundle();
        }

        // Stored before the preference work, so getFilters can serve it even if a later step
        // throws.
        setFilters(extras);

        if (needsPlayerUpdate(extras, application))
            saveDecoderSettings(extras, application);

        AppLog.debug(PlayerFiltersLoader.this, "default player - ", Preferences.getString(application.getString(StringRes2.switch_player)));
        saveFilters(application, extras, filtersUrl);
    }

    private void scheduleInfoLoad() {
        if (filtersUrl == null) {
            return;
        }
        if (executor == null) {
            return;
        }
        AppLog.debug(PlayerFiltersLoader.this, "schedule info load. url - ", filtersUrl);
        GzipHttpTask infoTask = new GzipHttpTask(filtersUrl, null);
        infoTask.setResponseListener(PlayerFiltersLoader.this);
        executor.submit(infoTask);
    }

    private PageFilters parseFilters(InputStream content) {
        PageFilters filters = null;
        try {
            InputStreamReader reader = new InputStreamReader(content);
            filters = createGson().fromJson(reader, PageFilters.class);
        } catch (Exception e) {
            AppLog.logException(this, e);
        }
        return filters;
    }

    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Bundle.class, new BundleDeserializer());
        return gsonBuilder.create();
    }

    private void saveDecoderSettings(Bundle extras, Context context) {
        final List<String> playerOptions = PlayerPreferences.availablePlayers(extras, context);
        // Without available_players only the player type is checked; the stored player, decoders
        // and hash stay unchanged.
        if (extras != null && extras.containsKey("available_players")) {
            String defaultPlayer = PlayerPreferences.defaultPlayer(extras, playerOptions);

            List<String> decoders = PlayerPreferences.decoders(extras);
            AppLog.debug(PlayerFiltersLoader.this, "available decoders: ", decoders);
            // Needs at least one decoder: get(0) throws on an empty list.
            PlayerPreferences.applyPlayer(defaultPlayer, decoders.get(0));
            Preferences.putString(context.getString(StringRes2.switch_player), defaultPlayer);
            Preferences.putStringList(context.getString(StringRes2.preferences_decoders), decoders);
            // Storing the hash lets needsPlayerUpdate skip this work next time: a bundle with
            // filter_hash 42 is stored as 42 and compares equal on the next load.
            Preferences.putInt("filter_hash", extras.getInt("filter_hash", -1));
        } else {
            ensureDefaultDecoder();
        }
    }

    private static void ensureDefaultDecoder() {
        // A stored type of 0, or none since the default is 0, becomes 1; other types stay.
        if (PlayerSettings.getPlayerTypeOrDefault(0) == 0)
            PlayerSettings.setPlayerType(1);
    }

    private boolean needsPlayerUpdate(Bundle bundle, Context context) {
        final String currentPlayer = Preferences.getString(context.getString(StringRes2.switch_player));
        List<String> players = PlayerPreferences.availablePlayers(bundle, context);
        AppLog.debug(PlayerFiltersLoader.this, "available players : ", players);
        // With no stored hash and none in the bundle, -1 meets 0 and the check asks for an update.
        return PlayerPreferences.isUnavailable(currentPlayer, players) ||
                Preferences.getInt("filter_hash", -1) != bundle.getInt("filter_hash", 0);
    }

    private void saveFilters(BaseApplication application, Bundle extras, String filtersUrl) {
        File file = getCacheFile(application, filtersUrl);
        if (file != null) {
            ParcelUtil.writeBundleToFile(file, extras);
        }
    }

    private Bundle loadFilters(BaseApplication application, String filtersUrl) {
        File file = getCacheFile(application, filtersUrl);
        if (file == null) {
            return null;
        } else {
            return ParcelUtil.readBundleFromFile(file);
        }
    }

    private static File getCacheFile(BaseApplication application, String filtersUrl) {
        String filePath = ParcelUtil.fileUriToPath(filtersUrl);
        // No path from the URL means no cache file: saveFilters skips writing and loadFilters
        // returns null.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return new File(application.getVersionCacheDir(), filePath);
    }
}
