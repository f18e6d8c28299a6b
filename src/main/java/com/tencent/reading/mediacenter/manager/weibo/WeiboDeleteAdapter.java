/*
 * Lists weibo items through a WeiboChannelAdapter and deletes one on request. A row's action view
 * fires itemActionListener, which maps that view to a dataList index and opens a confirm dialog.
 * Confirming sends a delete request through TaskManager, whose callback forwards to this class's
 * own HttpCallback methods. A reply with ret "0" removes the item, refreshes the list, tells
 * emptyListener when nothing is left and posts a NewsDeletionEvent; other codes only show a toast.
 * selectedDeletePosition and selectedDeleteItem carry the pending delete from confirm to reply.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.pubweibo.pojo.DelWeiboRet;
import com.tencent.reading.report.WeiboRssReporter;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.WeiboChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.providers.PlayerWrapDecorator;
import com.tencent.reading.rss.channels.adapters.binder.providers.ViewTypeFactory;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.event.AppEventBus;

/**
 * Lists weibo items and deletes one after confirmation. Each delete request carries its item, and
 * its reply reaches this adapter's HttpCallback methods with that item in selectedDeleteItem.
 */
public class WeiboDeleteAdapter extends ChannelListAdapter2 implements HttpCallback {

    /**
     * Optional; it is called only when a successful delete leaves dataList empty, and a null value
     * skips that call.
     */
    private EmptyListListener emptyListener;
    /**
     * The index last confirmed for delete, or -1. It is set on confirm and reset after every reply,
     * error or cancel.
     */
    private int selectedDeletePosition = -1;
    /** The item whose delete reply is being handled, looked up in dataList. */
    private Item selectedDeleteItem;

    // 是否展开微博列表
    private boolean isExpanded = true;

    /**
     * Given to WeiboChannelAdapter as its video listener in configureAdapter; the view it receives
     * is used only to find which row was acted on.
     */
    private ItemActionListener itemActionListener = new ItemActionListener() {
        @Override
        public void onItemAction(View playerView) {
            showDeleteDialog(playerView);
        }
    };

    /**
     * The isExpend flag is kept in isExpanded, which configureAdapter passes on to the
     * WeiboChannelAdapter.
     */
    public WeiboDeleteAdapter(Context context, boolean isExpend) {
        super(context);
        isExpanded = isExpend;
    }

