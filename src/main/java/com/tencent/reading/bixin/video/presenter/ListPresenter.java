/*
 * Operations a video list screen calls to load, refresh, handle and release its data.
 */
package com.tencent.reading.bixin.video.presenter;

import com.tencent.reading.model.pojo.Item;

public interface ListPresenter {
    void loadMore(int i, boolean z, Item item, String str, int i2);

    void refresh(String str);

    void handleItem(Item item);

    void release();

    boolean isLoading();
}
