/*
 * Picture channel adapter that takes its item binders from SpecialViewFactory, uses a
 * GifChannelAdapter as its list adapter and stops GIF playback when stopped.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.providers.SpecialViewFactory;

public class PlainChannelAdapter extends PictureAdapter {
    public PlainChannelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initBinderFactory() {
        this.binderFactory = new SpecialViewFactory();
    }

    @Override
    protected ChannelListAdapter createListAdapter() {
        return new GifChannelAdapter();
    }

    @Override
    public void onStop() {
        // Replaces the inherited onStop without calling super; GIF stopping happens only while
        // listAdapter is a GifChannelAdapter, as createListAdapter makes it.
        if (this.listAdapter instanceof GifChannelAdapter) {
            ((GifChannelAdapter) this.listAdapter).stopGif();
        }
    }
}
