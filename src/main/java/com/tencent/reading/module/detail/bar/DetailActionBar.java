package com.tencent.reading.module.detail.bar;

import com.tencent.reading.model.pojo.Item;

/**
 * Action bar bound to one item through setItem.
 */
public interface DetailActionBar {
    void refresh();

    void setCanChangeWithCommentAndDetail(boolean z);

    void setFavored(boolean z);

    void setItem(String str, Item item);

    void setShowFavorAndShare(boolean z);

    void setVisibility(int i);
}
