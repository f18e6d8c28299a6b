/*
 * Specialises the comment page presenter for an item that carries PK data. It puts PK-specific
 * comment view, list presenter and writer objects in place and skips the view-pool step. The PK
 * data is read from the item at construction and can be replaced later through setPkData, which
 * also writes it back to the item. Opening the comment writer is refused until PK data is present
 * and retryPendingData has run once to set resumed. After that, it opens the publish dialog with
 * the item and the chosen option, then sends a click report.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.thinker.framework.base.event.EventBus;

public class PkCommentController extends CommentPagePresenter {

    private Item item;

    private boolean resumed;

    /**
     * Starts out taken from the item; while it is null, openWriteComment does nothing.
     */
    private TopicPkInfo.TopicPkData pkData;

    public PkCommentController(Context context, Item item, EventBus rxBus, int fromType) {
        super(context, null, null, rxBus, fromType);
        this.item = item;
        pkData = ItemTypeUtils.getTopicPkData(this.item);
    }

    @Override
    protected void createCommentView() {
        // Gets a fresh PkDetailCommentView and this presenter itself, so the comment controller
        // can call back into the PK presenter.
        commentView = new PkDetailCommentController(context, webDetailView, webDetailData, mainHandler, new PkDetailCommentView(context),this);
    }

    @Override
    protected void acquireViewPoolPage() {
    }

    @Override
    protected void createCommentListPresenter() {
        commentListPresenter = new CommentListController(commentDataLoader, this, context);
        commentListPresenter.setListener(commentCache);
    }

    @Override
    protected void createCommentWriter() {
        commentWriter = new PkCommentListView(context, mainHandler, viewPoolPage, this);
    }

    public TopicPkInfo.TopicPkData getPkData() {
        return pkData;
    }

    public void setPkData(TopicPkInfo.TopicPkData pkData) {
        // Besides storing the data, it copies it onto the item and asks the comment view to
        // register its report again; commentView is dereferenced, so it must already have been
        // created.
        this.pkData = pkData;
        this.item.setPkInfo(pkData);
        commentView.registerReport();
    }

    @Override
    public void openWriteComment(String area, String source) {

        // Both guards drop the request without notice: pkData is read below for the option lookup
        // and vote_result, and resumed stays false until retryPendingData has run.
        if (pkData == null)
            return;
        if (!resumed)
            return;

        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.reading.write.channel", channelId);
        intent.putExtra("com.tencent.reading.write.vid", videoId);
        intent.putExtra("com.tencent.reading.write.img", imageUrl);
        intent.putExtra("write_comment_area", area);
        intent.putExtra("write_comment_source", source);
        // Pass the chosen PK side only when it points at an existing option
        if (pkData.my_opinion != 0 && pkData.options != null && pkData.options.length > pkData.my_opinion - 1) {
            // Example: with my_opinion 2 and three options, 3 > 1 passes and options[1].id is
            // sent; with my_opinion 0, neither extra is added.
            intent.putExtra("topic_pk_state", pkData.my_opinion);
            intent.putExtra("opinion_id", pkData.options[pkData.my_opinion - 1].id);
        }

        // Only the extras bundle is handed to the dialog; the Intent itself is never started.
        PublishDialogFragment.open(context, intent.getExtras());

        String seqId = item == null ? "" : item.getSeq_no();
        String vid = item == null ? "" : item.getVideoCommon();
        // itemtype, attype and curPosition are always reported as empty strings.
        String itemtype = "";
        String attype = "";
        String curPosition = "";

        // The click report carries the action info from create101103, the item's ids, the chosen
        // side as vote_result, and the caller's area and source.
        ElementActionReport.create().setArea(area).setActionInfo(ElementParamFactory.create101103())
                .setElementInfo(ElementInfoFactory.commentInfo(item != null ? item.getId() : "", seqId, vid,
                        itemtype, item != null ? item.getCommentid() : "", curPosition, attype))
                .addParam("vote_result", pkData.my_opinion)
                .addParam("article_type", item != null ? item.getArticletype() : "")
                .addParam("source", source).sendDefault();
    }

    public void refreshPkState() {
        // Called by PkDetailCommentDelegate when the PK info request fails; it does nothing while
        // the comment view does not exist.
        if (commentView != null) {
            commentView.setPlusCount(2);
            commentView.setLoadingFinished(true);
        }
    }

    @Override
    public void retryPendingData() {
        // Runs the base retry first, then sets resumed so openWriteComment may proceed, then
        // rebinds adapters when the view is the PK controller made in createCommentView.
        super.retryPendingData();
        this.resumed = true;
        if (commentView != null && commentView instanceof PkDetailCommentController) {
            ((PkDetailCommentController) commentView).bindAdapters();
        }
    }
}
