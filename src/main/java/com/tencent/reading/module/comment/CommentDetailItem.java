/*
 * Shows one original comment at the top of the two-level reply page and routes touches on its
 * sub-views. bindComment wraps the presenter's original comment in a one-element
 * CommentWrapperImpl, renders it into the header CommentItemView of CommentListDetailView, and
 * attaches click and long-click handlers. onTouch then reads that wrapper to pick the comment a
 * gesture targets, and forwards likes, replies and picture taps to the presenter or the gallery.
 * The commentWrapper field stays null until bindComment runs, so touch handling, click forwarding
 * and reply-id refreshes do nothing before then. Report events from the list mark the original
 * comment as reported.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.layout.CommentLayoutHelper;
import com.tencent.reading.module.comment.layout.CommentLayoutProxy;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.viewpool.CommentViewItem;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.ui.view.CommentItemView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级回复列表页列表单元控制类
 * <p/>
 * commentWrapper-评论单元数据实体
 */
public class CommentDetailItem extends CommentPageController implements View.OnTouchListener, CommentViewItem {


    /**
     * 判断是否空拖移距离的阈值，这个值如果超过的话，我们就认为已经不是在做点击动作了
     */
    private static final float TOUCH_SLOP = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();

    /**
     * Stored on ACTION_DOWN and compared with later ACTION_MOVE positions. Before any DOWN they
     * hold 0.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * One third of the screen's short side in pixels, fixed once at class load. For example, a
     * 1080 px short side gives 360. getRowCount returns this value.
     */
    private static final int SCREEN_THIRD = DeviceUtils2.getScreenShortSide() / 3;
    /**
     * The same third minus 25 dp in pixels. At density 3, 25 dp is 75 px, so a 1080 px short side
     * gives 360 - 75 = 285. getPosition returns this value.
     */
    private static final int SCREEN_THIRD_MINUS_PADDING = DeviceUtils2.getScreenShortSide() / 3 - DeviceUtils2.dipToPx(25);


    /**
     * 评论单元数据实体类
     */
    public CommentWrapperImpl commentWrapper = null;

    /**
     * Everything goes to the base controller; commentWrapper is only set later by bindComment.
     */
    public CommentDetailItem(Context context, DetailViewCallback detailViewCallback,
                             DetailPageConfig item, CommentPresenter.CommentHandler uiHandler,
                             CommentRecyclerView commentView, CommentPresenter presenter) {
        super(context, detailViewCallback, item, uiHandler, commentView, presenter);
    }

