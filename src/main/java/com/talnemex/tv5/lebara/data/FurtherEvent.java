/*
 * Pairs an EventWithChannel with a reminder flag and carries both through a Parcel.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class FurtherEvent extends BaseItem {
    private EventWithChannel mEvent;
    private boolean mHasReminder;

    /**
     * Direct construction; parent fields come from BaseItem's no-argument constructor.
     */
    public FurtherEvent(EventWithChannel event, boolean hasReminder) {
        mEvent = event;
        mHasReminder = hasReminder;
    }

    public FurtherEvent(Parcel in) {
        super(in);
        mEvent = readParcelableItem(in, EventWithChannel.CREATOR);
        // The reminder flag travels as an int after the event; only 1 reads back as true.
        mHasReminder = in.readInt() == 1;
    }

    public EventWithChannel getEvent() {
        return mEvent;
    }

    public boolean hasReminder() {
        return mHasReminder;
    }

    public static final Parcelable.Creator<FurtherEvent> CREATOR = new FurtherEventCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(mEvent, flags, dest);
        dest.writeInt(mHasReminder ? 1 : 0);
    }
}
