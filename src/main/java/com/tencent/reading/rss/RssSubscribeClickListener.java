package com.tencent.reading.rss;

import com.tencent.reading.model.pojo.RssCatListItem;

/**
 * Told when a channel's subscribe button of the older add screens is tapped.
 */
public interface RssSubscribeClickListener {
    void onSubscribeClick(RssCatListItem item);
}
