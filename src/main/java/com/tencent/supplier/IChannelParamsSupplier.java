package com.tencent.supplier;

/**
 * The app's channel values, registered by the host as an extension.
 */
public interface IChannelParamsSupplier {
    String getCurrentChannelID();

    String getActiveChannelID();

    String getTbsChannel();

    int getPostId();
}
