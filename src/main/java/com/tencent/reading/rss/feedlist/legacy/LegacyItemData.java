/*
 * Wraps an Item as a TitleItemWrapper feed entry that offers no view binder of its own.
 */
package com.tencent.reading.rss.feedlist.legacy;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.TitleItemWrapper;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.DeviceUtils2;

public class LegacyItemData extends TitleItemWrapper {
    public LegacyItemData(Item content) {
        // TitleItemWrapper receives the item unchanged; this class keeps no state of its own.
        super(content);
    }

    // Legacy data has no view binder; debug builds fail loudly instead of returning null
    @Override
    public ItemViewBinder<LegacyItemData> createViewBinder(Context context) {
        if (DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("OldItemData not support createDataViewBinder");
        }
        // Only builds that are not debuggable reach this line, so their callers get null back.
        return null;
    }
}
