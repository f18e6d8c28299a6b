/*
 * Requests a game download ad for an ad-type article and shows the returned view full-size in the
 * host container. requestAd stores the item and gives the SDK a lazily created view, with this
 * object as the callback. onReqGameAdViewData attaches the view and sets adLoaded. Play-state,
 * progress and toolbar updates reach the view only after that. release drops the SDK content and
 * detaches the view but keeps it cached, then resets the flags so a new request can run.
 */
package com.tencent.reading.video.ad.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.vas.adsdk.gamedispatch.GameAdCallback;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadView;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadViewFactory;

public class GameAdController extends BaseAdController implements GameAdCallback {

    private GameDownloadView downloadView;

    public GameAdController(FloatAdHost floatAdHost, Context context) {
        super(floatAdHost, context);
    }

    public void requestAd(int i, Item item, boolean z, int i2) {
        // Returns early when the item is not an ad article, is already the current item, an ad is
        // loaded, or the controller is muted. A null item stops here because isAdArticle returns
        // false.
        if (!VideoAdUtils.isAdArticle(item) || item.equals(this.currentItem) || this.adLoaded.get() || this.muted) {
            return;
        }
        this.released = false;
        this.currentItem = item;
        // The callback compares its id with this item's id, so a late answer for an earlier item
        // is dropped.
        GameDownloadViewFactory.INSTANCE.requestAd(this.context, getOrCreateView(i), this, item.getId(), item.getTags(), z);
    }

    @Override
    public void onReqGameAdViewData(boolean z, String str, GameDownloadView gameDownloadView) {
        RadLogger.log("GameVideoFloatAd", "onReqGameAdViewData:" + z);
        // Accepts the answer only if it succeeded, carries a view, matches the current item's id,
        // and the controller was not muted in the meantime.
        if (z && gameDownloadView != null && this.currentItem != null && TextUtils.equals(str, this.currentItem.getId()) && !this.muted) {
            // The cached view is detached first, so if the SDK returns that same instance, addView
            // does not find it still attached.
            this.host.getContainer().removeView(this.downloadView);
            this.host.getContainer().bringToFront();
            this.host.getContainer().setVisibility(0);
            // -1 is MATCH_PARENT for both sides. On the discovery channel, the navigator height is
            // reserved as the bottom margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            if (TextUtils.equals(this.host.getChannelId(), "kb_news_discovery")) {
                layoutParams.bottomMargin = INavigateManager.PROXY.get().getNavigatorHeight();
            }
            this.host.getContainer().addView(gameDownloadView, layoutParams);
            // Replays a state 5 that was stored before the view arrived, because setPlayState
            // forwards nothing until adLoaded is true.
            if (this.playState == 5) {
                gameDownloadView.onCurrentVideoPlayStateChanged(true);
            }
            this.adLoaded.set(true);
        }
    }

    public void release() {
        if (this.released) {
            return;
        }
        Item item = this.currentItem;
        if (item != null) {
            GameDownloadViewFactory.INSTANCE.removeContent(item.getId());
            this.currentItem = null;
        }
        // Clears the mute so it cannot block the next requestAd.
        this.muted = false;
        this.host.getContainer().removeView(this.downloadView);
        this.adLoaded.set(false);
        this.released = true;
    }

    @Override
    public void setPlayState(int i) {
        super.setPlayState(i);
        // The state is stored even when nothing is loaded, so the callback can act on it later.
        // Only 5 (true) and 7 or 8 (false) are forwarded; other values go nowhere.
        if (!isAdLoaded()) {
            return;
        }
        if (i == 5) {
            GameDownloadView gameDownloadView = this.downloadView;
            if (gameDownloadView == null) {
                return;
            }
            gameDownloadView.onCurrentVideoPlayStateChanged(true);
        } else if (i != 7 && i != 8) {
        } else {
            GameDownloadView gameDownloadView2 = this.downloadView;
            if (gameDownloadView2 == null) {
                return;
            }
            gameDownloadView2.onCurrentVideoPlayStateChanged(false);
        }
    }

    public void updateProgress(long j, long j2) {
        if (!isAdLoaded()) {
            return;
        }
        GameDownloadView gameDownloadView = this.downloadView;
        if (gameDownloadView == null) {
            return;
        }
        gameDownloadView.onPlaying(j, j2);
    }

    /**
     * Unlike setMuted, this leaves the muted field unchanged and only passes the flag to the
     * view's toolbar-visibility callback.
     */
    public void applyMuted(boolean z) {
        if (!isAdLoaded()) {
            return;
        }
        GameDownloadView gameDownloadView = this.downloadView;
        if (gameDownloadView == null) {
            return;
        }
        gameDownloadView.onVideoToolbarVisibilityChanged(z);
    }

    /**
     * i matters only on the first call; later calls return the cached view whatever value they
     * pass.
     */
    private GameDownloadView getOrCreateView(int i) {
        if (this.downloadView == null) {
            this.downloadView = GameDownloadViewFactory.INSTANCE.createView(this.context, i);
        }
        return this.downloadView;
    }

    @Override
    public boolean isAdLoaded() {
        return this.adLoaded.get();
    }
}
