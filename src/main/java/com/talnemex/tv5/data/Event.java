/*
 * Parcelable EPG event carrying ids, titles, episode and season numbers, start and stop times, and
 * a list of EpgImage. The start and stop times arrive as raw strings and are parsed lazily into
 * cached Dates by getStartDateInternal and getEndDateInternal. The getters, the two comparators,
 * equals, toString and writeToParcel all go through those internal methods. Parceling writes the
 * parsed Dates rather than the strings, so an unparceled event has null raw strings and relies on
 * the cached Dates.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class Event extends BaseItem {
	public static final Event EMPTY = new Event();

	/**
	 * Orders events by start time. It needs both events to yield a non-null start Date, since
	 * compareTo is called on one date and given the other.
	 */
	public static final Comparator<Event> COMPARATOR_START = new Comparator<Event>() {

		@Override
		public int compare(Event lhs, Event rhs) {
			return lhs.getStartDateInternal().compareTo(rhs.getStartDateInternal());
		}
	};

	/**
	 * Orders events by stop time under the same non-null requirement as COMPARATOR_START.
	 */
	public static final Comparator<Event> COMPARATOR_STOP = new Comparator<Event>() {

		@Override
		public int compare(Event lhs, Event rhs) {
			return lhs.getEndDateInternal().compareTo(rhs.getEndDateInternal());
		}
	};

	public static final Parcelable.Creator<Event> CREATOR = new EventCreator();

	protected Event(Parcel in) {
		super(in);
		this.id = in.readString();
		this.channel_id = in.readString();
		this.program_id = in.readString();
		this.title = in.readString();
		this.subtitle = in.readString();
		this.description = in.readString();
		this.episode_num = in.readString();
		this.season_num = in.readString();
		// The Dates are read in the same position where writeToParcel writes them, after
		// season_num and before the images.
		this.mStartDate = readDate(in);
		this.mStopDate = readDate(in);
		this.images = in.createTypedArrayList(EpgImage.CREATOR);
		// After unparceling, start_date and stop_date log as null because only the Dates travel in
		// the parcel.
		AppLog.debug("Event", "reading from parcel, title = ", title, " mStartDate = ", mStartDate, " mStopDate = ", mStopDate,
				" start_date = ", start_date, " stop_date = ", stop_date);
	}

	public Event() {
	}

	private String id;
	private String channel_id;
	private String program_id;
	private String title;
	private String subtitle;
	private String description;
	private String episode_num;
	private String season_num;
	/**
	 * Raw start and stop strings, used only when the matching cached Date is still null.
	 */
	private String start_date;
	private String stop_date;
	/**
	 * Cached results of parsing start_date and stop_date. They are set directly when reading from
	 * a parcel.
	 */
	private Date mStartDate;
	private Date mStopDate;
	private ArrayList<EpgImage> images;

	public String getId() {
		return id;
	}

	public String getChannelId() {
		return channel_id;
	}

	public String getProgramId() {
		return program_id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDescription() {
		return description;
	}

	public Date getStartDate() {
		return getStartDateInternal();
	}

	public Date getStopDate() {
		return getEndDateInternal();
	}

	public IImage getImage() {
		// Returns the first image, or null when the list is missing or empty.
		return images == null || images.size() == 0 ? null : images.get(0);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.id);
		dest.writeString(this.channel_id);
		dest.writeString(this.program_id);
		dest.writeString(this.title);
		dest.writeString(this.subtitle);
		dest.writeString(this.description);
		dest.writeString(this.episode_num);
		dest.writeString(this.season_num);
		// Calling the internal getters here forces parsing, so an event built from strings still
		// parcels its times.
		writeDate(getStartDateInternal(), dest);
		writeDate(getEndDateInternal(), dest);
		dest.writeTypedList(images);
	}

	/**
	 * Dates are left out of the hash while equals compares them. Equal events still hash alike
	 * because every hashed field is also compared.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((channel_id == null) ? 0 : channel_id.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((episode_num == null) ? 0 : episode_num.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((program_id == null) ? 0 : program_id.hashCode());
		result = prime * result + ((season_num == null) ? 0 : season_num.hashCode());
		result = prime * result + ((subtitle == null) ? 0 : subtitle.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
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
		if (getClass() != obj.getClass()) {
			return false;
		}
		Event other = (Event) obj;
		if (channel_id == null) {
			if (other.channel_id != null) {
				return false;
			}
		} else if (!channel_id.equals(other.channel_id)) {
			return false;
		}
		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals(other.description)) {
			return false;
		}
		if (episode_num == null) {
			if (other.episode_num != null) {
				return false;
			}
		} else if (!episode_num.equals(other.episode_num)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		// For other, the public getters are used, and they delegate to the same lazy internal
		// getters.
		if (getStartDateInternal() == null ? other.getStartDate() != null : !getStartDateInternal().equals(other.getStartDate())) {
			return false;
		}
		if (getEndDateInternal() == null ? other.getEndDateInternal() != null : !getEndDateInternal().equals(other.getEndDateInternal())) {
			return false;
		}
		if (program_id == null) {
			if (other.program_id != null) {
				return false;
			}
		} else if (!program_id.equals(other.program_id)) {
			return false;
		}
		if (season_num == null) {
			if (other.season_num != null) {
				return false;
			}
		} else if (!season_num.equals(other.season_num)) {
			return false;
		}
		if (subtitle == null) {
			if (other.subtitle != null) {
				return false;
			}
		} else if (!subtitle.equals(other.subtitle)) {
			return false;
		}
		if (title == null) {
			if (other.title != null) {
				return false;
			}
		} else if (!title.equals(other.title)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "Event [id=" + id + ", channel_id=" + channel_id + ", program_id=" + program_id + ", title=" + title
				+ ", subtitle=" + subtitle + ", start_date=" + getStartDateInternal() + ", stop_date=" + getEndDateInternal()
				+ "]";
	}

	/**
	 * The raw string is parsed once and the result cached. If parsing yields null, the cache stays
	 * null and the parse is repeated on each call.
	 */
	final Date getStartDateInternal() {
		if (mStartDate == null) {
			mStartDate = DateUtils2.parse2(start_date);
		}
		return mStartDate;
	}

	final Date getEndDateInternal() {
		if (mStopDate == null) {
			mStopDate = DateUtils2.parse2(stop_date);
		}
		return mStopDate;
	}
}
