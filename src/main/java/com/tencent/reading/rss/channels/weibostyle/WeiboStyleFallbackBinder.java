/*
 * Three-column grid variant with hot tags enabled, compact column parameters and image touch
 * turned off. It returns no gallery callback, so grid clicks open nothing, and it shows the
 * abstract after the base binding.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder.PhotoClickListener;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;

public class WeiboStyleFallbackBinder extends WeiboStyleGridThreeBinder {
    /**
     * Built on the first getThreeColumnInfo call and reused afterwards; the grid binder's
     * getLayoutConfig also caches the config built from it.
     */
    private WeiboPicParamsManager.CompactTripleColumnParams cachedInfo;

    @Override
    protected PhotoClickListener createGalleryCallback(Context context, Item item, String str) {
        // A null result is stored as the grid adapter's photo click listener on every bind.
        return null;
    }

    @Override
    protected GridLayoutSpec getThreeColumnInfo() {
        if (this.cachedInfo == null) {
            this.cachedInfo = WeiboPicParamsManager.getInstance().newCompactParams();
        }
        return this.cachedInfo;
    }

    public WeiboStyleFallbackBinder(Context context) {
        super(context);
        this.hotTagEnabled = true;
    }

    @Override
    protected void initViews() {
        this.viewType = 136;
    }

    /**
     * bindAbstract runs after super.bindItem, which hides the abstract, so that the abstract can
     * be shown when the item has one.
     */
    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        bindAbstract(item);
    }

    @Override
    protected void bindViews() {
        // Touch is turned off after super.bindViews has found and set up the grid view.
        super.bindViews();
        WeiboStyleGridImageView weiboStyleGridImageView = this.gridImageView;
        if (weiboStyleGridImageView != null) {
            weiboStyleGridImageView.touchEnabled = false;
        }
    }
}
