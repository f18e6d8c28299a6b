/*
 * Publishes comments and replies, deletes comments, and keeps drafts, reporting each outcome to
 * registered callbacks. One shared instance holds a PublishCallback and a CommentDeleteCallback.
 * Each of them keys its in-flight work by an id in a map, which drops duplicate submissions and
 * lets HTTP replies, whose extraInfo carries that id, be matched back. A publish saves the request
 * to disk, uploads an attached audio or photo when no uploaded URL is cached for its local path,
 * and then sends the comment request; a local placeholder comment is cached and announced straight
 * away. Listeners are held weakly in CommentListenerRegistry and filtered per comment id through
 * canCallback.
 */
package com.tencent.reading.comment.publish;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.dtreport.audio.playback.ReportMediaPlayer;
import com.tencent.reading.IMainService;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.broadcast.CommentDeletionSender;
import com.tencent.reading.cache.CommentCacheManager;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.event.CommentNumberEvent;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.config.Constants;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.mediacenter.MediaCenterEvent;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Draft;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.MedalInfo;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.model.pojo.WriteBackState;
import com.tencent.reading.model.pojo.comment.AtCommentDeleteRet;
import com.tencent.reading.model.pojo.comment.AtCommentDeleteRetMsg;
import com.tencent.reading.model.pojo.comment.UploadPicResult;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.UploadImagePathPrefs;
import com.tencent.reading.shareprefrence.DraftPrefs;
import com.tencent.reading.shareprefrence.ReplyCommentPrefs;
import com.tencent.reading.shareprefrence.VotePrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.WeakReferenceArrayList;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Publishes and deletes comments, keeps drafts and notifies registered listeners. <br />
 * 评论。回复。转发回复。
 */
public class CommentManager {
    /**
     * Comments built by the latest cacheAndNotify: [original, new reply] for a reply, or just [new
     * comment]. Publish responses use its length to choose which draft to remove, and
     * finishLastReply reads its first and last elements. Several paths reset it to null. It is a
     * single slot, so only the most recent send is held.
     */
    protected Comment[] pendingComments;
    /**
     * Set together with pendingComments in cacheAndNotify. A multi-publish response with publish
     * "0" clears it unless the comment's ret is "2".
     */
    public PublishHelperObject pendingPublish;
    /**
     * Bound to the main looper, so toasts and listener notifications posted by cacheAndNotify run
     * on the UI thread whatever thread called send.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created eagerly. The constructor is public, and any other instance gets its own callbacks
     * and pending maps.
     */
    private static final CommentManager instance = new CommentManager();
    /**
     * Replaced by resetCallbacks. A request already started keeps the object it was started with
     * as its listener, so its reply still goes to that old object.
     */
    public CommentDeleteCallback deleteCallback = new CommentDeleteCallback();
    public PublishCallback publishCallback = new PublishCallback();
    /**
     * Start time for the send-duration report. It is overwritten by every buildReportProps call,
     * so durations are measured from the most recent send.
     */
    public long lastSendTime;

    public static CommentManager getInstance() {
        return instance;
    }

    /**
     * Draft key by mode. With which 1 the key is id. With which 2 the key is id and commentId
     * joined, e.g. id "a1" and commentId "c9" give "a1c9". Any other mode uses the fixed key
     * "suggest". All keys live in the "sp_draft" store.
     */
    public static String getDraftText(int which, String id, String commentId) {
        return which == 1 ? DraftPrefs.getDraft(id, "sp_draft") : DraftPrefs.getDraft(which == 2 ? id + commentId : "suggest", "sp_draft");
    }

    /**
     * Each new callback starts with a null pending map, which is created lazily on its first send
     * or delete.
     */
    protected void resetCallbacks() {
        deleteCallback = new CommentDeleteCallback();
        publishCallback = new PublishCallback();
    }

    /**
     * Only modes 1 and 2 are removed; the "suggest" draft kept by saveDraft for other modes is
     * never cleared here.
     */
    public static void removeDraft(int which, String id, String commentId) {
        if (which == 1) {
            DraftPrefs.removeDraft(id, "sp_draft");
        } else {
            if (which == 2) {
                DraftPrefs.removeDraft(id + commentId, "sp_draft");
            }
        }
    }

