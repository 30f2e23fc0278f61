/*
 * Image metadata with an original URL, an optional sized URL template, a type and a refresh rate.
 * getImageUrl expands the template with width, height and a crop flag, and falls back to the
 * original URL when the template is empty or fails to expand. A shared EMPTY instance reports
 * isEmpty. Preview images take their refresh rate from an app-wide resource read once when the
 * class loads.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.damnhandy.uri.template.MalformedUriTemplateException;
import com.damnhandy.uri.template.UriTemplate;
import com.damnhandy.uri.template.VariableExpansionException;
import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.BaseItem;
import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.utils.AppLog;

import java.util.concurrent.TimeUnit;

public class Image extends BaseItem implements IImage {
    /**
     * Anonymous subclass whose only change is isEmpty returning true.
     */
    public static final Image EMPTY = new Image(){
        @Override public boolean isEmpty() {
            return true;
        }
    };

    static {
        EMPTY.original_url = "";
        EMPTY.sized_url = "";
        EMPTY.type = "";
        EMPTY.refresh_rate = 0;
        // Integer division truncates: a resource of 30000 ms gives 30 seconds, and 1500 gives 1.
        // The application instance must be ready when the class first loads.
        sRefreshRate = TvApplication.showHudNow().getResources().getInteger(R.integer.preview_update_time_ms) / 1000;
    }

    String type;
    String original_url;
    String sized_url;
    /**
     * Stored in seconds, since getRefreshRate converts it from SECONDS.
     */
    int refresh_rate = 0;
    int original_width;
    int original_height;

    private static int sRefreshRate;

    public Image() {
    }

    /**
     * Field order must match writeToParcel: type, both URLs, refresh rate, width, height.
     */
    protected Image(Parcel in) {
        super(in);
        type = in.readString();
        original_url = in.readString();
        sized_url = in.readString();
        refresh_rate = in.readInt();
        original_width = in.readInt();
        original_height = in.readInt();
    }

    public String getImageType() {
        return type;
    }

    public float getWidth() {
        return original_width;
    }

    public float getHeight() {
        return original_height;
    }

    @Override public boolean isEmpty() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(original_url);
        dest.writeString(sized_url);
        dest.writeInt(refresh_rate);
        dest.writeInt(original_width);
        dest.writeInt(original_height);
    }

    @Override public String getImageUrl() {
        return original_url;
    }

    @Override public String getImageUrl(int width, int height) {
        // CENTER never requests cropping, so the crop variable expands empty.
        return getImageUrl(width, height, ImageView.ScaleType.CENTER);
    }

    @Override public String getImageUrl(int width, int height, ImageView.ScaleType scaleType) {
        String sizedUrl;
        // A null or empty template means the original URL is returned at any size.
        if (TextUtils.isEmpty(sized_url)) {
            sizedUrl =  original_url;
        } else {
            String crop = "";
            // Only CENTER_CROP sets crop to "c"; every other scale type leaves it empty.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                crop = "c";
            }
            try {
                // Fills width, height and crop into the template; for example, a template with
                // {width}x{height} and the values 200 and 100 expands to 200x100.
                sizedUrl = UriTemplate.fromTemplate(sized_url).set("width", width).set("height", height).set("crop", crop).expand();
            } catch (MalformedUriTemplateException e) {
                sizedUrl = null;
                AppLog.logException(this, e);
            } catch (VariableExpansionException e) {
                sizedUrl = null;
                AppLog.logException(this, e);
            }
            if (sizedUrl == null) {
                sizedUrl = original_url;
            }
        }
        return sizedUrl;
    }

    /**
     * Returns refresh rate of image in seconds. E.g. if image refreshes once in every hour
     * 3600 seconds will be returned. Keep in mind that some images may never need
     * to get updated. Use {@link #getRefreshRate(TimeUnit)} for more flexible scale.
     * 
     * @return refresh rate of image in seconds. O if image aren't need refresh.
     */
    @Override
    public int getRefreshRate() {
        return getRefreshRate(TimeUnit.SECONDS);
    }

    /**
     * For "preview" images, the app-wide rate from resources is converted from seconds. For
     * example, 30 seconds in MILLISECONDS gives 30000. Other types convert refresh_rate from seconds.
     */
    public int getRefreshRate(TimeUnit rateTimeUnit) {
        // The constant comes first, so a null type goes to the per-image rate without error.
        if("preview".equals(type)){
            return (int) rateTimeUnit.convert(sRefreshRate, TimeUnit.SECONDS);
        }
        // The long result is cast to int; for example, 3600 converted to MINUTES gives 60.
        return (int) rateTimeUnit.convert(refresh_rate, TimeUnit.SECONDS);
    }

    @Override
    public String toString() {
        return "Image [type=" + type + ", original_url=" + original_url
                + ", sized_url=" + sized_url + ", refresh_rate=" + refresh_rate
                + "]";
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares; both ignore width and height, so
        // equal images keep equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((original_url == null) ? 0 : original_url.hashCode());
        result = prime * result + refresh_rate;
        result = prime * result + ((sized_url == null) ? 0 : sized_url.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check instead of instanceof, so EMPTY, an anonymous subclass, never equals a
        // plain Image.
        if (getClass() != obj.getClass())
            return false;
        Image other = (Image) obj;
        // Each field is compared null-safely, so two nulls count as equal.
        if (original_url == null) {
            if (other.original_url != null)
                return false;
        } else if (!original_url.equals(other.original_url))
            return false;
        if (refresh_rate != other.refresh_rate)
            return false;
        if (sized_url == null) {
            if (other.sized_url != null)
                return false;
        } else if (!sized_url.equals(other.sized_url))
            return false;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        return true;
    }

    public static final Parcelable.Creator<Image> CREATOR = new ImageCreator();
}
