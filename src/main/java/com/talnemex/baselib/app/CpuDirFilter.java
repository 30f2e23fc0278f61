package com.talnemex.baselib.app;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: "cpu" followed by digits only, so
 * "cpu0" counts while "cpufreq" and "cpuidle" do not.
 */
class CpuDirFilter implements FileFilter {
    private static final Pattern CORE_NAME = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CORE_NAME.matcher(file.getName()).matches();
    }
}
