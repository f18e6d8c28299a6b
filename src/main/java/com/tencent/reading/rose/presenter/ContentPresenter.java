/*
 * Base presenter shared by the rose content tabs, holding a view of type T and a comment model of
 * type E. The constructor derives the image-channel and sub-type flags and then calls the
 * initDataProvider and initModel hooks, in that order, so subclasses can hand the provider to the
 * model. attachView stores the view and registers with CommentManager for send, delete and reply
 * callbacks until unregister is called. Deletes and sends funnel into the onDataChanged hook.
 * Subclasses supply loadFirstPage and loadMore, and requestMore runs loadMore on the thread pool.
 */
package com.tencent.reading.rose.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.rose.CellRecycleBin;
import com.tencent.reading.rose.audio.RoseCommentMenu;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.drag.RoseListStatusListener;
import com.tencent.reading.rose.live.RoseCommentBase;
import com.tencent.reading.rose.view.RoseBaseContentView;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

public abstract class ContentPresenter<T extends RoseBaseContentView, E extends RoseCommentBase> implements CommentCallback, RoseCommentBase.ResultListener, HttpRecvListener {
    protected long lastRequestTime = -1;
    protected CellRecycleBin callback;
    protected RoseCellViewPreloader dataProvider;
    protected RoseCommentMenu listener;
    public RoseListStatusListener statusListener;
    protected boolean hasSubType;
    protected T view;
    protected Context context;
    protected RoseLiveChannel channel;
    protected Item item;
    protected String articleId;
    protected String commentType;

    protected E model;
    protected boolean isImageChannel;
    protected boolean registered;

    public ContentPresenter(Context context, RoseLiveChannel channel, Item item, String articleId, String commentType, RoseCommentMenu listener, CellRecycleBin callback) {
        this.context = context;
        this.channel = channel;
        this.item = item;
        this.articleId = articleId;
        this.commentType = commentType;
        this.listener = listener;
        // channel must be non-null here. Only the rose_ch_image_all channel sets isImageChannel.
        if ("rose_ch_image_all".equals(channel.getChlid())) {
            isImageChannel = true;
        }
        // Any commentType other than "0", including null, marks the presenter as having a sub
        // type.
        if (!"0".equals(commentType)) {
            hasSubType = true;
        }
        this.callback = callback;
        // Both hooks run during construction, before the subclass constructor body and before any
        // view is attached, so they cannot use view.
        initDataProvider();
        initModel();
    }

    @Override
    public boolean canCallback(String commentId) {
        // Only callbacks for this item's comment id are accepted.
        if (item.getCommentid().equals(commentId)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDelete(String commentID, String replyId, boolean success) {
        if (success) {
            // A failed delete or an empty id leaves the data untouched.
            if (!StringUtils2.isEmpty(commentID)) {
                onDataChanged();
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        registered = false;
    }

    @Override
    public void onHttpRecvError(SignedRequest request, final HttpCode code, final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The warning is posted through MainThreadHandler rather than shown directly. An empty
            // message shows nothing.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showWarning(msg);
                }
            });
        }
        registered = false;
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        registered = false;
    }

    @Override
    public void onSend(Comment[] comment, boolean success) {
        // Reloads whether or not the send succeeded.
        onDataChanged();
    }

    @Override
    public void onSendSuccess(String originalId, String replyId) {

    }

    @Override
    public void onUpComment(String parentId, String replyId) {
    }

    protected void initDataProvider() {

    }

    public void onDetailDataReady(RoseDetailData data) {

    }

    public void attachView(T view) {
        this.view = view;
        // Registration happens on every attach; unregister removes the listener.
        register();
    }

    protected void initModel() {
    }

    public void register() {
        CommentManager.getInstance().addListener(this);
    }

    public void refresh() {
        loadFirstPage();
    }

    public void requestMore() {
        // loadMore runs as a named task on the thread pool instead of on the calling thread.
        ThreadPoolHelper.execute(new NamedTask("RoseContentView_onGetMoreData") {
            @Override
            public void run() {
                loadMore();
            }
        }, 3);
    }

    protected void onDataChanged() {
    }

    public void unregister() {
        CommentManager.getInstance().removeListener(this);
    }

    public abstract void loadFirstPage();

    public abstract void loadMore();
}
