/*
 * BaseParcelable provides static helpers that parcelables share: tagged reading and writing of
 * nested items, dates encoded as longs, bundles read with a shared class loader, and equality
 * checks for SparseArray and Bundle. Large arrays do not go into the parcel at all:
 * writeLargeArray stores them in a small in-process cache and writes only a random key, which
 * readLargeArray looks up.
 */
package com.talnemex.baselib.parcelables;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.LruCache;
import android.util.SparseArray;

import com.talnemex.baselib.ViewIds;
import com.talnemex.utils.ParcelUtil;

import java.util.Date;
import java.util.Random;

public abstract class BaseParcelable implements Parcelable {

    private static final Random RAND = new Random();
    /**
     * Holds at most 10 arrays; the least recently used one is evicted, after which reading its key
     * gives null. The cache is in-process, so a key read in another process finds nothing.
     */
    private static final LruCache<Integer,Parcelable[]> ITEMS = new LruCache<Integer,Parcelable[]>(10);

    protected static ClassLoader getClassLoader() {
        return ParcelUtil.classLoader;
    }

    // Large arrays stay in an in-process cache; only their key goes into the parcel
    protected static void writeLargeArray(Parcelable[] array, Parcel out) {
        // For a null array a key is still written but nothing is cached, so reading it back gives
        // null unless that key is already in the cache.
        final int key = RAND.nextInt();
        if (array != null) {
            ITEMS.put(key, array);
        }
        out.writeInt(key);
    }

    protected static Parcelable[] readLargeArray(Parcel in) {
        final int key = in.readInt();
        // get does not remove the entry, so the same key can be read more than once until
        // eviction.
        return ITEMS.get(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected static Bundle readBundle(Parcel in) {
        return in.readBundle(getClassLoader());
    }

    /**
     * Tag written in place of a null item.
     */
    protected static final int FLAG_NULL=ViewIds.null_value;

    protected static void writeParcelableItem(Parcelable item, int flags,
                                              Parcel out) {
        // The tag comes first; readers must consume it before handing the parcel to a creator.
        if (item != null) {
            out.writeInt(item.describeContents());
            item.writeToParcel(out, flags);
        } else {
            out.writeInt(FLAG_NULL);
        }
    }

    protected static <T extends Parcelable> T readParcelableItem(Parcel in, Creator<T> creator) {
        // Any tag other than FLAG_NULL is discarded and the creator reads the fields that follow.
        return in.readInt()==FLAG_NULL?null:creator.createFromParcel(in);
    }

    protected static Date readDate(Parcel in) {
        final long time = in.readLong();
        // Any negative time reads back as null, which covers the -1 that writeDate writes for null
        // and also dates before the epoch.
        return time < 0 ? null : new Date(time);

    }

    protected static void writeDate(Date date, Parcel out) {
        if (date == null) {
            out.writeLong(-1);
        } else {
            out.writeLong(date.getTime());
        }
    }

    /**
     * If equals fails, compares sizes and then keys and values index by index; for example {1:"x"}
     * and a separate array {1:"x"} pass the loop and return true.
     */
    protected static <T> boolean equalsSparseArray(SparseArray<T> a1, SparseArray<T> a2) {
        boolean result = true;
        if (!a1.equals(a2)) {
            final int size = a1.size();
            if (size == a2.size()) {
                for (int i=0;i<size;i++) {
                    if (a1.keyAt(i) == a2.keyAt(i) && a1.valueAt(i).equals(a2.valueAt(i))) {
                        continue;
                    }
                    result = false;
                    break;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Two nulls are equal; sizes must match; nested bundles are compared recursively. A null value
     * on the left needs the same key on the right with a null value: left {a:null} and right
     * {b:null} give false because right lacks "a".
     */
    public static boolean equalBundles(Bundle left,Bundle right) {
        if (left == null) {
            return right == null;
        } else {
            if (right == null) {
                return false;
            } else {
                if (left.size() == right.size()) {
                    for (String key : left.keySet()) {
                        final Object valueLeft = left.get(key);
                        final Object valueRight = right.get(key);
                        if (valueLeft instanceof Bundle && valueRight instanceof Bundle) {
                            if (!equalBundles((Bundle) valueLeft, (Bundle) valueRight)) {
                                return false;
                            }
                            continue;
                        }
                        if (valueLeft == null) {
                            if (valueRight == null && right.containsKey(key)) {
                                continue;
                            }
                            return false;
                        }
                        if (valueLeft.equals(valueRight)) {
                            continue;
                        }
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
