/*
 * Hosts a live-program list screen; subclasses supply the channel, list type, title and list
 * controller. onCreate reads the intent, builds the title bar and content view, creates the
 * controller and starts its first refresh, then subscribes to RoseStatusEvent on the event bus.
 * Reservation changes from the controller callback and from the bus both go through calcFlags into
 * reservedLives. quitActivity returns that map, with a summary flag, as the activity result.
 * Lifecycle calls are passed on to the controller, and onNewIntent destroys it and builds a new
 * one for the new intent.
 */
package com.tencent.reading.ui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.data.RoseStatusEvent;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.controller.FormattedListController;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsLiveActivity extends BaseActivity implements Consumer<RoseStatusEvent> {
    protected FormattedListController<? extends ChannelSupplier<ChannelListResultWrapper>> channelController;
    private RelativeLayout containerLayout;
    private Disposable eventDisposable;
    private RssContentView rssContentView;
    private TitleBar titleBar;
    /**
     * Set once a controller callback reports a pending reservation; nothing here clears it, and it
     * forces live_waiting_reserved to true on exit.
     */
    protected boolean waitingReserved = false;
    /**
     * Maps an item id to the first reservation state seen since the screen opened; an entry stays
     * only while the live's state differs from that first state, per calcFlags.
     */
    protected final ConcurrentHashMap<String, Boolean> reservedLives = new ConcurrentHashMap<>();

    /**
     * Called on each loadData, so once at creation and again for every new intent; the callback it
     * receives reports reservation changes back to this activity.
     */
    protected abstract FormattedListController<? extends ChannelSupplier<ChannelListResultWrapper>> createController(HttpCallback<Object> httpCallback);

    /**
     * Runs before the layout is built, so subclasses can read extras that getTitleText or
     * createController then use.
     */
    protected abstract void applyIntent(Intent intent);

    protected abstract String getChannelId();

    protected abstract String getListType();

    protected abstract String getTitleText();

    public abstract String getVirtualChannelId();

    private void processIntent() {
        applyIntent(getIntent());
    }

    private boolean hasReservedLives() {
        return !this.reservedLives.isEmpty();
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.title_view);
        this.containerLayout = (RelativeLayout) findViewById(R.id.container_root);
        // The content layout is inflated into the container, so the content view and refresh frame
        // below are looked up inside it.
        LayoutInflater.from(this).inflate(2131559170, this.containerLayout, true);
        this.rssContentView = (RssContentView) this.containerLayout.findViewById(R.id.content_view);
        PullRefreshListView pullToRefreshListView = ((DoublyPullToRefreshFrameLayout) this.containerLayout.findViewById(R.id.toprefreshviewid)).getPullToRefreshListView();
        pullToRefreshListView.setHasHeader(false);
        pullToRefreshListView.setSelector(2131100570);
        this.titleBar.setBackgroundColor(getResources().getColor(2131100597));
        this.titleBar.hideRightBtn();
        this.titleBar.getTitleTextView().setText(getTitleText());
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    private void bindListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbsLiveActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AbsLiveActivity.this.channelController != null) {
                    AbsLiveActivity.this.channelController.onTabClick();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Swallow touches on the title bar so they don't reach the list below
        this.titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    private void loadData() {
        // The callback expects objArr[0] to be the changed Item and objArr[1] a Boolean saying
        // whether a reservation is still pending.
        this.channelController = createController(new HttpCallback<Object>() {
            @Override
            public void onResult(Object... objArr) {
                if (objArr == null || objArr.length < 1) {
                    return;
                }
                Item item = (Item) objArr[0];
                Boolean pending = (Boolean) objArr[1];
                // The row is redrawn first, then the map is updated: an item whose is_orderLive is
                // 1 is recorded as not reserved, and any other value as reserved.
                AbsLiveActivity.this.channelController.notifyItemChanged(item);
                String id = item.getId();
                boolean orderLive = item.getLive_info().getIs_orderLive() == 1;
                AbsLiveActivity.this.calcFlags(id, !orderLive);
                // A pending result marks the screen as waiting and shows an empty-text footer in
                // the list.
                if (pending.booleanValue()) {
                    AbsLiveActivity.this.waitingReserved = true;
                    AbsLiveActivity.this.channelController.showFooter("");
                }
            }
        });
        // The controller gets the content view wrapped in a ChannelState.
        ChannelState<RssContentView> channelState = new ChannelState<>();
        channelState.setValue(this.rssContentView);
        this.channelController.initialize(getIntent(), channelState, null, null, null, true, null);
        // Starts the first load right after initialization, tagged refresh_init.
        this.channelController.refreshData(true, 0, "", "refresh_init");
    }

    @Override
    public void accept(RoseStatusEvent roseStatusEvent) {
        if (roseStatusEvent == null) {
            return;
        }
        boolean reserved = false;
        if (roseStatusEvent.mEventType == 0) {
            reserved = true;
        }
        calcFlags(roseStatusEvent.itemId, reserved);
    }

    // Records a reservation change; a change that reverts the first recorded state clears the entry
    public void calcFlags(String itemId, boolean reserved) {
        // Example: calcFlags(a, true) stores a=true; a later calcFlags(a, false) finds true, which
        // equals !false, and removes a; a repeated calcFlags(a, true) would leave the entry as it
        // is.
        Boolean recorded = this.reservedLives.get(itemId);
        if (recorded == null) {
            this.reservedLives.put(itemId, Boolean.valueOf(reserved));
        } else if (recorded.booleanValue() == (!reserved)) {
            this.reservedLives.remove(itemId);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The back key is handled on release so that quitActivity sets
        // the result before the screen closes.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            quitActivity();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The collector is told about each touch before and after dispatch, the second time with
        // whether the view tree consumed it.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // processIntent must come before initViews because the title text comes from the subclass,
        // and initViews must come before loadData because the controller is handed rssContentView.
        processIntent();
        setContentView(2131559179);
        initViews();
        bindListeners();
        loadData();
        // The subscription is made last and disposed in onDestroy; each event is passed to accept.
        this.eventDisposable = EventBus.getInstance().toObservable(RoseStatusEvent.class).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops bus events from reaching calcFlags while the controller is being
        // torn down.
        Disposable disposable = this.eventDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.eventDisposable = null;
        }
        FormattedListController<? extends ChannelSupplier<ChannelListResultWrapper>> formattedListController = this.channelController;
        if (formattedListController != null) {
            formattedListController.onDestroy();
            this.channelController.destroy(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FormattedListController<? extends ChannelSupplier<ChannelListResultWrapper>> formattedListController = this.channelController;
        if (formattedListController != null) {
            // The old controller is destroyed before loadData replaces it, so it is not left
            // loading; reservedLives and waitingReserved carry over to the new intent.
            formattedListController.destroy(true);
        }
        processIntent();
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FormattedListController<? extends ChannelSupplier<ChannelListResultWrapper>> formattedListController = this.channelController;
        if (formattedListController != null) {
            formattedListController.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on resume only on Lollipop and later.
        if (SdkVersion.isAtLeastLollipop()) {
            applyTheme();
        }
        FormattedListController<? extends ChannelSupplier<ChannelListResultWrapper>> formattedListController = this.channelController;
        if (formattedListController != null) {
            formattedListController.onResume();
        }
    }

    @Override
    public void quitActivity() {
        Intent intent = new Intent();
        // The flag is true if a reservation is pending or any live's state changed since opening;
        // the map itself goes along as a Serializable extra.
        intent.putExtra("live_waiting_reserved", this.waitingReserved || hasReservedLives());
        intent.putExtra("live_reserverd_set", this.reservedLives);
        // -1 is Activity.RESULT_OK, set before super.quitActivity closes the screen.
        setResult(-1, intent);
        super.quitActivity();
    }

    @Override
    public void setUIVisibility(boolean hideUi) {
        super.setUIVisibility(hideUi);
        TitleBar titleBar = this.titleBar;
        if (titleBar != null) {
            // hideUi true hides the title bar (GONE), and false shows it.
            titleBar.setVisibility(hideUi ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }
}
