/*
 * Hosts a live-event detail screen. The bundle is read into the item, channel, scheme source and a
 * home-content flag, and the item's fields pick one of three presenter variants. Nearly every
 * lifecycle, input and result callback is forwarded to that presenter before or after the
 * framework call. The presenter exists only after onCreate gets past intent parsing, so each
 * callback checks it for null. A bus subscription tied to the activity's lifetime shows reward
 * tips.
 */
package com.tencent.reading.rose;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.live2.RoseLivePresenter;
import com.tencent.reading.rose.live2.RoseLivePresenter2;
import com.tencent.reading.rose.live2.RoseNewMsgPresenter;
import com.tencent.reading.rose.livedetail.RoseLiveDetailView;
import com.tencent.reading.rose.livedetail.RoseRaceInfoPage;
import com.tencent.reading.rose.livedetail.TopImagePage;
import com.tencent.reading.share.ShareFavStateListener;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.view.TipToast;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class RoseLiveDetailActivity extends AbsDetailActivity implements ShareFavStateListener {

    /**
     * Stays null when onCreate finishes early on bad intent data, which is why every forwarding
     * callback checks it first.
     */
    private RoseLivePresenter mPresenter;

    /**
     * Only parseIntent sets it, and only to true, so once one intent carries that source it stays
     * true for later intents.
     */
    private boolean mFromHomeContentMgr;

    private void subscribeWelfareEvents() {
        // bindUntilEvent disposes the subscription when the activity reaches DESTROY, so tips stop
        // arriving after teardown.
        EventBus.getInstance()
                .toObservable(RedTask.class)
                .compose(lifecycleProvider.<RedTask>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RedTask>() {
                    @Override
                    public void accept(RedTask redTask) throws Exception {
                        showQbWelfareTips(redTask);
                    }

                    // Bails out on a null event or one with showText false before asking the
                    // welfare service anything.
                    public void showQbWelfareTips(RedTask redTask) {
                        if (redTask == null) {
                            return;
                        }
                        if (!redTask.showText) {
                            return;
                        }
                        // The reward tip is shown here only when QB welfare is disabled and it is not a share task
                        if (!AppManifest.getInstance().queryService(IWelfareService.class).isEnableQbWelfare()) {
                            if (!redTask.isShareTask()) {
                                AppManifest.getInstance().queryService(IWelfareService.class).showRewardTips(redTask);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told before dispatch with a false result and again afterwards with the
        // real result. The presenter sees every event before the view hierarchy does.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        if (mPresenter != null) {
            mPresenter.onTouchEvent(ev);
        }
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public String getBossPageId() {
        return "10";
    }

    @Override
    public String getClickPosition() {
        return null;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            // The presenter handles the result before the framework's own handling.
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChannelGuideBarClick() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPresenter != null) {
            mPresenter.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);

        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window pixel format to translucent right after the base class is created.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // parseIntent must run before initPresenter, which reads mItem. A missing extras
            // bundle throws here and ends the screen with a toast.
            parseIntent(getIntent());
        } catch (Exception e) {
            ToastHelper.getInstance().showDefault("数据异常\n请稍后重试");
            LogUploader.logError(getLocalClassName(), "bundle数据解析异常");
            finish();
            return;
        }
        // An intent that parses cleanly but carries no parcelable item also ends the screen before
        // any presenter is built.
        if (mItem == null) {
            ToastHelper.getInstance().showDefault("数据异常\n加载文章失败");
            finish();
            return;
        }
        initPresenter();
        // Falls back to an empty source string when the extra is absent.
        String from = getIntent() != null && getIntent().hasExtra("activity_open_from") ?
                getIntent().getStringExtra("activity_open_from") : "";
        // The detail request is issued before the content view is set, and presenter.onCreate runs
        // only after it.
        mPresenter.requestDetail(false, from);

        setContentView(2131559140);
        mPresenter.onCreate();
        subscribeWelfareEvents();
    }

    @Override
    protected void onDestroy() {
        // preDestroy runs first, then the presenter tears down, and the framework call comes last.
        preDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the first chance at the key. A true return consumes it, and super is
        // then skipped.
        if (mPresenter != null && mPresenter.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mPresenter != null && mPresenter.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        if (mPresenter != null) {
            // Passes the multi-window flag as given to the presenter's audio switch.
            mPresenter.setAudioEnabled(isInMultiWindowMode);
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Only the activity fields are refreshed from the new intent. The presenter is not
            // rebuilt, so it keeps what setup received in onCreate.
            parseIntent(intent);
        } catch (Exception e) {
            ToastHelper.getInstance().showDefault("数据异常\n请稍后重试");
            LogUploader.logError(getLocalClassName(), "bundle数据解析异常");
            finish();
            return;
        }
        if (mItem == null) {
            ToastHelper.getInstance().showDefault("数据异常\n加载文章失败");
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Cancels any showing tip toast before pausing.
        TipToast.getTipToast().cancelToast();
        if (mPresenter != null) {
            mPresenter.onLoadFinished();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onDetailReady();
        }
    }

    @Override
    protected void onStop() {
        if (mPresenter != null) {
            // The presenter's onResumeView runs before the framework's onStop.
            mPresenter.onResumeView();
        }
        super.onStop();
    }

    @Override
    public void quitActivity() {
        super.quitActivity();
    }

    @Override
    public void updateBottomBarFavState() {
        // The presenter's onBackPressed only refreshes the favourite state of its view.
        if (mPresenter != null) {
            mPresenter.onBackPressed();
        }
    }

    private void reportDetailPv(int type) {
        // Reports one page view tagged with the variant type chosen in initPresenter.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("key_rose_detail_type", type);
        BossReporter.trackEventWithProperties(this,
                "boss_rose_detail_pv", properties);
    }

    private void initPresenter() {
        int type;
        // The variant is chosen by priority: a non-empty vid wins regardless of the audio flag.
        // For example, an empty vid with audio flag "2" gives RoseNewMsgPresenter and reports type
        // 1. An empty vid with any other flag gives the top-image variant and type 2.
        if (!StringUtils2.isEmpty(mItem.getZhibo_vid())) {
            mPresenter = new RoseLivePresenter2(new RoseLiveDetailView(), this);
            type = 0;
        } else if ("2".equals(mItem.getZhibo_audio_flag())) {
            mPresenter = new RoseNewMsgPresenter(new RoseRaceInfoPage(), this);
            type = 1;
        } else {
            mPresenter = new RoseLivePresenter<TopImagePage>(new TopImagePage(), this);
            type = 2;
        }
        // setup receives the values parseIntent stored, so it must follow a successful parse.
        mPresenter.setup(getIntent(), mChlid, mItem, getShareManager(), mSchemeFrom, mFromHomeContentMgr);
        reportDetailPv(type);
    }

    protected void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // Throws if getExtras returned null; both callers catch this.
        mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
        mChlid = extras.getString("com.tencent_news_detail_chlid");
        if (StringUtils2.isEmpty(mChlid)) {
            // An empty or missing channel id defaults to "favorites".
            mChlid = "favorites";
        }
        if ("HomeContentMgr".equals(extras.getString("activity_open_from"))) {
            mFromHomeContentMgr = true;
        }
        // May be null when the extra is absent.
        mSchemeFrom = extras.getString("scheme_from");
    }

    @Override
    public void changeToComment() {
    }
}
