/*
 * Static getters for channel identifiers, each read from the IChannelParamsSupplier registered
 * with AppManifest. Every call looks the supplier up again, so nothing is cached and a supplier
 * registered later is picked up at once. When no supplier is registered, getPostId returns -1 and
 * the string getters return an empty string.
 */
package com.tencent.mtt.params;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.IChannelParamsSupplier;

public class ChannelInfo {

    public static int getPostId() {
        IChannelParamsSupplier channel = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channel != null) {
            return channel.getPostId();
        }
        return -1;
    }

    public static String getCurrentChannelID() {
        IChannelParamsSupplier channel = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channel != null) {
            return channel.getCurrentChannelID();
        }
        return "";
    }

    public static String getActiveChannelID() {
        IChannelParamsSupplier channel = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channel != null) {
            return channel.getActiveChannelID();
        }
        return "";
    }

    public static String getTbsChannel() {
        IChannelParamsSupplier channel = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channel != null) {
            return channel.getTbsChannel();
        }
        return "";
    }
}
