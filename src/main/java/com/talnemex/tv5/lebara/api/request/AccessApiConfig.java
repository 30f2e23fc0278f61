/*
 * Configures the access request on top of the base request. It sets the access endpoint, fills the
 * URL from the "type" and then the "id" parameter, and maps the response into an Access parcelable
 * keyed "access".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.data.Access;

public class AccessApiConfig extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_access))
                .addUrlArg(new StringArg("type"))
                .addUrlArg(new StringArg("id"))
                .addParcelable("access", Access.class);
    }
}
