/*
 * Extends the logo image with a refresh rate that replaces the logo's fixed zero, and writes that
 * rate after the logo fields in the Parcel. Equality and hashing add the rate to the logo's checks
 * of url and template.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.interfaces.IImage;

public class ImagePreview extends ImageLogo implements IImage {
    /**
     * A shared placeholder instance with blank strings and a zero refresh rate.
     */
    public static final ImagePreview EMPTY = new ImagePreview("", "", 0);

    private int refresh_rate;
    public static final Parcelable.Creator<ImagePreview> CREATOR = new ImagePreviewCreator();

    public ImagePreview() {
    }

    public ImagePreview(final String url, final String sized_url_template, final int refresh_rate) {
        super(url, sized_url_template);

        this.refresh_rate = refresh_rate;
    }

    protected ImagePreview(final Parcel in) {
        super(in);

        // Read last because writeToParcel writes the rate after everything ImageLogo writes.
        this.refresh_rate = in.readInt();
    }

    @Override
    public int getRefreshRate() {
        return this.refresh_rate;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.refresh_rate);
    }

    @Override
    public String toString() {
        return "ImagePreview [refresh_rate=" + this.refresh_rate + ", url=" + this.url + ", sized_url_template="
                + this.sized_url_template + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + this.refresh_rate;
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        // The superclass check already rejects null and other classes, and it compares url and
        // template.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ImagePreview other = (ImagePreview) obj;
        if (this.refresh_rate != other.refresh_rate)
            return false;
        return true;
    }
}
