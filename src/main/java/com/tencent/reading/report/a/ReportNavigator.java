/*
 * Opens the report flows for news, comments and channels, and keeps comment lists in step with
 * report results. The open*Web methods build a report page URL from remote config and route to the
 * web browse page. Each *AfterLogin variant opens that page at once for a logged-in user, or first
 * starts a floating login and opens it after a successful login event. handleNotification parses
 * an incoming message and posts a deletion or comment-report event on the EventBus; views
 * subscribe through subscribeCommentEvents and call markReported to flag the matching comment in
 * their adapter.
 */
package com.tencent.reading.report.a;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.dislike.ReportDialog;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.ui.adapters.CommentListAdapter;
import com.tencent.reading.utils.ListUtils;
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

public class ReportNavigator {

    /**
     * Starts the floating login screen with a fixed login-from code and with tips hidden. The
     * returned Observable emits account events from the login service.
     */
    private static Observable<AccountValueEvent> startFloatLogin(Context context) {
        Bundle extras = new Bundle();
        extras.putInt("com.tencent.reading.login_from", 59);
        extras.putBoolean("com.tencent.reading.login_is_show_tips", false);
        return AppManifest.getInstance().queryService(ILoginHolder.class).startFloatLoginActivity(context, extras);
    }

    /**
     * Shows the report dialog anchored to a view, with the channel taken from shareData and the
     * list position. shareData is dereferenced, so callers pass a non-null one.
     */
    public static void showReportDialog(Context context, Item item, ShareData shareData, int pos,
                                        View anchorView, boolean isVideo, String from) {
        new ReportDialog(context)
                .setItem(item)
                .setVideo(isVideo)
                .setChannel(shareData.channelId)
                .setPosition(pos)
                .setAnchorView(anchorView)
                .setFromPage(from)
                .show();
    }

    /**
     * Variant without anchor, channel or position, for callers that only have the item.
     */
    public static void showReportDialog(Context context, Item item, boolean isVideo, String from) {
        new ReportDialog(context)
                .setItem(item)
                .setVideo(isVideo)
                .setFromPage(from)
                .show();
    }

