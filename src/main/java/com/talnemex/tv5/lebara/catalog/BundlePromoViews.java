/*
 * Fills a promo container on content screens. showPromoStub inflates a text stub once and sets
 * either a rent message or a subscription message. It is also what bindBundlePromo falls back to
 * when subscriptions are disabled in resources. Otherwise bindBundlePromo inflates a bundle promo
 * with a find-out-more button and the bundle name, and hides the container when no price is found.
 * findPrice prefers an offer's discounted price over the bundle's first monthly price, and
 * pickBundle picks the bundle matching the current language.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.BundlePrice;
import com.talnemex.tv5.lebara.data.ContentBundle;
import com.talnemex.tv5.lebara.data.Offer;
import com.talnemex.tv5.lebara.data.Price;

import java.util.ArrayList;

public class BundlePromoViews {

    /**
     * hasBundles is a nullable Boolean, and null counts as false, which hides the target.
     */
    public static void showPromoStub(ViewGroup target, Boolean hasBundles, boolean showRentStub) {
        if (hasBundles != null && hasBundles) {
            target.setVisibility(View.VISIBLE);
            final Context context = target.getContext();
            // The stub is inflated only when its text view is missing, so repeated binds reuse one
            // view instead of stacking copies.
            if (target.getChildCount() == 0 || target.findViewById(R.id.bundle_stub_text) == null) {
                target.addView(LayoutInflater.from(context).inflate(R.layout.item_bundle_promo_stub, target, false));
            }
            final TextView textView = (TextView) target.findViewById(R.id.bundle_stub_text);
            if (showRentStub) {
                textView.setText(R.string.you_have_not_rented_this_movie);
            } else {
                textView.setText(R.string.watch_with_lebara_play_subscription);
            }
        } else {
            target.setVisibility(View.GONE);
        }
    }

    public static void bindBundlePromo(ContentBundle bundle, ViewGroup target, Boolean hasBundles, Offer offer) {

        // With subscriptions disabled, neither bundle nor price matters, and the stub never shows
        // the rent message here.
        if (!TvApplication.showHudNow().getResources().getBoolean(R.bool.subscriptions_enabled)) {
            showPromoStub(target, hasBundles, false);
        } else if (bundle != null && hasBundles != null && hasBundles) {
            final Price price = findPrice(bundle, offer);
            // The price is not displayed anywhere here; it only decides whether the promo appears.
            if (price == null) {
                target.setVisibility(View.GONE);
            } else {

                target.setVisibility(View.VISIBLE);
                final Context context = target.getContext();
                // The click listener is attached only on first inflation, so rebinding does not
                // add it again.
                if (target.getChildCount() == 0 || target.findViewById(R.id.bundle_find_out_more) == null) {
                    final View itemView = LayoutInflater.from(context).inflate(R.layout.item_bundle_promo, target, false);
                    target.addView(itemView);
                    itemView.findViewById(R.id.bundle_find_out_more).setOnClickListener(new FindOutMoreClickListener());
                }
                final TextView bundleName = (TextView) target.findViewById(R.id.bundle_name);
                bundleName.setText(context.getString(R.string.bundle_part, bundle.getName()));
            }
        } else if (target != null)
            target.setVisibility(View.GONE);
    }

    private static Price findPrice(ContentBundle bundle, Offer offer) {
        // An offer takes precedence even if its discounted price is null; in that case the promo
        // is hidden.
        if (offer != null) {
            return offer.getDiscountedPrice();
        } else if (bundle != null) {
            // Takes the first monthly entry with a non-null price, in list order.
            for (BundlePrice p : bundle.getPrices()) {
                if (p.isMonthly() && p.getPrice() != null)
                    return p.getPrice();
            }
        }
        return null;
    }

    /**
     * Example: with current language "fr" and bundles in en, fr, de, the fr bundle is returned. If
     * none matches, the first one (en) is returned. Null or empty input gives null.
     */
    public static ContentBundle pickBundle(ArrayList<ContentBundle> bundles) {
        if (bundles != null && !bundles.isEmpty()) {
            String lang = LanguageManager.getInstance().getCurrentLanguage();
            for (ContentBundle bundle : bundles) {
                if (TextUtils.equals(bundle.getLanguage().getIso2(), lang)) {
                    return bundle;
                }
            }
            return bundles.get(0);
        }
        return null;
    }
}
