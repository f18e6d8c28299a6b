/*
 * Hosts a comment list produced by a CommentPresenter inside a frame, with a title bar, a bottom
 * writing view and share setup for the item passed by intent. onCreate parses the intent, builds
 * the views and presenter, then wires title bar clicks, in that order, because each step reads
 * fields the previous one sets. A RoseComment extra switches the page to the discovery title bar
 * and hides the normal one. An event stream from the shared EventBus waits for the first comment
 * update and the first preload, then asks the presenter to retry pending work; retryData arms the
 * same wait again. Resume and pause send paired user-action events and, for one channel, a viewing
 * duration in seconds.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.config.Constants;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.share.ShareFavStateListener;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.CommentView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CommentViewActivity extends BaseActivity implements CommentPresenter.RetryCallback, DetailPageConfig, ShareFavStateListener, CommentView.TitleBarListener {
    protected EventBus eventBus;
    private Observable<? extends BaseEvent2> eventObservable;
    private RoseComment roseComment;
    private WritingCommentView writingView;
    /**
     * Created in initViews; the title bar listeners and event stream assume it is non-null after
     * onCreate.
     */
    public CommentPresenter mCommentListMgr = null;
    /**
     * Defaults to true; start() passes false.
     */
    private boolean canGotoDetail = true;
    /**
     * -1 means no alpha applied yet, so the first changeOverTitleBarBg call with any other value
     * takes effect.
     */
    private float overTitleAlpha = -1.0f;
    public Item mItem = null;
    public String mChild;
    /**
     * Wall-clock time of the last onResume, used by onPause to compute seconds viewed.
     */
    private long startTimeMillis = 0;
    private View contentBackground = null;
    private TitleBar titleBar = null;
    private CommentTitleBarUnderline titleBarUnderline = null;
    private AsyncImageView iconView = null;
    private boolean needBroadcastCommentNum = false;
    private FrameLayout commentContainer = null;
    private TitleBar discoveryTitleBar = null;
    private View overTitleBarView = null;

    protected void onInitFinished() {
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.detail_in_right_in, R.anim.detail_out_left_out);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.lefttoright_out_zoom, R.anim.right_out);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (this.contentBackground != null) {
            this.contentBackground.setBackgroundColor(getResources().getColor(R.color.background_color));
        }
    }

    /**
     * Does nothing when the context or item is null.
     * Activities opened this way always broadcast new comment counts and cannot switch to the
     * detail page.
     */
    public static void start(Context context, Item item, String child) {
        // The extras below use the same keys parseIntent reads.
        if (context != null && item != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", child);
            bundle.putBoolean("com.need_broadcast_new_comment_num", true);
            bundle.putBoolean("com.can_goto_detail", false);
            intent.setClass(context, CommentViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Comment type is only copied onto the RoseComment when one was passed, defaulting to 0. Share
     * params are set with the item even when the item extra is absent.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.mItem = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
            this.mChild = intent.getStringExtra("com.tencent_news_detail_chlid");
            this.roseComment = (RoseComment) intent.getParcelableExtra("com.tencent.comment.rosecomment");
            this.needBroadcastCommentNum = intent.getBooleanExtra("com.need_broadcast_new_comment_num", false);
            this.canGotoDetail = intent.getBooleanExtra("com.can_goto_detail", true);
            if (this.roseComment != null) {
                int commentType = intent.getIntExtra("com.tencent.comment.comment.type", 0);
                this.roseComment.setCommentType(commentType);
            }
            getShareManager().setParams("", null, this.mItem, this.mChild);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields from parseIntent feed initViews, and initTitleBarListeners needs the title bar
        // and presenter that initViews creates; onInitFinished is empty here and runs last for
        // subclasses to hook.
        setContentView(R.layout.activity_comment_view);
        parseIntent();
        initViews();
        initTitleBarListeners();
        onInitFinished();
    }

    private void initViews() {
        setSlideDirection(5);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.titleBar.clearComments();
        this.titleBar.hideRightBtn();
        // The normal title bar starts hidden in every mode.
        this.titleBar.setVisibility(View.GONE);
        this.discoveryTitleBar = (TitleBar) findViewById(R.id.discovery_title_bar);
        this.overTitleBarView = findViewById(R.id.top_over_title_bg);
        this.iconView = (AsyncImageView) findViewById(R.id.thumb_icon_img);
        this.titleBarUnderline = (CommentTitleBarUnderline) findViewById(R.id.titlebar_underline);
        // Without a RoseComment the discovery bar is hidden; with one, its listeners are installed
        // and both the normal bar and underline are hidden.
        if (this.roseComment == null) {
            this.discoveryTitleBar.setVisibility(View.GONE);
        } else {
            initOverTitleListeners();
        }
        this.commentContainer = (FrameLayout) findViewById(R.id.comment_content);
        // The bus is created before the presenter, which receives it, and before the event stream
        // built from it.
        this.eventBus = new EventBus();
        this.mCommentListMgr = new CommentPresenter(this, null, this, this.eventBus, 0);
        this.mCommentListMgr.initialize(false);
        // Only the last of the first update or preload event is delivered
        this.eventObservable = Observable.merge(this.eventBus.toObservable(CommentPresenter.CommentUpdateEvent.class).take(1), this.eventBus.toObservable(CommentPresenter.PreloadEvent.class).take(1)).takeLast(1);
        // Subscribed before the loads below are started.
        bindEventsUntilDestroy();
        this.commentContainer.addView(this.mCommentListMgr.getCommentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.mCommentListMgr.setItem(this.mItem, this.mChild);
        this.mCommentListMgr.getCommentView().init();
        this.mCommentListMgr.reloadComments();
        this.mCommentListMgr.setRetryCallback(this);
        this.mCommentListMgr.requestRefresh();
        this.contentBackground = findViewById(R.id.root);
        this.writingView = (WritingCommentView) findViewById(R.id.writing);
        this.writingView.setVisibility(View.GONE);
        this.writingView.setItem(this.mChild, this.mItem);
        this.writingView.setRoseReplyComment(this.roseComment);
        this.writingView.setCanChangeWithCommentAndDetail(this.canGotoDetail);
        this.writingView.setCanWrite(true);
        getShareManager().setNewsItem(this.mItem);
        // One collected image list is applied to both share targets.
        String[] imageUrls = ShareImageCollector.collectShareImages(this.mItem, null);
        getShareManager().setImageWeiBoQZoneUrls(imageUrls);
        getShareManager().setImageWeiXinQQUrls(imageUrls);
        this.writingView.refreshShareState();
        this.writingView.updateLayoutState();
        this.writingView.setShareManager((com.tencent.reading.share.ShareManager) getShareManager());
        updateTitle();
    }

    /**
     * Leaves the title unchanged when the channel name is null or blank, e.g. "  " trims to empty
     * and is skipped.
     */
    private void updateTitle() {
        String name;
        if (this.mItem != null && this.mItem.getChlname() != null && (name = this.mItem.getChlname().trim()).length() > 0 && this.titleBar != null) {
            this.titleBar.setTitleText(name);
        }
    }

    private void initOverTitleListeners() {
        this.discoveryTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentViewActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.discoveryTitleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentViewActivity.this.mCommentListMgr != null) {
                    CommentViewActivity.this.mCommentListMgr.setListType(0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.discoveryTitleBar.hideRightBtn();
        // On click it rebuilds rose share params and images from the current item and clears the
        // item's attached info.
        this.discoveryTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentViewActivity.this.getShareManager().setRoseParams(null, CommentViewActivity.this.mItem, CommentViewActivity.this.mChild, null);
                String[] imageUrls = ShareImageCollector.collectShareImages(CommentViewActivity.this.mItem, null);
                CommentViewActivity.this.getShareManager().setImageWeiBoQZoneUrls(imageUrls);
                CommentViewActivity.this.getShareManager().setImageWeiXinQQUrls(imageUrls);
                CommentViewActivity.this.mItem.setNewsAppExAttachedInfo("");
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBar.setVisibility(View.GONE);
        this.titleBarUnderline.setVisibility(View.GONE);
    }

    private void initTitleBarListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentViewActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentViewActivity.this.mCommentListMgr != null) {
                    CommentViewActivity.this.mCommentListMgr.setListType(0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share list, passing 120 to the share manager.
                CommentViewActivity.this.getShareManager().showShareList(CommentViewActivity.this, 120);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Lets the presenter's comment view trigger the same quit as the back button.
        this.mCommentListMgr.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentViewActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        };
    }

    /**
     * Each call adds a new subscription to the same stream, disposed at DESTROY; each fires
     * retryPending at most once, after both awaited events.
     */
    private void bindEventsUntilDestroy() {
        this.eventObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object p1) {
                CommentViewActivity.this.mCommentListMgr.retryPending();
            }
        });
    }

    /**
     * Empty in this class.
     */
    public void changeTitle(String title, String category, String titleCategory, int artNum) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        if (this.mCommentListMgr != null) {
            this.mCommentListMgr.release();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles only the first, non-repeated release of the back key: an open share panel is
        // dismissed, otherwise the activity quits; both cases consume the key.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getShareManager().isShowing()) {
                getShareManager().dismiss();
                return true;
            }
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses wall-clock milliseconds, unlike uptime, so onPause can subtract directly.
        this.startTimeMillis = System.currentTimeMillis();
        // Missing item fields become empty strings so the resume-side event is still sent.
        String seq = this.mItem == null ? "" : this.mItem.getSeq_no();
        String jsonCommon = this.mItem == null ? "" : this.mItem.getVideoCommon();
        UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101110()).setElementInfo(ElementInfoFactory.commentElement(this.mItem != null ? this.mItem.getId() : "", seq, jsonCommon, "", this.mItem != null ? this.mItem.getCommentid() : "", "", "")).addParam("by", "channel").addParam("article_type", this.mItem != null ? this.mItem.getArticletype() : "").send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long endTimeMillis = System.currentTimeMillis();
        // Integer seconds, e.g. resume at 10:00:00.000 and pause at 10:00:45.900 gives 45900 /
        // 1000 = 45; under one second yields 0 and is not reported.
        long delta = (endTimeMillis - this.startTimeMillis) / 1000;
        // Reported only for the discovery channel and durations from 1 to 21599 seconds.
        if (this.mItem != null && "kb_news_discovery".equals(this.mChild) && delta > 0 && delta < 21600) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("articleID", this.mItem.getId());
            propertiesSafeWrapper.put("viewDuration", Long.valueOf(delta));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_duration_from_discovery", propertiesSafeWrapper);
        }
        String seq = this.mItem == null ? "" : this.mItem.getSeq_no();
        String jsonCommon = this.mItem == null ? "" : this.mItem.getVideoCommon();
        // Pause-side counterpart of the onResume event, built with createParams101111.
        UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101111()).setElementInfo(ElementInfoFactory.commentElement(this.mItem != null ? this.mItem.getId() : "", seq, jsonCommon, "", this.mItem != null ? this.mItem.getCommentid() : "", "", "")).addParam("by", "channel").addParam("article_type", this.mItem != null ? this.mItem.getArticletype() : "").send();
    }

    @Override
    public void updateBottomBarFavState() {
        // Expects mItem to be non-null, since its favor id is read without a check.
        boolean isFavor = FavorSyncHelper.getInstance().isFavor(this.mItem.getFavorId(), 0);
        if (this.writingView != null) {
            this.writingView.setFavor(isFavor, false);
        }
    }

    /**
     * Repeated values are ignored. Negative values are stored but not applied, and values above 1
     * are clamped, e.g. 1.4 sets alpha 1.0 and -0.5 leaves the view unchanged.
     */
    public void changeOverTitleBarBg(float a) {
        if (this.overTitleAlpha != a) {
            this.overTitleAlpha = a;
            if (this.discoveryTitleBar != null && a >= 0.0f) {
                this.overTitleBarView.setAlpha(Math.min(a, 1.0f));
            }
        }
    }

    @Override
    public void forbid() {
        // Passes -1 as the writing view's comment count, then relays out the bar.
        this.writingView.setCommentNum(-1);
        this.writingView.updateLayoutState();
    }

    public void resumeTitleBar() {
        if (this.titleBar != null) {
            // The pending tag stays as the title unless updateTitle below finds a non-blank
            // channel name.
            this.titleBar.setTitleText(Constants.sPendingTag);
            this.titleBarUnderline.setVisibility(View.GONE);
            this.titleBar.clearComments();
            this.titleBar.refreshLayout();
            updateTitle();
        }
    }

    @Override
    public void showCommentTitleBarUnderline(int color) {
        // No underline in rose mode.
        if (this.roseComment != null) {
            return;
        }
        int iconWidth = getIconWidth();
        int iconPointX = getIconPointX();
        // The underline is 6 dp tall, converted to pixels for the current screen.
        int height = DeviceUtils2.dipToPx(6);
        this.titleBarUnderline.setIconPointX(iconPointX);
        this.titleBarUnderline.setIconWidth(iconWidth);
        this.titleBarUnderline.setHeight(height);
        this.titleBarUnderline.setTextColor(color);
        this.titleBarUnderline.setBackgroundColor(getResources().getColor(R.color.title_under_line_bg_color));
        this.titleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.title_under_line_triangle_color));
        this.titleBarUnderline.setVisibility(View.VISIBLE);
        this.titleBarUnderline.invalidate();
    }

    public int getIconPointX() {
        int[] location = new int[2];
        this.iconView.getLocationInWindow(location);
        // Horizontal centre of the icon in window coordinates, e.g. left edge 100 and width 40
        // gives 120.
        return location[0] + (this.iconView.getWidth() / 2);
    }

    public int getIconWidth() {
        return this.iconView.getWidth();
    }

    @Override
    public void retryData() {
        // The event wait is only re-armed when the presenter reports that a further load started.
        if (this.mCommentListMgr.tryLoadMore()) {
            bindEventsUntilDestroy();
        }
    }
}
