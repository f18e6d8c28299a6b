/*
 * Shows the declaim list as a bottom dialog: a pull-to-refresh recycler view fed from the
 * manager's repository items, wrapped into DeclaimItemHolder rows that carry current-item and
 * playing flags. The constructor builds the adapter before the recycler view because
 * initRecyclerView attaches the adapter and scrolls to the current row, and it subscribes to the
 * event bus last. DeclaimListEvent rebuilds the rows after more data loads, and SpeakerEvent
 * re-flags the existing rows in place. Row taps go through clickCallback to
 * DeclaimManager.playItem. The two subscriptions live until dismiss disposes them.
 */
package com.tencent.thinker.bizmodule.declaim.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.utils.DeviceUtilsHelper;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizmodule.declaim.DeclaimAnimationLoader;
import com.tencent.thinker.bizmodule.declaim.DeclaimItemHolder;
import com.tencent.thinker.bizmodule.declaim.DeclaimListController;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.events.DeclaimListEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeakerEvent;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.bizmodule.declaim.report.RecommendListReporter;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import trpc.tkdkb.voice_list.VoiceListOuterClass;

// 文章底部推荐列表弹框
public class RecommendListDialog extends ReportDialog {
    public PullRefreshRecyclerView recyclerView;
    public DeclaimListController dataSource;
    public RecommendAdapter adapter;
    /**
     * Set at the end of initRecyclerView, still inside the constructor, so it is in place before
     * any row view holder is created and captures it.
     */
    public NormalCallBack<VoiceListOuterClass.ListItem> clickCallback;
    public DeclaimManager declaimManager;
    private PullToRefreshRecyclerLayout refreshLayout;
    /**
     * Holds both event-bus subscriptions; it is created only in subscribeEvents, which runs only
     * from the constructor, and is disposed in dismiss.
     */
    private CompositeDisposable compositeDisposable;

    public RecommendListDialog(Context context, DeclaimManager declaimManager) {
        super(context, 2131820749);
        this.declaimManager = declaimManager;
        // dataSource is the manager's repository; its items list is read again on every successful
        // list event, so the rows follow whatever it holds at that moment.
        this.dataSource = declaimManager.declaimRepository;
        //  创建view
        setContentView(2131558604);
        //  创建适配器
        adapter = createAdapter();
        //  创建recyclerView
        initRecyclerView();
        //  订阅事件
        subscribeEvents();
    }

    private RecommendAdapter createAdapter() {
        RecommendAdapter adapter = new RecommendAdapter();
        // The first rows are built from the repository items as they are at construction, each
        // flagged against the manager's current id and playing state.
        adapter.replaceItems(DeclaimItemHolder.wrapAll(dataSource.items, declaimManager.getCurrentId(), declaimManager.isPlaying()));
        return adapter;
    }

