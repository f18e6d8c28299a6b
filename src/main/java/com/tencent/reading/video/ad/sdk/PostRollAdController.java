/*
 * Shows an end-of-video cover ad for special video items, in two stages. requestAd asks the SDK
 * for a cover, passing this object as both callbacks. onVideoPlayEnd keeps a matching cover and
 * sets adLoaded, but the cover is attached to the host container only when setPlayState later
 * receives 8, which also sets coverShown. isAdLoaded needs both flags. When the cover's paster
 * ends, the controller may release itself and posts a ContainerEvent. onResult leaves full screen
 * and opens a copy of the item with the link the SDK supplied.
 */
package com.tencent.reading.video.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.ArticleTypes;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.vas.adsdk.factory.AdViewFactory;
import com.tencent.vas.adsdk.factory.VideoEndCallback;
import com.tencent.vas.adsdk.listener.ResultListener;
import com.tencent.vas.adsdk.superadbackground.ScrollListener;
import com.tencent.vas.adsdk.video.AdVideoPlayEndCover;
import com.tencent.vas.adsdk.video.PasterListener;

public class PostRollAdController extends BaseAdController implements VideoEndCallback, ResultListener {

    private AdVideoPlayEndCover endCover;

    /**
     * Set only once the cover is actually in the container; release clears it.
     */
    private boolean coverShown;

    PostRollAdController(FloatAdHost floatAdHost, Context context) {
        super(floatAdHost, context);
    }

    @Override
    boolean isAdLoaded() {
        return this.adLoaded.get() && this.coverShown;
    }

    public void requestAd(int i, Item item, boolean z, int i2) {
        // Returns early for items that are not special videos, for the current item again, or when
        // an ad is already loaded. There is no mute check here.
        if (!ArticleTypes.isSpecialVideo(item) || item.equals(this.currentItem) || this.adLoaded.get()) {
            return;
        }
        Context context = this.context;
        // With a non-Activity context nothing is requested, and currentItem and released keep
        // their values.
        if (context instanceof Activity) {
            this.released = false;
            this.currentItem = item;
            // i2 is sent as i2 + 1 and as i2, so i2 = 3 sends 4 then 3. This object is both the
            // end callback and the result listener.
            AdViewFactory.INSTANCE.requestVideoEndCover((Activity) context, item.getId(), AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getDevidRegisterTime(), item.getTags(), i2 + 1, i2, this, this);
        }
    }

    public void release() {
        if (this.released) {
            return;
        }
        Item item = this.currentItem;
        if (item != null) {
            AdViewFactory.INSTANCE.cancelViewCallback(item.getId());
            this.currentItem = null;
        }
        this.host.getContainer().removeView(this.endCover);
        this.coverShown = false;
        this.adLoaded.set(false);
        this.released = true;
    }

    @Override
    public void setPlayState(int i) {
        super.setPlayState(i);
        // Only state 8 shows the cover, and only after onVideoPlayEnd has set adLoaded; other
        // states are just stored.
        if (this.adLoaded.get() && i == 8) {
            AdVideoPlayEndCover adVideoPlayEndCover = this.endCover;
            if (adVideoPlayEndCover == null) {
                return;
            }
            // Removing first lets a repeated state 8 add the same cover again without it still
            // having a parent.
            this.host.getContainer().removeView(this.endCover);
            this.host.getContainer().bringToFront();
            this.host.getContainer().setVisibility(0);
            this.endCover.setOnAdVideoPasterListener(new PasterListener() {
                @Override
                public void onPasterEnd() {
                    // Releases only while the activity is resumed; the ContainerEvent is posted
                    // either way.
                    if (PostRollAdController.this.host.isActivityResumed()) {
                        PostRollAdController.this.release();
                    }
                    EventBus.getInstance().post(new ContainerEvent(PostRollAdController.this.host.getContainer()));
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.host.getContainer().addView(this.endCover, layoutParams);
            this.coverShown = true;
        }
    }

    public void updateProgress(long j, long j2) {
    }

    public void applyMuted(boolean z) {
    }

    @Override
    public void onResult(String str) {
        // Nothing opens once release has cleared currentItem.
        if (this.currentItem != null) {
            exitFullScreen();
            // Copy the item through a parcel so the link can be replaced without touching the original
            Parcel obtain = Parcel.obtain();
            this.currentItem.writeToParcel(obtain, 0);
            // Rewinds so the Item constructor reads from the start of what was just written.
            // recycle then returns the parcel to the pool.
            obtain.setDataPosition(0);
            Item item2 = new Item(obtain);
            obtain.recycle();
            item2.linkUrl = str;
            Uri parse = Uri.parse(str);
            AdIntentBuilder.createDetailIntent(this.context, item2, parse, this.host.getChannelId()).launch();
        }
    }

    private void exitFullScreen() {
        // When MobileUtil reports orientation 0, orientation 1 (SCREEN_ORIENTATION_PORTRAIT) is
        // requested. The cast depends on the context being an Activity, which requestAd required
        // before asking.
        if (MobileUtil.getCurrentOrientation() == 0) {
            ((Activity) this.context).setRequestedOrientation(1);
        } else if (isVerticalFullScreen(this.context)) {
            KBVideoPlayer player = getGlobalVideoPlayer(this.context);
            if (player != null) {
                player.applyInner();
            }
        }
    }

    /**
     * Returns null when the context does not host a global player manager, or when the manager is
     * null.
     */
    private KBVideoPlayer getGlobalVideoPlayer(Context context) {
        if (context instanceof IGlobalVideoPlayMgrHost) {
            KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            if (globalVideoPlayMgr != null) {
                return globalVideoPlayMgr.getGlobalVideoPlayer();
            }
        }
        return null;
    }

    private boolean isVerticalFullScreen(Context context) {
        Item item = this.currentItem;
        KBVideoPlayer player = getGlobalVideoPlayer(context);
        // True only when a global player exists, the current item counts as vertical, and the
        // player is full screen.
        if (player != null && VideoItemUtils.isVertical2(item)) {
            return player.isFullScreen();
        }
        return false;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void addScrollListener(ScrollListener scrollListener) {
    }

    @Override
    public void removeScrollListener(ScrollListener scrollListener) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onVideoPlayEnd(boolean z, String str, AdVideoPlayEndCover adVideoPlayEndCover) {
        RadLogger.log("VideoTabPostRollFloatAd", "onReqGameAdViewData:" + z + "adVideoPlayEndCover is null:" + (adVideoPlayEndCover == null));
        // The id check drops covers for earlier items. An accepted cover is stored here but is not
        // added to the container yet.
        if (z && adVideoPlayEndCover != null && this.currentItem != null && TextUtils.equals(str, this.currentItem.getId())) {
            this.endCover = adVideoPlayEndCover;
            this.adLoaded.set(true);
        }
    }
}
