/*
 * Loads a special report list through the model on the IO scheduler and hands each result to the
 * view on the main thread. It also patches items held in the model's cached report when a
 * live-status intent or a comment-count event arrives. The three loaders share deliverResult, and
 * a failure becomes a failed SpecialListResult carrying the error text and a page tag: 0 for
 * initial, 1 for refresh, 2 for more. Only refresh is guarded by the loading flag, which it sets
 * before subscribing and clears on termination. Both patch methods cast the model to
 * SpecialListRepository2 to reach the cached report.
 */
package com.tencent.reading.rss.special2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.event.CommentRefreshEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SpecialReportPresenter extends BaseListPresenter<SpecialListView, BaseListModel> {

    /**
     * Read and written only by refresh through isLoading and setLoading; loadInitial and loadMore
     * neither check nor change it.
     */
    protected boolean loading = false;
    /**
     * Monitor held for every read and write of loading, so the flag can be queried from any
     * thread.
     */
    protected final Object lock = new Object();

    public SpecialReportPresenter(Context context, SpecialListView view, BaseListModel model) {
        super(context, view, model);
    }

    @Override
    public void loadInitial(String serializerKey) {
        // The fetch runs on the IO scheduler and both callbacks run on the main thread, where the
        // view is touched; the subscription is handed to addSubscription.
        addSubscription(getModel().fetchLatest(serializerKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpecialListResult>() {
                    @Override
                    public void accept(SpecialListResult o) throws Exception {
                        deliverResult(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are not rethrown: the view receives a failed result with the
                        // error text, and page tag 0 marks it as the initial load.
                        SpecialListResult result = new SpecialListResult(false, throwable.toString(), null);
                        result.page = 0;
                        deliverResult(result);
                    }
                }));
    }

    @Override
    public void loadMore(String serializerKey) {
        addSubscription(getModel().fetchMore(serializerKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpecialListResult>() {
                    @Override
                    public void accept(SpecialListResult o) throws Exception {
                        deliverResult(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SpecialListResult result = new SpecialListResult(false, throwable.toString(), null);
                        // Page tag 2 marks a failed load-more.
                        result.page = 2;
                        deliverResult(result);
                    }
                }));
    }

    @Override
    public void refresh(String serializerKey) {
        // A refresh requested while one is in flight is dropped without delivering anything.
        if (isLoading()) return;
        setLoading(true);

        addSubscription(getModel().fetchTop(serializerKey)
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
                    public void accept(SpecialListResult o) throws Exception {
                        deliverResult(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SpecialListResult result = new SpecialListResult(false, throwable.toString(), null);
                        // Page tag 1 marks a failed refresh.
                        result.page = 1;
                        deliverResult(result);
                    }
                }));
    }

    protected void deliverResult(ListResult result) {
        // The cast assumes every result produced by this model is a SpecialListResult.
        getView().onLoadComplete((SpecialListResult)result);
    }

    public boolean handleRoseLiveIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String flag = intent.getStringExtra("rose_live_flag");
        String id = intent.getStringExtra("rose_live_item_id");
        // Both extras are required, and a flag of "-1" or an empty id means there is nothing to
        // apply.
        if(flag == null || id == null || "-1".equals(flag) || "".equals(id)) {
            return false;
        }
        SpecialReport report = ((SpecialListRepository2)getModel()).getCachedReport();
        if (report != null && report.getIdlist() != null){
            for (int i = 0, idListLen = report.getIdlist().length; i < idListLen; i++) {
                Item[] itemList = report.getIdlist()[i].getNewslist();
                if(itemList != null && itemList.length > 0){
                    for (int j = 0; j < itemList.length; j++) {
                        Item item = itemList[j];
                        if (item != null && item.getId() != null) {
                            if (id.equals(item.getId())) {
                                // Writes through the report's own array, so the cached item
                                // changes in place; only the first item with a matching id is
                                // updated before returning.
                                report.getIdlist()[i].getNewslist()[j].setRoseLiveStatus(flag);
                                BaseListModel model = getModel();
                                // A model that also implements Refreshable is asked to refresh;
                                // the method returns true whether or not it does.
                                if (model instanceof Refreshable) {
                                    ((Refreshable)model).refresh();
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


    public boolean updateCommentNumber(CommentRefreshEvent event) {
        if (event == null) return false;
        Intent intent = event.intent;
        String action = event.action;
        // Only events that carry an intent and the comment-number action are handled.
        if (intent == null || !"refresh.comment.number.action".equals(action)) {
            return false;
        }
        // Missing extras default to an empty id and a count of 0, which the next check rejects.
        String newsId = intent.hasExtra("refresh_comment_item_id") ? intent.getStringExtra("refresh_comment_item_id") : "";
        int newsCount = intent.hasExtra("refresh_comment_number") ? intent.getIntExtra("refresh_comment_number", 0) : 0;

        // A blank id or a count of zero or less leaves the report unchanged.
        if (newsId.trim().equals("") || newsCount <= 0) {
            return false;
        }

        SpecialReport report = ((SpecialListRepository2) getModel()).getCachedReport();
        boolean modified = false;
        if (report != null && report.getIdlist() != null) {
            for (IdsAndItems info : report.getIdlist()) {
                Item[] itemList = info.getNewslist();
                if (itemList == null || itemList.length <= 0) {
                    continue;
                }
                for (int j = 0; j < itemList.length; j++) {
                    Item item = itemList[j];
                    if (item != null
                            && item.getId() != null
                            && newsId.equals(item.getId())) {
                        // Both comment fields are written only when the stored note count differs;
                        // for example, stored "12" with an event count of 12 changes nothing.
                        if (!TextUtils.equals(item.getNotecount(), String.valueOf(newsCount))) {
                            item.setCommentNum(String.valueOf(newsCount));
                            item.setNotecount(String.valueOf(newsCount));
                            modified = true;
                            // This break ends only the scan of the current group; matching items
                            // in later groups are still checked.
                            break;
                        }
                    }
                }
            }
        }
        // True means at least one cached item changed.
        return modified;
    }

    public boolean isLoading() {
        synchronized (lock) {
            return loading;
        }
    }

    protected void setLoading(boolean loading) {
        synchronized (lock) {
            this.loading = loading;
        }
    }
}
