/*
 * Response handler that takes the parcelable Meta object stored under "meta" in the request
 * arguments and writes it to the debug log, skipping the log when none is present.
 */
package com.talnemex.tv5.lebara.api.meta;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.utils.AppLog;

public class MetaLogger implements ResponseHandler {
    @Override
    public void onResponse(Context context, int requestId, Bundle args, Bundle meta, Bundle extras) {
        Meta metaObj = (Meta) args.getParcelable("meta");
        if (metaObj != null) {
            AppLog.debug(this, "Meta - ", metaObj);
        }
    }
}
