/*
 * Keeps a per-URI map of ETag and Last-Modified values, loaded once in the constructor from a
 * compressed Parcel read from the "eTags" cache file. The stored map is read only when the Parcel
 * starts with a fixed marker int, and a failure while reading it is logged and leaves the map
 * empty. putData stores a value, or removes the entry when there is nothing worth keeping, and
 * sets the dirty flag. The map is a ConcurrentHashMap, so getData and putData may be called from
 * different threads.
 */
package com.talnemex.utils.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.ParcelUtil;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CachingHeaders {
    private final ConcurrentHashMap<String, CachingHeaderData> entries;
    @SuppressWarnings("unused")
    private boolean dirty;

    public CachingHeaders() {
        ConcurrentHashMap<String, CachingHeaderData> entries = new ConcurrentHashMap<String, CachingHeaderData>();
        Parcel p = ParcelUtil.readCompressedParcelFromFile(BaseApplication.getCacheFile("eTags"), 64 * 1024);
        try {
            // Any other leading int means the data is not in this layout, so nothing is read and
            // the map stays empty.
            if (p.readInt() == 0x26031455) {
                @SuppressWarnings("unchecked")
                HashMap<String, CachingHeaderData> temp = p.readHashMap(CachingHeaderData.class.getClassLoader());
                // readHashMap can return null, which also leaves the map empty.
                if (temp != null)
                    entries.putAll(temp);
            }
        } catch (Throwable e) {
            AppLog.logException(this, e);
            // Clearing drops entries copied before the failure, so a partly read file never leaves
            // a partial map.
            entries.clear();
        } finally {
            p.recycle();
        }
        // Loading into a local first lets the final field be assigned exactly once, after loading
        // has finished.
        this.entries = entries;
    }

    public static CachingHeaders current() {
        return BaseApplication.getInstance().getCachingHeaders();
    }

    public CachingHeaderData getData(String uri) {
        return entries.get(uri);
    }

    public void putData(String uri, CachingHeaderData data) {
        // TextUtils.isEmpty treats null and "" alike, so for example data ("", null) removes the
        // URI instead of storing an entry with no usable header.
        if (data == null || (TextUtils.isEmpty(data.eTag) && TextUtils.isEmpty(data.lastModified))) {
            entries.remove(uri);
        } else {
            entries.put(uri, data);
        }
        dirty = true;
    }

    public static class CachingHeaderData implements Parcelable {

        /**
         * Android rebuilds entries from a Parcel through this static field, including the entries
         * in the map read by readHashMap.
         */
        public static final Parcelable.Creator<CachingHeaderData> CREATOR = new CachingHeaderDataCreator();

        public String eTag;
        public String lastModified;

        public CachingHeaderData(String eTag, String lastModified) {
            this.eTag = eTag;
            this.lastModified = lastModified;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: eTag first, then
         * lastModified.
         */
        CachingHeaderData(Parcel in) {
            this.eTag = in.readString();
            this.lastModified = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eTag);
            dest.writeString(lastModified);
        }

    }

}
