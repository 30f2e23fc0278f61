/*
 * Records one viewing entry: an id, a start timestamp string, a playback offset, and references to
 * a movie, a channel and a program event. It carries all of them across Parcels after BaseItem's
 * fields. The Parcel constructor and writeToParcel handle the same six fields in one order: id,
 * movie, started_at, latest_video_offset, channel, program_event. Nested items go through
 * BaseItem's readParcelableItem and writeParcelableItem helpers, using each type's CREATOR.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WatchInfo extends BaseItem {
    public static final Parcelable.Creator<WatchInfo> CREATOR = new WatchInfoCreator();

    private static final SimpleDateFormat START_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    private String id;
    private int latest_video_offset;
    private String started_at;
    private Movie movie;
    private Channel channel;
    private EventWithChannel program_event;

    public WatchInfo() {
    }

    WatchInfo(Parcel in) {
        super(in);
        id = in.readString();
        // Movie comes second, between id and started_at; moving it here without the same change in
        // writeToParcel shifts every later read.
        movie = readParcelableItem(in, Movie.CREATOR);
        started_at = in.readString();
        latest_video_offset = in.readInt();
        channel = readParcelableItem(in, Channel.CREATOR);
        program_event = readParcelableItem(in, EventWithChannel.CREATOR);
    }

    public Movie getMovie() {
        return movie;
    }

    public Channel getChannel() {
        return channel;
    }

    public EventWithChannel getEvent() {
        return program_event;
    }

    public String getId() {
        return id;
    }

    public int getProgress() {
        return latest_video_offset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        writeParcelableItem(movie, flags, dest);
        dest.writeString(started_at);
        dest.writeInt(latest_video_offset);
        writeParcelableItem(channel, flags, dest);
        writeParcelableItem(program_event, flags, dest);
    }
}
