package com.talnemex.tv.market.items.interfaces;

/**
 * Marker interface for all navigable market items
 */
public interface ItemBrowsable extends ItemBase {
}
