/*
 * Wraps an RssItemAdapter whose inner adapter is a GifChannelAdapter and whose binders come from
 * TextModeTypeFourProvider; on resume it calls notifyListeners on that inner adapter.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.provider.TextModeTypeFourProvider;

public class DefaultChannelAdapter extends RssItemAdapter {

    public DefaultChannelAdapter(Context context) {
        super(context);
    }

    @Override
    protected ChannelListAdapter createInnerAdapter() {
        return new GifChannelAdapter();
    }

    @Override
    protected void initBinderFactory() {
        binderFactory = new TextModeTypeFourProvider();
    }

    @Override
    public void onResume() {
        // The type check guards the cast; for any other communicator type, resuming does nothing.
        if (communicator instanceof GifChannelAdapter) {
            ((GifChannelAdapter) communicator).notifyListeners();
        }
    }
}
