/*
 * Holds one ad's display settings, rules, click actions and beacons, and moves them across a
 * Parcel in a fixed field order. applyVastInLine merges a parsed VAST inline into the ad,
 * adjusting its duration, click actions and the skip delay in adRules. An ad of type -1 instead
 * takes its type, id, size, url and rules from the inline's own advertisement. selectAd filters a
 * list through isEligible, using view counts and last-shown times kept in Bundles, and draws a
 * weighted random winner from the highest priority level. fillMacros and fillMacrosWithError
 * expand placeholders in tracking URLs, and the sendTracking methods forward events to an applied
 * inline.
 */
package com.talnemex.tv.market.items;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.baselib.fragment.BaseBehaveFragment;
import com.talnemex.baselib.parcelables.AdAction;
import com.talnemex.baselib.parcelables.BaseItem;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Advertisement extends BaseItem implements Parcelable {
    /**
     * These are the placeholders expanded by fillMacros. Their order must match the replacements
     * array there, and index 3 is the device placeholder that fillMacrosWithError reuses.
     */
    private static final String[] macros = {"__CHANNEL__", "__VIDEO_ID__", "__DURATION__", "__DEVICE__"};
    /**
     * Types 0 and 1 count as image, 2 and 3 as video and 4 as HTML; -1 makes applyVastInLine take
     * the type from the inline's advertisement.
     */
    public int type;
    public final boolean caching;
    public String id;
    public int width;
    public int height;
    public final boolean preCache;
    public String url;
    public int background;
    public AdRules adRules;
    public final List<AdAction> actions;
    public final List<String> beacons;
    /**
     * Set by applyVastInLine, or copied by reference in the copy constructor. It is never written
     * to or read from a Parcel, so an unparceled ad has none and its tracking calls do nothing.
     */
    public AdVastInLine vastInLine;
    public String externalXml;
    public String video;
    public int videoDuration;
    public boolean useDirectUrl;
    public String clickUrl;

    public Advertisement(int type, boolean caching, boolean preCache, String id, int width, int height) {
        this.type = type;
        this.caching = caching;
        this.preCache = preCache;
        this.id = id;
        this.width = width;
        this.height = height;
        this.actions = new ArrayList();
        this.beacons = new ArrayList();
        this.background = -16777216;
        this.videoDuration = 0;
        this.useDirectUrl = false;
        this.video = null;
        this.externalXml = null;
    }

    /**
     * Actions are copied one by one through AdAction's copy constructor, and beacons go into a new
     * list. adRules and vastInLine, however, are shared references, so changing the existing rules
     * on the copy, for example through setDisplayDuration, also changes them on the original.
     */
    public Advertisement(Advertisement other) {
        this.type = other.type;
        this.caching = other.caching;
        this.id = other.id;
        this.width = other.width;
        this.height = other.height;
        this.preCache = other.preCache;
        this.url = other.url;
        this.background = other.background;
        this.adRules = other.adRules;
        this.videoDuration = other.videoDuration;
        this.useDirectUrl = other.useDirectUrl;
        this.video = other.video;
        this.externalXml = other.externalXml;
        this.clickUrl = other.clickUrl;
        this.actions = new ArrayList();
        for (AdAction action : other.actions) {
            this.actions.add(new AdAction(action));
        }
        this.beacons = new ArrayList(other.beacons);
        this.vastInLine = other.vastInLine;
    }

    /**
     * Must mirror writeToParcel field for field. The second int packs the booleans as values 1 for
     * caching, 2 for preCache and 4 for useDirectUrl.
     */
    Advertisement(Parcel in) {
        this.type = in.readInt();
        int flags = in.readInt();
        this.caching = (flags & 1) > 0;
        this.preCache = (flags & 2) > 0;
        this.useDirectUrl = (flags & 4) > 0;
        this.id = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.background = in.readInt();
        // An int marker of -1 means no rules; any other marker is followed by the AdRules data, so
        // this read must match what writeParcelableItem emits.
        if(in.readInt() == -1) this.adRules = null;
        else this.adRules = AdRules.CREATOR.createFromParcel(in);
        this.actions = in.createTypedArrayList(AdAction.CREATOR);
        this.beacons = in.createStringArrayList();
        this.videoDuration = in.readInt();
        this.video = in.readString();
        this.externalXml = in.readString();
        this.clickUrl = in.readString();
    }

    public static final Creator<Advertisement> CREATOR = new AdvertisementCreator();

    public int describeContents() {
        return 100;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The three booleans are summed into one int; for example, caching and useDirectUrl true
        // with preCache false gives 1 + 4 = 5.
        int mergedFlags = 0;
        out.writeInt(this.type);

        if(this.caching) {
            mergedFlags += 1;
        }

        if(this.preCache) {
            mergedFlags += 2;
        }

        if(this.useDirectUrl) {
            mergedFlags += 4;
        }

        out.writeInt(mergedFlags);
        out.writeString(this.id);
        out.writeInt(this.width);
        out.writeInt(this.height);
        out.writeString(this.url);
        out.writeInt(this.background);
        writeParcelableItem(this.adRules, flags, out);
        out.writeTypedList(this.actions);
        out.writeStringList(this.beacons);
        out.writeInt(this.videoDuration);
        out.writeString(this.video);
        out.writeString(this.externalXml);
        out.writeString(this.clickUrl);
    }

    @Override
    public int hashCode() {
        // clickUrl and vastInLine take no part here or in equals, so two ads that differ only in
        // those fields are equal and hash alike.
        int result = 31 * 1 + (this.actions == null ? 0: this.actions.hashCode());
        result = 31 * result + (this.adRules == null ? 0: this.adRules.hashCode());
        result = 31 * result + this.background;
        result = 31 * result + (this.beacons == null ? 0: this.beacons.hashCode());
        result = 31 * result + (this.caching ? 1231: 1237);
        result = 31 * result + (this.externalXml == null ? 0: this.externalXml.hashCode());
        result = 31 * result + this.height;
        result = 31 * result + (this.id == null ? 0: this.id.hashCode());
        result = 31 * result + (this.preCache ? 1231: 1237);
        result = 31 * result + this.type;
        result = 31 * result + (this.url == null ? 0: this.url.hashCode());
        result = 31 * result + (this.useDirectUrl ? 1231: 1237);
        result = 31 * result + (this.video == null ? 0: this.video.hashCode());
        result = 31 * result + this.videoDuration;
        result = 31 * result + this.width;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Advertisement other = (Advertisement) obj;
        if (this.actions == null) {
            if (other.actions != null) return false;
        }
        else if (!this.actions.equals(other.actions)) return false;
        if (this.adRules == null) {
            if (other.adRules != null) return false;
        }
        else if (!this.adRules.equals(other.adRules)) return false;
        if (this.background != other.background) return false;
        if (this.beacons == null) {
            if (other.beacons != null) return false;
        }
        else if (!this.beacons.equals(other.beacons)) return false;
        if (this.caching != other.caching) return false;
        if (this.externalXml == null) {
            if (other.externalXml != null) return false;
        }
        else if (!this.externalXml.equals(other.externalXml)) return false;
        if (this.height != other.height) return false;
        if (this.id == null) {
            if (other.id != null) return false;
        }
        else if (!this.id.equals(other.id)) return false;
        if (this.preCache != other.preCache) return false;
        if (this.type != other.type) return false;
        if (this.url == null) {
            if (other.url != null) return false;
        }
        else if (!this.url.equals(other.url)) return false;
        if (this.useDirectUrl != other.useDirectUrl) return false;
        if (this.video == null) {
            if (other.video != null) return false;
        }
        else if (!this.video.equals(other.video)) return false;
        if (this.videoDuration != other.videoDuration) return false;
        if (this.width != other.width) return false;
        return true;
    }

    @Override
    public String toString() {
        return "Advertisement [mType=" + this.type + ", mCaching=" + this.caching + ", mId=" + this.id + ", mWidth=" + this.width + ", mHeight=" + this.height + ", mPreCache=" + this.preCache + ", mUrl=" + this.url + ", mBackground=" + this.background + ", mAdRules=" + this.adRules + ", mVideoDuration=" + this.videoDuration + ", mUseDirectUrl=" + this.useDirectUrl + ", mVideo=" + this.video + ", mExternalXml=" + this.externalXml + ", mActions=" + this.actions + ", mBeacons=" + this.beacons + "]";
    }

    public void setType(int type) {
        this.type = type;
    }

    @SuppressLint("DefaultLocale")
    public String appendAdParams(String videoUrl, String videoId) {
        String paramName = videoUrl.toLowerCase().startsWith("rtsp") ? "adv_url" :"adpath";
        StringBuilder result = new StringBuilder(videoUrl);
        result.append("&").append(paramName).append("=");
        try {
            result.append(URLEncoder.encode(this.video, "UTF-8"));
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        result.append("&").append("addur=").append(this.videoDuration).append("&").append("adrdur=").append(this.videoDuration).append("&").append("adM3U8=NO");
        return result.toString();
    }

    public boolean isVideoType() {
        return this.type == 3 || this.type == 2;
    }

    public boolean isImageType() {
        return this.type == 0 || this.type == 1;
    }

    public boolean isHtmlType() {
        return this.type == 4;
    }

    /**
     * A null inline leaves the ad unchanged.
     */
    public void applyVastInLine(AdVastInLine inline) {
        if(inline != null) {
            this.vastInLine = inline;
            // An inline duration of 0 keeps the current videoDuration.
            if(vastInLine.duration != 0) videoDuration = vastInLine.duration;
            if(videoDuration > 0) this.setDisplayDuration(this.videoDuration);
            // This branch creates adRules when setDisplayDuration above has not, which happens for
            // a duration that is not positive. Only the first matching click-through action is
            // rewritten.
            if(this.type != -1) {
                if(this.adRules == null) this.adRules = new AdRules();
                for (AdAction action : this.actions) {
                    // Only a type 0 action whose target holds the #VAST:ClickThrough placeholder
                    // is rewritten to the inline's click target, and the inline's click beacons
                    // are appended to it.
                    if(action.type == 0 && action.target != null && action.target.contains("#VAST:ClickThrough")) {
                        action.target = inline.clickAction;
                        for (String url : inline.clickBeacons) {
                            action.beacons.add(url);
                        }
                        action.defaultBrowser = inline.handleClickInBrowser;
                        break;
                    }
                }
                // Together with the next line, a non-negative skipAfterMillis always replaces the
                // delay, while a negative one replaces it only when the delay is already negative.
                // For example, delay 5000 with skipAfterMillis 8000 gives 8000, with 2000 gives
                // 2000, and with -1 stays 5000.
                if(inline.skipAfterMillis > this.adRules.skipAdvDelay) adRules.skipAdvDelay = inline.skipAfterMillis;
                if(inline.skipAfterMillis >= 0 && inline.skipAfterMillis < this.adRules.skipAdvDelay || adRules.skipAdvDelay < 0) adRules.skipAdvDelay = inline.skipAfterMillis;
                // Applied after the skipAfterMillis rules: a skipVideonow of 0 forces the delay to
                // -1, and a positive value overrides it outright.
                if(inline.skipVideonow > -1) {
                    if(inline.skipVideonow == 0) {
                        this.adRules.skipAdvDelay = -1;
                    }
                    else adRules.skipAdvDelay = inline.skipVideonow;
                }
            }
            else {
                // take the properties of the advertisement described by the inline
                if(this.adRules == null) this.adRules = new AdRules();
                // The inline's advertisement and its adRules are dereferenced directly, so both
                // must be non-null here.
                this.type = inline.advertisement.type;
                this.id = inline.advertisement.id;
                this.width = inline.advertisement.width;
                this.height = inline.advertisement.height;
                // An empty inline url keeps this ad's url, while clickUrl is copied even when it
                // is null.
                if(!TextUtils.isEmpty(inline.advertisement.url)) this.url = inline.advertisement.url;
                this.clickUrl = inline.advertisement.clickUrl;
                // Only a positive prepare time overrides the current one.
                if(inline.advertisement.adRules.maxPrepareTime > 0) adRules.maxPrepareTime = inline.advertisement.adRules.maxPrepareTime;
                adRules.videoEmbedded = inline.advertisement.adRules.videoEmbedded;
                // Existing actions are dropped; the inline's click target, when present, becomes
                // the single action and carries the inline's click beacons.
                actions.clear();
                if(inline.clickAction != null) {
                    AdAction action = new AdAction(0, inline.clickAction, true, inline.handleClickInBrowser);
                    for (String beacon : inline.clickBeacons) {
                        action.beacons.add(beacon);
                    }
                    this.actions.add(action);
                }
                // Because && binds before ||, the inline value is taken when it is non-negative
                // and below the current delay, or whenever the delay is exactly -1.
                if(inline.skipAfterMillis > -1 && inline.skipAfterMillis < adRules.skipAdvDelay || adRules.skipAdvDelay == -1) adRules.skipAdvDelay = inline.skipAfterMillis;
                if(inline.skipVideonow > -1) {
                    if(inline.skipVideonow == 0) adRules.skipAdvDelay = -1;
                    else adRules.skipAdvDelay = inline.skipVideonow;
                }
                // A strategy below -1 compares its magnitude with the delay and, if it is smaller,
                // negates the current delay rather than using the strategy. For example, strategy
                // -3000 with delay 5000 gives -5000, which isSkippable then reports as skippable.
                if(inline.skipStrategy < -1) {
                    if(-inline.skipStrategy < adRules.skipAdvDelay) adRules.skipAdvDelay = -adRules.skipAdvDelay;
                }
                else if(inline.skipStrategy > -1) {
                    if(inline.skipStrategy == 0) adRules.skipAdvDelay = -1;
                    if(inline.skipStrategy < adRules.skipAdvDelay || adRules.skipAdvDelay == -1) adRules.skipAdvDelay = inline.skipStrategy;
                }
                // A display time that is still not positive falls back to the final skip delay.
                if(adRules.minDisplayTime <= 0) adRules.minDisplayTime = adRules.skipAdvDelay;
            }
        }
    }

    /**
     * durationCached is inserted as plain decimal text. The first encode that throws aborts the
     * rest, so a failing channelId leaves videoId unencoded too.
     */
    public static String fillMacros(String url, String channelId, String videoId, long durationCached) {
        String encodedChannelId = channelId;
        String encodeVideoId = videoId;
        String deviceId = "";

        // values that could not be encoded are used as they are; the device is then left empty
        try {
            encodedChannelId = URLEncoder.encode(channelId, "UTF-8");
            encodeVideoId = URLEncoder.encode(videoId, "UTF-8");
            deviceId = URLEncoder.encode(Preferences.getString("device"), "UTF-8");
        }
        catch (Throwable ex) {
        }

        // Positions align with macros: channel, video id, duration and device.
        String[] replacements = {encodedChannelId, encodeVideoId, Long.toString(durationCached), deviceId};
        String result=String.valueOf(UiUtils.replaceAllPatterns(url, macros, replacements));
        if(result.contains("__RANDOM__")){
            // Replace all instances of __RANDOM__ with a random number of at least 1,000,000,000
            long randomResult=Math.abs(new Random(System.currentTimeMillis()).nextLong())%100000000000L+1000000000L;
            result=result.replace("__RANDOM__",Long.toString(randomResult));
        }
        return result;
    }

    /**
     * Runs fillMacros first, then puts errorCode in place of both the percent-encoded and the
     * bracketed ERRORCODE forms. Any failure in the try block keeps the replacements made before
     * it.
     */
    public static String fillMacrosWithError(String url, String channelId, String videoId, long durationCached, long errorCode) {
        String result = fillMacros(url, channelId, videoId, durationCached);

        try {
            result = result.replace("%5BERRORCODE%5D", Long.toString(errorCode));
            result = result.replace("[ERRORCODE]", Long.toString(errorCode));
            result = result.replace(macros[3], URLEncoder.encode(Preferences.getString("device"), "UTF-8"));
        }
        catch (Throwable ex) {
        }

        return result;
    }

    /**
     * Forwards only when an inline is present; sendTrackingWithError follows the same rule.
     */
    public void sendTracking(int event, BaseBehaveFragment behaviour, String source, String channel, long duration) {
        if(this.vastInLine != null) this.vastInLine.sendTrackingEvent(event, behaviour, source, channel, duration);
    }

    public void sendTrackingWithError(BaseBehaveFragment behaviour, String source, String channel, long duration, String message, long errorCode) {
        if(this.vastInLine != null) this.vastInLine.sendErrorEvent(behaviour, source, channel, duration, message, errorCode);
    }

    public AdAction getFirstAction() {
        return actions.size() > 0 ? actions.get(0) : null;
    }

    /**
     * Without rules, the display duration, skip offset and delay all read as 0.
     */
    public int getDisplayDuration() {
        return this.adRules == null ? 0: this.adRules.minDisplayTime;
    }

    public int getSkipOffset() {
        return this.adRules == null ? 0: this.adRules.skipAdvDelay;
    }

    /**
     * Only a delay below -1 counts as skippable; -1, 0 and positive delays do not.
     */
    public boolean isSkippable() {
        return this.adRules != null && this.adRules.skipAdvDelay < -1;
    }

    /**
     * Creates default rules on first use, so later getters see them.
     */
    public void setDisplayDuration(int minDisplayTime) {
        if(this.adRules == null) this.adRules = new AdRules();
        this.adRules.minDisplayTime = minDisplayTime;
    }

    public int getDelay() {
        // A negative maxPrepareTime reads as 0.
        return this.adRules != null && this.adRules.maxPrepareTime >= 0 ? this.adRules.maxPrepareTime: 0;
    }

    public boolean isActionsEmpty() {
        return this.actions.isEmpty();
    }

    /**
     * Makes two passes over the list. The first finds the highest priority level among eligible
     * ads and sums their weights. The second walks those ads again, subtracting weights from a
     * random draw until it goes negative. For example, eligible A (level 2, weight 3), B (level 2,
     * weight 1) and C (level 1, weight 10) give a total of 4; a draw of 0 to 2 picks A and 3 picks
     * B. Every ad must have adRules, because priorityLevel is read before isEligible checks for
     * null.
     */
    public static Advertisement selectAd(List<Advertisement> advertisements, long checkTime, Bundle sourceLastTime, Bundle sourceHistory, String channelId) {
        int winnerLevel = 0;
        int totalWeight = 0;

        // Seeding with checkTime makes the draw repeat for the same time and list.
        Random rand =new Random(checkTime);

        for (Advertisement advertisement : advertisements) {
            // winnerLevel starts at 0, so ads with a negative level are never chosen.
            if (advertisement.adRules.priorityLevel >= winnerLevel
                    && advertisement.isEligible(channelId, sourceLastTime, sourceHistory, checkTime)) {
                if (advertisement.adRules.priorityLevel > winnerLevel) {
                    winnerLevel = advertisement.adRules.priorityLevel;
                    totalWeight = advertisement.adRules.priorityWeight;
                } else {
                    totalWeight += advertisement.adRules.priorityWeight;
                }
            }
        }

        // If no ad is eligible, or the total weight is zero, the method returns null.
        if (totalWeight > 0) {
            int select = rand.nextInt(totalWeight);

            for (Advertisement advertisement : advertisements) {
                if (advertisement.adRules.priorityLevel == winnerLevel
                        && advertisement.isEligible(channelId, sourceLastTime, sourceHistory, checkTime)) {
                    select -= advertisement.adRules.priorityWeight;

                    if (select < 0) return advertisement;
                }
            }
        }

        return null;
    }

    /**
     * sourceHistory holds per-id counts compared with validMax. sourceLastTime holds show times
     * under ad ids and the last_show_video, last_show_image and last_show_html keys. Each check
     * runs only while the previous ones pass.
     */
    public boolean isEligible(String channelId, Bundle sourceLastTime, Bundle sourceHistory, long checkTime) {
        // Missing rules make the ad ineligible. A validMax of 0 or less means no view limit, and
        // equal validStart and validEnd disable the date window, whose ends are otherwise
        // inclusive.
        boolean isEligible = adRules != null;

        // Check adv views limits
        if (isEligible)
            isEligible = adRules.validMax <= 0 || sourceHistory.getInt(this.id, 0) < adRules.validMax;

        // Check validity period
        if (isEligible)
            isEligible = adRules.validStart == adRules.validEnd || checkTime >= adRules.validStart && checkTime <= adRules.validEnd;

        // Check minimal interval since this ad was shown
        if (isEligible) {
            // A missing time reads as 0, which makes lastTime equal checkTime and passes. For
            // example, checkTime 10000, last shown 7000 and minDisplayPeriod 5000 give 3000, which
            // fails.
            long lastTime = checkTime - sourceLastTime.getLong(this.id, 0);
            isEligible = lastTime >= checkTime || lastTime >= adRules.minDisplayPeriod;
        }

        // Check minimal interval since the last video ad
        if (isEligible && isVideoType()) {
            // The same missing-time rule applies here, using a shared key per ad kind instead of
            // the ad id.
            long lastTime = checkTime - sourceLastTime.getLong("last_show_video", 0);
            isEligible = lastTime >= checkTime || lastTime >= adRules.minDisplayPeriodVideo;
        }

        // Check minimal interval since the last image ad
        if (isEligible && isImageType()) {
            long lastTime = checkTime - sourceLastTime.getLong("last_show_image", 0);
            isEligible = lastTime >= checkTime || lastTime >= adRules.minDisplayPeriodImage;
        }

        // Check minimal interval since the last html ad
        if (isEligible && isHtmlType()) {
            long lastTime = checkTime - sourceLastTime.getLong("last_show_html", 0);
            isEligible = lastTime >= checkTime || lastTime >= adRules.minDisplayPeriodHtml;
        }

        // Check disallowed channels
        if (isEligible)
            isEligible = Collections.binarySearch(adRules.disallowedChannels, channelId) < 0;

        // Check allowed channels
        if (isEligible)
            isEligible = adRules.allowedChannels.size() == 0 || Collections.binarySearch(adRules.allowedChannels, channelId) >= 0;

        // A true result also required the channel checks. Collections.binarySearch needs both
        // channel lists sorted ascending, and an empty allowed list admits every channel.
        return isEligible;
    }
}
