/*
 * Requests a playback stream for an item, with type and id as URL args. The protocol, codec and
 * DRM query values are fixed. Screen size, time range, pin, device and session values come from
 * params or from current state. The reply is parsed as a Stream under the key stream, and
 * LastWatchTimeCallback then stores the time of that response.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.CurrentSessionArg;
import com.talnemex.tv5.e.args.CurrentUserArg;
import com.talnemex.tv5.e.args.IntAsStringArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.api.BundleDateExtractor;
import com.talnemex.tv5.lebara.data.Stream;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class StreamRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_stream))
                .addUrlArg(new StringArg("type"))
                .addUrlArg(new StringArg("id"))
                .addQueryParam("protocol", new ConstantArg("hls"))
                .addQueryParam("video_codec", new ConstantArg("h264"))
                .addQueryParam("audio_codec", new ConstantArg("mp4a"))
                .addQueryParam("drm", new ConstantArg("verimatrix"))
                .addQueryParam("screen_width", new IntAsStringArg("screen_width"))
                .addQueryParam("screen_height", new IntAsStringArg("screen_height"))
                .addQueryParam("start_date", new BundleDateExtractor("start"))
                .addQueryParam("stop_date", new BundleDateExtractor("end"))
                .addQueryParam("device_id", new CurrentUserArg())
                .addQueryParam("pin", new StringArg("pin"))
                .addQueryParam("vcas", new CurrentSessionArg())
                .addParcelable("stream", Stream.class)
                .addResponseHandler(new LastWatchTimeCallback());
    }
}
