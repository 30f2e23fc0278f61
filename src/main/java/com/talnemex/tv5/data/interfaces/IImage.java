package com.talnemex.tv5.data.interfaces;

/**
 * The name the tv5 data uses for baselib's image source, which image views take.
 */
public interface IImage extends com.talnemex.baselib.parcelables.IImage {
}