    /**
     * Opens GalleryDetailActivity on the comment's first picture. It passes the tapped view's
     * on-screen rectangle so the viewer can start from that position.
     */
    private void openGallery(Comment comment, final View v) {

        if (comment == null) {
            return;
        }

        ArrayList<GalleryPhotoPositon> gallerySelectedImageViewInfo = new ArrayList<GalleryPhotoPositon>();
        GalleryPhotoPositon uii = new GalleryPhotoPositon();
        int[] outLocation = new int[2];
        v.getLocationInWindow(outLocation);
        uii.posX = outLocation[0];
        // Window coordinates include the status bar, so its height is subtracted. For example,
        // window y 500 with a 75 px bar gives 425.
        uii.posY = outLocation[1] - DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
        uii.width = v.getWidth();
        uii.height = v.getHeight();
        gallerySelectedImageViewInfo.add(uii);

        // The first picture supplies the start URL, the image lists and the size of the clicked
        // item.
        RoseDataAttachmentImageInfo galleryInfo = comment.getFirstPicInfo();
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();

        b.putParcelable("com.tencent.reading.detail", getItem());
        b.putString("com.tencent_news_list_item", "" + 0);
        b.putInt("index", 0);
        String url = galleryInfo.getUrl();
        // For comment type 5 the URL is wrapped with the file scheme so it loads as a local file;
        // other types pass it unchanged.
        b.putString("start_image_url", comment.getCommentType() == 5 ? Scheme.FILE.wrap(url) : url);
        b.putBoolean("vertical_gallery_list", true);

        b.putSerializable("list_item_photo_position", gallerySelectedImageViewInfo);

        b.putBoolean("preview_type", true);
        PhotoGalleryItem currentItem = new PhotoGalleryItem();
        // Width and height arrive as strings and are converted to ints for the PhotoGalleryItem.
        currentItem.width = StringUtils2.toIntSafe(galleryInfo.getWidth());
        currentItem.height = StringUtils2.toIntSafe(galleryInfo.getHeight());
        ArrayList<String> pt0 = new ArrayList<String>();
        ArrayList<String> pt1 = new ArrayList<String>();
        pt0.add(galleryInfo.getUrl());
        pt1.add(galleryInfo.getOrigUrl());

        b.putSerializable("clicked_item", currentItem);
        it.putExtra("need_update_cache", false);

        // pt0 serves as both the view list and the compressed list; pt1 carries the
        // original-resolution URL.
        it.putStringArrayListExtra("com.tencent.reading.view_image", pt0);
        it.putStringArrayListExtra("com.tencent.reading.view_compress_image", pt0);
        it.putStringArrayListExtra("com.tencent.reading.view_orig_image", pt1);
        it.setClass(myselfContext, GalleryDetailActivity.class);

        it.putExtras(b);
        myselfContext.startActivity(it);
    }

    /**
     * Returns the precomputed screen third, not a count of rows.
     */
    @Override
    public int getRowCount() {
        return SCREEN_THIRD;
    }

    @Override
    protected void refreshCardItem() {
    }

    /**
     * Pushes the header's comment array to the presenter before the base click handling runs. This
     * is skipped while no wrapper is bound.
     */
    @Override
    public void handleCommentClick(int id, View view) {
        if (presenter != null && commentWrapper != null) {
            presenter.setComments(commentWrapper.getComment());
        }
        super.handleCommentClick(id, view);
    }

