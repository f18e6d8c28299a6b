/*
 * Sits between a PushHistoryView and a loader. loadPushHistory delegates to a PushHistoryPresenter
 * built with this presenter as its callback, whose results and failures come back through
 * onDataLoaded and onError and are handed to the view. The constructor subscribes to refresh and
 * item events from the base class and adds the item subscription to disposables. Read-id events
 * reach the view through onIdEvent, the only forwarding method that checks pushView for null.
 */
package com.tencent.reading.articlehistory.pushhistory.presenter;

import com.tencent.reading.articlehistory.base.BaseChannelListPresenter;
import com.tencent.reading.articlehistory.pushhistory.PushHistoryContract;
import com.tencent.reading.articlehistory.pushhistory.PushHistoryPresenter;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryGroup;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryModel;
import com.tencent.reading.model.pojo.Item;

public class PushHistoryListPresenter extends BaseChannelListPresenter implements
        PushHistoryContract.Presenter<PushHistoryModel, PushHistoryGroup> {

    /**
     * Returned by getChannelId; it matches the server id the adapter gives its channel.
     */
    public static String pushChannelId = "push_history";
    private PushHistoryContract.Loader<PushHistoryModel> loader;
    private PushHistoryContract.PushHistoryView<PushHistoryModel, PushHistoryGroup> pushView;

    public PushHistoryListPresenter(PushHistoryContract.PushHistoryView<PushHistoryModel, PushHistoryGroup> view) {
        super();
        this.pushView = view;
        this.loader = new PushHistoryPresenter(this);

        subscribeRefreshEvents();
        disposables.add(subscribeItemEvents());
    }

    @Override
    public int get(Item item) {
        return pushView.getItemType(item);
    }

    @Override
    public String getChannelId() {
        return pushChannelId;
    }

    @Override
    public void loadPushHistory(int pageSize, int pageIndex) {
        loader.loadPushHistory(pageSize, pageIndex);
    }

    @Override
    public void onDataLoaded(PushHistoryModel pushHistoryModel, PushHistoryGroup data) {
        pushView.onDataSetChanged(pushHistoryModel, data);
    }

    @Override
    protected void onIdEvent(String id) {
        super.onIdEvent(id);
        if (pushView != null) {
            pushView.onItemRead(id);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        pushView.onNetError();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public void onTextSizeChange() {
        pushView.onTextSizeChange();
    }
}
