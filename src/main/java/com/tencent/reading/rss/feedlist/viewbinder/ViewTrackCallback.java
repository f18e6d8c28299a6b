/*
 * Lets a binder collect skin items as they are registered, and drop one when its view detaches.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.view.View;

import com.tencent.lib.skin.attr.SkinView;

public interface ViewTrackCallback {
    void onSkinItemAdded(SkinView skinView);

    void onViewDetached(View view);
}
