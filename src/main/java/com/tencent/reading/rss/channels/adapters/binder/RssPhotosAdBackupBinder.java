/*
 * Binds three-image ads exactly as the photos ad binder does, but inflates a backup layout and
 * reports its own view type.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class RssPhotosAdBackupBinder extends RssPhotosAdBinder {

    public RssPhotosAdBackupBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout.news_list_item_rss_photos_ad_backup;
    }

    @Override
    protected void initViews() {
        viewType = 89;
    }
}
