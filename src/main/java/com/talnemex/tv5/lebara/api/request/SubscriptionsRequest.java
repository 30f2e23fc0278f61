/*
 * Loads the subscriptions and parses them as Subscription parcelables, pairing the subscriptions
 * and items keys. A new SubscriptionListener is added as a response handler each time a request is
 * built.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.analytics.SubscriptionListener;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class SubscriptionsRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_subscriptions))
                .addResponseHandler(new SubscriptionListener())
                .addParcelableArray("subscriptions", "items", Subscription.class);
    }
}
