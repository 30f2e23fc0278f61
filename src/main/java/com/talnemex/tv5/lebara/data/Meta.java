/*
 * Response metadata holding error details, a status code, a user message, services and pagination.
 * Callers usually pull it from a result Bundle under the key "meta", through from or the static
 * getTotalCount. The accessors avoid null: getErrorType and getDevErrorMessage return "" when
 * unset, and the pagination getters return -1 when there is no pagination. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.tv5.data.interfaces.IErrorType;
import com.talnemex.tv5.data.interfaces.IPagination;

public class Meta extends BaseItem implements IErrorType, IPagination {

    public static final Meta EMPTY = new Meta();

    /**
     * Returns EMPTY for a null bundle or a missing or null "meta" entry, so callers can query the
     * result without null checks.
     */
    public static Meta from(Bundle bundle) {
        if (bundle == null) {
            return EMPTY;
        } else {
            final Meta meta = bundle.getParcelable("meta");
            return meta != null ? meta : EMPTY;
        }
    }

    public static final Parcelable.Creator<Meta> CREATOR = new MetaCreator();

    private Services services;
    private String user_message;

    private String error_type;
    private String error_message;
    private String error_param;

    private int status;

    private Pagination pagination;

    public Meta() {

    }

    Meta(Parcel source) {
        super(source);

        // Nullable nested objects go through BaseItem's readParcelableItem, paired with
        // writeParcelableItem on the write side.
        services = readParcelableItem(source, Services.CREATOR);
        user_message = source.readString();
        error_type = source.readString();
        error_message = source.readString();
        status = source.readInt();
        pagination = readParcelableItem(source, Pagination.CREATOR);
        // error_param comes last in both read and write, after pagination, not in declaration
        // order.
        error_param = source.readString();
    }

    public boolean isError(String errorType) {
        // TextUtils.equals makes isError(null) true when no error type was set.
        return TextUtils.equals(error_type, errorType);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getErrorType() {
        return error_type == null ? "" : error_type;
    }

    public String getDevErrorMessage() {
        return error_message == null ? "" : error_message;
    }

    @Override
    public int getTotalCount() {
        // Returns -1 when there is no pagination, which tells "unknown" apart from a real total of
        // 0.
        return pagination == null ? -1 : pagination.total;
    }

    @Override
    public int getCount() {
        return pagination == null ? -1 : pagination.count;
    }

    @Override
    public int getOffset() {
        return pagination == null ? -1 : pagination.offset;
    }

    public String getErrorParam() {
        // Unlike getErrorType, this returns null when unset.
        return error_param;
    }

    public boolean isErrorParam(String param) {
        return TextUtils.equals(error_param, param);
    }

    /**
     * Example: with error_param "email", isOneOfErrors("password", "email") is true; called with
     * no arguments, it returns false.
     */
    public boolean isOneOfErrors(String... params) {
        for (String param : params) {
            if (isErrorParam(param)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        writeParcelableItem(services, flags, dest);
        dest.writeString(user_message);
        dest.writeString(error_type);
        dest.writeString(error_message);
        dest.writeInt(status);
        writeParcelableItem(pagination, flags, dest);
        dest.writeString(error_param);
    }

    @Override
    public String toString() {
        return "Meta [services=" + services + ", user_message=" + user_message + ", getStatus()="
                + getStatus() + ", getErrorType()=" + getErrorType() + ", getDevErrorMessage()="
                + getDevErrorMessage() + ", getErrorParam()=" + getErrorParam() + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Meta meta = (Meta) o;

        if (status != meta.status) return false;
        if (error_message != null ? !error_message.equals(meta.error_message) : meta.error_message != null)
            return false;
        if (error_type != null ? !error_type.equals(meta.error_type) : meta.error_type != null)
            return false;
        if (pagination != null ? !pagination.equals(meta.pagination) : meta.pagination != null)
            return false;
        if (services != null ? !services.equals(meta.services) : meta.services != null)
            return false;
        if (user_message != null ? !user_message.equals(meta.user_message) : meta.user_message != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = error_type != null ? error_type.hashCode() : 0;
        result = 31 * result + (error_message != null ? error_message.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (pagination != null ? pagination.hashCode() : 0);
        result = 31 * result + (services != null ? services.hashCode() : 0);
        result = 31 * result + (user_message != null ? user_message.hashCode() : 0);
        return result;
    }

    /**
     * The bundle must be non-null. Returns 0 when no Meta is stored, but -1 when a Meta without
     * pagination is stored.
     */
    public static int getTotalCount(Bundle result) {
        Meta meta = result.getParcelable("meta");
        return meta != null ? meta.getTotalCount() : 0;
    }
}
