package com.tencent.reading.module.rad.report.events;

/**
 * Posted when the system reports an installed package (ACTION_PACKAGE_ADDED), with the package's
 * name taken from the broadcast's "package:" data.
 */
public class PackageAddedEvent {
    public String packageName;

    public PackageAddedEvent(String packageName) {
        this.packageName = packageName;
    }
}
