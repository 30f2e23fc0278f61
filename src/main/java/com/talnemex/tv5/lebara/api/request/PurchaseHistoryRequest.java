/*
 * Builds a paged purchase history request. It sends the single "type" argument as a one-element
 * "types" array and maps the response "items" into Purchase objects under "purchases".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Purchase;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.StringSingletonListArg;

public class PurchaseHistoryRequest extends PagedRequest {
    @Override
    protected LoaderBuilder createRequestBuilder(final Context context) {
        return super.createRequestBuilder(context).setUrlBuilder(new ServerUrlRequest(R.string.api_purchase_history))
                .addQueryArray("types", new StringSingletonListArg("type"))
                .addParcelableArray("purchases", "items", Purchase.class);
    }
}
