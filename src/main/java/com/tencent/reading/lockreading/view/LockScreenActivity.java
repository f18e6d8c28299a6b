/*
 * Shows a full-screen news cover flow over the device keyguard, with a clock and a switcher
 * between a lunar-calendar card and a fortune card. onCreate sets the window flags and builds the
 * presenter, wires the views, and seeds the list from a parcelable response carried in the
 * launching intent; it then registers phone, broadcast and event-bus listeners. Each visible
 * resume, at most once per 600 ms, reports exposure and refetches calendar and fortune data, and
 * scrolling near the end asks the presenter for more items. Calls, alarms, a disabled preference,
 * slide-finish, unlocking and opening an item all close the page through exit().
 */
package com.tencent.reading.lockreading.view;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.lockreading.adapter.LockScreenNewsAdapter;
import com.tencent.reading.lockreading.bean.CalendarItem;
import com.tencent.reading.lockreading.bean.FortuneItem;
import com.tencent.reading.lockreading.bean.LockerEvent;
import com.tencent.reading.lockreading.helper.AlarmActions;
import com.tencent.reading.lockreading.helper.GroupClickBinder;
import com.tencent.reading.lockreading.helper.LockScreenPrefs;
import com.tencent.reading.lockreading.helper.LockScreenReporter;
import com.tencent.reading.lockreading.helper.PredictionInfoAnimator;
import com.tencent.reading.lockreading.http.LockScreenApi;
import com.tencent.reading.lockreading.http.LockScreenNewsResponse;
import com.tencent.reading.lockreading.presenter.LockScreenPresenter;
import com.tencent.reading.lockreading.view.coverflowui.CoverFlowItemAnimator;
import com.tencent.reading.lockreading.view.coverflowui.CoverFlowLayoutManager;
import com.tencent.reading.lockreading.view.coverflowui.RecyclerCoverFlow;
import com.tencent.reading.log.Logger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BasePresenter;
import com.tencent.reading.subscription.presenter.PresenterView;
import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.NewsJumpActivity;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as click listener for the settings button and both cards, and as the PresenterView that
 * LockScreenPresenter feeds pages through onDataReceived.
 */
public class LockScreenActivity extends BaseActivity implements View.OnClickListener, PresenterView<LockScreenPresenter> {
    /**
     * Shared across instances: set true in onResume only when the locker is enabled, cleared in
     * onStop, and passed as an argument to every switchCard call made from
     * updateFortuneCardVisibility and the resume fetch.
     */
    public static boolean isLockScreenVisible = false;
    KeyguardManager keyguardManager;
    protected LockScreenNewsAdapter newsListAdapter;
    public RecyclerCoverFlow mRecyclerListView;
    private TextView dateView;
    /**
     * Created with the activity, registered in registerPhoneListener and removed in
     * unregisterPhoneListener from onDestroy.
     */
    private LockScreenActivity.CallStateListener listener = new LockScreenActivity.CallStateListener();
    /**
     * Set from the intent response in handleJumpUrls and opened by the lunar card's
     * to-fortune-page listener; when it is empty that button is hidden.
     */
    private String loginUrl = "";
    private LockScreenActivity.LockerPageBroadcastReceiver lockerReceiver;
    /**
     * Starts at 0, so the first resume always passes the 600 ms check in onResume.
     */
    private long lastResumeTime = 0;
    private LockScreenPresenter mPresenter;
    /**
     * Cached item count, refreshed after every onDataReceived.
     */
    private long newsCount = 0;
    /**
     * Fills the lunar card's date and suit/unsuit fields in initViews until loadDataFromIntent
     * writes the real calendar values.
     */
    private String placeholderText = "";
    /**
     * Starts true, so the switcher is treated as visible; updatePredictionInfo flips it only when
     * it disagrees with the ChDate preference.
     */
    private boolean predictionInfoShown = true;
    private PredictionInfoAnimator mInfoAnimator;
    private LockerLunarView mLunarView;
    private LockerFortuneView mFortuneView;
    private TouchToUnLockView mUnLockView;
    private ViewSwitcher mSwitcherLunarAndFortune;
    /**
     * Set by exit(); once set, a SCREEN_OFF broadcast no longer refreshes the selected news card
     * while the page is finishing.
     */
    private boolean exitRequested = false;
    /**
     * Taken from the intent response and overwritten by each resume fetch; decides whether the
     * fortune card or the to-fortune-page button is shown.
     */
    private boolean isLogin = false;
    /**
     * Created once in subscribeToEvents; it is both bound to the DESTROY event and disposed
     * explicitly in onDestroy.
     */
    private Disposable mRxLockOpenEvent;
    private final String TAG = "|---lockerlog---|---fortunelog---LockScreenActivity:";
    private TelephonyManager telephonyManager;
    private TextView timeView;
    /**
     * Opened when the lunar or fortune card is clicked, but only while the remote
     * isLockerFortuneEnable flag equals 1.
     */
    private String fortuneUrl = "";

