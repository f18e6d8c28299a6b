/*
 * Adds an image grid below the pure-text weibo card, using view type 116 and grid index 3.
 * bindViews finds the grid view and builds its layout manager, spacing decoration and adapter from
 * a lazily cached WeiboImageConfig. bindItem then hands the current item and a gallery click
 * listener to that adapter. onLayoutChanged replaces the spacing decoration and the adapter's size
 * source. onPrepare hides the grid until showFunctionAndAbstract makes it visible again.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.feeds.FeedsResources.FeedsResourceIds;
import com.tencent.reading.feeds.FeedsResources.LayoutResources;
import com.tencent.reading.mediaselector.view.GridSpacingItemDecoration;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemStatus;
import com.tencent.reading.rss.channels.weibo.view.WeiboImageConfig;

public class WeiboStyleNineImageBinder extends WeiboStylePureTextBinder {
    protected WeiboImageConfig gridConfig;
    protected WeiboStyleGridImageView gridImageView;
    private WeiboStyleGridAdapter gridAdapter;
    private GridSpacingItemDecoration spacingDecoration;

    @Override
    protected void initViews() {
        this.viewType = 116;
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.layout_weibo_style_nine_image;
    }

    public WeiboStyleNineImageBinder(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        if (this.gridImageView != null) {
            // setAdapter, run from bindViews, normally has already created the adapter, so the
            // usual path just gives it the new item.
            if (this.gridAdapter == null) {
                this.gridAdapter = new WeiboStyleGridAdapter(this.context, this.gridImageView, createGridWeiboConfig());
            } else {
                this.gridAdapter.setItem(item);
            }
            // getAdapter() must be set by this point or this line throws; the channel's server id
            // is later passed to openImageGallery when an image is tapped.
            String serverId = getAdapter().getChannel().getServerId();
            // The listener is rebuilt on every bind so that a tap always refers to the item
            // currently shown.
            this.gridAdapter.setItemClickListener(createGridListener(this.context, item, serverId));
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (this.gridImageView != null) {
            WeiboImageConfig gridConfig2 = getGridConfig();
            // Removing the previous decoration before adding the new one keeps a single spacing
            // decoration on the grid, however many layout changes occur.
            if (this.spacingDecoration != null) {
                this.gridImageView.removeItemDecoration(this.spacingDecoration);
            }
            this.spacingDecoration = new GridSpacingItemDecoration(gridConfig2.index, gridConfig2.source.getColumnCount(), false);
            this.gridImageView.addItemDecoration(this.spacingDecoration);
            // With no adapter yet, one is created from the config's source and attached, and the
            // size-source update below is skipped.
            if (this.gridAdapter == null) {
                this.gridAdapter = new WeiboStyleGridAdapter(this.context, this.gridImageView, gridConfig2.source);
                this.gridImageView.setAdapter(this.gridAdapter);
                return;
            }
            this.gridAdapter.setSizeProvider(gridConfig2.source);
        }
    }

    /**
     * Does nothing if the config or grid view is null, which leaves gridAdapter null. Otherwise it
     * turns off nested scrolling and scroll bars, and installs a layout manager plus spacing from
     * the config index and source column count, then a new adapter.
     */
    private void setAdapter(WeiboImageConfig weiboImageConfig) {
        if (weiboImageConfig != null && this.gridImageView != null) {
            this.gridImageView.setNestedScrollingEnabled(false);
            WeiboStyleGridLayoutManager weiboStyleGridLayoutManager = new WeiboStyleGridLayoutManager(this.context, weiboImageConfig.index);
            this.gridImageView.setHorizontalScrollBarEnabled(false);
            this.gridImageView.setVerticalScrollBarEnabled(false);
            this.gridImageView.setLayoutManager(weiboStyleGridLayoutManager);
            this.spacingDecoration = new GridSpacingItemDecoration(weiboImageConfig.index, weiboImageConfig.source.getColumnCount(), false);
            this.gridImageView.addItemDecoration(this.spacingDecoration);
            this.gridAdapter = new WeiboStyleGridAdapter(this.context, this.gridImageView, weiboImageConfig.source);
            this.gridImageView.setAdapter(this.gridAdapter);
        }
    }

    // Lazily creates the grid configuration on first use.
    protected WeiboImageConfig getGridConfig() {
        if (this.gridConfig == null) {
            this.gridConfig = createGridConfig();
        }
        return this.gridConfig;
    }

    /**
     * Subclasses override this to change the index given to the layout manager and spacing
     * decoration; the index is paired with the PicParamsFactory params of the same number.
     */
    protected WeiboImageConfig createGridConfig() {
        return WeiboImageConfig.builder().setIndex(3).setSource(createGridWeiboConfig()).build();
    }

    /**
     * Private, so a subclass's same-named method does not replace it: the adapter created in
     * bindItem always gets params 3, even in subclasses.
     */
    private ItemStatus createGridWeiboConfig() {
        return PicParamsFactory.getInstance().getParams(3);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The layout's nine_image view must be a WeiboStyleGridImageView; if it is absent,
        // setAdapter does nothing.
        this.gridImageView = (WeiboStyleGridImageView) this.convertView.findViewById(FeedsResourceIds.nine_image);
        setAdapter(getGridConfig());
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (this.gridImageView != null) {
            this.gridImageView.setVisibility(8);
        }
    }

    @Override
    public void showFunctionAndAbstract() {
        super.showFunctionAndAbstract();
        if (this.gridImageView != null) {
            this.gridImageView.setVisibility(0);
        }
    }
}