    public void setEmptyListener(EmptyListListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    @Override
    protected void configureAdapter() {
        // Both casts rely on createListAdapter returning a WeiboChannelAdapter.
        super.configureAdapter();
        ((WeiboChannelAdapter) listAdapter).setExpanded(isExpanded);
        ((WeiboChannelAdapter) listAdapter).setVideoListener(itemActionListener);
    }

    @Override
    protected ChannelListAdapter createListAdapter() {
        return new WeiboChannelAdapter();
    }

    private void showDeleteDialog(final View playerView) {
        if (playerView == null || listView == null) {
            return;
        }

        // getPositionForView counts header rows, so they are subtracted to get a dataList index:
        // with one header, a view at list position 3 maps to index 2. A view not in the list gives
        // a negative result, which the next check rejects.
        final int position = ((ListView) listView).getPositionForView(playerView) - (((ListView) listView).getHeaderViewsCount());
        if (position >= dataList.size() || position < 0) {
            return;
        }

        final Item weiboClicked = (Item) dataList.get(position);
        // The delete report is sent as soon as the dialog opens, before the user confirms or
        // cancels.
        WeiboRssReporter.reportUserCenterDelete(context);

        Resources resources = ((ListView) listView).getResources();
        final CustomCommonDialog dialog = new CustomCommonDialog(((ListView) listView).getContext());

        dialog.setTitle(resources.getString(MainBaseResources.StringIds.user_detail_del_weibo_dialog_title))
                .setConfirmButton(resources.getString(MainBaseResources.StringIds.dialog_ok), new View.OnClickListener() {
                    public void onClick(View v) {
                        // Without network no request is sent and selectedDeletePosition keeps its
                        // previous value.
                        if (!NetStatusReceiver.isNetworkAvailable()) {
                            ToastHelper.getInstance().showWarning(
                                    ((ListView) listView).getContext().getString(MainBaseResources.StringIds.string_http_data_nonet));
                            return;
                        }
                        // The item was taken when the dialog opened. Its reply removes it wherever
                        // it then sits in dataList.
                        selectedDeletePosition = position;
                        deleteWeibo(weiboClicked);
                    }
                })
                .setCancelButton(resources.getString(MainBaseResources.StringIds.dialog_cancel),
                        new View.OnClickListener() {
                            // Cancel adds no behaviour of its own, so no delete state is touched.
                            public void onClick(View v) {
                            }
                        });
        dialog.show();
        // The layout is widened to full width only after show, and only when the dialog has a
        // window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Only a successful reply records weiboClicked in selectedDeleteItem before handing off; error
     * and cancel replies pass straight to this adapter's handlers.
     */
    private void deleteWeibo(final Item weiboClicked) {
        TaskManager.startHttpTask(ApiRequestFactory.getInstance().createDeleteWeiboRequest(weiboClicked.getId()), new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 httpTask, Object obj) {
                // This must be set before the delegate call, because onHttpRecvOK finds the row to
                // remove through this field.
                selectedDeleteItem = weiboClicked;
                WeiboDeleteAdapter.this.onHttpRecvOK(httpTask, obj);
            }

            @Override
            public void onHttpRecvError(HttpRequest3 httpTask, HttpCode errCode, String errMsg) {
                WeiboDeleteAdapter.this.onHttpRecvError(httpTask, errCode, errMsg);
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpTask) {
                WeiboDeleteAdapter.this.onHttpRecvCancelled(httpTask);
            }
        });
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpTask) {
        selectedDeletePosition = -1;
        selectedDeleteItem = null;
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpTask, HttpCode errCode, String errMsg) {
        selectedDeletePosition = -1;
        selectedDeleteItem = null;
        // Both pending fields are cleared, then the generic delete-failure text is shown.
        ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringIds.share_delete_weibo_fail_txt));
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpTask, Object obj) {
        // The reply is expected to be a DelWeiboRet; ret "0" means the delete succeeded.
        DelWeiboRet ret = (DelWeiboRet) obj;
        if ("0".equals(ret.getRet())) {
            ToastHelper.getInstance()
                    .showSuccess(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringIds.share_delete_weibo_success_txt));
            // The lookup uses Item.equals, not the stored position. If dataList is null or the
            // item is gone, index is -1, so nothing is removed, though the success toast has
            // already shown.
            int index = dataList != null ? dataList.indexOf(selectedDeleteItem) : -1;
            selectedDeletePosition = -1;
            selectedDeleteItem = null;
            if (index >= 0) {
                Item item = dataList.remove(index);

                notifyDataSetChanged();

                // The empty check runs after the refresh, so the list is redrawn before
                // emptyListener reacts.
                if (dataList.isEmpty() && emptyListener != null) {
                    emptyListener.onListEmpty();
                }

                // The event carries the removed item's id with deleteFlag set, so AppEventBus
                // subscribers can drop the same news item.
                NewsDeletionEvent event = new NewsDeletionEvent(BossDetailReporter.class, 3);
                event.newsId = item.getId();
                event.deleteFlag = true;
                AppEventBus.getInstance().post(event);
            }
        } else if ("-4".equals(ret.getRet())) {
            // For ret "-4" the server's message is preferred; an empty one falls back to a local
            // string.
            String msg = ret.getMsg();
            if (StringFormatUtils.isEmpty(msg)) {
                msg = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringIds.share_delete_weibo_fail_push_unexpired);
            }
            ToastHelper.getInstance().showDislike(msg);

            selectedDeletePosition = -1;
        } else {
            // Any other ret code shows the generic failure text.
            ToastHelper.getInstance()
                    .showSuccess(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringIds.share_delete_weibo_fail_txt));
            selectedDeletePosition = -1;
        }
    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        // The decorator wraps the factory built by super, so super.initBinderFactory must run
        // first, and that factory must be a ViewTypeFactory for the cast to succeed.
        binderFactory = new PlayerWrapDecorator((ViewTypeFactory) binderFactory);
    }

    /**
     * Implemented by callers that react when deletes have emptied the list.
     */
    public interface EmptyListListener {
        void onListEmpty();
    }

    /**
     * Receives the action view of a row; here it opens the delete dialog.
     */
    public interface ItemActionListener {
        void onItemAction(View playerView);
    }
}
