/*
 * Variant of the imbalanced three-image binder that only swaps in a backup layout and its own view
 * type, keeping the parent's image binding.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

@SuppressWarnings("unused")
public class ImbalanceImageBackupBinder extends ImbalanceImageBinder {

    public ImbalanceImageBackupBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_imbalance_image_backup;
    }

    @Override
    protected void initViews() {
        viewType = 94;
    }
}
