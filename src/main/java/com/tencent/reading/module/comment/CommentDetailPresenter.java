/*
 * Drives the reply page for one original comment. The constructor wraps the hosting Activity in a
 * ProxyActivity, themed when the page is embedded, which serves as the context for the list view,
 * the data model and the header render. The base class's init hooks then create a
 * CommentDetailItem as the page, a DetailCommentPresenter as the helper, and an
 * OrigReplyCommentModel as the data manager. Load results reach onCommentResult, which binds the
 * header when the list state index is 3, 4 or 5, and updateCommentState broadcasts the reply
 * total. release unbinds the proxy.
 */
package com.tencent.reading.module.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.comment.event.CommentNumberEvent;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.ProxyResourceHelper;
import com.tencent.thinker.framework.base.event.EventBus;

public class CommentDetailPresenter extends CommentPresenter {

    /**
     * 原始评论
     */
    private Comment comment;
    /**
     * Selects the proxy theme here and the header's black theme in bindComment.
     */
    private boolean fromEmbedded;
    public ProxyActivity proxyActivity2;

    public CommentDetailPresenter(Context context,
                                  Comment item,
                                  DetailPageConfig webDetailsHelper,
                                  EventBus eventBus,
                                  int commentType, boolean fromEmbedded) {
        super(context, null, webDetailsHelper, eventBus, commentType);
        this.comment = item;
        this.fromEmbedded = fromEmbedded;
        proxyActivity2 = new ProxyActivity(AppGlobals.getApplication());
        // this.context must be an Activity, or the cast throws.
        proxyActivity2.bindActivity((Activity) this.context);
        if (fromEmbedded) {
            ProxyResourceHelper.applyThemeToProxy(proxyActivity2, true);
        }
    }

    @Override
    public boolean canCallback(String id) {
        if (released) {
            return false;
        }

        return commentType == 4 && id != null && id.equals(commentId);
    }

    @Override
    public void release() {
        super.release();
        if (proxyActivity2 != null) {
            proxyActivity2.unbindActivity();
        }
    }

    /**
     * Prefers the model's comment, because a first-page response may replace it with the server's
     * copy. The constructor's comment is used before initCommentData runs.
     */
    public Comment getComment() {
        if (commentDataManager != null) {
            return ((OrigReplyCommentModel) commentDataManager).comment;
        } else {
            return comment;
        }
    }

    @Override
    protected void initViewPool() {

    }

    @Override
    protected void createCommentAdapter() {
        commentPage = new CommentDetailItem(context,
                webDetailsConfig,
                webDetailsHelper,
                uiHandler,
                new CommentListDetailView(proxyActivity2),
                this);
    }

    @Override
    protected void initCommentHelper() {
        commentHelper = new DetailCommentPresenter(context, uiHandler, viewPool, this);
    }

    @Override
    protected void initCommentData() {
        commentDataManager = new OrigReplyCommentModel(comment, this, proxyActivity2);
    }


    @Override
    protected void updateCommentState(CommentListState state) {
        // 向外界发送通知
        CommentNumberEvent event = new CommentNumberEvent(CommentDetailPresenter.class);
        event.itemId = commentId;
        event.action = comment.getReplyId();
        event.number = state.total;
        EventBus.getInstance().post(event);
    }

    @Override
    protected void onCommentResult(int state, Object object) {
        // The base runs first; after release the header is not rebound.
        super.onCommentResult(state, object);
        if (released) {
            return;
        }

        // object is assumed to be a CommentListState.
        CommentListState listState = (CommentListState) object;
        if (state == 3 &&
                (3 == listState.index ||
                        4 == listState.index ||
                        5 == listState.index
                )) {
            commentPage.bindComment(fromEmbedded);
        }
    }

    @Override
    public void writeComment(String source, String tag) {
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.reading.write.channel", channel);
        intent.putExtra("com.tencent.reading.write.vid", vid);
        intent.putExtra("com.tencent.reading.write.img", imageUrl);
        intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
        intent.putExtra("write_comment_area", source);
        intent.putExtra("write_comment_source", tag);
        PublishDialogFragment.open(context, intent.getExtras());

        String articleId = item == null ? "" : item.getSeq_no();
        String chlid = item == null ? "" : item.getVideoCommon();

        String commentInfo = "";
        UserActionReporter.create().setArea("comment_details")
                .setRef(ParamsFactory.createParams101106())
                .setElementInfo(ElementInfoFactory.commentElement(
                        item == null ? "" : item.getId(), articleId, chlid, "",
                        item == null ? "" : item.getCommentid(), "", commentInfo))
                .addParam("source", tag)
                .addParam("root_reply_id", comment.getReplyId())
                .addParam("last_reply_id", comment.getReplyId())
                .addParam("article_type", item == null ? "" : item.getArticletype())
                .send();
    }

    @Override
    protected boolean hasComments() {
        return comment != null && ArticleConfigHelper.isCommentReplyForbidden(this.item);
    }
}
