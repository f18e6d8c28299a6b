/*
 * Binds bottom three-image ads exactly as its parent does, but with a backup layout and its own
 * view type; that layout still needs the bottom action bar view.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class RssBottomThreeImageAdBackupBinder extends RssBottomThreeImageAdBinder {

    public RssBottomThreeImageAdBackupBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout.news_list_item_rss_bottom_three_image_ad_backup;
    }

    @Override
    protected void initViews() {
        viewType = 90;
    }
}
