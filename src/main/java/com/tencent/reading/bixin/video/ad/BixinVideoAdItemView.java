/*
 * Shows an ad item in a vertical video feed and picks one of two ad paths from HippyAdSwitch. With
 * Hippy on, it hands slot parameters and player and lifecycle events to the shared
 * HippyAdFloatManager, which draws into hippyContainer. With Hippy off, it drives an
 * ImmersiveVideoAdController tied to the inflated AdDownloadDetailView and the right view's
 * download button. init decides which of the two views exists, setData binds the item, and
 * onShow/onHide plus the player callbacks forward state. The switch is read again on every call,
 * and each use of getImmersiveVideoAdController is guarded because that getter throws when Hippy
 * is on.
 */
package com.tencent.reading.bixin.video.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.reading.R;
import com.tencent.reading.bixin.BixinHelper;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.cmsdk.hippy.AdPositionTracker;
import com.tencent.reading.cmsdk.hippy.HippyAdFloatManager;
import com.tencent.reading.cmsdk.hippy.HippyAdSwitch;
import com.tencent.reading.commerce.adload.AdLoadGlobalState;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.video.ad.immersive.ImmersiveVideoAdController;
import com.tencent.reading.video.ad.immersive.ImmersiveVideoAdControllerStyle2;
import com.tencent.reading.video.ad.immersive.view.AdDownloadDetailView;
import com.tencent.reading.video.ad.immersive.view.ImmersiveAdDownloadButton;

import java.lang.ref.WeakReference;

public class BixinVideoAdItemView extends BixinVideoItemView implements AdDownloadDetailView.VisibilityListener {
    /**
     * Created lazily by getImmersiveVideoAdController and only when the Hippy path is off.
     */
    private ImmersiveVideoAdController adController;
    protected AdDownloadDetailView adDetailView;
    protected FrameLayout hippyContainer;
    /**
     * Stays null until setData runs with a hippyContainer, so the Hippy-side callbacks do nothing
     * before the first bind or when Hippy is off.
     */
    private HippyAdFloatManager hippyBridge;
    /**
     * Position from the last setData call; onShow reuses it to rebind the controller.
     */
    private int lastIndex;

    public BixinVideoAdItemView(Context context) {
        super(context);
    }

    public BixinVideoAdItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns null when the right layout is not the ad variant, and the controller is then built
     * with no download button.
     */
    private ImmersiveAdDownloadButton getDownloadButton() {
        if (getRightLayout() instanceof BixinVideoAdItemRightView) {
            return ((BixinVideoAdItemRightView) getRightLayout()).downloadButton;
        }
        return null;
    }

