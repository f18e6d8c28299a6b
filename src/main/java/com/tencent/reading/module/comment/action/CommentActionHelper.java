/*
 * Runs the actions a user can take on a comment shown in a list: like and unlike, reply, copy,
 * share, opening the comment's article detail, delete, and exposure reporting. A showCommentMenu
 * overload first stores the comment chain, view and position through saveCommentState. The menu
 * variant then shows a popup that gets this helper as its host; the other variants set an
 * operation code and call performOperation straight away, which dispatches on the code and resets
 * it to 0. getSelectedIndex picks the first or the last comment of the stored chain, while share,
 * copy reporting, exposure and delete reporting always use the last one. The comment bar is taken
 * from a shared view pool and handed back to it on onRetry.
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
import android.os.Handler;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.CommentPageHost;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.viewpool.ProxyEntry;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.CommentShareHelper;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.UpAndTransBar;
import com.tencent.reading.ui.view.VibrateHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Implements RetryCallback only to hand the comment bar back to the view pool, and
 * CommentActionHost so the popup menu and comment bar can call back into it.
 */
public class CommentActionHelper implements RetryCallback, CommentActionHost {

    /**
     * 分享异步任务.
     */
    public static class ShareCommentTask extends AsyncTask<Void, Void, Void> {

        /**
         * Comment chain to share; its last element becomes the controller's sharing comment.
         */
        private Comment[] comments;
        /**
         * Shown from onPreExecute and dismissed in onPostExecute; both it and the context are
         * nulled when the task ends or is cancelled.
         */
        private ProgressDialog progressDialog;
        private Context context;
        /**
         * These three stay null unless setBossParams runs before execute, because onPostExecute
         * passes them to the share controller as they are.
         */
        private String bossPageName;
        private ElementInfoWrapper elementInfo;
        private String[] bossExtras;
        private Item item;

