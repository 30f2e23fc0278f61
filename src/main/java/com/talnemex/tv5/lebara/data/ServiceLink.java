/*
 * Describes a service endpoint: a URL exposed as the href, and a repeat interval kept in seconds.
 * equals and hashCode look only at these two fields and ignore BaseItem state.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.tv5.data.services.HasHref;

import java.util.concurrent.TimeUnit;

public class ServiceLink extends BaseItem implements HasHref {
    /**
     * The static block sets the URL to empty text, so EMPTY.getHref() returns "" instead of null.
     */
    public static final ServiceLink EMPTY = new ServiceLink();
    static {
        EMPTY.url = "";
    }

    public static final Parcelable.Creator<ServiceLink> CREATOR = new ServiceLinkCreator();

    private String url;
    private int interval;

    public ServiceLink() {
    }

    ServiceLink(Parcel in) {
        super(in);

        url = in.readString();
        interval = in.readInt();
    }

    @Override
    public String getHref() {
        return url;
    }

    /**
     * With a stored interval of 30, MILLISECONDS gives 30000 and MINUTES gives 0, because
     * conversion to a coarser unit truncates.
     */
    public long getInterval(TimeUnit units) {
        return units.convert(interval, TimeUnit.SECONDS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(url);
        dest.writeInt(interval);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from 1 rather than super.hashCode(), matching equals, which also skips the base
        // class.
        int result = 1;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        result = prime * result + interval;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ServiceLink other = (ServiceLink) obj;
        // Null-safe comparison in which two null URLs count as equal.
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        if (interval != other.interval)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ServiceLink [href=" + url + ", interval=" + interval + "]";
    }
}
