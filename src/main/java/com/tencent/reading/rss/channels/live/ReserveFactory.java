/*
 * Builds reservation requests and supplies a ReservableRenderer.
 */
package com.tencent.reading.rss.channels.live;

import com.tencent.renews.network.http.callback.HttpCallback;

public class ReserveFactory extends ChannelFactory {

    public ReserveFactory(int i) {
        super(i);
    }

    @Override
    public Task2<?> createTask(Object... args) {
        // Arguments are url, channelId, params and an HttpCallback<String>, in that order; fewer
        // than three returns null.
        if (args == null || args.length < 3) {
            return null;
        }
        try {
            // A wrong argument type makes a cast throw; the exception is printed and null is
            // returned.
            return new ReserveRequest((String) args[0], (String) args[1], (String) args[2],
                    (HttpCallback<String>) args[3]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public StatusRenderer<?, ?> createRenderer() {
        return new ReservableRenderer();
    }

}
