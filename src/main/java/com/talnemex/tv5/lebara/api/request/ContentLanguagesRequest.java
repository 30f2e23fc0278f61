/*
 * Reads or changes content languages at one endpoint. The method is taken from the action value in
 * the params, and the iso2_codes body array comes from the languages list. The LanguageManager
 * singleton and a status handler both get the reply, which is also parsed into Language
 * parcelables, pairing the content_languages and languages keys.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.IntExtraOrDefault;
import com.talnemex.tv5.e.args.StringArrayListArg;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;

public class ContentLanguagesRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_content_languages))
                .setMethod(new IntExtraOrDefault("action"))
                .addBodyArray("iso2_codes", new StringArrayListArg("languages"))
                .addResponseHandler(LanguageManager.getInstance())
                .addResponseHandler(new StatusFlagHandler("success", 200))
                .addParcelableArray("content_languages", "languages", Language.class);
    }
}