    /**
     * After the base replacement, the header is refreshed only when the replaced id equals the
     * reply id of the wrapper's last comment. replyId must be non-null for the equals call.
     */
    @Override
    public void replaceReplyId(String replyId, String tag) {
        super.replaceReplyId(replyId, tag);
        if (commentWrapper != null && commentWrapper.getLast1Comment() != null &&
                replyId.equals(commentWrapper.getLast1Comment().reply_id)) {
            // Recomputes the up state of that comment for the current user before rebinding the
            // view.
            CommentLayoutHelper.updateUpState(commentWrapper.getLast1Comment(),
                    UserInfoManager.getInstance().getUserInfo(), myselfContext);
            final CommentItemView layout = ((CommentListDetailView) commentRecyclerView).getCommentItemView();
            // Posting queues setData on the view's message queue, so the rebind runs after the
            // current work finishes.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setData(commentWrapper);
                }
            });
        }
    }

    /**
     * Returning true on ACTION_DOWN for a handled id makes the view deliver the later ACTION_UP,
     * where the actions run. Any unhandled case returns false.
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (v == null) {
            return false;
        }

        if (commentWrapper == null) {
            return false;
        }

        Comment[] comments = commentWrapper.getComment();
        if (comments == null) {
            return false;
        }

        boolean isAuthorMode = commentWrapper.isAuthorMode();
        // By default the target is the last element of the array. In author mode outside the
        // author-reply partition it is the first. With three comments that is index 2 normally, or
        // 0 in that mode.
        int index = comments.length;
        boolean isAuthorParitition = commentWrapper.isAuthorReplyPartition();
        Comment currentComment = comments[index - 1];
        if (isAuthorMode && !isAuthorParitition) {
            currentComment = comments[0];
        }

        // A comment whose support-message flag is "1" ignores every touch.
        if (currentComment == null
                || currentComment.getIsSupportMsg().trim().equals("1")) {
            return false;
        }

        final int id = v.getId();
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Like, count and content-layout taps act only when status is empty or "0". The reply
            // id must not start with "request_publish" or equal "cantbeup", and isSupport must not
            // be "2".
            if (id == R.id.comment_like
                    || id == R.id.comment_count
                    || id == R.id.cmt_content_layout) {
                if ((StringUtils2.isEmpty(currentComment.getStatus()))
                        || (currentComment.getStatus().trim().equals("0"))) {
                    if (!currentComment.getReplyId().startsWith("request_publish")
                            && !currentComment.getReplyId().equals("cantbeup")
                            && !"2".equals(currentComment.getIsSupport())
                            && presenter != null) {
                        // Final argument 1 marks this like path; the reply paths below pass 2.
                        presenter.bindCommentWrapper(-1, "",
                                commentWrapper, (View) v.getParent(), 0,
                                1);
                        CommentUtils.reportLikeClick(currentComment, item);
                    }
                }
            } else if (id == R.id.comment_head_portrait) {
                // Tapping the avatar hands the comment to CommentUtils.fixLocation.
                CommentUtils.fixLocation(currentComment, myselfContext);
            } else if (id == R.id.comment_content) {
                // Tapping the comment content opens the reply path and also reports the
                // comment-button click.
                presenter.bindCommentWrapper(-1, "",
                        commentWrapper, (View) v.getParent(), 0,
                        2);
                CommentUtils.reportCommentButtonClick(currentComment, item);
            } else if (id == R.id.cmt_content_text) {
                // Same reply path as comment_content, but without a report.
                presenter.bindCommentWrapper(-1, "",
                        commentWrapper, (View) v.getParent(), 0,
                        2);
            } else if (id == R.id.comment_gallery) {
                openGallery(currentComment, v);
            } else {
                // An UP on any other id is not consumed.
                return false;
            }

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Saved so ACTION_MOVE can tell a drag from a tap.
            touchDownX = event.getX();
            touchDownY = event.getY();

            // On non-"plus" flavours, an already supported comment (isSupport "1") leaves the
            // gesture unconsumed. Otherwise the icon is marked clicked. In all other cases the
            // DOWN is consumed.
            if (id == R.id.comment_up_icon) {
                if (!DeviceIdentities.getFlavor().contains("plus")) {
                    if (currentComment.getIsSupport() != null
                            && currentComment.getIsSupport().equals("1")) {
                        return false;
                    }
                    if (v instanceof AsyncImageBroderView) {
                        ((AsyncImageBroderView) v).setClicked(true);
                    }
                }
                return true;
            } else if (id == R.id.comment_like
                    || id == R.id.comment_count
                    || id == R.id.cmt_content_layout
                    || id == R.id.comment_head_portrait
                    || id == R.id.comment_content
                    || id == R.id.cmt_content_text
                    || id == R.id.comment_gallery) {
                // These ids consume DOWN only so that their UP handling above is reached.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Movement in any direction past the touch slop resets the pressed background.
            if (Math.abs(event.getX() - touchDownX) > TOUCH_SLOP
                    || Math.abs(event.getY() - touchDownY) > TOUCH_SLOP) {
                CommentUtils.resetViewBackground(v, id, 0);
            }
        } else {
            // Any other action, such as ACTION_CANCEL, clears the pressed background.
            CommentUtils.resetViewBackground(v, id, 0);
        }
        return false;
    }

    /**
     * Reports a write under "second_level" using the original comment's reply_id. Nothing is
     * reported before the comment is known.
     */
    @Override
    protected void reportFirstLevelWrite() {
        Comment tempComment = ((CommentDetailPresenter) presenter).getComment();
        if (tempComment != null) {
            reportWriteComment(tempComment.reply_id, "second_level");
        }
    }

    @Override
    public View.OnTouchListener getTouchListener() {
        return this;
    }

    @Override
    public Item getItem() {
        return item;
    }


    @Override
    public boolean isExpanded() {
        // The header comment is never shown expanded.
        return false;
    }

    /**
     * The presenter calls this after a successful load. flag selects the black theme for the
     * header.
     */
    @Override
    public void bindComment(boolean flag) {
        // 将原始评论绑定到顶部的评论视图
        final Comment comment = ((CommentDetailPresenter) presenter).getComment();
        // Marks the single comment as last in its sublist, which the layout uses for its position
        // styling.
        comment.setPositionFlag(Comment.LAST_IN_SUBLIST);
        final CommentItemView layout = ((CommentListDetailView) commentRecyclerView)
                .getCommentItemView();
        List<Comment[]> listData = new ArrayList<Comment[]>();
        Comment[] cs = new Comment[1];
        cs[0] = comment;
        listData.add(cs);
        // Renders the one-element list with layout type 0 in the proxy activity's context before
        // it is wrapped and bound.
        CommentLayoutProxy.create(0, item).render(listData,
                ((CommentDetailPresenter) presenter).proxyActivity2);
        // Position -1 and hidden delete set this wrapper apart from list rows.
        commentWrapper = new CommentWrapperImpl(-1, cs);
        commentWrapper.setHideDelete(true);
        commentWrapper.setCommentCommonDataInterface(this);
        commentWrapper.setUserInfo(UserInfoManager.getInstance().getUserInfo());
        commentWrapper.setBlackTheme(flag);
        layout.setData(commentWrapper);
        // Long press passes the raw comment text and the current y position to
        // presenter.setCommentWrapper.
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentContentView cml = (CommentContentView) layout
                        .findViewById(R.id.cmt_content_text);
                String content = cml.getOriginCommentContent();
                presenter.setCommentWrapper(-1, content, commentWrapper, layout, getYPos());
                return true;
            }
        });
        // A tap on the header starts a reply like a content tap, reports it, and notifies
        // EventCollector.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.bindCommentWrapper(-1, "",
                        commentWrapper, v, 0,
                        2);
                CommentUtils.reportWriteCommentClick(comment, item);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public CommentStateListener getCommentHelper() {
        // No state helper exists for the header item.
        return null;
    }

    @Override
    public int getPosition() {
        // Returns the screen third minus padding, not a list index.
        return SCREEN_THIRD_MINUS_PADDING;
    }

    @Override
    protected void applyImmersiveInsets() {
        super.applyImmersiveInsets();
        if (commentRecyclerView != null) {
            commentRecyclerView.setPadding(commentRecyclerView.getPaddingLeft(), commentRecyclerView.getPaddingTop(), commentRecyclerView.getPaddingRight(), commentRecyclerView.getPaddingBottom());
            commentRecyclerView.setBackgroundResource(2131099775);
        }
    }

    /**
     * Base listeners are bound first, then report-event handling.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        subscribeReportEvents();
    }

    private void subscribeReportEvents() {
        ReportNavigator.subscribeCommentEvents(commentRecyclerView, new Consumer<CommentTextEvent>() {
            @Override
            public void accept(CommentTextEvent commentTextEvent) {
                onReportEvent(commentTextEvent);
            }

            // Skips events without a comment id or reply id. It flags the original comment only
            // when both ids match it, and passes every valid event on to markReported with the
            // list adapter.
            public void onReportEvent(CommentTextEvent event) {
                if (event == null ||
                        TextUtils.isEmpty(event.commentId) || TextUtils.isEmpty(event.replyId)) {
                    return;
                }
                Comment comment = ((CommentDetailPresenter) presenter).getComment();

                if (comment != null && event.commentId.equals(comment.getCommentID())) {
                    if (event.replyId.equals(comment.getReplyId())) {
                        comment.isReported = true;
                    }
                }

                ReportNavigator.markReported(event, mySelfListAdapter);
            }
        });
    }
}
