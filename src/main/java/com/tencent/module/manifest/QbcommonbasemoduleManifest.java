/*
 * Registers this module's service implementations with the manifest system, and nothing else: it
 * declares no extension implementations and no event receivers. Each service entry pairs an
 * interface name with an implementing class name and a creation mode. Every entry uses this
 * manifest class as its owner. Class names are plain strings, so renaming or moving a listed class
 * means editing the string here as well.
 */
package com.tencent.module.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class QbcommonbasemoduleManifest implements ModuleManifest {

    @Override
    public Implementation[] extensionImpl() {
        // A zero-length array rather than null, so callers can iterate over it without a null
        // check.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }

    @Override
    public Implementation[] serviceImpl() {
        // Of the four entries, only the package-info provider uses CreateMethod.NEW; the other
        // three use GET. The nested provider is named in binary form with '$'.
        return new Implementation[]{
                new Implementation(
                        QbcommonbasemoduleManifest.class,
                        "com.tencent.common.connectivity.ConnectivityAdapter",
                        CreateMethod.GET,
                        "com.tencent.common.QBConnectivityAdapter"),
                new Implementation(
                        QbcommonbasemoduleManifest.class,
                        "com.tencent.basesupport.PackageInfo$PackageInfoProvider",
                        CreateMethod.NEW,
                        "com.tencent.common.utils.QBPackageInfoProvider"),
                new Implementation(
                        QbcommonbasemoduleManifest.class,
                        "com.tencent.common.plugin.exports.IQBPluginInProc",
                        CreateMethod.GET,
                        "com.tencent.common.plugin.impl.PluginInProcImpl"),
                new Implementation(
                        QbcommonbasemoduleManifest.class,
                        "com.tencent.common.plugin.exports.IQBPluginSystem",
                        CreateMethod.GET,
                        "com.tencent.common.plugin.impl.QBPluginSystem"),
        };
    }
}
