/*
 * Pairs a tracking URL with an integer event code and carries the pair across a Parcel. The String
 * constructor maps VAST-style event names to codes: progress points become percentages, while
 * close, skip, empty-response and unknown names get negative codes. equals and hashCode use both
 * fields.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseItem;

public class AdVastTrackingEvent extends BaseItem implements Parcelable {
    public String url;
    /**
     * Progress events hold 0, 25, 50, 75 or 100; -1, -2, -3 and -4 are the other codes that the
     * name-mapping constructor assigns.
     */
    public final int event;

    /**
     * Reads url and then event, the same order writeToParcel writes them.
     */
    AdVastTrackingEvent(Parcel in) {
        this.url = in.readString();
        this.event = in.readInt();
    }

    public AdVastTrackingEvent(int event, String url) {
        this.event = event;
        this.url = url;
    }

    /**
     * Matching ignores case; for example "FirstQuartile" lowers to "firstquartile" and yields 25.
     * A null name throws NullPointerException at toLowerCase, and url is left null here.
     */
    public AdVastTrackingEvent(String event) {
        event = event.toLowerCase();
        if("creativeview".equals(event)) {
            this.event = 0;
            return;
        }
        if("onvastload".equals(event)) {
            this.event = 0;
            return;
        }
        if("start".equals(event)) {
            this.event = 0;
            return;
        }
        if("firstquartile".equals(event)) {
            this.event = 25;
            return;
        }
        if("midpoint".equals(event)) {
            this.event = 50;
            return;
        }
        if("thirdquartile".equals(event)) {
            this.event = 75;
            return;
        }
        if("complete".equals(event)) {
            this.event = 100;
            return;
        }
        if("closelinear".equals(event)) {
            this.event = -2;
            return;
        }
        if("close".equals(event)) {
            this.event = -2;
            return;
        }
        if("skip".equals(event)) {
            this.event = -3;
            return;
        }
        if("onskipad".equals(event)) {
            this.event = -3;
            return;
        }
        if("onvastempty".equals(event)) {
            this.event = -1;
            return;
        }
        // Any name not listed above falls through to -4.
        this.event = -4;
    }

    public static final Creator<AdVastTrackingEvent> CREATOR = new AdVastTrackingEventCreator();

    public int describeContents() {
        return 109;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.url);
        out.writeInt(this.event);
    }

    @Override
    public int hashCode() {
        // A null url contributes 0, consistent with equals treating two null urls as equal.
        int result = 31 * 1 + this.event;
        result = 31 * result + (this.url == null ? 0 : this.url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        AdVastTrackingEvent other = (AdVastTrackingEvent) obj;
        if (this.event != other.event) return false;
        if (this.url == null) {
            if (other.url != null) return false;
        }
        else if (!this.url.equals(other.url)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "AdVastTrackingEvent [mUrl=" + this.url + ", mEvent=" + this.event + "]";
    }
}
