/*
 * Wraps one ad, identified by id, with its inline part, and can fold a second ad's inline data
 * into its own so tracking, click and skip settings from both end up together. hasInLine reports
 * whether an inline part with a tag URI exists, and getTagUri reads that URI. Parceling writes the
 * id then the inline part through BaseItem helpers, read back in that same order.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.baselib.parcelables.BaseItem;

public class AdVast extends BaseItem implements Parcelable {
    public final String id;
    public AdVastInLine inLine;

    public AdVast(String id) {
        this.id = id;
    }
    AdVast(Parcel in) {
        this.id = in.readString();
        this.inLine = readParcelableItem(in, AdVastInLine.CREATOR);
    }
    /**
     * An inLine whose tag URI is null counts as absent.
     */
    public boolean hasInLine() {
        return this.inLine != null && this.inLine.vastAdTagUri != null;
    }
    /**
     * Throws NullPointerException when inLine is null, so hasInLine is the check to make first.
     */
    public String getTagUri() {
        return this.inLine.vastAdTagUri;
    }

    /**
     * Both this ad and vast need a non-null inLine. Tracking events and click beacons are
     * appended, so an entry present in both ends up twice.
     */
    public void mergeFrom(AdVast vast) {
        for (AdVastTrackingEvent e : vast.inLine.trackingEvents) {
            inLine.trackingEvents.add(e);
        }
        for (String str : vast.inLine.clickBeacons) {
            inLine.clickBeacons.add(str);
        }

        // clickAction is filled only when empty, skipStrategy and skipVideonow only when -1, while
        // skipAfterMillis keeps the larger value, e.g. own -1 and other 5000 gives 5000.
        if (TextUtils.isEmpty(inLine.clickAction)) inLine.clickAction = vast.inLine.clickAction;
        if (inLine.skipStrategy == -1) inLine.skipStrategy = vast.inLine.skipStrategy;
        if (vast.inLine.skipAfterMillis > inLine.skipAfterMillis) inLine.skipAfterMillis = vast.inLine.skipAfterMillis;
        if (inLine.skipVideonow == -1) inLine.skipVideonow =  vast.inLine.skipVideonow;

        // Assigns the reference, so both inline parts then share one Advertisement and the rules
        // block below reads and writes the same object.
        if (inLine.advertisement == null) {
            inLine.advertisement = vast.inLine.advertisement;
        }
        if (vast.inLine.advertisement != null &&
                vast.inLine.advertisement.adRules != null &&
                inLine.advertisement != null &&
                inLine.advertisement.adRules != null) {

            // The other ad's maxPrepareTime wins whenever it is positive.
            if (vast.inLine.advertisement.adRules.maxPrepareTime > 0) {
                inLine.advertisement.adRules.maxPrepareTime = vast.inLine.advertisement.adRules.maxPrepareTime;
            }
            if (inLine.advertisement.adRules.videoEmbedded == 0)
                inLine.advertisement.adRules.videoEmbedded = vast.inLine.advertisement.adRules.videoEmbedded;
        }
        // Overwritten unconditionally, even with null or false.
        inLine.transcoderUrl = vast.inLine.transcoderUrl;
        inLine.handleClickInBrowser = vast.inLine.handleClickInBrowser;
    }

    @Override
    public int describeContents() {
        return 107;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        writeParcelableItem(inLine, flags, out);
    }
    public static final Parcelable.Creator<AdVast> CREATOR = new AdVastCreator();
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((inLine == null) ? 0 : inLine.hashCode());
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
        AdVast other = (AdVast) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (inLine == null) {
            if (other.inLine != null)
                return false;
        } else if (!inLine.equals(other.inLine))
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "AdVast [mId=" + id + ", mInLine=" + inLine + "]";
    }
}
