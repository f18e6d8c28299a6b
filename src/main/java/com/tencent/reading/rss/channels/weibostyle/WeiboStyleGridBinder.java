/*
 * Shows an item's pictures in a grid view driven by a layout manager, a spacing item decoration
 * and a grid adapter. The layout config comes from createLayoutConfig, which subclasses override
 * to change the margin and column parameters, and it is built lazily and then cached. bindViews
 * sets up the grid once, bindItem points the adapter at the new item and a fresh click callback,
 * and onLayoutChanged swaps the decoration and pushes the spec to the adapter.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutConfig;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;

public class WeiboStyleGridBinder extends WeiboStyleBinder {
    private WeiboStyleGridAdapter gridAdapter;
    protected WeiboStyleGridImageView gridImageView;
    protected GridLayoutConfig layoutConfig;
    /**
     * The current decoration is kept so that it can be removed before a new one is added;
     * otherwise decorations would stack and the spacing would add up.
     */
    private com.tencent.reading.mediaselector.view.GridSpacingItemDecoration spacingDecoration;

    /**
     * Default three-column params, used both for this class's config and when bindItem finds no
     * adapter.
     */
    private GridLayoutSpec getGridLayoutInfo() {
        return WeiboPicParamsManager.getInstance().getParams(3);
    }

    /**
     * A null config leaves the grid untouched. Otherwise it installs a new layout manager using
     * the config's margin, replaces any earlier decoration, and attaches a new adapter built on
     * the config's spec.
     */
    private void setupGridView(GridLayoutConfig layoutConfig) {
        if (layoutConfig == null) {
            return;
        }
        WeiboStyleGridImageView weiboStyleGridImageView = this.gridImageView;
        if (weiboStyleGridImageView != null) {
            weiboStyleGridImageView.setNestedScrollingEnabled(false);
            WeiboStyleGridLayoutManager weiboStyleGridLayoutManager = new WeiboStyleGridLayoutManager(this.context, layoutConfig.margin);
            this.gridImageView.setHorizontalScrollBarEnabled(false);
            this.gridImageView.setVerticalScrollBarEnabled(false);
            this.gridImageView.setLayoutManager(weiboStyleGridLayoutManager);
            if (this.spacingDecoration != null) {
                this.gridImageView.removeItemDecoration(this.spacingDecoration);
            }
            // Spacing is derived from the config margin and the spec height.
            this.spacingDecoration = new com.tencent.reading.mediaselector.view.GridSpacingItemDecoration(layoutConfig.margin, layoutConfig.spec.getHeight(), false);
            this.gridImageView.addItemDecoration(this.spacingDecoration);
            this.gridAdapter = new WeiboStyleGridAdapter(this.context, this.gridImageView, layoutConfig.spec);
            this.gridImageView.setAdapter(this.gridAdapter);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.weibo_style_grid_layout;
    }

    public WeiboStyleGridBinder(Context context) {
        super(context);
    }

    protected GridLayoutConfig createLayoutConfig() {
        // Margin 3 with the three-column params; the two-column subclasses use 2.
        return GridLayoutConfig.builder().margin(3).spec(getGridLayoutInfo()).build();
    }

    @Override
    protected void initViews() {
        this.viewType = 116;
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        if (this.gridImageView != null) {
            if (this.gridAdapter == null) {
                this.gridAdapter = new WeiboStyleGridAdapter(this.context, this.gridImageView, getGridLayoutInfo());
            } else {
                this.gridAdapter.setItem(item);
            }
            String serverId = getAdapter().getChannel().getServerId();
            this.gridAdapter.photoClickListener = createGalleryCallback(this.context, item, serverId);
        }
    }

    /**
     * The config is created once per binder and then reused, including by onLayoutChanged, so
     * createLayoutConfig is called at most once per instance.
     */
    protected GridLayoutConfig getLayoutConfig() {
        if (this.layoutConfig == null) {
            this.layoutConfig = createLayoutConfig();
        }
        return this.layoutConfig;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.gridImageView = (WeiboStyleGridImageView) this.convertView.findViewById(R.id.weibo_card_pic_grid);
        // Set up right after the lookup; setupGridView does nothing if the layout has no grid
        // view.
        setupGridView(getLayoutConfig());
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (this.gridImageView != null) {
            GridLayoutConfig layoutConfig = getLayoutConfig();
            if (this.spacingDecoration != null) {
                this.gridImageView.removeItemDecoration(this.spacingDecoration);
            }
            this.spacingDecoration = new com.tencent.reading.mediaselector.view.GridSpacingItemDecoration(layoutConfig.margin, layoutConfig.spec.getHeight(), false);
            this.gridImageView.addItemDecoration(this.spacingDecoration);
            if (this.gridAdapter == null) {
                this.gridAdapter = new WeiboStyleGridAdapter(this.context, this.gridImageView, layoutConfig.spec);
                this.gridImageView.setAdapter(this.gridAdapter);
                return;
            }
            this.gridAdapter.setLayoutConfig(layoutConfig.spec);
        }
    }

    @Override
    public void hideAll() {
        super.hideAll();
        WeiboStyleGridImageView weiboStyleGridImageView = this.gridImageView;
        if (weiboStyleGridImageView != null) {
            weiboStyleGridImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFunctionAndHeader() {
        super.showFunctionAndHeader();
        WeiboStyleGridImageView weiboStyleGridImageView = this.gridImageView;
        if (weiboStyleGridImageView != null) {
            weiboStyleGridImageView.setVisibility(View.VISIBLE);
        }
    }
}
