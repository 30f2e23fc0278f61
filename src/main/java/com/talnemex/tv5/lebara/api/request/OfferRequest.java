/*
 * Fetches a single Offer for one bundle. It sends the "bundle" argument as a one-element "bundles"
 * array, adds a fixed payment method and a fixed "month" period, and maps the "offer" entry.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Offer;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;

public class OfferRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        // Only the bundle varies per call; the other two query values are constants.
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_offer))
                .addQueryArray("bundles", new StringSingletonListArg("bundle"))
                .addQueryParam("payment_method", new ConstantArg("adyen_payments"))
                .addQueryParam("period", new ConstantArg("month"))
                .addParcelable("offer", Offer.class);
    }
}
