/*
 * Channel list adapter that adds a public loaded flag and a public HTTP callback field for other
 * code to set.
 */
package com.tencent.reading.rss.channels.adapters.base;

import com.tencent.renews.network.http.callback.HttpCallback;

@SuppressWarnings("unused")
public class NetworkChannelAdapter extends ChannelListAdapter {

    public boolean loaded;
    public HttpCallback<Object> response;

}
