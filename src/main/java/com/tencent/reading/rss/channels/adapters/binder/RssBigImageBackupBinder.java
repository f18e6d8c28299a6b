/*
 * Keeps all of RssBigImageBinder's image and video handling, but inflates the backup big-image
 * layout and sets its own view type so the list treats it as a separate row type.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

/**
 * 大图数据兜底内容
 */

public class RssBigImageBackupBinder extends RssBigImageBinder {

    public RssBigImageBackupBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_big_image_backup;
    }

    @Override
    protected void initViews() {
        viewType = 93;
    }
}
