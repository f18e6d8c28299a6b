/*
 * A contract for cards backed by an RssCatListItem, with loading and dismissed state, pinning, and
 * header, footer and summary text.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.model.pojo.RssCatListItem;

public interface ListCard<Data> extends CardData<Data> {
    void setLoading(boolean isLoading);

    boolean isLoaded();

    RssCatListItem getCatListItem();

    void setDismissed(boolean dismiss);

    String getHeaderText();

    boolean isPinned();

    String getFooterText();

    String getSummary();
}
