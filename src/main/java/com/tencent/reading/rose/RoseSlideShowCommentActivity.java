/*
 * A full-screen comment screen for a rose item that reads the item, channel, reply target and a
 * broadcast flag from the intent, wires a WritingCommentView into a CommentView, and keeps the
 * comment list registered with CommentListManager from onCreate to onDestroy. The title bar's back
 * button quits, tapping the title scrolls comments to the top, and the right button shares the
 * list's image and text. The back key first closes an open share list before quitting.
 * changeOverTitleBarBg fades the title bar background by setting its drawable alpha.
 */
package com.tencent.reading.rose;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.comment.manager.CommentListManager;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.adapter.CommentGridAdapter;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.CommentView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.ImageBlurUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.io.FilePaths;
import com.tencent.reading.widget.TitleBar;

public class RoseSlideShowCommentActivity extends BaseActivity implements CommentView.OnTitleBarBgChangeListener {
    /**
     * Intent extra key for the flag read into needBroadcastNewCommentNum.
     */
    public static final String NEED_BROADCAST_NEW_COMMENT_NUM = "com.need_broadcast_new_comment_num";

    private TitleBar titleBar;
    private CommentView commentView;
    private WritingCommentView writingCommentView;
    private View maskView;

    private Item item;
    private String channelId;
    private RoseComment roseComment;

    private boolean needBroadcastNewCommentNum = false;      //是否需要广播新评论num

    /**
     * Starts at -1, below any valid alpha, so the first call to changeOverTitleBarBg with a
     * non-negative value is always applied.
     */
    private float lastTitleBarAlpha = -1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rose_slideshow_comment_activity);
        readIntentExtras();
        initViews();
        // commentView is only assigned in initViews, so registration must come after it.
        CommentListManager.getInstance().register(commentView.getCommentListView());
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        // With no intent, item, channelId and roseComment stay null and the flag stays false.
        if (i == null) {
            return;
        }
        item = (Item) i.getParcelableExtra("com.tencent.reading.detail");
        channelId = i.getStringExtra("com.tencent_news_detail_chlid");
        needBroadcastNewCommentNum = i.getBooleanExtra(NEED_BROADCAST_NEW_COMMENT_NUM, false);
        roseComment = (RoseComment) i.getParcelableExtra("com.tencent.comment.rosecomment");
        // The comment type defaults to 0 when the extra is missing and is applied only when a
        // reply comment was passed.
        if (roseComment != null) {
            int type = i.getIntExtra("com.tencent.comment.comment.type", 0);
            roseComment.setCommentType(type);
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.overflow_titlebar);
        setTitleBarListeners();

        commentView = (CommentView) findViewById(R.id.comment_view);
        commentView.getCommentListView().setCommentListener(this);
        maskView = (View) findViewById(R.id.mask_view);
        writingCommentView = (WritingCommentView) findViewById(R.id.WritingCommentView);


        //写评区初始化
        writingCommentView.setItem(channelId, item);
        // The writing view is fully set up here before it is handed to commentView below.
        writingCommentView.setRoseReplyComment(roseComment);
        writingCommentView.setEditable(true);
        writingCommentView.initView();
        writingCommentView.bindListeners();

        //评论区初始化
        commentView.setChannelInfo(channelId, item);
        commentView.setRoseReplyComment(roseComment);
        commentView.setWritingCommentView(writingCommentView);
        commentView.initComments(false);
        // The broadcast flag is applied after initComments has run.
        commentView.getCommentListView().setNeedBroadcastNewCommentNum(needBroadcastNewCommentNum);    //设置评论数广播

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void setTitleBarListeners() {
        // This is the drawable whose alpha changeOverTitleBarBg later changes.
        titleBar.setBackgroundResource(R.drawable.over_titlebar_bg);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        titleBar.setOnTitleClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentView != null) {
                    commentView.scrollToTop();
                }
            }
        });

        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same image URL array is used for both share groups, and the comment text is
                // attached to the item before the bitmap is shared.
                getShareManager().setRoseParams(null, item, channelId, null);
                String[] shareImgArray = commentView.getCommentListView().getShareUrls();
                getShareManager().setImageWeiBoQZoneUrls(shareImgArray);
                getShareManager().setImageWeiXinQQUrls(shareImgArray);

                item.setNewsAppExAttachedInfo(commentView.getCommentListView().getShareCommentText());
                Bitmap shareBitmap = commentView.getCommentListView().getShareBitmap();
                shareBitmap(shareBitmap);
            }
        });
    }

    private void shareBitmap(final Bitmap bitmap) {
        // A null or recycled bitmap ends sharing here, so the share list is not shown either.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        getShareManager().setRoseListCellBitmap(bitmap);
        // The bitmap is saved into the image cache directory by a named task on
        // HttpRequestManager; showShareList below runs at once without waiting for the save.
        HttpRequestManager.execute(new NamedRunnable("RoseSlideShowCommentActivity_singleMessageShare") {
            @Override
            public void run() {
                ImageBlurUtils.saveBitmap(bitmap, FilePaths.IMAGE_CACHE_DIR, 100);
            }
        }, 1);
        getShareManager().showShareList(this, 101);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a non-repeated back key release is consumed; every other key goes to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // With the share list open, the first back press only dismisses it, and a second one
            // quits.
            if (getShareManager().isShowing()) {
                getShareManager().dismiss();
            } else {
                quitActivity();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Views are null-checked because they are assigned only in initViews.
        if (commentView != null) {
            commentView.refreshView();
        }

        // 换主题
        if (maskView != null) {
            maskView.setBackgroundColor(getResources().getColor(R.color.mask_page_color));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        CommentListView clv = commentView.getCommentListView();
        if (clv != null) {
            CommentGridAdapter clvAdapter = clv.getGridViewAdapter();
            // Only an existing grid adapter is paused.
            if (clvAdapter != null) {
                clvAdapter.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onCreate.
        CommentListManager.getInstance().unregister(commentView.getCommentListView());
        super.onDestroy();
    }

    @Override
    public void changeOverTitleBarBg(float f) {
        // A repeated alpha value is ignored, so the drawable is not reset needlessly.
        if (lastTitleBarAlpha == f) {
            return;
        }
        lastTitleBarAlpha = f;
        // Negative values are stored but leave the background alone, and values above 1 are
        // clamped: f=0.5 gives setAlpha(127), f=1.4 gives 255.
        if (titleBar != null && lastTitleBarAlpha >= 0) {
            float overTitleBarAlpha = Math.min(f, 1f);
            titleBar.getBackground().setAlpha((int) (255f * overTitleBarAlpha));
        }
    }
}
