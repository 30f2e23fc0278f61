/*
 * Fetches the language list from the languages endpoint. Both LanguageManager's listener and
 * ConfigHolder are registered as response handlers, and the "languages" entries are mapped into
 * Language objects.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.catalog.ConfigHolder;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class LanguagesRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_languages))
                .addResponseHandler(LanguageManager.getInstance().getListener())
                .addResponseHandler(ConfigHolder.getInstance())
                .addParcelableArray("languages", Language.class);
    }
}
