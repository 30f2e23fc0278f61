package com.talnemex.tv.market.items.interfaces;

import android.os.Parcelable;

/**
 * Marker interface for all market items
 */
@SuppressWarnings("unused")
public interface ItemBase extends Parcelable {
}
