/*
 * Holds the logging settings of a stream: three URLs, an integer timer and a method string, with a
 * shared EMPTY instance whose strings are blank and whose timer is zero. All five fields travel
 * through a Parcel after the BaseItem state. All five also take part in equality and hashing, so
 * two logs match only when every field matches, nulls included.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamLog extends BaseItem {
    public static final StreamLog EMPTY;
    private String start_url;
    private String timer_url;
    private String end_url;
    private int timer;
    private String method;
    static {
        EMPTY = new StreamLog();
        StreamLog.EMPTY.end_url = "";
        StreamLog.EMPTY.start_url = "";
        StreamLog.EMPTY.timer_url = "";
        StreamLog.EMPTY.timer = 0;
        StreamLog.EMPTY.method = "";
    }

    public StreamLog() {
    }

    /**
     * Reads start_url, timer_url, end_url, timer and method in exactly the order they are written.
     * Changing one side without the other shifts every later value.
     */
    StreamLog(final Parcel in) {
        super(in);

        this.start_url = in.readString();
        this.timer_url = in.readString();
        this.end_url = in.readString();
        this.timer = in.readInt();
        this.method = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // BaseItem state comes first because the Parcel constructor calls super(in) before reading
        // these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.start_url);
        dest.writeString(this.timer_url);
        dest.writeString(this.end_url);
        dest.writeInt(this.timer);
        dest.writeString(this.method);
    }

    @Override
    public int hashCode() {
        // Each null string adds 0, so a log with all strings null and timer 0 hashes to 31^5 =
        // 28629151.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.end_url == null) ? 0 : this.end_url.hashCode());
        result = prime * result + ((this.method == null) ? 0 : this.method.hashCode());
        result = prime * result + ((this.start_url == null) ? 0 : this.start_url.hashCode());
        result = prime * result + this.timer;
        result = prime * result + ((this.timer_url == null) ? 0 : this.timer_url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final StreamLog other = (StreamLog) obj;
        if (this.end_url == null) {
            if (other.end_url != null) {
                return false;
            }
        } else if (!this.end_url.equals(other.end_url)) {
            return false;
        }
        if (this.method == null) {
            if (other.method != null) {
                return false;
            }
        } else if (!this.method.equals(other.method)) {
            return false;
        }
        if (this.start_url == null) {
            if (other.start_url != null) {
                return false;
            }
        } else if (!this.start_url.equals(other.start_url)) {
            return false;
        }
        if (this.timer != other.timer) {
            return false;
        }
        if (this.timer_url == null) {
            if (other.timer_url != null) {
                return false;
            }
        } else if (!this.timer_url.equals(other.timer_url)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "Log [start_url=" + this.start_url + ", timer_url=" + this.timer_url + ", end_url="
                + this.end_url + ", timer=" + this.timer + ", method=" + this.method + "]";
    }

    public static final Parcelable.Creator<StreamLog> CREATOR = new StreamLogCreator();

}
