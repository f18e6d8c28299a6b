/*
 * Builds and drives the overlay drawn over one short video in a vertical feed: the title, the
 * source row, the function bar, the share area, the comment entry, the compilation strip and a
 * double-tap like animation. Construction inflates the layout, looks up the child views and wires
 * the click, touch and font-scale listeners. setData then binds an Item and a channel id, sizing
 * the header and bottom areas before filling the children. Most user input ends as an integer
 * action code passed to the BixinVideoActionListener, so most actions do nothing until
 * setActionListener has been called. The bottom controls are hidden on bind and on
 * cancelLikeAnimation, and shown again by onPlayStart.
 */
package com.tencent.reading.bixin.video.components;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.BixinHelper;
import com.tencent.reading.bixin.video.support.BixinVideoActionListener;
import com.tencent.reading.bixin.video.support.FontScaleUtil;
import com.tencent.reading.bixin.video.support.VideoResources;
import com.tencent.reading.boss.FormerPageInfo;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kdcolumn.ColumnBossReporter;
import com.tencent.reading.kkvideo.view.LottieConfigManager;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.XspCollection;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.mrcard.view.DismissCallbackPopup;
import com.tencent.reading.rss.channels.view.KuaiShouNoInterestLayer;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.AsyncViewInflater;
import com.tencent.reading.user.view.IconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.video.ad.sdk.VideoFloatAdLayout;
import com.tencent.reading.video.report.VideoReportUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens for clicks on its children, for touches on itself, and for function-bar callbacks
 * through VideoFunctionListener. Each listener turns the event into an action code for
 * actionListener.
 */
public class BixinVideoItemRightView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, VideoFunctionListener {

    /**
     * Static, so it is shared by every instance in the process. It records which pre-inflation
     * cache keys inflateRootView has already handed out. Only the presence of a key is checked;
     * the stored value 1 is never read.
     */
    public static HashMap inflatedViewNames = new HashMap();

    /**
     * Receives the integer action codes. A null listener silently drops them, except for the
     * sub-info click, which opens the media centre directly.
     */
    protected BixinVideoActionListener actionListener;
    public View bottomView;
    protected Space bottomSpace;

    /**
     * Each constructor runs the same initView sequence, so a view built from XML is wired exactly
     * like one built in code.
     */
    public BixinVideoItemRightView(Context context) {
        super(context);
        initView(context);
    }

    public BixinVideoItemRightView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BixinVideoItemRightView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Creates the Lottie view on first bind only: hidden, centre-inside, and added as a child of
     * this layout. Every later bind reuses that view and only reapplies the per-item "double"
     * style from the config mapper.
     */
    private void setLike(Item item) {
        if (likeAnimationView == null) {
            likeAnimationView = new KbLottieAnimationView(context);
            likeAnimationView.setLottieUrlPath("lottie/dianzan_zan_double_click.json");
            likeAnimationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            likeAnimationView.setVisibility(View.GONE);
            addView(likeAnimationView);
        }
        LottieConfigManager.getInstance().getMapperByKey("key_dianzan_shipin").applyLottieForStyle(item, likeAnimationView, "double");
    }

    /**
     * Shows the VIP avatar only when both the item's card and the icon view exist. The card's VIP
     * level is passed as the image radius and its channel name as the cache key.
     */
    private void setVip(Item item) {
        if (item != null) {
            RssCatListItem rss = item.getCard();
            if (rss != null && vipIconView != null) {
                vipIconView.setVisibility(View.VISIBLE);
                vipIconView.setUrlInfo(ImageRequestBuilder.create(rss.getIcon())
                        .setPlaceholderRes(R.drawable.icon_def_head2)
                        .setRadius(rss.getVipLevel())
                        .setCacheKey(rss.getChlname())
                        .build());
            }
        }
    }

