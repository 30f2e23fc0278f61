/*
 * Receives each loaded chunk of items, along with the ID of the loader that produced it.
 */
package com.talnemex.tv5.adapter;

import android.os.Parcelable;

import java.util.List;

public interface ChunkListener<T extends Parcelable> {
    void onChunkLoaded(int loaderId, List<T> item);
}
