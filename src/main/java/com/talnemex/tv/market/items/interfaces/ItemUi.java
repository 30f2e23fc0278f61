package com.talnemex.tv.market.items.interfaces;

/**
 * Marker interface for all UI market items
 */
public interface ItemUi extends ItemBrowsable {
}
