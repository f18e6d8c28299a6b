/*
 * Shows a floating action bar for a long-pressed comment and runs the chosen action: copy, like or
 * unlike, delete, report, forward, share or open the article. A caller first registers the inner
 * CommentActionListener through ListenerRegistrar. It then calls onMenuRequested, which stores the
 * buttons and callback, and onCommentActionRequested, which stores the comment, text and anchor
 * and shows the bar at the last ACTION_DOWN raw position recorded by onTouchEvent. Clicks are
 * routed by view id, run one action, send tracking events and dismiss the popup, whose dismiss
 * listener clears the anchor highlight. A like sends an asynchronous request, and its listener
 * updates the shared Comment on success.
 */
package com.tencent.reading.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.action.CommentOperator.ShareTask;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.AnchoredPopup;
import com.tencent.reading.ui.view.PopupActionBar;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>评论列表长按后显示的菜单，可复制、举报、删除等</p>
 * 数据结构：
 * <ul>
 * <li>点击动作监听器 CommentActionListener
 * <li>选项 ChoiceItems
 * <li>选项对应的数据 Comment
 * <li>选中的选项 id
 * </ul>
 */
public class CommentActionPopup {

    /**
     * Taken from the parent view. Every toast, dialog and intent uses it, and the instanceof
     * checks on it pick the tracking area and the extra intent parameters.
     */
    public Context context;
    public AnchoredPopup popup;
    /**
     * Set only by onMenuRequested; showPopup does nothing while it is null.
     */
    public ChoiceItems choiceItems;
    /**
     * Receives onAction(32) after a confirmed delete and is not called by any other action.
     */
    public ActionCallback actionCallback;
    public Comment comment; // 当前被长按的评论
    public View anchorView;
    /**
     * Stays true until onMenuRequested overrides it; it is read only to fill the "from" property
     * of the copy and share tracking events.
     */
    public boolean isOwnComment = true;
    /**
     * Handed whole to ShareTask; shareComment returns early when this is null or empty.
     */
    public Comment[] comments;
    String commentText; // 当前被长按的文本
    private ViewGroup parentView;
    private ListenerRegistrar registrar;

    /**
     * Written by onTouchEvent on each ACTION_DOWN. showPopup passes the raw pair to showAt, so a
     * popup shown before any touch is recorded passes 0,0.
     */
    private float downRawX, downRawY, downX, downY;
    /**
     * lastReplyId holds the reply id of the last like request sent and blocks a repeat for that
     * reply until an unlike resets it to empty. commentId is shared by toggleAgree and
     * reportComment.
     */
    private String lastReplyId = "", commentId = "";
    private PopupActionBar actionBar;
    /**
     * Values 1, 2 and 3 map to "my", "at" and "user" in openCommentList. It also picks the report
     * area and is passed to CommentManager on delete.
     */
    private int sourceType = 2;
    private Dialog dialog;

    /**
     * Handles only replies tagged UP_ONE_COMMENT. Errors and cancels are ignored, so the Comment
     * stays un-liked while lastReplyId still blocks a retry for that reply.
     */
    private HttpRecvListener upListener = new HttpRecvListener() {
        @Override
        public void onHttpRecvOK(SignedRequest request, Object obj) {
            if (request == null || obj == null || request.tag == null) {
                return;
            }

            if (request.tag.equals(HttpTag.UP_ONE_COMMENT)) {
                String resultStr = (String) obj;
                if (resultStr != null) {
                    // Only "-100" and "-3" return early. "-1", "-2" and any other text, including
                    // a null result, fall through and are counted as a successful like.
                    if (resultStr.trim().equals("-100")) { //auth failed
                        AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
                        AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(context, true);
                        return;
                    } else if (resultStr.trim().equals("-1")) {//param error

                    } else if (resultStr.trim().equals("-2")) { //uin is null

                    } else if (resultStr.trim().equals("-3")) {//被拉入黑名单不能顶评论
                        // "-3", like "-100", returns early, leaving the up flag and count
                        // untouched.
                        ToastHelper.getInstance().showWarning("您已被该用户加入黑名单，\n不能顶这条评论");
                        return;//不改变并顶状态，也不+1
                    }
                }

                // The Comment travels with the request, so the reply updates the instance that was
                // liked even if the popup has moved on to another comment since.
                Map extraInfo = (Map) request.extraInfo;
                Comment comment = (Comment) extraInfo.get("comment");
                if (comment != null) {
                    CommentPrefs.markCommentUp(comment.getCommentID(),
                            comment.getReplyId());
                    // Adds one to the string count, e.g. "4" becomes "5".
                    comment.setAgreeCount("" + (Integer.parseInt(comment.getAgreeCount()) + 1));
                    comment.setHadUp(true);
                }
            }
        }

        @Override
        public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
        }

