/*
 * A channel list adapter whose binder factory is the parent's factory wrapped in a
 * FilteredWrapperProvider keyed by a fixed list of item type ids; createBinder adds nothing beyond
 * the parent's behavior.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.FilteredWrapperProvider;

import java.util.ArrayList;

public class FilteredTypeAdapter extends ChannelListAdapter {
    private ArrayList<Integer> typeIds;

    public FilteredTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a new list on each call, so repeated factory setup never duplicates ids; it holds 19
     * ids in this insertion order.
     */
    private void initStaticValues() {
        this.typeIds = new ArrayList<>();
        this.typeIds.add(0);
        this.typeIds.add(1);
        this.typeIds.add(7);
        this.typeIds.add(149);
        this.typeIds.add(13);
        this.typeIds.add(43);
        this.typeIds.add(107);
        this.typeIds.add(14);
        this.typeIds.add(17);
        this.typeIds.add(62);
        this.typeIds.add(63);
        this.typeIds.add(64);
        this.typeIds.add(65);
        this.typeIds.add(88);
        this.typeIds.add(76);
        this.typeIds.add(77);
        this.typeIds.add(78);
        this.typeIds.add(79);
        this.typeIds.add(80);
    }

    @Override
    protected ChannelItemBinder createBinder(int i, ViewGroup viewGroup) {
        return super.createBinder(i, viewGroup);
    }

    @Override
    protected void initBinderFactory() {
        // Order matters: the parent must install its factory first, and that factory must be a
        // ChannelBinderProvider for the cast below; the id list must also be filled before the
        // wrapper receives it.
        super.initBinderFactory();
        initStaticValues();
        this.binderFactory = new FilteredWrapperProvider((ChannelBinderProvider) this.binderFactory, this.typeIds);
    }
}
