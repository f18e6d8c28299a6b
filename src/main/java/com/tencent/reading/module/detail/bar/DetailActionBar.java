/*
 * Contract for a detail page's action bar, covering item binding, favourite state, share and
 * favour visibility, view visibility and refresh.
 */
package com.tencent.reading.module.detail.bar;

import com.tencent.reading.model.pojo.Item;

public interface DetailActionBar {
    void refresh();

    void setCanChangeWithCommentAndDetail(boolean canChange);

    void setFavored(boolean isFavored);

    void setItem(String channelId, Item item);

    void setShowFavorAndShare(boolean show);

    void setVisibility(int visibility);
}
