/*
 * Holds server configuration read from a Parcel: per-type hosts, per-type sharing templates and a
 * catch-up period. Host lookups fall back to a default from app resources and remember that
 * fallback in the hosts bundle. The parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.BaseItem;

public class Config extends BaseItem {
    private Bundle hosts;
    private Bundle sharing;
    private long catchup_availability_period;

    Config(Parcel in) {
        super(in);
        hosts = readBundle(in);
        sharing = readBundle(in);
        catchup_availability_period = in.readLong();
    }

    public String getHost(String type) {
        return getHostInternal(type);
    }

    public String getSharingTemplate(String type) {
        String template = sharing.getString(type);
        // Rewrites each "{$" to "{{" and every "}" to "}}", so "a/{$id}" becomes "a/{{id}}"; a
        // null template, or one without "{$", is returned unchanged.
        if (template != null && template.contains("{$")) {
            return template.replace("{$", "{{").replace("}", "}}");
        } else {
            return template;
        }
    }

    private String getHostInternal(String type) {
        String host;
        // With no hosts bundle, the default is returned as is and skips the scheme check below.
        if (hosts == null) {
            host = getDefaultHost();
        } else {
            host = hosts.getString(type);
            // A null or empty entry takes the default, which is stored back so later calls find it
            // directly.
            if (TextUtils.isEmpty(host)) {
                host = getDefaultHost();
                hosts.putString(type, host);
            }
            if (!host.startsWith("http")) {
                host = "http://" + host;
            }
        }
        return host;
    }

    private String getDefaultHost() {
        return TvApplication.showHudNow().getString(R.string.server_url);
    }

    public long getCatchupAvailabilityPeriod() {
        // Multiplied in long arithmetic, so 3600 becomes 3600000.
        return catchup_availability_period * 1000;
    }

    public static final Parcelable.Creator<Config> CREATOR = new ConfigCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(hosts);
        dest.writeBundle(sharing);
        dest.writeLong(catchup_availability_period);
    }
}
