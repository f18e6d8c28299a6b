/*
 * Connects BixinSubFragment to a lazily created BixinSubModel. Each of refresh, loadMore and
 * loadPrevious runs a model fetch on the io scheduler, delivers the result on the main thread
 * bound to the fragment until detach, then reports completion and pushes the model's rows to the
 * view. refresh uses fetchTop, loadMore uses fetchLatest and loadPrevious uses fetchMore, with
 * load codes 0, 2 and 1. Each call also logs an element event whose area depends on the type the
 * model holds when the call is made.
 */
package com.tencent.reading.bixin.presenter;

import android.content.Context;

import com.tencent.reading.bixin.BixinSubFragment;
import com.tencent.reading.bixin.model.BixinSubItem;
import com.tencent.reading.bixin.model.BixinSubModel;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BaseListPresenter;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BixinSubPresenter extends BaseListPresenter<BixinSubFragment> {
    private BixinSubModel model;

    public BixinSubPresenter(Context context, BixinSubFragment fragment) {
        super(context, fragment);
    }

    protected BixinSubModel getModel() {
        // Created on first use; isFollowed and isMayLike read the field directly and report false
        // until then.
        if (this.model == null) {
            this.model = (BixinSubModel) createModel();
        }
        return this.model;
    }

    /**
     * The rows are the model's: the list shown, its filters and its empty check all read them.
     */
    @Override
    public List getDataList() {
        return getModel().getItems();
    }

    @Override
    public void notifyDataReceived() {
        // Skipped when no view is attached.
        if (this.view != null) {
            this.view.onDataReceived(getDataList());
        }
    }

    private void reportAction(String eventId) {
        String areaName;
        // May-like mode logs under its own area; every other type, including an empty one, counts
        // as followed.
        if (isMayLike()) {
            areaName = "list_article_maylike";
        } else {
            areaName = "list_followed";
        }
        ListReporter.reportElementEvent(eventId, areaName, null);
    }

    /**
     * Can be overridden to supply another model. getModel casts the result of createModel, so an
     * override of createModel must still return a BixinSubModel.
     */
    protected BixinSubModel createSubModel() {
        return new BixinSubModel();
    }

    protected BaseListModel createModel() {
        return createSubModel();
    }

    public List<Item> getNewsItems() {
        ArrayList<Item> arrayList = new ArrayList<>();
        // Collects, in order, the Item held by each BixinSubItem that getItemsOfType returns.
        Iterator it = getItemsOfType(BixinSubItem.class).iterator();
        while (it.hasNext()) {
            arrayList.add(((BixinSubItem) it.next()).item);
        }
        return arrayList;
    }

    @Override
    public void refresh(String eventId) {
        // The view is cast to BixinSubFragment for its lifecycle provider, so a view must be
        // attached when a load starts.
        getModel().fetchTop(eventId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((BixinSubFragment) this.view).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                BixinSubPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
            }

            @Override
            public void onNext(Object value) {
                handleResult((ListResult) value);
            }

            public void handleResult(ListResult listResult) {
                super.onNext(listResult);
                if (listResult.success) {
                    // offset comes from toRefreshResult and holds the number of rows just loaded.
                    BixinSubPresenter.this.offset = listResult.offset;
                    BixinSubPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                    BixinSubPresenter.this.notifyDataReceived();
                    return;
                }
                BixinSubPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
            }
        });
        // Runs right after subscribing, before the response arrives, so the area reflects the type
        // held before this load.
        reportAction(eventId);
    }

    public boolean isFollowed() {
        BixinSubModel subModel = this.model;
        if (subModel != null) {
            return subModel.isFollowed();
        }
        return false;
    }

    @Override
    public void loadMore(String eventId) {
        getModel().fetchLatest(eventId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((BixinSubFragment) this.view).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                BixinSubPresenter.this.notifyLoadComplete(2, ApiErrorCode.FAILURE);
            }

            @Override
            public void onNext(Object value) {
                handleResult((ListResult) value);
            }

            public void handleResult(ListResult listResult) {
                super.onNext(listResult);
                if (listResult.success) {
                    // Here offset is the count of items not seen before, from toResult.
                    BixinSubPresenter.this.offset = listResult.offset;
                    BixinSubPresenter.this.notifyLoadComplete(2, ApiErrorCode.SUCCESS);
                    BixinSubPresenter.this.notifyDataReceived();
                    return;
                }
                BixinSubPresenter.this.notifyLoadComplete(2, ApiErrorCode.FAILURE);
            }
        });
        reportAction(eventId);
    }

    public boolean isMayLike() {
        BixinSubModel subModel = this.model;
        if (subModel != null) {
            return subModel.isMayLike();
        }
        return false;
    }

    @Override
    public void loadPrevious(String eventId) {
        getModel().fetchMore(eventId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((BixinSubFragment) this.view).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                BixinSubPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
            }

            @Override
            public void onNext(Object value) {
                handleResult((ListResult) value);
            }

            public void handleResult(ListResult listResult) {
                super.onNext(listResult);
                // Unlike the other two loads, no offset is copied here.
                if (listResult.success) {
                    BixinSubPresenter.this.notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                    BixinSubPresenter.this.notifyDataReceived();
                    return;
                }
                BixinSubPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
            }
        });
        reportAction(eventId);
    }
}
