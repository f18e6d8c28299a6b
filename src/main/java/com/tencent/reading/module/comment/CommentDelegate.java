/*
 * Builds a comment page presenter, starts its first load and attaches its recycler view to a
 * detail root view. setup must run before the other methods, because it creates the controller
 * that they all use; onShow and releaseController skip their work while it is still null. The
 * subscription made in bindLifecycle waits for a DataLoadedEvent from the bus, then asks the
 * controller to retry pending data, and it ends when the hosting activity is destroyed. Subclasses
 * swap the presenter through createController and can replace the event wiring and the exposure
 * report.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class CommentDelegate implements CommentPagePresenter.RetryListener {
    protected Context context;
    protected EventBus rxBus;
    protected CommentPagePresenter controller;
    private DetailRootView rootView;
    protected Observable eventObservable;
    private Item item;
    private Comment comment;
    private boolean inDetailPage;


    public CommentDelegate(Context context, Comment comment, EventBus rxBus, DetailRootView rootView, boolean inDetailPage) {
        this.context = context;
        this.inDetailPage = inDetailPage;
        this.rxBus = rxBus;
        this.comment = comment;
        this.rootView = rootView;
        // Built once here and capped by take(1), so each subscription made by bindLifecycle reacts
        // to at most one DataLoadedEvent.
        eventObservable = rxBus.toObservableSticky(CommentPagePresenter.DataLoadedEvent.class).take(1);
    }

    public void setup(Item item, String channelId, View.OnClickListener listener) {
        this.item = item;
        // Order matters: the presenter is created, initialised and given the item before the page
        // is shown, the event subscription is placed before loadMoreComments starts the load, and
        // the view is added to rootView only once it exists.
        controller = createController();
        controller.initialize(inDetailPage);
        controller.loadItem(item, channelId);
        controller.onPageShow();
        bindLifecycle();
        controller.loadMoreComments();
        controller.getCommentRecyclerView().showEmptyState();
        controller.setRetryCallback(this);
        controller.setClickListener(listener);
        addViewToContainer();
    }

    protected CommentPagePresenter createController() {
        // Default presenter is a CommentDetailController built with fromType 4 and a null third
        // argument; subclasses override this to supply their own.
        return new CommentDetailController(context, comment, null, rxBus, 4, inDetailPage);
    }

    private void addViewToContainer() {
        // Fills the root view with the presenter's recycler view, using MATCH_PARENT in both
        // directions.
        CommentRecyclerView view = controller.getCommentRecyclerView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(view, params);
    }

    @Override
    public void retryData() {
        // Called by the presenter through RetryListener; it subscribes again only when
        // checkAndLoadMore returns true, because the earlier take(1) subscription may already be
        // used up.
        if (controller.checkAndLoadMore()) {
            bindLifecycle();
        }
    }

    protected void bindLifecycle() {
        // context must be a LifeCycleBaseFragmentActivity, or the cast throws ClassCastException;
        // the subscription is disposed on the activity's DESTROY event.
        eventObservable.compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                controller.retryPendingData();
            }
        });
    }

    public void onShow() {
        if (controller != null) {
            // The exposure report is sent before onRetry is called.
            reportExposure();
            controller.onRetry();
        }
    }

    protected void reportExposure() {
        // No report is sent when the presenter returns no tracker.
        CommentListController2.CommentExposeTracker commentExposeTracker = controller.getCommentViewState();
        if (commentExposeTracker != null) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            for (Map.Entry<String, Integer> entry : commentExposeTracker.getExposeMap().entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
            // Every expose-map entry is copied first, then newsId and articleType are added, and
            // both fall back to empty strings when no item was set.
            properties.put("newsId", (item != null) ? item.getId() : "");
            properties.put("articleType", (item != null) ? item.getArticletype() : "");
            BossReporter.trackCustomEventWithProps(context, "boss_comment_detaillist_one_exposure", properties);
        }

    }

    public void releaseController() {
        if (controller != null) {
            // Only calls refreshCommentView on the presenter; the presenter reference is kept.
            controller.refreshCommentView();
        }
    }
}
