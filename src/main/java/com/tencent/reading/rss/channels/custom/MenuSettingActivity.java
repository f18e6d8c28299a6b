/*
 * An activity for arranging the user's channels across three drag-and-drop grids: the selected
 * channels, the recently deselected channels, and hot channels that are in neither list. onCreate
 * builds only the main layout and the selected grid. A draw callback then builds the lower
 * sections and the drag and animation controllers, and sets mInited. DragDropController callbacks
 * start DragAnimator animations, and the animator's completion callbacks write each change to
 * ChannelsDatasManager. The manager's registered listener re-renders the grids from its data, and
 * a render requested while the activity is stopped is kept in mPostRunnableOnStart until the next
 * onStart.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.kbcontext.feeds.facade.SelectionErr;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.TabItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.activity.ChannelExploreActivity;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDataListener;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.util.ChannelReporter;
import com.tencent.reading.rss.event.NewsChannelNewLoadEvent;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.view.InterceptScrollView;
import com.tencent.reading.ui.view.TabEx;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MenuSettingActivity extends BaseActivity {
    /**
     * Static, so every instance shares the value, and the most recent initMainViews call
     * overwrites it. getDragButton reads it to size the floating button.
     */
    public static int MENU_BUTTON_WIDTH;
    /**
     * Cell width including ChannelAdapter.itemSpacing; MENU_BUTTON_WIDTH is this minus the
     * spacing.
     */
    public static int MENU_BUTTON__LAYOUT_WIDTH;
    public View addChannelMoreBottom;
    private View channelTypeDivider;
    /**
     * True only when the launching intent carries the expected "INTENT_KEY_FOR_FROM" value;
     * buildExtraInfo then adds area and element info to the page visit report.
     */
    private boolean cameFromIntent;
    private CustomChannelMainLayout mainLayout;
    private View recentGroup;
    private View confirmView;
    private ImageView intelligentBtnImage;
    private TextView intelligentBtnText;
    private TextView intelligentHintText;
    /**
     * Mirrors the "SP_KEY_FOR_INTELLIGENT" pref: -1 when the pref was never set, then 1 or 0 after
     * a toggle; every check compares it with 1.
     */
    int intelligentState;
    /**
     * Set only after the deferred setup in bindListeners has built the lower grids and
     * controllers; onActivityResult checks it because those grids are null before then.
     */
    public boolean mInited;
    private ViewGroup dragButtonContainer;
    private ViewGroup channelBelowGroup;
    /**
     * Holds at most one pending render, so a later data callback while stopped replaces an earlier
     * one and only the last request runs in onStart.
     */
    public Runnable mPostRunnableOnStart;
    public View mRedDot;
    public TextView mMoreBtn;
    public View mEmptyView;
    public DragDropGridView mHotDragView;
    public TextView mEditBtn;
    public InterceptScrollView mScrollView;
    public TabEx mChannelTypeSwitch;
    boolean inEditMode;
    public EditableChannelAdapter mSelectedAdapter;
    public EditableChannelAdapter mRecentAdapter;
    public EditableChannelAdapter mHotAdapter;
    public DragAnimator mAnimationController;
    public DragDropController mDragController;
    public DragDropGridView mSelectedDragView;
    public DragDropGridView mRecentDragView;
    /**
     * Set in onStop and cleared in onStart; the channel listener checks it to decide whether to
     * render now or defer.
     */
    public boolean mStopped;
    private int itemWidth;
    private int itemHeight;
    /**
     * The grid margin is 5 dp minus the adapter's item spacing, so a cell's own spacing plus this
     * margin gives a 5 dp gap.
     */
    private int cellHorizonMargin = DeviceUtils2.dipToPx(5) - ChannelAdapter.itemSpacing;
    private int cellVerticalMargin = DeviceUtils2.dipToPx(5) - ChannelAdapter.itemSpacing;
    /**
     * Selected tab of the type switch; it chooses which hot channels are loaded, which red-dot
     * holder is bound and what clearNewsFlag marks read.
     */
    public ChannelType currentListType = ChannelType.CHANNELS_BOTTOM;
    /**
     * Server ids of new hot channels seen since the last clearNewsFlag; a set, so a channel shown
     * twice is recorded once.
     */
    private Set<String> newChannelIds = new HashSet();
    /**
     * Snapshot of the manager's selected channels, refreshed by refreshSelectedChannels;
     * loadHotChannels also checks it to keep selected channels out of the hot grid.
     */
    public List<Channel> mSelectChannels = new ArrayList();
    public List<Channel> mRecentChannels = new ArrayList();
    private List<Channel> allChannels = new ArrayList();
    /**
     * Hot channels not selected and not in mRecentChannels; doSelectChannelFromHot looks up drag
     * indexes here.
     */
    public List<Channel> mHotDeselectChannels = new ArrayList();
    /**
     * Each render runnable is a no-op until both its grid and its adapter exist, so it can be
     * called before initChannelBelowGroup has run. The runnables are run directly and never
     * posted.
     */
    private final Runnable renderSelectedRunnable = new Runnable() {
        @Override
        public void run() {
            if (MenuSettingActivity.this.mSelectedDragView != null && MenuSettingActivity.this.mSelectedAdapter != null) {
                MenuSettingActivity.this.mSelectedAdapter.setChannels(MenuSettingActivity.this.mSelectChannels);
                MenuSettingActivity.this.mSelectedAdapter.notifyDataSetChanged();
            }
        }
    };
    private final Runnable renderRecentRunnable = new Runnable() {
        @Override
        public void run() {
            if (MenuSettingActivity.this.mRecentDragView != null && MenuSettingActivity.this.mRecentAdapter != null) {
                MenuSettingActivity.this.mRecentAdapter.setChannels(MenuSettingActivity.this.mRecentChannels);
                MenuSettingActivity.this.mRecentAdapter.notifyDataSetChanged();
            }
        }
    };
    private final Runnable renderHotRunnable = new Runnable() {
        @Override
        public void run() {
            if (MenuSettingActivity.this.mHotDragView != null && MenuSettingActivity.this.mHotAdapter != null) {
                MenuSettingActivity.this.mHotAdapter.setChannels(MenuSettingActivity.this.mHotDeselectChannels);
                MenuSettingActivity.this.mHotAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Created in bindListeners; doDeselectChannel and the draw callback post through it, so they
     * need bindListeners to have run.
     */
    public RenderHandler mHandler;
    Handler uiHandler = new Handler();

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that runs bindListeners.
     */
    private class RenderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // a new channel list was loaded
                case 3:
                    // The 10 ms delay lets pending layout or animation work settle. The check is
                    // made again after the delay, and if an animation is still running this render
                    // is skipped.
                    MenuSettingActivity.this.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!MenuSettingActivity.this.isAllAniateEnd()) {
                                return;
                            }
                            MenuSettingActivity.this.renderListView(true);
                        }
                    }, 10L);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Receives ChannelsDatasManager change callbacks from registration in initBottomButtons until
     * removal in onDestroy.
     */
    private ChannelsDataListener channelListener = new ChannelsDataListener() {
        @Override
        public boolean checkChannel(Channel channel, boolean isOriginal) {
            // Always false, whatever the channel.
            return false;
        }

        @Override
        public void onChannelChanged(int position, Channel oldChannel, Channel newChannel, boolean isOriginal) {
            // Changes that arrive during a drag animation are dropped here rather than deferred;
            // the animator's own completion path updates the data.
            if (!MenuSettingActivity.this.isAllAniateEnd()) {
                return;
            }
            if (MenuSettingActivity.this.mStopped) {
                // While stopped, the render is stored for onStart instead of touching views that
                // are not visible.
                MenuSettingActivity.this.mPostRunnableOnStart = new Runnable() {
                    @Override
                    public void run() {
                        MenuSettingActivity.this.renderListView(true);
                    }
                };
            } else {
                MenuSettingActivity.this.renderListView(true);
            }
        }

        @Override
        public void onChannelMoved(Channel channel, int from, int to, boolean isOriginal) {
            // A move only reorders selected channels, so only the selected grid is rebuilt.
            if (MenuSettingActivity.this.mStopped) {
                MenuSettingActivity.this.mPostRunnableOnStart = new Runnable() {
                    @Override
                    public void run() {
                        MenuSettingActivity.this.renderSelect();
                    }
                };
            } else {
                MenuSettingActivity.this.renderSelect();
            }
        }

        @Override
        public void onChannelSelected(boolean isSelect, Channel channel, int position, boolean isOriginal) {
            // Passes false so new channel ids are not collected for a selection change.
            if (MenuSettingActivity.this.mStopped) {
                MenuSettingActivity.this.mPostRunnableOnStart = new Runnable() {
                    @Override
                    public void run() {
                        MenuSettingActivity.this.renderListView(false);
                    }
                };
            } else {
                MenuSettingActivity.this.renderListView(false);
            }
        }

        @Override
        public void onReset() {
        }
    };
    /**
     * Maps controller gestures to animations. A tap-type selection on a selected channel deselects
     * it at its current index.
     */
    private DragDropController.ChannelListener dragListener = new DragDropController.ChannelListener() {
        @Override
        public void onChannelSelected(Channel channel) {
            MenuSettingActivity.this.doDeselectChannel(channel, MenuSettingActivity.this.mSelectChannels.indexOf(channel));
        }

        @Override
        public void onChannelDropped(DragDropGridView dragDropGridView, Channel channel) {
            // The source grid decides the path: a drop from the hot grid goes through
            // doSelectChannelFromHot, and a drop from any other grid is treated as coming from
            // recent.
            if (dragDropGridView == MenuSettingActivity.this.mHotDragView) {
                MenuSettingActivity.this.doSelectChannelFromHot(channel);
            } else {
                MenuSettingActivity.this.doSelectChannelFromRecent(channel);
            }
        }
    };
    private DragDropController.GridDragListener dragStateListener = new DragDropController.GridDragListener() {
        @Override
        public void onDragMoved(int x, int y) {
            // While a drag moves, the scroll view stops intercepting touches and the activity's
            // slide is disabled so the finger stays with the dragged cell. animationListener turns
            // interception back on, and onChannelMoved re-enables the slide.
            MenuSettingActivity.this.mScrollView.disableIntercept();
            MenuSettingActivity.this.disableSlide(true);
        }

        @Override
        public void onChannelMoved(Channel channel, int position, boolean isDropped) {
            MenuSettingActivity.this.disableSlide(false);
            // A drop outside the selected grid deselects the channel. Otherwise the channel
            // animates from its index in mSelectChannels to the drop position, for example from 2
            // to 5.
            if (isDropped) {
                MenuSettingActivity.this.doDeselectChannel(channel, position);
            } else {
                MenuSettingActivity.this.mAnimationController.animateDrop(channel, MenuSettingActivity.this.mSelectChannels.indexOf(channel), position);
            }
        }
    };
    /**
     * Every path ends in resetDragState, which cancels the controller's drag and restores scroll
     * interception whether the result succeeded or failed.
     */
    private DragAnimator.DragListener animationListener = new DragAnimator.DragListener() {
        private void resetDragState() {
            MenuSettingActivity.this.mDragController.cancelDrag();
            MenuSettingActivity.this.mScrollView.enableIntercept();
        }

        @Override
        public void onDragStart(Channel channel) {
            // The selection goes to the manager by server id. A non-SUC result is only logged, and
            // the add report is still sent.
            SelectionErr selectChannelById = ChannelsDatasManager.getInstance().selectChannelById(channel.getServerId());
            if (!SelectionErr.SUC.equals(selectChannelById)) {
                LogUploader.logError("ChannelsDatasManager", selectChannelById.toString() + ", channel=" + channel.getServerId());
            }
            ChannelReporter.reportAddChannel(channel.getServerId(), channel.getChannelName());
            resetDragState();
        }

        @Override
        public void onDragDrop(Channel channel, int position, int toPosition) {
            // The manager receives the final position. The on-screen grid is rebuilt later through
            // channelListener.onChannelMoved.
            ChannelsDatasManager.getInstance().moveChannelTo(channel, toPosition);
            ChannelReporter.reportMoveChannel(channel.getServerId(), channel.getChannelName(), position, toPosition);
            resetDragState();
        }

        @Override
        public void onDragEnd(Channel channel) {
            // Same pattern as onDragStart: a failed deselection is logged and the delete report is
            // still sent.
            SelectionErr deselectUserChannel = ChannelsDatasManager.getInstance().deselectUserChannel(channel);
            if (!SelectionErr.SUC.equals(deselectUserChannel)) {
                LogUploader.logError("ChannelsDatasManager", deselectUserChannel.toString() + ", channel=" + channel.getServerId());
            }
            ChannelReporter.reportDelChannel(channel.getServerId(), channel.getChannelName());
            resetDragState();
        }

        @Override
        public void onDragCancel(Channel channel) {
            resetDragState();
        }
    };

    private void initMainViews() {
        // Order matters here: the selected grid and its adapter must exist before
        // adjustIntelligentBtn reads mSelectedDragView.animating, and bindListeners runs last
        // because it creates mHandler.
        this.mainLayout = (CustomChannelMainLayout) findViewById(2131362235);
        this.confirmView = this.mainLayout.findViewById(2131363505);
        this.mScrollView = (InterceptScrollView) this.mainLayout.findViewById(R.id.scrollView);
        // Field on InterceptScrollView, set before any grid is attached to it.
        this.mScrollView.disallowInterceptAtEdge = true;
        this.mEditBtn = (TextView) this.mainLayout.findViewById(2131363506);
        this.intelligentBtnImage = (ImageView) this.mainLayout.findViewById(2131363517);
        this.intelligentBtnText = (TextView) this.mainLayout.findViewById(2131363515);
        this.mSelectedAdapter = new EditableChannelAdapter(this);
        // Selected channels start outside edit mode, with no animation.
        this.mSelectedAdapter.setSelectedState(false, false);
        Resources resources = getResources();
        int screenShortSide = DeviceUtils2.getScreenShortSide();
        // four buttons per row between the two side margins
        MENU_BUTTON__LAYOUT_WIDTH = (screenShortSide - resources.getDimensionPixelSize(2131166428) * 2 + ChannelAdapter.itemSpacing - this.cellHorizonMargin * 3) / 4;
        MENU_BUTTON_WIDTH = MENU_BUTTON__LAYOUT_WIDTH - ChannelAdapter.itemSpacing;
        this.itemWidth = MENU_BUTTON_WIDTH;
        this.itemHeight = resources.getDimensionPixelSize(2131165504);
        this.mSelectedDragView = (DragDropGridView) this.mScrollView.findViewById(2131364407);
        this.mSelectedDragView.setCellHorizonMargin(this.cellHorizonMargin);
        this.mSelectedDragView.setCellVerticalMargin(this.cellVerticalMargin);
        this.mSelectedDragView.setChildSize(this.itemWidth, this.itemHeight);
        this.mSelectedDragView.setAdapter(this.mSelectedAdapter);
        // Connects the grid to the scroll view so the grid can control interception during a drag.
        this.mSelectedDragView.setInterceptScrollView(this.mScrollView);
        this.intelligentBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuSettingActivity.this.adjustIntelligentBtn(true);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Reads the stored state without toggling and sends an exposure report. mRecentAdapter and
        // mHotAdapter are still null at this point, so only the selected adapter gets the mode.
        adjustIntelligentBtn(false);
        renderSelect();
        bindListeners();
    }

    private void initRecentSection(View view) {
        this.mRecentAdapter = new EditableChannelAdapter(this);
        // Created after adjustIntelligentBtn has already run, so the current intelligent state is
        // applied here directly.
        this.mRecentAdapter.setEditMode(this.intelligentState == 1, false);
        this.recentGroup = view.findViewById(2131364034);
        this.mRecentDragView = (DragDropGridView) view.findViewById(2131364033);
        this.mRecentDragView.setCellHorizonMargin(this.cellHorizonMargin);
        this.mRecentDragView.setCellVerticalMargin(this.cellVerticalMargin);
        this.mRecentDragView.setChildSize(this.itemWidth, this.itemHeight);
        this.mRecentDragView.setAdapter(this.mRecentAdapter);
        // Needs recentGroup and mRecentDragView assigned first, because it toggles their
        // visibility.
        refreshRecentChannels();
    }

    private void loadHotChannels(boolean collectNewIds) {
        // Reloads the manager's hot list for the current tab. The filter below needs
        // mRecentChannels and mSelectChannels to be current, which is why renderListView refreshes
        // them first.
        this.allChannels = ChannelsDatasManager.getInstance().getHotChannels(this.currentListType);
        this.mHotDeselectChannels.clear();
        for (Channel channel : this.allChannels) {
            // Hot and recent stay disjoint: a channel that is selected, in the recent list or in
            // the selected snapshot is left out of the hot grid.
            if (!channel.isSelected() && !this.mRecentChannels.contains(channel) && !this.mSelectChannels.contains(channel)) {
                this.mHotDeselectChannels.add(channel);
                // Only filtered-in channels are recorded, so new ids for channels already shown
                // elsewhere are never marked read by clearNewsFlag.
                if (collectNewIds && channel.isNew()) {
                    this.newChannelIds.add(channel.getServerId());
                }
            }
        }
    }

    private void bindListeners() {
        this.mainLayout.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                // Lower sections and controllers are built 10 ms after the layout reports a draw,
                // so the selected grid is on screen before the rest is inflated. mHandler is
                // assigned below, before onCreate returns and before any draw.
                MenuSettingActivity.this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MenuSettingActivity.this.initChannelBelowGroup();
                        MenuSettingActivity.this.initController();
                        MenuSettingActivity.this.mInited = true;
                    }
                }, 10L);
            }
        });
        this.mHandler = new RenderHandler();
        this.mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current button label decides the direction. transferToEditMode sets the
                // label to the second string in edit mode and to this one outside it, so a match
                // here means "enter edit mode".
                boolean equals = MenuSettingActivity.this.getString(2131755827).equals(MenuSettingActivity.this.mEditBtn.getText());
                BossReporter.trackEvent(MenuSettingActivity.this, equals ? "boss_channel_edit_btn_click" : "boss_channel_editdone_btn_click");
                MenuSettingActivity.this.transferToEditMode(equals);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void initChannelTypeSwitch(View view) {
        List<TabItem> tabItems = new LinkedList<>();
        Resources resources = getResources();
        // The first tab is always present. The second tab is added only when the remote config
        // flag equals exactly 1, so tab index 1 exists only in that case.
        tabItems.add(new TabItem(2131230947, resources.getString(2131755166), false, 0, null));
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableMultipleCityChannels() == 1) {
            tabItems.add(new TabItem(2131230947, resources.getString(2131755165), false, 0, null));
        }
        this.mChannelTypeSwitch = (TabEx) view.findViewById(2131362252);
        this.channelTypeDivider = view.findViewById(2131362253);
        this.mChannelTypeSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.mChannelTypeSwitch.setTextColor(2131230907);
        this.mChannelTypeSwitch.setSwitchList(tabItems);
        this.mChannelTypeSwitch.setVisibility(View.VISIBLE);
        this.channelTypeDivider.setVisibility(View.VISIBLE);
        // Any tab can always be selected.
        this.mChannelTypeSwitch.setOnEnableListener(new TabEx.EnableListener() {
            @Override
            public boolean canSelect() {
                return true;
            }
        });
        this.mChannelTypeSwitch.setOnSelectListener(new TabEx.SelectListener() {
            @Override
            public void onSelected(int index, boolean changed) {
                int moreTextRes;
                // Runs before currentListType changes, so the new ids gathered under the old tab
                // are marked read under the old type.
                MenuSettingActivity.this.clearNewsFlag();
                if (index == 0) {
                    MenuSettingActivity.this.currentListType = ChannelType.CHANNELS_BOTTOM;
                    moreTextRes = 2131755190;
                    // The red dot follows the tab: tab 0 binds holder 13 and unbinds 12, and any
                    // other tab does the reverse. onDestroy unbinds whichever matches the final
                    // tab.
                    RedDotManager.getInstance().unbindViews(12);
                    RedDotManager.getInstance().bindView(13, MenuSettingActivity.this.mRedDot);
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_select_channel_tab");
                    MenuSettingActivity.this.addChannelMoreBottom.setVisibility(View.GONE);
                } else {
                    MenuSettingActivity.this.currentListType = ChannelType.LOCAL_CHANNEL;
                    moreTextRes = 2131755189;
                    RedDotManager.getInstance().unbindViews(13);
                    RedDotManager.getInstance().bindView(12, MenuSettingActivity.this.mRedDot);
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_select_city_tab");
                    // The bottom "more" view is shown for the city tab only when local channels
                    // exist; tab 0 always hides it.
                    if (!ListUtils.isEmpty(ChannelsDatasManager.getInstance().getChannelsOfType(ChannelType.LOCAL_CHANNEL))) {
                        MenuSettingActivity.this.addChannelMoreBottom.setVisibility(View.VISIBLE);
                    }
                }
                MenuSettingActivity.this.mMoreBtn.setText(moreTextRes);
                // Reloads the hot list for the new type and collects its new ids. The empty state
                // is then chosen from the fresh list.
                MenuSettingActivity.this.renderHot(true);
                if (MenuSettingActivity.this.mHotDeselectChannels.isEmpty()) {
                    MenuSettingActivity.this.mEmptyView.setVisibility(View.VISIBLE);
                    MenuSettingActivity.this.mHotDragView.setVisibility(View.GONE);
                } else {
                    MenuSettingActivity.this.mEmptyView.setVisibility(View.GONE);
                    MenuSettingActivity.this.mHotDragView.setVisibility(View.VISIBLE);
                }
                MenuSettingActivity.this.resetDragViewHeight();
            }
        });
    }

    private void refreshRecentChannels() {
        // The manager's deselected channels are copied into this activity's own list, which the
        // drag code indexes until the next refresh.
        List<Channel> deselectedChannels = ChannelsDatasManager.getInstance().getDeselectedChannels();
        this.mRecentChannels.clear();
        this.mRecentChannels.addAll(deselectedChannels);
        // With no recent channels, the header and grid are both hidden and the adapter is left
        // untouched; doDeselectChannel shows them again before animating into them.
        if (this.mRecentChannels.isEmpty()) {
            this.recentGroup.setVisibility(View.GONE);
            this.mRecentDragView.setVisibility(View.GONE);
            return;
        }
        this.recentGroup.setVisibility(View.VISIBLE);
        this.mRecentDragView.setVisibility(View.VISIBLE);
        // Runs the recent render directly once both views are visible.
        this.renderRecentRunnable.run();
    }

    private void initHotSection(View view) {
        this.mHotAdapter = new EditableChannelAdapter(this);
        this.mHotAdapter.setEditMode(this.intelligentState == 1, false);
        this.mHotDragView = (DragDropGridView) view.findViewById(2131361939);
        this.mHotDragView.setCellHorizonMargin(this.cellHorizonMargin);
        this.mHotDragView.setCellVerticalMargin(this.cellVerticalMargin);
        this.mHotDragView.setChildSize(this.itemWidth, this.itemHeight);
        this.mHotDragView.setAdapter(this.mHotAdapter);
        loadHotChannels(true);
        // With nothing to show, the empty view replaces the grid and the adapter is never filled.
        // Only the tab switch shows the grid again.
        if (this.mHotDeselectChannels.isEmpty()) {
            this.mEmptyView.setVisibility(View.VISIBLE);
            this.mHotDragView.setVisibility(View.GONE);
            return;
        }
        this.renderHotRunnable.run();
    }

    private void refreshSelectedChannels() {
        this.mSelectChannels.clear();
        // Clears before copying, so the list always matches the manager's current selection.
        List<Channel> selectChannels = ChannelsDatasManager.getInstance().getSelectChannels();
        this.mSelectChannels.addAll(selectChannels);
    }

    private void initBottomButtons(View view) {
        this.addChannelMoreBottom = view.findViewById(2131361922);
        // Both buttons ignore repeat taps within 1500 ms.
        ThrottledClickListener throttledClickListener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view2) {
                MenuSettingActivity.this.gotoMoreChannel();
            }
        };
        throttledClickListener.setIntervalMs(1500);
        this.addChannelMoreBottom.setOnClickListener(throttledClickListener);
        ThrottledClickListener throttledClickListener2 = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view2) {
                // Confirm does nothing while an animation is running, so a mid-drag change is not
                // cut short.
                if (MenuSettingActivity.this.isAllAniateEnd()) {
                    MenuSettingActivity.this.setResult(-1);
                    MenuSettingActivity.this.quitActivity();
                }
            }
        };
        throttledClickListener2.setIntervalMs(1500);
        this.confirmView.setOnClickListener(throttledClickListener2);
        // Registered only after all three grids exist, so listener renders always find their
        // views. onDestroy removes it.
        ChannelsDatasManager.getInstance().addListener(this.channelListener);
        // The subscription lives until DESTROY. It sends message 3 rather than rendering directly,
        // so the render goes through RenderHandler's delay and animation check.
        EventBus.getInstance().toObservable(NewsChannelNewLoadEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onNewsChannelLoad((NewsChannelNewLoadEvent) o);
            }

            public void onNewsChannelLoad(NewsChannelNewLoadEvent newsChannelNewLoadEvent) {
                Message message = new Message();
                message.what = 3;
                MenuSettingActivity.this.mHandler.sendMessage(message);
            }
        });
    }

    /**
     * With toggle false, the stored state is applied to the views and an exposure report is sent.
     * With toggle true, the state is flipped, handed to the manager, sent to the server and
     * reported as a click.
     */
    public void adjustIntelligentBtn(boolean toggle) {
        int i = ConfigPrefs.getConfigPrefs().getInt("SP_KEY_FOR_INTELLIGENT", -1);
        if (toggle) {
            // Only 1 turns off: an unset pref (-1) or 0 becomes 1, and 1 becomes 0.
            i = i == 1 ? 0 : 1;
            ChannelsDatasManager.getInstance().setIntelligentType(i);
            SignedRequest request = new SignedRequest();
            request.sort = "GET";
            request.setUrl(ApiConfig.newsHost + "g/toggleNotifyPushSwitch");
            request.addUrlParams("channelSwitch", String.valueOf(i));
            // The request runs on the pool with a null callback, so its result is not checked
            // here.
            ThreadPoolHelper.startHttpTask(request, null);
            UserActionReporter.create().setArea("top_channel").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("channel_switch", "")).addParam("state", i).send();
        } else {
            ElementExposureReporter.create().setArea("top_channel").setElementInfo(ElementInfoFactory.buttonElement("channel_switch", "")).addParam("state", i).send();
        }
        this.intelligentState = i;
        this.intelligentBtnImage.setImageResource(this.intelligentState == 1 ? 2131231940 : 2131231941);
        this.intelligentBtnText.setText(this.intelligentState == 1 ? getString(2131755830) : getString(2131755833));
        // The hint text exists only after initChannelBelowGroup, so the first call from
        // initMainViews skips it.
        if (this.intelligentHintText != null) {
            this.intelligentHintText.setText(this.intelligentState == 1 ? getString(2131755830) : getString(2131755191));
        }
        // Turning intelligent mode on also leaves manual edit mode, and the edit button is hidden
        // below.
        if (this.inEditMode && this.intelligentState == 1) {
            transferToEditMode(false);
        }
        this.mEditBtn.setVisibility(this.intelligentState == 1 ? View.GONE : View.VISIBLE);
        // Animation happens only on a user toggle while the selected grid is idle. The same
        // condition is re-checked for each adapter, so all three get the same flag.
        boolean animate = false;
        if (!this.mSelectedDragView.animating && toggle) {
            animate = true;
        }
        this.mSelectedAdapter.setEditMode(this.intelligentState == 1, animate);
        if (this.mRecentAdapter != null) {
            if (!this.mSelectedDragView.animating && toggle) {
                animate = true;
            }
            this.mRecentAdapter.setEditMode(this.intelligentState == 1, animate);
        }
        if (this.mHotAdapter != null) {
            if (!this.mSelectedDragView.animating && toggle) {
                animate = true;
            }
            this.mHotAdapter.setEditMode(this.intelligentState == 1, animate);
        }
    }

    @Override
    protected PageVisitReporter buildExtraInfo(PageVisitReporter pageVisitReporter) {
        // The base report is kept, and area and element info are added only for launches marked by
        // the intent extra.
        PageVisitReporter buildExtraInfo = super.buildExtraInfo(pageVisitReporter);
        if (this.cameFromIntent) {
            buildExtraInfo.setArea("channel_bar").setElementInfo(ElementInfoFactory.buttonElement("", ""));
        }
        return buildExtraInfo;
    }

    public void clearNewsFlag() {
        // Marks the collected ids read under the current type and empties the set, so a second
        // call right after passes an empty set.
        ChannelsDatasManager.getInstance().markChannelsRead(this.currentListType, this.newChannelIds);
        this.newChannelIds.clear();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Key code 4 is always consumed. It quits only when no animation is running; otherwise the
        // press is swallowed.
        if (keyEvent.getKeyCode() == 4) {
            if (isAllAniateEnd()) {
                quitActivity();
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told before and after dispatch, the second time with the dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    public void doDeselectChannel(final Channel channel, final int i) {
        // When the recent list is empty its section is hidden, so it is shown first to give the
        // settle animation a visible target.
        if (this.mRecentChannels.size() == 0) {
            this.recentGroup.setVisibility(View.VISIBLE);
            this.mRecentDragView.setVisibility(View.VISIBLE);
        }
        // Posted to mHandler, so the settle starts after the current gesture callback returns. The
        // channel settles into index 0 of the recent grid.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                MenuSettingActivity.this.mAnimationController.animateSettle(channel, i, 0);
                UserActionReporter.create().setRef(ParamsFactory.createParams100805()).setElementInfo(ElementInfoFactory.channelElement(channel != null ? channel.getServerId() : "", "")).setArea("my_channel").send();
            }
        });
    }

    public void doSelectChannelFromHot(Channel channel) {
        // A size of 1 means the channel being inserted is the last hot channel, so the empty view
        // is shown before the animation starts.
        if (this.mHotDeselectChannels.size() == 1) {
            this.mEmptyView.setVisibility(View.VISIBLE);
            this.mHotDragView.setVisibility(View.GONE);
        }
        // The index is taken before the data changes; the animator uses it as the start cell.
        int indexOf = this.mHotDeselectChannels.indexOf(channel);
        this.mAnimationController.animateInsert(this.mHotDragView, channel, indexOf);
        UserActionReporter.create().setRef(ParamsFactory.createParams100803()).setElementInfo(ElementInfoFactory.channelElement(channel != null ? channel.getServerId() : "", "")).setArea("hot_channel").send();
    }

    public void doSelectChannelFromRecent(Channel channel) {
        // Same as the hot path without the empty-state check, since the recent section is hidden
        // only by refreshRecentChannels.
        int indexOf = this.mRecentChannels.indexOf(channel);
        this.mAnimationController.animateInsert(this.mRecentDragView, channel, indexOf);
        UserActionReporter.create().setRef(ParamsFactory.createParams100803()).setElementInfo(ElementInfoFactory.channelElement(channel != null ? channel.getServerId() : "", "")).setArea("recent_delete").send();
    }

    @Override
    public String getBossPageId() {
        return "16";
    }

    public ViewGroup getDragButton() {
        // A ViewStub can be inflated only once, so the container is cached and later calls return
        // the same view.
        if (this.dragButtonContainer == null) {
            this.dragButtonContainer = (ViewGroup) ((ViewStub) this.mainLayout.findViewById(2131362619)).inflate();
            ViewGroup.LayoutParams layoutParams = this.dragButtonContainer.getLayoutParams();
            // The outer container takes the full cell width and the inner button the width without
            // spacing, matching the grid cells.
            layoutParams.width = MENU_BUTTON__LAYOUT_WIDTH;
            layoutParams.height = getResources().getDimensionPixelSize(2131165504);
            this.dragButtonContainer.setLayoutParams(layoutParams);
            View findViewById = this.dragButtonContainer.findViewById(2131363503);
            ViewGroup.LayoutParams layoutParams2 = findViewById.getLayoutParams();
            layoutParams2.width = MENU_BUTTON_WIDTH;
            findViewById.setLayoutParams(layoutParams2);
        }
        return this.dragButtonContainer;
    }

    public void gotoMoreChannel() {
        clearNewsFlag();
        Intent intent = new Intent(this, ChannelExploreActivity.class);
        // Only the city tab counts as local. Any other type reports the channel event and also
        // refreshes holder 13.
        boolean equals = ChannelType.LOCAL_CHANNEL.equals(this.currentListType);
        RedDotManager.getInstance().refreshHolder(12);
        if (!equals) {
            RedDotManager.getInstance().refreshHolder(13);
        }
        intent.putExtra("default_category", 0);
        // Request code 1; onActivityResult re-renders for any request or result code once mInited
        // is set.
        startActivityForResult(intent, 1);
        BossReporter.trackEvent(AppGlobals.getApplication(), equals ? "boss_city_more_city_click" : "boss_channel_more_channel_click");
    }

    public void initChannelBelowGroup() {
        // The lower layout is inflated into the group first, because the sections below look up
        // their views inside it.
        this.channelBelowGroup = (ViewGroup) this.mainLayout.findViewById(2131362255);
        LayoutInflater.from(this).inflate(2131558699, this.channelBelowGroup);
        this.mRedDot = this.channelBelowGroup.findViewById(2131361923);
        this.mMoreBtn = (TextView) this.channelBelowGroup.findViewById(2131361924);
        this.mEmptyView = this.channelBelowGroup.findViewById(2131363711);
        this.intelligentHintText = (TextView) this.channelBelowGroup.findViewById(2131363511);
        this.intelligentHintText.setText(getString(this.intelligentState == 1 ? 2131755830 : 2131755191));
        RedDotManager.getInstance().bindView(13, this.mRedDot);
        // When isPlus is true, no tab switch is built and mChannelTypeSwitch stays null; the rect
        // provider checks the same condition before touching it.
        if (!DeviceIdentities.isPlus()) {
            initChannelTypeSwitch(this.channelBelowGroup);
        }
        // Recent must load before hot, because loadHotChannels excludes channels in
        // mRecentChannels.
        initRecentSection(this.channelBelowGroup);
        initHotSection(this.channelBelowGroup);
        // Last, because it registers the data listener that renders all three grids.
        initBottomButtons(this.channelBelowGroup);
    }

    public void initController() {
        // Both controllers share one provider, so the dragging code and the animator draw the same
        // floating button.
        ContainerProvider containerProvider = new ContainerProvider() {
            @Override
            public ViewGroup getContainer() {
                return MenuSettingActivity.this.getDragButton();
            }
        };
        this.mDragController = new DragDropController(this.mSelectedDragView, this.mRecentDragView, this.mHotDragView);
        this.mDragController.floatingHost = containerProvider;
        this.mDragController.channelListener = this.dragListener;
        this.mDragController.gridListener = this.dragStateListener;
        // The animator gets only the selected and recent grids; inserts from the hot grid pass
        // that grid explicitly.
        this.mAnimationController = new DragAnimator(this.mSelectedDragView, this.mRecentDragView);
        this.mAnimationController.containerProvider = containerProvider;
        this.mAnimationController.listener = this.animationListener;
        this.mAnimationController.rectProvider = new RectProvider() {
            @Override
            public Rect getSourceRect() {
                if (!DeviceIdentities.isPlus()) {
                    Rect rect = new Rect();
                    (ChannelType.CHANNELS_BOTTOM.equals(MenuSettingActivity.this.currentListType) ? MenuSettingActivity.this.mChannelTypeSwitch.getChildAt(1) : MenuSettingActivity.this.mChannelTypeSwitch.getChildAt(0)).getGlobalVisibleRect(rect);
                    return rect;
                }
                // Without a tab switch, the source and target are both the "more" button's rect.
                return getTargetRect();
            }

            @Override
            public Rect getTargetRect() {
                Rect rect = new Rect();
                MenuSettingActivity.this.mMoreBtn.getGlobalVisibleRect(rect);
                return rect;
            }
        };
    }

    public boolean isAllAniateEnd() {
        // The scroll view's enabled state serves as the animation-idle flag. This class only
        // toggles its interception, never its enabled state.
        return this.mScrollView.isEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Before mInited the lower grids and adapters are absent, so no render is attempted.
        if (this.mInited) {
            renderListView(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.themeSettingsHelper = ActivityStack.getInstance();
        setContentView(2131558570);
        setSlideDirection(5);
        initMainViews();
        // Applied after initMainViews, because mainLayout must already be assigned.
        ImmersiveHelper.applyImmersivePadding(this.mainLayout, this, 2);
        ChannelReporter.reportSettingOpenSuccess();
        Intent intent = getIntent();
        // A missing intent or extra gives false.
        this.cameFromIntent = intent != null && "INTENT_VALUE_FOR_FROM".equals(intent.getStringExtra("INTENT_KEY_FOR_FROM"));
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, then pending delayed renders are cleared from both
        // handlers so none runs after destruction.
        ChannelsDatasManager.getInstance().removeListener(this.channelListener);
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // Unbinds the red-dot holder that matches the last selected tab.
        RedDotManager.getInstance().unbindViews(ChannelType.CHANNELS_BOTTOM.equals(this.currentListType) ? 13 : 12);
        this.mSelectChannels.clear();
        this.mRecentChannels.clear();
        this.allChannels.clear();
        this.mHotDeselectChannels.clear();
        // Lists are cleared after super.onDestroy, and the manager's deselected list is reset, so
        // recent channels do not carry over to the next opening.
        ChannelsDatasManager.getInstance().clearDeselected();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelReporter.postChannelReportEvent(getClass(), 4);
    }

    @Override
    protected void onStart() {
        // The flag is cleared and any deferred render is run before super.onStart, then the render
        // is dropped so it runs only once.
        this.mStopped = false;
        if (this.mPostRunnableOnStart != null) {
            this.mPostRunnableOnStart.run();
            this.mPostRunnableOnStart = null;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Set before super.onStop, so data callbacks from then on defer their renders.
        this.mStopped = true;
        super.onStop();
    }

    @Override
    public void quitActivity() {
        // New ids are marked read before finishing, so they are not shown as new again.
        clearNewsFlag();
        RedDotManager.getInstance().refreshHolder(8);
        setResult(-1);
        finish();
        // mIsFinishFromSlide comes from the base class; a slide-driven finish uses the same
        // animation resource for both enter and exit.
        if (!this.mIsFinishFromSlide) {
            overridePendingTransition(2130772042, 2130772078);
        } else {
            overridePendingTransition(2130772042, 2130772042);
        }
    }

    public void renderHot(boolean collectNewIds) {
        // Reload and render run back to back; callers decide visibility and height afterwards.
        loadHotChannels(collectNewIds);
        this.renderHotRunnable.run();
    }

    public void renderListView(boolean collectNewIds) {
        // Selected, then recent, then hot: the hot filter reads both earlier lists, so this order
        // keeps the three grids disjoint. Heights are reset last.
        renderSelect();
        refreshRecentChannels();
        renderHot(collectNewIds);
        resetDragViewHeight();
    }

    public void renderSelect() {
        refreshSelectedChannels();
        this.renderSelectedRunnable.run();
    }

    public void resetDragViewHeight() {
        // Resets the height to WRAP_CONTENT so the grid measures again after its item count
        // changes. The recent grid is not reset here.
        if (this.mSelectedDragView != null) {
            ViewGroup.LayoutParams layoutParams = this.mSelectedDragView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.mSelectedDragView.setLayoutParams(layoutParams);
            }
        }
        if (this.mHotDragView != null) {
            ViewGroup.LayoutParams layoutParams2 = this.mHotDragView.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.mHotDragView.setLayoutParams(layoutParams2);
            }
        }
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(2130772077, 2130772042);
    }

    public void transferToEditMode(boolean editMode) {
        // A call that matches the current mode does nothing, and entering edit mode is refused
        // while intelligent mode is on; leaving is always allowed.
        if (this.inEditMode != editMode && (!editMode || this.intelligentState != 1)) {
            this.inEditMode = editMode;
            this.mEditBtn.setText(getString(editMode ? 2131755826 : 2131755827));
            // The adapter animates the change only when the selected grid is not already
            // animating.
            this.mSelectedAdapter.setSelectedState(editMode, !this.mSelectedDragView.animating);
        }
    }
}
