/*
 * Shows push history in a sticky-header list and pages it 15 items at a time through
 * PushHistoryPresenter. onCreateView binds the views, then runs initViews (list, then
 * notification-permission check), initPresenter (first page request) and bindListeners in that
 * order, because the listeners need the adapter, list and button created before them. Each valid
 * page arrives in onDataSetChanged, which merges it into historyCache, pushes the cache into the
 * adapter and advances mCurPageId. When notifications are off, an "enable push" prompt is shown,
 * either at the top or inside the empty-list layout. Exposure reports made while the fragment is
 * not visible are queued and flushed in reportDtPage.
 */
package com.tencent.reading.articlehistory.pushhistory.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.articlehistory.base.BaseHistoryFragment;
import com.tencent.reading.articlehistory.pushhistory.PushHistoryContract;
import com.tencent.reading.articlehistory.pushhistory.adapter.PushHistoryAdapter;
import com.tencent.reading.articlehistory.pushhistory.presenter.PushHistoryPresenter;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryCache;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryGroup;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryModel;
import com.tencent.reading.articlehistory.readhistory.view.StickyListHeadersListView;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.push.ConnectionStateListener;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 推送历史
 */
public class PushHistoryFragment extends BaseHistoryFragment implements PushHistoryContract.Listener<PushHistoryModel, PushHistoryGroup>, PageSessionListener.PageIdProvider {

    public PushHistoryPresenter mPresenter;
    public PullRefreshListView mListView;
    public PushHistoryAdapter mAdapter;
    public Disposable mSubscription;
    public PullToRefreshFrameLayout mPullToRefreshFrameLayout;
    /**
     * Index of the next page to request; it starts at 0 and grows by one for each valid page
     * received.
     */
    public int mCurPageId;
    /**
     * The prompt view that is showing now, either pushOffLayout or the inflated empty-list view;
     * hiding and height animation act on it.
     */
    public View mCurShowEnablePushView;
    /**
     * Duration in milliseconds of the collapse animation in hideEnablePushBtn.
     */
    private final long animDuration = 150;
    private PushHistoryCache historyCache;
    private StickyListHeadersListView stickyListView;
    private View emptyPushView;
    private View pushOffLayout;
    private View pushOnLayout;
    private TextView openPushButton;
    private View.OnClickListener openPushListener;
    /**
     * Article exposures waiting for the fragment to become visible; created lazily and set back to
     * null after a flush.
     */
    private List<Item> pendingItems;
    /**
     * Set when the open-push exposure was requested while not visible, so it is sent at the next
     * flush.
     */
    private boolean openPushPending;

