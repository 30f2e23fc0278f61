/*
 * Response metadata holding an error type, an error message, a numeric status and an optional
 * Pagination. Its parcel constructor and writeToParcel keep one order after the base item:
 * error_type, error_message, status, then pagination. The paging getters return -1 when no
 * pagination is present. equals and hashCode use only the two messages and the status.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.interfaces.IErrorType;
import com.talnemex.tv5.data.interfaces.IPagination;

public class BaseMeta extends BaseItem implements IErrorType, IPagination {
	public static final BaseMeta EMPTY = new BaseMeta();

	static {
		// EMPTY gets status -1 and both messages set to "No meta". That sets it apart from a
		// default-constructed instance, whose status is 0 and whose strings are null.
		EMPTY.status = -1;
		EMPTY.error_type = "No meta";
		EMPTY.error_message = "No meta";
	}

	/**
	 * The creator is typed as Creator<IErrorType>, not Creator<BaseMeta>.
	 */
	public static final Parcelable.Creator<IErrorType> CREATOR = new BaseMetaCreator();

	public BaseMeta() {
	}

	protected BaseMeta(Parcel in) {
		super(in);
		this.error_type = in.readString();
		this.error_message = in.readString();
		this.status = in.readInt();
		// Pagination is read last, through Pagination.CREATOR, to match writeParcelableItem at the
		// end of writeToParcel.
		this.pagination = readParcelableItem(in, Pagination.CREATOR);
	}

	private Pagination pagination;
	private String error_type;
	private String error_message;
	private int status;

	@Override
	public String getErrorType() {
		// A null error type is returned as the empty string, so callers never get null here.
		return error_type == null ? "" : error_type;
	}

	@Override
	public int getTotalCount() {
		// A -1 here means no pagination was present, which keeps it apart from a real total of 0.
		// count and offset below are read straight from the fields with the same -1 fallback.
		return pagination == null ? -1 : pagination.getTotalCount();
	}

	@Override
	public int getCount() {
		return pagination == null ? -1 : pagination.count;
	}

	@Override
	public int getOffset() {
		return pagination == null ? -1 : pagination.offset;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.error_type);
		dest.writeString(this.error_message);
		dest.writeInt(this.status);
		writeParcelableItem(pagination, flags, dest);
	}

	@Override
	public int hashCode() {
		// Pagination is left out of both hashCode and equals, so two metas that differ only in
		// paging are equal and hash alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((error_message == null) ? 0 : error_message.hashCode());
		result = prime * result + ((error_type == null) ? 0 : error_type.hashCode());
		result = prime * result + status;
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
		BaseMeta other = (BaseMeta) obj;
		if (error_message == null) {
			if (other.error_message != null) {
				return false;
			}
		} else if (!error_message.equals(other.error_message)) {
			return false;
		}
		if (error_type == null) {
			if (other.error_type != null) {
				return false;
			}
		} else if (!error_type.equals(other.error_type)) {
			return false;
		}
		if (status != other.status) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "BaseMeta [error_type=" + error_type + ", error_message=" + error_message + ", status=" + status
				+ ", pagination=" + pagination + "]";
	}
}
