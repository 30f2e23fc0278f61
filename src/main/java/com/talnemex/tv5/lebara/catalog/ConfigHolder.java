/*
 * Holds the server config lazily in a process-wide singleton. On first access, getConfig builds a
 * base API request, executes it synchronously on the calling thread and keeps the parsed Config.
 * As a response handler, it copies the catchup availability period into preferences while the
 * stored value is still zero.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Context;
import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.lebara.data.Config;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.bundle.BundleDeserializer;

public class ConfigHolder implements ResponseHandler {

    private Config config;

    private static ConfigHolder instance;

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    private ConfigHolder() {
    }

    public Config getConfig() {
        // If loading yields a null config, the field stays null, so the next call tries again.
        if (config == null) {
            loadConfig();
        }
        return config;
    }

    private void loadConfig() {
        final Context context = TvApplication.showHudNow();
        final Bundle response = ApiBuilder.createBaseApi(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_config))
                .registerTypeAdapter(Bundle.class, new BundleDeserializer())
                .addQueryConstant(context.getString(R.string.api_client_id_key), context.getString(R.string.api_client_id))
                .addParcelable("config", Config.class)
                .build()
                .execute(context, null);
        // The Config is read from the parsed response under the key declared by addParcelable.
        config = response.getParcelable("config");
    }

    @Override
    public void onResponse(Context context, int responseCode, Bundle response, Bundle request, Bundle instanceState) {
        // Zero means unset, so the period is written once. If the server period is itself zero,
        // this check keeps firing on later responses.
        if (0 == Preferences.getLong("catchup_availability_period", 0L)) {
            final Config config = getConfig();
            if (config != null) {
                Preferences.putLong("catchup_availability_period", config.getCatchupAvailabilityPeriod());
            }
        }
    }
}
