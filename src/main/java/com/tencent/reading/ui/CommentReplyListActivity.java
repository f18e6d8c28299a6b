/*
 * Shows the replies under one comment, passed in by intent, inside a DetailRootView that a
 * CommentDetailPresenterHolder fills, and reports how long the page stayed visible. onCreate first
 * parses the intent and quits early when the comment is missing or an extra cannot be read; only
 * then are the views, share controller and presenter holder built. Visible time is summed across
 * resume and pause cycles in totalDurationMillis and sent once in quitActivity. onResume and
 * onPause each send a paired user-action event for the same comment element.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.page.LastPageId;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentDetailPresenterHolder;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.event.EventBus;

public class CommentReplyListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Required: parseIntent marks the params invalid when this is still null, so the activity
     * never builds its presenter without it.
     */
    private Comment comment;
    public CommentDetailPresenterHolder contentManager;
    private Context context;
    private EventBus eventBus;
    private boolean isBlackTheme;
    private Item item;
    private String savedReportPage;
    private ShareController shareManager;
    /**
     * Uptime at the last onResume, or 0 once that stretch has been added to totalDurationMillis;
     * the zero stops onPause and quitActivity from counting one stretch twice.
     */
    private long startTimeMillis;
    /**
     * Sum of visible stretches in milliseconds, e.g. resume at 1000 and pause at 4000 gives 3000,
     * and a later resume at 10000 with quit at 12000 brings it to 5000.
     */
    private long totalDurationMillis;
    private DetailRootView rootView = null;
    private String channelId = null;
    private boolean hasInvalidParams = false;

    private void initListeners() {
    }

    /**
     * Forwards configuration changes to the EventCollector after the framework handles them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean isNavBarLightMode() {
        return !this.isBlackTheme;
    }

    /**
     * Black for the dark theme, white otherwise, matching isNavBarLightMode.
     */
    @Override
    public int getNavBarColor() {
        return this.isBlackTheme ? Color.BLACK : Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the page id current at creation so onResume can put it back after other pages have
        // changed it.
        this.savedReportPage = LastPageId.pageId;
        setContentView(R.layout.activity_comment_reply_list);
        setSlideDirection(5);
        this.context = this;
        this.eventBus = new EventBus();
        // Must run before fitNavBarColor, because isBlackTheme, which the nav bar getters read, is
        // set here.
        parseIntent();
        fitNavBarColor();
        if (this.hasInvalidParams) {
            quitActivity();
            return;
        }
        // rootView has to be found before the presenter holder is built, since the holder receives
        // it.
        findViews();
        initListeners();
        this.shareManager = ShareMode.createShareManager(this.context);
        this.shareManager.setParams("", null, this.item, this.channelId);
        this.contentManager = new CommentDetailPresenterHolder(this.context, this.comment, this.eventBus, this.rootView, this.isBlackTheme);
        this.contentManager.setData(this.item, this.channelId, this);
    }

    /**
     * Item is read before media_id and comment_share_title because both are stored on it; without
     * an item those two extras are ignored. An exception while reading any extra flags the params
     * invalid, and later extras in the try block, including the theme, keep their defaults.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                if (intent.hasExtra("comment_key")) {
                    this.comment = (Comment) intent.getParcelableExtra("comment_key");
                }
                if (intent.hasExtra("com.tencent.reading.write")) {
                    this.item = (Item) intent.getParcelableExtra("com.tencent.reading.write");
                    if (this.item != null) {
                        this.channelId = this.item.getChlid();
                    }
                }
                if (intent.hasExtra("media_id")) {
                    String mediaId = intent.getStringExtra("media_id");
                    if (this.item != null) {
                        this.item.setMediaId(mediaId);
                    }
                }
                if (intent.hasExtra("comment_share_title")) {
                    String title = intent.getStringExtra("comment_share_title");
                    if (this.item != null) {
                        this.item.commentShareTitle = title;
                    }
                }
                this.isBlackTheme = intent.getBooleanExtra("is_black_theme", false);
            } catch (Exception e) {
                this.hasInvalidParams = true;
            }
            if (this.comment == null) {
                this.hasInvalidParams = true;
            }
        }
    }

    private void findViews() {
        this.rootView = (DetailRootView) findViewById(R.id.rootview);
    }

    @Override
    public void onBackPressed() {
        quitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.contentManager != null) {
            this.contentManager.release();
        }
    }

    /**
     * Closes the current visible stretch, then sends the pause-side event built with
     * createParams101111 when both item and comment are present.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.startTimeMillis != 0) {
            this.totalDurationMillis += SystemClock.uptimeMillis() - this.startTimeMillis;
            this.startTimeMillis = 0L;
        }
        if (this.item != null && this.comment != null) {
            String seq = this.item.getSeq_no();
            String jsonCommon = this.item.getVideoCommon();
            UserActionReporter.create().setArea("comment_details").setRef(ParamsFactory.createParams101111()).setElementInfo(ElementInfoFactory.commentElement(this.item.getId(), seq, jsonCommon, "", this.item.getCommentid(), this.comment.getReplyId(), "")).addParam("article_type", this.item.getArticletype()).send();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the page id saved in onCreate.
        LastPageId.pageId = this.savedReportPage;
        if (this.contentManager != null) {
            // Defers the pausePresenter call to a later main-thread turn; the field is checked
            // again when the task runs.
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (CommentReplyListActivity.this.contentManager != null) {
                        CommentReplyListActivity.this.contentManager.pausePresenter();
                    }
                }
            });
        }
        this.startTimeMillis = SystemClock.uptimeMillis();
        if (this.item != null && this.comment != null) {
            String seq = this.item.getSeq_no();
            String jsonCommon = this.item.getVideoCommon();
            UserActionReporter.create().setArea("comment_details").setRef(ParamsFactory.createParams101110()).setElementInfo(ElementInfoFactory.commentElement(this.item.getId(), seq, jsonCommon, "", this.item.getCommentid(), this.comment.getReplyId(), "")).addParam("article_type", this.item.getArticletype()).send();
        }
    }

    /**
     * Closes any open visible stretch before reporting, so a quit without a prior onPause still
     * counts the last stretch; nothing is sent when no item was parsed or no time was counted.
     */
    @Override
    public void quitActivity() {
        Intent intent = new Intent();
        if (this.startTimeMillis != 0) {
            this.totalDurationMillis += SystemClock.uptimeMillis() - this.startTimeMillis;
            this.startTimeMillis = 0L;
        }
        if (this.item != null && this.totalDurationMillis > 0) {
            ArticleReportHelper.reportDuration(this.item.getArticletype(), this.totalDurationMillis);
        }
        super.quitActivity();
    }

    /**
     * Only the top back button quits; every click, whichever view, is still passed to the
     * EventCollector.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_btn) {
            quitActivity();
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * The EventCollector is told about each touch before dispatch and again afterwards with the
     * dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }
}
