/*
 * Hosts the full-screen video detail page inside a single fragment tagged "svde". onCreate reads
 * the intent extras and picks the fragment class from the item's type and a few static flags. On
 * recreation it looks the fragment up by tag instead of building a new one. Back presses go
 * through onKeyUp: the fragment first gets a chance to close its share and comment views, then the
 * exit is reported and quitActivity runs. quitActivity lets the fragment take over, returns by
 * schema when this activity is alone in its task, or quits normally. When the scheme source is
 * "push", the shared playlist is filled with just the pushed item.
 */
package com.tencent.reading.bixin.video.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.multiplayer.MultiBixinVideolFragment;
import com.tencent.reading.bixin.multiplayer.MultiPlayerConfig;
import com.tencent.reading.bixin.video.support.VideoPlaylist;
import com.tencent.reading.bixin.video.support.VideoResources;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.video.IVideoBackBehavior;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.bixin.ChannelSmallVideolFragment;
import com.tencent.reading.kkvideo.detail.small.compiation.CompiationVideoFragment;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideolFragment;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiPlayerConfigurator;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.push.video.VideoBackSchemeHandler;
import com.tencent.reading.report.server.BossDetailBackReporter;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.bizmodule.declaim.DeclaimFloatController;
import com.tencent.thinker.framework.core.video.state.VideoFlag;

import java.util.ArrayList;

public class BixinVideoDetailActivity extends AbsDetailActivity implements IVideoBackBehavior{
    protected boolean isCompilation;
    /**
     * Passed unchanged to the compilation fragment, and 0 when the intent has no value.
     */
    protected long compilationStartTime;
    protected BixinVideoFragment videoFragment;
    /**
     * Passed to every fragment factory. It is read from the intent extra and forced to true by
     * handlePushItem.
     */
    protected boolean onlyPlayLocalData;
    /**
     * Set on key down and cleared on key up, so a key-up whose key-down was not seen here is
     * swallowed.
     */
    private boolean keyDownPending;
    /**
     * Scheme sources after which a back press also opens the video tab; initAllowedSchemes fills
     * this during onCreate.
     */
    private ArrayList<String> supportedSchemeFroms = new ArrayList<>();
    private IVideoBackBehavior backBehavior = new VideoBackSchemeHandler();

    /**
     * A null or empty mSchemeFrom counts as not allowed.
     */
    private boolean isFromAllowedScheme (){
        return !TextUtils.isEmpty(mSchemeFrom)? supportedSchemeFroms.contains(mSchemeFrom) : false;
    }

    /**
     * Replaces the shared playlist with the pushed item alone at position 0, or with an empty list
     * when the intent carried no item.
     */
    private void handlePushItem(){
        onlyPlayLocalData = true;
        ArrayList<Item> list = new ArrayList<>();
        if (mItem != null){
            list.add(mItem);
        }
        VideoPlaylist.getInstance().setItems(list);
        VideoPlaylist.getInstance().position = 0;
    }

