/*
 * Accepts names ending in .mmap3, but only inside the directory this filter was built with.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

final class MmapFileFilter implements FilenameFilter {
    final File dir;

    MmapFileFilter(File dir) {
        this.dir = dir;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Identity check, not equals: listFiles passes its own File, so list the same instance
        // given to the constructor.
        if (dir != this.dir) {
            return false;
        }
        return !TextUtils.isEmpty(name) && name.endsWith(".mmap3");
    }
}
