package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

/**
 * Keeps all of RssBigImageAdBinder's image binding and ad tracking, but inflates the backup ad
 * layout and sets a view type of its own.
 */
public class RssBigImageAdBackupBinder extends RssBigImageAdBinder {

    public RssBigImageAdBackupBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_big_image_ad_backup;
    }

    @Override
    protected void initViews() {
        viewType = 91;
    }
}
