/*
 * Takes the comment or comment chain a user tapped in a list, stores it as the current target, and
 * then either shows an action popup or runs one operation picked by an integer code. The entry
 * points (setCommentWrapper, bindCommentWrapper, bindComments) fill the shared fields through
 * setCommentData, setOperationType records and reports the chosen code, and performOperation
 * dispatches it to like, reply, copy, open-article, delete, report or share. The comments array,
 * rootView, item, commentId and lastReplyId are shared state read by every operation. authorMode
 * decides which array element is the target. ShareTask runs the share flow as an AsyncTask behind
 * a progress dialog.
 */
package com.tencent.reading.module.comment.action;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentListView2;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.viewpool.ProxyHolder;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.CommentShareHelper;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.UpAndTransBar;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 所有comment operation的基类,负责处理Comment相关的各种操作, 包括回复、赞、复制、分享、举报, 包括popupWindow、弹窗等UI显示.<br/>
 */
public class CommentOperator implements Releasable, CommentActionHandler {

    /* 操作的评论数据, 多个是因为可以父评、当前评论等 */
    protected Comment[] comments;
    /**
     * List position of the tapped comment, handed to commentView.setListType before a reply is
     * opened.
     */
    protected int position;
    protected Item item;
    /**
     * Starts empty. setItem sets it from the item, and toggleAgree and reportShare overwrite it
     * with the comment's own id when sourceType is not 0.
     */
    protected String commentId = "";
    /**
     * Reply id of the last like request sent. toggleAgree uses it to skip a second request for the
     * same reply, and clears it when a like is withdrawn.
     */
    public  String lastReplyId = "";
    /**
     * When true, getCommentIndex targets element 0 of comments instead of the last element.
     */
    protected boolean authorMode;
    protected String channel;
    protected Context context;
    /**
     * 0 makes a like use the item's surl and the commentId from setItem. In jumpToDetail, 1, 2 and
     * 3 map to the "my", "at" and "user" sources, and any other value is rejected there.
     */
    protected int sourceType;
    /**
     * List view that owns the comments; deletes, reply list type, ids and the like animation are
     * routed through it.
     */
    protected CommentListView2 commentView;
    /* operationType: 要执行的下一步操作 */
    private int operationType = 0;

    /**
     * When non-empty, mergeComments prepends its first element to the wrapper's comments unless
     * they already start with the same reply.
     */
    public Comment[] headComments;
    private CommentPopupMenu actionPopup;
    private UpAndTransBar editBar;

    /* 复制的文字内容 */
    private String copyText;

    /* 点赞时的震动 */
    private VibratorHelper tipDialog;

    /* 对view进行操作 */
    protected View rootView;

    private ProxyHolder viewPool;
    protected String commentSource;
    /**
     * Passed to the click reporter and to ShareTask.
     */
    public int replyIndex;
    /**
     * Index passed through to the popup's show call; the bind paths always reset it to 0.
     */
    private int subIndex;
    /**
     * Reports each chosen operation; setItem also hands it the current article.
     */
    protected CommentClickReporter operationInfo;

    /**
     * The edit bar must exist before the popup is built, because the popup receives it.
     */
    public CommentOperator(
            Context context, Handler handler, ProxyHolder viewPool, CommentListView2 commentView) {
        this.context = context;
        this.viewPool = viewPool;
        this.commentView = commentView;
        this.operationInfo = new CommentClickReporter(0);

        initEditBar();
        actionPopup = new CommentPopupMenu(this.context, handler, editBar, this);
    }

    /**
     * Replaces every per-tap field in one call, so nothing from a previous tap survives. The last
     * parameter is what ends up in authorMode.
     */
    private void setCommentData(
            int position, String copyText, Comment[] comments, View rootView, int subIndex, boolean needHideDelteBtn) {
        this.position = position;
        this.copyText = copyText;
        this.comments = comments;
        this.rootView = rootView;
        this.subIndex = subIndex;
        this.authorMode = needHideDelteBtn;
    }

