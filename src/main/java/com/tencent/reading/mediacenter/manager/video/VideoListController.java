/*
 * Generic base for media-center video list controllers that narrows the data supplier to an
 * ExtendedDataCallback and fixes which ChannelHost reaches the parent. The owning fragment assigns
 * the fragmentProvider field after construction. initialize forwards that field in place of its
 * own argument of the same name, so the field must be assigned before initialize runs.
 */
package com.tencent.reading.mediacenter.manager.video;

import android.content.Intent;

import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.DataSupplier.ExtendedDataCallback;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.videotab.listener.VideoTabListener;

public abstract class VideoListController<Formater extends ChannelFormatter2<? extends RssContentView, D>,
        D extends ChannelListResultWrapper,
        Supplier extends ExtendedDataCallback<D>>
        extends MediaCenterController<Formater, D, Supplier> {


    public VideoListController(IAccountContext accountContext) {
        super(accountContext);
    }

    @Override
    protected ExtendedDataCallback getDataSupplier() {
        // Unchecked cast; a supplier that does not implement ExtendedDataCallback throws
        // ClassCastException here.
        return (ExtendedDataCallback) dataSupplier;
    }

    public RssContentView.ChannelHost fragmentProvider;

    @Override
    public void initialize(
            final Intent intent,
            final ChannelState<? extends RssContentView> channelState,
            final Refreshable2 refreshable,
            final RssContentView.ChannelHost fragmentProvider,
            final VideoTabListener tabListener,
            final boolean itemClickable,
            final HomeChannelController.HomeTabListener listener) {
        // The field this.fragmentProvider is passed on, so the fragmentProvider argument has no
        // effect.
        super.initialize(intent, channelState, refreshable, this.fragmentProvider, tabListener, itemClickable, listener);
    }

}
