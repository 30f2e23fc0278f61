/*
 * Snapshot of the running app and device, built by current() from the app's package info, the
 * Build constants and the application's getCasDeviceId. Filter.deviceFits reads its getters and
 * matches them against filter definitions. The app version is stored already split into numbers so
 * AppVersionOperator can compare it directly.
 */
package com.talnemex.tv.player.info;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talnemex.baselib.app.BaseApplication;

import java.util.Arrays;

public class DeviceInfo {
    private final int api;
    /**
     * Parsed from versionName; it is empty when the name is missing or not numeric, and an empty
     * version matches no app_ver definition.
     */
    private final int[] appVersion;
    private final String packageName;
    /**
     * Holds the package versionCode, which the build filter compares; it is 0 when the package
     * lookup fails.
     */
    private final int build;
    private final String model;
    private final String hardware;
    private final String manufacturer;
    private final String brand;
    private final String deviceId;

    public final static DeviceInfo current() {
        BaseApplication app = BaseApplication.getInstance();

        String packageName = app.getPackageName();
        PackageManager manager = app.getPackageManager();

        // These defaults remain if the package lookup throws, so the snapshot reports an empty
        // version and build 0 instead of failing.
        int[] appVer = new int[0];
        int pkgVer = 0;

        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            // A null versionName gives an empty array, because TextUtils.isEmpty treats null as
            // empty.
            appVer = AppVersionOperator.parseVersionParts(info.versionName);
            pkgVer = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String deviceId = app.getCasDeviceId();

        String hardware = readHardware();

        return new DeviceInfo(
                Build.VERSION.SDK_INT,
                appVer,
                packageName,
                pkgVer,
                Build.MODEL,
                hardware,
                Build.MANUFACTURER,
                Build.BRAND,
                deviceId);
    }

    private DeviceInfo(
            int api,
            int[] appVersion,
            String packageName,
            int build,
            String model,
            String hardware,
            String manufacturer,
            String brand,
            String deviceId) {
        this.api = api;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.build = build;
        this.model = model;
        this.hardware = hardware;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.deviceId = deviceId;
    }

    public int getApi() {
        return api;
    }

    public int[] getAppVersion() {
        // Returns the stored array itself, not a copy.
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getBuild() {
        return build;
    }

    public String getModel() {
        return model;
    }

    public String getHardware() {
        return hardware;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "Device [mApi=" + api + ", mAppVer=" + Arrays.toString(appVersion)
                + ", mPackage=" + packageName + ", mBuild=" + build + ", mModel="
                + model + ", mHardware=" + hardware + ", mManufacturer=" + manufacturer
                + ", mBrand=" + brand + ", mDeviceId=" + deviceId + "]";
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static String readHardware() {
        String ret = "";
        // Build.HARDWARE is read only from FROYO on; on older devices the value is an empty
        // string, which matches only an empty hardware definition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            ret = Build.HARDWARE;
        }

        return ret;
    }
}
