/*
 * Starts user report flows for a news item, a comment or a channel, and handles the results that
 * come back. Each report needs a logged-in user. If the user is already logged in, the web report
 * page opens at once; otherwise a floating login opens first, and the page follows only if the
 * first login event shows success. The report URL is built from the remote-config base URL, a type
 * code (0 news, 1 comment, 3 channel), the ids, and a debug flag on the test server, and is routed
 * to the web browse page. JSON report results are turned into a news deletion event or a
 * CommentRequest. Views subscribe to CommentRequest and mark the matching comment in their adapter
 * as reported.
 */
package com.tencent.reading.report.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.comment.request.CommentRequest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.dislike.ReportDialog;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.ui.adapters.CommentListAdapter;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareData;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class BossDetailReporter {
    /**
     * Opens the news report page right away when the user info is available; otherwise it waits
     * for the login result.
     */
    public static void reportNews(Context context, String newsId, int isLive) {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            openNewsReport(context, newsId, isLive);
        } else {
            // Held weakly so the pending login subscription does not keep the caller's context
            // alive; if that context has been collected, nothing opens.
            final WeakReference<Context> contextRef = new WeakReference<>(context);
            // take(1) means only the first account event is acted on, and the subscription then
            // completes.
            loginObservable(context).take(1L).subscribe(new Consumer<AccountValueEvent>() {
                @Override
                public void accept(AccountValueEvent userInfoEvent) throws Exception {
                    handleLoginEvent(userInfoEvent);
                }

                public void handleLoginEvent(AccountValueEvent ev) {
                    // Only an event of type 1 opens the page; any other first event ends the flow
                    // with no report.
                    if (ev.mEventType == 1) {
                        Context context2 = contextRef.get();
                        if (context2 != null) {
                            BossDetailReporter.openNewsReport(context2, newsId, isLive);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a report dialog with channel, list position and anchor view taken from the share
     * data; shareData must not be null.
     */
    public static void showReportDialog(Context context, Item item, ShareData shareData, int position, View anchorView, boolean isVideo, String from) {
        new ReportDialog(context).setItem(item).setVideo(isVideo).setChannel(shareData.channelId).setPosition(position).setAnchorView(anchorView).setFromPage(from).show();
    }

    /**
     * Variant without channel, position or anchor view.
     */
    public static void showReportDialog(Context context, Item item, boolean isVideo, String from) {
        new ReportDialog(context).setItem(item).setVideo(isVideo).setFromPage(from).show();
    }

    /**
     * Same login-gated flow as reportNews, opening the comment report page.
     */
    public static void reportComment(Context context, String commentId, String replyId) {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            openCommentReport(context, commentId, replyId);
        } else {
            final WeakReference<Context> contextRef = new WeakReference<>(context);
            loginObservable(context).take(1L).subscribe(new Consumer<AccountValueEvent>() {
                @Override
                public void accept(AccountValueEvent userInfoEvent) throws Exception {
                    handleLoginEvent(userInfoEvent);
                }

                public void handleLoginEvent(AccountValueEvent ev) {
                    if (ev.mEventType == 1) {
                        Context context2 = contextRef.get();
                        if (context2 != null) {
                            BossDetailReporter.openCommentReport(context2, commentId, replyId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same login-gated flow as reportNews, opening the channel report page.
     */
    public static void reportChannel(Context context, String channelId, String channelName) {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            openChannelReport(context, channelId, channelName);
        } else {
            final WeakReference<Context> contextRef = new WeakReference<>(context);
            loginObservable(context).take(1L).subscribe(new Consumer<AccountValueEvent>() {
                @Override
                public void accept(AccountValueEvent userInfoEvent) throws Exception {
                    handleLoginEvent(userInfoEvent);
                }

                public void handleLoginEvent(AccountValueEvent ev) {
                    if (ev.mEventType == 1) {
                        Context context2 = contextRef.get();
                        if (context2 != null) {
                            BossDetailReporter.openChannelReport(context2, channelId, channelName);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the login source code to 59 with tips hidden, and returns the login service's stream of
     * account events for the floating login.
     */
    private static Observable<AccountValueEvent> loginObservable(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.tencent.reading.login_from", 59);
        bundle.putBoolean("com.tencent.reading.login_is_show_tips", false);
        ILoginHolder holder = AppManifest.getInstance().queryService(ILoginHolder.class);
        return holder.startFloatLoginActivity(context, bundle);
    }

    private static void openNewsReport(Context context, String newsId, int isLive) {
        Bundle bundle = new Bundle();
        INewsRemoteConfigHelper remoteConfigHelper = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        String reportUrl = remoteConfigHelper.getConfig().getReportUrl();
        // With base URL R, newsId "123", isLive 1 and no test server, this gives
        // "R?type=0&newsid=123&isLive=1"; on the test server "&debug=1" comes before "&isLive".
        bundle.putString("com.tencent.reading.url", reportUrl + "?type=" + "0" + "&newsid=" + newsId + (DebugHelperService.PROXY.get().isTestServer() ? "&debug=1" : "") + "&isLive=" + isLive);
        bundle.putString("com.tencent.reading.newsdetail", context.getResources().getString(MainBaseResources.StringResources.report));
        bundle.putBoolean("com.tencent.reading.show_title", true);
        Router.routeUrl(context, "/detail/web/browse").withBundle(bundle).navigate();
    }

    private static void openCommentReport(Context context, String commentId, String replyId) {
        Bundle bundle = new Bundle();
        INewsRemoteConfigHelper remoteConfigHelper = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        String reportUrl = remoteConfigHelper.getConfig().getReportUrl();
        // Type 1 carries both the comment id and the reply id; the debug flag, when present, comes
        // last.
        bundle.putString("com.tencent.reading.url", reportUrl + "?type=" + "1" + "&commentid=" + commentId + "&replyid=" + replyId + (DebugHelperService.PROXY.get().isTestServer() ? "&debug=1" : ""));
        bundle.putString("com.tencent.reading.newsdetail", context.getString(MainBaseResources.StringResources.report));
        bundle.putBoolean("com.tencent.reading.show_title", true);
        Router.routeUrl(context, "/detail/web/browse").withBundle(bundle).navigate();
    }

    private static void openChannelReport(Context context, String channelId, String channelName) {
        Bundle bundle = new Bundle();
        INewsRemoteConfigHelper remoteConfigHelper = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        String reportUrl = remoteConfigHelper.getConfig().getReportUrl();
        // Type 3 carries the channel id and name exactly as passed in.
        bundle.putString("com.tencent.reading.url", reportUrl + "?type=" + "3" + "&chlID=" + channelId + "&chlName=" + channelName + (DebugHelperService.PROXY.get().isTestServer() ? "&debug=1" : ""));
        bundle.putString("com.tencent.reading.newsdetail", context.getString(MainBaseResources.StringResources.report));
        bundle.putBoolean("com.tencent.reading.show_title", true);
        Router.routeUrl(context, "/detail/web/browse").withBundle(bundle).navigate();
    }

    /**
     * True only for a type "0" event whose data object has a non-empty "aid". optString returns ""
     * for missing keys, so a missing aid fails the check.
     */
    public static boolean isNewsReport(JSONObject event) {
        JSONObject data;
        if (event != null && "0".equals(event.optString("type")) && (data = event.optJSONObject("data")) != null && !data.optString("aid").isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * True only for a type "1" event whose data has both a non-empty "cid" and a non-empty
     * "replyid".
     */
    public static boolean isCommentReport(JSONObject event) {
        JSONObject data;
        if (event != null && "1".equals(event.optString("type")) && (data = event.optJSONObject("data")) != null && !data.optString("cid").isEmpty() && !data.optString("replyid").isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Nothing happens unless the event has both "type" and "data". The news check runs first and
     * returns, so one event never triggers both branches.
     */
    public static void handleReportMessage(JSONObject event) {
        if (event != null && event.has("type") && event.has("data")) {
            if (isNewsReport(event)) {
                // The deletion event carries its source class and the code 2, and deleteFlag is
                // set to true.
                NewsDeletionEvent requestEvent = new NewsDeletionEvent(BossDetailReporter.class, 2);
                JSONObject data = event.optJSONObject("data");
                // The reported aid travels in the event's newsId field.
                requestEvent.newsId = data.optString("aid");
                requestEvent.deleteFlag = true;
                EventBus.getInstance().post(requestEvent);
                return;
            }
            if (isCommentReport(event)) {
                JSONObject data2 = event.optJSONObject("data");
                String commentId = data2.optString("cid");
                String replyId = event.optJSONObject("data").optString("replyid");
                // Subscribers registered through subscribeCommentReport receive this request and
                // can mark the comment.
                CommentRequest commentRequest = new CommentRequest(BossDetailReporter.class);
                commentRequest.commentId = commentId;
                commentRequest.replyId = replyId;
                EventBus.getInstance().post(commentRequest);
                // The reported pair is also saved to preferences after the event is posted.
                UserCommentPrefs.setCommentReport(commentId, replyId);
            }
        }
    }

    /**
     * Does nothing if either argument is null.
     */
    public static void subscribeCommentReport(View anchor, Consumer<CommentRequest> consumer) {
        if (anchor == null || consumer == null) {
            return;
        }
        // Delivers on the main thread, and bindView ends the subscription when the anchor view
        // detaches, so a view registers for its own lifetime.
        EventBus.getInstance().toObservable(CommentRequest.class).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(anchor)).subscribe(consumer);
    }

    /**
     * Each adapter row is a Comment array, and only its last element is compared. The first row
     * whose comment id and reply id both match is flagged, and the search stops there.
     */
    public static void markCommentReported(CommentRequest event, CommentListAdapter adapter) {
        if (event == null || TextUtils.isEmpty(event.commentId) || TextUtils.isEmpty(event.replyId) || adapter == null) {
            return;
        }
        List commentsList = adapter.getDataList();
        if (CollectionUtils.isEmpty(commentsList)) {
            return;
        }
        for (Comment[] data : (List<Comment[]>) commentsList) {
            if (data != null && data.length != 0) {
                Comment comment = data[data.length - 1];
                if (event.commentId.equals(comment.commentid) && event.replyId.equals(comment.reply_id)) {
                    comment.isReported = true;
                    return;
                }
            }
        }
    }

    /**
     * Same matching as the list-adapter version, but reads the rows through the wrappers' comment
     * arrays; null wrappers and empty arrays are skipped.
     */
    public static void markCommentReported(CommentRequest event, CommentAdapter adapter) {
        if (event == null || TextUtils.isEmpty(event.commentId) || TextUtils.isEmpty(event.replyId) || adapter == null) {
            return;
        }
        if (adapter.getDataSize() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getDataSize(); i++) {
            CommentWrapperImpl item = adapter.getDataAt(i);
            if (item != null) {
                Comment[] comments = item.getComment();
                if (comments != null && comments.length != 0) {
                    Comment comment = comments[comments.length - 1];
                    if (event.commentId.equals(comment.commentid) && event.replyId.equals(comment.reply_id)) {
                        comment.isReported = true;
                        return;
                    }
                }
            }
        }
    }
}
