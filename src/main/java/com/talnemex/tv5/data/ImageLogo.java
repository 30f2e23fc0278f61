/*
 * Holds an image address and an optional template with a size placeholder, and builds sized URLs
 * from them for callers of IImage. The sized getImageUrl fills the template, and falls back to the
 * plain url when no template is set. The two-argument form uses CENTER scaling, so it never adds
 * the crop marker. Both strings travel through a Parcel after the BaseItem state, and equality and
 * hashing depend on these two strings only.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talnemex.tv5.data.interfaces.IImage;

import java.util.concurrent.TimeUnit;

public class ImageLogo extends BaseItem implements IImage {
    protected String url;
    protected String sized_url_template;
    public static final Parcelable.Creator<ImageLogo> CREATOR = new ImageLogoCreator();

    public ImageLogo() {
    }

    public ImageLogo(final String url, final String sized_url_template) {
        this.url = url;
        this.sized_url_template = sized_url_template;
    }

    protected ImageLogo(final Parcel in) {
        super(in);
        this.url = in.readString();
        this.sized_url_template = in.readString();
    }

    @Override
    public String getImageUrl() {
        return this.url;
    }

    @Override
    public String getImageUrl(final int width, final int height) {
        return this.getImageUrl(width, height, ImageView.ScaleType.CENTER);
    }

    @Override
    public String getImageUrl(int width, int height, final ImageView.ScaleType scaleType) {
        String result;

        // An empty or null template leaves nothing to resize, so the raw url is returned and the
        // sizes are ignored.
        if (TextUtils.isEmpty(this.sized_url_template)) {
            result = this.url;
        } else {
            String sizes;
            // A value of -1 leaves that dimension open: width -1 with height 200 gives "x200", and
            // width 300 with height -1 gives "300x".
            if (width == -1) {
                sizes = "x" + height;
            } else if (height == -1) {
                sizes = width + "x";
            } else {
                sizes = width + "x" + height;
            }

            // With CENTER_CROP, 300 by 200 becomes "300x200c". The regex also consumes any "c"
            // already after the placeholder, so the marker appears only when this scale type asks
            // for it.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                sizes += "c";
            }

            // The template carries a "%size%" placeholder, optionally followed by a crop marker
            result = this.sized_url_template.replaceAll("%size%c?", sizes);
        }

        return result;
    }

    @Override
    public int getRefreshRate() {
        return this.getRefreshRate(TimeUnit.SECONDS);
    }

    public int getRefreshRate(final TimeUnit timeUnit) {
        // Ignores the unit and reports zero for a logo. ImagePreview overrides the no-argument
        // form instead of this one.
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state must be written first, because the Parcel constructor calls super(in)
        // before reading url and then the template.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(sized_url_template);
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((sized_url_template == null) ? 0 : sized_url_template.hashCode());
        result = 31 * result + ((url == null) ? 0 : url.hashCode());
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
        ImageLogo other = (ImageLogo) obj;
        if (sized_url_template == null) {
            if (other.sized_url_template != null)
                return false;
        } else if (!sized_url_template.equals(other.sized_url_template))
            return false;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ImageLogo [url=" + url + ", sized_url_template="
                + sized_url_template + "]";
    }

}
