package com.tencent.mtt.search.hotword;

/**
 * Told by HotWordManager when its hot words have changed, or a request for them failed.
 */
public interface HotWordObserver {
    void onHotWordsChanged();
}