    private void subscribeEvents() {
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(EventBus.getInstance().toObservable(DeclaimListEvent.class).subscribe(new Consumer<DeclaimListEvent>() {
            @Override
            public void accept(DeclaimListEvent event) throws Exception {
                // Every list event, success or not, turns loading more back on; the footer's third
                // flag is true only when the load failed.
                recyclerView.setHasMoreData(true);
                recyclerView.setFootViewAddMore(true, true, !event.success);
                if (event.success) {
                    // On success the rows are rebuilt from the whole item list, so the current and
                    // playing flags are recomputed from the manager rather than kept from the old
                    // rows.
                    adapter.setDataList(DeclaimItemHolder.wrapAll(dataSource.items, declaimManager.getCurrentId(), declaimManager.isPlaying()));
                    adapter.notifyDataSetChanged();
                }
            }
        }));
        compositeDisposable.add(EventBus.getInstance().toObservable(SpeakerEvent.class).subscribe(new Consumer<SpeakerEvent>() {
            @Override
            public void accept(SpeakerEvent event) throws Exception {
                List<DeclaimItemHolder> items = adapter.getDataList();
                // While playing, every row whose id equals the event's item id gets both flags and
                // all others lose them. isOnlyReport is the value the view holder passes to
                // updateAnimation as its playing flag.
                if (event.playing) {
                    for (DeclaimItemHolder item : items) {
                        if (item.declaim.declaimItem.getId().equals(event.declaim.declaimItem.getId())) {
                            item.isCurrentItem = true;
                            item.isOnlyReport = true;
                        } else {
                            item.isCurrentItem = false;
                            item.isOnlyReport = false;
                        }
                    }
                } else {
                    // On pause only isOnlyReport is cleared, so the current row keeps its
                    // highlighted title and visible icon while its animation is cancelled.
                    for (DeclaimItemHolder item : items) {
                        item.isOnlyReport = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    // 设置recyclerView
    private void initRecyclerView() {
        // The refresh layout wraps the recycler view; both are kept because sizing and the retry
        // button go through the layout.
        refreshLayout = (PullToRefreshRecyclerLayout) findViewById(2131362437);
        recyclerView = refreshLayout.getPullToRefreshRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAutoLoading(true);
        recyclerView.setAdapter(adapter);
        // Scrolling right after setAdapter opens the dialog with the current row in view;
        // findCurrentIndex gives 0 when nothing matches.
        int index = findCurrentIndex();
        recyclerView.scrollToPosition(index);
        setupListeners();
        adjustLayoutSize();
        clickCallback = new NormalCallBack<VoiceListOuterClass.ListItem>() {
            @Override
            public void onBack(VoiceListOuterClass.ListItem t) {
                // Playback goes through DeclaimManager.getInstance(), not through the
                // declaimManager field.
                play(t);
            }

            public void play(VoiceListOuterClass.ListItem item) {
                DeclaimManager.getInstance().playItem(item);
            }
        };
    }

    //  找到当前在线听的声音index
    private int findCurrentIndex() {
        // Linear search of the adapter rows by id: a current id matching the fourth row returns 3.
        // An empty or null id, or an id not in the list, falls back to 0, the top.
        String id = declaimManager.getCurrentId();
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        List<DeclaimItemHolder> list = adapter.getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).declaim.declaimItem.getId())) {
                return i;
            }
        }
        return 0;
    }

    // 设置dialog大小
    private void adjustLayoutSize() {
        // The params are edited in place: full screen width and half the screen's long side, e.g.
        // a long side of 2400 px gives 1200 px. This runs in the constructor, before the dialog is
        // first laid out.
        ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
        params.width = DeviceUtilsHelper.getScreenWidth();
        Window window = getWindow();
        // getWindow can return null, so the bottom gravity is only set when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        params.height = ScreenUtils.getScreenLongSide() / 2;
    }

    private void setupListeners() {
        // 点击重试
        refreshLayout.setRetryButtonClickedListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 点击时根据网络状态决定动作
                if (NetStatusReceiver.isNetworkConnected()) {
                    // 加载更多
                    dataSource.requestMore();
                } else {
                    ToastHelper.getInstance().showSuccess(getContext().getString(2131755889));
                }
            }
        });
        // 点击加载更多
        recyclerView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener() {
            @Override
            public void onFootClick() {
                // The footer is switched to its loading state before the request; with no network
                // it is set back with the failure flag and a toast is shown.
                recyclerView.setFootViewAddMore(true, true, false);
                // 根据当前网络状态决定下一步动作
                if (NetStatusReceiver.isNetworkConnected()) {
                    dataSource.requestMore();
                } else {
                    recyclerView.setFootViewAddMore(false, true, true);
                    ToastHelper.getInstance().showSuccess(getContext().getString(2131755889));
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll callback, even a one-pixel move, asks the shared recommend list
                // reporter to report.
                RecommendListReporter.getInstance().reportDefault();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The subscriptions are disposed after super.dismiss; since they are only created in the
        // constructor, a dialog shown again after dismiss gets no further list or speaker events.
        compositeDisposable.dispose();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reporting on detach covers the dialog leaving the window by any path.
        RecommendListReporter.getInstance().reportDefault();
    }

    /**
     * Called from onBindContentViewHolder on every bind, not on taps: the row's item is queued in
     * the recommend list reporter without flushing and an exposure is reported. A row bound again,
     * for example after notifyDataSetChanged, is passed in again.
     */
    public void onItemClicked(DeclaimItemHolder item) {
        Item rawItem = item.declaim.getItem();
        RecommendListReporter.getInstance().addItemWithoutFlush(rawItem);
        DeclaimReporter.getInstance().reportItemExpose(rawItem);
    }

    class RecommendAdapter extends HeaderFooterAdapter<ItemViewHolder, DeclaimItemHolder> {
        @Override
        public int getContentItemViewType(int i) {
            // Only one content view type is used; header and footer rows are handled by
            // HeaderFooterAdapter.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558722, parent, false);
            return new ItemViewHolder(view, clickCallback);
        }

        @Override
        public void onBindContentViewHolder(@NonNull ItemViewHolder holder, int position) {
            DeclaimItemHolder item = getDataList().get(position);
            holder.bind(item);
            // Binding doubles as exposure tracking, so each time a row is shown or re-bound its
            // item goes to the reporters.
            onItemClicked(item);
        }
    }

    /**
     * Static, so it cannot reach the dialog; the click callback is handed in through the
     * constructor instead.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Title color for rows other than the current one; colorHighlight marks the current row.
         */
        private static final int colorNormal = Color.parseColor("#1A1A1A");
        private static final int colorHighlight = Color.parseColor("#FF4A2D");

        public LottieAnimationView animationView;
        public TextView titleView;
        public TextView timeView;
        public DeclaimItemHolder listItem;
        /**
         * Set when the row leaves the window and cleared by updateAnimation, so a reattached row
         * re-applies its last bound animation state.
         */
        public boolean needsAnimation;

        private ItemViewHolder(@NonNull View itemView, NormalCallBack<VoiceListOuterClass.ListItem> clickCallback) {
            super(itemView);
            animationView = itemView.findViewById(2131363859);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            // The composition comes from a shared loader and may be null here; updateAnimation
            // then hides the animation view.
            LottieComposition listComposition = DeclaimAnimationLoader.getInstance().listComposition;
            if (listComposition != null) {
                animationView.setComposition(listComposition);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listItem is the row last bound to this holder; the callback gets its raw
                    // list item, which starts playback.
                    clickCallback.onBack(listItem.declaim.declaimItem);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (needsAnimation) {
                        updateAnimation(listItem.isOnlyReport, listItem.isCurrentItem);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    needsAnimation = true;
                }
            });
        }

        public void bind(DeclaimItemHolder item) {
            this.listItem = item;
            titleView.setText(item.declaim.declaimItem.getTitle());
            timeView.setText(item.durationText);
            // Only the title color marks the current row; the animation depends on the playing
            // flag as well.
            titleView.setTextColor(item.isCurrentItem ? colorHighlight : colorNormal);
            updateAnimation(item.isOnlyReport, item.isCurrentItem);
        }

        /**
         * Three outcomes when a composition exists: not the current row hides and cancels; current
         * and playing shows and plays; current but paused stays visible with the animation
         * cancelled. Without a composition the view is hidden and needsAnimation stays as it was,
         * so a reattached row tries again.
         */
        public void updateAnimation(boolean isPlaying, boolean isCurrentItem) {
            if (DeclaimAnimationLoader.getInstance().listComposition == null) {
                animationView.setVisibility(View.GONE);
                return;
            }
            this.needsAnimation = false;
            if (isCurrentItem) {
                animationView.setVisibility(View.VISIBLE);
                if (isPlaying) {
                    animationView.playAnimation();
                    return;
                }
            } else {
                animationView.setVisibility(View.GONE);
            }
            animationView.cancelAnimation();

        }
    }
}
