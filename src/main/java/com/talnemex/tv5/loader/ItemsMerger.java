package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.talnemex.tv5.e.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Stateless, so one instance serves every chain.
 */
final class ItemsMerger implements ResultCallback {

    @Override
    public void onResult(Bundle result, Bundle input, Context context) {
        final ArrayList<Parcelable> items2 = input.getParcelableArrayList("items");
        final ArrayList<Parcelable> items1 = result.getParcelableArrayList("items");
        if (items1 == null) {
            if (items2 != null) {
                // Copied so later appends don't change the list inside input.
                result.putParcelableArrayList("items", new ArrayList<>(items2));
            }
        } else {
            if (items2 != null) {
                // Appends the new page after earlier items, in order.
                items1.addAll(items2);
            }
        }
    }
}
