/*
 * Binds comment wrappers into a RecyclerView through presenter-backed view holders chosen by
 * comment type, and handles touches on the cards' child views for likes, replies, images, location
 * and links. The single onTouch listener reads the row position from the touched view's tag, picks
 * the current reply from that row's wrapper, and dispatches on the view id when the finger lifts.
 * Each bind also sends an exposure report, or defers it into a pending set while the list has no
 * visible area, until reportPendingComments sends them. registerListeners subscribes to account
 * and notify events and unregisterListeners disposes both; onDataUpdated also drops the notify
 * subscription.
 */
package com.tencent.reading.module.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.collection.ArraySet;

import com.tencent.reading.R;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.MedalInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.action.CommentActionHandler;
import com.tencent.reading.module.comment.item.CommentCardPresenter;
import com.tencent.reading.module.comment.item.CommentHeaderItem;
import com.tencent.reading.module.comment.item.CommentMainGroup;
import com.tencent.reading.module.comment.item.CommentSortHolder;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.viewpool.CommentViewItem;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollListView;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.CommentReplyListActivity;
import com.tencent.reading.ui.adapters.CommentListAdapter;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.bizmodule.image.ImageDetailActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Adapter for RecyclerView.
 */
public class CommentAdapter extends HeaderFooterAdapter<CommentViewHolder, CommentWrapperImpl> implements View.OnTouchListener,
        CommentViewItem {

    /**
     * One third of the screen's short side, fixed at class load; for a 1080 px short side this is
     * 360, and getRowCount returns it.
     */
    private static final int columnWidth = DeviceUtils2.getScreenShortSide() / 3;

    /**
     * The same third minus 25 dp; with a 1080 px short side and 25 dp converting to 75 px, 360 -
     * 75 = 285. getPosition returns this value.
     */
    private static final int columnWidthWithMargin = DeviceUtils2.getScreenShortSide() / 3 - DeviceUtils2.dipToPx(25);

    /**
     * Platform touch slop in pixels, used in ACTION_MOVE to decide when a drag has left the
     * pressed view.
     */
    private static final float touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    protected HashMap<String, Boolean> replyStates = new HashMap<String, Boolean>();
    /**
     * Reply ids whose exposure has already been sent; a reply found here is reported again with
     * state "1" instead of "0".
     */
    protected HashSet<String> reportedReplyIds = new HashSet<String>();
    protected Context context;
    /**
     * Comments whose exposure was deferred because the list had no visible area on screen;
     * reportPendingComments sends them later.
     */
    protected HashSet<Comment> pendingReportComments = new HashSet<Comment>();
    /**
     * 评论操作处理类
     */
    public CommentActionHandler actionHandler;
    public ViewHolderPool viewPool;
    /**
     * Image URLs for the gallery, refilled by collectImageUrls on each image tap and read by
     * openImageGallery; the two lists must be filled before the gallery opens.
     */
    protected ArrayList<String> imageUrls = new ArrayList<String>();
    protected ArrayList<String> origImageUrls = new ArrayList<String>();
    /**
     * Passed to CommentSortHolder presenters and returned by getCommentHelper;
     * releaseChildAdapters sets it to null.
     */
    public CommentStateListener dataSource;
    /**
     * When set, a reply tap is handed to this listener instead of opening
     * CommentReplyListActivity.
     */
    public ReplyClickListener replyListener;
    /**
     * Told about each presenter right after createViewAdapter attaches its view.
     */
    public ResultCallback2<CommentCardPresenter> viewCreatedListener;
    /**
     * 当前的RecyclerView控件
     */
    private RecyclerView recyclerView;
    private ArraySet<Integer> selectedPositions = new ArraySet<Integer>();
    private int statusBarHeight;
    protected int listType;
    private UserInfo userInfo;

    public CommentRecyclerView.ItemClickListener clickListener;
    public CommentRecyclerView.ItemLongClickListener longClickListener;

    /**
     * Stays -1 until set; only a value of 0 or more is reported when the reply list page opens.
     */
    public int clickPosition = -1;
    private Disposable accountSubscription;
    /**
     * Down coordinates kept between ACTION_DOWN and ACTION_MOVE for the slop check.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Subscription to CommentNotifyEvent; disposed both in onDataUpdated and in
     * unregisterListeners.
     */
    private Disposable eventSubscription;

    public CommentAdapter(Context context, RecyclerView recyclerView,
                          int listType) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listType = listType;
        this.statusBarHeight = DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
    }

    public CommentAdapter(Context context, RecyclerView recyclerView,
                          ViewHolderPool viewPool, int listType) {
        this(context, recyclerView, listType);
        this.context = context;
        this.viewPool = viewPool;
    }

    /**
     * Gives the wrapper the current user and this adapter as its common data source just before it
     * is bound; a null wrapper is returned unchanged.
     */
    private CommentWrapperImpl attachCommonData(CommentWrapperImpl wrapper) {
        if (wrapper != null) {
            wrapper.setUserInfo(userInfo);
            wrapper.setCommentCommonDataInterface(this);
        }
        return wrapper;
    }

    /**
     * Report source name: "commentReply" inside CommentReplyListActivity, otherwise "newsContent"
     * when the list is a CascadeScrollListView, otherwise "newsComment".
     */
    private String getReportSource() {
        return (context instanceof CommentReplyListActivity) ?
                "commentReply" :
                ((recyclerView instanceof CascadeScrollListView) ? "newsContent" : "newsComment");
    }

    /**
     * Builds a one-element list with the view's window position and size, with the status bar
     * height taken off the y value.
     */
    private ArrayList<GalleryPhotoPositon> buildPhotoPositions(View view) {
        ArrayList<GalleryPhotoPositon> posList = new ArrayList<GalleryPhotoPositon>();
        GalleryPhotoPositon pos = new GalleryPhotoPositon();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        pos.posX = location[0];
        // For a view whose top is at y = 300 in the window and a status bar of 72 px, posY is 228.
        pos.posY = location[1] - statusBarHeight;
        pos.width = view.getWidth();
        pos.height = view.getHeight();
        posList.add(pos);
        return posList;
    }

    /**
     * Sets the row's accessibility text from the wrapper; a null or empty description leaves
     * whatever description the view already had.
     */
    private void applyAccessibilityText(int position, View view) {
        if (view != null) {
            CommentWrapperImpl wrapper = getDataAt(position);
            if (wrapper != null) {
                String des = wrapper.getHalfMakeContentDescription();
                if (des != null && des.length() > 0) {
                    view.setContentDescription(des);
                }
            }
        }
    }

    /**
     * 打开图片详情页面
     */
    private void openImageGallery(Comment curReply, ArrayList<GalleryPhotoPositon> posList) {
        if (curReply != null) {
            String curReplyId = curReply.getReplyId();
            RoseDataAttachmentImageInfo firstPicInfo = curReply.getFirstPicInfo();
            Intent intent = new Intent();
            // The gallery always opens at index 0, the first picture of the reply, and reads the
            // URL lists that collectImageUrls filled just before.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", getItem());
            int imageIndex = 0;
            bundle.putString("com.tencent_news_list_item", "" + imageIndex);
            bundle.putInt("index", 0);
            String imageUrl = firstPicInfo.getUrl();
            // Comment type 5 keeps its picture URL wrapped with the FILE scheme, as
            // collectImageUrls does for the same type.
            if (curReply.getCommentType() == 5) {
                imageUrl = Scheme.FILE.wrap(imageUrl);
            }
            bundle.putString("start_image_url", imageUrl);
            bundle.putBoolean("vertical_gallery_list", true);
            bundle.putSerializable("list_item_photo_position", posList);
            bundle.putBoolean("preview_type", true);
            PhotoGalleryItem item = new PhotoGalleryItem();
            item.width = StringUtils2.toIntSafe(firstPicInfo.getWidth());
            item.height = StringUtils2.toIntSafe(firstPicInfo.getHeight());
            bundle.putSerializable("clicked_item", item);
            intent.putExtra("need_update_cache", false);
            // The same imageUrls list is passed both as the view list and as the compressed list,
            // next to the original-size list.
            intent.putStringArrayListExtra("com.tencent.reading.view_image", imageUrls);
            intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", origImageUrls);
            intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", imageUrls);
            intent.setClass(context, GalleryDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private void fixLocationInfo(Comment comment) {
        // A rapid repeat tap is ignored before any location field is touched.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        LocationItem locInfo = comment.getFirstLocationInfo();
        // Copies the address into the location name and parses the lat and lng strings into
        // doubles; a non-numeric value makes Double.valueOf throw NumberFormatException.
        if (locInfo != null && locInfo.getLat().length() > 0
                && locInfo.getLng().length() > 0) {
            locInfo.setLocationname(locInfo.getAddress());
            locInfo.setLatitude(Double.valueOf(locInfo.getLat()));
            locInfo.setLongitude(Double.valueOf(locInfo.getLng()));
        }
    }

    /**
     * Refreshes the whole list when a CommentNotifyEvent with the "notify" message arrives;
     * because onDataUpdated disposes this subscription, only events before the next data update
     * refresh the list.
     */
    protected void subscribeNotifyEvent() {
        eventSubscription = EventBus.getInstance().toObservable(CommentNotifyEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                final CommentNotifyEvent event = (CommentNotifyEvent) obj;
                onNotifyEvent(event);
            }

            public void onNotifyEvent(CommentNotifyEvent event) {
                if (CommentNotifyEvent.notifyMessage.equals(event.mMsg)) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns columnWidth, one third of the screen's short side.
     */
    @Override
    public int getRowCount() {
        return columnWidth;
    }

    /**
     * Handles touches on every child view that uses getTouchListener: ACTION_DOWN claims the
     * gesture for known ids, ACTION_MOVE past the slop and any other action clear the pressed
     * state, and ACTION_UP runs the action for the view id.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }

        // 位置可能存在普通tag或指定key的tag中
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            // Falls back to the keyed tag when the plain tag is not an Integer, such as a link
            // view whose plain tag holds a URL string.
            tag = v.getTag(2131362374);
        }

        // A missing or non-Integer tag leaves -1, and the touch is not consumed.
        int position = -1;
        if (tag != null && tag instanceof Integer) {
            position = (Integer) tag;
        }
        if (position < 0) {
            return false;
        }

        CommentWrapperImpl wrapper = getDataAt(position);
        if (wrapper == null) {
            return false;
        }

        Comment[] comment = wrapper.getComment();
        if (comment == null) {
            return false;
        }

        // 区分3楼模式，全部回复分区，普通的回复单独处理
        boolean isAuthorMode = wrapper.isAuthorMode();
        int length = comment.length;
        boolean isAuthorReplyPartition = wrapper.isAuthorReplyPartition();

        // The last comment in the array is the current reply; in author mode outside the author
        // reply partition the first one is used instead.
        Comment curReply = comment[length - 1];

        // 最后一条回复, 针对3楼模式单独处理
        if (isAuthorMode && !isAuthorReplyPartition) {
            curReply = comment[0];
        }

        // A reply whose support-message flag is "1" takes no touch actions at all.
        if (curReply == null || curReply.getIsSupportMsg().trim().equals("1")) {
            return false;
        }

        int id = v.getId();
        // Returning true after a handled ACTION_UP consumes the touch; ids with no action fall to
        // the last branch, which clears the pressed state and returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (id == R.id.comment_back_main_item_up_icon
                    || id == R.id.comment_back_main_item_up_text
                    || id == 2131361994) {
                // The like action needs all of these: status empty or "0", a reply id not starting
                // with "request_publish" and not equal to "cantbeup", an isSupport value other
                // than "2", and an action handler.
                if (StringUtils2.isEmpty((CharSequence) curReply.getStatus()) || curReply.getStatus().trim().equals("0")) {
                    if (!curReply.getReplyId().startsWith("request_publish")) {
                        if (!curReply.getReplyId().equals("cantbeup")) {
                            if (!"2".equals(curReply.getIsSupport())) {
                                if (actionHandler != null) {
                                    // Passes the parent of the touched view, the row position and
                                    // a final argument of 1 to the action handler, then reports
                                    // the like.
                                    actionHandler.bindCommentWrapper(position, "", wrapper, (View) v.getParent(), 0, 1);
                                    CommentUtils.reportLikeClick(curReply, getItem());
                                }
                            }
                        }
                    }
                }
            } else if (id == 2131363375) {
                fixLocationInfo(curReply);
            } else if (id == 2131362377) {
                if (!DeviceUtils2.isRapidClick()) {
                    // This branch and the next pass position + 1 instead of position, with final
                    // arguments 2 and 5.
                    actionHandler.bindCommentWrapper(position + 1, "", wrapper, v, 0, 2);
                    BossReporter2.reportCommentReplyClick(curReply, getReportSource());
                    CommentUtils.reportCommentButtonClick(curReply, getItem());
                }
            } else if (id == 2131362334) {
                if (!DeviceUtils2.isRapidClick()) {
                    actionHandler.bindCommentWrapper(position + 1, "", wrapper, (View) v.getParent(), 0, 5);
                }
            } else if (id == 2131362371) {
                // The URL lists must be filled before the gallery opens, because openImageGallery
                // passes them in the intent.
                collectImageUrls(curReply);
                openImageGallery(curReply, buildPhotoPositions(v));
            } else if (id == 2131362416) {
                // The link URL is the view's plain String tag; an empty URL does nothing but the
                // touch is still consumed.
                if (v.getTag() instanceof String) {
                    String url = (String) v.getTag();
                    if (!TextUtils.isEmpty(url)) {
                        Router.route(v.getContext(), url).start();
                    }
                }
            } else if (id == 2131362375 || id == 2131362380 || id == R.id.comment_back_item_reply_text) {
                // A rapid repeat tap is consumed without opening anything or reporting.
                if (DeviceUtils2.isRapidClick()) {
                    return true;
                }
                Item item = getItem();
                // A reply listener takes over the whole reply action; without one, the reply list
                // page opens only when an article item is available.
                if (replyListener != null) {
                    replyListener.onReplyClick(item, curReply);
                    CommentUtils.reportReplyButtonClick(curReply, getItem());
                } else {
                    if (item != null) {
                        CommentUtils.reportReplyButtonClick(curReply, getItem());
                        // 进入评论回复页面
                        Intent intent = new Intent();
                        intent.setClass(context, CommentReplyListActivity.class);
                        intent.putExtra("article_id", item.getId());
                        intent.putExtra("comment_id", item
                                .getCommentid());
                        intent.putExtra("comment_share_title", item.commentShareTitle);
                        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
                        intent.putExtra("comment_key", (Parcelable) curReply);
                        if (context instanceof ProxyActivity && ((ProxyActivity) context).getRealContext() instanceof ImageDetailActivity) {
                            intent.putExtra("is_black_theme", true);
                        }

                        // From an Activity the page is started for result with request code 204;
                        // from any other context it is started plainly.
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, 204);
                        } else {
                            context.startActivity(intent);
                        }

                        if (clickPosition >= 0) {
                            ArticleReportHelper.reportClickPosition(item.getArticletype(), clickPosition);
                        }
                    }
                }
                // Sent for every non-rapid reply tap, whether the listener or the default page
                // handled it.
                BossReporter2.reportGotoCommentReplyList(curReply, getReportSource());
            } else {
                // Ids with no action give up the touch and get their pressed look cleared.
                resetTouchState(v, id, 0);
                return false;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Saved so that ACTION_MOVE can tell a drag from a tap.
            touchDownX = event.getX();
            touchDownY = event.getY();

            // On builds whose flavor does not contain "plus", an already supported reply ("1")
            // does not take the gesture; otherwise the image view is marked clicked and the
            // gesture is taken. Its ACTION_UP then falls to the last branch, which clears the
            // clicked mark.
            if (id == 2131362415) {
                if (!DeviceIdentities.getFlavor().contains("plus")) {
                    if (curReply.getIsSupport() != null && curReply.getIsSupport().equals("1")) {
                        return false;
                    } else {
                        if (v instanceof AsyncImageBroderView) {
                            ((AsyncImageBroderView) v).setClicked(true);
                        }
                    }
                }
                return true;
            }
            // Returning true for each id that ACTION_UP handles makes this view the target for the
            // rest of the gesture, so the lift reaches the listener.
            return id == R.id.comment_back_main_item_up_text || id == R.id.comment_back_main_item_up_icon || id == 2131363375 || id == 2131361994
                    || id == 2131362377 || id == 2131362375 || id == 2131362371 || id == 2131362380 || id == R.id.comment_back_item_reply_text
                    || id == 2131362334 || id == 2131362416;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = event.getX();
            float moveY = event.getY();
            // Travel past the slop in any direction resets the pressed state. With a slop of 24
            // and a down at y=100, a move to 125 or to 75 resets.
            if (Math.abs(moveX - touchDownX) > touchSlop || Math.abs(moveY - touchDownY) > touchSlop) {
                resetTouchState(v, id, 0);
            }
            return false;
        } else {
            // Any other action, such as a cancel, clears the pressed state.
            resetTouchState(v, id, 0);
        }
        return false;
    }

    /**
     * The wrapper's comment type picks the presenter; a missing wrapper gives -1, which
     * createViewAdapter maps to no presenter.
     */
    @Override
    public int getContentItemViewType(int position) {
        CommentWrapperImpl data = getDataAt(position);
        if (data != null) {
            return data.getCommentType();
        }
        return -1;
    }

    @Override
    public View.OnTouchListener getTouchListener() {
        return this;
    }

    @Override
    public Item getItem() {
        return actionHandler != null ? actionHandler.getItem() : null;
    }

    /**
     * Maps item type 2 to CommentMainGroup, 10 to CommentSortHolder (which gets dataSource) and 5
     * to CommentHeaderItem; any other type returns null.
     */
    public CommentCardPresenter createViewAdapter(int itemType) {
        CommentCardPresenter presenter = null;
        try {
            switch (itemType) {
                case 2:
                    presenter = new CommentMainGroup(context, listType, itemType);
                    break;
                case 10:
                    presenter = new CommentSortHolder(context, listType, itemType, dataSource);
                    break;
                case 5:
                    presenter = new CommentHeaderItem(context, listType, itemType);
                    break;
            }
            if (null == presenter) {
                return presenter;
            }
            // The view is attached before viewCreatedListener hears about the presenter, so the
            // listener sees a presenter with its view.
            presenter.attachView(null);
            if (viewCreatedListener != null) {
                viewCreatedListener.onResult(presenter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return presenter;
    }

    @Override
    public CommentStateListener getCommentHelper() {
        return dataSource;
    }

    @Override
    public void onOffsetChanged(int headerOffset, int footerOffset) {
    }

    /**
     * Clears the pressed look on the main thread after the delay: the clicked mark for the image
     * view id, or a background color of 0 for the two listed ids; other ids are left as they are.
     */
    protected void resetTouchState(final View view, final int id, long delayMillis) {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == 2131362415) {
                    if (view instanceof AsyncImageBroderView) {
                        ((AsyncImageBroderView) view).setClicked(false);
                    }
                } else if (id == 2131362417 || id == 2131364686) {
                    view.setBackgroundColor(0);
                }
            }
        }, delayMillis);
    }

    /**
     * Always clears both lists first, so a reply without a picture leaves them empty; with a
     * picture each list holds one URL.
     */
    protected void collectImageUrls(Comment curReply) {
        imageUrls.clear();
        origImageUrls.clear();
        if (curReply.isHasPic()) {
            RoseDataAttachmentImageInfo firstPicInfo = curReply.getFirstPicInfo();
            if (curReply.getCommentType() == 5) {
                imageUrls.add(Scheme.FILE.wrap(firstPicInfo.getUrl()));
                origImageUrls.add(Scheme.FILE.wrap(firstPicInfo.getOrigUrl()));
            } else {
                imageUrls.add(firstPicInfo.getUrl());
                origImageUrls.add(firstPicInfo.getOrigUrl());
            }
        }
    }

    /**
     * Reports a tap on a comment card using the last comment in the wrapper; section title rows
     * and a missing article item send nothing.
     */
    public void reportCommentView(CommentWrapperImpl wrapper) {
        if (wrapper != null) {
            Comment[] comment = wrapper.getComment();
            if (comment != null && getItem() != null) {
                Comment curReply = comment[comment.length - 1];
                if (curReply != null && !"_section_title".equals(curReply.commentid)) {
                    CommentUtils.reportWriteCommentClick(curReply, getItem());
                }
            }
        }
    }

    /**
     * Sends an exposure report for the bound row's current reply, or puts it in the pending set
     * when the list has no visible area on screen.
     */
    protected void reportReplyExposure(CommentWrapperImpl wrapper, int position) {
        if (wrapper != null) {
            Comment[] comment = wrapper.getComment();
            if (comment != null && getItem() != null) {
                Comment curReply = comment[comment.length - 1];
                if (curReply != null && !"_section_title".equals(curReply.commentid)) {
                    // getGlobalVisibleRect returns false when no part of the list is visible, so
                    // the report waits for reportPendingComments.
                    if (!recyclerView.getGlobalVisibleRect(new Rect())) {
                        pendingReportComments.add(curReply);
                        return;
                    }
                    List<Comment[]> childList = new ArrayList<Comment[]>();
                    childList.addAll(curReply.getReplyList());
                    childList.addAll(curReply.getVirtualReplyList());
                    // Joins the last reply id of each second-level reply array, direct replies
                    // first and then virtual ones, with "|"; arrays ending in ids a and b give
                    // "a|b".
                    StringBuilder replyIdList = new StringBuilder();
                    for (int i = 0; i < childList.size(); i++) { // 二级回复
                        Comment[] childComment = childList.get(i);
                        if (null != childComment && childComment.length > 0) {
                            replyIdList.append(i == 0 ? childComment[childComment.length - 1].getReplyId() :
                                    "|" + childComment[childComment.length - 1].getReplyId());
                        }
                    }
                    // "0" marks the first exposure of this reply id, "1" a repeat, such as when
                    // the row is bound again.
                    String state;
                    if (reportedReplyIds.contains(curReply.getReplyId())) {
                        state = "1";
                    } else {
                        state = "0";
                    }
                    ElementExposureReporter.create()
                            .setArea("comment")
                            .setElementInfo(ElementInfoFactory.commentElement(getItem().getId(), getItem().getSeq_no(),
                                    getItem().getVideoCommon(), curReply.getUin(), curReply.getCommentID(),
                                    curReply.getReplyId(), state))
                            .addParam("reply_id_list", replyIdList.toString())
                            .send();
                    reportedReplyIds.add(curReply.getReplyId());
                    // The medal exposure goes only with a first exposure and a valid medal;
                    // visit_status is 0 for the user's own comment and 1 otherwise.
                    if (MedalInfo.isValid(curReply.medalInfo) && "0".equals(state)) {
                        ElementExposureReporter.create()
                                .setArea("comment")
                                .setElementInfo(ElementInfoFactory.specialLinkElement("medal", ""))
                                .addParam("visit_status", com.tencent.reading.comment.display.CommentUtils.isOwnComment(curReply) ? 0 : 1)
                                .addParam("medalId", curReply.medalInfo.medalId)
                                .send();
                    }
                }
            }
        }
    }

    @Override
    public void onBindContentViewHolder(CommentViewHolder holder, final int position) {
        // Placeholder holders made for unknown item types have no presenter and are left unbound.
        if (holder.adapter == null) {
            return;
        }
        final CommentWrapperImpl wrapper = getDataAt(position);
        // Common data is attached right before binding so the presenter sees the current user
        // info.
        holder.adapter.bind(attachCommonData(wrapper), position);
        applyAccessibilityText(position, holder.itemView);

        // The listeners capture the position at bind time; the click is reported and forwarded
        // only when a click listener is set, while EventCollector hears about every click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    reportCommentView(wrapper);
                    clickListener.onItemClick(position, holder.itemView);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null
                        && longClickListener.onItemLongClick(position, holder.itemView);
            }
        });

        // Runs on every bind, so rebinding a row sends another exposure with state "1".
        reportReplyExposure(wrapper, position);
    }

    @Override
    public boolean isExpanded() {
        return recyclerView instanceof CascadeScrollListView;
    }

    /**
     * Returns columnWidthWithMargin, a third of the screen's short side minus 25 dp.
     */
    @Override
    public int getPosition() {
        return columnWidthWithMargin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int itemType) {
        CommentCardPresenter presenter = createViewAdapter(itemType);
        // With no presenter or no view, an empty placeholder View with a null presenter is used,
        // which onBindContentViewHolder skips.
        if (presenter == null || presenter.getView() == null) {
            return new CommentViewHolder(new View(context), null);
        }
        View view = presenter.getView();
        if (view != null) {
            // The presenter is kept as the view's tag; releaseChildAdapters reads it back from the
            // list's children.
            view.setTag(presenter);
        }
        CommentViewHolder viewHolder = new CommentViewHolder(view, presenter);
        // The holder's endPosition stores the item type it was created for.
        viewHolder.endPosition = itemType;
        return viewHolder;
    }

    /**
     * 注册账号事件与评论刷新通知的监听
     */
    public void registerListeners() {
        // Only account events of type 1 lead to onAccountChanged; the other types are ignored.
        Consumer consumer = new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                final AccountValueEvent event = (AccountValueEvent) obj;
                onAccountEvent(event);
            }

            public void onAccountEvent(AccountValueEvent event) {
                if (event.mEventType == 1) {
                    onAccountChanged();
                }
            }
        };
        accountSubscription = EventBus.getInstance().toObservable(AccountValueEvent.class).subscribe(consumer);
        // Loads the current user right away so rows bound before any account event still get user
        // info.
        refreshUserInfo();

        subscribeNotifyEvent();
    }

    /**
     * Disposes the account subscription and, if still active, the notify subscription, which is
     * otherwise disposed in onDataUpdated.
     */
    public void unregisterListeners() {
        if (accountSubscription != null && !accountSubscription.isDisposed()) {
            accountSubscription.dispose();
        }
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
    }

    /**
     * Reloads the user for the next binds and posts an ActivityRefreshEvent carrying the context's
     * class.
     */
    public void onAccountChanged() {
        refreshUserInfo();
        EventBus.getInstance().post(new ActivityRefreshEvent(context.getClass()));
    }

    protected void refreshUserInfo() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * 释放RecyclerView中的适配器
     */
    public void releaseChildAdapters() {
        // Nulls dataSource, so later type 10 presenters and getCommentHelper get null, then walks
        // only the children currently attached to the list.
        if (recyclerView == null) return;
        RecyclerView recyclerView = this.recyclerView;
        dataSource = null;

        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            Object holder = child.getTag();
            // Sort holders are told to recycle; list holders of CommentListAdapter reload their
            // head image when they have one.
            if (holder instanceof CommentSortHolder) {
                ((CommentSortHolder) holder).onRecycle();
            } else if (holder instanceof CommentListAdapter.ViewHolder) {
                CommentListAdapter.ViewHolder viewHolder = (CommentListAdapter.ViewHolder) holder;
                if (viewHolder != null && viewHolder.headImage != null) {
                    viewHolder.headImage.reloadImage();
                }
            }
        }
    }

    @Override
    public void onDataUpdated() {
        // Runs the base update first, then stops the notify subscription, so notify events no
        // longer refresh the list.
        super.onDataUpdated();
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
    }

    public void reportPendingComments() {
        // Without an article item nothing is sent and the pending comments stay in the set.
        if (getItem() == null) return;
        for (Comment curReply : pendingReportComments) {
            if (null != curReply && !"_section_title".equals(curReply.commentid)) {
                List<Comment[]> childList = new ArrayList<Comment[]>();
                childList.addAll(curReply.getReplyList());
                childList.addAll(curReply.getVirtualReplyList());
                StringBuilder replyIdList = new StringBuilder();
                for (int i = 0; i < childList.size(); i++) {
                    Comment[] childComment = childList.get(i);
                    if (null != childComment && childComment.length > 0) {
                        replyIdList.append(i == 0 ? childComment[childComment.length - 1].getReplyId() :
                                "|" + childComment[childComment.length - 1].getReplyId());
                    }
                }
                // Builds the same reply id list and state as reportReplyExposure, but sends no
                // medal report and does not check visibility.
                String state = "0";
                if (reportedReplyIds.contains(curReply.getReplyId())) {
                    state = "1";
                }
                ElementExposureReporter.create()
                        .setArea("comment")
                        .setElementInfo(ElementInfoFactory.commentElement(getItem().getId(), getItem().getSeq_no(),
                                getItem().getVideoCommon(), curReply.getUin(), curReply.getCommentID(),
                                curReply.getReplyId(), state))
                        .addParam("reply_id_list", replyIdList.toString())
                        .send();
                reportedReplyIds.add(curReply.getReplyId());
            }
        }
    }

    /**
     * Set through replyListener to replace the default navigation to the reply list page.
     */
    public interface ReplyClickListener {
        void onReplyClick(Item item, Comment comment);
    }

    /**
     * Posted on the event bus; a message equal to notifyMessage makes a subscribed adapter refresh
     * all rows.
     */
    public static class CommentNotifyEvent extends BaseEvent2 {

        public static String notifyMessage = "notify";
    }
}
