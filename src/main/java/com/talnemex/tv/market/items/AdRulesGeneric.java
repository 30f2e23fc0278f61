/*
 * Carries general ad display settings: a click mode, minimum display periods overall and for
 * image, video and HTML content, a minimum display time, an update interval, a prepare-time limit,
 * video embedding and skip delay values and a video URL parameter. The no-argument constructor
 * fills defaults, and the Parcel constructor and writeToParcel move the fields in one shared
 * order. equals requires the exact same class and every field equal, and hashCode hashes those
 * same fields.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseItem;

public class AdRulesGeneric extends BaseItem implements Parcelable {
    public int clickMode;
    public int minDisplayPeriod;
    public int minDisplayPeriodImg;
    public int minDisplayPeriodVideo;
    public int minDisplayPeriodHtml;
    public int minDisplayTime;
    public int updateInterval;
    public int maxPrepareTime;
    /**
     * These initializers also run before the Parcel constructor body, which then overwrites both
     * with the parceled values.
     */
    public int videoEmbedded = 0;
    public int skipAdvDelay = -1;
    /**
     * Left null by the no-argument constructor; equals, hashCode and writeString all accept null.
     */
    public String videoUrlParam;
    /**
     * Reads maxPrepareTime, updateInterval, clickMode, the four display periods, minDisplayTime,
     * videoUrlParam, videoEmbedded, then skipAdvDelay; this differs from declaration order and
     * must match writeToParcel exactly.
     */
    AdRulesGeneric(Parcel in) {
        this.maxPrepareTime = in.readInt();
        this.updateInterval = in.readInt();
        this.clickMode = in.readInt();
        this.minDisplayPeriodImg = in.readInt();
        this.minDisplayPeriodVideo = in.readInt();
        this.minDisplayPeriodHtml = in.readInt();
        this.minDisplayPeriod = in.readInt();
        this.minDisplayTime = in.readInt();
        this.videoUrlParam = in.readString();
        this.videoEmbedded = in.readInt();
        this.skipAdvDelay = in.readInt();

    }
    /**
     * Most limits start at -1 and clickMode at 0, while the video display period and minimum
     * display time get the fixed values 6000 and 5000; videoEmbedded and skipAdvDelay keep their
     * initializers and videoUrlParam stays null.
     */
    public AdRulesGeneric() {
        maxPrepareTime = -1;
        updateInterval = -1;
        clickMode = 0;
        minDisplayPeriodImg = -1;
        minDisplayPeriodVideo = 6000;
        minDisplayPeriodHtml = -1;
        minDisplayPeriod = -1;
        minDisplayTime = 5000;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.maxPrepareTime);
        out.writeInt(this.updateInterval);
        out.writeInt(this.clickMode);
        out.writeInt(this.minDisplayPeriodImg);
        out.writeInt(this.minDisplayPeriodVideo);
        out.writeInt(this.minDisplayPeriodHtml);
        out.writeInt(this.minDisplayPeriod);
        out.writeInt(this.minDisplayTime);
        out.writeString(this.videoUrlParam);
        out.writeInt(this.videoEmbedded);
        out.writeInt(this.skipAdvDelay);
    }
    public static final Parcelable.Creator<AdRulesGeneric> CREATOR = new AdRulesGenericCreator();
    @Override
    public int describeContents() {
        return 103;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + clickMode;
        result = prime * result + minDisplayPeriodImg;
        result = prime * result + minDisplayPeriodVideo;
        result = prime * result + minDisplayPeriodHtml;
        result = prime * result + minDisplayPeriod;
        result = prime * result + minDisplayTime;
        result = prime * result + updateInterval;
        result = prime * result + maxPrepareTime;
        result = prime * result + videoEmbedded;
        result = prime * result + skipAdvDelay;
        result = prime * result + ((videoUrlParam == null) ? 0 : videoUrlParam.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // A getClass comparison, unlike instanceof, means a subclass instance never equals a plain
        // AdRulesGeneric, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        AdRulesGeneric other = (AdRulesGeneric) obj;
        if (clickMode != other.clickMode)
            return false;
        if (videoEmbedded != other.videoEmbedded)
            return false;
        if (skipAdvDelay != other.skipAdvDelay)
            return false;

        if (minDisplayPeriodImg != other.minDisplayPeriodImg)
            return false;
        if (minDisplayPeriodVideo != other.minDisplayPeriodVideo)
            return false;
        if (minDisplayPeriodHtml != other.minDisplayPeriodHtml)
            return false;
        if (minDisplayPeriod != other.minDisplayPeriod)
            return false;
        if (minDisplayTime != other.minDisplayTime)
            return false;
        if (maxPrepareTime != other.maxPrepareTime)
            return false;
        if (updateInterval != other.updateInterval)
            return false;
        // Both null counts as equal.
        if (videoUrlParam == null) {
            if (other.videoUrlParam != null)
                return false;
        } else if (!videoUrlParam.equals(other.videoUrlParam))
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "AdRulesGeneric [mUpdateInterval=" + updateInterval
                + ", mMaxPrepareTime=" + maxPrepareTime
                + ", mClickMode=" + clickMode
                + ", mVideoEmbedded=" + videoEmbedded
                + ", mMinDisplayPeriodIMG=" + minDisplayPeriodImg
                + ", mSkipAdvDelay=" + skipAdvDelay
                + ", mMinDisplayPeriodVideo=" + minDisplayPeriodVideo
                + ", mMinDisplayPeriod=" + minDisplayPeriod
                + ", mMinDisplayPeriodHtml=" + minDisplayPeriodHtml
                + ", mVideoUrlParam=" + videoUrlParam
                + ", mMinDisplayTime=" + minDisplayTime
                + "]";
    }
}
