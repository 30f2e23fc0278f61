/*
 * Callback that takes the "offer" parcelable from a finished offer request's result and stores it
 * on the bundle header section it was built with. If the result has no offer, null is stored.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.lebara.data.BundleHeaderSection;
import com.talnemex.tv5.lebara.data.Offer;

final class BundleHeaderOfferHandler implements ResultCallback {
    private final BundleHeaderSection bundleHeader;

    BundleHeaderOfferHandler(BundleHeaderSection bundleHeader) {
        this.bundleHeader = bundleHeader;
    }

    @Override
    public void onResult(Bundle args, Bundle result, Context context) {
        final Offer offer = result.getParcelable("offer");
        bundleHeader.setOffer(offer);
    }
}
