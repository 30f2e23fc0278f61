package com.talnemex.tv.market.items.interfaces;

/**
 * Marker interface for UI items that hold child items
 */
@SuppressWarnings("unused")
public interface ItemParent<T extends ItemBase> extends ItemUi, Iterable<T> {
}
