/*
 * Callback with one method that receives a channel id String.
 */
package com.tencent.reading.kbcontext.feeds.facade;

public interface IFeedsCallback {

    void onRefesh(String ChannelId);
}