    /**
     * Example: headComments [H] and a wrapper holding [A, B], where H.replyId differs from
     * A.replyId, gives [H, A, B]. If A has H's reply id, [A, B] is returned unchanged. With no
     * head comments, or an empty or null wrapper array, the wrapper's array is returned as is.
     */
    private Comment[] mergeComments(CommentWrapperImpl commentWrp) {
        Comment[] retComments;
        if (headComments != null && headComments.length > 0) {
            Comment[] raw = commentWrp.getComment();
            if (raw != null && raw.length >= 1) {
                // Equal reply ids mean the head comment is already first, so prepending it again
                // would duplicate it.
                if (headComments[0].getReplyId().equals(raw[0].getReplyId())) {
                    retComments = raw;
                } else {
                    retComments = new Comment[commentWrp.getComment().length + 1];
                    retComments[0] = headComments[0];
                    retComments[1] = commentWrp.getComment()[0];
                    if (raw.length > 1) {
                        retComments[2] = commentWrp.getComment()[1];
                    }
                }
            } else {
                retComments = raw;
            }
        } else {
            retComments = commentWrp.getComment();
        }
        return retComments;
    }

    @Override
    public Item getItem() {
        // Reads the item from the list view, not the item field set by setItem.
        return commentView.getItem();
    }

    /**
     * 跳转到目标Item的详情页.
     */
    private void jumpToDetail(String itemId) {
        // Only sourceType 1, 2 and 3 have a detail-page source. Any other value shows a toast and
        // never navigates.
        String source = null;
        if (sourceType == 2)
            source = "at";
        else if (sourceType == 1)
            source = "my";
        else if (sourceType == 3)
            source = "user";
        if (source == null) {
            ToastHelper.getInstance().showSuccess("参数非法");
            return;
        }

        // An empty or null channel falls back to a fixed default channel id.
        String real_channel = (TextUtils.isEmpty(this.channel) ? "news_news_top" : this.channel);
        Router.createRequest(context, itemId, source)
                .putString("com.tencent_news_detail_chlid", real_channel)
                .putBoolean("jump_from_guest", false)
                .start();
    }

    /**
     * The operator registers itself as the bar's comment editor.
     */
    private void initEditBar() {
        editBar = createEditBar();
        editBar.setCommentEditor(this);
    }

    /**
     * Recycles the bar only when a pool exists; a bar built from the plain context is released
     * through no pool.
     */
    private void releaseEditBar() {
        if (editBar != null && viewPool != null) {
            editBar.release();
            viewPool.recycle(editBar);
        }
    }

    @Override
    public void release() {
        releaseEditBar();
    }

    /**
     * Only records the code, reports the click against the target comment (null when none is set)
     * and closes the popup. performOperation must be called afterwards to act.
     */
    @Override
    public void setOperationType(int type) {
        this.operationType = type;

        operationInfo.handleClick(type, comments == null ? null : comments[getCommentIndex()],
                replyIndex);

        actionPopup.dismissDelayed();
    }

