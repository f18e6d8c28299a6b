/*
 * Pairs the NewsVersion to offer with whether the upgrade is forced.
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.model.pojo.NewsVersion;

public class UpgradeInfo {
    public NewsVersion version;
    public boolean forceUpgrade;
}