    /**
     * Ringing and off-hook both close the page through exit(); any other state, such as idle, is
     * ignored.
     */
    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Logger.d(LockScreenActivity.this.TAG, "锁屏页被关闭，原因是：监听到电话响了");
                    LockScreenActivity.this.exit();
                    return;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger.d(LockScreenActivity.this.TAG, "锁屏页被关闭，原因是：监听到正在打电话");
                    LockScreenActivity.this.exit();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * TIME_TICK refreshes the date and time views; USER_PRESENT is matched but does nothing;
     * SCREEN_OFF re-binds the selected news card unless an exit is already under way; any action
     * listed in AlarmActions.ACTIONS closes the page.
     */
    public class LockerPageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.TIME_TICK".equals(intent.getAction())) {
                LockScreenActivity.this.updateLockerClock();
            } else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            } else {
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    if (!LockScreenActivity.this.exitRequested) {
                        LockScreenActivity.this.refreshCurrentNews();
                    }
                } else if (ArrayUtils.indexOf(AlarmActions.ACTIONS, intent.getAction()) >= 0) {
                    Logger.d(LockScreenActivity.this.TAG, "锁屏页被关闭，原因是：监听到闹钟响了");
                    LockScreenActivity.this.exit();
                }
            }
        }
    }

    /**
     * Month and day use the "MM月dd" pattern, so 5 March becomes "03月05", and a space plus the
     * weekday text from ReadHistoryHelper is appended.
     */
    private String formatDate() {
        return ReadHistoryHelper.formatDate(new SimpleDateFormat("MM月dd", Locale.getDefault())) + " " + ReadHistoryHelper.getDayOfWeek();
    }

    /**
     * Formats the current wall-clock time; the exact layout is left to
     * ReadHistoryHelper.formatTime.
     */
    private String formatTime() {
        return ReadHistoryHelper.formatTime(getApplicationContext(), System.currentTimeMillis());
    }

    /**
     * Replaced on every acquireWakeLock call, which releases the previous lock first if it is
     * still held; each lock is acquired with the screen-off timeout, so it lapses on its own.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Non-generic bridge to createPresenter_2, which always builds a fresh presenter and replaces
     * mPresenter.
     */
    public BasePresenter createPresenter() {
        return createPresenter_2();
    }

    /**
     * Non-generic bridge to getPresenter_2, which reuses the existing presenter and creates one
     * only when none exists.
     */
    public BasePresenter getPresenter() {
        return getPresenter_2();
    }

    /**
     * The order matters: the presenter must exist before loadDataFromIntent, and the views from
     * initViews must exist before the intent data is written into them. finish() inside
     * loadDataFromIntent does not stop this method, so initServices still registers listeners, and
     * onDestroy removes them again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowFlags();
        setContentView(R.layout.activity_lock_screen);
        initSlidingBehavior();
        loadInitialData();
        initViews();
        loadDataFromIntent();
        initServices();
        LockScreenReporter.reportLockerCreate(getApplicationContext());
    }

    /**
     * isLockerActive finishes the page when the preference is off, so nothing below runs for a
     * disabled locker. Reports and the calendar refetch are skipped if the previous pass ran
     * within 600 ms; for example, last pass at 9700 ms and now 10000 ms gives 300, which is
     * skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLockerActive()) {
            isLockScreenVisible = true;
            acquireWakeLock();
            hideSystemUi();
            if (this.mPresenter != null) {
                this.mPresenter.onResume();
            }
            if (System.currentTimeMillis() - this.lastResumeTime > 600) {
                reportPageVisit();
                toggleCardView();
                // Re-reports exposure for whichever card is currently centred, because the
                // selection listener fires only when the selection changes.
                reportNewsSelected(this.mRecyclerListView.getCoverFlowLayout().getSelectedPosition());
                LockScreenReporter.reportLockerShow();
                LockScreenReporter.reportExposure(this);
                updateFortuneCardVisibility();
                loadLockScreenNews();
                this.lastResumeTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Reapplies the immersive flags whenever the window regains focus, for example after a dialog
     * or the settings screen is dismissed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Only reports which card the switcher is showing and never changes it; a displayed child
     * other than 0 or 1 throws. Nothing is reported while the ChDate preference is off.
     */
    private void toggleCardView() {
        if (LockScreenPrefs.isChDateEnabled(this)) {
            if (this.mSwitcherLunarAndFortune.getDisplayedChild() == 0) {
                LockScreenReporter.reportLunarCardShow();
            } else if (this.mSwitcherLunarAndFortune.getDisplayedChild() == 1) {
                LockScreenReporter.reportFortuneCardShow();
            } else {
                throw new RuntimeException("Unknown displaying view.");
            }
        }
    }

    private void reportPageVisit() {
        ReportState.setCurrentPage(LockScreenReporter.PAGE_SOURCE);
        PageSessionListener.getInstance().handlePageEvent(this);
    }

    @Override
    public String getBossPageId() {
        return "14";
    }

    @Override
    protected void bossPageVisit(boolean isVisible) {
    }

    /**
     * Forwards the pause to the presenter when one exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.mPresenter != null) {
            this.mPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here rather than in onPause, so the page still counts as visible while it is
        // only partly covered.
        isLockScreenVisible = false;
        if (this.mPresenter != null) {
            this.mPresenter.onStop();
        }
    }

    /**
     * Re-binds only the centred item, passing false as updateItem's second argument, instead of
     * refreshing the whole list.
     */
    private void refreshCurrentNews() {
        getNewsListAdapter().updateItem(this.mRecyclerListView.getCoverFlowLayout().getSelectedPosition(), false);
    }

    /**
     * Tears down in this order: broadcast receiver, call listener, event-bus subscription, then
     * presenter destroy followed by detach.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        unregisterPhoneListener();
        if (!(this.mRxLockOpenEvent == null || this.mRxLockOpenEvent.isDisposed())) {
            this.mRxLockOpenEvent.dispose();
        }
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
            this.mPresenter.detach();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Every touch-down renews the bright wake lock, so the screen stays on while the user
     * interacts; the event is still dispatched normally afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                acquireWakeLock();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A completed slide gesture closes the page through exit(), which also sets exitRequested.
     */
    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        exit();
    }

    /**
     * Clicks that DeviceUtils2 reports as rapid are dropped. The settings button opens its screen
     * without unlocking; both cards report their own click and then open fortuneUrl only when the
     * remote flag equals 1. Clicks on the switcher itself fall through to the default case.
     */
    @Override
    public void onClick(View v) {
        if (!DeviceUtils2.isRapidClick()) {
            switch (v.getId()) {
                case R.id.locker_setting_btn:
                    LockScreenReporter.reportSettingClick();
                    startActivity(new Intent(getApplicationContext(), LockScreenSettingActivity.class));
                    return;
                case R.id.locker_lunar_view:
                    LockScreenReporter.reportLunarCardClick();
                    if (RemoteConfigManager.get().isLockerFortuneEnable == 1) {
                        openWebPage(this.fortuneUrl);
                        return;
                    }
                    return;
                case R.id.locker_fortune_view:
                    LockScreenReporter.reportFortuneCardClick();
                    if (RemoteConfigManager.get().isLockerFortuneEnable == 1) {
                        openWebPage(this.fortuneUrl);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    // Back and menu keys are swallowed on the lock screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadComplete(int responseCode, ApiErrorCode errorType) {
    }

    /**
     * Replaces the adapter's data, refreshes the whole list and caches the new count; used both
     * for the intent's first page and for presenter results.
     */
    @Override
    public void onDataReceived(List data) {
        setData(data);
        notifyNewsListChange();
        this.newsCount = getNewsListAdapter().getDataCount();
    }

    /**
     * Always replaces mPresenter, unlike getPresenter_2, which reuses an existing one.
     */
    public LockScreenPresenter createPresenter_2() {
        this.mPresenter = new LockScreenPresenter(this, this);
        return this.mPresenter;
    }

    public LockScreenPresenter getPresenter_2() {
        if (this.mPresenter == null) {
            this.mPresenter = new LockScreenPresenter(this, this);
        }
        return this.mPresenter;
    }

    public void notifyDatasetChanged() {
        notifyNewsListChange();
    }

    /**
     * getPresenter_2 guarantees mPresenter is non-null before init() runs.
     */
    private void loadInitialData() {
        getPresenter_2();
        this.mPresenter.init();
    }

    /**
     * getExtras() is assumed non-null; only a missing or null parcel under "locker_page_intent" is
     * handled, and that case logs a reason and exits.
     */
    private void loadDataFromIntent() {
        LockScreenNewsResponse response = (LockScreenNewsResponse) getIntent().getExtras().getParcelable("locker_page_intent");
        if (response == null) {
            Logger.d(this.TAG, "锁屏页被关闭，原因是：第一刷的数据没有成功通过Intent发送过来(loadDataFromIntent)");
            exit();
            return;
        }
        // Page info and hasMore are stored first so later loadMore calls continue from this page.
        getPresenter_2().getDataManager().setPageInfo(response.getPage(), response.hasMore());
        setLunarAndFortuneDate(response.calendar, response.fortune);
        this.isLogin = response.isLogin == 1;
        handleJumpUrls(response.loginUrl, response.fortuneUrl);
        // reset runs before addItems, so the data manager holds only this first page; the same
        // parsed list is then pushed to the adapter through onDataReceived.
        getPresenter_2().getDataManager().reset();
        List currentData = getPresenter_2().getDataManager().parseItems(response);
        getPresenter_2().getDataManager().addItems(currentData);
        onDataReceived(currentData);
    }

    // Show over the keyguard and dismiss it
    private void setupWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    // Immersive sticky mode with the navigation bar hidden
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Turns off the base activity's slide handling and counts this creation as one locker show.
     */
    private void initSlidingBehavior() {
        disableSlide(true);
        disableSlidingLayout(true);
        updateUnlockStats();
    }

    /**
     * Runs once per onCreate, not once per resume, so reopening an existing instance does not
     * raise the show count.
     */
    private void updateUnlockStats() {
        LockScreenPrefs.setShowCount(LockScreenPrefs.getShowCount() + 1);
        LockScreenPrefs.setLastShowTime(System.currentTimeMillis());
    }

    /**
     * Builds the header, clock, cards and switcher; the switcher starts on the card index saved in
     * LockScreenPrefs, and the lunar card is blanked with placeholder text until real data
     * arrives.
     */
    private void initViews() {
        ImmersiveHelper.applyImmersivePadding(findViewById(R.id.locker_screen_title_bar), this, 2);
        ((ImageView) findViewById(R.id.locker_setting_btn)).setOnClickListener(this);
        this.dateView = (TextView) findViewById(R.id.locker_tv_date);
        this.dateView.setText(formatDate());
        this.timeView = (TextView) findViewById(R.id.locker_tv_time);
        this.timeView.setText(formatTime());
        this.mLunarView = (LockerLunarView) findViewById(R.id.locker_lunar_view);
        this.mLunarView.setLunarDate(this.placeholderText);
        this.mLunarView.setSuitThing(this.placeholderText);
        this.mLunarView.setUnsuitThing(this.placeholderText);
        this.mLunarView.setOnClickListener(this);
        this.mFortuneView = (LockerFortuneView) findViewById(R.id.locker_fortune_view);
        this.mFortuneView.setOnClickListener(this);
        this.mSwitcherLunarAndFortune = (ViewSwitcher) findViewById(R.id.locker_switcher_lunar_and_fortune);
        this.mSwitcherLunarAndFortune.setOnClickListener(this);
        this.mSwitcherLunarAndFortune.setInAnimation(this, R.anim.fade_in);
        this.mSwitcherLunarAndFortune.setOutAnimation(this, R.anim.fade_out);
        GroupClickBinder.switchCard(this.mSwitcherLunarAndFortune, LockScreenPrefs.getLastCardIndex(getApplicationContext()), false, false);
        this.mRecyclerListView = (RecyclerCoverFlow) findViewById(R.id.locker_screen_recycler_layout);
        this.mUnLockView = (TouchToUnLockView) findViewById(R.id.locker_news_unlock_btn);
        this.mInfoAnimator = new PredictionInfoAnimator(this);
    }

    /**
     * Runs after the first page has already been set on the adapter, so the recycler view is
     * attached to a populated list. KeyguardManager is fetched by class on API 23 and later,
     * otherwise through the KEYGUARD_SERVICE name.
     */
    private void initServices() {
        initRecyclerView();
        initUnlockButton();
        registerPhoneListener();
        registerReceivers();
        subscribeToEvents();
        setupCardListeners();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.keyguardManager = getSystemService(KeyguardManager.class);
        } else {
            this.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        }
    }

    /**
     * The to-fortune-page link opens loginUrl, while the two jump links move the switcher to child
     * 1 (fortune) or child 0 (lunar) and report the switch.
     */
    private void setupCardListeners() {
        this.mLunarView.setToFortunePageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockScreenActivity.this.openWebPage(LockScreenActivity.this.loginUrl);
                LockScreenReporter.reportToFortunePageClick();
            }
        });
        this.mLunarView.setJumpFortuneCardListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupClickBinder.switchCard(LockScreenActivity.this.mSwitcherLunarAndFortune, 1, true, true);
                LockScreenReporter.reportCardSwitch();
            }
        });
        this.mFortuneView.setJumpLunarCardListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupClickBinder.switchCard(LockScreenActivity.this.mSwitcherLunarAndFortune, 0, true, true);
                LockScreenReporter.reportCardSwitch();
            }
        });
    }

    /**
     * The null check keeps a single subscription per instance. Events are bound to DESTROY and
     * delivered on the main thread; an error ends the stream and is otherwise ignored.
     */
    private void subscribeToEvents() {
        if (this.mRxLockOpenEvent == null) {
            this.mRxLockOpenEvent = EventBus.getInstance().toObservable(LockerEvent.class).compose(this.lifecycleProvider.<LockerEvent>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    onEvent((LockerEvent) o);
                }

                public void onEvent(final LockerEvent event) {
                    LockScreenActivity.this.handleLockEvent(event);
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) {
                    onError((Throwable) o);
                }

                public void onError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Type 1 syncs the card visibility, 2 repositions and checks for load-more, 3 unlocks and
     * opens an item, 4 sets the unlock button text; any other type is ignored.
     */
    private void handleLockEvent(final LockerEvent event) {
        int i = 0;
        switch (event.getType()) {
            case 1:
                updatePredictionInfo();
                return;
            case 2:
                // The list scrolls only when the position equals the item count, and then it moves
                // to the last item. For example, with 10 items a position of 10 scrolls to 9, and
                // a position of 1 scrolls to 0.
                int index = event.getPosition();
                if (index == getNewsListAdapter().getDataCount()) {
                    if (event.isSmoothScroll()) {
                        this.mRecyclerListView.smoothScrollToItem(index + -1 > 0 ? index - 1 : 0);
                    } else {
                        this.mRecyclerListView.scrollToItem(index + -1 > 0 ? index - 1 : 0);
                    }
                }
                // i becomes index - 1, or stays 0 when that is not positive. With 10 items and a
                // position of 10, i = 9, which passes the 9 >= 6 load-more threshold.
                if (index - 1 > 0) {
                    i = index - 1;
                }
                checkAndLoadMore(i);
                return;
            case 3:
                // The page is asked to unlock and finish first; the item is opened after the delay
                // set by the locker_request_keyguard_delay resource.
                unlockKeyguard(true);
                GroupClickBinder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LockScreenActivity.this.openNewsItem(event.getPosition());
                    }
                }, getResources().getInteger(R.integer.locker_request_keyguard_delay));
                return;
            case 4:
                getTouchToUnLockView().setTextWithDuration(event.getText(), event.getDuration());
                return;
            default:
                return;
        }
    }

    /**
     * Positions for which the adapter returns null open nothing. The detail screen is started
     * through NewsJumpActivity with NEW_TASK and CLEAR_TOP, carrying the item, its id, its channel
     * id and the lock-screen source tag.
     */
    private void openNewsItem(int pos) {
        Item item = getNewsListAdapter().getItem(pos);
        if (item != null) {
            Intent newsDetailIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_id", item.getId());
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", item.getChlid());
            bundle.putString("jump_from", "news_lockscreen");
            newsDetailIntent.putExtras(bundle);
            newsDetailIntent.setAction("jump_from_lock_screen");
            newsDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newsDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newsDetailIntent.setClass(this, NewsJumpActivity.class);
            startActivity(newsDetailIntent);
        }
    }

    /**
     * Only a completed slide acts: it reports the unlock, then dismisses the keyguard and closes
     * the page; start, progress and cancel events are ignored.
     */
    private void initUnlockButton() {
        this.mUnLockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onSlideStart() {
            }

            @Override
            public void onSlideProgress(float progress) {
            }

            @Override
            public void onUnlock() {
                LockScreenReporter.reportUnlock();
                LockScreenActivity.this.unlockKeyguard(true);
            }

            @Override
            public void onSlideCancel() {
            }
        });
    }

    /**
     * Wires a cover-flow layout with a PagerSnapHelper so one card settles in the centre; the
     * remove-animation duration comes from a resource. Each selection change runs the load-more
     * check and reports exposure of the newly centred item.
     */
    private void initRecyclerView() {
        this.mRecyclerListView.setItemAnimator(new CoverFlowItemAnimator(this.mRecyclerListView));
        this.mRecyclerListView.getItemAnimator().setRemoveDuration(getResources().getInteger(R.integer.locker_news_item_remove_animation_duration));
        CoverFlowLayoutManager coverFlowLayout = new CoverFlowLayoutManager(this, false, false, true, 1.0f, 0.1f, true);
        this.mRecyclerListView.setLayoutManager(coverFlowLayout);
        new PagerSnapHelper().attachToRecyclerView(this.mRecyclerListView);
        this.newsListAdapter = getNewsListAdapter();
        this.mRecyclerListView.setAdapter(this.newsListAdapter);
        this.mRecyclerListView.setOnItemSelectedListener(new CoverFlowLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                LockScreenActivity.this.checkAndLoadMore(position);
                LockScreenActivity.this.reportNewsSelected(position);
            }
        });
    }

    private void reportNewsSelected(int position) {
        LockScreenReporter.reportNewsExposure(getNewsListAdapter().getItem(position));
    }

    /**
     * Wraps the URL in a new Item so NewsJumpActivity can open it with the web-browser action; the
     * keyguard is dismissed and the page finished before the delayed start.
     */
    private void openWebPage(final String url) {
        unlockKeyguard(true);
        GroupClickBinder.postDelayed(new Runnable() {
            @Override
            public void run() {
                Item item = new Item();
                item.setUrl(url);
                Intent intent = new Intent(LockScreenActivity.this.getApplicationContext(), NewsJumpActivity.class);
                intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
                intent.putExtra("jump_from", "news_lockscreen");
                intent.setAction("jump_action_web_browser_from_locker");
                LockScreenActivity.this.startActivity(intent);
            }
        }, getResources().getInteger(R.integer.locker_request_keyguard_delay));
    }

    /**
     * Loads when the position is within 4 of the end and no load is running. For example, with 20
     * items position 16 loads but 15 does not; with fewer than 4 items every position qualifies.
     */
    public void checkAndLoadMore(int pos) {
        if (pos >= getNewsListAdapter().getDataCount() + -4 && !getPresenter_2().isLoading) {
            getPresenter_2().loadMore("");
        }
    }

    /**
     * Created lazily because setData from loadDataFromIntent runs before initRecyclerView; both
     * then share the same instance.
     */
    public LockScreenNewsAdapter getNewsListAdapter() {
        if (this.newsListAdapter == null) {
            this.newsListAdapter = new LockScreenNewsAdapter(this);
        }
        return this.newsListAdapter;
    }

    public TouchToUnLockView getTouchToUnLockView() {
        return this.mUnLockView;
    }

    public void setData(List data) {
        getNewsListAdapter().setData(data);
    }

    public void notifyNewsListChange() {
        getNewsListAdapter().notifyDataSetChanged();
    }

    /**
     * Has a side effect: when the preference is off it logs the reason and finishes the page
     * before returning false.
     */
    private boolean isLockerActive() {
        if (LockScreenPrefs.isLockScreenEnabled(getApplicationContext())) {
            return true;
        }
        Logger.d(this.TAG, "锁屏页被关闭，原因是：用户手动关闭了锁屏");
        exit();
        return false;
    }

    /**
     * Fades the switcher in or out only when predictionInfoShown disagrees with the ChDate
     * preference, so repeated calls are no-ops. It runs on event type 1 and from
     * setLunarAndFortuneDate.
     */
    private void updatePredictionInfo() {
        if (!this.predictionInfoShown && LockScreenPrefs.isChDateEnabled(getApplicationContext())) {
            this.mInfoAnimator.fadeIn(this.mSwitcherLunarAndFortune, getResources().getInteger(R.integer.prediction_info_gone_duration));
            this.predictionInfoShown = true;
        } else if (this.predictionInfoShown && !LockScreenPrefs.isChDateEnabled(getApplicationContext())) {
            this.mInfoAnimator.fadeOut(this.mSwitcherLunarAndFortune, getResources().getInteger(R.integer.prediction_info_gone_duration), 8);
            this.predictionInfoShown = false;
        }
    }

    public void exit() {
        this.exitRequested = true;
        finish();
    }

    /**
     * A held lock is released before a new one is made, and a RuntimeException from release is
     * only printed. No new lock is taken while the screen is off.
     */
    private void acquireWakeLock() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            try {
                this.wakeLock.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isScreenOn()) {
            // Bright screen wake lock that also turns the screen on
            this.wakeLock = powerManager.newWakeLock(268435466, getClass().getName() + ":bright");
            this.wakeLock.acquire(getScreenOffTimeout());
        }
    }

    /**
     * From API 26, a locked keyguard gets a dismiss request whose callbacks only call super. The
     * page exits whenever exitAfterUnlock is true, whatever the dismiss outcome; below API 26 it
     * just exits. A null KeyguardManager returns before exiting or logging.
     */
    public void unlockKeyguard(final boolean exitAfterUnlock) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            if (keyguardManager == null) {
                return;
            }
            if (keyguardManager.isKeyguardLocked()) {
                keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                    }

                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                    }
                });
            }
            if (exitAfterUnlock) {
                exit();
            }
        } else if (exitAfterUnlock) {
            exit();
        }
        Logger.d(this.TAG, "锁屏页被关闭，原因是：用户解锁或者点击了卡片内容");
    }

    /**
     * The manager is looked up only once; if it is null, no call listener is registered.
     */
    private void registerPhoneListener() {
        if (this.telephonyManager == null) {
            this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (this.telephonyManager != null) {
            // Listen for call state changes
            this.telephonyManager.listen(this.listener, 32);
        }
    }

    /**
     * Passing 0 replaces the listener's registered events, and the reference is cleared so a later
     * register call fetches the manager again.
     */
    private void unregisterPhoneListener() {
        this.telephonyManager.listen(this.listener, 0);
        this.telephonyManager = null;
    }

    /**
     * Registered at runtime, which TIME_TICK requires. A failed registration is only printed,
     * leaving the page without clock updates, screen-off refresh or alarm exit.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.SCREEN_OFF");
        for (String item : AlarmActions.ACTIONS) {
            filter.addAction(item);
        }
        this.lockerReceiver = new LockerPageBroadcastReceiver();
        try {
            registerReceiver(this.lockerReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLockerClock() {
        this.dateView.setText(formatDate());
        this.timeView.setText(formatTime());
    }

    /**
     * Unregistering a receiver that was never registered throws; that exception is caught and
     * printed.
     */
    private void unregisterReceivers() {
        try {
            unregisterReceiver(this.lockerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the system screen-off timeout in milliseconds; if the read fails, it returns 0.
     */
    private int getScreenOffTimeout() {
        int timeout = 0;
        try {
            timeout = Settings.System.getInt(AppGlobals.getApplication().getContentResolver(), "screen_off_timeout");
            return timeout;
        } catch (Exception e) {
            e.printStackTrace();
            return timeout;
        }
    }

    /**
     * Both arguments are dereferenced without null checks, unlike the resume fetch. The average
     * score is cast to int, which truncates, so 87.9 becomes 87.
     */
    public void setLunarAndFortuneDate(CalendarItem calendar, FortuneItem fortune) {
        updatePredictionInfo();
        this.mLunarView.setLunarDate(calendar.title);
        this.mLunarView.setSuitThing(calendar.getFiltedYi());
        this.mLunarView.setUnsuitThing(calendar.getFiltedJi());
        this.mFortuneView.setUserName(fortune.name);
        this.mFortuneView.setAverageScore((int) fortune.ave);
        this.mFortuneView.setMoneyScore(fortune.money);
        this.mFortuneView.setCareerScore(fortune.work);
        this.mFortuneView.setLoveScore(fortune.love);
    }

    /**
     * Expects at least two values: index 0 is the login URL, whose emptiness hides the lunar
     * card's to-fortune-page link, and index 1 is the fortune URL, which is only logged when
     * empty.
     */
    private void handleJumpUrls(String... urls) {
        this.loginUrl = urls[0];
        if (StringUtils.isEmpty(this.loginUrl)) {
            Logger.i(this.TAG, "获取到的跳转用户信息填写H5页面的URL是:" + this.loginUrl + ",隐藏“点击查看我的运势”跳转按钮");
            if (this.mLunarView != null) {
                this.mLunarView.hideToFortunePage();
            }
        }
        this.fortuneUrl = urls[1];
        if (StringUtils.isEmpty(this.fortuneUrl)) {
            Logger.i(this.TAG, "获取到的跳转黄历和运势主页的H5页面URL是:" + this.fortuneUrl);
        }
    }

    /**
     * Three states: with the remote flag off, the page is forced to the lunar card, the fortune
     * parts are hidden and the lunar card becomes unclickable. When logged in, the fortune card is
     * shown and the saved index restored. When logged out, the link is shown, child 0 is forced
     * and the guide line moves to dp98.
     */
    private void updateFortuneCardVisibility() {
        if ((RemoteConfigManager.get().isLockerFortuneEnable == 1 ? 1 : 0) == 0) {
            GroupClickBinder.switchCard(this.mSwitcherLunarAndFortune, 0, isLockScreenVisible, true);
            this.mLunarView.hideToFortunePage();
            this.mLunarView.hideFortuneCard();
            this.mLunarView.setOnClickListener(null);
            return;
        }
        this.mLunarView.setOnClickListener(this);
        if (this.isLogin) {
            Logger.d(this.TAG, "用户已登陆");
            this.mLunarView.hideToFortunePage();
            this.mLunarView.showFortuneCard();
            this.mLunarView.setLeftGuideLinePosition((int) getResources().getDimension(R.dimen.dp88));
            GroupClickBinder.switchCard(this.mSwitcherLunarAndFortune, LockScreenPrefs.getLastCardIndex(this), isLockScreenVisible, true);
            return;
        }
        Logger.d(this.TAG, "用户未登陆");
        this.mLunarView.showToFortunePage();
        this.mLunarView.hideFortuneCard();
        this.mLunarView.setLeftGuideLinePosition((int) getResources().getDimension(R.dimen.dp98));
        GroupClickBinder.switchCard(this.mSwitcherLunarAndFortune, 0, isLockScreenVisible, true);
    }

    /**
     * Requests calendar-only data with an empty last id on the IO scheduler and handles it on the
     * main thread, bound to this activity's DESTROY event. A null or unsuccessful response changes
     * nothing.
     */
    private void loadLockScreenNews() {
        LockScreenApi.newRequest().setLastId("").setCalendarOnly(Boolean.valueOf(true)).build().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((LockScreenActivity) getPresenter_2().getView()).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                onResponse((LockScreenNewsResponse) o);
            }

            public void onResponse(LockScreenNewsResponse response) {
                boolean isLoggedIn = true;
                if (response != null) {
                    Logger.d(LockScreenActivity.this.TAG, "拉取仅更新黄历和运势的数据的getLockScreen接口，返回数据：" + response.toString());
                    if (response.isSuccess()) {
                        // A logged-out to logged-in change first switches to the fortune card;
                        // updateFortuneCardVisibility then switches again to the saved index.
                        if (!LockScreenActivity.this.isLogin && response.isLogin == 1) {
                            GroupClickBinder.switchCard(LockScreenActivity.this.mSwitcherLunarAndFortune, 1, LockScreenActivity.isLockScreenVisible, true);
                        }
                        LockScreenActivity lockScreenActivity = LockScreenActivity.this;
                        if (response.isLogin != 1) {
                            isLoggedIn = false;
                        }
                        lockScreenActivity.isLogin = isLoggedIn;
                        LockScreenActivity.this.updateFortuneCardVisibility();
                        // Null fortune or calendar blocks are skipped, so the card keeps its
                        // previous values.
                        if (response.fortune != null) {
                            LockScreenActivity.this.mFortuneView.setUserName(response.fortune.name);
                            LockScreenActivity.this.mFortuneView.setAverageScore((int) response.fortune.ave);
                            LockScreenActivity.this.mFortuneView.setMoneyScore(response.fortune.money);
                            LockScreenActivity.this.mFortuneView.setCareerScore(response.fortune.work);
                            LockScreenActivity.this.mFortuneView.setLoveScore(response.fortune.love);
                        }
                        if (response.calendar != null) {
                            LockScreenActivity.this.mLunarView.setSuitThing(response.calendar.getFiltedYi());
                            LockScreenActivity.this.mLunarView.setUnsuitThing(response.calendar.getFiltedJi());
                            LockScreenActivity.this.mLunarView.setLunarDate(response.calendar.title);
                        }
                    }
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) {
                onError((Throwable) o);
            }

            // Uses a fixed network-error text when the throwable carries no message.
            public void onError(Throwable throwable) {
                String message = throwable.getMessage();
                Logger.i(LockScreenActivity.this.TAG, message == null ? "锁屏打开失败，原因是：网络错误" : message);
            }
        });
    }
}
