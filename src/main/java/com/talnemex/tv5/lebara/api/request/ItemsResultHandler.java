/*
 * Generic callback that fills an items section from a list response. It reads the "items" list and
 * the total count from "meta" via LandingSectionBuilder.extractTotalCount, which gives 0 when meta
 * is missing.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.lebara.data.ItemsSection;

import java.util.ArrayList;

final class ItemsResultHandler<T extends Parcelable> implements ResultCallback {

    private final ItemsSection<T> sectionView;

    public ItemsResultHandler(ItemsSection<T> sectionView) {
        this.sectionView = sectionView;
    }

    @Override
    public void onResult(Bundle args, Bundle data, Context context) {
        // Null when the response had no "items"; it is passed to setItems as is.
        final ArrayList<T> items = data.getParcelableArrayList("items");
        final int totalCount = LandingSectionBuilder.extractTotalCount(data);
        sectionView.setItems(items);
        sectionView.setTotalCount(totalCount);
    }
}