    /**
     * Builds the controller once and keeps it for later calls; in Hippy mode it throws instead, so
     * callers check the switch first.
     */
    public ImmersiveVideoAdController getImmersiveVideoAdController() {
        if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            if (this.adController == null) {
                this.adController = new ImmersiveVideoAdControllerStyle2(this, getDownloadButton(), this.adDetailView);
            }
            return this.adController;
        }
        throw new RuntimeException("isInHippyEnv , do not use ImmersiveVideoAdController");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            HippyAdFloatManager hippyAdFloatManager = this.hippyBridge;
            if (hippyAdFloatManager != null) {
                hippyAdFloatManager.hideContainer();
                return;
            }
            return;
        }
        // In non-Hippy mode, detaching resets the controller so its state does not carry over to
        // the next bind.
        getImmersiveVideoAdController().reset();
    }

    @Override
    public void setData(Item item, String channelId, int position) {
        super.setData(item, channelId, position);
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            if (this.hippyContainer != null) {
                // The offset is read before this position is registered with the tracker on the
                // next line.
                int offsetAfterAd = AdPositionTracker.INSTANCE.getOffsetAfterAd(position);
                AdPositionTracker.INSTANCE.addAdPosition(position, item);
                // The manager is a singleton shared by all ad item views, so each bind re-points
                // its weak references to this view's context, container and right view. The view
                // bound most recently is the one it serves, and the weak references keep the
                // singleton from holding the view alive.
                this.hippyBridge = HippyAdFloatManager.INSTANCE;
                this.hippyBridge.setContextRef(new WeakReference<Context>(getContext()));
                this.hippyBridge.setContainerRef(new WeakReference<FrameLayout>(this.hippyContainer));
                this.hippyBridge.setRightViewRef(new WeakReference<BixinVideoItemRightView>(getRightLayout()));
                this.hippyBridge.setCurrentItem(getCurrentItem());
                int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.immersive_ad_card_bottom_margin);
                // In the discovery channel the card is lifted above the navigator, for example a
                // navigator height of 150 px plus a 40 px margin gives 190 px.
                if (TextUtils.equals(channelId, "kb_news_discovery")) {
                    dimensionPixelOffset = INavigateManager.PROXY.get().getNavigatorHeight() + getResources().getDimensionPixelOffset(R.dimen.immersive_ad_card_bottom_margin);
                }
                HippyAdFloatManager.AdSlotParams adSlotParams = new HippyAdFloatManager.AdSlotParams();
                adSlotParams.setMarginBottom(dimensionPixelOffset);
                // The slot is one-based here, so position 4 is sent as 5; the other fields carry
                // the tracker's ad index, the offset read above and the seconds since the last ad.
                adSlotParams.setSlotWidth(position + 1);
                adSlotParams.setSlotType(AdPositionTracker.INSTANCE.getAdIndex(position, item));
                adSlotParams.setSlotHeight(offsetAfterAd);
                adSlotParams.setPrimaryValue(AdLoadGlobalState.getInstance().getSecondsSinceLastAd());
                this.hippyBridge.showAdModule(adSlotParams);
            }
        } else {
            if (this.adDetailView != null) {
                // Only Bixin channels with RelativeLayout params get the navigator-height bottom
                // margin; other parents keep their layout as is.
                if (BixinHelper.isBixinChannel(channelId) && (this.adDetailView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.adDetailView.getLayoutParams();
                    layoutParams.bottomMargin = INavigateManager.PROXY.get().getNavigatorHeight() + getResources().getDimensionPixelOffset(R.dimen.immersive_ad_card_bottom_margin);
                    this.adDetailView.setLayoutParams(layoutParams);
                }
                // Raises the detail card above sibling views such as the video.
                this.adDetailView.bringToFront();
            }
            getImmersiveVideoAdController().bindItemWithChannel(item, channelId, position);
        }
        // Recorded in both modes, although only the non-Hippy rebind in onShow reads it.
        this.lastIndex = position;
    }

    @Override
    protected BixinVideoItemRightView createRightView() {
        return new BixinVideoAdItemRightView(getContext());
    }

    @Override
    public void onPlayStateChanged(int state) {
        super.onPlayStateChanged(state);
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            HippyAdFloatManager hippyAdFloatManager = this.hippyBridge;
            if (hippyAdFloatManager != null) {
                hippyAdFloatManager.onPlayerStateChanged(state);
            }
        }
    }

    @Override
    public void onProgressChanged2(long position, long duration) {
        super.onProgressChanged2(position, duration);
        if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            // Progress reaches the controller only while this item is active and is a video ad, so
            // inactive or non-video items never move its progress.
            if (this.isActive && RadAdHelper.isVideoAd(getCurrentItem())) {
                getImmersiveVideoAdController().updateProgress(position);
                return;
            }
            return;
        }
        if (this.hippyBridge != null) {
            HippyMap hippyMap = new HippyMap();
            // Truncating division by 1000, so 12,345 becomes 12.
            hippyMap.pushLong("progress", position / 1000);
            hippyMap.pushLong("duration", duration / 1000);
            this.hippyBridge.dispatchEvent("playerStatus", "onUpdateTime", hippyMap);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The stub is looked up in both modes but inflated only when Hippy is off. The null check
        // stops a second inflate, which a ViewStub does not allow.
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_ad_view);
        if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            if (this.adDetailView == null) {
                this.adDetailView = (AdDownloadDetailView) viewStub.inflate();
                ((RelativeLayout.LayoutParams) this.adDetailView.getLayoutParams()).rightMargin = DeviceUtils2.dipToPx(VideoConfigHolder.getVideoConfig().getVideoAdCardStyle() ? 89 : 148);
            }
            this.adDetailView.setAdDownloadDetailViewListener(this);
            this.adDetailView.bringToFront();
            return;
        }
        // In Hippy mode adDetailView stays null and the ad is drawn into this container instead.
        this.hippyContainer = (FrameLayout) findViewById(R.id.fragment_container);
    }

    protected void resetState() {
    }

    /**
     * Runs the base activation through super.onActive, because this class's onActive only sends
     * the Hippy event. The window is shown before that onActive event is sent. After that the
     * right view is marked shown, the controller is rebound with lastIndex, and the bottom view is
     * hidden.
     */
    public void onShow() {
        super.onActive();
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            HippyAdFloatManager hippyAdFloatManager = this.hippyBridge;
            if (hippyAdFloatManager != null) {
                hippyAdFloatManager.showWindow();
            }
        }
        onActive();
        if (getRightLayout() instanceof BixinVideoAdItemRightView) {
            ((BixinVideoAdItemRightView) getRightLayout()).setItemViewShow(true);
        }
        if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            getImmersiveVideoAdController().bindItem(getCurrentItem(), this.lastIndex);
        }
        if (getRightLayout() instanceof BixinVideoAdItemRightView) {
            ((BixinVideoAdItemRightView) getRightLayout()).setBottomViewVisible(false);
        }
    }

    /**
     * Replaces the base onActive with only the Hippy lifecycle event, so the base behaviour runs
     * only where super.onActive is called, as in onShow.
     */
    public void onActive() {
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            HippyAdFloatManager hippyAdFloatManager = this.hippyBridge;
            if (hippyAdFloatManager != null) {
                hippyAdFloatManager.dispatchEvent("@common:lifecycle", "onActive", null);
            }
        }
    }

    /**
     * Mirrors onShow in the hide direction, and in non-Hippy mode it also clears both the
     * controller and the detail view.
     */
    public void onHide() {
        super.onInactive();
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            HippyAdFloatManager hippyAdFloatManager = this.hippyBridge;
            if (hippyAdFloatManager != null) {
                hippyAdFloatManager.hideContainer();
            }
        }
        onDeactive();
        if (getRightLayout() instanceof BixinVideoAdItemRightView) {
            ((BixinVideoAdItemRightView) getRightLayout()).setItemViewShow(false);
        }
        if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            getImmersiveVideoAdController().reset();
            AdDownloadDetailView adDownloadDetailView = this.adDetailView;
            if (adDownloadDetailView != null) {
                adDownloadDetailView.reset();
            }
        }
    }

    /**
     * Sends the Hippy lifecycle event only, with no base call here; onHide calls super.onInactive
     * itself.
     */
    public void onDeactive() {
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            HippyAdFloatManager hippyAdFloatManager = this.hippyBridge;
            if (hippyAdFloatManager != null) {
                hippyAdFloatManager.dispatchEvent("@common:lifecycle", "onDeactive", null);
            }
        }
    }

    /**
     * No switch check is needed, since hippyBridge is only assigned on the Hippy path.
     */
    @Override
    public void onPlay() {
        if (this.hippyBridge != null) {
            HippyMap hippyMap = new HippyMap();
            hippyMap.pushInt("state", 1);
            this.hippyBridge.dispatchEvent("playerStatus", "onPlay", hippyMap);
        }
    }

    @Override
    public void onPause() {
        if (this.hippyBridge != null) {
            HippyMap hippyMap = new HippyMap();
            hippyMap.pushInt("state", 0);
            this.hippyBridge.dispatchEvent("playerStatus", "onPause", hippyMap);
        }
    }

    /**
     * Sends the same onPause event as onPause but with state 1 instead of 0.
     */
    @Override
    public void onPauseKeepState() {
        if (this.hippyBridge != null) {
            HippyMap hippyMap = new HippyMap();
            hippyMap.pushInt("state", 1);
            this.hippyBridge.dispatchEvent("playerStatus", "onPause", hippyMap);
        }
    }

    /**
     * In Hippy mode the right view's ad views are always turned off whatever shown is. Otherwise
     * the progress state becomes 2 when shown and 1 when not, and the right view gets the
     * controller's button visibility.
     */
    @Override
    public void onShowChanged(boolean shown) {
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            if (getRightLayout() instanceof BixinVideoAdItemRightView) {
                ((BixinVideoAdItemRightView) getRightLayout()).setAdViewState(false, false);
                return;
            }
            return;
        }
        int progressState = 1;
        if (shown) {
            progressState = 2;
        }
        getImmersiveVideoAdController().setProgressState(progressState);
        if (getRightLayout() instanceof BixinVideoAdItemRightView) {
            ((BixinVideoAdItemRightView) getRightLayout()).setAdViewState(shown, getImmersiveVideoAdController().isButtonVisible());
        }
    }
}
