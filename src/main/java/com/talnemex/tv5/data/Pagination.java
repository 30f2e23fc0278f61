/*
 * Carries the paging state of a list response: the page size, the offset, the item count, a link
 * to the next page, and a total that may arrive in either of two fields. getTotalCount picks
 * whichever field holds the total, and the Parcel keeps only that chosen value.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Pagination extends BaseItem {
    public int limit;
    public int offset;

    private int total;
    private int total_count;

    public int count;
    public String next_url;

    public static final Parcelable.Creator<Pagination> CREATOR = new PaginationCreator();

    public Pagination() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The value read into total is the
     * one getTotalCount gave when it was written, and total_count stays 0.
     */
    Pagination(Parcel in) {
        super(in);

        this.limit = in.readInt();
        this.offset = in.readInt();
        this.total = in.readInt();
        this.count = in.readInt();
        this.next_url = in.readString();
    }

    /**
     * Returns total when it is positive, otherwise total_count. For example, total 0 with
     * total_count 42 gives 42, and total 0 with total_count 0 gives 0.
     */
    public int getTotalCount() {
        return (this.total > 0) ? this.total : this.total_count;
    }

    /**
     * Writes the total that getTotalCount gives in place of total, as total_count is not written.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.limit);
        dest.writeInt(this.offset);
        dest.writeInt(getTotalCount());
        dest.writeInt(this.count);
        dest.writeString(this.next_url);
    }

    @Override
    public String toString() {
        return "Pagination [limit=" + this.limit + ", offset=" + this.offset
                + ", total=" + this.total + ", count=" + this.count
                + ", next_url=" + this.next_url + "]";
    }

    @Override
    public int hashCode() {
        // Hashing and equality use total, not total_count, so two objects with the same
        // getTotalCount can still differ.
        final int prime = 31;
        int result = 1;
        result = prime * result + this.count;
        result = prime * result + this.limit;
        result = prime * result
                + ((this.next_url == null) ? 0 : this.next_url.hashCode());
        result = prime * result + this.offset;
        result = prime * result + this.total;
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
        if (this.count != other.count)
            return false;
        if (this.limit != other.limit)
            return false;
        if (this.next_url == null) {
            if (other.next_url != null)
                return false;
        } else if (!this.next_url.equals(other.next_url))
            return false;
        if (this.offset != other.offset)
            return false;
        if (this.total != other.total)
            return false;
        return true;
    }

}
