/*
 * Checks how PackageConfig.update orders configs. The load order keeps two configs with the newest
 * version first, and update returns the config it pushes out or null. A forced config goes to the
 * front even when older, and debug configs sit in their own slot outside the load order.
 */
package com.tencent.reading.dynamicload.internal.apkload.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class PackageConfigTest {

    private static ApkFileConfig config(int version) {
        ApkFileConfig config = new ApkFileConfig();
        config.packageName = "com.example.plugin";
        config.apkVersion = version;
        return config;
    }

    @Test
    public void newerConfigsJumpTheQueueThatKeepsTwo() {
        PackageConfig packageConfig = new PackageConfig();
        ApkFileConfig v2 = config(2);
        ApkFileConfig v3 = config(3);
        assertNull(packageConfig.update(v2));
        assertNull(packageConfig.update(v3));
        assertNull(packageConfig.update(config(3)));
        // After v2 and v3 the list is [v3, v2]. A second 3 and then a 1 each return null and leave
        // the list unchanged, as the later eviction of v2 shows.
        assertNull(packageConfig.update(config(1)));
        assertEquals(2, packageConfig.mLoadOrder.size());
        assertSame(v3, packageConfig.mLoadOrder.get(0));

        ApkFileConfig v4 = config(4);
        // A newer version goes to the front and pushes out the last entry, so [v3, v2] becomes
        // [v4, v3] and v2 is returned.
        assertSame(v2, packageConfig.update(v4));
        assertSame(v4, packageConfig.mLoadOrder.get(0));
        assertSame(v3, packageConfig.mLoadOrder.get(1));
    }

    @Test
    public void forcedConfigsGoBackAndDebugConfigsTakeTheirOwnSlot() {
        PackageConfig packageConfig = new PackageConfig();
        packageConfig.update(config(5));
        ApkFileConfig forced = config(4);
        forced.force = true;
        assertNull(packageConfig.update(forced));
        // Forced version 4 comes before version 5 even though it is older.
        assertSame(forced, packageConfig.mLoadOrder.get(0));

        ApkFileConfig debug1 = config(1);
        debug1.debug = true;
        ApkFileConfig debug2 = config(1);
        debug2.debug = true;
        assertNull(packageConfig.update(debug1));
        // A second debug config replaces the first in the debug slot and returns it. Neither
        // enters mLoadOrder, which still holds only version 5 and the forced 4.
        assertSame(debug1, packageConfig.update(debug2));
        assertSame(debug2, packageConfig.mDebugConfig);
        assertEquals(2, packageConfig.mLoadOrder.size());
    }
}
