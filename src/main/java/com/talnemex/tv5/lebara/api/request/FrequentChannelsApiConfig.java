/*
 * Configures the frequent-channels request on top of the base request, pointing it at its endpoint
 * and mapping the response's "items" array to Channel parcelables under "channels".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.lebara.data.Channel;

public class FrequentChannelsApiConfig extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_frequent_channels))
                .addParcelableArray("channels", "items", Channel.class);
    }
}
