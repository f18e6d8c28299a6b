/*
 * Nudges a nested scroll view so that an ad in the embedded web page that is cut off at the bottom
 * edge becomes more than half visible once scrolling stops. The page reports ad rectangles through
 * addAdPosition. The constructor's scroll listener records the last vertical delta and, when the
 * view goes idle and the remote setting allows it, runs autoScrollToAd over the stored rectangles.
 */
package com.tencent.reading.module.rad.jsapi;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.NewsWebView;

import java.util.HashSet;

public class AdAutoScroller {
    private NestedHeaderScrollView scrollView;

    /**
     * Ad rectangles in unscaled page units; an entry is removed once it has triggered a scroll, so
     * each stored ad causes at most one auto-scroll.
     */
    private HashSet<JsAdPosInfo> adPositions = new HashSet<>();
    private NewsWebView webView;
    /**
     * Holds only the delta of the latest onScrolled call, not an absolute offset; a negative value
     * (last move upward) blocks auto-scroll.
     */
    public int scrollY;

    public AdAutoScroller(NestedHeaderScrollView scrollView, NewsWebView webView) {
        this.scrollView = scrollView;
        this.webView = webView;
        scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if (remoteConfig != null && remoteConfig.getAdDetailSetting().isDetailAdAutoScrollEnabled() &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScrollToAd();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                AdAutoScroller.this.scrollY = dy;
            }
        });
    }

    protected void autoScrollToAd() {
        final float scale = webView.getScale();
        // Bottom edge of the visible page area, compared against ad positions after they are
        // multiplied by the page scale.
        final float curY = webView.getScrollY() + webView.getHeight();

        final float overlap_threshold = 0.5f;

        for (JsAdPosInfo pos : adPositions) {
            float adStart = pos.y * scale;

            float adHeight = pos.h * scale;

            float adOverlap = adHeight * overlap_threshold;

            float visibleAdHeight = curY - adStart;
            // Example: scale 2, ad y 1000 and h 200 give adStart 2000, adHeight 400 and adOverlap
            // 200; with curY 2100 the ad straddles the edge with 100 visible, so the view scrolls
            // by 200 - 100 + 1 = 101, leaving just over half shown.
            if (adStart <= curY && adStart + adHeight > curY && visibleAdHeight < adOverlap && AdAutoScroller.this.scrollY >= 0) {
                scrollView.smoothScrollBy(0, (int) (adOverlap - visibleAdHeight + 1));
                // The removal is followed at once by break, so the loop never continues over the
                // changed set.
                adPositions.remove(pos);
                break;
            }
        }
    }

    public void addAdPosition(JsAdPosInfo pos) {
        // Rectangles with zero width or height are dropped.
        if (pos != null && pos.h != 0 && pos.w != 0) {
            adPositions.add(pos);
        }
    }


}
