/*
 * Loads the languages for a content type, with the type value as the URL arg, and parses them as
 * Language parcelables under the key languages. It uses only the shared client and these steps.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class TypedLanguagesRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_typed_languages))
                .addUrlArg(new StringArg("type"))
                .addParcelableArray("languages", Language.class);
    }
}
