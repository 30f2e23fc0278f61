/*
 * Wraps the heartbeat service link. It is parceled as a nullable item and compared by value
 * through ServiceLink.equals, while BaseItem state is left out of equals and hashCode.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Services extends BaseItem {
    /**
     * Made with the no-argument constructor, so its heartbeat is null, and equals treats any other
     * Services with a null heartbeat as equal to it.
     */
    public static final Services EMPTY = new Services();

    public static final Parcelable.Creator<Services> CREATOR = new ServicesCreator();

    private ServiceLink heartbeat;

    public Services() {
    }

    Services(Parcel in) {
        super(in);

        heartbeat = readParcelableItem(in, ServiceLink.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        writeParcelableItem(heartbeat, flags, dest);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null heartbeat contributes 0, so EMPTY hashes to 31 * 1 + 0 = 31.
        result = prime * result + ((heartbeat == null) ? 0 : heartbeat.hashCode());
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
        final Services other = (Services) obj;
        // Equal when both heartbeats are null, or when ServiceLink.equals says they match.
        if (heartbeat == null) {
            if (other.heartbeat != null)
                return false;
        } else if (!heartbeat.equals(other.heartbeat))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Services [heartbeat=" + heartbeat + "]";
    }
}
