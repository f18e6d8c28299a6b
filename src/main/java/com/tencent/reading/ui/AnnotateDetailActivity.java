/*
 * Shows the detail page for the comments on one item. onCreate runs a fixed sequence: readIntent
 * fills the fields from the intent extras, initViews builds the screen from those fields,
 * setListeners wires the title bar and the writing box, bindCommentList registers the list with
 * the shared CommentManager, and checkNetworkState warns when there is no network. Whether a
 * RoseComment extra is present decides which of two title bars is shown. The static start method
 * writes the item and channel extras under the same keys readIntent reads, but it sets no
 * RoseComment extra, so pages opened through it use the plain title bar.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.utils.DisplayUtils;

public class AnnotateDetailActivity extends BaseActivity {
    private String annotateContext;
    private String annotateId;
    private String commentId;
    CommentListView commentListView;
    private CommentTitleBarUnderline commentTitleBarUnderline;
    String channelId;
    Item item;
    private String itemId;
    private View maskView;
    /**
     * Position of the last ACTION_DOWN, kept so the matching ACTION_UP in dispatchTouchEvent can
     * measure how far the finger moved.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private boolean needBroadcast = false;
    /**
     * Created in readIntent only when an intent exists and then handed to the comment list; it
     * stays null otherwise.
     */
    private Handler handler = null;
    private RoseComment roseComment = null;
    private TitleBar titleBar;
    private WritingCommentView writingCommentView;
    private TitleBar overflowTitleBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_annotate_detail);
        // Must run before initViews, which reads roseComment, channelId, item and handler from the
        // fields filled here.
        readIntent();
        initViews();
        setListeners();
        bindCommentList();
        checkNetworkState();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.item = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
            this.channelId = intent.getStringExtra("com.tencent_news_detail_chlid");
            this.needBroadcast = intent.getBooleanExtra("com.need_broadcast_new_comment_num", false);
            this.roseComment = (RoseComment) intent.getParcelableExtra("com.tencent.comment.rosecomment");
            if (this.roseComment != null) {
                // The comment type comes from a separate extra and falls back to 0 when that extra
                // is absent.
                this.roseComment.setCommentType(intent.getIntExtra("com.tencent.comment.comment.type", 0));
            }
            // Without an item extra, commentId and itemId stay null.
            if (this.item != null) {
                this.commentId = this.item.getCommentid();
                this.itemId = this.item.getId();
            }
            this.annotateId = intent.getStringExtra("annotateID");
            this.annotateContext = intent.getStringExtra("annotateContext");
            this.handler = new Handler();
        }
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.overflowTitleBar = (TitleBar) findViewById(R.id.overflow_titlebar);
        this.commentTitleBarUnderline = (CommentTitleBarUnderline) findViewById(R.id.comment_title_bar_underline);
        // With no reply target only the plain bar shows, with its share button hidden (8 is
        // View.GONE). With a RoseComment, setupOverflowBar shows the overflow bar in its place.
        if (this.roseComment == null) {
            this.titleBar.showBackButton();
            this.titleBar.getShareBtn().setVisibility(8);
            this.overflowTitleBar.setVisibility(8);
        } else {
            setupOverflowBar();
        }
        this.commentListView = (CommentListView) findViewById(R.id.comment_view);
        this.maskView = findViewById(R.id.mask_view);
        this.writingCommentView = (WritingCommentView) findViewById(R.id.WritingCommentView);
        this.writingCommentView.setItem(this.channelId, this.item);
        this.writingCommentView.setRoseReplyComment(this.roseComment);
        this.writingCommentView.setCommentEnabled(true);
        this.writingCommentView.setDCPage(1);
        this.writingCommentView.reset();
        this.commentListView.setmHandler(this.handler);
        setTitleText();
    }

    private void setTitleText() {
        if (this.titleBar != null) {
            this.titleBar.setTitleText("评论详情");
        }
    }

    /**
     * Gives the overflow bar back, top and share handlers and makes its share button visible (0 is
     * View.VISIBLE), enabled and clickable. It then hides the plain bar and its underline, so only
     * one bar is on screen.
     */
    private void setupOverflowBar() {
        this.overflowTitleBar.showBackButton();
        this.overflowTitleBar.setBackClickListener(new OverflowBackListener(this));
        this.overflowTitleBar.setTopClickListener(new OverflowTopListener(this));
        this.overflowTitleBar.getShareBtn().setVisibility(0);
        this.overflowTitleBar.getShareBtn().setEnabled(true);
        this.overflowTitleBar.getShareBtn().setClickable(true);
        this.overflowTitleBar.setShareClickListener(new OverflowShareListener(this));
        this.titleBar.setVisibility(8);
        this.commentTitleBarUnderline.setVisibility(8);
    }

    private void setListeners() {
        // These listeners go on the plain bar even when setupOverflowBar has hidden it.
        this.titleBar.setBackClickListener(new TitleBackListener(this));
        this.titleBar.setTopClickListener(new TitleTopListener(this));
        this.writingCommentView.setDetailCommentChangeClick(new DetailCommentChangeListener(this));
    }

    protected void bindCommentList() {
        // The list view is registered as a callback on the CommentManager singleton.
        CommentManager.getInstance().registerCallback(this.commentListView);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        boolean z;
        // Action 1 is ACTION_UP and key code 4 is KEYCODE_BACK; a repeat count of 0 skips
        // auto-repeated presses. An open share panel is dismissed first, so one back press closes
        // the panel and a second one leaves the page.
        if (keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 4 && keyEvent.getRepeatCount() == 0) {
            if (DetailShareManager.getInstance().isShowing()) {
                DetailShareManager.getInstance().dismiss();
            } else {
                quitActivity();
            }
            z = true;
        } else {
            z = super.onKeyUp(i, keyEvent);
        }
        return z;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent;
        float rawX = motionEvent.getX();
        float rawY = motionEvent.getY();
        // Action 0 is ACTION_DOWN: the start point is stored and the event is passed on as usual.
        if (motionEvent.getAction() == 0) {
            this.downX = rawX;
            this.downY = rawY;
            dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        } else if (motionEvent.getAction() == 1 && rawX > this.downX && Math.abs(rawX - this.downX) > DisplayUtils.dipToPx(100) && Math.abs(rawX - this.downX) > Math.abs(rawY - this.downY)) {
            // A mostly horizontal swipe to the right closes the page
            quitActivity();
            // Example: if dipToPx(100) returns 300, a press at x=50 lifted at x=400 with y moving
            // 120 gives dx 350 > 300 and 350 > 120. The page closes and the event is consumed
            // without reaching the child views.
            dispatchTouchEvent = true;
        } else {
            dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        }
        return dispatchTouchEvent;
    }

    public void checkNetworkState() {
        // When networkType is 0, a no-network toast is shown. A list holding fewer than one
        // comment then gets empty state 2, while a list that already has comments is left as it
        // is.
        if (NetStatusReceiver.networkType == 0) {
            ToastManager.getInstance().showToast(getResources().getString(R.string.string_http_data_nonet));
            if (this.commentListView != null && this.commentListView.getDataListSize() < 1) {
                this.commentListView.setEmptyState(2);
            }
        } else if (this.commentListView != null && this.commentListView.listSize < 1) {
        }
    }

    public static void start(Context context, Item item, String str, String annotateContext, String annotate, String annotateId) {
        // The context is cast to Activity when starting, so callers must pass an Activity or a
        // ClassCastException is thrown.
        Intent intent = new Intent();
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: an instance of this activity already in the
        // task is brought forward and the activities above it are cleared.
        intent.addFlags(67108864);
        intent.setClass(context, AnnotateDetailActivity.class);
        intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
        intent.putExtra("com.tencent_news_detail_chlid", str);
        intent.putExtra("index", "1");
        intent.putExtra("annotateContext", annotateContext);
        intent.putExtra("anntoate", annotate);
        intent.putExtra("annotateID", annotateId);
        ((Activity) context).startActivity(intent);
    }

}
