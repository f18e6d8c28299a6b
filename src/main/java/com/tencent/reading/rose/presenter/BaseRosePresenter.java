/*
 * Shared base for rose presenters that link a content view of type T to a comment loader of type
 * E. The constructor stores its arguments and derives imageChannel and replyMode. It then calls
 * the initDataSource and initContentModel hooks, so subclasses build their preloader and loader
 * before any view is attached. setContentView attaches the view and registers this presenter with
 * the CommentManager singleton, and unregisterCommentListener removes it again. Send and delete
 * events lead to reloadComments, and every HTTP callback clears the loading flag.
 */
package com.tencent.reading.rose.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.handler.UiHandler;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.rose.RoseCellRecycleBin;
import com.tencent.reading.rose.audio.RoseCellListener;
import com.tencent.reading.rose.comment.BaseCommentLoader;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.header.RoseDetailCallback;
import com.tencent.reading.rose.view.RoseBaseContentView;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

public abstract class BaseRosePresenter<T extends RoseBaseContentView, E extends BaseCommentLoader> implements CommentCallback, BaseCommentLoader.LoadCallback, HttpCallback {
    protected Context context;
    protected E contentModel;
    protected RoseCellListener contentCallback;
    protected T contentView;
    protected RoseLiveChannel channel;
    protected RoseCellViewPreloader dataSource;
    protected RoseDetailCallback detailCallback;
    protected RoseCellRecycleBin host;
    protected boolean imageChannel = false;
    protected Item item;
    protected boolean loading;
    protected String mode;
    protected boolean replyMode;
    protected long pendingTimestamp = -1;
    protected String subjectId;

    protected void initDataSource() {
    }

    public abstract void loadMoreData();

    public abstract void refreshData();

    public void onDetailDataReceived(RoseDetailData roseDetailData) {
    }

    protected void initContentModel() {
    }

    public BaseRosePresenter(Context context, RoseLiveChannel roseLiveChannel, Item item, String subjectId, String mode, RoseCellListener roseCellListener, RoseCellRecycleBin roseCellRecycleBin) {
        this.context = context;
        this.channel = roseLiveChannel;
        this.item = item;
        this.subjectId = subjectId;
        this.mode = mode;
        this.contentCallback = roseCellListener;
        // roseLiveChannel must not be null, because getChlid is called on it unconditionally.
        if ("rose_ch_image_all".equals(roseLiveChannel.getChlid())) {
            this.imageChannel = true;
        }
        // Any mode other than "0", null included, turns replyMode on.
        if (!"0".equals(mode)) {
            this.replyMode = true;
        }
        this.host = roseCellRecycleBin;
        // Both hooks run inside this constructor, before subclass field initializers run, so an
        // override may only use the fields assigned above.
        initDataSource();
        initContentModel();
    }

    public void setContentView(final T view) {
        this.contentView = view;
        // The view is stored before registering, so comment callbacks that reach subclass code
        // find a view in place.
        registerCommentListener();
    }

    public void registerCommentListener() {
        CommentManager.getInstance().registerCallback(this);
    }

    public void refresh() {
        refreshData();
    }

    public void loadMore() {
        // loadMoreData is handed to TaskExecutor as a NamedTask rather than run inline on the
        // calling thread; the 3 is passed through unchanged.
        TaskExecutor.execute(new NamedTask("RoseContentView_onGetMoreData") {
            public void run() {
                BaseRosePresenter.this.loadMoreData();
            }
        }, 3);
    }

    public void onSendSuccess(String commentId, String replyId) {
    }

    public void onSend(Comment[] comments, boolean sent) {
        // A reload happens on every send notification, whatever the sent flag says.
        reloadComments();
    }

    protected void reloadComments() {
    }

    public void onUpComment(String commentId, String replyId) {
    }

    public void onDelete(String deletedId, String commentId, boolean success) {
        // A reload happens only for a successful delete with a non-empty deleted id.
        if (success && !StringFormatUtils.isEmpty(deletedId)) {
            reloadComments();
        }
    }

    public boolean canCallback(String commentId) {
        // Only events for this item's comment id are accepted; item.getCommentid() must not be
        // null, or this throws.
        if (this.item.getCommentid().equals(commentId)) {
            return true;
        }
        return false;
    }

    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object result) {
        this.loading = false;
    }

    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, final String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            // The warning toast is posted through UiHandler instead of being shown on the
            // callback's thread; an empty message shows nothing.
            UiHandler.getInstance().post(new Runnable() {
                public void run() {
                    ToastHelper.getInstance().showWarning(errorMessage);
                }
            });
        }
        // loading is cleared on success, error and cancel alike.
        this.loading = false;
    }

    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
        this.loading = false;
    }

    public void unregisterCommentListener() {
        CommentManager.getInstance().unregisterCallback(this);
    }

    public void setDetailCallback(RoseDetailCallback roseDetailCallback) {
        this.detailCallback = roseDetailCallback;
    }
}
