/*
 * Runs model loads on io threads and hands each emitted result to the view on the main thread.
 * refresh, loadMore and loadPrevious use fetchLatest, fetchMore and fetchTop. A failure is turned
 * into an unsuccessful SpecialListResult whose page (0, 2 or 1) tells the view which load failed.
 * A lock-guarded loading flag allows only one loadPrevious at a time. The two update methods edit
 * items inside the model's shared report in place, so getModel() must be a SpecialListModel or the
 * cast throws.
 */
package com.tencent.reading.rss.special2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.subscription.presenter.ListPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 专题列表presenter实体
 */
public class SpecialListPresenter extends BaseListPresenter<SpecialListView, BaseListModel> implements ListPresenter<SpecialListView> {
    /**
     * Only loadPrevious checks and sets this flag; refresh and loadMore run regardless.
     */
    protected boolean loading;
    protected final Object lock = new Object();

    public SpecialListPresenter(Context ctx, SpecialListView view, BaseListModel model) {
        super(ctx, view, model);
    }

    /**
     * The cast requires every result reaching here to be a SpecialListResult.
     */
    protected void deliverResult(ListResult result) {
        view.onLoadComplete((SpecialListResult) result);
    }

    @Override
    public void refresh(String cursor) {
        // Each emission is delivered, so with network available a refresh can reach the view
        // twice, once from the cache and once from the network.
        addSubscription(getModel().fetchLatest(cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpecialListResult>() {
                    @Override
                    public void accept(SpecialListResult result) throws Exception {
                        deliverResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // A failure becomes an unsuccessful result with page 0, so the view
                        // treats it like a failed refresh.
                        SpecialListResult result = new SpecialListResult(false, error.toString(), null);
                        result.page = 0;
                        deliverResult(result);
                    }
                }));
    }

    protected void setLoading(boolean loading) {
        synchronized (lock) {
            this.loading = loading;
        }
    }

    public boolean isLoading() {
        synchronized (lock) {
            return loading;
        }
    }

    /**
     * Acts only when both extras are present, the flag is not "-1" and the id is not "". It
     * searches the groups in order and updates only the first item whose id matches, then calls
     * reload() when the model is Reloadable, and returns true. No match returns false and triggers
     * no reload.
     */
    public boolean updateRoseLiveStatus(Intent intent) {
        if (intent == null) {
            return false;
        }
        String roseLiveFlag = intent.getStringExtra("rose_live_flag");
        String liveItemId = intent.getStringExtra("rose_live_item_id");
        if (roseLiveFlag != null && liveItemId != null && !"-1".equals(roseLiveFlag) && !"".equals(liveItemId)) {
            SpecialReport report = ((SpecialListModel) getModel()).report;
            if (report != null && report.getIdlist() != null) {
                for (int i = 0, icount = report.getIdlist().length; i < icount; i++) {
                    com.tencent.reading.model.pojo.Item[] tmpArrays = ((IdsAndItems[]) report.getIdlist())[i].getNewslist();
                    if (tmpArrays != null && tmpArrays.length > 0) {
                        for (int j = 0; j < tmpArrays.length; j++) {
                            if (tmpArrays[j] != null && tmpArrays[j].getId() != null && liveItemId.equals(tmpArrays[j].getId())) {
                                report.getIdlist()[i].getNewslist()[j].setRoseLiveStatus(roseLiveFlag);
                                BaseListModel model = getModel();
                                if (model instanceof Reloadable) {
                                    ((Reloadable) model).reload();
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The action must be "refresh.comment.number.action". A missing id extra gives "" and a
     * missing count gives 0, and a blank id or a count of 0 or less returns false. In each group,
     * the first matching item whose notecount differs gets both commentNum and notecount set.
     * Because break leaves only the inner loop, the same id in several groups is updated in each
     * group. An item whose notecount is already "5" with a count of 5 stays as it is. No reload is
     * called; the caller acts on the returned flag.
     */
    public boolean updateCommentCount(CommentRefreshEvent event) {
        if (event == null) {
            return false;
        }
        Intent intent = event.intent;
        String action = event.action;
        if (intent == null || !"refresh.comment.number.action".equals(action)) {
            return false;
        }

        String itemId = "";
        if (intent.hasExtra("refresh_comment_item_id")) {
            itemId = intent.getStringExtra("refresh_comment_item_id");
        }

        int newCommentNum = 0;
        if (intent.hasExtra("refresh_comment_number")) {
            newCommentNum = intent.getIntExtra("refresh_comment_number", 0);
        }

        if (itemId.trim().equals("") || newCommentNum <= 0) {
            return false;
        }
        boolean changed = false;

        SpecialReport report = ((SpecialListModel) getModel()).report;

        if (report != null && report.getIdlist() != null) {
            for (IdsAndItems idsAndItems : report.getIdlist()) {
                com.tencent.reading.model.pojo.Item[] tmpArrays = idsAndItems.getNewslist();
                if (tmpArrays == null || tmpArrays.length <= 0) {
                    continue;
                }
                for (int j = 0; j < tmpArrays.length; j++) {
                    if (tmpArrays[j] != null && tmpArrays[j].getId() != null && itemId.equals(tmpArrays[j].getId())
                            && !TextUtils.equals(tmpArrays[j].getNotecount(), String.valueOf(newCommentNum))) {
                        tmpArrays[j].setCommentNum(String.valueOf(newCommentNum));
                        tmpArrays[j].setNotecount(String.valueOf(newCommentNum));
                        changed = true;
                        break;
                    }
                }
            }
        }
        return changed;
    }

    @Override
    public void loadMore(String cursor) {
        // Each failure here is reported with page 2 and an empty item list. Empty streams from an
        // unknown cursor deliver nothing.
        addSubscription(getModel().fetchMore(cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpecialListResult>() {
                    @Override
                    public void accept(SpecialListResult result) throws Exception {
                        deliverResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        SpecialListResult result = new SpecialListResult(false, error.toString(), null);
                        // page 2 marks this as a failed load-more, matching
                        // SpecialListNetModel.fetchMore.
                        result.page = 2;
                        deliverResult(result);
                    }
                }));
    }

    @Override
    public void loadPrevious(String cursor) {
        // A second call while a fetchTop is still running returns without subscribing, so that
        // request is dropped, not queued.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // fetchTop may emit twice, cache first and then the fetch of failed ids. Each emission is
        // delivered.
        addSubscription(getModel().fetchTop(cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        setLoading(false);
                    }
                })
                .subscribe(new Consumer<SpecialListResult>() {
                    @Override
                    public void accept(SpecialListResult result) throws Exception {
                        deliverResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        SpecialListResult result = new SpecialListResult(false, error.toString(), null);
                        // Page 1 is the same tag that SpecialListNetModel.toResult gives id-based
                        // fetches.
                        result.page = 1;
                        deliverResult(result);
                    }
                }));
    }
}