    private void fixSoftInputMode() {
        // Applies always-hidden soft input with pan on this one device model only, and every other
        // device keeps its default mode.
        if ("OPPOA33".equals(DeviceUtils2.getDeviceModel())){
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Navigates back by schema before finishing, but only when the intent carries a schema and the
     * call is not from a finished login. Either way the activity finishes, and the exit animation
     * depends on whether the finish came from a slide.
     */
    public void backToSplashActivityVideoTab(boolean fromLoginFinished) {
        if (!fromLoginFinished && parseSchema(getIntent()) != null) {
            backToSplashBySchema();
        }
        finish();
        if (this.mIsFinishFromSlide) {
            overridePendingTransition(0, 2130772012);
        } else {
            setFinishPendingTransition();
        }
    }

    @Override
    public void backToSplashBySchema() {
        backBehavior.backToSplashBySchema();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the event to the collector before and after normal dispatch, the second time
        // with whether a view handled it.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean handled = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, handled, false);
        return handled;
    }

    public void endThisExternal() {
        this.endThis();
    }

    @Override
    public void finish() {
        // The activity finishes first, and only then is the fragment's video view released.
        super.finish();
        if (videoFragment != null) {
            videoFragment.releaseVideoView();
        }

    }

    @Override
    public String getBossPageId() {
        return "8";
    }

    @Override
    public int getNavBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void initSlidingLayout() {
        super.initSlidingLayout();
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Slide-up-to-quit is turned on only when remote config allows it. The listener then lets
        // a slide-out complete only if the fragment agrees for that direction.
        if (config != null && config.canImmersiveSlideUpQuit()){
            setSlideDirection(9);
            if (mSlidingLayout != null){
                mSlidingLayout.setPanelSlideOutListener(new SlidingLayout.PanelSlideOutListener() {
                    @Override
                    public boolean onPanelSlideOut(int direction) {
                        return videoFragment != null && videoFragment.canExit(direction);
                    }
                });
            }
        }
    }

    @Override
    public boolean isNavBarLightMode() {
        return false;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixSoftInputMode();
        setContentView(R.layout.bixin_video_detail_activity);
        fitNavBarColor();
        // Extras must be read before showFragment because the fragment choice depends on them. A
        // failure while reading them finishes the activity.
        parseIntentExtras(getIntent());
        VideoFlag.setFlag(true);
        // After recreation the fragment manager has already restored the fragment, so it is found
        // by tag rather than added a second time.
        if (savedInstanceState == null) {
            showFragment();
        } else {
            videoFragment = (BixinVideoFragment) getSupportFragmentManager().findFragmentByTag("svde");
        }

        if (mSlidingLayout != null) {
            mSlidingLayout.setVerticalSlideEnable(true);
        }
        initAllowedSchemes();
        maybeShowWelfareView();
        //进入视频详情页
        AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(2201);
        DeclaimFloatController.getInstance().updateActivityVisibility(false,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDownPending = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key-up without a matching key-down seen here is consumed and ignored.
        if (!this.keyDownPending) return true;
        this.keyDownPending = false;

        // Only a first, non-repeated back release gets here. Back closes the share view first, then the comment view, and only
        // then reports the exit and quits.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (videoFragment != null) {
                if (videoFragment.onHideShareView()) {
                    return true;
                }
                if (videoFragment.onHideCommentView()) {
                    return true;
                }
                // Back-key exits are reported with code 3, and onSlideFinishing reports slide
                // exits with code 1.
                BossDetailBackReporter.reportBack(3, videoFragment.getCurrentItem());
                this.quitActivity();
            }
            //这里简单判定来源，打开小视频场景
            if (isFromAllowedScheme()){
                VideoHelper.openHeartTab(this);
                return false;
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPanelOpened(View panel, boolean isFloat) {
       super.onPanelOpened(panel,isFloat);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        if (videoFragment != null) {
            BossDetailBackReporter.reportBack(1, videoFragment.getCurrentItem());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public String parseSchema(Intent intent) {
        return backBehavior.parseSchema(intent);
    }

    @Override
    public void quitActivity() {
        // The fragment may take the quit over, and if it does nothing else happens.
        if (videoFragment != null && videoFragment.handleQuitActivity()) {
            return;
        }

        if (this.isOnlyMySelfInStack() && this.parseSchema(this.getIntent()) != null) {
            // Passes the login state as fromLoginFinished, so when the user is logged in the
            // schema navigation is skipped and the activity just finishes.
            this.backToSplashActivityVideoTab(StartFromTracker.isLoggedIn());
        } else {
            super.quitActivity();
        }
    }

    public void setItem(Item mItem) {
        this.mItem = mItem;
    }

    public void startThisExternal() {
        this.startThis();
    }

    @Override
    protected boolean tryRouterByScheme() {
        return false;
    }

    protected void initAllowedSchemes(){
        supportedSchemeFroms.add("kb_news");
        supportedSchemeFroms.add("push");
    }

    /**
     * Booleans missing from the extras default to false and the start time defaults to 0. Any
     * exception while reading ends the activity.
     */
    protected void parseIntentExtras(Intent intent) {
        if (intent != null) {
            try {
                Bundle intentArgs = intent.getExtras();
                if (intentArgs != null) {
                    this.mChlid = intentArgs.getString("com.tencent_news_detail_chlid");
                    this.mSchemeFrom = intentArgs.getString("scheme_from");
                    Item item = intentArgs.getParcelable("com.tencent.reading.detail");
                    this.mItem = item;
                    this.onlyPlayLocalData = intentArgs.getBoolean("only_play_local_data", false);
                    this.isCompilation = intentArgs.getBoolean("bixin_compiation_flag",false);
                    this.compilationStartTime = intentArgs.getLong("bixin_compiation_start_time",0);

                    if ("push".equals(this.mSchemeFrom)){
                        handlePushItem();
                    }
                }

            } catch (Exception e) {
                this.finish();
            }
        }
    }

    protected void showFragment() {
        try {
            // Fragment choice in order: compilation when there is an item and the compilation flag
            // is set; the channel small-video fragment for article type "116" or a rad ad;
            // otherwise the general Bixin fragment. The last two branches refresh the multi-player
            // config first and pick the multi-player variant when their static flag is set.
            if (mItem != null && isCompilation) {
                videoFragment = CompiationVideoFragment.newInstance(mItem,mChlid,mSchemeFrom, onlyPlayLocalData,isCompilation,compilationStartTime);
            } else if ((mItem != null && TextUtils.equals("116", mItem.getArticletype())) || RadAdHelper.isRadAd(mItem)) {
                //更新多播放器配置
                MultiPlayerConfigurator.initMultiPlayer();
                videoFragment = SmallVideoDimens.commentLoaded ?
                        MultiChannelSmallVideolFragment.newInstance(mItem, mChlid, mSchemeFrom, onlyPlayLocalData) :
                        ChannelSmallVideolFragment.newInstance(mItem, mChlid, mSchemeFrom, onlyPlayLocalData);
            } else {
				//更新多播放器配置
                MultiPlayerConfig.applyMultiPlayerConfig();
                videoFragment = VideoResources.guideShown ? MultiBixinVideolFragment.newInstance(mItem, this.mChlid, mSchemeFrom, onlyPlayLocalData)
                        : BixinVideoFragment.newInstance(mItem, this.mChlid, mSchemeFrom, onlyPlayLocalData);
            }
            // Replaces into frame_video under the tag "svde", which onCreate uses after
            // recreation, and adds the transaction to the back stack.
            if (!videoFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_video, videoFragment, "svde")
                        .addToBackStack(null)
                        .commit();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and the null checks on videoFragment elsewhere
            // cover a fragment that was never assigned.
            e.printStackTrace();
        }
    }
}
