/*
 * Builds a comment list presenter, puts its list view in a detail root view, and retries pending
 * loads when a comment update event arrives. setData must run first: it makes the presenter
 * through the overridable createPresenter, starts loading, subscribes for an update, and adds the
 * list view to the root view. retryData and reportExposure use the presenter without a null check,
 * while clearComments, pausePresenter and release skip when there is none. The holder registers
 * itself as the presenter's retry callback, so a retry that starts another load subscribes again.
 * On release it first reports the exposure counts the list collected, then releases the presenter.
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

import java.util.Iterator;
import java.util.Map;

public class CommentDetailPresenterHolder implements CommentPresenter.RetryCallback {
    protected Context context;
    protected EventBus eventBus;
    /**
     * take(1) applies per subscription, so each listenForUpdate call receives at most one update
     * event and then completes.
     */
    protected Observable observable;
    protected CommentPresenter presenter;

    private Item item;

    private Comment comment;

    private DetailRootView rootView;

    /**
     * The same flag goes both to the presenter's constructor and to initialize.
     */
    private boolean presenterFlag;

    public CommentDetailPresenterHolder(Context context, Comment comment, EventBus eventBus, DetailRootView detailRootView, boolean presenterFlag) {
        this.context = context;
        this.presenterFlag = presenterFlag;
        this.eventBus = eventBus;
        this.comment = comment;
        this.rootView = detailRootView;
        // Building the stream here means it exists before setData, but nothing is subscribed until
        // listenForUpdate runs.
        this.observable = eventBus.toObservable(CommentPresenter.CommentUpdateEvent.class).take(1);
    }

    private void attachCommentView() {
        CommentRecyclerView commentView = this.presenter.getCommentView();
        // The comment list fills the root view.
        this.rootView.addView(commentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void retryData() {
        // It subscribes again only when tryLoadMore reports a load was started, so each started
        // retry gets its own one-shot wait for an update.
        if (this.presenter.tryLoadMore()) {
            listenForUpdate();
        }
    }

    /**
     * Subclasses override this to supply another presenter; the item is not passed here but set
     * afterwards in setData.
     */
    protected CommentPresenter createPresenter() {
        return new CommentDetailPresenter(this.context, this.comment, null, this.eventBus, 4, this.presenterFlag);
    }

    // Waits for the first update event until the activity is destroyed, then retries the pending load.
    protected void listenForUpdate() {
        // The cast requires the context to be a LifeCycleBaseFragmentActivity, otherwise this
        // throws ClassCastException; bindUntilEvent drops the subscription on DESTROY, so no retry
        // reaches a presenter after the activity is gone.
        this.observable.compose(((LifeCycleBaseFragmentActivity) this.context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                CommentDetailPresenterHolder.this.presenter.retryPending();
            }
        });
    }

    /**
     * Each call builds a new presenter and adds its list view to the root view; the first list
     * view stays where it is.
     */
    public void setData(Item item, String source, View.OnClickListener onClickListener) {
        this.item = item;
        this.presenter = createPresenter();
        this.presenter.initialize(this.presenterFlag);
        this.presenter.setItem(item, source);
        this.presenter.reloadComments();
        listenForUpdate();
        this.presenter.requestRefresh();
        this.presenter.getCommentView().showLoading();
        // The callback is registered after the first refresh request, so retries from then on come
        // back through retryData.
        this.presenter.setRetryCallback(this);
        this.presenter.clickListener = onClickListener;
        attachCommentView();
    }

    public void clearComments() {
        CommentPresenter commentPresenter = this.presenter;
        if (commentPresenter != null) {
            commentPresenter.clearCommentList();
        }
    }

    // Its callers run it from onResume: the comment page is told the host came back.
    public void pausePresenter() {
        if (this.presenter != null) {
            this.presenter.notifyResumed();
        }
    }

    public void release() {
        if (this.presenter != null) {
            // Exposure is reported before release because reportExposure reads the tracker from
            // the presenter's list.
            reportExposure();
            this.presenter.release();
        }
    }

    protected void reportExposure() {
        CommentListController.CommentExposeTracker commentViewHolder = this.presenter.getCommentViewHolder();
        // Without a tracker nothing is reported at all.
        if (commentViewHolder != null) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            // Every collected exposure count is copied under its own key before the article fields
            // are added.
            Iterator<Map.Entry<String, Integer>> it = commentViewHolder.exposeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> next = it.next();
                propertiesSafeWrapper.put(next.getKey(), next.getValue());
            }
            Item item = this.item;
            String id = "";
            // With no item, both newsId and articleType are sent as empty strings.
            propertiesSafeWrapper.put("newsId", item != null ? item.getId() : "");
            Item item2 = this.item;
            if (item2 != null) {
                id = item2.getArticletype();
            }
            propertiesSafeWrapper.put("articleType", id);
            BossReporter.report(this.context, "boss_comment_detaillist_one_exposure", propertiesSafeWrapper);
        }
    }
}
