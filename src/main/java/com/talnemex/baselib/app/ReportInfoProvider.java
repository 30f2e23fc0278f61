/*
 * Hook that the crash reporter calls for each report; it annotates the report under the TALNEMEX
 * group. It adds the imsi when set, a device-info text built by AppLog, the hardware and
 * fingerprint build fields and the player type. Last it adds a top_brand flag derived from the
 * build brand, falling back to the manufacturer.
 */
package com.talnemex.baselib.app;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.utils.AppLog;

import java.util.Locale;

/**
 * Adds TALNEMEX fields to each report. Always returns true; if collecting a field throws, the fields
 * after it are skipped.
 */
class ReportInfoProvider implements com.a.a.e {
    final CrashReporter owner;
    ReportInfoProvider(CrashReporter reporter) {
        this.owner = reporter;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean a(com.a.a.o report) {
        try {
            // The imsi comes from the owning CrashReporter and is added only when it is non-empty.
            if (!TextUtils.isEmpty(owner.imsi)) {
                report.a("TALNEMEX", "imsi", owner.imsi);
            }
            final StringBuilder buf = new StringBuilder();
            report.a("TALNEMEX", "device_info", AppLog.appendDeviceInfo(buf, BaseApplication.getInstance(), false).toString());
            report.a("TALNEMEX", "device_hardware", android.os.Build.HARDWARE);
            report.a("TALNEMEX", "fingerprint", android.os.Build.FINGERPRINT);

            report.a("TALNEMEX", "player_type", PlayerSettings.getPlayerType());

            //top brands
            final String mnf = android.os.Build.MANUFACTURER;
            String brand = android.os.Build.BRAND;

            final Locale locale = Locale.US;
            // Lower-casing with Locale.US keeps the matching independent of the device language.
            final String lowerMnf = mnf.toLowerCase(locale);
            brand = brand.toLowerCase(locale);
            // A brand of unknown or device is replaced by the manufacturer; for example, BRAND
            // Device and MANUFACTURER Samsung give samsung, and top_brand is yes.
            if (TextUtils.equals(brand, "unknown") || TextUtils.equals(brand, "device")) {
                brand = lowerMnf;
            }

            // Substring match, so any brand that contains one of these names counts; lge matches
            // lg.
            boolean isTopBrand =
                    brand.contains("samsung") ||
                    brand.contains("lenovo") ||
                    brand.contains("sony") ||
                    brand.contains("asus") ||
                    brand.contains("lg") ||
                    brand.contains("huawei") ||
                    brand.contains("htc") ||
                    brand.contains("nokia") ||
                    brand.contains("alcatel") ||
                    brand.contains("megafon") ||
                    brand.contains("google") ||
                    brand.contains("acer");
            // A brand outside the list writes an empty string rather than leaving the field out.
            report.a("TALNEMEX", "top_brand", isTopBrand ? "yes" : "");
       } catch (Throwable e) {
       }
        return true;
    }
}
