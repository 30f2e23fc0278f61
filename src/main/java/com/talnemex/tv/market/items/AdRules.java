/*
 * Holds one ad's scheduling and display limits: a validity window and cap, a priority level and
 * weight, minimum display periods overall and per media kind, allowed and disallowed channel
 * lists, and the video embedding, skip delay and prepare-time settings. It travels between
 * components as a Parcelable, so the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. equals and hashCode both cover every field, so two rules with the
 * same values compare equal and hash alike.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdRules implements Parcelable{
    /**
     * Final references, so the lists can be filled but not replaced; the public constructor makes
     * them empty, while the Parcel constructor takes whatever list was written.
     */
    public final List<String> disallowedChannels;
    public final List<String> allowedChannels;
    /**
     * Int fields that start at -1 keep that value until a caller sets them.
     */
    public int minDisplayPeriod = -1;
    public int minDisplayTime = -1;
    public int priorityLevel;
    public int priorityWeight;
    public long validEnd;
    public int validMax;
    public long validStart;
    /**
     * Starts at 0, which AdVast.mergeFrom treats as not set, copying the other ad's value in that
     * case.
     */
    public int videoEmbedded = 0;
    public int skipAdvDelay = -1;
    public int maxPrepareTime = -1;

    public int minDisplayPeriodImage = -1;
    public int minDisplayPeriodVideo = -1;
    public int minDisplayPeriodHtml = -1;

    public AdRules(){
        disallowedChannels = new ArrayList<String>();
        allowedChannels = new ArrayList<String>();
    }
    /**
     * Parcel carries no field names, so this read sequence must stay in step with writeToParcel;
     * one mismatch shifts every later value into the wrong field.
     */
    AdRules(Parcel in) {
        this.validStart = in.readLong();
        this.validEnd = in.readLong();
        this.validMax = in.readInt();
        this.priorityLevel = in.readInt();
        this.priorityWeight = in.readInt();
        this.minDisplayPeriod = in.readInt();
        this.minDisplayPeriodImage = in.readInt();
        this.minDisplayPeriodVideo = in.readInt();
        this.minDisplayPeriodHtml = in.readInt();
        this.minDisplayTime = in.readInt();
        // createStringArrayList gives a new ArrayList, or null when a null list was written.
        this.disallowedChannels = in.createStringArrayList();
        this.allowedChannels = in.createStringArrayList();
        this.videoEmbedded = in.readInt();
        this.skipAdvDelay = in.readInt();
        this.maxPrepareTime = in.readInt();
    }
    @Override
    public int describeContents() {
        return 101;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.validStart);
        out.writeLong(this.validEnd);
        out.writeInt(this.validMax);
        out.writeInt(this.priorityLevel);
        out.writeInt(this.priorityWeight);
        out.writeInt(this.minDisplayPeriod);
        out.writeInt(this.minDisplayPeriodImage);
        out.writeInt(this.minDisplayPeriodVideo);
        out.writeInt(this.minDisplayPeriodHtml);
        out.writeInt(this.minDisplayTime);
        out.writeStringList(this.disallowedChannels);
        out.writeStringList(this.allowedChannels);
        out.writeInt(this.videoEmbedded);
        out.writeInt(this.skipAdvDelay);
        out.writeInt(this.maxPrepareTime);
    }
    public static final Parcelable.Creator<AdRules> CREATOR = new AdRulesCreator();
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the usual 31-multiplier scheme over the same fields equals compares, so equal
        // objects hash alike; a null list adds 0.
        result = prime * result + ((allowedChannels == null) ? 0 : allowedChannels.hashCode());
        result = prime * result + ((disallowedChannels == null) ? 0 : disallowedChannels.hashCode());
        result = prime * result + minDisplayPeriod;
        result = prime * result + minDisplayPeriodImage;
        result = prime * result + minDisplayPeriodVideo;
        result = prime * result + minDisplayPeriodHtml;
        result = prime * result + minDisplayTime;
        result = prime * result + priorityLevel;
        result = prime * result + priorityWeight;
        // A long is folded to an int by XORing its high and low 32 bits, e.g. validEnd 0x100000001
        // gives (int)(0x100000001 ^ 0x1) = 0.
        result = prime * result + (int) (validEnd ^ (validEnd >>> 32));
        result = prime * result + validMax;
        result = prime * result + (int) (validStart ^ (validStart >>> 32));
        result = prime * result + videoEmbedded;
        result = prime * result + skipAdvDelay;
        result = prime * result + maxPrepareTime;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof rather than a class check, so a subclass instance can equal an AdRules with
        // the same field values.
        if (!(obj instanceof AdRules))
            return false;
        AdRules other = (AdRules) obj;
        // Two null lists count as equal; otherwise List.equals compares element by element in
        // order.
        if (allowedChannels == null) {
            if (other.allowedChannels != null)
                return false;
        } else if (!allowedChannels.equals(other.allowedChannels))
            return false;
        if (disallowedChannels == null) {
            if (other.disallowedChannels != null)
                return false;
        } else if (!disallowedChannels.equals(other.disallowedChannels))
            return false;
        if (minDisplayPeriod != other.minDisplayPeriod)
            return false;
        if (minDisplayPeriodImage != other.minDisplayPeriodImage)
            return false;
        if (minDisplayPeriodVideo != other.minDisplayPeriodVideo)
            return false;
        if (minDisplayPeriodHtml != other.minDisplayPeriodHtml)
            return false;
        if (minDisplayTime != other.minDisplayTime)
            return false;
        if (priorityLevel != other.priorityLevel)
            return false;
        if (priorityWeight != other.priorityWeight)
            return false;
        if (validEnd != other.validEnd)
            return false;
        if (validMax != other.validMax)
            return false;
        if (validStart != other.validStart)
            return false;

        if (videoEmbedded != other.videoEmbedded)
            return false;
        if (skipAdvDelay != other.skipAdvDelay)
            return false;
        if (maxPrepareTime != other.maxPrepareTime)
            return false;

        return true;
    }
    @Override
    public String toString() {
        return "AdRules [mValidStart=" + validStart + ", mValidEnd=" + validEnd
                + ", mValidMax=" + validMax + ", mPriorityLevel=" + priorityLevel
                + ", mPriorityWeight=" + priorityWeight + ", mMinDisplayPeriod=" + minDisplayPeriod
                + ", mMinDisplayPeriodImage=" + minDisplayPeriodImage
                + ", mMinDisplayPeriodVideo=" + minDisplayPeriodVideo
                + ", mMinDisplayPeriodHtml=" + minDisplayPeriodHtml
                + ", mMinDisplayTime=" + minDisplayTime
                + ", mDissallowedChannels=" + disallowedChannels
                + ", mAllowedChannels=" + allowedChannels
                + ", mVideoEmbedded=" + videoEmbedded
                + ", mSkipAdvDelay=" + skipAdvDelay
                + ", mMaxPrepareTime=" + maxPrepareTime
                + "]";
    }

}