    /**
     * Returns true without showing anything when the anchor view is missing, GONE or INVISIBLE,
     * and false in every other path. The hint text depends on whether the current card's media is
     * subscribed. A caller-supplied string wins; an empty one falls back to the built-in default
     * for that case.
     */
    private boolean showShareHint(boolean visible, TextView shareTips, View commentLayout, String shareTipsFollow, String shareTipsNotFollow) {
        if (shareTips != null) {
            if (visible) {
                // The tips are positioned relative to the anchor view, so they stay hidden while
                // the anchor is not showing.
                if (commentLayout == null || commentLayout.getVisibility() == GONE || commentLayout.getVisibility() == INVISIBLE) {
                    return true;
                }
                shareTips.setVisibility(VISIBLE);
                if (currentItem != null && currentItem.card != null) {
                    // The service lookup is dereferenced without a null check, so the media
                    // service must be registered.
                    IRssMediaDataManagerService manager = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
                    if (manager.isSubscribedRssMedia(currentItem.card.getRealMediaId())) {
                        shareTips.setText(TextUtils.isEmpty(shareTipsFollow) ? "感谢分享，邀请好友\n为我打榜吧～" : shareTipsFollow);
                    } else {
                        shareTips.setText(TextUtils.isEmpty(shareTipsNotFollow) ? "感谢分享，喜欢我就\n来关注我吧～" : shareTipsNotFollow);
                    }
                }
            } else {
                shareTips.setVisibility(GONE);
            }
        }
        return false;
    }

    /**
     * initViews must run before bindListeners, because the listeners are attached to the fields
     * that initViews fills.
     */
    private void initView(Context context) {
        System.currentTimeMillis();
        initViews(context);
        bindListeners();
    }

    /**
     * Only for items that carry a real media id but no card. It builds a placeholder
     * RssCatListItem from the item's own media fields, so later steps such as setSubInfo, setVip
     * and the sub-info click can read item.getCard(). The card is flagged empty and attached to
     * the item itself, so the change outlives this view.
     */
    private void ensureCard(Item item) {
        if (ArticleUtils.hasRealMediaId(item) && item.getCard() == null) {
            RssCatListItem card = new RssCatListItem();
            card.setChlid(item.getRealMediaId());
            card.setChlname(item.getChlname());
            card.setOm_chlid(item.getOm_chlid());
            card.setIcon(item.getChlicon());
            card.setDesc(item.getChlmrk());
            card.setIntro(item.getIntro());
            card.setWechat(item.getWechat());
            card.setOpenid(item.getOpenid());
            card.setEmpty(true);
            card.shortDesc = item.getBstract();
            card.level = item.getVipLevel();
            card.chlidType = ChildTypeUtils.getChildType(item);
            item.card = card;
        }
    }

    /**
     * The rule is applied to the media view when it is visible, otherwise to the sub-info row, and
     * only if that chosen view is visible. For example, with the media view GONE and the sub-info
     * row VISIBLE, the row is anchored above the title when aboveTagLayout is false.
     */
    private void updateMediaLayoutRule(boolean aboveTagLayout) {
        if (this.mediaView != null && this.fromChannelView != null && this.subInfoLayout != null) {
            int i;
            View viewForRule = this.mediaView.getVisibility() == VISIBLE ? this.mediaView : this.subInfoLayout;
            if (viewForRule.getVisibility() == VISIBLE) {
                LayoutParams params = (LayoutParams) viewForRule.getLayoutParams();
                if (params != null) {
                    if (aboveTagLayout) {
                        i = R.id.KoomeTagLayout;
                    } else {
                        i = R.id.KoomeTitle;
                    }
                    params.addRule(ABOVE, i);
                }
            }
        }
    }

    /**
     * Runs once at construction. The sub-info and comment click handlers are attached only in the
     * new layout and only when the comment view was found.
     */
    private void bindListeners() {
        this.functionBar.setVideoFunctionListener(this);
        this.shareArea.setOnClickListener(this);
        this.interactBar.setOnClickListener(this);
        this.puinView.setOnClickListener(this);
        this.tagLayout.setOnClickListener(this);
        if (isNewLayout() && this.writeCommentView != null) {
            this.writeCommentView.setOnClickListener(this);
            if (subInfoLayout != null) {
                this.subInfoLayout.setOnClickListener(this);
            }
        }
        if (this.noInterestLayer != null) {
            // A long press opens the no-interest layer. Confirming it there reaches the listener
            // as action 9.
            this.noInterestLayer.setNoInterestListener(new KuaiShouNoInterestLayer.NoInterestListener() {
                @Override
                public void onNoInterest(Item item) {
                    if (actionListener != null) {
                        actionListener.onViewActionClick(9);
                    }
                }
            });
        }
        // Only this view is registered for touches, so onTouch sees its own events. Children that
        // consume their own touches never reach the gesture detector.
        setOnTouchListener(this);
        if (isNewLayout() && this.writeCommentView != null) {
            this.writeCommentView.onResume();
        }
        if (this.moreFunctionButton != null) {
            this.moreFunctionButton.setOnClickListener(this);
        }
        // Every RssSignalEvent reapplies the font scale to the title, using the same base size as
        // setData. This keeps the title in step with a font-size change made while the view is
        // alive.
        Consumer consumer = new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                onSignal((RssSignalEvent) event);
            }

