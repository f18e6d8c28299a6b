/*
 * Binds plain three-image rows like the photos binder, swapping in a backup layout and its own
 * view type while inheriting all binding logic.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class RssPhotosBackupBinder extends RssPhotosBinder {

    public RssPhotosBackupBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout.news_list_item_rss_photos_backup;
    }

    @Override
    protected void initViews() {
        viewType = 92;
    }
}