    /**
     * One listener is created lazily and shared by openPushButton and the button inside the
     * empty-list prompt.
     */
    private View.OnClickListener getOpenPushListener() {
        if (openPushListener == null) {
            openPushListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The push service reports the outcome through two flags, and
                    // onEnablePushClick decides from them whether to hide the prompt or wait for a
                    // lifecycle event.
                    AppManifest.getInstance().queryService(IPushService.class).asyncOpenNotifyPermission(getContext(), new ConnectionStateListener() {
                        @Override
                        public void onStateChanged(boolean includeDisable, boolean openFailed) {
                            onEnablePushClick(includeDisable, openFailed);
                        }
                    });
                    reportClickOpenPush();
                    EventCollector.getInstance().onViewClicked(v);
                }
            };
        }
        return openPushListener;
    }

    /**
     * Synchronized on the fragment, like addPendingItem and reportPendingExposures, so queuing and
     * flushing do not interleave.
     */
    private synchronized List<Item> getPendingItems() {
        if (pendingItems == null) {
            pendingItems = new ArrayList<>();
        }
        return pendingItems;
    }

    @Override
    public void startNextActivity(int position, Item item, Map<String, String> mapData) {
        if (mPresenter != null) {
            mPresenter.openItem(position, getActivity(), getIntent(), item, mapData);
        }
    }

    private void startAnimator(ValueAnimator animator) {
        if (animator == null) return;
        animator.start();
    }

    private synchronized void addPendingItem(Item item) {
        getPendingItems().add(item);
    }

    private void initViews() {
        initListView();
        checkPushSwitch();
    }


    private void initListView() {
        stickyListView.setDrawingListUnderStickyHeader(true);
        stickyListView.setAreHeadersSticky(true);
        // The pull-to-refresh layout and its inner list come from the sticky list view, so
        // setAdapter below feeds the same list that mListView refers to.
        mPullToRefreshFrameLayout = stickyListView.pullToRefreshFrameLayout;
        //顶部阴影设置
        mPullToRefreshFrameLayout.setHasTopShadow(false);
        mPullToRefreshFrameLayout.setListStatus(3);
        mPullToRefreshFrameLayout.setEmptyTipsText(getString(R.string.empty_note));
        mListView = mPullToRefreshFrameLayout.getPullToRefreshListView();
        mAdapter = new PushHistoryAdapter(getContext(), mListView, this);
        mAdapter.setShowDislike(false);
        stickyListView.setAdapter(mAdapter);
    }

    /**
     * The permission query runs on an io thread and the result is applied on the main thread.
     * Disallowed shows the top prompt layouts and allowed hides them; errors are only logged.
     */
    private void checkPushSwitch() {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return AppManifest.getInstance().queryService(IPushService.class).isAllowNotify();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onPushChecked(aBoolean);
                    }

                    private void onPushChecked(Boolean aBoolean) {
                        // Inverted on purpose: the layouts are the "enable push" prompt, so they
                        // are visible only when notifications are not allowed.
                        setPushLayoutVisibleState(!aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onPushCheckError(throwable);
                    }

                    private void onPushCheckError(Throwable throwable) {
                        LogUploader.logError("PushHistory", "check push switch failed", throwable);

                    }
                }
        );


    }

    private void initPresenter() {
        mPresenter = new PushHistoryPresenter(this);
        // First request: page size 15, page index mCurPageId, which is 0 at this point.
        mPresenter.onRangeChanged(15, mCurPageId);
    }
    //绑定事件

    private void bindListeners() {
        mAdapter.setmExposureCallback(new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int i) {
                reportArticleExposure(item);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!DeviceUtils2.isRapidClick()) {
                    // position counts list header views; the range check uses the index into
                    // getDataList, so taps on headers or out-of-range rows open nothing.
                    int pos = position - mListView.getHeaderViewsCount();
                    if (mAdapter.getDataList() != null && pos >= 0 && pos < mAdapter.getDataList().size()) {
                        reportArticleClick(getItemByPosition(position));
                        mPresenter.openItem(position, getActivity(), getIntent(), getItemByPosition(position), null);

                    }

                }
                // The click is passed to the event collector on every tap, including rapid or
                // out-of-range ones.
                EventCollector.getInstance().onItemClick(adapterView, view, position,(long) id);
            }
        });


        mListView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // Load-more asks for page mCurPageId; after two valid pages that is index 2.
                mPresenter.onRangeChanged(15, mCurPageId);
            }
        });

        openPushButton.setOnClickListener(getOpenPushListener());

        mPullToRefreshFrameLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the list back into the same status it had before the first request, then
                // retries the current page.
                mPullToRefreshFrameLayout.setListStatus(3);
                mPresenter.onRangeChanged(15, mCurPageId);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }


    /**
     * Only runs while notifications are not allowed. It hides the top layouts so only one prompt
     * shows, inflates the prompt once and reuses it afterwards, and places it inside the
     * empty-list layout.
     */
    private void showEnablePushView() {
        if (AppManifest.getInstance().queryService(IPushService.class).isAllowNotify())
            return;
        setPushLayoutVisibleState(false);
        if (emptyPushView == null) {
            emptyPushView = LayoutInflater.from(getContext()).inflate(R.layout.enable_push_item, (ViewGroup) (this.getView()), false);
        }
        ViewParent parent = emptyPushView.getParent();
        // A view can have only one parent, so the reused prompt is detached before it is added
        // again.
        if (parent != null)
            ((ViewGroup) parent).removeView(emptyPushView);
        View emptyLayout = mPullToRefreshFrameLayout.getEmptyLayout();
        if (emptyLayout instanceof ViewGroup) {
            ((ViewGroup) emptyLayout).addView(emptyPushView);
        }
        ViewGroup.LayoutParams layoutParams = emptyPushView.getLayoutParams();
        // The rule applies only when the empty layout gave the prompt RelativeLayout params.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW,R.id.head_shad);
        }
        emptyPushView.findViewById(R.id.open_push).setOnClickListener(getOpenPushListener());
        reportOpenPushExposure();
        this.mCurShowEnablePushView = emptyPushView;
    }

    private void reportOpenPushExposure() {
        // While the fragment is hidden, the report is deferred by setting the flag instead of
        // being sent.
        if (!visible) {
            synchronized (this) {
                openPushPending = true;
            }
            return;
        }
        ElementExposureReporter.create().setArea("list_article")
                .setElementInfo(ElementInfoFactory.buttonElement("push_open", ""))
                .send();
    }

    /**
     * Sends the deferred open-push exposure and every queued article exposure. pendingItems is
     * then nulled so that getPendingItems starts a fresh list.
     */
    private synchronized void reportPendingExposures() {
        if (openPushPending) {
            reportOpenPushExposure();
            openPushPending = false;
        }
        if (pendingItems != null && pendingItems.size() > 0) {
            for (Item item : pendingItems) {
                reportArticleExposure(item);
            }
            pendingItems = null;
        }
    }

    /**
     * Called on each animation frame; it does nothing when no prompt is tracked or the view has no
     * layout params.
     */
    public void changeCurPushBtnHeight(int height) {
        if (null == mCurShowEnablePushView) return;
        ViewGroup.LayoutParams params = mCurShowEnablePushView.getLayoutParams();
        if (params != null) {
            params.height = height;
            //view根据给定的参数对自己进行布局
            mCurShowEnablePushView.requestLayout();
        }
    }


    @Override
    public String getBossPageId() {
        return "43";
    }

    @Override
    public String getDTPageId() {
        return "43";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> oldParams) {
        // Copies the incoming params and adds status 1 when logged in, 0 otherwise; oldParams must
        // be non-null for the HashMap copy constructor.
        Map<String, Object> ret = new HashMap<>(oldParams);
        ret.put("status", (UserInfoManager.isLoggedIn() ?  1 : 0));
        return ret;
    }

    public Item getItemByPosition(int position) {
        return (Item) mAdapter.getItemAt(position);
    }

    @Override
    public int getItemType(Item item) {
        // Falls back to type 0 before the adapter exists.
        return (mAdapter != null ? mAdapter.resolveItemType(mAdapter.itemViewType, item) : 0);
    }

    /**
     * With no tracked view or withAnim false, the method just sets the view GONE when there is
     * one. Otherwise it shrinks the view's height to 0 over animDuration, for example from 120 to
     * 0 over 150 ms, and sets it GONE at the end.
     */
    public void hideEnablePushBtn(boolean withAnim) {
        if (null == mCurShowEnablePushView || !withAnim) {
            if (null != mCurShowEnablePushView) {
                mCurShowEnablePushView.setVisibility(View.GONE);
            }
            return;
        }

        ValueAnimator anim = ValueAnimator.ofInt(mCurShowEnablePushView.getHeight(), 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (null != mCurShowEnablePushView) {
                    mCurShowEnablePushView.setVisibility(View.GONE);
                }
            }
        });

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                changeCurPushBtnHeight((Integer) animation.getAnimatedValue());
            }
        });
        anim.setDuration(animDuration);
        startAnimator(anim);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each new view gets a fresh cache, so pages merged into an earlier view are not carried
        // over.
        historyCache = new PushHistoryCache();
        View rootView = layoutInflater.inflate(R.layout.fragment_reading_history_list, viewGroup, false);
        pushOffLayout = rootView.findViewById(R.id.push_dis_layout);
        pushOnLayout = rootView.findViewById(R.id.item_layout);
        openPushButton = rootView.findViewById(R.id.open_push);
        stickyListView = rootView.findViewById(R.id.content_view);
        initViews();
        initPresenter();
        bindListeners();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    public void onDataSetChanged(PushHistoryModel pushHistoryModel, PushHistoryGroup pushHistoryGroup) {
        // An invalid or null model leaves the cache, adapter and page index unchanged but still
        // refreshes the list status. pageAdded tells the footer whether this call added a page;
        // for example, the first valid page moves mCurPageId from 0 to 1.
        boolean pageAdded = false;
        if (pushHistoryModel != null && pushHistoryModel.isValid()) {
            historyCache.addFromModel(pushHistoryModel, pushHistoryGroup);
            mAdapter.updateCache(historyCache);
            mAdapter.notifyDataSetChanged();
            mCurPageId++;
            pageAdded = true;
        }

        // 没有数据
        if (mAdapter.historyCache.isEmpty()) {
            mPullToRefreshFrameLayout.setListStatus(1);
            showEnablePushView();
        } else {
            mPullToRefreshFrameLayout.setListStatus(0);
            mListView.setFootViewAddMore(true, pageAdded, false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is used without a null check, so it relies on onCreateView having run.
        mPresenter.dispose();

        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    public void onEnablePushClick(boolean includeDisable, boolean openFailed) {
        // Enters this branch when includeDisable is true or openFailed is false. Only when
        // openFailed is false and no subscription exists does it start listening for app lifecycle
        // events to recheck the permission. includeDisable false with openFailed true falls to the
        // else branch, which animates the prompt away and shows a success toast.
        if (includeDisable || !openFailed) {
            if (!openFailed && mSubscription == null)
                mSubscription = EventBus.getInstance().toObservable(AppLifecycleEvent.class).subscribe(new Consumer<AppLifecycleEvent>() {
                    @Override
                    public void accept(AppLifecycleEvent appLifecycleEvent) throws Exception {
                        onLifecycleEvent(appLifecycleEvent);
                    }

                    private void onLifecycleEvent(AppLifecycleEvent appLifecycleEvent) {
                        switch (appLifecycleEvent.mEventType) {
                            // Only lifecycle event type 1 triggers the recheck; every other type
                            // is ignored.
                            case 1: {
                                if (AppManifest.getInstance().queryService(IPushService.class).isAllowNotify()) {
                                    //隐藏开启推送按钮
                                    hideEnablePushBtn(false);
                                }
                                // The subscription disposes itself after one such event, and
                                // nulling it lets a later click subscribe again.
                                if (mSubscription != null && !mSubscription.isDisposed()) {
                                    mSubscription.dispose();
                                    mSubscription = null;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLifecycleError(throwable);
                    }

                    private void onLifecycleError(Throwable throwable) {

                    }
                });

        } else {
            hideEnablePushBtn(true);
            ToastHelper.getInstance().showPlainTimed("成功开启推送", 1);
        }
    }


    @Override
    public void onItemRead(String id) {
        // Marks the id as read, then lets the adapter refresh the matching row.
        NewsReadPrefs.markRead(id);
        if (mAdapter != null)
            mAdapter.onRefreshEvent(id);
    }

    @Override
    public void onNetError(){
        // With nothing loaded, the whole list shows status 2; otherwise only the footer switches
        // to its error state and the loaded rows stay.
        if (mAdapter.historyCache.isEmpty()) {
            mPullToRefreshFrameLayout.setListStatus(2);
        } else {
            mListView.setFootViewAddMore(true, true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn on every resume.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Rechecks the permission each time the page is shown, so the top prompt follows the
        // current setting.
        checkPushSwitch();
    }

    @Override
    public void onTextSizeChange() {
        ChannelDimens.updateTitlePaint();
        // Items are reprocessed after the title paint is updated and before the redraw.
        mPresenter.processItems(mAdapter.getDataList());
        mAdapter.refresh();
    }


    @Override
    protected PageVisitReporter decorateReporter(PageVisitReporter reporter) {
        return reporter.setArea("top_bar");
    }

    @Override
    protected void reportDtPage() {
        super.reportDtPage();
        // Queued exposures are flushed right after the page report.
        reportPendingExposures();
    }

    public void reportArticleClick(Item item) {
        if(item == null){
            return;
        }
        UserActionReporter.create()
                .setArea("list_article")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .send();
    }

    public void reportArticleExposure(Item item) {
        // Hidden fragments queue the item instead of reporting it.
        if (!visible) {
            addPendingItem(item);
            return;
        }
        ElementExposureReporter.create().setArea("list_article")
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .send();
    }

    public void reportClickOpenPush() {
        UserActionReporter.create().setArea("list_article")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.buttonElement("push_open", ""))
                .send();
    }

    public void setPushLayoutVisibleState(boolean enaPush) {
        // Does nothing until onCreateView has bound both layouts.
        if(null ==pushOffLayout || null == pushOnLayout){
            return;
        }
        pushOffLayout.setVisibility(enaPush ? View.VISIBLE : View.GONE);
        pushOnLayout.setVisibility(enaPush ? View.VISIBLE : View.GONE);
        // Showing the layouts also reports their exposure and makes pushOffLayout the view that
        // hideEnablePushBtn collapses.
        if(enaPush){
            reportOpenPushExposure();
            mCurShowEnablePushView = pushOffLayout;
        }
    }
}
