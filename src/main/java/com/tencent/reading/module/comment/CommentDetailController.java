/*
 * Runs the reply-detail page for one comment by extending the comment page presenter and supplying
 * its own item holder, data controller and helper through the create hooks. The constructor binds
 * a ProxyActivity, built on the application, to the host Activity, and onDestroy unbinds it. When
 * the black-theme flag is set, the proxy also gets the dark theme. The list view and data
 * controller are created against this proxy context. Paging requests go out on the event bus, and
 * once data reaches certain load states the item holder shows the original comment as a header.
 */
package com.tencent.reading.module.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.comment.request.CommentPageRequest;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.ProxyResourceHelper;
import com.tencent.thinker.framework.base.event.EventBus;

public class CommentDetailController extends CommentPagePresenter {

    /**
     * Passed to showHeaderComment whenever the header is shown; in the constructor it also decides
     * whether the proxy gets the dark theme.
     */
    private boolean mBlackTheme;

    /**
     * The comment whose replies are listed; its reply id is sent as lastId when paging and as both
     * reply ids when reporting. getCurrentComment returns it until a data controller exists.
     */
    private Comment mComment;

    private ProxyActivity mProxyActivity;

    /**
     * The second super argument is null and i is forwarded unchanged; z is the black-theme flag.
     */
    public CommentDetailController(Context context, Comment comment, WebDetailCallback webDetailCallback, EventBus eventBus, int i, boolean z) {
        super(context, null, webDetailCallback, eventBus, i);
        this.mComment = comment;
        this.mBlackTheme = z;
        this.mProxyActivity = new ProxyActivity(AppGlobals.getApplication());
        // mContext is cast to Activity here, so the page must be built with an Activity context.
        this.mProxyActivity.bindActivity((Activity) this.mContext);
        if (z) {
            ProxyResourceHelper.applyThemeToProxy(this.mProxyActivity, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mProxyActivity != null) {
            this.mProxyActivity.unbindActivity();
        }
    }

    @Override
    public boolean canCallback(String str) {
        // Callbacks stop being accepted once the page is destroyed.
        if (this.mIsDestroyed) {
            return false;
        }
        // A callback is accepted only in state 4 for the matching comment id; a null id gives
        // false.
        return this.mState == 4 && str != null && str.equals(this.mCommentId);
    }

    @Override
    protected void createPresenter() {
        // The list view is built on the proxy activity rather than the host, so it uses the
        // proxy's resources and theme.
        this.mPresenter = new CommentDetailItemHolder(this.mContext, this.mDetailHost, this.mWebDetailCallback, this.mRetryHandler, new CommentListDetailView(this.mProxyActivity), this);
    }

    @Override
    protected void createDataController() {
        this.mDataController = new ReplyCommentHandler(this.mComment, this, this.mProxyActivity);
    }

    @Override
    protected void createCommentHelper() {
        this.mCommentHelper = new CommentDetailHelper(this.mContext, this.mRetryHandler, this.mListType, this);
    }

    public Context getProxyContext() {
        return this.mProxyActivity;
    }

    // Prefers the original comment refreshed by the data controller
    public Comment getCurrentComment() {
        // ReplyCommentHandler replaces its original comment when a first-page response carries
        // one, so this can differ from mComment after loading.
        if (this.mDataController != null) {
            return ((ReplyCommentHandler) this.mDataController).getOrigComment();
        }
        return this.mComment;
    }

    @Override
    public void openWriteComment(String str, String str2) {
        // The article, channel, video, image and the comment being replied to travel as extras;
        // the two arguments name the area and source of the write.
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write", (Parcelable) this.mItem);
        intent.putExtra("com.tencent.reading.write.channel", this.mChannel);
        intent.putExtra("com.tencent.reading.write.vid", this.mVid);
        intent.putExtra("com.tencent.reading.write.img", this.mImage);
        intent.putExtra("com.tencent.reading.write.tran", (Parcelable) this.mComment);
        intent.putExtra("write_comment_area", str);
        intent.putExtra("write_comment_source", str2);
        PublishDialogFragment.open(this.mContext, intent.getExtras());
        // A null item yields empty strings in the report instead of failing; mComment is read
        // without a check and must be non-null.
        String seq_no = this.mItem == null ? "" : this.mItem.getSeq_no();
        String videoCommon = this.mItem == null ? "" : this.mItem.getVideoCommon();
        // Root and last reply id are both this page's comment, since replies here target that
        // single comment.
        ElementActionReport.create().setArea("comment_details").setActionInfo(ElementParamFactory.create101106()).setElementInfo(ElementInfoFactory.commentInfo(this.mItem != null ? this.mItem.getId() : "", seq_no, videoCommon, "", this.mItem != null ? this.mItem.getCommentid() : "", "", "")).addParam("source", str2).addParam("root_reply_id", this.mComment.getReplyId()).addParam("last_reply_id", this.mComment.getReplyId()).addParam("article_type", this.mItem != null ? this.mItem.getArticletype() : "").sendDefault();
    }

    @Override
    protected void postPageEvent(CommentListState commentListState) {
        // Tagged with this class so listeners can tell detail-page requests apart; targetId is the
        // comment id and pageIndex comes from the list state.
        CommentPageRequest commentPageRequest = new CommentPageRequest(CommentDetailController.class);
        commentPageRequest.targetId = this.mCommentId;
        commentPageRequest.lastId = this.mComment.getReplyId();
        commentPageRequest.pageIndex = commentListState.getPageIndex();
        EventBus.getInstance().post(commentPageRequest);
    }

    @Override
    protected void onDataStateChanged(int i, Object obj) {
        // The base handling runs first, and the destroyed check then keeps this override from
        // touching views afterward.
        super.onDataStateChanged(i, obj);
        if (this.mIsDestroyed) {
            return;
        }
        CommentListState commentListState = (CommentListState) obj;
        // The header is rebuilt only for state 3 combined with load state 3, 4 or 5, so it is
        // refreshed after each such load.
        if (i == 3 && (3 == commentListState.getLoadState() || 4 == commentListState.getLoadState() || 5 == commentListState.getLoadState())) {
            this.mPresenter.showHeaderComment(this.mBlackTheme);
        }
    }

    @Override
    protected boolean isCommentForbidden() {
        // Replies are forbidden only when a comment exists and the item's configuration forbids
        // comment replies.
        return this.mComment != null && ArticleConfigChecks.isCommentReplyForbidden(this.mItem);
    }

    @Override
    protected void onPageShown() {
    }
}
