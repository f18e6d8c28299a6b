/*
 * Loads the fragment's pins from a cache keyed by the item id and then requests fresh pins data.
 * It does nothing when the item or its id is null or empty. A cache hit copies the title and pins
 * into the fragment and posts message 1 to the static sHandler if one exists. A miss sets
 * newsLoaded to false, and the network request runs in both cases.
 */
package com.tencent.reading.ui.pins;

import com.tencent.reading.cache.PinsNewsCache;
import com.tencent.reading.model.pojo.PinsNews;

class PinsDetailFragmentLoader implements Runnable {

    final PinsDetailFragment fragment;

    PinsDetailFragmentLoader(PinsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.item != null && this.fragment.item.getId() != null && !"".equals(this.fragment.item.getId())) {
            this.fragment.pinsCache = new PinsNewsCache(this.fragment.item.getId());
            PinsNews pinsNews = this.fragment.pinsCache.load();
            if (pinsNews != null) {
                this.fragment.title = pinsNews.getTitle();
                this.fragment.pins = pinsNews.getPins();
                if (PinsDetailFragment.sHandler != null) {
                    PinsDetailFragment.sHandler.sendEmptyMessage(1);
                }
            } else {
                this.fragment.newsLoaded = false;
            }
            this.fragment.requestPinsData();
        }
    }
}
