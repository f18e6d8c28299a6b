/*
 * Presenter for the tag detail list. It runs two kinds of fetch on the model: fetchLatest through
 * loadInitial for the first load, and fetchTop through refresh, which loadMore calls. A loading
 * flag guarded by lock lets only one fetch run at a time; it is set before subscribing and cleared
 * in doOnTerminate. Work runs on the io scheduler and results arrive on the Android main thread.
 * Each start and finish of a request is logged through VideoReporter with the view's channel id.
 */
package com.tencent.reading.bixin.detail;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.bixin.video.autoplay.VideoReporter;
import com.tencent.reading.bixin.video.presenter.ListPresenter;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TagDetailPresenter extends BaseListPresenter<DetailView, BaseListModel> implements ListPresenter {
    /**
     * Monitor for every read and write of loading.
     */
    private final Object lock = new Object();
    /**
     * True from the start of a fetch until its stream terminates; while it is true, loadInitial
     * and refresh return without doing anything.
     */
    private boolean loading = false;

    public TagDetailPresenter(Context context, DetailView detailView, BaseListModel baseListModel) {
        super(context, detailView, baseListModel);
    }

    @Override
    public void refresh2(String str) {
        // The argument is ignored; an initial load always uses the fetch tag refresh_init.
        loadInitial("refresh_init");
    }

    @Override
    public void loadMore(int i, boolean z, Item item, String str, int i2) {
        // Every argument is ignored; a load-more always goes through refresh with the fetch tag
        // refresh_footer.
        refresh("refresh_footer");
    }

    @Override
    public void onItemClick(Item item) {
        // Removes the first model item whose id equals the clicked item's id. Returning right
        // after remove keeps the for-each loop from continuing over a changed list, which would
        // throw ConcurrentModificationException.
        List<Item> items = getModel().items();
        for (Item item2 : items) {
            if (TextUtils.equals(item2.getId(), item.getId())) {
                items.remove(item2);
                return;
            }
        }
    }

    public boolean isEmpty() {
        // The cast selects the CharSequence overload of StringFormatUtils.isEmpty for the model's
        // getBase() value.
        return StringFormatUtils.isEmpty((CharSequence) getModel().getBase());
    }

    @Override
    public void loadInitial(String str) {
        // A call made while another fetch is running is dropped, not queued.
        if (!isLoading()) {
            VideoReporter.logRequest("getVideoTagNewsList", str, "", this.view.getChannelId());
            // The flag is set before subscribing, so a second call made before the stream starts
            // is also rejected.
            setLoading(true);
            addSubscription(getModel().fetchLatest(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action() {
                @Override
                public void run() throws Exception {
                    TagDetailPresenter.this.setLoading(false);
                }
            }).subscribe(new Consumer<ListResult>() {
                @Override
                public void accept(ListResult listResult) throws Exception {
                    // On success the result's code goes to addAllData first, then load type 0 is
                    // reported as SUCCESS and data-received is signalled. A failed result reports
                    // FAILURE and leaves the data untouched.
                    if (listResult.isSuccess()) {
                        TagDetailPresenter.this.addAllData(listResult.code);
                        TagDetailPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                        TagDetailPresenter.this.notifyDataReceived();
                        return;
                    }
                    TagDetailPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) throws Exception {
                    // A stream error is reported like a failed result: type 0 with FAILURE.
                    TagDetailPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                }
            }));
        }
    }

    @Override
    public void refresh(String str) {
        if (!isLoading()) {
            VideoReporter.logRequest("getVideoTagNewsList", str, "", this.view.getChannelId());
            setLoading(true);
            addSubscription(getModel().fetchTop(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action() {
                @Override
                public void run() throws Exception {
                    TagDetailPresenter.this.setLoading(false);
                }
            }).subscribe(new Consumer<ListResult>() {
                @Override
                public void accept(ListResult listResult) throws Exception {
                    // Unlike loadInitial, nothing is added to the data here. The outcome is
                    // reported as load type 1.
                    if (listResult.isSuccess()) {
                        TagDetailPresenter.this.notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                        TagDetailPresenter.this.notifyDataReceived();
                        return;
                    }
                    TagDetailPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) throws Exception {
                    TagDetailPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
                }
            }));
        }
    }

    @Override
    public void notifyLoadComplete(int i, ApiErrorCode apiErrorCode) {
        super.notifyLoadComplete(i, apiErrorCode);
        // Type 0 logs init_request_finish and any other type logs fetch_more_request_finish. For
        // example, refresh passes 1, which gives fetch_more_request_finish with the error code's
        // message.
        VideoReporter.logRequest("getVideoTagNewsList", i == 0 ? "init_request_finish" : "fetch_more_request_finish", apiErrorCode.getErrorMsg(), this.view.getChannelId());
    }

    @Override
    public void onDestroy() {
        // Only detaches; the loading flag is not reset.
        detach();
    }

    @Override
    public boolean isLoading() {
        boolean z;
        // Reads under the same lock setLoading writes under, so a value set on another thread is
        // seen here.
        synchronized (this.lock) {
            z = this.loading;
        }
        return z;
    }

    private void setLoading(boolean z) {
        synchronized (this.lock) {
            this.loading = z;
        }
    }
}
