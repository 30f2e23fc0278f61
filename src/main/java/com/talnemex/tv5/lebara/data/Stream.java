/*
 * Describes a playable stream: its URL, its heartbeat and analytics links, and the latest playback
 * offset in milliseconds. Fields cross the parcel in the order writeToParcel writes them, and both
 * links may be null.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.util.concurrent.TimeUnit;

public class Stream extends BaseItem {
    public static final Parcelable.Creator<Stream> CREATOR = new StreamCreator();
    private String url;
    private ServiceLink heartbeat;
    private ServiceLink analytics;
    private int latest_video_offset;

    public Stream(Parcel in) {
        super(in);

        url = in.readString();
        heartbeat = readParcelableItem(in, ServiceLink.CREATOR);
        analytics = readParcelableItem(in, ServiceLink.CREATOR);
        latest_video_offset = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public ServiceLink getHeartbeat() {
        return heartbeat;
    }

    public ServiceLink getAnalytics() {
        return analytics;
    }

    /**
     * The stored offset is in milliseconds, so 90500 converted to SECONDS gives 90, since TimeUnit
     * truncates the fraction.
     */
    public long getOffset(TimeUnit units) {
        return units.convert(latest_video_offset, TimeUnit.MILLISECONDS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(url);
        writeParcelableItem(heartbeat, flags, dest);
        writeParcelableItem(analytics, flags, dest);
        dest.writeInt(latest_video_offset);
    }
}
