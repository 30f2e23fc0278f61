/*
 * Models an inline ad's data: media files, tracking events, extensions, click beacons and action,
 * skip settings and an Advertisement with its rules. getMediaFileUrl picks one media file for the
 * current screen, appendAdParams puts that file's URL and the duration into a billing URL, and
 * sendTrackingEvent and sendErrorEvent send the matching tracking URLs through a host fragment
 * after filling macros. The default constructor sets every skip field to -1 and attaches an
 * Advertisement with empty AdRules, the unset values AdVast.mergeFrom checks; the Parcel
 * constructor and writeToParcel share one field order.
 */
package com.talnemex.tv.market.items;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.baselib.fragment.BaseBehaveFragment;
import com.talnemex.baselib.parcelables.BaseItem;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdVastInLine extends BaseItem implements Parcelable {
    public boolean handleClickInBrowser;
    public final List<AdVastMediaFile> mediaFiles;
    public final List<AdVastTrackingEvent> trackingEvents;
    public final List<AdVastExtension> extensions;

    public Advertisement advertisement;

    /**
     * Not final, unlike the other lists.
     */
    public List<String> clickBeacons;
    public String clickAction;

    public int skipStrategy;
    public int skipVideonow;
    public int skipAfterMillis;

    public String transcoderUrl;
    public int duration;
    public String adTitle;
    public String vastAdTagUri;


    public AdVastInLine() {
        mediaFiles = new ArrayList<AdVastMediaFile>();
        trackingEvents = new ArrayList<AdVastTrackingEvent>();
        extensions = new ArrayList<AdVastExtension>();
        clickBeacons = new ArrayList<String>();

        skipAfterMillis = -1;
        skipVideonow = -1;
        skipStrategy = -1;
        // Built from -1 and false values plus empty AdRules, so merge code finding a non-null
        // advertisement and adRules can copy rule values into it.
        advertisement = new Advertisement(-1, false, false, null, -1, -1);
        advertisement.adRules = new AdRules();
        handleClickInBrowser = true;
    }
    /**
     * Typed lists come back as new ArrayLists, or null when null was written, and the boolean is
     * rebuilt from a non-zero int.
     */
    AdVastInLine(Parcel in) {
        this.adTitle = in.readString();
        this.vastAdTagUri = in.readString();
        this.transcoderUrl = in.readString();
        this.duration = in.readInt();
        this.clickAction = in.readString();
        this.clickBeacons = in.createStringArrayList();
        this.mediaFiles = in.createTypedArrayList(AdVastMediaFile.CREATOR);
        this.trackingEvents = in.createTypedArrayList(AdVastTrackingEvent.CREATOR);
        this.extensions = in.createTypedArrayList(AdVastExtension.CREATOR);
        this.skipAfterMillis = in.readInt();
        this.skipVideonow = in.readInt();
        this.skipStrategy = in.readInt();
        // Advertisement's own class loader lets Parcel find that class when reading.
        this.advertisement = in.readParcelable(Advertisement.class.getClassLoader());
        this.handleClickInBrowser = in.readInt() != 0;
    }
    /**
     * Returns null for a null or empty billing URL. For a billing URL with no '?' and duration 30,
     * the added tail is ?adpath=<encoded file
     * URL>&addur=30&adrdur=30&adM3U8=NO&use_direct_url=yes.
     */
    public String appendAdParams(String mediaBillingUrl, String addParams) {
        String res = null;
        if(!TextUtils.isEmpty(mediaBillingUrl)){
            // rtsp urls take the media file as "adv_url", others as "adpath"
            String mediaParamName = mediaBillingUrl.toLowerCase().startsWith("rtsp") ? "adv_url" : "adpath";
            // Empty when no file can be chosen, so the parameter is then sent with an empty value.
            String mediaFileUrl = getMediaFileUrl();

            final StringBuilder url = new StringBuilder(mediaBillingUrl);
            // Continues an existing query with & rather than opening a second one.
            if(mediaBillingUrl.contains("?")){
                url.append("&");
            } else {
                url.append("?");
            }
            url.append(mediaParamName).append("=");
            try {
                // Every Java platform must support UTF-8, so this catch is not reached in
                // practice; if it were, the parameter value would stay empty.
                url.append(URLEncoder.encode(mediaFileUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url.append("&").append("addur=").append(duration);
            url.append("&").append("adrdur=").append(duration);
            url.append("&").append("adM3U8=NO");
            url.append("&").append("use_direct_url=yes");

            res = url.toString();
        }

        return res;
    }
    /**
     * Gives the empty string when no file is found or any step throws; an empty mediaFiles list,
     * for example, makes get(0) throw and the catch returns "".
     */
    public String getMediaFileUrl() {
        String res = "";
        try {
            android.graphics.Point point = UiUtils.getCachedDisplaySize();
            if(point.x == 0 || point.y ==0){
                point.x = 320;
                point.y = 240;
            }
            // findMediaFile falls back to the smallest file of the type, so the 3gpp search runs
            // only when no type contains mp4, and the loop below only when neither type is
            // present.
            AdVastMediaFile mediaFile = findMediaFile("mp4", point);
            if(null == mediaFile) {
                mediaFile = findMediaFile("3gpp", point);
            }
            if(null == mediaFile) {
                // A file replaces the current pick only when strictly smaller in both width and
                // height, so sizes of 999999 or more are never picked here.
                int minWidth = 999999;
                int minHeigth = 999999;
                for (AdVastMediaFile f : mediaFiles) {
                    if (f.width < minWidth && f.height < minHeigth) {
                        mediaFile = f;
                        minWidth = f.width;
                        minHeigth = f.height;
                    }
                }
            }
            if (null == mediaFile) {
                mediaFile = mediaFiles.get(0);
            }
            if (null != mediaFile) {
                res = mediaFile.url;
            }
        } catch (Exception e){
            res = "";
        }
        return res;
    }
    public void clearMediaFiles() {
        mediaFiles.clear();
    }
    /**
     * The added entry gets fixed constructor values; only its url comes from the caller.
     */
    public void addMediaFile(String fileUrl){
        AdVastMediaFile pcoded = new AdVastMediaFile(100, 320, 240, "mp4", "");
        pcoded.url = fileUrl;
        mediaFiles.add(pcoded);
    }

    // largest file of the type that fits the screen, else the smallest file of the type
    private AdVastMediaFile findMediaFile(String type, android.graphics.Point point) {
        AdVastMediaFile result = null;

        // Both passes match type by substring, so "video/mp4" matches "mp4". A file without a type
        // is skipped.
        int width = -1, height = -1;
        // Among files whose type matches and that fit the screen, keep the one strictly larger in
        // both dimensions than the best so far, skipping non-positive sizes. On a 1280x720 screen
        // with 640x360 and 1280x720 files, 1280x720 wins; on 800x480 only 640x360 fits.
        for (AdVastMediaFile file : mediaFiles) {
            if (file.type != null && file.type.contains(type)) {

                if (file.width <= point.x && file.height <= point.y) {
                    if (file.width > width && file.height > height) {
                        if (file.width > 0 && file.height > 0) {
                            result = file;
                            width = file.width;
                            height = file.height;
                        }
                    }
                }
            }
        }

        // Runs only when nothing fits and, unlike the first pass, accepts zero sizes; on a 320x240
        // screen with the same two files it returns 640x360.
        if (null == result) {
            int minWidth = 999999;
            int minHeigth = 999999;
            for (AdVastMediaFile f : mediaFiles) {
                if (f.type != null && f.type.contains(type)) {
                    if (f.width < minWidth && f.height < minHeigth) {
                        result = f;
                        minWidth = f.width;
                        minHeigth = f.height;
                    }
                }
            }
        }
        return result;
    }
    /**
     * Does nothing without a host fragment. Every tracking event whose code equals eventType is
     * sent after Advertisement.fillMacros inserts asset, channel and time, so duplicate entries
     * send their URL more than once.
     */
    public void sendTrackingEvent(int eventType, BaseBehaveFragment hostFragment, String assetId, String channelId, long currentTime) {
        if (null != hostFragment) {
                HUDDebug.sendLogWithCode(1, Color.BLUE, "Event [" + eventType + "]");
            for (AdVastTrackingEvent e : trackingEvents) {
                if(e.event == eventType) {
                    String url = Advertisement.fillMacros(e.url, assetId, channelId, currentTime);
                    AppLog.debug("AdVastInLine", "sendEvent " + eventType + " url " + url);
                    hostFragment.sendUrl(url, 4);
                }
            }
        }
    }
    public void sendErrorEvent(BaseBehaveFragment hostFragment, String assetId, String channelId, long currentTime, String errorDetails, long errorCode) {
        if (null != hostFragment) {
            HUDDebug.sendLogWithCode(1, Color.RED, "Error [" + errorCode + "] details: " + errorDetails);
            for (AdVastTrackingEvent e : trackingEvents) {
                if(e.event == -1) {
                    String url = Advertisement.fillMacrosWithError(e.url, assetId, channelId, currentTime, errorCode);
                    AppLog.debug("AdVastInLine", "sendEvent Error  url " + url);

                    String str = getMediaFileUrl();
                    if(TextUtils.isEmpty(str)){
                        str = vastAdTagUri;
                    }

                    // With neither a media file URL nor a tag URI, no bundle is built,
                    // errorDetails is dropped and the URL goes out with null extras.
                    Bundle bundle = null;
                    if(!TextUtils.isEmpty(str)){
                        if(!TextUtils.isEmpty(errorDetails)){
                            str = str + " ;" + errorDetails;
                        }
                        bundle = new Bundle();
                        TreeMap<String, String> map = new TreeMap<String, String>();
                        map.put("errordetails", str);
                        bundle.putSerializable("postParams", map);
                    }
                    hostFragment.sendUrlWithExtras(url, 4, bundle);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 104;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.adTitle);
        out.writeString(this.vastAdTagUri);
        out.writeString(this.transcoderUrl);
        out.writeInt(this.duration);
        out.writeString(this.clickAction);
        out.writeStringList(this.clickBeacons);
        out.writeTypedList(this.mediaFiles);
        out.writeTypedList(this.trackingEvents);
        out.writeTypedList(this.extensions);
        out.writeInt(this.skipAfterMillis);
        out.writeInt(this.skipVideonow);
        out.writeInt(this.skipStrategy);
        // Written with flags 0 and read back with Advertisement's class loader in the Parcel
        // constructor.
        out.writeParcelable(this.advertisement, 0);
        out.writeInt(this.handleClickInBrowser ? 1 : 0);
    }
    public static final Parcelable.Creator<AdVastInLine> CREATOR = new AdVastInLineCreator();
    /**
     * Hashes the same fields equals compares, the boolean as 1 or 0, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((adTitle == null) ? 0 : adTitle.hashCode());
        result = prime * result + ((vastAdTagUri == null) ? 0 : vastAdTagUri.hashCode());
        result = prime * result + ((transcoderUrl == null) ? 0 : transcoderUrl.hashCode());
        result = prime * result + duration;
        result = prime * result + ((clickAction == null) ? 0 : clickAction.hashCode());
        result = prime * result + ((clickBeacons == null) ? 0 : clickBeacons.hashCode());
        result = prime * result + ((extensions == null) ? 0 : extensions.hashCode());
        result = prime * result + ((mediaFiles == null) ? 0 : mediaFiles.hashCode());
        result = prime * result + ((trackingEvents == null) ? 0 : trackingEvents.hashCode());
        result = prime * result + skipAfterMillis;
        result = prime * result + skipVideonow;
        result = prime * result + skipStrategy;
        result = prime * result + ((advertisement == null) ? 0 : advertisement.hashCode());
        result = prime * result + (handleClickInBrowser ? 1 : 0);
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals a plain AdVastInLine.
        if (getClass() != obj.getClass())
            return false;
        AdVastInLine other = (AdVastInLine) obj;
        if (adTitle == null) {
            if (other.adTitle != null)
                return false;
        } else if (!adTitle.equals(other.adTitle))
            return false;
        if (vastAdTagUri == null) {
            if (other.vastAdTagUri != null)
                return false;
        } else if (!vastAdTagUri.equals(other.vastAdTagUri))
            return false;

        if (transcoderUrl == null) {
            if (other.transcoderUrl != null)
                return false;
        } else if (!transcoderUrl.equals(other.transcoderUrl))
            return false;

        if (duration != other.duration)
            return false;
        if (clickAction == null) {
            if (other.clickAction != null)
                return false;
        } else if (!clickAction.equals(other.clickAction))
            return false;
        if (clickBeacons == null) {
            if (other.clickBeacons != null)
                return false;
        } else if (!clickBeacons.equals(other.clickBeacons))
            return false;
        if (extensions == null) {
            if (other.extensions != null)
                return false;
        } else if (!extensions.equals(other.extensions))
            return false;
        if (mediaFiles == null) {
            if (other.mediaFiles != null)
                return false;
        } else if (!mediaFiles.equals(other.mediaFiles))
            return false;
        if (trackingEvents == null) {
            if (other.trackingEvents != null)
                return false;
        } else if (!trackingEvents.equals(other.trackingEvents))
            return false;
        if (advertisement == null) {
            if (other.advertisement != null)
                return false;
        } else if (!advertisement.equals(other.advertisement))
            return false;

        if (skipAfterMillis != other.skipAfterMillis)
            return false;
        if (skipVideonow != other.skipVideonow)
            return false;
        if (skipStrategy != other.skipStrategy)
            return false;

        if (handleClickInBrowser != other.handleClickInBrowser)
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "AdVastInLine [mAdTitle=" + adTitle
                + ", mVASTAdTagURI=" + vastAdTagUri
                + ", mDuration=" + duration + ", mTranscoderUrl=" + transcoderUrl
                + ", mClickAction=" + clickAction
                + ", mClickBeacons=" + clickBeacons
                + ", mMediaFiles=" + mediaFiles
                + ", mTrackingEvents=" + trackingEvents
                + ", mExtensions=" + extensions
                + ", mAdvertisement=" + advertisement
                + ", mHandleClickInBrouser=" + handleClickInBrowser
                + ", mSkipStrategy=" + skipStrategy
                + ", mSkipVideonow=" + skipVideonow
                + ", mSkipAfterMillis=" + skipAfterMillis
                + "]";
    }

}
