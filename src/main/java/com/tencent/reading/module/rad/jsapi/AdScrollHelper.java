/*
 * Moves a nested scroll view so that an ad cut off at the bottom edge of a web view ends up at
 * least half visible once scrolling stops. Ad rectangles are recorded with addAdPosition in
 * unscaled web content units and are multiplied by the web view's current scale when checked. The
 * scroll listener stores the latest vertical delta and, when the state becomes idle and remote
 * config allows it, runs scrollToVisibleAd. Each recorded ad triggers at most one adjustment,
 * because it is removed after use.
 */
package com.tencent.reading.module.rad.jsapi;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.NewsWebView;

import java.util.HashSet;

public class AdScrollHelper {

    private HashSet<JsAdPosInfo> adPositions = new HashSet<>();
    private NestedHeaderScrollView scrollView;
    private NewsWebView webView;
    private int scrollY;

    public AdScrollHelper(final NestedHeaderScrollView scrollView, NewsWebView webView) {
        this.scrollView = scrollView;
        this.webView = webView;
        scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Config is read on every state change, and a null config turns the feature off.
                RemoteConfigV2 config = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
                if (config != null && config.getAdDetailSetting().isDetailAdAutoScrollEnabled()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollToVisibleAd();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Holds the last delta, not a position; a negative value means the last move was
                // upward, and that blocks the adjustment.
                scrollY = dy;
            }
        });
    }

    public void addAdPosition(JsAdPosInfo info) {
        // Null entries and zero-width or zero-height entries are dropped.
        if (info != null && info.h != 0 && info.w != 0) {
            adPositions.add(info);
        }
    }

    // Scrolls further when an ad at the bottom edge shows less than half of its height
    protected void scrollToVisibleAd() {

        float scale = webView.getScale();
        // The bottom of the visible area, in web content pixels.
        float parentBottom = webView.getScrollY() + webView.getHeight();

        for (JsAdPosInfo adPosition : adPositions) {

            float adTop = adPosition.y * scale;
            float adHeight = adPosition.h * scale;
            float adBtnHeight = adHeight * 0.5f;

            float diff = parentBottom - adTop;
            if (adTop <= parentBottom && (adTop + adHeight) > parentBottom
                    && diff < adBtnHeight && scrollY >= 0) {
                // Example: scale 2, y 500, h 100 gives top 1000, height 200 and half 100; a bottom
                // of 1050 gives diff 50, so the view scrolls by 100 - 50 + 1 = 51, leaving 101
                // pixels shown.
                scrollView.smoothScrollBy(0, (int) (adBtnHeight - diff + 1));
                // Removing inside the for-each is only allowed because the loop breaks straight
                // away; iterating on would throw ConcurrentModificationException.
                adPositions.remove(adPosition);
                break;
            }
        }
    }
}