            public void onSignal(RssSignalEvent rssSignalEvent) {
                FontScaleUtil.applyFontScale(BixinVideoItemRightView.this.titleView, AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_item_title_size));
            }
        };
        // bindView ends the subscription when this view detaches from its window, so the bus does
        // not keep a detached view alive.
        EventBus.getInstance().toObservable(RssSignalEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(consumer);
    }

    /**
     * Called at the end of setData. It hands three element ids and their views to
     * VideoReportUtils.reportClick under page type "8". The "puin" parameter is added only when
     * the item has a card; a null media id is sent as an empty string.
     */
    private void reportExposure() {
        if (this.currentItem != null) {
            Map<String, String> params = new HashMap(1);
            if (this.currentItem.getCard() != null) {
                params.put("puin", StringUtils2.nullToEmpty(this.currentItem.getCard().getRealMediaId()));
            }
            VideoReportUtils.reportClick(this.currentItem, "8", "puin_button", "click_puin", this.subInfoLayout, params);
            VideoReportUtils.reportClick(this.currentItem, "8", "write_comment_button", "click_write_comment", this.writeCommentView, null);
            VideoReportUtils.reportClick(this.currentItem, "8", "more_function_button", "click_more_function", this.moreFunctionButton, null);
        }
    }

    /**
     * The header height is the status-bar height plus two fixed dimensions, recomputed on every
     * bind so an immersive status bar is accounted for.
     */
    private void updateHeaderHeight() {
        ViewGroup.LayoutParams params = this.headerView.getLayoutParams();
        params.height = ImmersiveHelper.statusBarHeight + AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.KoomeDimen054) + AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.KoomeDimen101);
        this.headerView.setLayoutParams(params);
    }

    /**
     * Outside the Bixin channel the bottom area is a flat 134dp. Inside it, the navigator height
     * is added, and the spacer heights are also refreshed. For example, with 134dp equal to 402px
     * and a 150px navigator, the bottom view gets 552px.
     */
    private void updateBottomHeight() {
        ViewGroup.LayoutParams layoutParams;
        if (!BixinHelper.isBixinChannel(this.channelId)) {
            if (this.bottomView != null) {
                layoutParams = this.bottomView.getLayoutParams();
                layoutParams.height = DeviceUtils2.dipToPx(134);
                this.bottomView.setLayoutParams(layoutParams);
            }
        } else {
            if (this.bottomView != null) {
                layoutParams = this.bottomView.getLayoutParams();
                layoutParams.height = DeviceUtils2.dipToPx(134) + AppManifest.getInstance().queryService(INavigateManager.class).getNavigatorHeight();
                this.bottomView.setLayoutParams(layoutParams);
            }
            updateSpaceHeights();
        }
    }

    /**
     * Created lazily in setData rather than at construction. onTouch dereferences the detector, so
     * touches are only handled after the first setData.
     */
    private void initGestureDetector() {
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(this.context, new VideoGestureListener());
        }
    }

    /**
     * Builds former-page info for the "boom_card" element only when the item has a non-empty ctag
     * list; otherwise the tag click reports nothing.
     */
    private void reportBoomCard() {
        if (this.currentItem != null && !ListUtils.isEmpty(this.currentItem.getCtag_list())) {
            FormerPageInfo.newBuilder().withFormerChannel(this.channelId).withFormerElement("boom_card").build().buildProperties();
        }
    }

    public boolean getIsCompiation() {
        return this.isCompilation;
    }

    /**
     * Returns false in every case in this class.
     */
    public boolean getIsShowExShareLayoutTried() {
        return false;
    }

    protected int getLayoutId() {
        return R.layout.ss;
    }

    /**
     * The new layout shows the round media view that lives inside the function bar, not the
     * standalone media view.
     */
    public BixinVideoMediaView getMediaView() {
        return isNewLayout()
                ? functionBar.mRoundMediaView
                : mediaView;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped, but the event collector below is still told about every
        // click, rapid or not.
        if (!DeviceUtils2.isRapidClick()) {
            int id = v.getId();
            if (id == R.id.KoomeNewsShareBtn || id == R.id.shareArea) {
                // The share button and the share area both take the same path as a single tap:
                // action 2 plus the "clck" report.
                onShareClick((MotionEvent) null);
            } else if (id == R.id.KoomeTagLayout) {
                reportBoomCard();
                if (this.actionListener != null) {
                    this.actionListener.onViewActionClick(5);
                }
            } else if (id == R.id.comment_layout) {
                // Passing an argument selects action 3 in showCommentPanel. onCommentClick passes
                // none and gets action 1.
                showCommentPanel(new int[]{3});
            } else if (id == R.id.subInfoLayout) {
                // Opens the media centre only when the card has both a channel id and an icon,
                // which a placeholder card from ensureCard may lack. currentItem itself must
                // already be bound by setData.
                if (!(this.currentItem.getCard() == null || TextUtils.isEmpty(this.currentItem.getCard().getChlid()) || TextUtils.isEmpty(this.currentItem.getCard().getIcon()))) {
                    MediaCenterManager.startMediaCenter(this.context, this.currentItem.getCard(), "xiaoshipin_tl", 101);
                }
            } else if (id == R.id.moreFunctionButton) {
                if (this.actionListener != null) {
                    this.actionListener.onViewActionClick(12);
                }
            } else if (id == R.id.compilation_bottom_layout && this.actionListener != null) {
                this.actionListener.onViewActionClick(13);
            }

        }
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Dismisses any popup still showing so it does not outlive the detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.popupDialog != null) {
            this.popupDialog.dismiss();
            this.popupDialog = null;
        }
    }

    /**
     * Touches on the header, the title or the player view are not routed to the gesture detector.
     */
    protected boolean isTouchableArea(View v) {
        int vId = v.getId();
        return vId != R.id.top_bar && vId != R.id.KoomeTitle && vId != R.id.bixin_video_playerview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false here leaves the event unconsumed for the view to handle as usual.
        if (!isTouchableArea(v)) {
            return false;
        }
        // Consumes the event even when the detector reports no gesture, so a tap, double tap or
        // long press can complete across the full down-up sequence.
        this.gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setActionListener(BixinVideoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Ignored when the layout has no compilation strip.
     */
    public void setCompiationData(XspCollection xspCollection) {
        if (this.compilationBottomLayout != null) {
            this.compilationBottomLayout.setData(xspCollection);
        }
    }

    /**
     * The order matters. The card is ensured first because setSubInfo, setVip and later clicks
     * read it. channelId is stored before updateBottomHeight checks it. The bottom controls are
     * hidden until onPlayStart shows them. The gesture detector is created here, before any touch
     * can use it.
     */
    public void setData(Item item, String channelId) {
        ensureCard(item);
        this.channelId = channelId;
        this.currentItem = item;
        setBottomControlsVisible(false);
        updateHeaderHeight();
        updateBottomHeight();
        setTitle(item);
        this.functionBar.setChannelId(channelId);
        this.functionBar.bind(item);
        setLike(item);
        setSubInfo(item);
        setTag(item);
        setVip(item);
        initGestureDetector();
        // Applies the same font scaling that each RssSignalEvent reapplies, so a freshly bound
        // title matches the current setting.
        FontScaleUtil.applyFontScale(this.titleView, AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_item_title_size));
        if (isNewLayout() && this.writeCommentView != null) {
            this.writeCommentView.setItem(item);
        }
        reportExposure();
    }

    /**
     * Shows a new comment count on the function bar; the bound item keeps the count as its note
     * count, the text the bar reads.
     */
    public void setCommentNum(int commentNum) {
        if (this.currentItem != null) {
            this.currentItem.setNotecount(String.valueOf(commentNum));
            ImmersiveVideoHelper.updateCommentCountText(this.functionBar.mCommentNumTv, this.currentItem);
        }
    }

    /**
     * Being a compilation hides the more button; setShowMore also respects this flag.
     */
    public void setIsCompiation(boolean isCompiation) {
        this.isCompilation = isCompiation;
        if (this.compilationBottomLayout != null) {
            this.compilationBottomLayout.setIsCompiation(isCompiation);
        }
        if (this.moreFunctionButton != null) {
            this.moreFunctionButton.setVisibility(isCompiation ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The button shows only when more is requested and the item is not a compilation. In an
     * immersive host it is pushed down by the status-bar height so it clears the status bar.
     */
    public void setShowMore(boolean show) {
        this.showMore = show;
        if (this.moreFunctionButton != null) {
            if (!show || isCompilation) {
                this.moreFunctionButton.setVisibility(View.GONE);
                return;
            }
            this.moreFunctionButton.setVisibility(View.VISIBLE);
            if ((this.context instanceof ImmersiveHelper.ImmersiveHost) && ((ImmersiveHelper.ImmersiveHost) this.context).isImmersiveEnabled()) {
                LayoutParams params = (LayoutParams) this.moreFunctionButton.getLayoutParams();
                if (params != null) {
                    params.topMargin = ImmersiveHelper.statusBarHeight;
                    this.moreFunctionButton.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * In the new layout the standalone media view is always hidden. A card with a channel name
     * shows "来自 " plus that name, and any other non-null item falls through to hide the source
     * text and the sub-info row. In the old layout the media view shows only when the card has
     * both a name and an id; otherwise the media view is hidden and execution falls through to
     * hide the source row as well.
     */
    protected void setSubInfo(Item item) {
        if (isNewLayout() && fromChannelView != null && subInfoLayout != null) {
            mediaView.setVisibility(GONE);
            if (item == null) {
                return;
            }
            if (item.getCard() != null && !TextUtils.isEmpty(item.getCard().getChlname())) {
                if (fromChannelView != null) {
                    fromChannelView.setVisibility(VISIBLE);
                    subInfoLayout.setVisibility(VISIBLE);
                    fromChannelView.setText("来自 " + item.getCard().getChlname());
                }
                return;
            }
        } else {
            if (mediaView == null || item == null) {
                return;
            }
            if (item.getCard() != null && !TextUtils.isEmpty(item.getCard().getChlname()) && !TextUtils.isEmpty(item.getCard().getChlid())) {
                mediaView.setVisibility(VISIBLE);
                mediaView.setData(item, channelId);
                return;
            }
            mediaView.setVisibility(GONE);
        }
        fromChannelView.setVisibility(GONE);
        subInfoLayout.setVisibility(GONE);
    }

    /**
     * Every non-null item hides the tag layout and anchors the media or sub-info row above the
     * title, not above the tag layout.
     */
    protected void setTag(Item item) {
        if (item != null) {
            updateMediaLayoutRule(false);
            this.tagLayout.setVisibility(GONE);
        }
    }

    /**
     * An empty or null title is shown as two spaces instead of empty text; a null item leaves the
     * previous title in place.
     */
    protected void setTitle(Item item) {
        if (item != null) {
            if (TextUtils.isEmpty(item.getTitle())) {
                this.titleView.setText("  ");
                return;
            }
            this.titleView.setText(item.getTitle());
        }
    }

    /**
     * item must be non-null when the compilation strip exists, because its topic_info is read
     * directly. The show report uses currentItem, not the item passed in.
     */
    public void setTopicInfo(Item item, VideoFloatAdLayout floatAdLayout) {
        if (this.compilationBottomLayout != null) {
            this.compilationBottomLayout.setTopicData(item, item.topic_info, floatAdLayout);
            ColumnBossReporter.reportImmerseColumnEntryShow(this.currentItem);
        }
    }

    /**
     * Empty in this class.
     */
    public void onPause() {
    }

    protected View inflateRootView() {
        // Takes the first pre-inflation key not yet used; later instances all share right_view3.
        String cacheKey = "right_view";
        if (inflatedViewNames.get("right_view") != null) {
            cacheKey = "right_view2";
            if (inflatedViewNames.get("right_view2") != null) {
                cacheKey = "right_view3";
            }
        }
        // The key is marked used only after obtainView returns, so if obtainView throws, the same
        // key is tried again by the next instance.
        View view = AsyncViewInflater.getInstance().obtainView(this.context, getLayoutId(), this, cacheKey, LayoutInflater.from(this.context));
        inflatedViewNames.put(cacheKey, 1);
        return view;
    }

    /**
     * The navigator spacer matches the navigator height, and the bottom spacer takes the shared
     * guide offset from VideoResources.
     */
    protected void updateSpaceHeights() {
        if (this.navigatorSpace != null) {
            ViewGroup.LayoutParams layoutParams = this.navigatorSpace.getLayoutParams();
            layoutParams.height = AppManifest.getInstance().queryService(INavigateManager.class).getNavigatorHeight();
            this.navigatorSpace.setLayoutParams(layoutParams);
        }
        if (this.bottomSpace != null) {
            ViewGroup.LayoutParams layoutParams = this.bottomSpace.getLayoutParams();
            layoutParams.height = VideoResources.guideOffset;
            this.bottomSpace.setLayoutParams(layoutParams);
        }
    }

    /**
     * The like runs only inside the login callback, so nothing happens if login is not completed.
     * A like is performed only when the stored interest state is not 1, so double-tapping an item
     * already at state 1 replays the animation without liking again. likeAnimationView must
     * already exist, which setData guarantees through setLike.
     */
    public void doLikeAnimation(final int x, final int y) {
        AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(this.currentItem, new Action() {
            @Override
            public void run() throws Exception {
                if (InterestPrefs.getInterestState(BixinVideoItemRightView.this.currentItem.getId()) != 1 && BixinVideoItemRightView.this.functionBar != null) {
                    BixinVideoItemRightView.this.functionBar.performLike(false, true);
                }
                BixinVideoItemRightView.this.likeAnimationView.setVisibility(VISIBLE);
                // Cancelling first stops any animation still playing. The cancel callback of that
                // earlier run removes its own listener, so listeners do not pile up across rapid
                // double taps.
                BixinVideoItemRightView.this.likeAnimationView.cancelAnimation();
                // A 100dp square centred horizontally on the tap, with its top 300px above it. For
                // example, where 100dp is 300px, a tap at (540, 1200) gives a leftMargin of 540 -
                // 150 = 390 and a topMargin of 900.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils2.dipToPx(100), DeviceUtils2.dipToPx(100));
                layoutParams.topMargin = y - 300;
                layoutParams.leftMargin = x - (DeviceUtils2.dipToPx(100) / 2);
                BixinVideoItemRightView.this.likeAnimationView.setLayoutParams(layoutParams);
                BixinVideoItemRightView.this.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is hidden again only on a normal end; a cancelled run leaves
                        // visibility to whoever cancelled it, such as cancelLikeAnimation.
                        BixinVideoItemRightView.this.likeAnimationView.setVisibility(GONE);
                        BixinVideoItemRightView.this.likeAnimationView.removeAnimatorListener(this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        BixinVideoItemRightView.this.likeAnimationView.removeAnimatorListener(this);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Playback starts 100ms later on the main thread, as a single non-looping run. The
                // null check covers the view being cleared in the meantime.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BixinVideoItemRightView.this.likeAnimationView != null) {
                            BixinVideoItemRightView.this.likeAnimationView.loop(false);
                            BixinVideoItemRightView.this.likeAnimationView.playAnimation();
                        }
                    }
                }, 100L);
            }
        });
    }

    /**
     * Function-bar share actions pass their own action code straight through; isSet is not used
     * here.
     */
    @Override
    public void onShareClick(int actionType, boolean isSet) {
        if (this.actionListener != null) {
            this.actionListener.onViewActionClick(actionType);
        }
    }

    @Override
    public void onMoreClick(View v) {
        if (this.actionListener != null) {
            this.actionListener.onViewActionClick(0);
        }
    }

    @Override
    public void onLike(boolean keepValue) {
    }

    /**
     * No arguments, so showCommentPanel sends action 1.
     */
    @Override
    public void onCommentClick(Item item) {
        showCommentPanel(new int[0]);
    }

    @Override
    public void onCopyUrlClick() {
        if (this.actionListener != null) {
            this.actionListener.onViewActionClick(11);
        }
    }

    /**
     * Bottom controls hidden by setData or cancelLikeAnimation come back when playback starts.
     */
    public void onPlayStart(long playTime) {
        setBottomControlsVisible(true);
    }

    public void onProgress(long playTime, long duration) {
    }

    /**
     * The optimize switch selects between the shared async pre-inflation cache and a plain
     * synchronous inflate.
     */
    protected void initViews(Context context) {
        this.context = context;
        boolean optNormal = VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optNormal();
        View view;
        if (optNormal) {
            view = inflateRootView();
        } else {
            view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        }
        this.rootView = view;
        view.setId(2131362564);
        // The root is added before the spacer lookups below, which search from this layout rather
        // than from the root, so they only find views once the root is attached.
        addView(this.rootView);
        this.headerView = view.findViewById(R.id.top_bar);
        this.bottomView = view.findViewById(2131362057);
        this.titleView = (TextView) view.findViewById(R.id.KoomeTitle);
        // The title is selected at construction.
        this.titleView.setSelected(true);
        this.mediaView = (BixinVideoMediaView) view.findViewById(R.id.bixin_video_playerview);
        this.shareArea = view.findViewById(2131362578);
        this.interactBar = view.findViewById(2131362575);
        this.puinView = (TextView) view.findViewById(2131362067);
        setId(2131362066);
        this.tagLayout = view.findViewById(R.id.KoomeTagLayout);
        this.tagView = (TextView) view.findViewById(2131364683);
        this.functionBar = (SmallVideoFunctionBar) view.findViewById(2131364114);
        // The no-interest layer is created in code, not inflated; showNoInterest later shows it
        // over this view.
        this.noInterestLayer = new KuaiShouNoInterestLayer(this.context);
        this.navigatorSpace = (Space) findViewById(2131362091);
        this.bottomSpace = (Space) findViewById(2131364842);
        CompiationVideoBottomLyt bottomLayout = (CompiationVideoBottomLyt) view.findViewById(R.id.compilation_bottom_layout);
        this.compilationBottomLayout = bottomLayout;
        if (bottomLayout != null) {
            bottomLayout.setIsCompiation(this.isCompilation);
            this.compilationBottomLayout.setClickable(true);
            this.compilationBottomLayout.setOnClickListener(this);
            // The compilation strip starts hidden; showCompilationLayout reveals it.
            this.compilationBottomLayout.setVisibility(View.GONE);
        }
        // Only the new layout looks up the comment entry, the VIP icon, the sub-info row and the
        // source text; in the other layout these stay null, and each later use checks for that.
        if (isNewLayout()) {
            this.functionBar.setUIStyle(true);
            this.writeCommentView = (BixinWriteCommentView) view.findViewById(R.id.comment_layout);
            this.vipIconView = (IconView) view.findViewById(2131362568);
            this.subInfoLayout = view.findViewById(R.id.subInfoLayout);
            this.fromChannelView = (TextView) view.findViewById(2131362573);
            if (this.writeCommentView != null) {
                this.writeCommentView.setVisibility(View.VISIBLE);
            }
        }
        View moreButton = findViewById(R.id.moreFunctionButton);
        this.moreFunctionButton = moreButton;
        if (moreButton != null) {
            // At construction isCompilation still holds its default false, so the button starts
            // visible; setIsCompiation and setShowMore adjust it afterwards.
            moreButton.setVisibility(this.isCompilation ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reached from a confirmed single tap and from the share button and area. It sends action 2,
     * then reports a "clck" event on the parent if the view is attached.
     */
    public void onShareClick(MotionEvent e) {
        if (this.actionListener != null) {
            this.actionListener.onViewActionClick(2);
        }
        if (getParent() != null) {
            VideoReporter.reportEvent("clck", null, getParent());
        }
    }

    /**
     * Refreshes both media views; each acts only when the given item matches the item it already
     * shows.
     */
    public void setMediaData(Item item, String channelId) {
        if (this.mediaView != null) {
            this.mediaView.refreshIfSameItem(item, channelId);
        }
        if (isNewLayout() && functionBar.mRoundMediaView != null) {
            functionBar.mRoundMediaView.refreshIfSameItem(item, channelId);
        }
    }

    /**
     * The new layout anchors the tips to the round media view and supplies its own wording. The
     * old layout reuses the puin text under the standalone media view, with empty strings so the
     * built-in defaults apply.
     */
    public void setShareHintVisible(boolean visible) {
        if (isNewLayout()) {
            showShareHint(visible, functionBar.mShareTips,
                    functionBar.mRoundMediaView, "感谢分享，邀请\n好友为我打榜吧～", "感谢分享，喜欢\n我就关注我吧～");
        } else {
            showShareHint(visible, puinView, mediaView, "", "");
        }
    }

    /**
     * Any argument means action 3, and none means action 1. The comment view is told the mode
     * before the listener acts. Without a listener nothing happens, not even the mode change.
     */
    protected void showCommentPanel(int... params) {
        int actionType = 1;
        if (this.actionListener != null) {
            if (!(params == null || params.length == 0)) {
                actionType = 3;
            }
            if (this.writeCommentView != null) {
                this.writeCommentView.onCommentModeChanged(actionType);
            }
            this.actionListener.onViewActionClick(actionType);
        }
    }

    protected BixinWriteCommentView writeCommentView;
    protected Context context;
    /**
     * Created by initGestureDetector on the first setData and then kept for the view's lifetime.
     */
    private GestureDetector gestureDetector;
    protected View headerView;
    protected String channelId;
    protected TextView titleView;
    protected BixinVideoMediaView mediaView;
    protected View shareArea;
    protected View interactBar;
    protected TextView puinView;
    protected View tagLayout;
    protected TextView tagView;
    public SmallVideoFunctionBar functionBar;
    protected KuaiShouNoInterestLayer noInterestLayer;
    /**
     * Created lazily by setLike; null until the first bind.
     */
    protected KbLottieAnimationView likeAnimationView;
    /**
     * Set by setData. Clicks, likes and reports all read it, so most of them assume a bind has
     * happened.
     */
    protected Item currentItem;
    private DismissCallbackPopup popupDialog;
    protected Space navigatorSpace;
    protected TextView fromChannelView;
    private boolean isCompilation;
    protected boolean exposed;
    protected View rootView;
    protected boolean showMore;
    public View moreFunctionButton;
    protected IconView vipIconView;
    protected View subInfoLayout;
    protected CompiationVideoBottomLyt compilationBottomLayout;

    /**
     * Returns true in this class; subclasses that override it switch to the standalone media view
     * and skip the new-layout lookups.
     */
    public boolean isNewLayout() {
        return true;
    }

    /**
     * Stops and hides the like animation, and hides the bottom controls until the next
     * onPlayStart.
     */
    public void cancelLikeAnimation() {
        if (this.likeAnimationView != null) {
            this.likeAnimationView.cancelAnimation();
            this.likeAnimationView.setVisibility(View.GONE);
        }
        setBottomControlsVisible(false);
    }

    /**
     * Shows or hides the interact bar and the share area together; a missing view is skipped.
     */
    public void setBottomControlsVisible(boolean visible) {
        if (visible) {
            if (this.interactBar != null) {
                this.interactBar.setVisibility(View.VISIBLE);
            }
            if (this.shareArea != null) {
                this.shareArea.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.interactBar != null) {
            this.interactBar.setVisibility(View.GONE);
        }
        if (this.shareArea != null) {
            this.shareArea.setVisibility(View.GONE);
        }
    }

    public boolean isCompilationVisible() {
        return this.compilationBottomLayout != null && this.compilationBottomLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The detector is built without a separate double-tap listener, so a single tap is confirmed
     * only after the double-tap window passes. A double tap therefore likes without also
     * triggering share.
     */
    public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Raw screen coordinates are used to place the like animation.
            BixinVideoItemRightView.this.doLikeAnimation((int) e.getRawX(), (int) e.getRawY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press opens the no-interest layer for the bound item and channel.
            BixinVideoItemRightView.this.showNoInterest();
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            BixinVideoItemRightView.this.onShareClick(e);
            return true;
        }
    }

    /**
     * Sets the strip's theme colour to R.color.SC.
     */
    public void setCompilationTint() {
        if (this.compilationBottomLayout != null) {
            this.compilationBottomLayout.setThemeColor(R.color.SC);
        }
    }

    /**
     * Expands the compilation strip.
     */
    public void refreshCompilation() {
        if (this.compilationBottomLayout != null) {
            this.compilationBottomLayout.expand();
        }
    }

    public void showCompilationLayout() {
        if (this.compilationBottomLayout != null) {
            this.compilationBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the strip; isCompilationVisible will then report false.
     */
    public void hideCompilationLayout() {
        if (this.compilationBottomLayout != null) {
            this.compilationBottomLayout.setVisibility(View.GONE);
        }
    }



    /**
     * The next_video button is reported with the item id, or an empty id when nothing is bound,
     * and then action 10 is sent. Both happen only when a listener is set.
     */
    @Override
    public void onPlayNextClick() {
        if (this.actionListener != null) {
            UserActionReporter reporter = UserActionReporter.create()
                    .setRef(ParamsFactory.createParams103017());
            reporter.setElementInfo(ElementInfoFactory.buttonElement("next_video", this.currentItem != null ? this.currentItem.getId() : ""))
                    .send();
            this.actionListener.onViewActionClick(10);
        }
    }

    /**
     * Only refreshes the subscribed state of both media views; no player is touched here.
     */
    public void pausePlayback() {
        if (mediaView != null) {
            mediaView.refreshSubscribedState();
        }
        if (isNewLayout() && functionBar.mRoundMediaView != null) {
            functionBar.mRoundMediaView.refreshSubscribedState();
        }
    }

    /**
     * 显示不感兴趣按钮
     */
    public void showNoInterest() {
        if (this.noInterestLayer != null) {
            // Shows the layer over this view with -1 as its second argument, passing the bound
            // item and channel id.
            this.noInterestLayer.show(this, -1, this.currentItem, this.channelId);
        }
    }

    /**
     * Only sets the flag; nothing in this class reads exposed.
     */
    public void markExposed() {
        exposed = true;
    }

    /**
     * Hides the no-interest layer if it exists.
     */
    public void hideNoInterest() {
        if (this.noInterestLayer != null) {
            this.noInterestLayer.hide();
        }
    }

}
