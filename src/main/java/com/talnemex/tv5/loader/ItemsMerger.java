/*
 * Accumulates the "items" list of each new page into the running result bundle.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.talnemex.tv5.e.loader.ResultCallback;

import java.util.ArrayList;

final class ItemsMerger implements ResultCallback {

    @Override
    public void onResult(Bundle result, Bundle input, Context context) {
        final ArrayList<Parcelable> newItems = input.getParcelableArrayList("items");
        final ArrayList<Parcelable> earlierItems = result.getParcelableArrayList("items");
        // If the result has no list yet, a copy of the new list is stored; otherwise the new items
        // are appended to the existing list in place. A missing new list changes nothing.
        if (earlierItems == null) {
            if (newItems != null) {
                result.putParcelableArrayList("items", new ArrayList<>(newItems));
            }
        } else {
            if (newItems != null) {
                earlierItems.addAll(newItems);
            }
        }
    }
}