    /**
     * 登录态下点击打开网页，未登录打开悬浮框登录，登录成功后打开网页
     *
     * @param context
     * @param newsId
     * @param isLive
     */
    public static void openNewsWebAfterLogin(Context context, String newsId, int isLive) {
        // A logged-in user goes straight to the page and no login screen appears.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            openNewsWeb(context, newsId, isLive);
            return;
        }
        // The callback holds the context weakly so a pending login does not keep it alive; if it
        // has been collected, nothing opens.
        final WeakReference<Context> weakContext = new WeakReference<>(context);
        // take(1) handles only the first account event and then ends the subscription, so a later
        // login does not reopen the page.
        startFloatLogin(context)
                .take(1L)
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent accountValueEvent) throws Exception {
                        onLoginEvent(accountValueEvent);
                    }

                    public void onLoginEvent(AccountValueEvent event) {
                        // Only an event of type 1 opens the page. Because of take(1), any other
                        // first event ends the flow without opening anything.
                        if (event.mEventType == 1) {
                            Context context = weakContext.get();
                            if (context != null) {
                                openNewsWeb(context, newsId, isLive);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the report URL by concatenation with type 0. For example, newsId "123" and isLive 1
     * on a non-test server give <reportUrl>?type=0&newsid=123&isLive=1; on a test server, &debug=1
     * sits before &isLive.
     */
    public static void openNewsWeb(Context context, String newsId, int isLive) {
        Bundle bundle = new Bundle();
        String reportUrl = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getReportUrl();
        bundle.putString("com.tencent.reading.url", reportUrl + "?type=" +
                0 +
                "&newsid=" + newsId +
                (DebugHelperService.PROXY.get().isTestServer() ? "&debug=1" : "") +
                "&isLive=" + isLive);
        // The page title comes from a string resource, and the title bar is shown.
        bundle.putString("com.tencent.reading.newsdetail", context.getResources().getString(2131756045));
        bundle.putBoolean("com.tencent.reading.show_title", true);
        Router.route(context, "/detail/web/browse").withBundle(bundle).start();
    }


    /**
     * 登录态下点击打开网页，未登录打开悬浮框登录，登录成功后打开网页
     *
     * @param context
     * @param commentId
     * @param replyId
     */
    public static void openCommentWebAfterLogin(Context context, String commentId, String replyId) {
        // Same login-then-open flow as openNewsWebAfterLogin, including the weak context and the
        // single type-1 event check, but it opens the comment report page.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            openCommentWeb(context, commentId, replyId);
            return;
        }
        final WeakReference<Context> weakContext = new WeakReference<>(context);
        startFloatLogin(context)
                .take(1L)
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent accountValueEvent) throws Exception {
                        onLoginEvent(accountValueEvent);
                    }

                    public void onLoginEvent(AccountValueEvent event) {
                        if (event.mEventType == 1) {
                            Context context = weakContext.get();
                            if (context != null) {
                                openCommentWeb(context, commentId, replyId);
                            }
                        }
                    }
                });
    }

    /**
     * Type 1 URL carrying commentid and replyid, with &debug=1 appended last on a test server. For
     * example, comment "c1" and reply "r1" give <reportUrl>?type=1&commentid=c1&replyid=r1.
     */
    public static void openCommentWeb(Context context, String commentId, String replyId) {
        Bundle bundle = new Bundle();
        String reportUrl = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getReportUrl();
        bundle.putString("com.tencent.reading.url", reportUrl + "?type=" +
                1 +
                "&commentid=" + commentId +
                "&replyid=" + replyId +
                (DebugHelperService.PROXY.get().isTestServer() ? "&debug=1" : ""));
        bundle.putString("com.tencent.reading.newsdetail", context.getString(2131756045));
        bundle.putBoolean("com.tencent.reading.show_title", true);
        Router.route(context, "/detail/web/browse").withBundle(bundle).start();
    }

    /**
     * 登录态下点击打开网页，未登录打开悬浮框登录，登录成功后打开网页
     *
     * @param context
     * @param channelId
     * @param channelName
     */
    public static void openChannelWebAfterLogin(Context context, String channelId, String channelName) {
        // Same login-then-open flow, opening the channel report page.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            openChannelWeb(context, channelId, channelName);
            return;
        }
        final WeakReference<Context> weakContext = new WeakReference<>(context);
        startFloatLogin(context)
                .take(1L)
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent accountValueEvent) throws Exception {
                        onLoginEvent(accountValueEvent);
                    }

                    public void onLoginEvent(AccountValueEvent event) {
                        if (event.mEventType == 1) {
                            Context context = weakContext.get();
                            if (context != null) {
                                openChannelWeb(context, channelId, channelName);
                            }
                        }
                    }
                });
    }

    /**
     * Type 3 URL carrying chlID and chlName, with &debug=1 appended last on a test server.
     */
    public static void openChannelWeb(Context context, String channelId, String channelName) {
        Bundle bundle = new Bundle();
        String reportUrl = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getReportUrl();
        bundle.putString("com.tencent.reading.url", reportUrl + "?type=" +
                3 +
                "&chlID=" + channelId +
                "&chlName=" + channelName +
                (DebugHelperService.PROXY.get().isTestServer() ? "&debug=1" : ""));
        bundle.putString("com.tencent.reading.newsdetail", context.getString(2131756045));
        bundle.putBoolean("com.tencent.reading.show_title", true);
        Router.route(context, "/detail/web/browse").withBundle(bundle).start();
    }

    /**
     * Delivers each CommentTextEvent on the main thread and ends the subscription when the view is
     * detached, through RxLifecycleAndroid.bindView. A null view or consumer subscribes nothing.
     */
    public static void subscribeCommentEvents(View view, Consumer<CommentTextEvent> consumer) {
        if (view != null && consumer != null) {
            EventBus.getInstance().toObservable(CommentTextEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(view))
                    .subscribe(consumer);
        }
    }

    /**
     * Marks the last comment of the first row whose comment id and reply id both match the event;
     * later matches stay untouched. Events missing either id, or a null adapter, are ignored.
     */
    public static void markReported(CommentTextEvent event, CommentAdapter mAdapter) {
        if (event == null || TextUtils.isEmpty(event.commentId) || TextUtils.isEmpty(event.replyId) || mAdapter == null) {
            return;
        }
        if (mAdapter.getItemCount() <= 0) return;
        for (int i = 0; i < mAdapter.getItemCount(); ++i) {
            CommentWrapperImpl wrapper = mAdapter.getDataAt(i);
            if (wrapper == null) continue;
            Comment[] comments = wrapper.getComment();
            if (comments == null || comments.length == 0) continue;
            // Only the last element of each comment array is compared, so a match on an earlier
            // element is not marked.
            Comment comment = comments[comments.length - 1];
            if (event.commentId.equals(comment.commentid) && event.replyId.equals(comment.reply_id)) {
                comment.isReported = true;
                break;
            }
        }
    }

    /**
     * Same matching as the CommentAdapter overload, run over the adapter's list of comment arrays
     * instead of its rows.
     */
    public static void markReported(CommentTextEvent event, CommentListAdapter mAdapter) {
        if (event == null || TextUtils.isEmpty(event.commentId) || TextUtils.isEmpty(event.replyId) || mAdapter == null) {
            return;
        }
        List<Comment[]> dataList = mAdapter.getDataList();
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        for (int i = 0; i < dataList.size(); ++i) {
            Comment[] comments = dataList.get(i);
            if (comments == null || comments.length == 0) continue;
            Comment comment = comments[comments.length - 1];
            if (event.commentId.equals(comment.commentid) && event.replyId.equals(comment.reply_id)) {
                comment.isReported = true;
                break;
            }
        }
    }

    /**
     * Needs both the type and data keys. A type "0" message with a non-empty aid posts a deletion
     * event. A type "1" message with non-empty cid and replyid posts a CommentTextEvent and stores
     * the pair. Anything else is ignored.
     */
    public static void handleNotification(JSONObject msgData) {
        if (msgData == null || !msgData.has("type") || !msgData.has("data")) {
            return;
        }
        if (isDeletionNotification(msgData)) {
            NewsDeletionEvent event = new NewsDeletionEvent(ReportNavigator.class, 2);
            // The aid value goes into the event's channelId field, and deleteFlag is set.
            event.channelId = msgData.optJSONObject("data").optString("aid");
            event.deleteFlag = true;
            EventBus.getInstance().post(event);
        } else if (isReplyNotification(msgData)) {
            String commentId = msgData.optJSONObject("data").optString("cid");
            String replyId = msgData.optJSONObject("data").optString("replyid");
            CommentTextEvent event = new CommentTextEvent(ReportNavigator.class);
            event.commentId = commentId;
            event.replyId = replyId;
            EventBus.getInstance().post(event);
            // Posting reaches current subscribers such as markReported callers; the same pair is
            // also stored through CommentPrefs.
            CommentPrefs.markCommentReported(commentId, replyId);
        }
    }

    public static boolean isReplyNotification(JSONObject msgData) {
        // optString turns a numeric type 1 into "1" as well, so either form matches.
        if (msgData == null || !"1".equals(msgData.optString("type"))) {
            return false;
        }
        JSONObject jsonObject = msgData.optJSONObject("data");
        // The data must be a JSON object holding both a non-empty cid and a non-empty replyid.
        if (jsonObject == null
                || jsonObject.optString("cid").isEmpty()
                || jsonObject.optString("replyid").isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Type "0" is accepted only with a data object holding a non-empty aid.
     */
    public static boolean isDeletionNotification(JSONObject msgData) {
        if (msgData == null || !"0".equals(msgData.optString("type"))) {
            return false;
        }
        JSONObject jsonObject = msgData.optJSONObject("data");
        if (jsonObject == null
                || jsonObject.optString("aid").isEmpty()) {
            return false;
        }
        return true;
    }

}
