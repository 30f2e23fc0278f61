/*
 * A parcelable set of device conditions together with a Bundle of extras that is handed out when a
 * device meets them. Each String[] field lists alternative definitions, and a device fits only if
 * every field's list is empty or has an entry that matches. The api, app_ver and build entries are
 * comparison strings that init turns into operators on first use; the other fields match by
 * case-insensitive string equality. equals and hashCode cover the definition arrays and revision
 * but not extras, which are still written to the parcel.
 */
package com.talnemex.tv.player.info;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseParcelable;
import com.talnemex.baselib.parcelables.IKeepClassMembers;

import java.util.Arrays;

public class Filter extends BaseParcelable implements IKeepClassMembers {
    private String[] api;
    private String[] app_ver;
    private String[] app_package;
    private String[] build;
    private String[] hardware;
    private String[] manufacturer;
    private String[] brand;
    private String[] device_id;
    private String[] model;
    private Bundle extras;
    private int revision;

    /**
     * DEFAULT has no conditions, so it fits every device; its extras come from
     * PlayerPreferences.defaultBundle.
     */
    public static final Filter DEFAULT = new Filter();

    static {
        DEFAULT.extras = PlayerPreferences.defaultBundle();
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        // Writes the filter hash into the stored Bundle itself, so every call adds the key to the
        // same object; because hashCode ignores extras, the value reflects only the definitions
        // and revision.
        extras.putInt("filter_hash", hashCode());
        return extras;
    }

    /**
     * Parsed forms of api, app_ver and build, built once by init; they are neither parceled nor
     * compared.
     */
    private IntegerOperator[] mApis;
    private AppVersionOperator[] mAppVers;
    private IntegerOperator[] mBuilds;

    private void init() {
        // mApis serves as the initialised flag: parseAll never returns null, so after the first
        // call all three arrays are set.
        if (mApis == null) {
            mApis = IntegerOperator.parseAll(api);
            mAppVers = AppVersionOperator.parseAll(app_ver);
            mBuilds = IntegerOperator.parseAll(build);
        }
    }

    public boolean deviceFits(DeviceInfo device) {
        init();

        // The checks stop at the first field that fails, in the order written here.
        return !checkFilterFail(mApis, device.getApi()) &&                   // does api apply to this device?

                !checkFilterFail(mAppVers, device.getAppVersion()) &&        // does app_ver apply to this device?

                !checkFilterFail(app_package, device.getPackageName()) &&    // does package apply to this app?

                !checkFilterFail(mBuilds, device.getBuild()) &&              // does build apply to this device?

                !checkFilterFail(hardware, device.getHardware()) &&          // does hardware apply to this device?

                !checkFilterFail(manufacturer, device.getManufacturer()) &&  // does manufacturer apply to this device?

                !checkFilterFail(brand, device.getBrand()) &&                // does brand apply to this device?

                !checkFilterFail(model, device.getModel()) &&                // does model apply to this device?

                !checkFilterFail(device_id, device.getDeviceId());           // does device id apply to this device?
    }

    public static final Parcelable.Creator<Filter> CREATOR = new FilterCreator();

    public Filter() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, revision first and extras
     * last; changing one order without the other misreads the parcel.
     */
    Filter(Parcel in) {
        revision = in.readInt();
        api = in.createStringArray();
        app_ver = in.createStringArray();
        app_package = in.createStringArray();
        build = in.createStringArray();
        hardware = in.createStringArray();
        manufacturer = in.createStringArray();
        brand = in.createStringArray();
        device_id = in.createStringArray();
        model = in.createStringArray();
        extras = in.readBundle();
    }

    @Override
    public int hashCode() {
        // Extras are left out, so two filters that differ only in extras hash and compare equal.
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(api);
        result = prime * result + Arrays.hashCode(app_package);
        result = prime * result + Arrays.hashCode(app_ver);
        result = prime * result + Arrays.hashCode(brand);
        result = prime * result + Arrays.hashCode(build);
        result = prime * result + Arrays.hashCode(device_id);
        result = prime * result + Arrays.hashCode(hardware);
        result = prime * result + Arrays.hashCode(manufacturer);
        result = prime * result + Arrays.hashCode(model);
        result = prime * result + revision;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        Filter other = (Filter) obj;
        if (!Arrays.equals(api, other.api)) {
            return false;
        } else if (!Arrays.equals(app_package, other.app_package)) {
            return false;
        } else if (!Arrays.equals(app_ver, other.app_ver)) {
            return false;
        } else if (!Arrays.equals(brand, other.brand)) {
            return false;
        } else if (!Arrays.equals(build, other.build)) {
            return false;
        } else if (!Arrays.equals(device_id, other.device_id)) {
            return false;
        } else if (!Arrays.equals(hardware, other.hardware)) {
            return false;
        } else if (!Arrays.equals(manufacturer, other.manufacturer)) {
            return false;
        } else if (!Arrays.equals(model, other.model)) {
            return false;
        } else {
            return revision == other.revision;
        }
    }

    @Override
    public String toString() {
        return "Filter ["
                + "revision=" + revision
                + ", api=" + Arrays.toString(api)
                + ", app_ver=" + Arrays.toString(app_ver)
                + ", app_package=" + Arrays.toString(app_package)
                + ", build=" + Arrays.toString(build)
                + ", hardware=" + Arrays.toString(hardware)
                + ", manufacturer=" + Arrays.toString(manufacturer)
                + ", brand=" + Arrays.toString(brand)
                + ", device_id=" + Arrays.toString(device_id)
                + ", model=" + Arrays.toString(model)
                + ", extras=" + extras
                + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(revision);
        dest.writeStringArray(api);
        dest.writeStringArray(app_ver);
        dest.writeStringArray(app_package);
        dest.writeStringArray(build);
        dest.writeStringArray(hardware);
        dest.writeStringArray(manufacturer);
        dest.writeStringArray(brand);
        dest.writeStringArray(device_id);
        dest.writeStringArray(model);
        dest.writeBundle(extras);
    }

    /**
     * Checks a filter for a match.
     * A filter without definitions never fails.
     * @param filterDefinitions Array of filter definitions.
     * @param value Something to check for a match.
     * @return <b>true</b> - subject doesn't fit the filter, <b>false</b> - otherwise.
     */
    private static boolean checkFilterFail(String[] filterDefinitions, String value) {
        // A null or empty list leaves the field unrestricted.
        if (filterDefinitions == null || filterDefinitions.length == 0) {
            return false;
        }

        // If there is no value it can't match any definition, so the filter fails.
        if (value == null) {
            return true;
        }

        // Now check it.
        for (String current : filterDefinitions) {
            // A definition "Sony" matches a device brand of "SONY"; no trimming or wildcard is
            // applied.
            if (value.equalsIgnoreCase(current)) {
                return false;
            }
        }

        return true;
    }

    /**
     * For example, api {">=21", "<16"} with a device api of 19 matches neither entry, so the
     * filter fails; an api of 23 passes on the first entry.
     */
    private static <T> boolean checkFilterFail(BaseOperator<T>[] filterDefinitions, T value) {
        if (filterDefinitions == null || filterDefinitions.length == 0) {
            return false;
        }

        // If there is no value it can't match any definition, so the filter fails.
        if (value == null) {
            return true;
        }

        // Now check it.
        for (BaseOperator<T> current : filterDefinitions) {
            // An entry with operator 0 never matches, so an unparseable definition on its own
            // makes the field fail, while next to a valid entry it is simply passed over.
            if (current.matches(value)) {
                return false;
            }
        }

        return true;
    }
}
