/*
 * Shows the user's reading history in a sticky-header, pull-to-refresh list, with
 * ReadHistoryPresenter doing the loading and this fragment acting as its view callback.
 * onCreateView inflates the layout, builds the presenter and adapter, wires the listeners and then
 * asks for the day summaries. The presenter reports back through onLoadSummaryComplete and
 * onLoadItemsComplete, and each footer tap requests another batch of details. Click handlers, the
 * clear flow and the count updaters all read and change the same adapter data list. Clearing runs
 * as an Rx chain that collects keys on the main thread, unmarks them on a pool thread and updates
 * the UI back on the main thread.
 */
package com.tencent.reading.articlehistory.readhistory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.articlehistory.HistoryCallbacks;
import com.tencent.reading.articlehistory.base.BaseHistoryFragment;
import com.tencent.reading.articlehistory.base.HistoryDateAdapter;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryContract;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryDaySum;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryInsertEvent;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.articlehistory.readhistory.c.ReadHistoryPresenter;
import com.tencent.reading.articlehistory.readhistory.view.ReadHistoryListAdapter;
import com.tencent.reading.articlehistory.readhistory.view.StickyListHeadersListView;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kbcontext.feeds.facade.MarkViewInterface;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReadHistoryFragment extends BaseHistoryFragment implements HistoryCallbacks.ClearClickListener, ReadHistoryContract.ReadHistoryCallback, PageSessionListener.PageIdProvider, MarkViewInterface {
    public static String TAG = "ReadHistoryFragment";
    /**
     * Holds both the history records and the flat Item list shown in rows. It is created in
     * initViews, so any method reached before onCreateView would find it null.
     */
    public ReadHistoryListAdapter adapter;
    /**
     * Created lazily on the first ShowAdditionAnimation call and then reused, so only one such
     * view is ever added to rootLayout.
     */
    public TextView animPlus;
    private Animation animPlusAnimation;
    private View rootView;

    /**
     * Told whether clearing should be enabled: true once the list has data, false when the empty
     * state is shown. It may stay null, and notifyStateChanged checks for that.
     */
    private HistoryCallbacks.StateChangedListener clearStateListener;

    private PullToRefreshFrameLayout pullToRefreshLayout;

    private StickyListHeadersListView stickyListView;

    /**
     * Screen position of rootLayout, refreshed on every showPlusAnim call so screen coordinates
     * can be turned into margins inside the layout.
     */
    private int rootLocationX;

    private int rootLocationY;

    /**
     * Built once by initPlusTextView and used only by showPlusAnim.
     */
    public TextView mAnimPlusTextView;

    private Animation plusAnimation;

    /**
     * Distinct dates whose summary headers have been shown. Only its size is used, as the count
     * reported in onDestroy.
     */
    public ArrayList<String> summaryExposeDateList;

    public PullRefreshListView listView;

    private RelativeLayout rootLayout;

    private Handler mainHandler;
    public Context mContext;
    public ReadHistoryPresenter presenter;

    /**
     * Must run after rootLayout is assigned, because it adds the view to it. The null check keeps
     * it from adding a second view if called again.
     */
    private void initPlusTextView() {
        if (this.mAnimPlusTextView == null) {
            this.mAnimPlusTextView = new TextView(this.mContext);
            this.mAnimPlusTextView.setText("+1");
            this.mAnimPlusTextView.setTextColor(Color.parseColor("#ff0000"));
            this.mAnimPlusTextView.setTextSize(18.0f);
            this.mAnimPlusTextView.setVisibility(View.GONE);
            this.plusAnimation = AnimationUtils.loadAnimation(this.mContext, 2130772044);
            this.plusAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the view only if it still exists and is showing, so the hide is
                    // skipped when the view is already gone.
                    if (ReadHistoryFragment.this.mAnimPlusTextView == null || ReadHistoryFragment.this.mAnimPlusTextView.getVisibility() == View.GONE) {
                        return;
                    }
                    ReadHistoryFragment.this.mAnimPlusTextView.setVisibility(View.GONE);
                }
            });
            this.rootLayout.addView(this.mAnimPlusTextView);
        }
    }

    /**
     * The order matters: the presenter must exist before its order provider is handed to the
     * adapter, and the video listener is attached before setAdapter so rows are never bound
     * without it.
     */
    private void initViews() {
        this.presenter = new ReadHistoryPresenter(this, this.mContext, this);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.rootLayout = (RelativeLayout) this.rootView.findViewById(2131363990);
        this.stickyListView = (StickyListHeadersListView) this.rootView.findViewById(2131363991);
        this.stickyListView.setDrawingListUnderStickyHeader(true);
        this.stickyListView.setAreHeadersSticky(true);
        // The pull-to-refresh frame and its list view both come from the sticky list, so listView
        // is the same list the adapter fills.
        this.pullToRefreshLayout = this.stickyListView.pullToRefreshFrameLayout;
        this.pullToRefreshLayout.setHasTopShadow(false);
        this.listView = this.pullToRefreshLayout.getPullToRefreshListView();
        this.pullToRefreshLayout.setListStatus(3);
        this.pullToRefreshLayout.setEmptyTipsText(getString(2131756029));
        // channelId2 is the same channel the exposure callback reports under, which keeps row
        // exposures tied to this list.
        this.adapter = new ReadHistoryListAdapter(this.mContext, this.listView, ReadHistoryPresenter.channelId2, this);
        this.adapter.setShowDislike(false);
        this.adapter.setOrderProvider(this.presenter.getOrderProvider());
        setupVideoPlayListener();
        this.stickyListView.setAdapter(this.adapter);
        initPlusTextView();
        // Created here rather than at declaration, so onDateShown and onDestroy depend on
        // initViews having run first.
        this.summaryExposeDateList = new ArrayList<>();
    }

    /**
     * Video taps open the item at the position the holder passes in. Unlike row taps, they skip
     * the rapid-click check and the header offset.
     */
    private void setupVideoPlayListener() {
        this.adapter.setVideoHolderCallback(new ListVideoHolderView.OnVideoPlayListener() {
            @Override
            public void onVideoClick(VideoPlayHost videoPlayHost, Item item, int pos, int specialPos) {
                if (ReadHistoryFragment.this.presenter != null) {
                    ReadHistoryFragment.this.presenter.openItem(pos, item);
                    BossReporter.trackEvent(ReadHistoryFragment.this.mContext, "read_history_item_click");
                }
            }
        });
    }

    /**
     * Runs after initViews, since every listener here uses adapter, listView or presenter.
     */
    private void setupListeners() {
        this.adapter.setmExposureCallback(new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int position) {
                // Sets the current channel on each exposure before adding the item, so items are
                // recorded under this list even if another channel was active.
                ChannelExposureReporter.getInstance().setCurrentChannel(ReadHistoryPresenter.channelId2);
                ChannelExposureReporter.getInstance().addExposedItem(ReadHistoryPresenter.channelId2, item);
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rapid repeat taps are dropped, but the tap still reaches EventCollector below.
                if (!DeviceUtils2.isRapidClick()) {
                    // List positions include header views. With one header, position 3 becomes
                    // index 2, and a tap on the header gives -1, which the bounds check rejects.
                    int index = position - ReadHistoryFragment.this.listView.getHeaderViewsCount();
                    if (ReadHistoryFragment.this.adapter.getDataList() != null && index >= 0 && index < ReadHistoryFragment.this.adapter.getDataList().size()) {
                        ReadHistoryFragment.this.presenter.openItem(index, ReadHistoryFragment.this.adapter.getDataItem(index));
                        BossReporter.trackEvent(ReadHistoryFragment.this.mContext, "read_history_item_click");
                    }
                }
                EventCollector.getInstance().onItemClick(adapterView, view, position, id);
            }
        });
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                ReadHistoryFragment.this.presenter.loadDetails();
            }
        });
        this.adapter.dateChangeListener = new HistoryDateAdapter.DateChangeListener() {
            @Override
            public void onDateShown(String date) {
                // Keeps the list free of duplicates, so scrolling back and forth over a date
                // counts it once.
                if (!ReadHistoryFragment.this.summaryExposeDateList.contains(date)) {
                    ReadHistoryFragment.this.summaryExposeDateList.add(date);
                }
            }
        };
    }

    // Lets subclasses shift the y coordinate used for the plus animation.
    protected int adjustY(int y) {
        return y;
    }

    /**
     * y is moved up by the status bar height and x is used as given. For example, y = 300 with a
     * 60-pixel status bar gives a top margin of 240.
     */
    @Override
    public void ShowAdditionAnimation(int x, int y) {
        if (this.animPlus == null) {
            this.animPlus = new TextView(this.mContext);
            this.animPlus.setText("+1");
            this.animPlus.setTextColor(Color.parseColor("#ff0000"));
            this.animPlus.setTextSize(18.0f);
            this.animPlus.setVisibility(View.GONE);
            this.rootLayout.addView(this.animPlus);
            this.animPlusAnimation = AnimationUtils.loadAnimation(this.mContext, 2130772044);
            this.animPlusAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ReadHistoryFragment.this.animPlus.setVisibility(View.GONE);
                }
            });
        }
        // New layout params on every call move the existing view to the new spot before the
        // animation restarts.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(x, y - DeviceUtils2.getStatusBarHeight(this.mContext), 0, 0);
        this.animPlus.setLayoutParams(layoutParams);
        this.animPlus.setVisibility(View.VISIBLE);
        this.animPlus.startAnimation(this.animPlusAnimation);
    }

    public void clearListData() {
        this.adapter.clearItems();
    }

    @Override
    public AbstractVoteListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public String getBossPageId() {
        return "26";
    }

    @Override
    public String getDTPageId() {
        return "26";
    }

    /**
     * Copies the incoming map, so the caller's map is left unchanged, and adds status 1 when
     * logged in or 0 otherwise.
     */
    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        Map<String, Object> hashMap = new HashMap<>(map);
        int status = 0;
        if (UserInfoManager.isLoggedIn()) {
            status = 1;
        }
        hashMap.put("status", Integer.valueOf(status));
        return hashMap;
    }

    public Item getItem(int index) {
        ReadHistoryListAdapter readHistoryAdapter = this.adapter;
        // A negative index returns null, while the upper bound is left to getItemAt.
        if (readHistoryAdapter != null && index >= 0) {
            return (Item) readHistoryAdapter.getItemAt(index);
        }
        return null;
    }

    @Override
    public int getItemType(Item item) {
        ReadHistoryListAdapter readHistoryAdapter = this.adapter;
        if (readHistoryAdapter != null) {
            // Falls back to type 0 when there is no adapter.
            return readHistoryAdapter.resolveItemType(readHistoryAdapter.itemViewType, item);
        }
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        ReadHistoryListAdapter readHistoryAdapter = this.adapter;
        if (readHistoryAdapter != null) {
            readHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only shows a confirm dialog. The real clearing starts when the confirm button is pressed,
     * and a missing context skips everything, including the tracking event.
     */
    @Override
    public void onClearClicked() {
        if (this.mContext == null) {
            return;
        }
        final CustomCommonDialog title = new CustomCommonDialog(this.mContext).setTitle("清空阅读历史？")
                .setMessage("一键清空将会删除全部阅读历史记录");
        title.setConfirmButton("一键清空", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Maybe.create(new MaybeOnSubscribe<List<String>>() {
                    @Override
                    public void subscribe(MaybeEmitter<List<String>> emitter) throws Exception {
                        // Builds one key per non-null item using keyFormat. When the list is null
                        // or empty the Maybe completes without a value, so neither the map nor the
                        // subscriber runs and no toast appears.
                        if (ReadHistoryFragment.this.adapter.getDataList() != null && ReadHistoryFragment.this.adapter.getDataList().size() > 0) {
                            ArrayList arrayList = new ArrayList();
                            for (Item item : ReadHistoryFragment.this.adapter.getDataList()) {
                                if (item != null) {
                                    arrayList.add(String.format(ReadHistoryPresenter.keyFormat, item.getId()));
                                }
                            }
                            emitter.onSuccess(arrayList);
                            return;
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(ThreadPoolSchedulers.namedScheduler("read_history_clear")).map(new Function<List<String>, Boolean>() {
                    @Override
                    public Boolean apply(List<String> list) throws Exception {
                        // hasReadHistory is read before unmarking, and that earlier value, not the
                        // result of unmarkRead, decides whether the UI reports success.
                        boolean hasReadHistory = ReadHistoryHelper.hasReadHistory();
                        NewsReadPrefs.unmarkRead(list);
                        return Boolean.valueOf(hasReadHistory);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).compose(ReadHistoryFragment.this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bool) throws Exception {
                        // On true, the records are cleared, the list is redrawn, a success toast
                        // shows and the empty state is set. On false, only the failure toast
                        // appears.
                        if (bool.booleanValue()) {
                            ReadHistoryFragment.this.adapter.clearRecords();
                            ReadHistoryFragment.this.adapter.notifyDataSetChanged();
                            ToastHelper.getInstance().showShort("清空成功");
                            ReadHistoryFragment.this.showEmptyState();
                            return;
                        }
                        ToastHelper.getInstance().showDefault("清空失败");
                    }
                });
                // The dialog is dismissed at once and does not wait for the async clear to finish.
                BossReporter.trackEvent(ReadHistoryFragment.this.mContext, "read_history_clear_dialog_confirm");
                title.dismiss();
                EventCollector.getInstance().onViewClicked(view);
            }
        }).setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BossReporter.trackEvent(ReadHistoryFragment.this.mContext, "read_history_clear_dialog_cancel");
                title.dismiss();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        title.show();
        BossReporter.trackEvent(this.mContext, "read_history_clear_click");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // mContext is set right after inflation and before initComponents, because the views,
        // presenter and adapter are all built with it.
        this.rootView = layoutInflater.inflate(2131558671, viewGroup, false);
        this.mContext = getContext();
        initComponents();
        // loadSummary comes after initComponents so that the summary callback finds a ready
        // adapter.
        this.presenter.loadSummary();
        View view = this.rootView;
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is disposed before the final reports, which use only the date list and the
        // exposure reporter.
        this.presenter.dispose();
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("count", this.summaryExposeDateList.size());
        BossReporter.trackEventWithProperties(this.mContext, "read_history_header_exposure", propertiesSafeWrapper);
        ChannelExposureReporter.getInstance().reportAllExposure("read_history_item_exposure");
    }

    @Override
    public void onItemRead(String id) {
        // Persists the read mark first, then lets the adapter refresh the row for that id.
        NewsReadPrefs.markRead(id);
        this.adapter.onRefreshEvent(id);
    }

    @Override
    public void onLoadItemsComplete(List<ReadHistoryRecord> list) {
        // A null batch is ignored entirely, leaving the footer and list status unchanged.
        if (list == null) {
            return;
        }
        this.adapter.setRecords(list);
        ArrayList arrayList = new ArrayList();
        for (ReadHistoryRecord readHistoryRecord : list) {
            arrayList.add(readHistoryRecord.item);
        }
        // Items are appended to the existing list, so each footer load grows it rather than
        // replacing it.
        this.adapter.addMoreDataList(arrayList);
        this.adapter.notifyDataSetChanged();
        // A non-empty batch sets the footer's second flag to true and an empty batch sets it to
        // false. The other two flags are the same either way.
        if (list.size() > 0) {
            this.listView.setFootViewAddMore(true, true, false);
        } else {
            this.listView.setFootViewAddMore(true, false, false);
        }
        // The status depends on the whole list, not on the batch. For example, if 20 items are
        // already shown and an empty batch arrives, status 0 stays and clearing stays enabled.
        if (this.adapter.getDataList() != null && this.adapter.getDataList().size() > 0) {
            this.pullToRefreshLayout.setListStatus(0);
            notifyStateChanged(true);
            return;
        }
        showEmptyState();
    }

    @Override
    public void onLoadSummaryComplete(List<ReadHistoryDaySum> list) {
        // Summaries go straight to the adapter and are not null-checked here.
        this.adapter.setSummaries(list);
    }

    public void onReadHistoryInsert(ReadHistoryInsertEvent readHistoryInsertEvent) {
        // A null event is ignored. Otherwise the item goes to the position the event carries.
        if (readHistoryInsertEvent == null) {
            return;
        }
        this.adapter.insertItem(readHistoryInsertEvent.historyItem, readHistoryInsertEvent.position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return so rows can reflect read marks or counts changed while the fragment
        // was away.
        ReadHistoryListAdapter readHistoryAdapter = this.adapter;
        if (readHistoryAdapter != null) {
            readHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTextSizeChange() {
        // The title paint is updated first so that the presenter's re-dispatch and the adapter
        // refresh use the new text size.
        ChannelDimens.updateTitlePaint();
        this.presenter.dispatchItems(this.adapter.getDataList());
        this.adapter.refreshTextSize();
    }

    public void setOnClearStateChangedListener(HistoryCallbacks.StateChangedListener clearStateListener) {
        this.clearStateListener = clearStateListener;
    }

    /**
     * Sets status 1 and tells the listener that clearing is no longer possible.
     */
    public void showEmptyState() {
        this.pullToRefreshLayout.setListStatus(1);
        notifyStateChanged(false);
    }

    @Override
    public void showPlusAnim(int x, int y, int i3, int i4, int mode) {
        // Converts screen coordinates into margins inside rootLayout. For example, x = 500,
        // adjusted y = 700 and a root at (0, 200) give margins of 500 and 500.
        int adjustedY = adjustY(y);
        int[] rootLocation = new int[2];
        this.rootLayout.getLocationOnScreen(rootLocation);
        this.rootLocationX = rootLocation[0];
        this.rootLocationY = rootLocation[1];
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(x - this.rootLocationX, adjustedY - this.rootLocationY, 0, 0);
        // Only mode 0 shows the view. Other modes still measure the root position but display
        // nothing.
        if (mode == 0) {
            this.mAnimPlusTextView.setLayoutParams(layoutParams);
            this.mAnimPlusTextView.setVisibility(View.VISIBLE);
            this.mAnimPlusTextView.startAnimation(this.plusAnimation);
        }
    }

    @Override
    public void showPlusScaleAnim(View view) {
        if (view != null) {
            // Loads a fresh animation on each call, and a null view is skipped.
            view.startAnimation(AnimationUtils.loadAnimation(this.mContext, 2130772050));
        }
    }

    @Override
    public void startNextActivity(int position, Item item, Map<String, String> map) {
        // Passes the host activity and its intent so the presenter can open the article.
        this.presenter.openArticle(position, getActivity(), getIntent(), item, map);
    }

    @Override
    public void updateCommentNums(String id, int count) {
        // An empty id returns before the adapter is touched.
        if (StringUtils2.isEmpty(id)) {
            return;
        }
        ReadHistoryListAdapter readHistoryAdapter = this.adapter;
        if (readHistoryAdapter != null) {
            List<Item> dataList = readHistoryAdapter.getDataList();
            if (dataList != null) {
                Iterator<Item> it = dataList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Item next = it.next();
                    // Only the first item with a matching id is updated, and the count is stored
                    // as a string. If nothing matches, the list is still redrawn.
                    if (next != null && id.equals(next.getId())) {
                        next.setNotecount(count + "");
                        break;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLikeCount(String id, int count) {
        // Follows the same pattern as updateCommentNums but sets the like count.
        if (StringUtils2.isEmpty(id)) {
            return;
        }
        ReadHistoryListAdapter readHistoryAdapter = this.adapter;
        if (readHistoryAdapter != null) {
            List<Item> dataList = readHistoryAdapter.getDataList();
            if (dataList != null) {
                Iterator<Item> it = dataList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Item next = it.next();
                    if (next != null && id.equals(next.getId())) {
                        next.setLikeCount(count + "");
                        break;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateWeiboStatus(String id, int status) {
        // Follows the same first-match pattern and writes the int status straight into the item's
        // field.
        if (StringUtils2.isEmpty(id)) {
            return;
        }
        ReadHistoryListAdapter readHistoryAdapter = this.adapter;
        if (readHistoryAdapter != null) {
            List<Item> dataList = readHistoryAdapter.getDataList();
            if (dataList != null) {
                Iterator<Item> it = dataList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Item next = it.next();
                    if (next != null && id.equals(next.getId())) {
                        next.weiboStatus = status;
                        break;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Views must come before listeners, because setupListeners uses the adapter and listView built
     * in initViews.
     */
    private void initComponents() {
        initViews();
        setupListeners();
    }

    private void notifyStateChanged(boolean enableClear) {
        HistoryCallbacks.StateChangedListener clearStateListener = this.clearStateListener;
        // Does nothing when no listener has been set through setOnClearStateChangedListener.
        if (clearStateListener != null) {
            clearStateListener.onStateChanged(enableClear);
        }
    }
}