        /**
         * Instantiates a new Share comment task.
         *
         * @param context    the context
         * @param comments   the comments
         * @param item       the item
         * @param sourceType the source type
         */
        public ShareCommentTask(Context context, Comment[] comments, Item item, int sourceType) {
            progressDialog = null;
            this.context = context;
            this.comments = comments;
            this.item = item;
            // The dialog is cancelable, and cancelling it cancels the task, so the share list is
            // not opened and onCancelled clears the references.
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("分享准备中...");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    ShareCommentTask.this.cancel(true);
                }
            });
        }

        /**
         * Sets BOSS params.
         *
         * @param pageName the page name
         * @param info     the info
         * @param extras   the extras
         */
        public void setBossParams(String pageName, ElementInfoWrapper info, String... extras) {
            // Must be called before execute, since onPostExecute reads these fields on the UI
            // thread.
            this.bossPageName = pageName;
            this.elementInfo = info;
            this.bossExtras = extras;
        }

        /**
         * Instantiates a new Share comment task.
         *
         * @param context  the context
         * @param comments the comments
         * @param item     the item
         */
        public ShareCommentTask(Context context, Comment[] comments, Item item) {
            // Delegates with a source type of -1.
            this(context, comments, item, -1);
        }

        protected void onPreExecute() {
            // Runs on the UI thread before the background step starts.
            progressDialog.show();
        }

        protected Void doInBackground(Void... params) {
            // The background step only calls CommentShareHelper.shareComments; the share list
            // itself opens later, on the UI thread.
            CommentShareHelper.shareComments(this.comments, this.item);
            return null;
        }

        protected void onPostExecute(Void result) {
            // If the task was cancelled, nothing is shown and the references are left for
            // onCancelled to clear.
            if (this.isCancelled()) return;
            try {
                this.progressDialog.dismiss();
                // The controller gets the last comment, the BOSS params, the comment-share flag
                // and the item, and it opens its share list for the task's context.
                ShareController controller = ShareMode.createShareManager2(context);
                if (comments != null && comments.length > 0) {
                    controller.setSharingComment(comments[comments.length - 1]);
                }
                controller.setBossParams(bossPageName, elementInfo, bossExtras);
                controller.showShareList(this.context, 123);
                BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_comment_share");
                if (comments != null && comments.length > 0) {
                    controller.setSharingComment(comments[comments.length - 1]);
                }
                controller.setIsFromCommentShare(true);
                controller.setNewsItem(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Releases the context, which may be an Activity, and the dialog once the task has
            // finished.
            this.context = null;
            this.progressDialog = null;
        }

        /**
         * Same cleanup as onPostExecute, for the cancelled path.
         */
        protected void onCancelled(Void result) {
            super.onCancelled(result);
            this.context = null;
            this.progressDialog = null;
        }
    }

    protected Context context;
    protected CommentPageHost commentCallback;
    /**
     * Value 0 makes liking use the item's surl and commentid; any other value uses the comment's
     * own commentID. routeToDetail maps 1, 2 and 3 to a detail style.
     */
    protected int pageType = 0; //当前页面类型 0 文章页面  1 我的评论  3 用户详情页
    protected Item item;
    protected String channel;
    /**
     * Starts as "", is set from the item in setItem, and is overwritten with a comment's commentID
     * by likeComment and reportExposure on non-article pages.
     */
    protected String commentId = "";
    //这里是一个复用池,所有出现的View都从这里取, 不再new
    private ProxyEntry viewPool;
    /**
     * Built in the constructor with the comment bar and this helper as its host.
     */
    private CommentPopupMenu commentMenuHelper;

    /**
     * Text the copy action puts on the clipboard, stored by saveCommentState.
     */
    private String copyText;
    /**
     * Chain stored by saveCommentState; getSelectedIndex picks the acting element from it.
     */
    protected Comment[] comments;
    /**
     * When true, the selected comment is element 0 instead of the last one.
     */
    protected boolean reverseOrder;
    /**
     * List position passed to the host's setTopMargin before a reply opens.
     */
    protected int position;
    protected View commentView;
    private int viewPosition;
    protected String source;
    /**
     * Pending action code read by performOperation; each handled case resets it to 0.
     */
    private int operationType = 0;
    private UpAndTransBar commentBar;
    /**
     * 用于避免重复发出网络请求. 取消点赞时会清空此ID
     */
    private String lastReplyId = "";
    private boolean pendingFlag = false;
    /**
     * Created lazily on the first like of a comment that is not yet liked.
     */
    private VibrateHelper tipDialog;
    /**
     * Set through setCurrentPosition; used in click reporting and as the share task's source type.
     */
    private int sourcePosition;
    protected CommentClickReporter commentDataHolder;

    /**
     * Its first element may be put in front of the current chain by mergeComments.
     */
    private Comment[] cachedComments;

    /**
     * The one pending login subscription that re-runs likeComment after login.
     */
    private Disposable loginDisposable;

    /**
     * The handler is only passed on to the popup menu. A new CommentClickReporter is created with
     * 0.
     */
    public CommentActionHelper(Context context, Handler handler, ProxyEntry viewPool, CommentPageHost callback) {
        this.context = context;
        this.viewPool = viewPool;
        this.commentCallback = callback;
        commentDataHolder = new CommentClickReporter(0);


        // The bar must exist before the menu is built, because the menu receives it.
        initCommentBar();
        commentMenuHelper = new CommentPopupMenu(context, handler, commentBar, this);

    }


    public void setCurrentPosition(int position) {
        this.sourcePosition = position;
    }

    public void setItem(Item item, String channel) {
        this.item = item;
        this.channel = channel;
        // A null item gives an empty commentId instead of failing.
        this.commentId = this.item != null ? this.item.getCommentid() : "";
        commentDataHolder.setItem(item);
    }

    private void initCommentBar() {
        commentBar = createCommentBar();
        commentBar.setCommentEditor(this);
    }

    /**
     * Overridable. With a pool it reuses a COMMENT_EDIT_VIEW provider cast to UpAndTransBar, or
     * builds a new bar on the pool's proxy activity instead of the helper's context.
     */
    protected UpAndTransBar createCommentBar() {
        if (viewPool != null) {
            //从复用池中取
            ViewTypeProvider viewTypeProvider = viewPool.takeView(ViewType.COMMENT_EDIT_VIEW);
            //如果复用池不为空则直接使用它, 否则新建
            return viewTypeProvider != null ? (UpAndTransBar) viewTypeProvider : new UpAndTransBar(viewPool.getProxyActivity());
        } else {
            return new UpAndTransBar(context);
        }
    }

    /**
     * Resets the bar through its onRetry and returns it to the pool; does nothing without a pool.
     * The field still points to the bar afterwards.
     */
    private void recycleCommentBar() {
        //回收评论条
        if (commentBar != null && viewPool != null) {
            commentBar.onRetry();
            viewPool.recycleView(commentBar);
        }
    }

    /**
     * The RetryCallback hook here only gives the bar back to the pool.
     */
    @Override
    public void onRetry() {
        recycleCommentBar();
    }


    /**
     * Reports the click with the selected comment, or null when there is no chain, and closes the
     * menu after a delay. It does not run the action; performOperation must be called afterwards.
     */
    @Override
    public void setOperationType(int operationType) {
        this.operationType = operationType;
        //统计手动点击评论项
        commentDataHolder.reportAction(this.operationType, comments != null ? comments[getSelectedIndex()] : null, sourcePosition);
        commentMenuHelper.dismissDelayed();
    }

    /**
     * 显示评论菜单
     */
    public void showCommentMenu(int position, String copyText, CommentWrapperImpl copy, View view, int viewPosition) {
        saveCommentState(position, copyText, mergeComments(copy), view, viewPosition, copy.isAuthorMode() && !copy.isAuthorReplyPartition());
        showMenuDialog(getSelectedIndex(), copy.isHideDelete());
    }

    @Override
    public void showCommentMenu(int position, String copyText, CommentWrapperImpl copy, View view, int viewPosition, int type) {
        saveCommentState(position, copyText, copy.getComment(), view, 0, copy.isAuthorMode() && !copy.isAuthorReplyPartition());
        setOperationType(type);
        if (view.getId() == MainBaseResources.Id2.comment_reply_icon) {
            source = "comment_icon";
        } else {
            source = "comment";
        }
        performOperation();
    }

    @Override
    public Item getItem() {
        return commentCallback.getItem();
    }

    @Override
    public void showMessage(String message) {
        // Forwards the message to the host's onDelete with an empty second argument and true.
        commentCallback.onDelete(message,"",true);
    }

    /**
     * Every action reads these fields, so this must run before setOperationType or
     * performOperation.
     */
    private void saveCommentState(int position, String copyText, Comment[] comments, View commentView, int viewPosition, boolean reverseOrder) {
        this.position = position;
        this.copyText = copyText;
        this.comments = comments;
        this.commentView = commentView;
        this.viewPosition = viewPosition;
        this.reverseOrder = reverseOrder;
    }

    /**
     * 显示菜单
     */
    public void showMenuDialog(int position, boolean hideDeleteMenu) {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    commentMenuHelper.show(comments, commentView, viewPosition, position, hideDeleteMenu);
                }
            } else {
                if (!((Activity) context).isFinishing()) {
                    commentMenuHelper.show(comments, commentView, viewPosition, position, hideDeleteMenu);
                }
            }
        }
    }

    /**
     * 处理具体的菜单操作
     */
    public void performOperation() {
        // Each handled code resets operationType to 0 before acting, so calling this again does
        // nothing; codes 1 and 13 both like. An unhandled code leaves operationType unchanged.
        switch (operationType) {
            //顶
            case 1:
                operationType = 0;
                likeComment();
                break;
            //回复
            case 2:
                operationType = 0;
                replyComment();
                break;
            //复制
            case 3:
                operationType = 0;
                copyComment();
                break;
            //查看话题
            case 4:
                operationType = 0;
                openCommentDetail();
                break;
            //删除
            case 5:
                operationType = 0;
                confirmDelete();
                break;
            //曝光
            case 9:
                operationType = 0;
                reportExposure();
                break;
            //空白处
            case 10:
                operationType = 0;
                onBlankAction();
                break;
            //顶
            case 13:
                operationType = 0;
                likeComment();
                break;
            //分享
            case 14:
                operationType = 0;
                routeToDetailOrShare();
                break;

        }
        //取消左侧tag
        commentMenuHelper.setCommentHighlight(false, commentView);
    }

    private void onBlankAction() {
        // 点击空白处不做处理
    }

    /**
     * Disposes any earlier subscription so only one stays pending. With take(1), the first
     * UserInfoEvent of any type ends it, and likeComment re-runs only when that event's type is 1.
     */
    private void registerLoginObserver() {
        Consumer consumer = new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent value) throws Exception {
                handleEvent(value);
            }

            private void handleEvent(UserInfoEvent event) {
                if (event.mEventType == 1) {
                    likeComment();
                }
            }
        };
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        loginDisposable = EventBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(consumer);
    }

    /**
     * Toggles the like on the selected comment. Sign-in is required unless the comment's
     * free-login flag is "1"; after login, the observer re-runs this with whatever comment state
     * is stored by then. An already liked comment is unliked locally only, with no request sent.
     */
    public void likeComment() {
        if (comments == null || comments.length <= 0)
            return;

        int position = getSelectedIndex();

        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showWarning(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
            return;
        }

        if (comments == null || comments.length <= 0)
            return;

        // Vibrates only when liking, not when unliking.
        if (comments[position] != null && !comments[position].isHadUp()) {
            if(tipDialog == null){
               tipDialog = new VibrateHelper();
            }
            tipDialog.vibrate(context);
        }

        if (comments[position] != null && !comments[position].getIsFreeLogin().equals("1") && (UserInfoManager.getInstance().getUserInfo() == null || !UserInfoManager.getInstance().getUserInfo().isAvailable())) {
            registerLoginObserver();
            AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(context,false,52);
            return;
        }

        Comment comment = comments[position];
        if (comment.isHadUp()) {
            lastReplyId = "";
            comment.setHadUp(false);
            try {
                // Example: "0" becomes -1 and is clamped to "0". A non-numeric count is logged and
                // left unchanged.
                int upCount = Integer.parseInt(comment.getAgreeCount()) - 1;
                upCount = upCount < 0 ? 0 : upCount;
                comment.setAgreeCount(upCount + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            UserCommentPrefs.removeCommentUps(new String[]{comment.getReplyId()}, comment.getCommentID());
            if (commentView != null) {
                View view = commentView.findViewById(MainBaseResources.Id2.up_icon);
            }
            reportAgreement(comment);
            return;
        }

        String surl;
        // On the article page this reads item.getSurl(), so the item must be set there.
        if (pageType == 0) {
            surl = item.getSurl();
        } else {
            //热门评论，我的评论，用户主页的评论列表提交时，使用评论自身的commentID
            commentId = comments[position].getCommentID();
            surl = "";
        }
        final Comment finalComment = comment;
        // Stops a second like request for the reply id that was just liked; the guard clears on
        // unlike or through setReplyId.
        if (!"".equals(lastReplyId) && lastReplyId.equals(finalComment.getReplyId()))
            return;

        lastReplyId = finalComment.getReplyId();

        String cattr = comments[position].getCattr();
        NewsRequestFactory.getInstance();
        final HttpRequest3 upCommentRequest = NewsRequestFactory.upComment(surl, commentId, finalComment.getCoral_uid(), finalComment.getUin(), finalComment.getReplyId(), cattr, item == null ? null : item.getArticletype(), item == null ? null : item.getId());
        // The response callbacks are empty, so the local count and prefs below are updated without
        // waiting for the server.
        TaskExecutor.submit(upCommentRequest, new HttpCallback() {

            @Override
            public void onHttpRecvOK(HttpRequest3 request, Object obj) {

            }

            @Override
            public void onHttpRecvError(HttpRequest3 request, HttpCode code, String msg) {

            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 request) {

            }
        });

        // Without a comment view the request is still sent, but the local count, prefs and
        // agreement report are skipped.
        if (commentView == null)
            return;
        UserCommentPrefs.setCommentUp(finalComment.getCommentID(), finalComment.getReplyId());
        // Example: "12" becomes "13".
        finalComment.setAgreeCount("" + (Integer.parseInt(finalComment.getAgreeCount()) + 1));
        finalComment.setHadUp(true);

        if (commentView != null && commentView.findViewById(MainBaseResources.Id2.up_icon) != null) {
            View v = commentView.findViewById(MainBaseResources.Id2.up_icon);

            // A Lottie icon plays its animation; any other icon's screen position and view are
            // passed to the host instead.
            if (v instanceof LottieAnimationView)
                ((LottieAnimationView) v).playAnimation();
            else {
                int xy[] = new int[2];
                commentView.findViewById(MainBaseResources.Id2.up_icon).getLocationOnScreen(xy);
                commentCallback.setMargins(xy[0], xy[1], 0, 0, 0);
                commentCallback.setHeaderView(commentView.findViewById(MainBaseResources.Id2.up_icon));
            }
        }

        reportAgreement(finalComment);
    }

    protected void reportAgreement(Comment comment) {
        // Uses the commentId field, which for non-article pages was just set from the selected
        // comment.
        CommentManager.getInstance().upComment(commentId, comment.getReplyId(), comment.getAgreeCount());
    }


    /**
     * Returns early for an empty chain; it blocks with a toast when the comment has disable_reply
     * == 1 or the article config forbids replies.
     */
    protected void replyComment() {
        if (comments.length < 1) {
            return;
        }
        Comment comment = comments[getSelectedIndex()];

        //如果当前评论disable_reply为1，则不能回复这条评论。并弹出toast提示。
        if ((comment != null && comment.disable_reply == 1) || ArticleConfigChecks.isCommentReplyForbidden(item)) {
            ToastHelper.getInstance().showWarning("该评论暂不能回复");
            return;
        }

        commentCallback.setTopMargin(position);

        Intent intent = new Intent();
        //非文章页且没有item时，由客户端组装item
        if (pageType != 0 && item == null && comment != null) {
            Item tempItem = new Item();
            tempItem.setTitle(comment.getArticleTitle());
            tempItem.setId(comment.getArticleID());
            tempItem.setCommentid(comment.getCommentID());
            tempItem.setUrl(comment.getUrl());
            intent.putExtra("com.tencent.reading.write", (Parcelable) tempItem);
        } else {
            intent.putExtra("com.tencent.reading.write", (Parcelable) item);
            intent.putExtra("com.tencent.reading.write.channel", this.channel);
            intent.putExtra("com.tencent.reading.write.vid", commentCallback.getChannelId());
            intent.putExtra("com.tencent.reading.write.img", commentCallback.getArticleId());
        }


        // Subclass hook; it runs before the common area, transfer and source extras are added.
        fillIntentExtras(intent, comment);
        intent.putExtra("write_comment_area", "comment");
        //目标评论满足条件时，才标记为转评论状态
        if (null != comment && !comment.getMsgType().equals("3") && !comment.getIsSupportMsg().equals("1")) {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
        }
        intent.putExtra("write_comment_source", source);
        // Opens the publish dialog with the intent's extras; the intent itself is never started.
        startPublish(intent);
        reportReplyClick();
    }

    /**
     * 子类通过此方法, 可以向写评论页的 intent 添加额外参数
     *
     * @param intent        启动的 intent
     * @param selectComment 当前选中的评论
     */
    protected void fillIntentExtras(Intent intent, Comment selectComment) {

    }

    /**
     * Both root_reply_id and last_reply_id come from the selected comment's reply id.
     */
    protected void reportReplyClick() {
        String str = "";
        String itemExp = item == null ? str : item.getSeq_no();
        String venue = item == null ? str : item.getVideoCommon();
        ElementActionReport.create().setArea("comment").setActionInfo(ElementParamFactory.create101106())
                .setElementInfo(ElementInfoFactory
                        .commentInfo(item != null ? item.getId() : str, itemExp, venue, str, item != null ? item.getCommentid() : str,
                                str, str))
                .addParam("root_reply_id", comments[getSelectedIndex()].getReplyId())
                .addParam("last_reply_id", comments[getSelectedIndex()].getReplyId())
                .addParam("source", source)
                .addParam("article_type",item != null ? item.getArticletype() : str)
                .report();
    }

    protected void startPublish(Intent intent) {
         // Override point that receives only the intent's extras bundle.
         PublishDialogFragment.open(context, intent.getExtras());
    }

    private void copyComment() {
        // Uses the legacy android.text.ClipboardManager; the text is whatever saveCommentState
        // last stored.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyText);
        Toast.makeText(context, AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.cppy_finished_message), Toast.LENGTH_SHORT).show();
        reportLastComment();
    }

    //统计复制操作
    protected void reportLastComment() {
        // Copy is reported for the last comment regardless of reverseOrder; a null or empty array
        // reports nothing.
        if (comments == null || comments.length <= 0)
            return;
        // Example: a chain of 3 reports comments[2].
        int selectIndex = comments.length;//最后一条评论
        Comment comment = comments[selectIndex - 1];
        if (comment != null) {
            String str = "";
            String itemExp = item == null ? str : item.getSeq_no();
            String venue = item == null ? str : item.getVideoCommon();
            ElementActionReport.create().setArea("comment").setActionInfo(ElementParamFactory.create101210())
                    .setElementInfo(ElementInfoFactory
                            .commentInfo(item != null ? item.getId() : str, itemExp, venue, comment.getUin(),
                                    comment.getCommentID(), comment.getReplyId(), str))
                    .addParam("article_type",item != null ? item.getArticletype() : str)
                    .report();
        }
    }

    /**
     * Only shares: it runs ShareCommentTask with the whole chain. The BOSS element info uses the
     * last comment's article id rather than the item's id.
     */
    protected void routeToDetailOrShare() {
        if (comments != null && comments.length > 0) {
            ShareCommentTask task = new ShareCommentTask(context, comments, item, sourcePosition);
            Comment comment = comments[comments.length - 1];
            String str = "";
            String itemExp = item == null ? str : item.getSeq_no();
            String venue = item == null ? str : item.getVideoCommon();
            task.setBossParams("comment",
                    ElementInfoFactory.commentInfo(comment.getArticleID(), itemExp, venue, comment.getUin(),
                            comment.getCommentID(), comment.getReplyId(), str));
            task.execute(new Void[0]);
        }
    }

    /**
     * Reports the last comment's reply id. On non-article pages it also overwrites the commentId
     * field, which later likes and agreement reports use.
     */
    private void reportExposure() {
        String str = "";
        String replyId = str;
        if (comments != null && comments.length > 0) {
            replyId = comments[comments.length - 1].getReplyId();
            if (pageType != 0) {
                commentId = comments[comments.length - 1].getCommentID();
            }
        }

        BossDetailReporter.reportCommentDetail(context, commentId, replyId);
    }

    protected int getSelectedIndex() {
        // Example: a chain of 3 gives 2, or 0 when reversed. The chain must not be null.
        return reverseOrder ? 0 : comments.length - 1;
    }

    public void openCommentDetail() {
        // The network check runs before the chain check.
        if(!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showWarning(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
            return ;
        }

        if (comments == null || comments.length <= 0)
            return;
        String articleID = comments[getSelectedIndex()].getArticleID();
        // The trim check rejects blank ids as well as empty ones.
        if (articleID == null || articleID.trim().equals("") || articleID.length() <= 0) {
            ToastHelper.getInstance().showWarningNow("参数非法");
            return;
        }
        routeToDetail(articleID);
    }

    /**
     * Receives the article id despite the parameter name. pageType 0, or any value other than 1, 2
     * or 3, gets a warning and no navigation; an empty channel falls back to "news_news_top".
     */
    private void routeToDetail(String commentID) {
        String style = null;
        if (this.pageType == 2) style = "at";
        if (this.pageType == 1) style = "my";
        if (this.pageType == 3) style = "user";
        if (style == null) {
            ToastHelper.getInstance().showWarning("参数非法");
            return;
        }
        Router.routeComponent(context, commentID, style)
                .putExtra("com.tencent_news_detail_chlid", TextUtils.isEmpty(channel) ? "news_news_top" : channel)
                .putExtra("jump_from_guest", false).start();
    }

    protected void confirmDelete() {
        // The cancel-styled button labelled to delete anyway removes the comment; the confirm
        // button labelled cancel does nothing.
        new CustomCommonDialog(context).setTitle(context.getString(MainBaseResources.StringResources.user_detail_del_mark_dialog_title)).setConfirmTextColor(Color.parseColor("#4c4c4c")).setCancelTextColor(Color.parseColor("#ff4a2d")).setCancelButton("仍然删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeComment();

                // The delete report uses the last comment, even when the deleted one is element 0.
                if (comments != null && comments.length > 0)
                    reportDelete(comments[comments.length - 1]);

            }
        }).setConfirmButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    protected void removeComment() {
        if (comments != null && comments.length > 0) {
            CommentManager manager = CommentManager.getInstance();
            Comment comment = comments[getSelectedIndex()];
            // The related comment is the last element only when reverseOrder holds and the chain
            // has more than one entry. Example: length 3, reversed, deletes [0] with related [2];
            // length 1 gives null.
            Comment relatedComment = (reverseOrder && comments.length - 1 != getSelectedIndex() ? comments[comments.length - 1] : null);
            // The page type is passed as the comment type.
            int commentType = this.pageType;
            manager.deleteComment(comment, commentType, context, relatedComment);
        }
    }


    protected void reportDelete(Comment comment) {
        if (comment != null) {
            String str = "";
            String itemExp = item == null ? str : item.getSeq_no();
            String venue = item == null ? str : item.getVideoCommon();
            ElementActionReport.create().setArea("comment").setActionInfo(ElementParamFactory.create101108())
                    .setElementInfo(ElementInfoFactory
                            .commentInfo(item != null ? item.getId() : str, itemExp, venue, comment.getUin(),
                                    comment.getCommentID(), comment.getReplyId(), str))
                    .addParam("article_type",item != null ? item.getArticletype() : str)
                    .report();
        }
    }

    /**
     * Lets callers set or clear the duplicate-like guard.
     */
    public void setReplyId(String lastReplyId) {
        this.lastReplyId = lastReplyId;
    }

    @Override
    public void showCommentMenu(int position, String copyText, Comment[] comments, View view, int viewPosition, int type) {
        // viewPosition 0 and reverseOrder false, so this variant always acts on the last comment.
        saveCommentState(position, copyText, comments, view, 0, false);
        setOperationType(type);
        performOperation();
    }

    /**
     * Closes the menu after a delay and drops any pending action code.
     */
    public void resetState() {
        if (commentMenuHelper != null) {
            commentMenuHelper.dismissDelayed();
        }
        operationType = 0;
    }

    public void setCachedComments(Comment[] cachedComments) {
        // The reference is kept and read by mergeComments on the next menu display.
        this.cachedComments = cachedComments;
    }

    /**
     * Returns the current chain when there is no cache, when the current chain is null or empty,
     * or when both first reply ids match. Otherwise it returns a new array with cached[0] in
     * front. Example: cached [A], current [B] gives [A, B].
     */
    private Comment[] mergeComments(CommentWrapperImpl copy) {
        Comment[] commentArray = null;
        if (cachedComments != null && cachedComments.length > 0) {
            Comment[] currentComments = copy.getComment();
            if (currentComments == null || currentComments.length < 1 || cachedComments[0].getReplyId().equals(currentComments[0].getReplyId())) {
                commentArray = currentComments;
            } else {
                commentArray = new Comment[copy.getComment().length + 1];
                commentArray[0] = cachedComments[0];
                System.arraycopy(currentComments, 0, commentArray, 1, currentComments.length);
            }
        } else {
            commentArray = copy.getComment();
        }
        return commentArray;
    }

}
