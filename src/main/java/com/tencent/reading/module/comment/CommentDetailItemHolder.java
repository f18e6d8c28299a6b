/*
 * Presents the reply-detail list and the pinned header comment above it. The controller calls
 * showHeaderComment, which wraps the current original comment alone in a wrapper, renders it into
 * the list view's CommentItemView and sends clicks and long clicks to the page presenter. The
 * holder is also the touch listener for the header's child views: a down event sets pressed
 * feedback and records its position, a move past the touch slop or any other action clears that
 * feedback, and an up event votes, opens a user or media page, a location, the reply box or the
 * gallery, depending on the view id. Report requests from the content view mark the header comment
 * as reported when both ids match. mPagePresenter is cast to CommentDetailController and mListView
 * to CommentListDetailView, so both must be of those types.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.reading.comment.request.CommentRequest;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.layout.CommentLayoutHelper;
import com.tencent.reading.module.comment.layout.CommentRendererHolder;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.ui.view.CommentItemView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailItemHolder extends CommentPresenter implements View.OnTouchListener, CommentHost {

    /**
     * Computed once when the class loads; on a 1080 px wide screen this is 360.
     */
    private static final int IMAGE_WIDTH = (MobileUtil.getScreenWidth() / 3);

    /**
     * The same third of the screen minus 25 dp; at density 3 that is 360 - 75 = 285.
     */
    private static final int IMAGE_WIDTH_WITHOUT_MARGIN = ((MobileUtil.getScreenWidth() / 3) - MobileUtil.dp2px(25));

    /**
     * Read once from the application's ViewConfiguration and compared with the distance moved in
     * onTouch.
     */
    private static final float TOUCH_SLOP = ((float) ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop());

    /**
     * Set on ACTION_DOWN together with mDownX and compared against on ACTION_MOVE.
     */
    private float mDownY;

    /**
     * Null until showHeaderComment runs; onTouch, onListItemClick and onCommentUpdated all check
     * for it first.
     */
    private CommentWrapperImpl mHeaderWrapper;

    private float mDownX;

    @Override
    public Item getItem() {
        // Also used by openGallery as the item handed to the gallery.
        return this.mItem;
    }

    @Override
    protected void refreshState() {
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getImageWidth() {
        return IMAGE_WIDTH;
    }

    @Override
    public int getImageWidthWithoutMargin() {
        return IMAGE_WIDTH_WITHOUT_MARGIN;
    }

    @Override
    public CommentStateListener getCommentStateListener() {
        return null;
    }

    /**
     * After the base update, the header is refreshed only when the updated reply id matches the
     * header's last comment; str must be non-null because equals is called on it.
     */
    @Override
    public void onCommentUpdated(String str, String str2) {
        super.onCommentUpdated(str, str2);
        if (this.mHeaderWrapper != null && this.mHeaderWrapper.getLast1Comment() != null && str.equals(this.mHeaderWrapper.getLast1Comment().reply_id)) {
            CommentLayoutHelper.updateUserInfo(this.mHeaderWrapper.getLast1Comment(), UserInfoManager.getInstance().getUserInfo(), this.mContext);
            CommentItemView commentItemView = ((CommentListDetailView) this.mListView).getCommentItemView();
            // setData is posted to the view's queue instead of being applied within this callback.
            commentItemView.post(new Runnable() {
                @Override
                public void run() {
                    commentItemView.setData(CommentDetailItemHolder.this.mHeaderWrapper);
                }
            });
        }
    }

    @Override
    public View.OnTouchListener getOnTouchListener() {
        // Returning itself makes onTouch receive the touches of the header's child views.
        return this;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Runs after the base events so the report binding is attached to mContentView.
        bindReportClicks();
    }

    @Override
    public void onListItemClick(int i, View view) {
        // Attaches the header comment as listener target before the base click handling, when both
        // presenter and header exist.
        if (!(this.mPagePresenter == null || this.mHeaderWrapper == null)) {
            this.mPagePresenter.attachCommentListener(this.mHeaderWrapper.getComment());
        }
        super.onListItemClick(i, view);
    }

    public CommentDetailItemHolder(Context context, DetailHost detailHost, WebDetailCallback webDetailCallback, CommentPagePresenter.LocationRetryHandler locationRetryHandler, CommentRecyclerView commentRecyclerView, CommentPagePresenter commentPagePresenter) {
        super(context, detailHost, webDetailCallback, locationRetryHandler, commentRecyclerView, commentPagePresenter);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        if (this.mContentView != null) {
            this.mContentView.setPadding(this.mContentView.getPaddingLeft(), this.mContentView.getPaddingTop(), this.mContentView.getPaddingRight(), this.mContentView.getPaddingBottom());
            this.mContentView.setBackgroundResource(R.color.comment_detail_list_bg_color);
        }
    }

    // Shows the comment being replied to as the header item
    @Override
    public void showHeaderComment(boolean z) {
        // The comment is fetched from the controller each time, so a refreshed original from the
        // data controller is used once it has loaded.
        Comment currentComment = ((CommentDetailController) this.mPagePresenter).getCurrentComment();
        // The comment is flagged Comment.LAST_IN_SUBLIST before it is rendered.
        currentComment.setPositionFlag(Comment.LAST_IN_SUBLIST);
        CommentItemView commentItemView = ((CommentListDetailView) this.mListView).getCommentItemView();
        List arrayList = new ArrayList<>();
        // The single comment becomes a one-element row, the same Comment[] shape the list rows
        // use.
        Comment[] commentArr = {currentComment};
        arrayList.add(commentArr);
        // Renderer type 0 lays the row out with the proxy context, so it matches the list's
        // resources.
        CommentRendererHolder.create(0, this.mItem).render(arrayList, ((CommentDetailController) this.mPagePresenter).getProxyContext());
        // Position -1 marks the header; the same -1 is passed to every presenter call made for it.
        this.mHeaderWrapper = new CommentWrapperImpl(-1, commentArr);
        this.mHeaderWrapper.setHideDelete(true);
        this.mHeaderWrapper.setCommentCommonDataInterface(this);
        this.mHeaderWrapper.setUserInfo(UserInfoManager.getInstance().getUserInfo());
        this.mHeaderWrapper.setBlackTheme(z);
        commentItemView.setData(this.mHeaderWrapper);
        // The long-click handler reads the unformatted text from the comment_text view, hands it
        // to the presenter's long-click handling and consumes the event.
        commentItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String originCommentContent = ((CommentContentView) commentItemView.findViewById(R.id.comment_text)).getOriginCommentContent();
                CommentDetailItemHolder.this.mPagePresenter.onCommentLongClick(-1, originCommentContent, CommentDetailItemHolder.this.mHeaderWrapper, commentItemView, CommentDetailItemHolder.this.getSourceType());
                return true;
            }
        });
        commentItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses action code 2, the same code that taps on the reply icon or comment text
                // send from onTouch.
                CommentDetailItemHolder.this.mPagePresenter.onCommentAction(-1, "", CommentDetailItemHolder.this.mHeaderWrapper, view, 0, 2);
            }
        });
    }

    // Marks the header comment as reported when a matching report request arrives
    private void bindReportClicks() {
        BossDetailReporter.bindClicks(this.mContentView, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRequest((CommentRequest) obj);
            }

            public void handleRequest(CommentRequest commentRequest) {
                // Requests missing a commentId or replyId are ignored entirely.
                if (commentRequest != null && !TextUtils.isEmpty(commentRequest.commentId) && !TextUtils.isEmpty(commentRequest.replyId)) {
                    Comment currentComment = ((CommentDetailController) CommentDetailItemHolder.this.mPagePresenter).getCurrentComment();
                    // Only a match on both comment id and reply id flags the header comment; other
                    // valid requests are still reported below.
                    if (currentComment != null && commentRequest.commentId.equals(currentComment.getCommentID()) && commentRequest.replyId.equals(currentComment.getReplyId())) {
                        currentComment.isReported = true;
                    }
                    BossDetailReporter.report(commentRequest, CommentDetailItemHolder.this.mChannel);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed when there is no view or header yet.
        if (view == null || this.mHeaderWrapper == null) {
            return false;
        }
        Comment[] comment = this.mHeaderWrapper.getComment();
        if (comment == null) {
            return false;
        }
        boolean isAuthorMode = this.mHeaderWrapper.isAuthorMode();
        int length = comment.length;
        boolean isAuthorReplyPartition = this.mHeaderWrapper.isAuthorReplyPartition();
        // By default the target is the last comment of the chain.
        Comment comment2 = comment[length - 1];
        // In author mode outside the reply partition the first comment of the chain is the target
        if (isAuthorMode && !isAuthorReplyPartition) {
            comment2 = comment[0];
        }
        // A target whose support-message flag is "1" gets no handling, and the event is not
        // consumed; the flag must be non-null because it is trimmed.
        if (comment2 != null && !comment2.getIsSupportMsg().trim().equals("1")) {
            int id = view.getId();
            int action = motionEvent.getAction();
            // ACTION_UP, where the tap is acted on.
            if (action == 1) {
                if (id == R.id.comment_up_num || id == R.id.up_icon || id == R.id.author_head_right) {
                    // A vote goes through only when the status is empty or "0", the reply id
                    // neither starts with "request_publish" nor equals "cantbeup", isSupport is
                    // not "2", and a presenter exists; the touch is consumed either way.
                    if ((StringFormatUtils.isEmpty((CharSequence) comment2.getStatus()) || comment2.getStatus().trim().equals("0")) && !comment2.getReplyId().startsWith("request_publish") && !comment2.getReplyId().equals("cantbeup") && !"2".equals(comment2.getIsSupport()) && this.mPagePresenter != null) {
                        this.mPagePresenter.onCommentAction(-1, "", this.mHeaderWrapper, (View) view.getParent(), 0, 1);
                    }
                    return true;
                } else if (id == R.id.comment_user_icon || id == R.id.comment_user_name) {
                    // On channels whose name contains "plus", no page opens, but the up event is
                    // still consumed.
                    if (!DeviceIdentityUtil.getChannel().contains("plus")) {
                        // An empty, null or "0" media id counts as none, as in the tags area
                        // below.
                        if (!StringFormatUtils.isEmpty((CharSequence) comment2.getMediaID()) && !"0".equals(comment2.getMediaID())) {
                            CommentActionHelper.openMediaPage(comment2, this.mContext);
                        } else {
                            CommentActionHelper.openUserPage(comment2, this.mContext);
                        }
                        // The pressed look is cleared 120 ms after navigating.
                        CommentActionHelper.resetPressedState(view, id, 120L);
                    }
                    return true;
                } else if (id == R.id.tags_info_layout) {
                    if (!DeviceIdentityUtil.getChannel().contains("plus")) {
                        if (!StringFormatUtils.isEmpty((CharSequence) comment2.getMediaID()) && !"0".equals(comment2.getMediaID())) {
                            CommentActionHelper.openMediaPage(comment2, this.mContext);
                        } else {
                            CommentActionHelper.openUserPage(comment2, this.mContext);
                        }
                        CommentActionHelper.resetPressedState(view, id, 120L);
                    }
                    return true;
                } else if (id == R.id.location_info_linearlayout) {
                    CommentActionHelper.openLocation(comment2, this.mContext);
                    return true;
                } else if (id == R.id.comment_reply_icon) {
                    this.mPagePresenter.onCommentAction(-1, "", this.mHeaderWrapper, (View) view.getParent(), 0, 2);
                    return true;
                } else if (id == R.id.comment_text) {
                    this.mPagePresenter.onCommentAction(-1, "", this.mHeaderWrapper, (View) view.getParent(), 0, 2);
                    return true;
                } else if (id != R.id.comment_pic) {
                    return false;
                } else {
                    openGallery(comment2, view);
                    return true;
                }
            } else if (action == 0) {
                this.mDownX = motionEvent.getX();
                this.mDownY = motionEvent.getY();
                int id2 = view.getId();
                if (id2 == R.id.comment_user_icon) {
                    if (!DeviceIdentityUtil.getChannel().contains("plus")) {
                        // A target with isSupport "1" returns false here, without pressed
                        // feedback.
                        if (comment2.getIsSupport() != null && comment2.getIsSupport().equals("1")) {
                            return false;
                        }
                        if (view instanceof AsyncImageBroderView) {
                            ((AsyncImageBroderView) view).setClicked(true);
                        }
                    }
                    return true;
                } else if (id2 == R.id.tags_info_layout) {
                    if (!DeviceIdentityUtil.getChannel().contains("plus")) {
                        if (comment2.getIsSupport() != null && comment2.getIsSupport().equals("1")) {
                            return false;
                        }
                        view.setBackgroundColor(this.mContext.getResources().getColor(R.color.user_name_onclick_color));
                    }
                    return true;
                } else if (id2 == R.id.comment_user_name) {
                    if (!DeviceIdentityUtil.getChannel().contains("plus")) {
                        if (comment2.getIsSupport() != null && comment2.getIsSupport().equals("1")) {
                            return false;
                        }
                        view.setBackgroundColor(this.mContext.getResources().getColor(R.color.user_name_onclick_color));
                    }
                    return true;
                } else if (id2 == R.id.up_icon || id2 == R.id.comment_up_num || id2 == R.id.location_info_linearlayout || id2 == R.id.author_head_right || id2 == R.id.comment_reply_icon || id2 == R.id.comment_text || id2 == R.id.comment_pic) {
                    return true;
                } else {
                    return false;
                }
            } else if (action != 2) {
                CommentActionHelper.resetPressedState(view, id, 0L);
                return false;
            } else {
                // Movement in any direction beyond the slop resets the pressed background.
                if (Math.abs(motionEvent.getX() - this.mDownX) > TOUCH_SLOP || Math.abs(motionEvent.getY() - this.mDownY) > TOUCH_SLOP) {
                    CommentActionHelper.resetPressedState(view, id, 0L);
                }
                // Moves are never consumed, so scrolling still reaches other handlers.
                return false;
            }
        }
        return false;
    }

    // Opens the first picture of the comment in the gallery, animating from the clicked view
    private void openGallery(Comment comment, View view) {
        if (comment != null) {
            ArrayList list = new ArrayList<>();
            GalleryPhotoPositon positon = new GalleryPhotoPositon();
            int[] location = new int[2];
            // The gallery's opening animation starts from the view's window position, with y
            // reduced by the status bar height.
            view.getLocationInWindow(location);
            positon.posX = location[0];
            positon.posY = location[1] - MobileUtil.getStatusBarHeight(AppGlobals.getApplication());
            positon.width = view.getWidth();
            positon.height = view.getHeight();
            list.add(positon);
            // The first picture info is used without a null check, so the comment must carry a
            // picture.
            RoseDataAttachmentImageInfo firstPicInfo = comment.getFirstPicInfo();
            Intent intent = new Intent();
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
            intent.addFlags(67108864);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", getItem());
            bundle.putString("com.tencent_news_list_item", new StringBuilder().append("").append(0).toString());
            bundle.putInt("index", 0);
            String url = firstPicInfo.getUrl();
            // For comment type 5 the URL is wrapped in the file scheme; other types pass it
            // through unchanged.
            bundle.putString("start_image_url", comment.getCommentType() == 5 ? Scheme.FILE.wrap(url) : url);
            bundle.putBoolean("vertical_gallery_list", true);
            bundle.putSerializable("list_item_photo_position", list);
            bundle.putBoolean("preview_type", true);
            PhotoGalleryItem item = new PhotoGalleryItem();
            // Width and height arrive as strings and are parsed for the clicked item.
            item.width = StringFormatUtils.parseInt(firstPicInfo.getWidth());
            item.height = StringFormatUtils.parseInt(firstPicInfo.getHeight());
            ArrayList<String> imageUrls = new ArrayList<>();
            ArrayList<String> origImageUrls = new ArrayList<>();
            imageUrls.add(firstPicInfo.getUrl());
            origImageUrls.add(firstPicInfo.getOrigUrl());
            bundle.putSerializable("clicked_item", item);
            intent.putExtra("need_update_cache", false);
            // The same URL list serves as both the view and the compressed images, while original
            // URLs go in a separate list.
            intent.putStringArrayListExtra("com.tencent.reading.view_image", imageUrls);
            intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", imageUrls);
            intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", origImageUrls);
            intent.setClass(this.mContext, GalleryDetailActivity.class);
            intent.putExtras(bundle);
            this.mContext.startActivity(intent);
        }
    }
}
