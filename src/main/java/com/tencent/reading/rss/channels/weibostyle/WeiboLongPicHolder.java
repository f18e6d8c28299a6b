/*
 * Shows a long picture in the three-column grid layout. The grid's own click handling is disabled,
 * the recommend section is turned on, and the abstract is bound after the item.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.media.FunctionBarItemBinder;
import com.tencent.reading.rss.channels.weibo.ItemStatus;

public class WeiboLongPicHolder extends WeiboThreeColumnHolder {
    public WeiboLongPicHolder(Context context) {
        super(context);
        this.setShowRecommend(true);
    }

    /**
     * Compact size for this holder, built on first use.
     */
    private PicParamsFactory.CompactPicParams cachedParams;

    @Override
    protected void bindViews() {
        super.bindViews();
        if (gridImageView != null) {
            gridImageView.setGridEnabled(false);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindAbstract(item);
    }

    @Override
    protected void initViews() {
        this.layoutId = 136;
    }

    /**
     * Creates the compact size lazily and then reuses it across binds of this holder. It is not in
     * the factory's map, so refreshAll leaves it unchanged unless reset is called on it.
     */
    @Override
    protected ItemStatus createGridWeiboConfig() {
        if (cachedParams == null) {
            cachedParams = PicParamsFactory.getInstance().createCompactParams();
        }
        return cachedParams;
    }

    /**
     * The grid is disabled in bindViews() as well, so long pictures get no click behaviour.
     */
    @Override
    protected FunctionBarItemBinder.GalleryItemClickListener createGridListener(Context context, Item item, String channel) {
        //不设置图片点击监听
        return null;
    }
}
