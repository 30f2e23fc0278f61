/*
 * Fetches one channel, with the id value as the URL arg, and exposes the reply as a Channel
 * parcelable under the key channel, starting from the shared client.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class ChannelRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_channel))
                .addUrlArg(new StringArg("id"))
                .addParcelable("channel", Channel.class);

    }
}
