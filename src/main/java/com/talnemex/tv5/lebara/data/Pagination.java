/*
 * Paging block of a list response, with limit, offset, total, count and next_url as public mutable
 * fields that Meta reads directly. Both parcel directions use the order limit, offset, total,
 * count, next_url. equals and hashCode cover all five fields and ignore BaseItem state.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Pagination  extends BaseItem {

    public static final Parcelable.Creator<Pagination> CREATOR = new PaginationCreator();

    public int limit;
    public int offset;
    public int total;
    public int count;
    public String next_url;

    /**
     * Leaves all counters at 0 and next_url null.
     */
    public Pagination() {
    }

	Pagination(Parcel source) {
		super(source);
		limit = source.readInt();
		offset = source.readInt();
		total = source.readInt();
		count = source.readInt();
		next_url = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(limit);
		dest.writeInt(offset);
		dest.writeInt(total);
		dest.writeInt(count);
		dest.writeString(next_url);
	}

    @Override
	public String toString() {
		return "Pagination [limit=" + limit + ", offset=" + offset + ", total="
				+ total + ", count=" + count + ", next_url=" + next_url + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + count;
		result = prime * result + limit;
		result = prime * result + ((next_url == null) ? 0 : next_url.hashCode());
		result = prime * result + offset;
		result = prime * result + total;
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
		Pagination other = (Pagination) obj;
		if (count != other.count)
			return false;
		if (limit != other.limit)
			return false;
		if (next_url == null) {
			if (other.next_url != null)
				return false;
		} else if (!next_url.equals(other.next_url))
			return false;
		if (offset != other.offset)
			return false;
		if (total != other.total)
			return false;
		return true;
	}
}
