/*
 * Fetches the content warning for an item, with type and id as URL args in that order.
 * Warning.EMPTY is supplied together with the Warning class for the warning key.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.data.Warning;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class ContentWarningRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_content_warning))
                .addUrlArg(new StringArg("type"))
                .addUrlArg(new StringArg("id"))
                .addParcelable("warning", Warning.class, Warning.EMPTY);
    }
}