        @Override
        public void onHttpRecvCancelled(SignedRequest request) {
        }
    };

    /**
     * Handed to the registrar in the constructor. onMenuRequested must come before
     * onCommentActionRequested, because showPopup reads the choiceItems it sets.
     */
    private CommentActionListener commentActionListener = new CommentActionListener() {

        @Override
        public void onCommentActionRequested(String commentText, Comment comment, Comment[] comments,
                                             View anchorView) {
            CommentActionPopup.this.commentText = commentText;
            CommentActionPopup.this.comment = comment;
            CommentActionPopup.this.comments = comments;
            CommentActionPopup.this.anchorView = anchorView;

            showPopup();
        }

        @Override
        public void onMenuRequested(String[] labels, int[] ids, int count, ActionCallback callback, boolean isOwnComment) {
            // Mismatched or missing arrays leave the previous menu, callback and isOwnComment in
            // place.
            if (labels == null || ids == null || labels.length != ids.length) {
                return;
            }

            // count is not checked against the array lengths here; showPopup trims the arrays to
            // it later.
            ChoiceItems possibleChoices = new ChoiceItems();
            possibleChoices.labels = labels;
            possibleChoices.ids = ids;
            possibleChoices.count = count;
            choiceItems = possibleChoices;
            actionCallback = callback;
            CommentActionPopup.this.isOwnComment = isOwnComment;
        }

    };
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            clearAnchorHighlight();// 关闭菜单时，取消评论区块高亮
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids come from the buttons built by actionBar.setButtons from choiceItems.ids. An id
            // with no case runs no action, but the popup is still dismissed.
            int id = view.getId();
            boolean isMessagePage = context instanceof UserMessageActivity;
            switch (id) {
                case 31:
                    openArticle();
                    break;
                case 35:
                    copyComment();
                    if (isMessagePage) {
                        BossReporter.trackEvent(context, "boss_at_comment_click_copy_btn");
                    } else {
                        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                        props.put("from", !isOwnComment ? "my" : "guest");
                        BossReporter.trackEventWithProperties(context, "boss_my_comment_click_copy_btn", props);
                    }
                    break;
                case 33:
                    toggleAgree();
                    break;
                case 32:
                    showDeleteDialog();
                    break;
                case 37:
                    reportComment();
                    BossReporter.trackEvent(context, isMessagePage
                            ? "boss_at_comment_click_report_btn" : "boss_my_comment_click_report_btn");
                    break;
                case 34:
                    transmitComment();
                    BossReporter.trackEvent(context, isMessagePage
                            ? "boss_at_comment_click_tran_comment_btn" : "boss_my_comment_click_tran_comment_btn");
                    break;
                case 36:
                    shareComment();
                    if (isMessagePage) {
                        BossReporter.trackEvent(context, "boss_at_comment_click_share_btn");
                    } else {
                        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                        props.put("from", !isOwnComment ? "my" : "guest");
                        BossReporter.trackEventWithProperties(context, "boss_my_comment_click_share_btn", props);
                    }
                    break;
            }
            // Runs after every branch; the delete confirmation is a separate dialog, so it stays
            // open after the bar closes.
            popup.dismiss();

            EventCollector.getInstance().onViewClicked(view);
        }
    };


    /**
     * 构造弹出菜单实例，popup窗口未弹出
     */
    public CommentActionPopup(ViewGroup parent, ListenerRegistrar registrar, int sourceType) {
        context = parent.getContext();
        parentView = parent;
        this.registrar = registrar;

        registrar.register(commentActionListener);//监听弹出的请求
        actionBar = (PopupActionBar) LayoutInflater.from(parent.getContext()).inflate(R.layout.user_center_comment_popup_action_bar, parent, false);
        popup = new AnchoredPopup(parent.getContext(), actionBar);
        actionBar.setBtnOnClickListener(clickListener);
        popup.setOnDismissListener(dismissListener);//关闭弹出时，取消评论区块高亮

        this.sourceType = sourceType;
    }

    /**
     * Opens the article through Router with a "from" value derived from sourceType. Any sourceType
     * other than 1, 2 or 3 shows an error toast and opens nothing.
     */
    private void openCommentList(String id) {
        // 传递了comment，就应该有键值

        String from = null;
        if (sourceType == 2) {
            from = "at";
        } else if (sourceType == 1) {
            from = "my";
        } else if (sourceType == 3) {
            from = "user";
        }
        if (from == null) {
            ToastHelper.getInstance().showDefault("参数非法");
            return;
        }
        Router.createRequest(context, id, from)
                .withParam("com.tencent_news_detail_chlid", "news_news_top")
                .navigate();
    }

    /**
     * Opens the login activity class supplied by ILoginManager with CLEAR_TOP and login_from 12.
     */
    private void startLogin() {
        Intent i = new Intent();
        i.setClass(context, AppManifest.getInstance()
                .queryService(ILoginManager.class).getLoginActivityClass());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("com.tencent.reading.login_from", 12);
        context.startActivity(i);
    }

    public void onTouchEvent(MotionEvent ev) {
        // Masking drops the pointer-index bits, so ACTION_DOWN is matched even when extra bits are
        // set.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN) {

            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            downX = ev.getX();
            downY = ev.getY();

        }
    }


    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * 订阅登录状态发生改变的事件
     */
    public void subscribeLoginEvent() {

        // take(1) handles only the next AccountValueEvent and then ends the subscription. Each
        // like attempt made while logged out adds another one-shot subscription.
        EventBus.getInstance().toObservable(AccountValueEvent.class).take(1).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleAccountEvent((AccountValueEvent) o);
            }

            public void handleAccountEvent(AccountValueEvent event) {
                // Only event type 1 retries the like; any other type is consumed without action.
                if (event.mEventType == 1) {
                    toggleAgree();
                }
            }
        });
    }

    /**
     * Either text view may be absent from the anchor layout, so each one is null-checked on its
     * own.
     */
    public void clearAnchorHighlight() {
        if (anchorView != null) {
            TextView tvCmtContent = (TextView) anchorView.findViewById(R.id.comment_content);
            TextView replyContent = (TextView) anchorView.findViewById(R.id.reply_content);
            if (tvCmtContent != null) {
                tvCmtContent.setBackgroundColor(Color.TRANSPARENT);
            }
            if (replyContent != null) {
                replyContent.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 弹出选择框
     */
    public void showPopup() {
        // Needs parallel label and id arrays of equal length, the same check onMenuRequested
        // applies.
        if (choiceItems == null || choiceItems.labels == null
                || choiceItems.ids == null || choiceItems.labels.length != choiceItems.ids.length) {
            return;
        }

        // Shrinks both arrays before the bar is built, e.g. five labels with count 3 leave only
        // the first three buttons.
        choiceItems.trimToCount();
        actionBar.setButtons(choiceItems.labels, choiceItems.ids);

        popup.showAt(parentView, actionBar, downRawX, downRawY);
    }

    /**
     * 复制评论到剪切板
     */
    public void copyComment() {
        ClipboardManager cmb = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(commentText);
        Toast.makeText(context, context.getResources().getString(R.string.copy_shortcut), Toast.LENGTH_SHORT).show();

        // 在完成复制动作时发送BOSS回报
        if (comment != null) {
            // The area is "list_comment" inside UserCenterActivity and "list_article" in any other
            // host.
            String area = (context instanceof UserCenterActivity) ? "list_comment" : "list_article";
            UserActionReporter.create().setArea(area)
                    .setRef(ParamsFactory.createParams101210())
                    .setElementInfo(ElementInfoFactory.commentElement("",
                            "", "", comment.getUin(), comment.getCommentID(), comment.getReplyId(), ""))
                    .addParam("article_type", comment.getArticleType())
                    .send();
        }
    }

    /**
     * 转发/评论
     */
    public void transmitComment() {
        // Builds an article Item from the comment for the publish dialog.
        if (comment == null)
            return;
        Intent intent = new Intent();
        Item item = new Item();
        item.setTitle(comment.getArticleTitle());
        item.setId(comment.getArticleID());
        item.setCommentid(comment.getCommentID());
        item.setUrl(comment.getUrl());
        item.setArticletype(comment.getArticleType());
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        // The comment is attached as the forwarded comment only when its message type is not "3"
        // and its support flag is not "1"; otherwise the dialog gets just the article.
        if (comment != null && !comment.getMsgType().equals("3") && !comment.getIsSupportMsg().equals("1")) {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
        }

        // 写评论和回复评论的来源
        String pageName;
        if (context instanceof UserCenterActivity) {
            pageName = "list_comment";
        } else {
            pageName = "list_article";
        }
        intent.putExtra("write_comment_area", pageName);

        // Only the message page sends this tracking event and sets write_comment_source.
        if (context instanceof UserMessageActivity) {
            String seq_no = item.getSeq_no();
            String videoCommon = item.getVideoCommon();

            // 埋点
            UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101108())
                    .setElementInfo(ElementInfoFactory.commentElement(item.getId(), seq_no, videoCommon, "",
                            item.getCommentid(), "", ""))
                    .addParam("root_reply_id", comment.getReplyId())
                    .addParam("last_reply_id", comment.getReplyId())
                    .addParam("article_type", item.getArticletype())
                    .send();

            intent.putExtra("write_comment_source", "list_article");
        }
        // Passes the intent's extras bundle rather than the intent itself.
        PublishDialogFragment.open(context, intent.getExtras());
    }

    /**
     * 赞/点赞评论
     */
    public void toggleAgree() {
        // Order of checks: comment present, network available, login if required, then unlike or
        // like.
        if (comment == null) {
            return;
        }

        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(context.getResources().getString(R.string.string_http_data_nonet));
            return;
        }

        // 匿名顶
        if (!comment.getIsFreeLogin().equals("1")
                && (UserInfoManager.getInstance().getUserInfo() == null
                || !UserInfoManager.getInstance().getUserInfo().isAvailable())) {
            subscribeLoginEvent();
            startLogin();
            return;
        }

        // 取消赞评论
        if (comment.isHadUp()) {
            // Clearing it lets the same reply be liked again later.
            lastReplyId = "";
            comment.setHadUp(false);
            try {
                int num = Integer.parseInt(comment.getAgreeCount());
                num--;
                if (num < 0) {
                    num = 0;
                }
                comment.setAgreeCount("" + num);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommentPrefs.clearCommentUps(new String[]{comment.getReplyId()},
                    comment.getCommentID());
            return;
        }

        // 赞评论
        commentId = comment.getCommentID();
        // The local shadows the field but holds the same object, so the request and the reply
        // callback both refer to the comment that was clicked.
        Comment comment = this.comment;

        // 防止多次顶同一个评论
        if ("".equals(lastReplyId) || !lastReplyId.equals(comment.getReplyId())) {
            lastReplyId = comment.getReplyId();
        } else {
            return;
        }

        final String cattr = this.comment.getCattr();
        SignedRequest httpRequest = NewsApiRequests
                .buildSupportComment("", commentId, comment.getCoral_uid(), comment.getUin(), comment.getReplyId(),
                        cattr, "", null);
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("comment", comment);
        httpRequest.extraInfo = extraInfo;
        // Runs asynchronously; hadUp and the count change only when upListener gets an accepted
        // reply.
        ThreadPoolHelper.startHttpTask(httpRequest, upListener);//发送一个和并顶请求（提交异步任务、请求监听事件）
    }

    /**
     * The positive button calls deleteComment; the negative button only closes the dialog.
     */
    protected void showDeleteDialog() {
        dialog = new AlertDialog.Builder(context, R.style.MyDialogStyleBottom)
                .setTitle("删除评论")
                .setMessage("确定删除该评论？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 删除评论
     */
    public void deleteComment() {
        // Deletion is delegated to CommentManager, then the caller is told with id 32, the same id
        // that opens this dialog from the click switch.
        if (comment != null) {
            CommentManager.getInstance().deleteComment(comment, sourceType, context);
            if (actionCallback != null) {
                actionCallback.onAction(32);
            }

            UserActionReporter.create().setArea("list_comment")
                    .setRef(ParamsFactory.createParams101002())
                    .setElementInfo(ElementInfoFactory.commentElement("",
                            "", "", comment.getUin(), comment.getCommentID(), comment.getReplyId(), ""))
                    .addParam("article_type", comment.getArticleType())
                    .send();
        }


    }

    /**
     * 打开评论所属的文章
     */

    public void openArticle() {
        // Does nothing when comment is null; a blank article id shows an error toast instead of
        // navigating.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(context.getResources().getString(R.string.string_http_data_nonet));
            return;
        }

        if (null != comment) {
            // 检查是否有文章ID
            String articleID = comment.getArticleID();
            if (articleID != null && !articleID.trim().equals("") && articleID.length() > 0) {
                openCommentList(articleID);
            } else {
                ToastHelper.getInstance().showShort("参数非法");
            }
        }

    }

    /**
     * 举报评论
     */
    public void reportComment() {
        // replyId stays empty when comment is null. commentId keeps its previous value when the
        // comment is null or sourceType is 0, and that value is still passed to the report page.
        String replyId = "";
        if (comment != null) {
            replyId = comment.getReplyId();
            if (sourceType != 0) {
                commentId = comment.getCommentID();
            }

            // 举报的BOSS回报
            switch (sourceType) {
                case 2:
                    UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101002())
                            .setElementInfo(ElementInfoHelper.buildCommentElementInfo(comment, "", null)).send();
                    break;
                case 3:
                    UserActionReporter.create().setArea("list_comment").setRef(ParamsFactory.createParams101002())
                            .setElementInfo(ElementInfoHelper.buildCommentElementInfo(comment, "", null)).send();
                    break;
            }

        }

        ReportNavigator.openCommentWebAfterLogin(context, commentId, replyId);
    }

    /**
     * 选项列表，标签名称和响应动作各占一组
     */
    public class ChoiceItems {
        // 数组需要成对出现，其中一个发生改变都需要操作
        public String[] labels;
        public int[] ids;
        public int count; // 当前有效元素

        /**
         * 将数组修剪为标称大小
         */
        public void trimToCount() {
            // An array is trimmed only when it is at least count long; a shorter one is kept
            // whole, so the two arrays can end up with different lengths. A negative count makes
            // the allocation throw NegativeArraySizeException.
            if (labels != null && labels.length >= count) {
                String[] blackLabel = new String[count];
                for (int i = 0; i < count; i++) {
                    blackLabel[i] = labels[i];
                }
                labels = blackLabel;
            }

            if (ids != null && ids.length >= count) {
                int[] blackId = new int[count];
                for (int i = 0; i < count; i++) {
                    blackId[i] = ids[i];
                }
                ids = blackId;
            }
        }
    }

    /**
     * 按钮动作监听器
     */
    public interface CommentActionListener {
        /**
         * commentText is what copy puts on the clipboard; comments is what share hands to
         * ShareTask.
         */
        void onCommentActionRequested(String commentText, Comment comment, Comment[] comments, View anchorView);

        void onMenuRequested(String[] labels, int[] ids, int count, ActionCallback callback, boolean isOwnComment);
    }

    /**
     * 执行动作的回调函数
     */
    public interface ActionCallback {
        /**
         * actionId is the button id; only delete calls it.
         */
        void onAction(int actionId);
    }

    /**
     * Listener注册器
     * <p>
     * <p>提供监听器注册功能
     */
    public interface ListenerRegistrar {
        /**
         * register is called once, from the constructor.
         */
        void register(CommentActionListener l);
    }

    /**
     * 分享点击事件
     */
    public void shareComment() {
        // Needs both the comment and a non-empty comments array.
        if (comment == null || comments == null || comments.length <= 0) {
            return;
        }
        Item articleItem = new Item();
        // The placeholder title is replaced only when the comment has a non-empty article title.
        articleItem.setTitle("分享");
        if (!StringUtils2.isEmpty((CharSequence) comment.getArticleTitle())) {
            articleItem.setTitle(comment.getArticleTitle());
        }
        articleItem.setId(comment.article_id);
        articleItem.setArticletype(comment.getArticleType());

        ShareTask shareTask = new ShareTask(context, comments, articleItem, 5);
        // Share tracking parameters are set only inside the message page or the user center.
        if (context instanceof UserMessageActivity) {
            shareTask.setShareParams("list_article", ElementInfoFactory.commentElement(comment.getArticleID(), "", "", comment.getUin(), comment.getCommentID(), comment.getReplyId(), ""));
        } else if (context instanceof UserCenterActivity) {
            shareTask.setShareParams("list_comment", ElementInfoFactory.commentElement(comment.getArticleID(), "", "", comment.getUin(), comment.getCommentID(), comment.getReplyId(), ""));
        }

        shareTask.execute(new Void[0]);
    }
}
