/*
 * Base for the paged watch history requests. Subclasses only choose the kind through getWatchKind,
 * which becomes a constant URL arg. Results are parsed as WatchInfo parcelables, pairing the
 * watched and items keys.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public abstract class WatchHistoryRequest extends PagedRequest {

        @Override
        protected LoaderBuilder createRequestBuilder(Context context) {
            final LoaderBuilder creator = super.createRequestBuilder(context);
            return creator
                    .setUrlBuilder(new ServerUrlRequest(R.string.api_watch_history))
                    .addUrlArg(new ConstantArg(getWatchKind()))
                    .addParcelableArray("watched", "items", WatchInfo.class);
        }

        /**
         * This is called while the builder is being made, so it should return a fixed value that
         * does not depend on fields set in a subclass constructor.
         */
        protected abstract String getWatchKind();

}
