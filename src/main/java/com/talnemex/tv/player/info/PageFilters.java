/*
 * An ordered, parcelable list of Filter objects that chooses the extras bundle for a device.
 * getExtrasForDevice walks the list and returns the extras of the first filter the device fits, so
 * earlier filters take priority. DEFAULT holds only Filter.DEFAULT, which fits any device.
 */
package com.talnemex.tv.player.info;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseParcelable;
import com.talnemex.baselib.parcelables.IKeepClassMembers;

import java.util.Arrays;

public class PageFilters extends BaseParcelable implements IKeepClassMembers {
    public static final PageFilters DEFAULT = new PageFilters();

    static {
        DEFAULT.filters = new Filter[1];
        DEFAULT.filters[0] = Filter.DEFAULT;
    }

    private Filter[] filters;

    public Bundle getExtrasForDevice(DeviceInfo device) {
        if (filters != null) {
            int length = filters.length;

            for (int i = 0; i < length; ++i) {
                // Elements must be non-null, since each one is called directly.
                if (filters[i].deviceFits(device)) {
                    return filters[i].getExtras();
                }
            }
        }

        // Returns null when there is no list or no filter fits; callers must handle that.
        return null;
    }

    public static final Parcelable.Creator<PageFilters> CREATOR = new PageFiltersCreator();

    public PageFilters() {
    }

    PageFilters(Parcel in) {
        // Filter.CREATOR lets the elements written by writeTypedArray come back as Filter objects.
        filters = in.createTypedArray(Filter.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(filters, flags);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Arrays.hashCode and Arrays.equals use the per-element Filter methods, so extras do not
        // affect either result.
        result = prime * result + Arrays.hashCode(filters);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        PageFilters other = (PageFilters) obj;
        if (!Arrays.equals(filters, other.filters)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PageFilters [filters=" + Arrays.toString(filters) + "]";
    }
}
