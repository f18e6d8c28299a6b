/*
 * Shows a user's weibo items and deletes one after the user confirms. The inner
 * WeiboChannelAdapter gets a click listener that opens showDeleteDialog. Confirming calls
 * deleteWeibo, which sends the delete request on the thread pool and routes its callbacks back to
 * this adapter's own HttpRecvListener methods. On success, the item is found by identity, removed
 * and the list refreshed; EmptyListener is told when nothing is left, and a NewsDeletionEvent is
 * posted on the event bus.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.pubweibo.pojo.DelWeiboRet;
import com.tencent.reading.report.WeiboReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.WeiboChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.provider.SubscribeBarWrapperProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;

public class MediaWeiboAdapter extends ChannelListAdapter implements HttpRecvListener {
    /**
     * Copied into the inner adapter in bindInnerAdapter; the constructor overwrites this default.
     */
    private boolean deletable = true;
    /**
     * Set by the owner and told once a delete leaves the list empty; if it is null, an emptied
     * list just stays empty.
     */
    public EmptyListener emptyListener;
    private ItemClickListener itemClickListener;
    /**
     * Index chosen in the dialog, or -1 when no delete is pending. It is reset after a handled
     * response, but it is never used to choose the item to remove.
     */
    public int pendingDeletePosition;
    /** Item whose delete response is being handled. */
    private Item pendingDeleteItem;

    public interface EmptyListener {
        void onEmpty();
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public MediaWeiboAdapter(Context context, boolean deletable) {
        super(context);
        this.pendingDeletePosition = -1;
        // Passed to the inner adapter, so clicking an item there opens the delete dialog for that
        // row.
        this.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                MediaWeiboAdapter.this.showDeleteDialog(view);
            }
        };
        this.deletable = deletable;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
        // Any transport error shows the same failure toast as an unrecognised server code;
        // pendingDeletePosition is not reset here.
        ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131756193));
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object response) {
        // The response is cast without a check, so it must be a DelWeiboRet.
        DelWeiboRet delWeiboRet = (DelWeiboRet) response;
        // A ret of "0" means success, "-4" shows the server's message, and any other value shows
        // the generic failure toast.
        if ("0".equals(delWeiboRet.getRet())) {
            ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131756194));
            // Removal looks up the current index of the item that this response belongs to.
            int position = (this.dataList == null || this.pendingDeleteItem == null) ? -1 : this.dataList.indexOf(this.pendingDeleteItem);
            // If the call did not come through deleteWeibo, or the item has already left the list,
            // the success toast still shows, but nothing is removed and pendingDeletePosition
            // keeps its value.
            if (position < 0) {
                return;
            }
            // Removing at the looked-up index, not the stored position, keeps the correct item
            // when the list changed while the request was in flight.
            Item item = (Item) this.dataList.remove(position);
            notifyDataSetChanged();
            if (this.dataList.isEmpty() && this.emptyListener != null) {
                this.emptyListener.onEmpty();
            }
            this.pendingDeletePosition = -1;
            NewsDeletionEvent newsDeletionEvent = new NewsDeletionEvent(ReportNavigator.class, 3);
            // The deleted item's id travels in the event's channelId field.
            newsDeletionEvent.channelId = item.getId();
            newsDeletionEvent.deleteFlag = true;
            EventBus.getInstance().post(newsDeletionEvent);
            return;
        }
        if ("-4".equals(delWeiboRet.getRet())) {
            // An empty server message falls back to a local string.
            String msg = StringUtils2.isEmpty(delWeiboRet.getMsg()) ? AppGlobals.getApplication().getResources().getString(2131756192) : delWeiboRet.getMsg();
            ToastHelper.getInstance().showDefault(msg);
        } else {
            ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131756193));
        }
        this.pendingDeletePosition = -1;
    }

    @Override
    protected void bindInnerAdapter() {
        // The base binding runs first so communicator exists. The casts below throw
        // ClassCastException unless communicator is a WeiboChannelAdapter, which is the type
        // createInnerAdapter returns.
        super.bindInnerAdapter();
        ((WeiboChannelAdapter) this.communicator).deletable = this.deletable;
        ((WeiboChannelAdapter) this.communicator).itemClickListener = this.itemClickListener;
    }

    @Override
    protected com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter createInnerAdapter() {
        return new WeiboChannelAdapter();
    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        // Wraps the base provider, so super.initBinderFactory must run first and leave a
        // ChannelBinderProvider in binderFactory.
        this.binderFactory = new SubscribeBarWrapperProvider((ChannelBinderProvider) this.binderFactory);
    }

    /**
     * Maps the clicked row to a dataList index by subtracting the header views: with one header,
     * list position 3 becomes index 2.
     */
    public void showDeleteDialog(final View view) {
        int headerViewsCount;
        // Returns without a dialog when the view or list is missing, or when the index falls
        // outside dataList. getPositionForView returns -1 for a view that is not in the list,
        // which makes the index negative.
        if (view == null || this.listView == null || (headerViewsCount = ((ListView) this.listView).getPositionForView(view) - ((ListView) this.listView).getHeaderViewsCount()) >= this.dataList.size() || headerViewsCount < 0) {
            return;
        }
        final int i = headerViewsCount;
        // The delete report is sent when the dialog opens, before the user confirms.
        WeiboReporter.reportUserCenterDelete(this.context);
        Resources resources = ((ListView) this.listView).getResources();
        CustomCommonDialog customCommonDialog = new CustomCommonDialog(((ListView) this.listView).getContext()).setTitle(resources.getString(2131756347)).setConfirmButton(resources.getString(2131755287), new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // With no network, nothing is sent and pendingDeletePosition stays unchanged.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showSuccess(((ListView) MediaWeiboAdapter.this.listView).getContext().getString(2131756235));
                } else {
                    MediaWeiboAdapter.this.pendingDeletePosition = i;
                    // The item is fetched using the index captured when the dialog opened.
                    Item item = (Item) MediaWeiboAdapter.this.dataList.get(i);
                    MediaWeiboAdapter.this.deleteWeibo(item);
                }
                // The click is reported whether or not a request was sent.
                EventCollector.getInstance().onViewClicked(view2);
            }
        }).setCancelButton(resources.getString(2131755276), new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
            }
        });
        customCommonDialog.show();
        if (customCommonDialog.getWindow() != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall
            // as its content.
            customCommonDialog.getWindow().setLayout(-1, -2);
        }
    }

    /**
     * The anonymous listener forwards each callback to the adapter's own methods. Only the success
     * path sets pendingDeleteItem before the call and clears it afterwards, so onHttpRecvOK can
     * tell which item the response belongs to.
     */
    public void deleteWeibo(final Item item) {
        NewsRequestBuilder.getInstance();
        ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.buildDelWeibo(item.getId()), new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {
                MediaWeiboAdapter.this.onHttpRecvCancelled(signedRequest);
            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
                MediaWeiboAdapter.this.onHttpRecvError(signedRequest, httpCode, message);
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object response) {
                MediaWeiboAdapter.this.pendingDeleteItem = item;
                MediaWeiboAdapter.this.onHttpRecvOK(signedRequest, response);
                MediaWeiboAdapter.this.pendingDeleteItem = null;
            }
        });
    }
}