    /**
     * take(1) ends the subscription after the first AccountValueEvent of any type. Only an event
     * of type 1 retries the like, so a different first event drops the pending like.
     */
    private void registerLoginObserver() {
        final Consumer consumer = new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleEvent((AccountValueEvent) o);
            }
            public void handleEvent(AccountValueEvent event) {
                if (event.mEventType == 1) {
                    toggleAgree();
                }
            }
        };
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(consumer);
    }

    /**
     * Reuses a pooled view of the edit type when one is available. Otherwise a new bar is built on
     * the pool's proxy, or on the context when there is no pool.
     */
    protected UpAndTransBar createEditBar() {
        if (viewPool != null) {
            ViewTypeProvider viewProvider = viewPool.takeByType(ViewType.COMMENT_EDIT_VIEW);
            if (viewProvider == null) {
                return new UpAndTransBar(viewPool.proxy);
            }
            return (UpAndTransBar) viewProvider;
        } else {
            return new UpAndTransBar(context);
        }
    }

    /**
     * Reports against the last comment in the array, which may differ from the authorMode target.
     */
    protected void reportCommentClick() {
        Comment model = comments[comments.length - 1];
        if (model != null) {
            String seqNo = item == null ? "" : item.getSeq_no();
            String videoCommon = item == null ? "" : item.getVideoCommon();
            UserActionReporter.create().setArea("comment")
                    .setRef(ParamsFactory.createParams101210())
                    .setElementInfo(ElementInfoFactory.commentElement(
                            item == null ? "" : item.getId(),
                            seqNo,
                            videoCommon,
                            model.getUin(),
                            model.getCommentID(),
                            model.getReplyId(),
                            ""))
                    .addParam("article_type", item == null ? "" : item.getArticletype())
                    .send();
        }
    }


    /**
     * Popup path: merges head comments, sets authorMode only for author mode outside the
     * author-reply partition, and shows the menu on the resulting target index.
     */
    public void setCommentWrapper(
            int position, String title, CommentWrapperImpl commentWrp, View view, int subIndex) {
        setCommentData(position, title, mergeComments(commentWrp), view, subIndex,
                commentWrp.isAuthorMode() && !commentWrp.isAuthorReplyPartition());
        showPopup(getCommentIndex(), commentWrp.isHideDelete());
    }

    /**
     * Direct path: skips merging and the popup, forces subIndex to 0 and runs the operation at
     * once. The tapped view's id decides the reported source.
     */
    @Override
    public void bindCommentWrapper(
            int position, String title, CommentWrapperImpl commentWrp, View view, int subIndex, int operationType) {
        setCommentData(position, title, commentWrp.getComment(), view, 0, commentWrp.isAuthorMode() && !commentWrp.isAuthorReplyPartition());
        this.setOperationType(operationType);
        commentSource = view.getId() == R.id.img_icon_all_on ? "comment_icon" : "comment";
        performOperation();
    }

    @Override
    public void bindComments(int position, String title, Comment[] comments, View view, int subIndex, int operationType) {
        this.setCommentData(position, title, comments, view, 0, false);
        this.setOperationType(operationType);
        performOperation();
    }

    /**
     * Example: [parent, reply] with authorMode false gives 1 (the reply), and with authorMode true
     * gives 0. comments must be non-null and non-empty.
     */
    protected int getCommentIndex() {
        return authorMode ? 0 : comments.length - 1;
    }

    /**
     * Shows nothing unless the context is an Activity that is not finishing. isDestroyed exists
     * only from API 17, so older devices check finishing alone.
     */
    public void showPopup(int commentIndex, boolean needHideDelteBtn) {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    actionPopup.show(comments, rootView, subIndex, commentIndex, needHideDelteBtn);
                }
            } else {
                if (!((Activity) context).isFinishing()) {
                    actionPopup.show(comments, rootView, subIndex, commentIndex, needHideDelteBtn);
                }
            }
        }
    }

    /**
     * The intent only carries extras. They open a publish dialog fragment instead of starting an
     * activity, and subclasses may route them differently.
     */
    protected void sendPublishIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        PublishDialogFragment.open(context, bundle);
    }

    /**
     * Hook run after the write item is set and before the shared extras, letting subclasses add or
     * override extras.
     */
    protected void onPrepareIntent(Intent intent, Comment Comment) {
    }

    /**
     * 对评论进行上报
     */
    protected void reportCommentAction(Comment model){
        // Called after a delete is confirmed; a null model sends nothing.
        if (model != null) {
            String seqNo = item == null ? "" : item.getSeq_no();
            String videoCommon = item == null ? "" : item.getVideoCommon();
            UserActionReporter.create().setArea("comment")
                    .setRef(ParamsFactory.createParams101108())
                    .setElementInfo(ElementInfoFactory.commentElement(
                            item == null ? "" : item.getId(),
                            seqNo,
                            videoCommon,
                            model.getUin(),
                            model.getCommentID(),
                            model.getReplyId(),
                            ""))
                    .addParam("article_type", item == null ? "" : item.getArticletype()).send();
        }
    }

    /**
     * Must run before a like whose sourceType is 0, since toggleAgree then reads item's surl. A
     * null item leaves commentId empty.
     */
    public void setItem(Item item, String channel) {
        this.item = item;
        this.channel = channel;
        this.commentId = item != null ? item.getCommentid() : "";
        operationInfo.article = this.item;
    }

    /**
     * Passes an empty second argument and true to the list view's delete handler.
     */
    @Override
    public void deleteComment(String replyId) {
        commentView.onDelete(replyId, "", true);
    }

    /**
     * Shares the last comment in the array and reports the share with that comment's ids. An empty
     * or null array does nothing.
     */
    protected void shareComment() {
        if (comments != null && comments.length > 0) {
            ShareTask shareTask = new ShareTask(context, comments, item, replyIndex);
            shareTask.setShareParams(
                    "comment",
                    ElementInfoFactory.commentElement(comments[comments.length - 1].getArticleID(),
                            item == null ? "" : item.getSeq_no(),
                            item == null ? "" : item.getVideoCommon(),
                            comments[comments.length - 1].getUin(),
                            comments[comments.length - 1].getCommentID(),
                            comments[comments.length - 1].getReplyId(), ""));
            // The execute call runs onPreExecute, which shows the progress dialog, before the
            // background step, so it has to run on the main thread.
            shareTask.execute(new Void[0]);
        }
    }

    /**
     * Pushes the model's current count string to CommentManager under the article's commentId and
     * the reply id.
     */
    protected void updateAgreeCount(Comment model) {
        CommentManager.getInstance().upComment(commentId, model.getReplyId(), model.getAgreeCount());
    }

    /**
     * The root and last reply ids both come from the same target comment.
     */
    protected void reportReplyClick() {
        String seqNo = item == null ? "" : item.getSeq_no();
        String videoCommon = item == null ? "" : item.getVideoCommon();
        UserActionReporter.create().setArea("comment")
                .setRef(ParamsFactory.createParams101106())
                .setElementInfo(ElementInfoFactory.commentElement(
                        item == null ? "" : item.getId(),
                        seqNo,
                        videoCommon,
                        "",
                        item == null ? "" : item.getCommentid(),
                        "",
                        ""))
                .addParam("root_reply_id", comments[getCommentIndex()].getReplyId())
                .addParam("last_reply_id", comments[getCommentIndex()].getReplyId())
                .addParam("source", commentSource)
                .addParam("article_type", item == null ? "" : item.getArticletype())
                .send();
    }

    /**
     * Each case resets operationType to 0 before acting, so a second call without a new
     * setOperationType does nothing. Codes 1 and 13 both toggle the like. Unlisted codes skip
     * straight to the theme refresh, which runs on every call.
     */
    public void performOperation() {
        switch (this.operationType) {
            case 1:
                operationType = 0;
                toggleAgree();
                break;
            case 2:
                operationType = 0;
                replyToComment();
                break;
            case 3:
                operationType = 0;
                copyToClipboard();
                break;
            case 4:
                operationType = 0;
                openArticle();
                break;
            case 5:
                operationType = 0;
                showDeleteDialog();
                break;
            case 9:
                operationType = 0;
                reportShare();
                break;
            case 10:
                operationType = 0;
                onEmptyAction();
                break;
            case 13:
                operationType = 0;
                toggleAgree();
                break;
            case 14:
                operationType = 0;
                shareComment();
                break;
            default:
                break;
        }
        actionPopup.updateTheme(false, this.rootView);
    }

    /**
     * Copies the text saved by setCommentData, which the bind and wrapper paths fill from their
     * title argument.
     */
    private void copyToClipboard() {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(copyText);

        Toast.makeText(context,
                AppGlobals.getApplication().getResources().getString(R.string.news_content_copyed),
                Toast.LENGTH_SHORT).show();
        reportCommentClick();
    }

    /**
     * Empty or null comments send an empty reply id and keep the current commentId. Otherwise the
     * last comment supplies the reply id, and its comment id too when sourceType is not 0.
     */
    private void reportShare() {
        String replyId = "";
        if (comments != null && comments.length > 0) {
            replyId = comments[comments.length - 1].getReplyId();
            if (sourceType != 0) {
                commentId = comments[comments.length - 1].getCommentID();
            }
        }
        ReportNavigator.openCommentWebAfterLogin(context, commentId, replyId);
    }

    /*
     * 空操作.
     */
    private void onEmptyAction() {

    }

    /**
     * Checks the network, vibrates only for a new like, then requires login unless the comment is
     * free-login. If the target is already liked, the like is withdrawn locally. Otherwise one
     * request is sent and the count, flag and animation are updated at once. The request's
     * callbacks are empty, so the response never changes the local state.
     */
    public void toggleAgree() {
        if (comments == null || comments.length <= 0) {
            return;
        }
        if (!NetStatusReceiver.isNetworkConnected()) {
            ToastHelper.getInstance().showSuccess(
                    AppGlobals.getApplication().getResources().getString(R.string.toast_info)
            );
            return;
        }

        final int commentIndex = getCommentIndex();
        if (comments == null || comments.length <= 0) {
            return;
        }
        if (comments[commentIndex] != null && !comments[commentIndex].isHadUp()) {
            // 执行点赞操作, 开启震动
            if (tipDialog == null) tipDialog = new VibratorHelper();
            tipDialog.vibrate(context);
        }
        // A free-login value of "1" lets a like through without a logged-in user.
        if (comments[commentIndex] != null
                && !comments[commentIndex].getIsFreeLogin().equals("1")) {
            if (UserInfoManager.getInstance().getUserInfo() == null
                    || !UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                // The observer is registered before login starts, so a successful login event
                // re-enters toggleAgree.
                registerLoginObserver();
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .startLoginActivity(context, false, 52);
                return;
            }
        }

        final Comment model = comments[commentIndex];
        String surl = "";
        // Unlike path example: count "5" becomes "4", "0" stays "0", and a non-numeric count is
        // logged and left as it was. The stored up mark for this reply is cleared, and no request
        // is sent.
        if (model.isHadUp()) {
            lastReplyId = "";
            model.setHadUp(false);
            try {
                int count = Integer.parseInt(model.getAgreeCount());
                model.setAgreeCount((count - 1 >= 0 ? count - 1 : 0) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommentPrefs.clearCommentUps(
                    new String[] {
                        model.getReplyId()
                    }, model.getCommentID());
            View headerViewPraise = null;
            if (rootView != null) {
                headerViewPraise = rootView.findViewById(R.id.frame_animation);
            }
            updateAgreeCount(model);
            return;
        }

        // item must be non-null when sourceType is 0.
        if (this.sourceType == 0) {
            surl = item.getSurl();
        } else {
            this.commentId = comments[commentIndex].getCommentID();
        }

        // A second tap on the same reply while lastReplyId still holds it sends nothing.
        if (!"".equals(lastReplyId) && lastReplyId.equals(model.getReplyId())) {
            return;
        }

        lastReplyId = model.getReplyId();

        ThreadPoolHelper.submitHttpRequest(
                NewsApiRequests.buildSupportComment(
                        surl, commentId, model.getCoral_uid(), model.getUin(),
                        model.getReplyId(), comments[commentIndex].getCattr(),
                        item == null ? null : item.getArticletype(),
                        item == null ? null : item.getId()
                ),
                new HttpRecvListener() {

                    @Override
                    public void onHttpRecvCancelled(SignedRequest req) {
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest req, HttpCode errCode, String respInfo) {
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest req, Object rsp) {
                    }
                }
        );

        // The local mark, count increment and animation happen only when a root view is bound. The
        // request above is sent either way.
        if (rootView != null) {
            CommentPrefs.markCommentUp(model.getCommentID(), model.getReplyId());
            int count = Integer.parseInt(model.getAgreeCount());
            model.setAgreeCount((count + 1) + "");
            model.setHadUp(true);
            View headerViewPraise = rootView.findViewById(R.id.frame_animation);
            if (headerViewPraise != null) {
                View view = rootView.findViewById(R.id.frame_animation);
                // A Lottie view plays in place. Any other view has its screen position and itself
                // handed to the list view, which draws the animation in its header.
                if (view instanceof LottieAnimationView) {
                    ((LottieAnimationView) view).playAnimation();
                } else {
                    int[] location = new int[2];
                    rootView.findViewById(R.id.frame_animation).getLocationOnScreen(location);
                    commentView.setMargins(location[0], location[1], 0, 0, 0);
                    commentView.setHeaderView(rootView.findViewById(R.id.frame_animation));
                }
            }
            updateAgreeCount(model);
        }
    }

    /**
     * Stops with a toast when the comment disables replies or the article forbids them.
     */
    protected void replyToComment() {
        if (comments.length < 1) {
            return;
        }
        Comment model = comments[getCommentIndex()];
        if ((model != null && model.disable_reply == 1)
            || ArticleConfigHelper.isCommentReplyForbidden(item)) {
            ToastHelper.getInstance().showSuccess("该评论暂不能回复");
            return;
        }
        commentView.setListType(position);
        Intent intent = new Intent();
        // When there is no item and the source is not an article list, a minimal Item is built
        // from the comment's article title, id, comment id and url. Channel and list ids are then
        // omitted.
        if (this.sourceType != 0 && item == null && model != null) {
            Item writeItem = new Item();
            writeItem.setTitle(model.getArticleTitle());
            writeItem.setId(model.getArticleID());
            writeItem.setCommentid(model.getCommentID());
            writeItem.setUrl(model.getUrl());
            intent.putExtra("com.tencent.reading.write", (Parcelable) writeItem);
        } else {
            intent.putExtra("com.tencent.reading.write", (Parcelable) item);
            intent.putExtra("com.tencent.reading.write.channel", channel);
            intent.putExtra("com.tencent.reading.write.vid", commentView.getCommentId());
            intent.putExtra("com.tencent.reading.write.img", commentView.getReplyId2());
        }
        onPrepareIntent(intent, model);
        //统计
        intent.putExtra("write_comment_area", "comment");
        // The comment is attached as the reply target only if it exists, has a message type other
        // than "3" and a support-message flag other than "1".
        if (model == null
                || model.getMsgType().equals("3")
                || model.getIsSupportMsg().equals("1")) {
        } else {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) model);
        }
        //统计
        intent.putExtra("write_comment_source", commentSource);
        sendPublishIntent(intent);
        reportReplyClick();
    }

    /**
     * The network check comes before the empty check, so the offline toast shows even with no
     * comment bound.
     */
    public void openArticle() {
        if (!NetStatusReceiver.isNetworkConnected()) {
            ToastHelper.getInstance().showSuccess(
                    AppGlobals.getApplication().getResources().getString(R.string.toast_info)
            );
            return;
        }
        if (comments == null || comments.length <= 0) {
            return;
        }
        String Id = comments[getCommentIndex()].getArticleID();
        // A null, empty or blank article id shows a toast instead of navigating.
        if (Id != null && !Id.trim().equals("") && Id.length() > 0) {
            jumpToDetail(Id);
        } else {
            ToastHelper.getInstance().showDefaultText("参数非法");
        }
    }

    /**
     * The delete action sits in the dialog's cancel slot, labelled as a confirmed delete with its
     * own colour. The confirm slot is the plain cancel button, whose listener is empty.
     */
    protected void showDeleteDialog() {
        CustomCommonDialog deleteDialog = new CustomCommonDialog(context);
        deleteDialog.setTitle(context.getString(R.string.delete_dialog_title))
                .setConfirmTextColor(Color.parseColor("#4c4c4c")).setCancelTextColor(Color.parseColor("#ff4a2d"))
                .setCancelButton("仍然删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the target, then reports against the last comment.
                        showCommentDetail();
                        if (comments != null && comments.length > 0) {
                            reportCommentAction(comments[comments.length - 1]);
                        }

                        EventCollector.getInstance().onViewClicked(v);
                    }
                })
                .setConfirmButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * In author mode, when the target is not the last element, the last comment is passed as the
     * extra argument. Otherwise null is passed.
     */
    protected void showCommentDetail() {
        if (comments == null || comments.length <= 0) {
            return;
        }

        CommentManager.getInstance().deleteComment(comments[getCommentIndex()], sourceType, context,
                (authorMode && (comments.length - 1 != getCommentIndex()))
                    ? comments[comments.length - 1] : null);
    }

    /**
     * Closes the popup if present and drops any pending operation code.
     */
    public void reset() {
        if(actionPopup != null) {
            actionPopup.dismissDelayed();
        }
        operationType = 0;
    }

    /**
     * Raw AsyncTask: the progress dialog shows on the main thread, share data is prepared on a
     * worker thread, and the share list opens back on the main thread. Context and dialog are
     * cleared after completion or cancel, so each instance runs once.
     */
    public static class ShareTask extends AsyncTask {
        private ElementInfoWrapper elementInfo;
        private Context context;
        private Comment[] comments;
        private Item item;
        private ProgressDialog progressDialog;
        private String[] extras;
        private String source;

        public ShareTask(Context context, Comment[] comments, Item item) {
            // Delegates with -1 as the reply index.
            this(context, comments, item, -1);
        }

        public ShareTask(Context context, Comment[] comments, Item item, int replyIndex) {
            this.context = context;
            this.comments = comments;
            this.item = item;

            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("分享准备中...");
            progressDialog.setCancelable(true);
            // Cancelling the dialog cancels the task with interruption, and showShareDialog then
            // returns early.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ShareTask.this.cancel(true);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return doShare((Void[]) params);
        }

        protected Void doShare(Void... args) {
            CommentShareHelper.showCommentShare(comments, item);
            return null;
        }

        @Override
        protected void onPostExecute(Object value) {
            showShareDialog((Void) value);
        }

        public void setShareParams(String source, ElementInfoWrapper elementInfo,
                                   String... extras) {
            this.source = source;
            this.elementInfo = elementInfo;
            this.extras = extras;
        }

        /**
         * Sets the sharing comment both before and after showShareList, and the news item only
         * after it. Exceptions are printed and do not stop the fields from being cleared.
         */
        protected void showShareDialog(Void value) {
            if (isCancelled()) return;
            try {
                progressDialog.dismiss();

                ShareController controller = ShareMode.createShareManager(context);

                if (comments != null && comments.length > 0) {
                    Comment c = comments[comments.length - 1];
                    controller.setSharingComment(c);
                }

                controller.setBossParams(source, elementInfo, extras);
                controller.showShareList(context, 123);

                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_comment_share");

                if (comments != null && comments.length > 0) {
                    Comment c = comments[comments.length - 1];
                    controller.setSharingComment(c);
                }

                controller.setIsFromCommentShare(true);
                controller.setNewsItem(item);

            } catch (Exception e) {
                e.printStackTrace();
            }
            context = null;
            progressDialog = null;
        }

        /**
         * Clears the context and dialog just like the normal finish.
         */
        protected void onShareCancelled(Void value) {
            super.onCancelled(value);
            context = null;
            progressDialog = null;
        }

        /**
         * Receives the background result after a cancel, in place of onPostExecute.
         */
        @Override
        protected void onCancelled(Object value) {
            onShareCancelled((Void) value);
        }
    }
}
