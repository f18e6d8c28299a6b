/*
 * Abstract base for video detail pages that connects host events to one business-logic object,
 * built on demand by initVideoBusinessLogic. Arguments and saved state supply the item, channel,
 * source scheme, search info and the presenter's last watch time. The back key, configuration
 * changes and creation are forwarded to the logic, and back exits are reported with a source code.
 * Subclasses supply the item, data, listeners, views and the logic itself. The base handles
 * sliding, like animations and channel lookup.
 */
package com.tencent.reading.video.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.AbsDetailFragment;
import com.tencent.reading.report.server.BossDetailBackReporter;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;

/**
 * 视频详情的父类
 * 在其中定义了许多默认的方法
 */
public abstract class BaseVideoFragment<VideoBusinessLogic extends BaseVideoLogic> extends AbsDetailFragment
        implements HeadsUpDispatcher<BaseVideoLogic>, NetStatusReceiver.StatusListener {

    /**
     * Built on first request by getVideoBusinessLogic, so whichever callback asks first triggers
     * initVideoBusinessLogic; subclasses must be able to build it at that point.
     */
    private VideoBusinessLogic videoBusinessLogic;
    private LikeAnimationManager likeAnimationManager;
    private String searchExtraInfo;

    public boolean canOrientationChanged(int pre) {
        // By default every orientation change is allowed, whatever pre holds.
        return true;
    }

    /**
     * Public here, so that the video logics can ask it.
     */
    @Override
    public boolean isImmersiveEnabled() {
        return super.isImmersiveEnabled();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first event of a held back key is handled here; repeats go straight to the
            // superclass.
            if (event.getRepeatCount() == 0) {
                // If the logic consumes back, the fragment skips its own back handling and the
                // report.
                if (getVideoBusinessLogic().onBackPressed()) {
                    return true;
                }
                // Otherwise the fragment's back runs and a code-3 back report is sent, and the
                // event still falls through to the superclass.
                onBackPressed();
                BossDetailBackReporter.reportBack(3, getCurrentItem());
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean enableVerticalSlide(int direction) {
        // Vertical slide-out is off by default; the sliding listener asks this for each attempted
        // direction.
        return false;
    }

    public String getChannelId() {
        // An explicit channel from the arguments wins; otherwise the current report page is used.
        if (!TextUtils.isEmpty(mChlid)) {
            return mChlid;
        }
        return ReportState.getCurrentPage();
    }

    public abstract Item getCurrentItem();

    public LikeAnimationManager getLikeAnimationViewManager() {
        if (likeAnimationManager == null) {
            // Created once on first use and reused for every like animation.
            likeAnimationManager = new LikeAnimationManager();
        }
        return likeAnimationManager;
    }

    public String getSearchExtraInfo() {
        return searchExtraInfo;
    }

    public VideoBusinessLogic getVideoBusinessLogic() {
        if (videoBusinessLogic == null) {
            videoBusinessLogic = initVideoBusinessLogic();
        }
        return videoBusinessLogic;
    }

    public abstract void initData();

    public abstract void initListeners();

    @Override
    public void initSlidingLayout() {
        super.initSlidingLayout();
        if(mSlidingLayout != null){
            // Direction 9 is set before the listener is installed; the listener returns
            // enableVerticalSlide's answer for the attempted direction.
            setSlideDirection(9);
            mSlidingLayout.setPanelSlideOutListener(new SlidingLayout.PanelSlideOutListener() {
                @Override
                public boolean onPanelSlideOut(int direction) {
                    return BaseVideoFragment.this.enableVerticalSlide(direction);
                }
            });
        }
    }

    public abstract VideoBusinessLogic initVideoBusinessLogic();

    public abstract void initViews(View view);

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait re-enables sliding and landscape disables it; an undefined orientation changes
        // neither, but the logic is still notified.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onConfigurationChanged(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onConfigurationChanged(false);
        }
        VideoBusinessLogic videoBusinessLogic = getVideoBusinessLogic();
        videoBusinessLogic.onConfigurationChanged2(newConfig);
    }

    public void onConfigurationChanged(boolean isPortrait) {
        disableSlide(!isPortrait);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifecycle registration is skipped when there is no context, but visibility is still set
        // below.
        if (getContext() != null) {
            getVideoBusinessLogic().registerLifecycle(getContext());
        }
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The logic is made invisible when the remote config's enableVideoOrientationDetail flag
        // is on, and visible when the flag is off or no config is loaded; the second argument is
        // always false.
        boolean disabled = config != null && config.enableVideoOrientationDetail();
        getVideoBusinessLogic().setVisible(!disabled, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key initDraggable reads back, so a recreated fragment gets the item
        // it had.
        outState.putParcelable("com.tencent.reading.detail", mItem);
    }

    @Override
    public void onStatusChanged(int prevType, int prevLevel, int currentType, int currentLevel) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void reportSceneChange() {
        IWelfareService welfareService = AppManifest.getInstance().queryService(IWelfareService.class);
        // Reports scene value 2200 to the welfare service.
        welfareService.reportSceneChange(2200);
    }

    public void showLikeAnimation(int x, int y, int count, Item item) {
        LikeAnimationManager likeAnimationManager = getLikeAnimationViewManager();
        // Passes the tap point, tap count and item to the shared manager along with the hosting
        // activity.
        likeAnimationManager.toggleDoubleTapUp(getActivity(), x, y, count, item);
    }

    // The fragment's own back handling (splash back, schema jump) runs before the player is left.
    protected void onBackPressed() {
        consumeActivityBackPressed();
        getVideoBusinessLogic().onUserLeave();
    }

    @Override
    protected void initDraggable(Bundle bundle, Bundle savedInstanceState) {
        super.initDraggable(bundle, savedInstanceState);
        if (bundle != null) {
            mChlid = bundle.getString("com.tencent_news_detail_chlid");
            mSchemeFrom = bundle.getString("scheme_from");
            // Item from the arguments; saved state, when present, replaces it below.
            mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
            if (bundle.containsKey("videoProgress")) {
                // Reading this key builds the business logic if it does not exist yet.
                VideoBusinessLogic logic = getVideoBusinessLogic();
                BaseVideoPresenter presenter = logic.getPresenter();
                // A value that can't be parsed falls back to 0; for example "15000" is stored as a
                // last watch time of 15000.
                long videoProgress = StringUtils2.parseLongOrDefault(bundle.getString("videoProgress"), 0L);
                presenter.lastWatchTime = videoProgress;
            }
            if (bundle.containsKey("searchExtInfo")) {
                // A missing value defaults to the empty string.
                searchExtraInfo = bundle.getString("searchExtInfo", "");
            }
        }
        if (savedInstanceState != null) {
            // Runs after the argument reads, so on recreation the saved item overrides the one
            // from the arguments.
            mItem = (Item) savedInstanceState.getParcelable("com.tencent.reading.detail");
        }
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // Back exits by sliding are reported with code 1, while the back key uses code 3.
        BossDetailBackReporter.reportBack(1, getCurrentItem());
    }
}