    /**
     * Nothing is saved when both text and photoPath are empty. The photo path is stored only when
     * hasPhoto is true, so text "" with photoPath "/x.jpg" and hasPhoto false still saves a draft,
     * but with empty text and an empty photo.
     */
    public static void saveDraft(String requestId, int which, String id, String commentId, String text, boolean hasPhoto, String photoPath) {
        if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(photoPath)) {
            Draft draft = new Draft();
            if (hasPhoto) {
                draft.setPhotoPath(photoPath);
            } else {
                draft.setPhotoPath("");
            }
            draft.setSendRequestID(requestId);
            draft.setText(text);
            if (which == 1) {
                draft.setId(id);
            } else if (which == 2) {
                draft.setId(id + commentId);
            } else {
                DraftPrefs.saveDraftText("suggest", text, "sp_draft");
                return;
            }
            DraftPrefs.saveDraft(draft, "sp_draft");
        }
    }

    public void deleteComment(Comment comment, int source, Context context) {
        deleteCallback.deleteComment(comment, source, context);
    }

    public void deleteComment(Comment comment, int source, Context context, Comment subComment) {
        deleteCallback.deleteComment(comment, source, context, subComment);
    }

    /**
     * This ctype variant goes through the five-argument delete. That path also clears the "QA"
     * article draft, but it skips ReplyCommentPrefs and the deletion broadcast.
     */
    public void deleteComment(Comment comment, int source, Context context, String ctype) {
        deleteCallback.deleteComment(comment, source, context, ctype);
    }

    public void publish(PublishHelperObject item, Context context) {
        publishCallback.send(item, context);
    }

    /**
     * isReply is stored on the pending entry after it is registered; on success it makes the
     * publish response broadcast the item's comment count plus one.
     */
    public void publish(PublishHelperObject item, Context context, boolean isReply) {
        publishCallback.send(item, context, isReply);
    }

    public CommentManager() {
        resetCallbacks();
    }

    /** The callback hears of comments sent, liked and deleted until it is unregistered. */
    public void registerCallback(CommentCallback callback) {
        // Delegates to the shared registry, exactly as addListener does; null and
        // already-registered callbacks are ignored there.
        CommentListenerRegistry.getInstance().addListener(callback);
    }

    public void unregisterCallback(CommentCallback callback) {
        CommentListenerRegistry.getInstance().removeListener(callback);
    }

    /**
     * A lazily created, synchronized singleton. Listeners are held through weak references, so a
     * callback that nothing else holds strongly can be collected and is then skipped, because
     * get() returns null. Every notify method asks canCallback with a comment id before calling
     * the listener.
     */
    public static class CommentListenerRegistry {
        private static CommentListenerRegistry instance;
        protected WeakReferenceArrayList<CommentCallback> listeners = new WeakReferenceArrayList<>();

        public static synchronized CommentListenerRegistry getInstance() {
            if (instance == null) {
                instance = new CommentListenerRegistry();
            }
            return instance;
        }

        public void addListener(CommentCallback callback) {
            // containsListener returns false for null, so the null check below is what rejects a
            // null callback.
            if (!containsListener(callback)) {
                if (callback != null) {
                    this.listeners.addElement(callback);
                }
            }
        }

        /**
         * commentId is used only to filter listeners; the listener receives replyId and
         * baseReplyId.
         */
        public void notifyUpComment(String commentId, String replyId, String baseReplyId) {
            if (this.listeners != null) {
                for (WeakReference<CommentCallback> listener : this.listeners) {
                    CommentCallback callback = listener.get();
                    if (callback != null && callback.canCallback(commentId)) {
                        callback.onUpComment(replyId, baseReplyId);
                    }
                }
            }
        }

        /**
         * The red dot holder 3 is refreshed whenever nothing is publishing, even if comments is
         * null. Filtering uses the last element's comment id, which is the new reply in an
         * [original, reply] pair. An empty array passes a null id to canCallback.
         */
        public void notifySend(Comment[] comments, boolean isSuccess) {
            if (CommentCacheManager.getInstance().publishingCount == 0) {
                RedDotManager.getInstance().refreshHolder(3);
            }
            if (comments != null) {
                String commentID = null;
                if (comments.length > 0) {
                    commentID = comments[comments.length - 1].getCommentID();
                }
                if (this.listeners != null) {
                    for (WeakReference<CommentCallback> listener : this.listeners) {
                        CommentCallback callback = listener.get();
                        if (callback != null && callback.canCallback(commentID)) {
                            callback.onSend(comments, isSuccess);
                        }
                    }
                }
            }
        }

        public boolean containsListener(CommentCallback callback) {
            if (callback != null) {
                return this.listeners.containsElement(callback);
            }
            return false;
        }

        public void removeListener(CommentCallback callback) {
            if (callback != null) {
                this.listeners.removeElement(callback);
            }
        }

        /**
         * Passes the local bubble id (the send request id) together with the server's reply id, so
         * listeners can swap the placeholder for the real reply.
         */
        public void notifySendSuccess(String commentId, String sendRequestId, String replyId) {
            if (this.listeners != null) {
                for (WeakReference<CommentCallback> listener : this.listeners) {
                    CommentCallback callback = listener.get();
                    if (callback != null && callback.canCallback(commentId)) {
                        callback.onSendSuccess(sendRequestId, replyId);
                    }
                }
            }
        }

        /**
         * Refreshes the red dot before the null check, so a null comment still refreshes it but
         * reaches no listener.
         */
        public void notifyDelete(Comment comment, boolean success) {
            if (CommentCacheManager.getInstance().publishingCount == 0) {
                RedDotManager.getInstance().refreshHolder(3);
            }
            if (this.listeners != null && comment != null) {
                String commentID = comment.getCommentID();
                for (WeakReference<CommentCallback> listener : this.listeners) {
                    CommentCallback callback = listener.get();
                    if (callback != null && callback.canCallback(commentID)) {
                        callback.onDelete(comment.getReplyId(), comment.getBaseReplyId(), success);
                    }
                }
            }
        }
    }

    /**
     * Tracks in-flight deletes in pendingDeletes, keyed by reply id and created lazily. Each
     * delete request's extraInfo lists the reply id of the comment and, when given, of a source
     * comment. Responses, errors and cancellations remove those ids from the map.
     */
    public class CommentDeleteCallback implements HttpRecvListener {
        private Map<String, PendingRequest> pendingDeletes;

        /**
         * A null comment yields an empty entry that is not stored. Source codes 0, 1 and 2 map to
         * "article", "my" and "at". Any other code returns the entry without storing it and
         * without setting source. The context is held weakly so a pending delete does not keep an
         * activity alive.
         */
        private PendingRequest createPending(Comment cmt, int source, Context context) {
            PendingRequest pending = new PendingRequest();
            if (cmt == null) {
                return pending;
            }
            pending.comment = cmt;
            pending.contextRef = new WeakReference<>(context);
            switch (source) {
                case 0:
                    pending.source = "article";
                    break;
                case 1:
                    pending.source = "my";
                    break;
                case 2:
                    pending.source = "at";
                    break;
                default:
                    return pending;
            }
            this.pendingDeletes.put(cmt.getReplyId(), pending);
            return pending;
        }

        public void deleteComment(Comment comment, int source, Context context) {
            deleteComment(comment, source, context, (Comment) null);
        }

        /**
         * Both the comment and the optional source comment are registered so that either id in the
         * response's extraInfo can be matched. The local copy, the reply record and the deletion
         * broadcast are all handled before the server answers.
         */
        public void deleteComment(Comment comment, int source, Context context, Comment sourceComment) {
            if (comment != null && context != null) {
                if (this.pendingDeletes == null) {
                    this.pendingDeletes = new HashMap<>();
                }
                // A second delete for a reply id that is still pending is dropped.
                if (this.pendingDeletes.containsKey(comment.reply_id)) {
                    return;
                }
                PendingRequest pendingReq = createPending(comment, source, context);
                createPending(sourceComment, source, context);
                // Only type 5 comments, the kind buildComments creates locally, are purged from
                // the cache.
                removeCachedComment(comment);
                ReplyCommentPrefs.removeReplyItem(comment.getCommentID(), comment.getOuterReplyId(), comment.getReplyId());
                sendDelete(comment, context, pendingReq.source, sourceComment);
                // The deletion is broadcast at once with 0 as its last argument; it does not wait
                // for the server result.
                CommentDeletionSender.sendCommentDeleted(context, comment.getReplyId(), 0);
            }
        }

        /**
         * Same flow as the four-argument overload, but it clears the mode-1 draft keyed "QA" plus
         * the article id (article "123" gives "QA123"). It sends a ctype request and neither
         * touches ReplyCommentPrefs nor broadcasts the deletion.
         */
        public void deleteComment(Comment comment, int source, Context context, Comment sourceComment, String ctype) {
            if (comment != null && context != null) {
                if (this.pendingDeletes == null) {
                    this.pendingDeletes = new HashMap<>();
                }
                if (this.pendingDeletes.containsKey(comment.reply_id)) {
                    return;
                }
                PendingRequest pendingReq = createPending(comment, source, context);
                createPending(sourceComment, source, context);
                removeCachedComment(comment);
                CommentManager.removeDraft(1, "QA" + comment.article_id, "");
                sendDelete(comment, context, pendingReq.source, sourceComment, ctype);
            }
        }

        public void deleteComment(Comment comment, int source, Context context, String ctype) {
            deleteComment(comment, source, context, null, ctype);
        }

        private void sendDelete(Comment comment, Context context, String source, Comment sourceComment) {
            // A reply id with the "request_publish" prefix is handled locally: no request is sent,
            // the comment is reported deleted with success true, and its pending entry is dropped.
            // The publish path builds such ids at account expiry.
            if (comment.getReplyId().startsWith("request_publish")) {
                ToastHelper.getInstance().showShort(context.getResources().getString(2131755262));
                notifyDelete(comment);
                this.pendingDeletes.remove(comment.getReplyId());
                return;
            }
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            String gst = userInfo.getEncodeUinOrOpenid();
            String mediaId = userInfo.isAvailable() && userInfo.getMediaID().length() > 0 ? userInfo.getMediaID() : "";
            // pm is "1" only when the user has a non-empty encoded uin or openid and the comment
            // is pooled; otherwise it is "0".
            String pm = gst != null && gst.length() > 0 && CommentUtils.isPooledComment(comment) ? "1" : "0";
            // The order matters: index 0 is the comment itself, and onHttpRecvOK shows toasts and
            // login prompts only for index 0, so the source comment does not repeat them.
            List<String> params = new ArrayList<>();
            params.add(comment.getReplyId());
            if (sourceComment != null) {
                params.add(sourceComment.getReplyId());
            }
            SignedRequest req;
            // "at" deletions use a separate request built from the comment's publish time instead
            // of its ids.
            if (source.equals("at")) {
                req = NewsRequestBuilder.getInstance().buildDelAtCommentRequest(comment.getPubTime());
            } else {
                req = NewsRequestBuilder.getInstance().buildDelComment(comment.getReplyId(), comment.getCommentID(), comment.getArticleID(), mediaId, comment.getCattr(), source, pm);
            }
            req.extraInfo = params;
            ThreadPoolHelper.startHttpTask(req, this);
        }

        /**
         * Mirrors the other sendDelete, but non-"at" deletions pass ctype to
         * buildCommentCTypeRequest. Its placeholder path notifies the registry directly.
         */
        private void sendDelete(Comment comment, Context context, String source, Comment sourceComment, String ctype) {
            if (comment.getReplyId().startsWith("request_publish")) {
                ToastHelper.getInstance().showShort(context.getResources().getString(2131755262));
                CommentListenerRegistry.getInstance().notifyDelete(comment, true);
                this.pendingDeletes.remove(comment.getReplyId());
                return;
            }
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            String gst = userInfo.getEncodeUinOrOpenid();
            String mediaId = userInfo.isAvailable() && userInfo.getMediaID().length() > 0 ? userInfo.getMediaID() : "";
            String pm = gst != null && gst.length() > 0 && CommentUtils.isPooledComment(comment) ? "1" : "0";
            List<String> params = new ArrayList<>();
            params.add(comment.getReplyId());
            if (sourceComment != null) {
                params.add(sourceComment.getReplyId());
            }
            SignedRequest req;
            if (source.equals("at")) {
                req = NewsRequestBuilder.getInstance().buildDelAtCommentRequest(comment.getPubTime());
            } else {
                req = NewsRequestBuilder.getInstance().buildCommentCTypeRequest(comment.getReplyId(), comment.getCommentID(), comment.getArticleID(), mediaId, comment.getCattr(), source, pm, ctype);
            }
            req.extraInfo = params;
            ThreadPoolHelper.startHttpTask(req, this);
        }

        protected void removeCachedComment(Comment comment) {
            if (comment != null && comment.getCommentType() == 5) {
                String commentId = comment.getCommentID();
                String replyId = comment.getReplyId();
                CommentCacheManager.getInstance().removeCachedComment(commentId, replyId);
                CommentCacheManager.getInstance().removeLocalComment(commentId, replyId);
            }
        }

        /**
         * For each id still pending, the entry is removed first and then handled by request tag.
         * When the context has been collected, the entry is dropped without notifying anyone.
         * Success notifies deletion for every matched comment. A return value of "-2" marks the
         * account expired and opens the login dialog. Any other result shows a failure toast. All
         * toasts and prompts happen only for index 0.
         */
        @Override
        public void onHttpRecvOK(SignedRequest req, Object response) {
            List<String> requestIds = (List<String>) req.extraInfo;
            if (requestIds != null && requestIds.size() != 0) {
                for (int i = 0; i < requestIds.size(); i++) {
                    String requestId = requestIds.get(i);
                    if (requestId != null && this.pendingDeletes != null && this.pendingDeletes.containsKey(requestId)) {
                        PendingRequest pendingRequest = this.pendingDeletes.get(requestId);
                        Context context = pendingRequest.contextRef.get();
                        Comment comment = pendingRequest.comment;
                        this.pendingDeletes.remove(requestId);
                        // Plain deletions succeed when the SimpleRet return value is "0", compared
                        // ignoring case.
                        if (response != null && context != null && req.tag.equals(HttpTag.DEL_ONE_COMMENT)) {
                            SimpleRet resp = (SimpleRet) response;
                            if (resp != null && resp.getReturnValue() != null && resp.getReturnValue().equalsIgnoreCase("0")) {
                                if (i == 0) {
                                    ToastHelper.getInstance().showShort(context.getResources().getString(2131755262));
                                }
                                notifyDelete(comment, true);
                            } else if (resp != null && resp.getReturnValue() != null && resp.getReturnValue().trim().equals("-2")) {
                                if (i == 0) {
                                    // The new-task flag lets the login route start from a context
                                    // that may not be an activity.
                                    AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
                                    ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(2131756245));
                                    Router.route(context, "/login/dialog").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("com.tencent.reading.login_is_show_tips", true).putExtra("com.tencent.reading.login_from", 0).start();
                                }
                            } else if (i == 0) {
                                ToastHelper.getInstance().showDefault(context.getResources().getString(2131755261));
                            }
                        }
                        // An "at" deletion succeeds only when the overall return value is "0" and
                        // the first message's return code is also "0".
                        if (response != null && context != null && req.tag.equals(HttpTag.DEL_ONE_AT_COMMENT)) {
                            AtCommentDeleteRet resp2 = (AtCommentDeleteRet) response;
                            List<AtCommentDeleteRetMsg> msgs = resp2.getAtCommentDeleteRetMsgs();
                            if (resp2 != null && resp2.getReturnValue().equalsIgnoreCase("0") && msgs != null && !msgs.isEmpty() && msgs.get(0) != null && msgs.get(0).getReturnCode().equalsIgnoreCase("0")) {
                                if (i == 0) {
                                    ToastHelper.getInstance().showShort(context.getResources().getString(2131755262));
                                }
                                notifyDelete(comment, true);
                            } else if (resp2 != null && resp2.getReturnValue().trim().equals("-2")) {
                                if (i == 0) {
                                    AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
                                    ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(2131756245));
                                    Router.route(context, "/login/dialog").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("com.tencent.reading.login_is_show_tips", true).putExtra("com.tencent.reading.login_from", 0).start();
                                }
                            } else if (i == 0) {
                                ToastHelper.getInstance().showDefault(context.getResources().getString(2131755261));
                            }
                        }
                    }
                }
            }
        }

        /**
         * A failure toast is shown once per request. The ids are then unregistered so a later
         * delete of the same comment is not blocked by the duplicate check. No listener hears of
         * the failure.
         */
        @Override
        public void onHttpRecvError(SignedRequest req, HttpCode errCode, String errMsg) {
            ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getResources().getString(2131755261));
            List<String> requestIds = (List<String>) req.extraInfo;
            if (requestIds != null) {
                for (String requestId : requestIds) {
                    if (!StringUtils2.isEmpty(requestId)) {
                        this.pendingDeletes.remove(requestId);
                    }
                }
            }
        }

        /**
         * Handled like an error: toast, then unregister every id so the delete can be retried.
         */
        @Override
        public void onHttpRecvCancelled(SignedRequest req) {
            ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getResources().getString(2131755261));
            List<String> requestIds = (List<String>) req.extraInfo;
            if (requestIds != null) {
                for (String requestId : requestIds) {
                    if (!StringUtils2.isEmpty(requestId)) {
                        this.pendingDeletes.remove(requestId);
                    }
                }
            }
        }

        /**
         * This one-argument form always reports success true.
         */
        protected void notifyDelete(Comment comment) {
            CommentListenerRegistry.getInstance().notifyDelete(comment, true);
        }

        protected void notifyDelete(Comment comment, boolean isSuccess) {
            CommentListenerRegistry.getInstance().notifyDelete(comment, isSuccess);
        }
    }

    /**
     * Shared by both callbacks. Deletes fill comment, source and contextRef. Publishes fill
     * publishObject, reportProps, countReply and contextRef.
     */
    public static class PendingRequest {
        public Comment comment;
        public boolean countReply;
        public PublishHelperObject publishObject;
        public Properties reportProps;
        public String source;
        public WeakReference<Context> contextRef;
    }

    /**
     * Tracks publishes in pendingRequests, keyed by send request id, which is also every request's
     * extraInfo. The flow is send, a saved copy on disk, an optional attachment upload,
     * dispatchRequest, sendCommentRequest, and finally onHttpRecvOK for the comment response. An
     * upload response calls dispatchRequest and keeps the entry so the later comment response
     * still matches it.
     */
    public class PublishCallback implements HttpRecvListener {
        private Map<String, PendingRequest> pendingRequests;

        /**
         * Starts the timed "itil_send_words_time" event and stamps lastSendTime. Missing values
         * become "", and type is the mode as text, e.g. which 2 gives "2".
         */
        private Properties buildReportProps(PublishHelperObject publishObj) {
            Properties reportProps = new PropertiesSafeWrapper();
            reportProps.setProperty("type", "" + publishObj.getWhich());
            reportProps.setProperty("channelId", "" + publishObj.getChannelId());
            reportProps.setProperty("newsId", publishObj.getmItem() != null ? publishObj.getmItem().getId() : "");
            reportProps.setProperty("replyId", publishObj.getReplyIdForDraft() != null ? publishObj.getReplyIdForDraft() : "");
            reportProps.setProperty("commentId", publishObj.getCommentId());
            reportProps.setProperty("imageURL", publishObj.getImgUrl() != null ? publishObj.getImgUrl() : "");
            reportProps.setProperty("vId", publishObj.getVid() != null ? publishObj.getVid() : "");
            BossReporter.trackBeginKVEvent(AppGlobals.getApplication(), "itil_send_words_time", reportProps);
            CommentManager.this.lastSendTime = System.currentTimeMillis();
            return reportProps;
        }

        /**
         * The red dot count 3 is increased only when tag, a non-empty message and the publish
         * object are all present.
         */
        private void onPublishError(String errMsg, HttpTag httpTag, HttpCode errCode, PublishHelperObject publishObj) {
            if (httpTag != null && errMsg != null && errMsg.length() != 0 && publishObj != null) {
                RedDotManager.getInstance().increaseCount(3);
            }
        }

        /**
         * Ends the timed event and reports the elapsed time since lastSendTime. It then sends a
         * result event whose Properties fall back to reportProps as defaults and add resCode "0".
         */
        private void reportPublishResult(Properties reportProps) {
            if (reportProps != null) {
                BossReporter.trackEndKVEvent(AppGlobals.getApplication(), "itil_send_words_time", reportProps);
                BeaconReportUtil.trackTimedEvent("itil_send_words_time", reportProps, System.currentTimeMillis() - CommentManager.this.lastSendTime);
                Properties result = new Properties(reportProps);
                result.setProperty("resCode", "0");
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "itil_send_words_time_result", result);
            }
        }

        /**
         * Runs only for an [original, reply] pair. It posts the original's reply count plus one,
         * e.g. reply_num "4" gives 5, keyed by its comment id, with the original's reply id as
         * action.
         */
        private void postReplyEvent(Comment[] sendComments) {
            if (sendComments != null && sendComments.length > 1) {
                Comment replyComment = sendComments[0];
                CommentNumberEvent event = new CommentNumberEvent(CommentManager.class);
                event.itemId = replyComment.getCommentID();
                event.action = replyComment.getReplyId();
                event.number = StringUtils2.toIntSafe(replyComment.getReply_num()) + 1;
                EventBus.getInstance().post(event);
            }
        }

        private void showLoginDialog(PublishHelperObject item, Context context) {
            // The login listener is subscribed before the dialog opens, so a login finished in the
            // dialog triggers the resend.
            sendAfterLogin(item, context);
            ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(2131756245));
            Router.route(context, "/login/dialog").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("com.tencent.reading.login_is_show_tips", true).putExtra("com.tencent.reading.login_from", 2).start();
        }

        /**
         * Builds the placeholder comments and caches them under their root id. It records them as
         * pending and posts the reply-count event. Then, on the main thread, it shows a toast
         * (articletype "102" picks a resource string, anything else a fixed text) and notifies
         * listeners with success true. It runs before any server reply.
         */
        private void cacheAndNotify(PublishHelperObject item) {
            if (item != null) {
                Comment[] sendComments = buildComments(item);
                if (sendComments != null && sendComments.length != 0) {
                    String rootId = getRootCommentId(sendComments);
                    CommentCacheManager.getInstance().saveComments(rootId, sendComments);
                    CommentManager.this.pendingComments = sendComments;
                    CommentManager.this.pendingPublish = item;
                    postReplyEvent(sendComments);
                    CommentManager.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (item.getmItem() != null && "102".equals(item.getmItem().getArticletype())) {
                                ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131756073));
                            } else {
                                ToastHelper.getInstance().showShort("\u5df2\u8bc4\u8bba");
                            }
                            PublishCallback.this.notifySend(sendComments);
                        }
                    });
                }
            }
        }

        /**
         * Responses are ignored unless extraInfo names an entry that is still pending.
         */
        @Override
        public void onHttpRecvOK(SignedRequest req, Object response) {
            String requestId = (String) req.extraInfo;
            if (StringUtils2.isEmpty(requestId)) {
                return;
            }
            if (this.pendingRequests == null || !this.pendingRequests.containsKey(requestId)) {
                return;
            }
            PendingRequest pendingRequest = this.pendingRequests.get(requestId);
            PublishHelperObject publishObject = pendingRequest.publishObject;
            Context context = pendingRequest.contextRef.get();
            boolean isReply = pendingRequest.countReply;
            Properties reportProps = pendingRequest.reportProps;
            // A successful audio upload stores the uploaded URLs as JSON under the local path,
            // where sendCommentRequest reads them, and then dispatches the comment. The entry is
            // kept so the comment response matches it. A failed upload drops the entry, and a null
            // response leaves it in place.
            if (HttpTag.UPLOAD_AUDIO.equals(req.tag)) {
                if (response == null) {
                    return;
                }
                UploadPicResult uploadRet = (UploadPicResult) response;
                if ("0".equals(uploadRet.ret) && uploadRet.getUrls().length > 0) {
                    UploadImagePathPrefs.putUploadImagePath(((FormRequest) req).getLocalImagePath(), JSON.toJSONString(uploadRet.getUrls()));
                    if (publishObject != null) {
                        dispatchRequest(publishObject);
                    }
                    return;
                }
                this.pendingRequests.remove(requestId);
            } else if (HttpTag.UPLOAD_PHOTO.equals(req.tag)) {
                boolean returnValue = false;
                if (response != null) {
                    UploadPicResult uploadRet2 = (UploadPicResult) response;
                    if ("0".equals(uploadRet2.ret) && uploadRet2.getUrls().length > 0) {
                        UploadImagePathPrefs.putUploadImagePath(((FormRequest) req).getLocalImagePath(), JSON.toJSONString(uploadRet2.getUrls()));
                        if (publishObject != null) {
                            dispatchRequest(publishObject);
                        }
                        returnValue = true;
                    }
                }
                // A failed photo upload drops the entry and the draft. One pending comment means
                // the mode-1 item draft; a pair means the mode-2 draft keyed by the item and the
                // original's reply id. pendingComments is then cleared.
                if (!returnValue) {
                    this.pendingRequests.remove(requestId);
                    if (CommentManager.this.pendingComments != null) {
                        if (CommentManager.this.pendingComments.length == 1) {
                            CommentManager.removeDraft(1, publishObject.getItemIdForDraft(), "");
                        } else {
                            CommentManager.removeDraft(2, publishObject.getItemIdForDraft(), CommentManager.this.pendingComments[0].getReplyId());
                        }
                    }
                    CommentManager.this.pendingComments = null;
                }
            } else if (req.tag.equals(HttpTag.SUGGEST_QQNEWS)) {
                this.pendingRequests.remove(requestId);
            } else if (req.tag.equals(HttpTag.PUBLISH_QQNEWS_MULTI) || req.tag.equals(HttpTag.PUBLISH_TRANS_COMMENT_MULTI)) {
                this.pendingRequests.remove(requestId);
                boolean result = false;
                boolean saveReply = false;
                WriteBackState resp = (WriteBackState) response;
                String replyId = "";
                if (resp.getPublish().equals("0")) {
                    if (resp.getComment() == null || !resp.getComment().isAvailable()) {
                        CommentManager.this.pendingPublish = null;
                    } else if (resp.getComment().getRet().equals("0")) {
                        replyId = resp.getComment().getReplyID();
                        CommentManager.this.pendingPublish = null;
                        result = true;
                        saveReply = true;
                    } else if (resp.getComment().getRet().equals("2")) {
                        // the account expired: roll back the local reply and resend after login
                        finishLastReply();
                        AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
                        // Gives the resend a fresh key with the "request_publish" prefix for
                        // pendingRequests, the saved file and its new placeholder, distinct from
                        // the placeholder finishLastReply just removed.
                        publishObject.sendRequestID = "request_publish" + System.currentTimeMillis();
                        showLoginDialog(publishObject, context);
                        return;
                    } else {
                        CommentManager.this.pendingPublish = null;
                    }
                    // Every processed outcome except the expired-account case reaches here, so the
                    // draft is cleared even when the server rejected the comment.
                    if (CommentManager.this.pendingComments != null) {
                        if (CommentManager.this.pendingComments.length == 1) {
                            CommentManager.removeDraft(1, publishObject.getItemIdForDraft(), "");
                        } else {
                            CommentManager.removeDraft(2, publishObject.getItemIdForDraft(), CommentManager.this.pendingComments[0].getReplyId());
                        }
                    }
                    CommentManager.this.pendingComments = null;
                    reportPublishResult(reportProps);
                    if (result) {
                        // countReply comes from send(..., true). The broadcast count is the item's
                        // notecount plus one, e.g. "12" gives 13, and a value that does not parse
                        // counts as 0, giving 1.
                        if (isReply) {
                            CommentUtils.broadcastCommentNumber(context, publishObject.getmItem(), StringUtils2.parseIntOrDefault(publishObject.getmItem().getNotecount(), 0) + 1);
                        }
                        if (saveReply) {
                            // Swaps the placeholder's bubble id for the server reply id before the
                            // red-task report.
                            saveSentComment(replyId, publishObject);
                            reportRedTask2(publishObject);
                        }
                    }
                }
            }
        }

        /**
         * Reports the timing, unregisters the request so it may be sent again, and bumps the red
         * dot count; no listener is notified.
         */
        @Override
        public void onHttpRecvError(SignedRequest req, HttpCode errCode, String errMsg) {
            String requestId = (String) req.extraInfo;
            if (!StringUtils2.isEmpty(requestId)) {
                if (this.pendingRequests != null && this.pendingRequests.containsKey(requestId)) {
                    PendingRequest pendingRequest = this.pendingRequests.get(requestId);
                    PublishHelperObject publishObject = pendingRequest.publishObject;
                    Properties reportProps2 = pendingRequest.reportProps;
                    reportPublishResult(reportProps2);
                    this.pendingRequests.remove(requestId);
                    onPublishError(errMsg, (HttpTag) req.tag, errCode, publishObject);
                }
            }
        }

        /**
         * A cancelled request still closes its timing report before the entry is dropped.
         */
        @Override
        public void onHttpRecvCancelled(SignedRequest req) {
            String requestID = (String) req.extraInfo;
            if (!StringUtils2.isEmpty(requestID) && this.pendingRequests != null && this.pendingRequests.containsKey(requestID)) {
                reportPublishResult(this.pendingRequests.get(requestID).reportProps);
                this.pendingRequests.remove(requestID);
            }
        }

        /**
         * Needs a non-null object, a context and a non-empty send request id; a duplicate id is
         * ignored. If login is required, the send is deferred to sendAfterLogin and nothing is
         * cached. The entry is registered before the background task starts so any response can
         * match it. cacheAndNotify then runs on the caller's thread without waiting for the
         * network.
         */
        public void send(PublishHelperObject publishObject, Context context) {
            if (publishObject != null && context != null && !StringUtils2.isEmpty(publishObject.getSendRequestID())) {
                if (this.pendingRequests == null) {
                    this.pendingRequests = new HashMap<>();
                }
                if (this.pendingRequests.containsKey(publishObject.getSendRequestID())) {
                    return;
                }
                if (LoginPopManager.isLoginRequired()) {
                    showLoginDialog(publishObject, context);
                    return;
                }
                Properties reportProps = buildReportProps(publishObject);
                PendingRequest pendingRequest = new PendingRequest();
                pendingRequest.contextRef = new WeakReference<>(context);
                pendingRequest.publishObject = publishObject;
                pendingRequest.reportProps = reportProps;
                this.pendingRequests.put(publishObject.getSendRequestID(), pendingRequest);
                ThreadPoolHelper.execute(new NamedTask("CommentManager_send1") {
                    @Override
                    public void run() {
                        // The object is saved under reqsDir plus its id so that loadDraftAndSend
                        // can rebuild and resend it later.
                        FileUtil2.saveObjectToPath(publishObject, AppPaths.reqsDir + publishObject.getSendRequestID());
                        // Audio takes precedence: with audio attached, a photo is never uploaded.
                        // Audio with a cached URL falls through to dispatch. A photo always goes
                        // to sendImage, which checks the cache itself.
                        if (publishObject.isHadAttachedAudio()) {
                            String hadSendAudioUrl = UploadImagePathPrefs.getUploadImagePath(publishObject.getAttachedLocalAudioPath());
                            if (hadSendAudioUrl == null || hadSendAudioUrl.length() <= 0) {
                                sendAudio(publishObject);
                                return;
                            }
                        } else if (publishObject.isHadAttachedPhoto()) {
                            sendImage(publishObject);
                            return;
                        }
                        dispatchRequest(publishObject);
                    }
                }, 1);
                cacheAndNotify(publishObject);
            }
        }

        /**
         * The reply flag is set after send has registered the entry. When send deferred to login,
         * nothing is registered and the flag is not recorded.
         */
        public void send(PublishHelperObject publishObject, Context context, boolean isReply) {
            send(publishObject, context);
            if (this.pendingRequests != null && !StringUtils2.isEmpty(publishObject.getSendRequestID())) {
                PendingRequest pendingRequest = this.pendingRequests.get(publishObject.getSendRequestID());
                if (pendingRequest != null) {
                    pendingRequest.countReply = isReply;
                }
            }
        }

        /**
         * Chooses the request builder. With an attachment it uses the share-pic request, with URLs
         * looked up by local path as stored by the upload response. Mode 1 uses the multi share
         * request. Any other mode uses the trans-comment request, which needs both the item and
         * the source comment. No request is sent when the needed objects are missing.
         */
        protected void sendCommentRequest(String sendRequestId, int which, int mWeiboHiddenTextNum, boolean fromWeibo, boolean isForbid, boolean hadAttachedPhoto, boolean hadAttachedAudio, String upVid, boolean isIfShareToTxWeibo, String aType, String channelId, String shareType, String lastInput, String commentQQweiboStr, String contentQqweibo, String sourceCommentId, String imgUrl, String vid, String graphicLiveID, String graphicLiveChlid, String specialID, String attr, String localImagePath, String localAudioPath, String replyContent, String tranQQweiboStr, String itemIdForDraft, String replyIdForDraft, LocationItem mLocationItem, Comment sourceComment, Item mItem, String replyId, String opinion) {
            SignedRequest signReq = null;
            if (hadAttachedPhoto || hadAttachedAudio) {
                String picUrlStr = "";
                String audiourl = "";
                String replyid = "";
                if (hadAttachedPhoto) {
                    picUrlStr = UploadImagePathPrefs.getUploadImagePath(localImagePath);
                }
                if (hadAttachedAudio) {
                    audiourl = UploadImagePathPrefs.getUploadImagePath(localAudioPath);
                    // Only audio replies carry the source comment's reply id.
                    if (sourceComment != null) {
                        replyid = sourceComment.getReplyId();
                    }
                }
                if (mItem != null) {
                    signReq = NewsRequestBuilder.getInstance().buildSharePicRequest(aType, shareType, channelId, mItem.getId(), mItem.getUrl(), mItem.getTitle(), mItem.getBstract(), sourceCommentId, replyid, lastInput, commentQQweiboStr, imgUrl, vid, graphicLiveID, graphicLiveChlid, specialID, attr, mLocationItem, picUrlStr, audiourl, sendRequestId, "");
                }
            } else if (which == 1) {
                String tranQQweiboStrTmp = shareType;
                // With isForbid, the first "qqcomment," is removed, e.g. "qqcomment,wx" becomes
                // "wx".
                if (isForbid && shareType.contains("qqcomment,")) {
                    tranQQweiboStrTmp = shareType.replaceFirst("qqcomment,", "");
                }
                String qqweibo;
                // Blank input is replaced by a fixed prefix followed by the content; otherwise the
                // input itself leads.
                if (lastInput.trim().length() <= 0) {
                    qqweibo = "\u8f6c" + contentQqweibo;
                } else {
                    qqweibo = lastInput + contentQqweibo;
                }
                if (mItem != null) {
                    signReq = NewsRequestBuilder.getInstance().buildShareQqNewsMultiRequest(aType, tranQQweiboStrTmp, channelId, mItem.getId(), mItem.getUrl(), mItem.getTitle(), mItem.getBstract(), sourceCommentId, lastInput, qqweibo, imgUrl, vid, graphicLiveID, graphicLiveChlid, specialID, attr, mLocationItem, upVid, sendRequestId, mItem.getExpid(), mItem.getAlg_version(), mItem.getSeq_no(), mItem == null ? null : mItem.getArticletype(), opinion);
                }
            } else {
                String qqweibo;
                if (lastInput.trim().length() <= 0) {
                    qqweibo = "\u8f6c" + replyContent + " " + contentQqweibo;
                } else {
                    qqweibo = lastInput + replyContent + " " + contentQqweibo;
                }
                // Input is cut to 750 characters when not sharing. This happens after qqweibo is
                // built, so only the lastInput field is shortened.
                if (!isIfShareToTxWeibo && lastInput.length() > 750) {
                    lastInput = lastInput.substring(0, 750);
                }
                if (!(mItem == null || sourceComment == null)) {
                    signReq = NewsRequestBuilder.getInstance().buildShareTransCommentRequest(aType, shareType, channelId, mItem.getId(), mItem.getUrl(), mItem.getTitle(), mItem.getBstract(), sourceCommentId, sourceComment.getReplyId(), lastInput, qqweibo, imgUrl, vid, graphicLiveID, graphicLiveChlid, specialID, attr, mLocationItem, sendRequestId, mItem.getExpid(), mItem.getArticletype());
                }
            }
            if (signReq != null) {
                // The send id travels as extraInfo so onHttpRecvOK can find the pending entry.
                signReq.extraInfo = sendRequestId;
                ThreadPoolHelper.startHttpTask(signReq, this);
            }
        }

        /**
         * Uses the last element, the new comment. A "qa" root with a non-empty rootid is cached
         * under rootid; otherwise under the comment id.
         */
        protected String getRootCommentId(Comment[] sendComments) {
            Comment sendComment = sendComments[sendComments.length - 1];
            if (StringUtils2.nullToEmpty(sendComment.root_cattr).equals("qa") && !StringUtils2.isEmpty(sendComment.rootid)) {
                return sendComment.rootid;
            }
            return sendComment.getCommentID();
        }

        /**
         * In mode 2, when there is text or audio, the original comment is included and the reply
         * is recorded in ReplyCommentPrefs. The new comment is type 5, and its reply id and
         * request id are both the send request id, which is the bubble id.
         */
        protected Comment[] buildComments(PublishHelperObject mPublishHelperObject) {
            Comment origComment = null;
            if (mPublishHelperObject == null) {
                return null;
            }
            if (mPublishHelperObject.getWhich() == 2) {
                if (mPublishHelperObject.getLastInput().length() > 0 || mPublishHelperObject.isHadAttachedAudio()) {
                    origComment = mPublishHelperObject.getComment();
                }
                if (origComment != null) {
                    ReplyCommentPrefs.addReply(mPublishHelperObject.getCommentId(), origComment.getReplyId(), mPublishHelperObject.getSendRequestID());
                }
            }
            String bubbleId = mPublishHelperObject.getSendRequestID();
            Comment comment = new Comment();
            if (!(mPublishHelperObject.getmItem() == null || StringUtils2.isEmpty(mPublishHelperObject.getmItem().getId()))) {
                String voteValue = VotePrefs.getVoteValue(mPublishHelperObject.getmItem().getId());
                if (!StringUtils2.isEmpty(voteValue)) {
                    comment.setBet_result(voteValue);
                }
            }
            comment.setCommentType(5);
            if (mPublishHelperObject.getCommentId() != null && mPublishHelperObject.getCommentId().length() > 0) {
                comment.setCommentID(mPublishHelperObject.getCommentId());
            }
            if (origComment != null) {
                String baseReplyId;
                // Nested replies point at the top reply: the original's base reply id is used, or
                // the original's own reply id when it has none.
                if (StringUtils2.isEmpty(origComment.getBaseReplyId())) {
                    baseReplyId = origComment.getReplyId();
                } else {
                    baseReplyId = origComment.getBaseReplyId();
                }
                comment.setBaseReplyId(baseReplyId);
                if (StringUtils2.nullToEmpty(origComment.root_cattr).equals("qa")) {
                    comment.root_cattr = "qa";
                    comment.rootid = StringUtils2.nullToEmpty(origComment.rootid);
                    comment.setAnswerDetailCommentId(comment.rootid);
                }
                comment.setOuterReplyId(origComment.getReplyId());
            }
            comment.setVip_type(GuestUserHelper.isVip() ? 1 : 0);
            onBuildComment(comment, mPublishHelperObject);
            comment.setReplyId(bubbleId);
            // Newlines become spaces and then double spaces are removed, e.g. "a\n\nb" becomes "a
            // b" and then "ab".
            comment.setReplyContent(mPublishHelperObject.getLastInput().replaceAll("\n", " ").replaceAll("  ", ""));
            if (mPublishHelperObject.isHadAttachedPhoto()) {
                RoseDataAttachmentImageInfo imageInfo = new RoseDataAttachmentImageInfo();
                imageInfo.setUrl(mPublishHelperObject.getAttachedLocalPhotoPath());
                comment.setFirstPicInfo(imageInfo, false);
            }
            // The player is prepared synchronously only to read the duration in milliseconds,
            // rounded to seconds, e.g. 2600 ms gives "3". A failure leaves the time unset, and the
            // player is always released.
            if (mPublishHelperObject.isHadAttachedAudio() && mPublishHelperObject.getAttachedLocalAudioPath() != null && mPublishHelperObject.getAttachedLocalAudioPath().length() > 0) {
                Radio radio = new Radio();
                radio.setUrl(mPublishHelperObject.getAttachedLocalAudioPath());
                MediaPlayer mp = new ReportMediaPlayer();
                try {
                    mp.setDataSource(mPublishHelperObject.getAttachedLocalAudioPath());
                    mp.prepare();
                    radio.setTime(String.valueOf(Math.round(mp.getDuration() / 1000.0f)));
                } catch (Exception e) {
                } finally {
                    mp.release();
                }
                comment.setFirstRadioInfo(radio, !mPublishHelperObject.getIsRoseDetail());
            }
            comment.setRequestId(bubbleId);
            comment.setHadUp(false);
            if (!StringUtils2.isEmpty(mPublishHelperObject.opinion)) {
                comment.opinion = StringUtils2.toIntSafe(mPublishHelperObject.opinion);
            }
            // The location name is copied into the address before the location is attached.
            if (mPublishHelperObject.getmLocationItem().isAvailable()) {
                mPublishHelperObject.getmLocationItem().setAddress(mPublishHelperObject.getmLocationItem().getLocationname());
                ArrayList<LocationItem> localList = new ArrayList<>();
                localList.add(mPublishHelperObject.getmLocationItem());
                comment.setXy(localList);
            }
            // A WX user also sets the openid and isOpenMb "0". A blank or unavailable name becomes
            // the pending tag plus a fixed suffix.
            UserInfo user = UserInfoManager.getInstance().getUserInfo();
            String nick;
            if ((user instanceof WXUserInfo) && user.isAvailable()) {
                comment.setSex(user.getSex());
                comment.setHeadUrl(user.getHeadurl());
                comment.setOpenid(user.getUin());
                comment.setProvinceCity("\u5feb\u62a5\u7f51\u53cb");
                comment.setIsOpenMb("0");
                if (user.getName().trim().length() <= 0) {
                    nick = Constants.sPendingTag + "\u7528\u6237";
                } else {
                    nick = user.getName();
                }
            } else {
                comment.setSex(user.getSex());
                comment.setHeadUrl(user.getHeadurl());
                comment.setProvinceCity("\u5feb\u62a5\u7f51\u53cb");
                if (!user.isAvailable()) {
                    nick = Constants.sPendingTag + "\u7528\u6237";
                } else {
                    if (user.isOpenMBlog()) {
                        comment.setIsOpenMb("1");
                        comment.setChar_name(user.getName());
                        comment.setMb_head_url(user.getHeadurl());
                        comment.setMb_nick_name(user.getName());
                    }
                    if (TextUtils.isEmpty(user.getName())) {
                        nick = Constants.sPendingTag + "\u7528\u6237";
                    } else {
                        nick = user.getName();
                    }
                }
            }
            comment.setNick(nick);
            // Non-empty guest nick and head URL override the values chosen above for an available
            // user.
            if (user.isAvailable() && user.getGuestInfo() != null) {
                comment.setMediaID(user.getGuestInfo().getMediaid());
                if (!StringUtils2.isEmpty(user.getGuestInfo().getNick())) {
                    comment.setNick(user.getGuestInfo().getNick());
                }
                if (!StringUtils2.isEmpty(user.getGuestInfo().getHead_url())) {
                    comment.setHeadUrl(user.getGuestInfo().getHead_url());
                }
                comment.flex_icon = user.getGuestInfo().getFlex_icon();
                comment.medalInfo = MedalInfo.from(user.getGuestInfo().medalInfo);
            }
            // The coral uid and uin are copied whenever guest info exists, whether or not the user
            // is available.
            GuestInfo guest = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
            if (guest != null) {
                comment.setCoral_uid(guest.getCoral_uid());
                comment.setUin(guest.getUin());
            }
            comment.setPubTime("" + System.currentTimeMillis() / 1000);
            comment.setAgreeCount("0");
            // The order [original, new] is what postReplyEvent, getRootCommentId and
            // finishLastReply depend on.
            if (origComment != null) {
                return new Comment[]{origComment, comment};
            }
            return new Comment[]{comment};
        }

        /**
         * With a cached URL for the local path, the comment is dispatched at once. Otherwise the
         * upload runs in the background. A missing file only shows a toast, and the entry stays
         * pending.
         */
        public void sendImage(PublishHelperObject publishObject) {
            String localImagePath = publishObject.getAttachedLocalPhotoPath();
            String hadSendPhotoUrl = UploadImagePathPrefs.getUploadImagePath(localImagePath);
            if (TextUtils.isEmpty(hadSendPhotoUrl)) {
                ThreadPoolHelper.execute(new NamedTask("CommentManager_sendImage") {
                    @Override
                    public void run() {
                        if (new File(localImagePath).exists()) {
                            SignedRequest req = NewsRequestBuilder.getInstance().buildUploadPicRequest(localImagePath, "picture", "pic", "");
                            req.extraInfo = publishObject.getSendRequestID();
                            ThreadPoolHelper.startHttpTask(req, PublishCallback.this);
                        } else {
                            ToastHelper.getInstance().showDefault("\u8bc4\u8bba\u56fe\u7247\u4e22\u5931");
                        }
                    }
                }, 1);
            } else {
                dispatchRequest(publishObject);
            }
        }

        /**
         * The duration is sent as a float string, e.g. 2600 ms rounds to 3.0 and is sent as "3.0".
         * When the player fails, it is "0.0".
         */
        public void sendAudio(PublishHelperObject publishObject) {
            String localAudioPath = publishObject.getAttachedLocalAudioPath();
            String hadSendAudioUrl = UploadImagePathPrefs.getUploadImagePath(localAudioPath);
            if (TextUtils.isEmpty(hadSendAudioUrl)) {
                ThreadPoolHelper.execute(new NamedTask("CommentManager_sendAudio") {
                    @Override
                    public void run() {
                        if (new File(localAudioPath).exists()) {
                            float audiolength = 0.0f;
                            MediaPlayer mediaPlayer = new ReportMediaPlayer();
                            try {
                                mediaPlayer.setDataSource(localAudioPath);
                                mediaPlayer.prepare();
                                audiolength = Math.round(mediaPlayer.getDuration() / 1000.0f);
                            } catch (Exception e) {
                            } finally {
                                mediaPlayer.release();
                            }
                            SignedRequest req = NewsRequestBuilder.getInstance().buildUploadAudioRequest(localAudioPath, "radio", "radio", String.valueOf(audiolength));
                            req.extraInfo = publishObject.getSendRequestID();
                            ThreadPoolHelper.startHttpTask(req, PublishCallback.this);
                        } else {
                            ToastHelper.getInstance().showDefault("\u8bed\u97f3\u6587\u4ef6\u4e22\u5931");
                        }
                    }
                }, 1);
            } else {
                dispatchRequest(publishObject);
            }
        }

        /**
         * takeUntil forwards each account event and completes after the first one with requestId
         * 1, 5 or 2, so the subscription ends at that event. Any forwarded event with mEventType 1
         * resends through send, which repeats the login and duplicate checks.
         */
        public void sendAfterLogin(PublishHelperObject publishObject, Context context) {
            EventBus.getInstance().toObservable(AccountValueEvent.class).takeUntil(new Predicate() {
                @Override
                public boolean test(Object o) throws Exception {
                    AccountValueEvent event = (AccountValueEvent) o;
                    return event.requestId == 1 || event.requestId == 5 || event.requestId == 2;
                }
            }).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    AccountValueEvent event = (AccountValueEvent) o;
                    if (event.mEventType == 1) {
                        PublishCallback.this.send(publishObject, context);
                    }
                }
            });
        }

        /**
         * A hook for subclasses. It runs before the reply id, content, nick, time and counts are
         * set, so those fields overwrite whatever it puts there.
         */
        protected void onBuildComment(Comment sendComment, PublishHelperObject mPublishHelperObject) {
        }

        /**
         * Resends a request saved by send. The entry holds only the context until the background
         * load fills in publishObject, and it has no report properties, so no timing is reported.
         * No placeholder is cached or announced.
         */
        public void loadDraftAndSend(String sendRequestID, Context context) {
            if (sendRequestID != null && context != null) {
                if (this.pendingRequests == null) {
                    this.pendingRequests = new HashMap<>();
                }
                if (!this.pendingRequests.containsKey(sendRequestID)) {
                    PendingRequest pendingRequest = new PendingRequest();
                    pendingRequest.contextRef = new WeakReference<>(context);
                    this.pendingRequests.put(sendRequestID, pendingRequest);
                    if (!TextUtils.isEmpty(sendRequestID)) {
                        ThreadPoolHelper.execute(new NamedTask("CommentManager_send2") {
                            @Override
                            public void run() {
                                // Anything other than a PublishHelperObject at reqsDir plus the id
                                // ends the task.
                                Object saved = FileUtil2.loadObject(AppPaths.reqsDir + sendRequestID);
                                if (!(saved instanceof PublishHelperObject)) {
                                    return;
                                }
                                PublishHelperObject publishObject = (PublishHelperObject) saved;
                                pendingRequest.publishObject = publishObject;
                                if (publishObject != null) {
                                    // The same attachment order as in send: audio first with its
                                    // cache check, then a photo.
                                    if (publishObject.isHadAttachedAudio()) {
                                        String hadSendAudioUrl = UploadImagePathPrefs.getUploadImagePath(publishObject.getAttachedLocalAudioPath());
                                        if (hadSendAudioUrl == null || hadSendAudioUrl.length() <= 0) {
                                            sendAudio(publishObject);
                                            return;
                                        }
                                    } else if (publishObject.isHadAttachedPhoto()) {
                                        sendImage(publishObject);
                                        return;
                                    }
                                    dispatchRequest(publishObject);
                                }
                            }
                        }, 1);
                    }
                }
            }
        }

        /**
         * Unpacks every field of the object into sendCommentRequest; the send request id becomes
         * the request's extraInfo.
         */
        public void dispatchRequest(PublishHelperObject publishObject) {
            if (publishObject != null) {
                sendCommentRequest(publishObject.getSendRequestID(), publishObject.getWhich(), publishObject.getmWeiboHiddenTextNum(), publishObject.ismFromWeibo(), publishObject.isForbid(), publishObject.isHadAttachedPhoto(), publishObject.isHadAttachedAudio(), publishObject.getUpVid(), publishObject.isIf_share_to_tx_weibo(), publishObject.getaType(), publishObject.getChannelId(), publishObject.getShareType(), publishObject.getLastInput(), publishObject.getCommentQQweiboStr(), publishObject.getContentQqweibo(), publishObject.getCommentId(), publishObject.getImgUrl(), publishObject.getVid(), publishObject.getGraphicLiveID(), publishObject.getGraphicLiveChlid(), publishObject.getSpecialID(), publishObject.getAttr(), publishObject.getAttachedLocalPhotoPath(), publishObject.getAttachedLocalAudioPath(), publishObject.getReplyContent(), publishObject.getTranQQweiboStr(), publishObject.getItemIdForDraft(), publishObject.getReplyIdForDraft(), publishObject.getmLocationItem(), publishObject.getComment(), publishObject.getmItem(), publishObject.reply_id, publishObject.opinion);
            }
        }

        /**
         * Rolls back the latest placeholder: it removes its reply record and both cached copies,
         * then reports it deleted with success true. It returns the placeholder's reply id, or ""
         * when nothing is pending. With a single element, the original and the sent comment are
         * the same object.
         */
        protected String finishLastReply() {
            String replyID = "";
            if (CommentManager.this.pendingComments != null) {
                Comment origComment = CommentManager.this.pendingComments[0];
                Comment sendComment = CommentManager.this.pendingComments[CommentManager.this.pendingComments.length - 1];
                String cid = sendComment.getCommentID();
                replyID = sendComment.getReplyId();
                ReplyCommentPrefs.removeReply(origComment.getReplyId(), cid);
                CommentCacheManager.getInstance().removeCachedComment(cid, replyID);
                CommentCacheManager.getInstance().removeLocalComment(cid, replyID);
                CommentListenerRegistry.getInstance().notifyDelete(sendComment, true);
            }
            return replyID;
        }

        protected void notifySend(Comment[] sendComments) {
            CommentListenerRegistry.getInstance().notifySend(sendComments, true);
        }

        /**
         * Needs a non-empty server reply id. Replies under a "qa" root are keyed by the answer
         * detail id. Others are keyed by the comment id, and the reply record is moved from the
         * bubble id to the server id.
         */
        protected void saveSentComment(String replyId, PublishHelperObject mPublishHelperObject) {
            if (replyId != null && replyId.length() != 0 && mPublishHelperObject != null) {
                String mBubbleId = mPublishHelperObject.getSendRequestID();
                if (mPublishHelperObject.getComment() != null && StringUtils2.nullToEmpty(mPublishHelperObject.getComment().root_cattr).equals("qa")) {
                    CommentCacheManager.getInstance().updateCachedReply(mPublishHelperObject.getAnswerDetailId(), mBubbleId, replyId);
                    CommentListenerRegistry.getInstance().notifySendSuccess(mPublishHelperObject.getAnswerDetailId(), mBubbleId, replyId);
                } else {
                    if (mPublishHelperObject.comment != null) {
                        ReplyCommentPrefs.replaceReply(mPublishHelperObject.getCommentId(), mPublishHelperObject.comment.getReplyId(), mBubbleId, replyId);
                    }
                    CommentCacheManager.getInstance().updateCachedReply(mPublishHelperObject.getCommentId(), mBubbleId, replyId);
                    CommentListenerRegistry.getInstance().notifySendSuccess(mPublishHelperObject.getCommentId(), mBubbleId, replyId);
                }
            }
        }

        private void reportRedTask2(PublishHelperObject mPublishHelperObject) {
            AppManifest.getInstance().queryService(IMainService.class).reportRedTask(mPublishHelperObject);
        }
    }

    /**
     * Listeners are filtered by viewItemId and receive bubbleId and action, in that order. The
     * same values are also posted as a MediaCenterEvent.
     */
    public void upComment(String viewItemId, String bubbleId, String action) {
        CommentListenerRegistry.getInstance().notifyUpComment(viewItemId, bubbleId, action);
        EventBus.getInstance().post(new MediaCenterEvent(viewItemId, bubbleId, action));
    }

    public void addListener(CommentCallback callback) {
        CommentListenerRegistry.getInstance().addListener(callback);
    }

    public void removeListener(CommentCallback callback) {
        CommentListenerRegistry.getInstance().removeListener(callback);
    }

    /**
     * Rebuilds and resends a request that send saved, identified by its send request id.
     */
    public void publishDraft(String requestId, Context context) {
        this.publishCallback.loadDraftAndSend(requestId, context);
    }
}
