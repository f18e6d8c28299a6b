/*
 * Sits between a Listener and a PushHistoryFetcher. The fetcher is created with this presenter as
 * its View2, so a range change becomes a fetch. The result returns here and goes on to the
 * listener, and any error is reduced to onNetError. Item-type lookups, refreshes and channel
 * changes are also passed to the listener.
 */
package com.tencent.reading.articlehistory.pushhistory.presenter;

import com.tencent.reading.articlehistory.base.BaseHistoryPresenter;
import com.tencent.reading.articlehistory.pushhistory.PushHistoryContract;
import com.tencent.reading.articlehistory.pushhistory.PushHistoryFetcher;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryGroup;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryModel;
import com.tencent.reading.model.pojo.Item;

public class PushHistoryPresenter extends BaseHistoryPresenter implements PushHistoryContract.View2<PushHistoryModel, PushHistoryGroup> {
    public static String CHANNEL_ID = "push_history";
    private PushHistoryContract.Fetcher<PushHistoryModel> fetcher;
    private PushHistoryContract.Listener<PushHistoryModel, PushHistoryGroup> listener;

    @Override // com.tencent.reading.articlehistory.base.HistoryItemActions
    public int get(Item item) {
        return this.listener.getItemType(item);
    }

    /**
     * A refresh reaches the listener as a text size change.
     */
    @Override // com.tencent.reading.articlehistory.base.HistoryItemActions
    public void refresh() {
        this.listener.onTextSizeChange();
    }

    @Override // com.tencent.reading.articlehistory.base.BaseHistoryPresenter
    public String getChannelId() {
        return CHANNEL_ID;
    }

    @Override // com.tencent.reading.articlehistory.base.BaseHistoryPresenter
    public boolean isRecordingHistory() {
        return true;
    }

    /**
     * listener and fetcher are assigned before the refresh and channel subscriptions are made, so
     * handlers reached through them find both fields set; the channel subscription's disposable
     * goes into the inherited disposables.
     */
    public PushHistoryPresenter(PushHistoryContract.Listener<PushHistoryModel, PushHistoryGroup> listener) {
        this.listener = listener;
        this.fetcher = new PushHistoryFetcher(this);
        subscribeRefreshEvent();
        this.disposables.add(subscribeChannelEvent());
    }

    @Override // com.tencent.reading.articlehistory.pushhistory.PushHistoryContract.View2
    public void onRangeChanged(int page, int index) {
        this.fetcher.fetch(page, index);
    }

    @Override // com.tencent.reading.articlehistory.pushhistory.PushHistoryContract.View2
    public void onDataLoaded(PushHistoryModel pushHistoryModel, PushHistoryGroup pushHistoryGroup) {
        this.listener.onDataSetChanged(pushHistoryModel, pushHistoryGroup);
    }

    /**
     * The throwable is not passed on; the fetcher has already logged it.
     */
    @Override // com.tencent.reading.articlehistory.pushhistory.PushHistoryContract.View2
    public void onError(Throwable th) {
        this.listener.onNetError();
    }

    /**
     * The base class handles the change first, then the new id is passed to onItemRead, unless no
     * listener was given.
     */
    @Override // com.tencent.reading.articlehistory.base.BaseHistoryPresenter
    protected void onChannelIdChanged(String newId) {
        super.onChannelIdChanged(newId);
        PushHistoryContract.Listener<PushHistoryModel, PushHistoryGroup> listener = this.listener;
        if (listener != null) {
            listener.onItemRead(newId);
        }
    }
}
