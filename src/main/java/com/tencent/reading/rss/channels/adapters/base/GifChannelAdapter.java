/*
 * Adds to the shared list state a ListenerRegistry that binders join through addListener and that
 * notifyListeners calls back. onDestroy clears the registry. If the registry is null, debuggable
 * builds throw, while other builds ignore addListener and onDestroy, and notifyListeners ignores
 * it in every build.
 */
package com.tencent.reading.rss.channels.adapters.base;

import com.tencent.reading.rss.channels.ListenerRegistry;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 绑定了GifNotifier的Adapter
 */
public class GifChannelAdapter extends ChannelListAdapter {

    private ListenerRegistry gifNotifier = new ListenerRegistry();

    public void addListener(ListenerRegistry.Listener listener) {

        if (gifNotifier != null) {
            gifNotifier.addListener(listener);
        } else {
            if(DeviceUtils2.isDebuggable()){
                throw new RuntimeException("GifNotifier should not be null");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (gifNotifier != null) {
            gifNotifier.clear();
        }else {
            if(DeviceUtils2.isDebuggable()){
                throw new RuntimeException("GifNotifier should not be null");
            }
        }

    }


    public void notifyListeners() {
        if (gifNotifier != null) {
            gifNotifier.notifyListeners();
        }
    }

}
