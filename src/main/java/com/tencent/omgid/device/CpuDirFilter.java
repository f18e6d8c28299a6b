package com.tencent.omgid.device;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core folders of /sys/devices/system/cpu: cpu0, cpu1, ...
 */
public class CpuDirFilter implements FileFilter {

    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CPU.matcher(file.getName()).matches();
    }
}
