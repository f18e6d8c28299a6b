/*
 * Renders one entry of a rose comment feed as a FrameLayout. The constructors inflate a fixed
 * layout into a ViewHolder, load the backgrounds for compact or regular mode and apply the theme;
 * after that, setData binds a RoseDataConvertComments. setData hides the child container left from
 * the previous bind. It then fills the header, text, link, address, role, avatar, like, audio and
 * sports rows through bindComment, and picks one attachment kind from the comment type string.
 * Attachment views come from the shared CellRecycleBin by kind number and are either reattached or
 * added fresh, depending on their dirty tag. Clicks and touch positions go back through
 * RoseCellActionListener and AudioPlayListener, and updateChildPlayState routes audio play-state
 * keys to the audio or inner comment child.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.model.pojo.rose.RoseDataSports;
import com.tencent.reading.model.pojo.rose.RoseH5Feed;
import com.tencent.reading.model.pojo.rose.RoseLink;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rose.CellRecycleBin;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rose.drag.RoseCellActionListener;
import com.tencent.reading.rose.data.RoseDimens;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The overridden applyTheme below is the RoseStateManager.RecyclableView callback; FrameLayout has
 * no such method.
 */
public class RoseListCellView extends FrameLayout implements RoseStateManager.RecyclableView {
    private static int sDefaultPaddingLeft = RoseDimens.MARGIN_XL;
    private static int sDefaultPaddingRight = RoseDimens.MARGIN_XL;
    /**
     * Set when part of the cell is clicked: the content click handler sets clickedRootLayout and
     * clears this field. getAudioContentY and getRoseContentY return -1 while the matching field
     * is null.
     */
    public View clickedAudioLayout;
    public View clickedRootLayout;
    public Context context;
    /**
     * Comments array of the last bound data; it is replaced only when the data has a main comment,
     * and getComment returns it as is.
     */
    private RoseComment[] mCommentData;
    private RoseDataConvertComments mConvertComments;
    public AudioPlayListener mAudioPlayListener = null;
    public RoseCellActionListener mRoseClickListener = null;
    /**
     * Chosen in loadDrawables from isCompact. In regular mode both audio backgrounds are the same
     * drawable, so isTimeLine changes the audio background only in compact mode.
     */
    private Drawable defaultBgDrawable = null;
    private Drawable leftBgDrawable = null;
    private Drawable audioBgDrawableA = null;
    private Drawable audioBgDrawableB = null;
    private Item item = null;
    /**
     * Reply id of the bound main comment, or empty when setData got no main comment;
     * updateChildPlayState uses it as the key of the main audio child.
     */
    private String replyId = "";
    public RoseData mRoseData = null;
    public String channelId = null;
    /**
     * Copied from the bound data. The value 1 selects the left background and right-aligned bottom
     * region in applySideLayout, and also turns off the badges in setNew.
     */
    private int relation = 0;
    private ViewHolder viewHolder = null;
    private View inflatedView;
    /**
     * Role backgrounds keyed by raw resource id and looked up in bindComment with getTxtRoleBg; an
     * id that is not one of the keys gives null, which clears the role background.
     */
    private Map<Integer, Drawable> drawableCache = null;
    /**
     * Set to the inverse of isCommentList by the pool constructor; the XML constructors leave both
     * flags false.
     */
    private boolean isTimeLine = false;
    public boolean isCommentList = false;
    /**
     * Reply id of the inner comment, set by setInnerComment and reset to empty on each setData;
     * updateChildPlayState joins it to replyId with "_" to address the inner comment's audio.
     */
    private String subReplyId = "";
    private boolean hideUpAction = false;
    /**
     * Position of the bound row, passed to onImageClick so the listener knows which row's picture
     * was tapped.
     */
    public int nowPosition = 0;
    /**
     * Cached result of updateClickable, so the container flag is written only when the type's
     * clickability changes. bindViews makes the container clickable while this starts false, so
     * until a clickable type is bound, a non-clickable type leaves the container clickable.
     */
    boolean isClickable = false;
    public String commentType = null;
    /**
     * Shared by every music row that setQQMusic binds. The clicked view's tag must be a QQMusic,
     * and play starts only when a listener is set and the play URL is non-empty.
     */
    private View.OnClickListener musicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (RoseListCellView.this.mAudioPlayListener != null) {
                Object tag = view.getTag();
                if (tag != null && (tag instanceof QQMusic)) {
                    QQMusic qQMusic = (QQMusic) tag;
                    if (qQMusic != null && qQMusic.getPlayurl().length() > 0) {
                        RoseListCellView.this.mAudioPlayListener.onPlay(qQMusic.getPlayurl());
                    }
                }
            }
            // Every click handler in this class ends by reporting the click to EventCollector,
            // even when no listener was set to act on it.
            EventCollector.getInstance().onViewClicked(view);
        }
    };
    private boolean isCompact = false;
    /**
     * Raw screen Y of the last ACTION_DOWN anywhere in the cell, recorded in dispatchTouchEvent
     * before children see the event.
     */
    private float touchY = 0.0f;
    /**
     * Pool of attachment views by kind: 1 image, 2 video, 3 audio, 4 vote, 5 H5 feed, 6 inner
     * comment, 7 music, as the casts after getScrapView show. Only the constructor that takes a
     * CellRecycleBin sets it.
     */
    private CellRecycleBin viewPool = null;
    /**
     * Together with timeline mode, decides whether inflateLayout inflates the sports stub; without
     * it bindSports returns at once.
     */
    private boolean showExtra = false;

    /**
     * Reinstalls the content, like and link handlers on every bind, because the cell is reused for
     * different comments. roseComment is read only to decide whether the like handler is
     * installed.
     */
    private void bindClickListeners(final RoseComment roseComment, final ViewHolder viewHolder) {
        viewHolder.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN. The raw Y is stored as the cell's plain tag, and
                // returning false lets the click listener still fire.
                if (motionEvent.getAction() == 0) {
                    RoseListCellView.this.setTag(Float.valueOf(motionEvent.getRawY()));
                    return false;
                }
                return false;
            }
        });
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RoseListCellView.this.mRoseClickListener != null) {
                    // The clicked layout is recorded before the popup opens so the listener can
                    // call getRoseContentY; clearing the audio layout makes getAudioContentY
                    // return -1 for this popup.
                    RoseListCellView.this.clickedRootLayout = viewHolder.contentLayout;
                    RoseListCellView.this.clickedAudioLayout = null;
                    RoseListCellView.this.mRoseClickListener.showPopup(RoseListCellView.this, viewHolder.contentLayout, 0, true);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Clears any root click listener, so taps are handled only by the content, like and link
        // views.
        viewHolder.rootLayout.setOnClickListener(null);
        // Like handlers are installed only when the comment allows them and the like layout
        // exists. Otherwise only the click listener is cleared, so a touch listener from an
        // earlier bind stays on the view.
        if (roseComment.isCanHandleUpAction() && viewHolder.upLayout != null) {
            viewHolder.upLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == 0) {
                        RoseListCellView.this.setTag(Float.valueOf(motionEvent.getRawY()));
                        return false;
                    }
                    return false;
                }
            });
            viewHolder.upLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isVip is 1 only when the rose data role is "1", and tabType is 1 in comment
                    // lists; both go into the like report together with the comment type.
                    int isVip = RoseListCellView.this.mRoseData != null && "1".equals(RoseListCellView.this.mRoseData.getRole()) ? 1 : 0;
                    int tabType = RoseListCellView.this.isCommentList ? 1 : 0;
                    BossReporter2.reportRoseClick("boss_rose_up_click", tabType, isVip, RoseListCellView.this.commentType, 0);
                    if (RoseListCellView.this.mRoseClickListener != null) {
                        RoseListCellView.this.mRoseClickListener.onLikeClick(RoseListCellView.this);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else if (viewHolder.upLayout != null) {
            viewHolder.upLayout.setOnClickListener(null);
        }
        if (viewHolder.linkText != null) {
            viewHolder.linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteBuilder routeBuilder;
                    // The tag is the first RoseLink, set by bindComment only when its description
                    // is non-blank. Type "0" opens a URL, type "1" opens a news detail, and any
                    // other type only reports the click.
                    RoseLink roseLink = (RoseLink) view.getTag();
                    if (roseLink.getType().equals("0")) {
                        // Any is_open_browser value other than "0" sends a plain VIEW intent for
                        // the URL. "0" routes to the in-app web page instead, with the
                        // gesture-disable extra true whenever enable_slide is not "0".
                        if (!roseLink.getIs_open_browser().equals("0")) {
                            RoseListCellView.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(roseLink.getUrl())));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("com.tencent.reading.url", roseLink.getUrl());
                            bundle.putString("com.tencent.reading.newsdetail", roseLink.getDesc());
                            bundle.putBoolean("com.tencent.reading.disable_guesture", !roseLink.getEnable_slide().equals("0"));
                            routeBuilder = Router.build(RoseListCellView.this.context, "/detail/web/browse").withExtras(bundle);
                            routeBuilder.navigate();
                        }
                    } else if (roseLink.getType().equals("1")) {
                        // Opens the news detail for the link's news id with source "rose", passing
                        // this cell's channel id along.
                        routeBuilder = Router.buildNewsDetail(RoseListCellView.this.context, roseLink.getNews_id(), "rose").withString("com.tencent_news_detail_chlid", RoseListCellView.this.channelId);
                        routeBuilder.navigate();
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    /**
     * Shows the sports row only when the comment has a precomputed step layout. sportsLayout
     * exists only after inflateSportsStub, which runs for timeline cells with showExtra, so all
     * other cells return here.
     */
    private void bindSports(RoseComment roseComment, ViewHolder viewHolder) {
        if (viewHolder.sportsLayout == null) {
            return;
        }
        RoseDataSports sports = roseComment.getRose_data().getSports();
        if (roseComment.getSportStepLayout() != null) {
            viewHolder.sportsLayout.setVisibility(View.VISIBLE);
            viewHolder.stepLayout.setLayout(roseComment.getSportStepLayout());
            // The icon is requested only for a non-empty URL; otherwise it is hidden so a reused
            // cell shows no stale icon.
            if (!StringUtils2.isEmpty((CharSequence) sports.getIcon())) {
                viewHolder.sportsIcon.setUrl(ImageRequest.of(sports.getIcon(), null, null, -1).build());
                viewHolder.sportsIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sportsIcon.setVisibility(View.GONE);
            }
            // The score row is optional inside the sports row: it is shown only when a score
            // layout was precomputed.
            if (roseComment.getSportScoreLayout() != null) {
                viewHolder.scoreLayout.setVisibility(View.VISIBLE);
                viewHolder.scoreLayout.setLayout(roseComment.getSportScoreLayout());
                return;
            }
            viewHolder.scoreLayout.setVisibility(View.GONE);
            return;
        }
        viewHolder.sportsLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up every part of the inflated layout into the given holder and resets its state
     * fields. The returned holder is the same object that was passed in.
     */
    private ViewHolder bindViews(View view, ViewHolder viewHolder) {
        viewHolder.headIcon = (HeadIconView) view.findViewById(R.id.rose_item_head);
        viewHolder.avatarBadge = (ImageView) view.findViewById(R.id.rose_item_avatar_mark);
        viewHolder.topIcon = (ImageView) view.findViewById(R.id.rose_item_top_icon);
        viewHolder.upAnimation = (LottieAnimationView) view.findViewById(R.id.rose_item_praise_image);
        viewHolder.roleLayout = (TextLayoutView) view.findViewById(R.id.rose_item_identity);
        viewHolder.userNameLayout = (TextLayoutView) view.findViewById(R.id.rose_item_user_name);
        viewHolder.commentContent = (RoseCommentContent) view.findViewById(R.id.rose_item_summary);
        viewHolder.linkText = (TextView) view.findViewById(R.id.rose_item_link_text);
        viewHolder.addressLayout = (TextLayoutView) view.findViewById(R.id.rose_item_location);
        viewHolder.upNumLayout = (TextLayoutView) view.findViewById(R.id.rose_item_praise_num);
        // Inflating with attachToRoot true makes the inflated view this cell itself, so rootLayout
        // is the cell.
        viewHolder.rootLayout = (FrameLayout) view;
        viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        viewHolder.childContainer = (RoseChildWrapperLayout) view.findViewById(R.id.child_container);
        // The container starts clickable; after this, updateClickable changes the flag only when
        // the bound type's clickability flips.
        viewHolder.childContainer.setClickable(true);
        viewHolder.topTagIcon = (ImageView) view.findViewById(R.id.rose_item_top_tag_icon);
        viewHolder.upLayout = (LinearLayout) view.findViewById(R.id.up_layout);
        // Widens the like control's tap area by the forward_margin_top dimension, so the small
        // icon is easier to hit.
        TouchDelegateHelper.expandTouchAreaByDimen(viewHolder.upLayout, R.dimen.forward_margin_top);
        viewHolder.dividerView = view.findViewById(R.id.divider);
        viewHolder.showBadge = (ImageView) view.findViewById(R.id.rose_show_badge);
        viewHolder.newBadge = (ImageView) view.findViewById(R.id.rose_show_new_badge);
        // These two lookups search this cell; because the layout was inflated into the cell, this
        // is the same tree as the inflated view.
        viewHolder.bottomLayout = (RelativeLayout) findViewById(R.id.rose_item_bottom_region);
        if (viewHolder.headIcon != null) {
            // Widens the avatar's tap area by MARGIN_M on its sides.
            DeviceUtils2.expandTouchArea(viewHolder.headIcon, RoseDimens.MARGIN_M);
        }
        viewHolder.isBound = false;
        viewHolder.pendingState = 0;
        viewHolder.isShowing = false;
        viewHolder.mode = 0;
        viewHolder.index = 0;
        viewHolder.isNew = false;
        viewHolder.sportsStub = (ViewStub) findViewById(R.id.rose_sports_layout_container);
        // Stores the child container as a keyed tag on the cell, so anything holding the cell can
        // get the container without the private holder.
        setTag(R.id.rose_view_child_container, viewHolder.childContainer);
        return viewHolder;
    }

    private void inflateLayout() {
        // With a root given and attachToRoot true, inflate returns that root, so inflatedView is
        // this cell and the null check passes.
        this.inflatedView = LayoutInflater.from(this.context).inflate(2131559129, (ViewGroup) this, true);
        if (this.inflatedView != null) {
            this.viewHolder = new ViewHolder();
            bindViews(this.inflatedView, this.viewHolder);
            // The sports stub is inflated at construction only for timeline cells with showExtra,
            // which is why the constructor must set these fields before initView.
            if (this.isTimeLine && this.showExtra) {
                inflateSportsStub();
            }
        }
    }

    /**
     * Must run after isCompact is set. It replaces the cache on each call and fills the background
     * fields that applySideLayout and setAudioShow read.
     */
    private void loadDrawables() {
        this.drawableCache = new HashMap();
        Resources resources = this.context.getResources();
        // the role background keyed by 2131231778 uses another drawable in compact mode
        int i = 2131231778;
        if (this.isCompact) {
            this.defaultBgDrawable = resources.getDrawable(2131231491);
            this.leftBgDrawable = resources.getDrawable(2131231493);
            this.audioBgDrawableA = resources.getDrawable(2131231774);
            this.audioBgDrawableB = resources.getDrawable(2131231805);
            i = 2131231779;
        } else {
            this.defaultBgDrawable = resources.getDrawable(2131231490);
            this.leftBgDrawable = resources.getDrawable(2131231492);
            Drawable drawable = resources.getDrawable(2131231773);
            this.audioBgDrawableA = drawable;
            this.audioBgDrawableB = drawable;
        }
        // The keys are raw resource ids compared against getTxtRoleBg, so the comment's value must
        // be one of these three ids for a role background to appear.
        this.drawableCache.put(Integer.valueOf(2131231778), resources.getDrawable(i));
        this.drawableCache.put(Integer.valueOf(2131231777), resources.getDrawable(2131231777));
        this.drawableCache.put(Integer.valueOf(2131231780), resources.getDrawable(2131231780));
    }

    /**
     * Adds an audio child when the comment has radio entries and reports the exposure on each
     * bind. bindComment calls this before setData adds the type-specific attachment, so the audio
     * view is child 0 of the container.
     */
    private void setAudioShow(RoseComment roseComment) {
        View childView;
        boolean reattach;
        if (roseComment.getRadio() == null || roseComment.getRadio().size() == 0) {
            return;
        }
        BossReporter.report(AppGlobals.getApplication(), "boss_rose_audio_exposure");
        // getScrapView returns null when the pool has no view of this kind; a new view is then
        // themed and added. A pooled view is reattached unless its dirty tag is true, in which
        // case the tag is cleared and the view is added like a new child.
        RoseAudioView roseAudioView = (RoseAudioView) this.viewPool.getScrapView(3);
        if (roseAudioView == null) {
            roseAudioView = new RoseAudioView(this.context);
            roseAudioView.applyTheme(this.isCompact ? 1 : 0);
            childView = roseAudioView;
            reattach = false;
        } else {
            Boolean dirty = (Boolean) roseAudioView.getTag(R.id.rose_view_is_in_dirty);
            if (dirty != null && dirty.booleanValue()) {
                roseAudioView.setTag(R.id.rose_view_is_in_dirty, false);
                reattach = false;
            } else {
                reattach = true;
            }
            childView = roseAudioView;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RoseDimens.AVATAR_SIZE);
        }
        // Height and top margin are written even on reused params, so a pooled view keeps the same
        // size whatever its last use was.
        layoutParams.height = RoseDimens.AVATAR_SIZE;
        layoutParams.topMargin = RoseDimens.MARGIN_S;
        if (reattach) {
            this.viewHolder.childContainer.attachView(childView, layoutParams);
        } else {
            this.viewHolder.childContainer.addChildInLayout(childView, layoutParams);
        }
        // In compact mode timeline cells use one audio background and comment lists another; in
        // regular mode both fields hold the same drawable.
        childView.setBackgroundDrawable(this.isTimeLine ? this.audioBgDrawableA : this.audioBgDrawableB);
        // Passes both listeners so the audio view can start play and report clicks for this cell.
        roseAudioView.setData(roseComment, this, "", 0, this.mAudioPlayListener, this.mRoseClickListener);
        this.viewHolder.childContainer.setVisibility(View.VISIBLE);
        // hasExtra tells the next setData that the container holds children and must be hidden
        // first.
        this.viewHolder.hasExtra = true;
    }

    /**
     * Shows an H5 feed card only when the feed has both a URL and a title and the container
     * exists; the exposure is reported after these checks pass.
     */
    private void setH5Feed(RoseH5Feed roseH5Feed) {
        View childView;
        boolean reattach;
        if (StringUtils2.isEmpty((CharSequence) roseH5Feed.getUrl()) || StringUtils2.isEmpty((CharSequence) roseH5Feed.getTitle()) || this.viewHolder == null || this.viewHolder.childContainer == null) {
            return;
        }
        BossReporter.report(AppGlobals.getApplication(), "boss_rose_h5_exposure");
        RoseH5FeedView roseH5FeedView = (RoseH5FeedView) this.viewPool.getScrapView(5);
        if (roseH5FeedView == null) {
            roseH5FeedView = new RoseH5FeedView(this.context);
            roseH5FeedView.applyTheme(this.isCompact ? 1 : 0);
            childView = roseH5FeedView;
            reattach = false;
        } else {
            Boolean dirty = (Boolean) roseH5FeedView.getTag(R.id.rose_view_is_in_dirty);
            if (dirty != null && dirty.booleanValue()) {
                roseH5FeedView.setTag(R.id.rose_view_is_in_dirty, false);
                reattach = false;
            } else {
                reattach = true;
            }
            childView = roseH5FeedView;
        }
        if (reattach) {
            // A reattached view keeps the params it had. A new or dirty view gets full width and
            // THUMB_SIZE height as MarginLayoutParams.
            this.viewHolder.childContainer.attachView(childView, childView.getLayoutParams());
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RoseDimens.THUMB_SIZE);
            this.viewHolder.childContainer.addChildInLayout(childView, marginLayoutParams);
        }
        roseH5FeedView.setData(roseH5Feed, this.channelId);
        this.viewHolder.childContainer.setVisibility(View.VISIBLE);
        this.viewHolder.hasExtra = true;
    }

    /**
     * Skips a null sub comment and one with empty reply text and no pictures or radio. A non-null
     * sub comment must have non-null reply content, pic and radio lists.
     */
    private void setInnerComment(RoseComment roseComment) {
        View childView;
        boolean reattach;
        if (roseComment == null || (roseComment.getReplyContent().length() <= 0 && roseComment.getPic().size() <= 0 && roseComment.getRadio().size() <= 0)) {
            return;
        }
        RoseInnerCommentView roseInnerCommentView = (RoseInnerCommentView) this.viewPool.getScrapView(6);
        if (roseInnerCommentView == null) {
            // The inner comment view gets the same pool, unlike the other attachment views, which
            // are built with the context only.
            roseInnerCommentView = new RoseInnerCommentView(this.context, this.viewPool);
            roseInnerCommentView.applyTheme(this.isCompact ? 1 : 0);
            childView = roseInnerCommentView;
            reattach = false;
        } else {
            Boolean dirty = (Boolean) roseInnerCommentView.getTag(R.id.rose_view_is_in_dirty);
            if (dirty == null || !dirty.booleanValue()) {
                childView = roseInnerCommentView;
                reattach = true;
            } else {
                roseInnerCommentView.setTag(R.id.rose_view_is_in_dirty, false);
                childView = roseInnerCommentView;
                reattach = false;
            }
        }
        if (reattach) {
            this.viewHolder.childContainer.attachView(childView, null);
        } else {
            this.viewHolder.childContainer.addChildInLayout(childView, null);
        }
        this.viewHolder.childContainer.setVisibility(View.VISIBLE);
        this.viewHolder.hasExtra = true;
        // Records the sub reply id so updateChildPlayState can match the combined key replyId +
        // "_" + subReplyId to this inner view.
        this.subReplyId = roseComment.getReplyId();
        // Hands over the whole converted data and this cell's ids, listeners and item, so the
        // inner view can bind and route events as this cell does.
        roseInnerCommentView.setData(this.mConvertComments, roseComment, "0", this, this.isCommentList, this.replyId, this.channelId, this.item, this.mAudioPlayListener, this.mRoseClickListener);
    }

    /**
     * The list must be non-null. An empty list or a missing container returns before the music
     * exposure is reported.
     */
    private void setQQMusic(ArrayList<QQMusic> arrayList) {
        View childView;
        boolean reattach;
        if (arrayList.size() <= 0 || this.viewHolder == null || this.viewHolder.childContainer == null) {
            return;
        }
        BossReporter.report(AppGlobals.getApplication(), "boss_rose_music_exposure");
        RoseQQMusicView roseQQMusicView = (RoseQQMusicView) this.viewPool.getScrapView(7);
        if (roseQQMusicView == null) {
            roseQQMusicView = new RoseQQMusicView(this.context);
            roseQQMusicView.applyTheme(this.isCompact ? 1 : 0);
            childView = roseQQMusicView;
            reattach = false;
        } else {
            Boolean dirty = (Boolean) roseQQMusicView.getTag(R.id.rose_view_is_in_dirty);
            if (dirty != null && dirty.booleanValue()) {
                roseQQMusicView.setTag(R.id.rose_view_is_in_dirty, false);
                reattach = false;
            } else {
                reattach = true;
            }
            childView = roseQQMusicView;
        }
        if (reattach) {
            this.viewHolder.childContainer.attachView(childView, null);
        } else {
            this.viewHolder.childContainer.addChildInLayout(childView, null);
        }
        // Each music row gets the shared musicClickListener, which reads the QQMusic from the
        // clicked view's tag.
        roseQQMusicView.setData(arrayList, this.musicClickListener);
        this.viewHolder.childContainer.setVisibility(View.VISIBLE);
        this.viewHolder.hasExtra = true;
    }

    /**
     * Has no empty-data check: whenever the type is "8", the exposure is reported and a vote view
     * is added with the attachment as is.
     */
    private void setVoteView(RoseDataAttachment roseDataAttachment) {
        View childView;
        boolean reattach;
        BossReporter.report(AppGlobals.getApplication(), "boss_rose_vote_exposure");
        RoseVoteView roseVoteView = (RoseVoteView) this.viewPool.getScrapView(4);
        if (roseVoteView == null) {
            roseVoteView = new RoseVoteView(this.context);
            roseVoteView.applyTheme(this.isCompact ? 1 : 0);
            childView = roseVoteView;
            reattach = false;
        } else {
            Boolean dirty = (Boolean) roseVoteView.getTag(R.id.rose_view_is_in_dirty);
            if (dirty == null || !dirty.booleanValue()) {
                childView = roseVoteView;
                reattach = true;
            } else {
                roseVoteView.setTag(R.id.rose_view_is_in_dirty, false);
                reattach = false;
                childView = roseVoteView;
            }
        }
        if (reattach) {
            this.viewHolder.childContainer.attachView(childView, null);
        } else {
            this.viewHolder.childContainer.addChildInLayout(childView, null);
        }
        roseVoteView.setData(roseDataAttachment);
        this.viewHolder.childContainer.setVisibility(View.VISIBLE);
        this.viewHolder.hasExtra = true;
    }

    /**
     * Types "2", "4", "8" and "16" make the container clickable. For example, binding "1" after
     * "4" flips isClickable to false and clears the container flag, while binding "2" after "4"
     * writes nothing.
     */
    private void updateClickable(String commentType) {
        boolean clickable = "2".equals(commentType) || "4".equals(commentType) || "8".equals(commentType) || "16".equals(commentType);
        if (this.isClickable != clickable) {
            this.isClickable = clickable;
            // isClickable is already updated when this returns, so a holder that appears later
            // keeps whatever flag the container had.
            if (this.viewHolder == null || this.viewHolder.childContainer == null) {
                return;
            }
            if (this.isClickable) {
                this.viewHolder.childContainer.setClickable(true);
            } else {
                this.viewHolder.childContainer.setClickable(false);
            }
        }
    }

    /**
     * Window Y of the audio layout that was last clicked, or -1 when none is recorded; the content
     * click handler clears it.
     */
    public float getAudioContentY() {
        if (this.clickedAudioLayout == null) {
            return -1.0f;
        }
        int[] iArr = new int[2];
        this.clickedAudioLayout.getLocationInWindow(iArr);
        return iArr[1];
    }

    public RoseComment[] getComment() {
        return this.mCommentData;
    }

    public RoseDataConvertComments getData() {
        return this.mConvertComments;
    }

    public int getNowPosition() {
        return this.nowPosition;
    }

    /**
     * The clicked root must contain a view with id content, because its window Y is reported
     * rather than the root's own.
     */
    public float getRoseContentY() {
        if (this.clickedRootLayout == null) {
            return -1.0f;
        }
        int[] iArr = new int[2];
        this.clickedRootLayout.findViewById(R.id.content).getLocationInWindow(iArr);
        return iArr[1];
    }

    public float getTouchY() {
        return this.touchY;
    }

    public void setAudioPlayingListener(AudioPlayListener audioPlayListener) {
        this.mAudioPlayListener = audioPlayListener;
    }

    public void setClickedAudioLayout(View view) {
        this.clickedAudioLayout = view;
    }

    public void setClickedRootLayout(View view) {
        this.clickedRootLayout = view;
    }

    /**
     * Main entry for binding a row. The fields are stored first; with no main comment only the two
     * reply ids are cleared, and the views keep what they last showed.
     */
    public void setData(Item item, String channelId, RoseDataConvertComments roseDataConvertComments, int position, boolean isTop, boolean isNew, boolean hideUpAction) {
        this.item = item;
        this.channelId = channelId;
        this.nowPosition = position;
        this.mConvertComments = roseDataConvertComments;
        this.hideUpAction = hideUpAction;
        RoseComment roseComment = roseDataConvertComments.mainComment;
        RoseComment[] roseCommentArr2 = roseDataConvertComments.comments;
        if (roseComment == null) {
            this.replyId = "";
            this.subReplyId = "";
            return;
        }
        this.mCommentData = roseCommentArr2;
        this.mRoseData = roseComment.getRose_data();
        this.commentType = roseDataConvertComments.mType;
        this.relation = roseDataConvertComments.relation;
        // The side layout depends on relation, so it is applied after relation is copied and
        // before the rows are bound.
        if (this.viewHolder != null) {
            applySideLayout(this.viewHolder);
        }
        updateClickable(this.commentType);
        // Hides the container filled by the previous bind; each attachment method below shows it
        // again and sets hasExtra. hasExtra starts true, so the first bind also hides the
        // container.
        if (this.viewHolder != null && this.viewHolder.hasExtra) {
            this.viewHolder.childContainer.setVisibility(View.GONE);
            this.viewHolder.hasExtra = false;
        }
        // subReplyId is cleared here and set again only if setInnerComment binds a sub comment.
        this.replyId = roseComment.getReplyId();
        this.subReplyId = "";
        bindComment(roseComment, this.viewHolder, isTop, isNew);
        // Type "1" shows the main comment's pictures, when there are any, followed by the sub
        // comment.
        if ("1".equals(this.commentType)) {
            ArrayList<RoseDataAttachmentImageInfo> pic = roseComment.getPic();
            if (pic.size() > 0) {
                BossReporter.report(AppGlobals.getApplication(), "boss_rose_image_exposure");
                addImageViews(this.viewHolder, pic, roseComment, this.viewHolder.childContainer);
            }
            setInnerComment(roseDataConvertComments.subComment);
        } else if ("16".equals(this.commentType)) {
            // Type "16" shows the container even when there are no pictures, because addImageViews
            // does nothing for an empty list.
            if (this.viewHolder != null && this.viewHolder.childContainer != null && !this.viewHolder.hasExtra) {
                this.viewHolder.childContainer.setVisibility(View.VISIBLE);
                this.viewHolder.hasExtra = true;
            }
            addImageViews(this.viewHolder, roseComment.getPic(), roseComment, this.viewHolder.childContainer);
        } else if ("4".equals(this.commentType)) {
            BossReporter.report(AppGlobals.getApplication(), "boss_rose_video_exposure");
            addVideoView();
        } else if ("2".equals(this.commentType)) {
            addImageViews(this.viewHolder, roseComment.getPic(), roseComment, this.viewHolder.childContainer);
        } else if ("8".equals(this.commentType)) {
            setVoteView(roseComment.getRose_data().getAttachment());
        } else if ("32".equals(this.commentType)) {
            // Types "32" and "128" read the attachment directly, so the rose data must carry an
            // attachment for them.
            setQQMusic(roseComment.getRose_data().getAttachment().getQqmusic());
        } else if ("128".equals(this.commentType)) {
            setH5Feed(roseComment.getRose_data().getAttachment().getH5feed());
        } else if (roseComment.getPic().size() > 0) {
            addImageViews(this.viewHolder, roseComment.getPic(), roseComment, this.viewHolder.childContainer);
        }
    }

    @Override
    public void applyTheme(int i) {
        // Only mode 1 changes anything: the link gets the rose_comment_link_bg_night background
        // and the content text is re-themed. Mode 0 leaves the current look in place.
        if (i == 1) {
            if (this.viewHolder.linkText != null) {
                this.viewHolder.linkText.setBackgroundResource(R.drawable.rose_comment_link_bg_night);
            }
            if (this.viewHolder.commentContent != null) {
                this.viewHolder.commentContent.applyTheme(i);
            }
        }
    }

    private void applySideLayout(ViewHolder viewHolder) {
        // Only comment lists change sides; timeline cells keep the layout from the XML.
        if (!this.isCommentList) {
            return;
        }
        int i = this.relation;
        // For relation 1 the left background is used and the bottom region gets gravity 5 (RIGHT),
        // with ITEM_INSET_4 on the left. Every other value uses the default background, gravity 3
        // (LEFT) and mirrored padding. Both branches give the content the same margins and hide
        // the divider.
        if (i == 1) {
            if (viewHolder.contentLayout != null) {
                viewHolder.contentLayout.setBackgroundDrawable(this.leftBgDrawable);
            }
            if (viewHolder.contentLayout != null) {
                // The existing params are changed in place, so the content layout must already
                // have FrameLayout params from the inflated XML.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
                layoutParams.leftMargin = RoseDimens.ITEM_INSET_1;
                layoutParams.rightMargin = RoseDimens.ITEM_INSET_2;
                layoutParams.bottomMargin = 0;
            }
            if (viewHolder.dividerView != null) {
                viewHolder.dividerView.setVisibility(View.GONE);
            }
            if (viewHolder.bottomLayout == null) {
                return;
            }
            ((FrameLayout.LayoutParams) viewHolder.bottomLayout.getLayoutParams()).gravity = 5;
            viewHolder.bottomLayout.setPadding(RoseDimens.ITEM_INSET_4, 0, RoseDimens.ITEM_INSET_3, 0);
        } else {
            if (viewHolder.contentLayout != null) {
                viewHolder.contentLayout.setBackgroundDrawable(this.defaultBgDrawable);
            }
            if (viewHolder.contentLayout != null) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
                layoutParams2.leftMargin = RoseDimens.ITEM_INSET_1;
                layoutParams2.rightMargin = RoseDimens.ITEM_INSET_2;
                layoutParams2.bottomMargin = 0;
            }
            if (viewHolder.dividerView != null) {
                viewHolder.dividerView.setVisibility(View.GONE);
            }
            if (viewHolder.bottomLayout == null) {
                return;
            }
            ((FrameLayout.LayoutParams) viewHolder.bottomLayout.getLayoutParams()).gravity = 3;
            viewHolder.bottomLayout.setPadding(RoseDimens.ITEM_INSET_3, 0, RoseDimens.ITEM_INSET_4, 0);
        }
    }

    public void setIsCommentList(boolean isCommentList) {
        this.isCommentList = isCommentList;
    }

    public void setIsTimeLine(boolean isTimeLine) {
        this.isTimeLine = isTimeLine;
    }

    /**
     * A badge is shown once per comment: the first call with isNew marks the comment via
     * setHasShow, so a later bind of the same comment hides it. Comments with status
     * "vir_rose_comment" and relation 1 are left unchanged.
     */
    public void setNew(boolean isNew) {
        if (this.mConvertComments == null) {
            return;
        }
        RoseComment roseComment = this.mConvertComments.mainComment;
        if (roseComment.getStatus().equals("vir_rose_comment") || this.relation == 1) {
            return;
        }
        ViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            return;
        }
        // Comment lists use the show badge alone; timeline cells swap the address line for the new
        // badge and back.
        if (this.isCommentList && viewHolder.showBadge != null) {
            if (isNew && !roseComment.isHasShow()) {
                roseComment.setHasShow(true);
                this.viewHolder.showBadge.setVisibility(View.VISIBLE);
                return;
            }
            this.viewHolder.showBadge.setVisibility(View.GONE);
        } else if (this.isTimeLine && this.viewHolder.addressLayout != null && this.viewHolder.newBadge != null) {
            if (isNew && !roseComment.isHasShow()) {
                roseComment.setHasShow(true);
                this.viewHolder.addressLayout.setVisibility(View.GONE);
                this.viewHolder.newBadge.setVisibility(View.VISIBLE);
                return;
            }
            this.viewHolder.newBadge.setVisibility(View.GONE);
            this.viewHolder.addressLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setRoseOnClickListener(RoseCellActionListener roseCellActionListener) {
        this.mRoseClickListener = roseCellActionListener;
    }

    /**
     * The top tag replaces the address line. bindComment later hides the address again while the
     * tag is visible, even if the comment has an address layout.
     */
    public void setTop(boolean isTop) {
        if (isTop) {
            this.viewHolder.topTagIcon.setVisibility(View.VISIBLE);
            this.viewHolder.addressLayout.setVisibility(View.GONE);
            return;
        }
        this.viewHolder.topTagIcon.setVisibility(View.GONE);
        this.viewHolder.addressLayout.setVisibility(View.VISIBLE);
    }

    public void checkDebugFlag() {
        boolean debuggable = DeviceUtils2.isDebuggable();
    }

    /**
     * Routes a play-state update by key. With replyId "7" and subReplyId "9", key "7" updates the
     * audio view at child 0 and key "7_9" updates the first inner comment view. Any other key,
     * such as "8" or null, stops audio in every inner comment and resets every audio child.
     */
    public void updateChildPlayState(String key, String str2, int i, int i2) {
        if (key != null && (key.equals(this.replyId) || key.equals(this.replyId + "_" + this.subReplyId))) {
            int childIndex = 0;
            // Only child 0 is checked because setAudioShow runs before any other attachment is
            // added, so the main audio view is first when present.
            if (key.equals(this.replyId) && this.viewHolder.childContainer.getChildCount() > 0 && (this.viewHolder.childContainer.getChildAt(0) instanceof RoseAudioView)) {
                ((RoseAudioView) this.viewHolder.childContainer.getChildAt(0)).updatePlayState(str2, i, i2);
            }
            if (key.equals(this.replyId + "_" + this.subReplyId)) {
                while (childIndex < this.viewHolder.childContainer.getChildCount()) {
                    if (this.viewHolder.childContainer.getChildAt(childIndex) instanceof RoseInnerCommentView) {
                        ((RoseInnerCommentView) this.viewHolder.childContainer.getChildAt(childIndex)).updateAudioState(str2, i, i2);
                        return;
                    }
                    childIndex++;
                }
                return;
            }
            return;
        }
        for (int index = 0; index < this.viewHolder.childContainer.getChildCount(); index++) {
            if (this.viewHolder.childContainer.getChildAt(index) instanceof RoseInnerCommentView) {
                ((RoseInnerCommentView) this.viewHolder.childContainer.getChildAt(index)).stopAudio();
            } else if (this.viewHolder.childContainer.getChildAt(index) instanceof RoseAudioView) {
                ((RoseAudioView) this.viewHolder.childContainer.getChildAt(index)).reset();
            }
        }
    }

    /**
     * XML constructors leave the pool null and both mode flags false, so only attachment-free
     * binds work with them.
     */
    public RoseListCellView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public RoseListCellView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation must come first: loadDrawables does not need the views, but applyTheme reads
     * viewHolder.
     */
    private void initView(Context context) {
        this.context = context;
        inflateLayout();
        loadDrawables();
        applyTheme(this.isCompact ? 1 : 0);
    }

    private void inflateSportsStub() {
        // A ViewStub can be inflated only once, so the null check keeps a second call from
        // inflating it again.
        if (this.viewHolder.sportsLayout == null) {
            this.viewHolder.sportsLayout = (LinearLayout) this.viewHolder.sportsStub.inflate();
            this.viewHolder.sportsIcon = (AsyncImageView) this.viewHolder.sportsLayout.findViewById(R.id.rose_sports_icon);
            this.viewHolder.stepLayout = (TextLayoutView) this.viewHolder.sportsLayout.findViewById(R.id.rose_sports_steps);
            this.viewHolder.scoreLayout = (TextLayoutView) this.viewHolder.sportsLayout.findViewById(R.id.rose_sports_cost);
        }
    }

    /**
     * isCommentList marks a comment-list cell and timeline mode is its inverse; showExtra enables the sports section
     * and isCompact selects compact drawables and child theme 1. All of these are assigned before
     * initView because inflateLayout and loadDrawables read them.
     */
    public RoseListCellView(Context context, CellRecycleBin cellRecycleBin, boolean isCommentList, boolean showExtra, boolean isCompact) {
        super(context);
        this.viewPool = cellRecycleBin;
        this.showExtra = showExtra;
        this.isCommentList = isCommentList;
        this.isTimeLine = !isCommentList;
        this.isCompact = isCompact;
        initView(context);
    }

    /**
     * Adds one image child per picture, sized from the picture's precomputed width and height. An
     * empty list, missing holder or missing container does nothing and leaves the container
     * hidden.
     */
    private void addImageViews(ViewHolder viewHolder, ArrayList<RoseDataAttachmentImageInfo> arrayList, RoseComment roseComment, RoseChildWrapperLayout roseChildWrapperLayout) {
        if (arrayList.size() > 0 && viewHolder != null && roseChildWrapperLayout != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // Starts true, so a pooled view without a dirty tag is reattached; it turns false
                // for a new view or a dirty one.
                boolean reattach = true;
                RoseImageView roseImageView = (RoseImageView) this.viewPool.getScrapView(1);
                if (roseImageView == null) {
                    roseImageView = new RoseImageView(this.context);
                    roseImageView.applyTheme(this.isCompact ? 1 : 0);
                    reattach = false;
                } else {
                    Boolean dirty = (Boolean) roseImageView.getTag(R.id.rose_view_is_in_dirty);
                    if (dirty != null && dirty.booleanValue()) {
                        roseImageView.setTag(R.id.rose_view_is_in_dirty, false);
                        reattach = false;
                    }
                }
                final RoseDataAttachmentImageInfo roseDataAttachmentImageInfo = arrayList.get(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roseImageView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.width = roseDataAttachmentImageInfo.getDesImageViewWidth();
                layoutParams.height = roseDataAttachmentImageInfo.getDesImageViewHeight();
                if (reattach) {
                    roseChildWrapperLayout.attachView(roseImageView, layoutParams);
                } else {
                    roseChildWrapperLayout.addChildInLayout(roseImageView, layoutParams);
                }
                roseImageView.setData(roseDataAttachmentImageInfo);
                // A final copy of the view is captured by the click handler, which reports it with
                // the row position and picture info.
                final RoseImageView roseImageView2 = roseImageView;
                roseImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RoseListCellView.this.mRoseClickListener != null) {
                            RoseListCellView.this.mRoseClickListener.onImageClick(RoseListCellView.this.nowPosition, roseDataAttachmentImageInfo, roseImageView2);
                        }
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            }
            roseChildWrapperLayout.setVisibility(View.VISIBLE);
            viewHolder.hasExtra = true;
        }
    }

    /**
     * Adds a video child sized by rose_listitem_video_width and rose_listitem_video_height when
     * new, or reattached with its previous params.
     */
    private void addVideoView() {
        View childView;
        boolean reattach;
        if (this.viewHolder == null || this.viewHolder.childContainer == null) {
            return;
        }
        RoseVideoView roseVideoView = (RoseVideoView) this.viewPool.getScrapView(2);
        if (roseVideoView == null) {
            roseVideoView = new RoseVideoView(this.context);
            roseVideoView.applyTheme(this.isCompact ? 1 : 0);
            childView = roseVideoView;
            reattach = false;
        } else {
            Boolean dirty = (Boolean) roseVideoView.getTag(R.id.rose_view_is_in_dirty);
            if (dirty != null && dirty.booleanValue()) {
                roseVideoView.setTag(R.id.rose_view_is_in_dirty, false);
                reattach = false;
            } else {
                reattach = true;
            }
            childView = roseVideoView;
        }
        // The video is attached after any audio child that was added first.
        if (this.viewHolder != null && this.viewHolder.childContainer != null && childView != null) {
            if (reattach) {
                this.viewHolder.childContainer.attachView(childView, childView.getLayoutParams());
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_listitem_video_width), AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_listitem_video_height));
                this.viewHolder.childContainer.addChildInLayout(childView, layoutParams);
            }
            this.viewHolder.childContainer.setVisibility(View.VISIBLE);
            this.viewHolder.hasExtra = true;
        }
        // The video data is built from mRoseData's attachment, so the main comment must carry an
        // attachment for type "4".
        roseVideoView.setData(this.mRoseData.getAttachment().convertToPinsVideo(), this.item, this.channelId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Masking with 255 (ACTION_MASK) keeps only the action code, so only a primary ACTION_DOWN
        // updates touchY; the event is passed on in every case.
        if ((motionEvent.getAction() & 255) == 0) {
            this.touchY = motionEvent.getRawY();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Fills each header and body row of the main comment, then the like control, audio child,
     * sports row and listeners. setTop and setNew must run first because the address visibility
     * below depends on them.
     */
    private void bindComment(RoseComment roseComment, ViewHolder viewHolder, boolean isTop, boolean isNew) {
        if (roseComment == null || viewHolder == null) {
            return;
        }
        setTop(isTop);
        setNew(isNew);
        if (viewHolder.userNameLayout != null) {
            viewHolder.userNameLayout.setLayout(roseComment.getUserNameLayout());
        }
        if (viewHolder.commentContent != null) {
            viewHolder.commentContent.setText(roseComment, this.mRoseClickListener);
        }
        if (viewHolder.linkText != null) {
            // Only the first link is used; its description must be non-blank for the link row to
            // show.
            RoseLink[] link = roseComment.getRose_data().getLink();
            String linkDesc = null;
            if (link != null && link.length > 0) {
                linkDesc = link[0].getDesc();
            }
            if (linkDesc != null && linkDesc.trim().length() > 0) {
                viewHolder.linkText.setText(linkDesc);
                viewHolder.linkText.setTag(link[0]);
                viewHolder.linkText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linkText.setVisibility(View.GONE);
            }
        }
        // This runs after setTop and setNew; the address line stays hidden while the top tag or
        // the new badge is shown.
        if (viewHolder.addressLayout != null) {
            if (roseComment.getAddressTimeDistanceLayout() != null) {
                boolean covered = viewHolder.topTagIcon.getVisibility() == View.VISIBLE || (viewHolder.newBadge != null && viewHolder.newBadge.getVisibility() == View.VISIBLE);
                viewHolder.addressLayout.setVisibility(covered ? View.GONE : View.VISIBLE);
                viewHolder.addressLayout.setLayout(roseComment.getAddressTimeDistanceLayout());
            } else {
                viewHolder.addressLayout.setVisibility(View.GONE);
            }
        }
        if (viewHolder.roleLayout != null) {
            if (roseComment.getRoseRoleLayout() != null) {
                viewHolder.roleLayout.setVisibility(View.VISIBLE);
                viewHolder.roleLayout.setLayout(roseComment.getRoseRoleLayout());
                // The role background comes from the cache by the comment's resource id, so it
                // follows the compact or regular set chosen in loadDrawables.
                viewHolder.roleLayout.setBackgroundDrawable(this.drawableCache.get(Integer.valueOf(roseComment.getTxtRoleBg())));
            } else {
                viewHolder.roleLayout.setVisibility(View.GONE);
            }
        }
        if (viewHolder.headIcon != null) {
            // The avatar is drawn as a circle when the comment shows the user media icon, with
            // flex_icon as the placeholder URL.
            viewHolder.headIcon.setUrlInfo(ImageRequestBuilder.create(roseComment.getHeadIconUrl()).setCircle(roseComment.isShowUserMediaIcon()).setPlaceholderUrl(roseComment.getFlex_icon()).build());
        }
        bindUpAction(roseComment, viewHolder);
        setAudioShow(roseComment);
        bindSports(roseComment, viewHolder);
        bindClickListeners(roseComment, viewHolder);
    }

    /**
     * The like control is shown only when the comment allows likes and hideUpAction is false. With
     * a count layout, a liked comment jumps the animation to its end (progress 1). An unliked
     * comment, or one without a count layout, is reset to progress 0 and any running animation is
     * cancelled.
     */
    private void bindUpAction(RoseComment roseComment, ViewHolder viewHolder) {
        LinearLayout linearLayout = viewHolder.upLayout;
        if (linearLayout != null) {
            if (roseComment.isCanHandleUpAction() && !this.hideUpAction) {
                viewHolder.upLayout.setVisibility(View.VISIBLE);
                if (roseComment.getUpNumLayout() != null) {
                    viewHolder.upNumLayout.setVisibility(View.VISIBLE);
                    viewHolder.upNumLayout.setLayout(roseComment.getUpNumLayout());
                    if (roseComment.isHadUp()) {
                        viewHolder.upAnimation.setProgress(1.0f);
                        return;
                    }
                } else {
                    viewHolder.upNumLayout.setVisibility(View.GONE);
                }
                viewHolder.upAnimation.setProgress(0.0f);
                viewHolder.upAnimation.cancelAnimation();
                return;
            }
            viewHolder.upLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views found once in bindViews, plus the sports views that inflateSportsStub fills
     * in later.
     */
    private static class ViewHolder {
        ImageView avatarBadge;
        RelativeLayout bottomLayout;
        boolean isBound;
        boolean isNew;
        boolean isShowing;
        TextView linkText;
        HeadIconView headIcon = null;
        TextLayoutView userNameLayout = null;
        RoseCommentContent commentContent = null;
        ImageView topIcon = null;
        TextLayoutView upNumLayout = null;
        TextLayoutView addressLayout = null;
        LottieAnimationView upAnimation = null;
        TextLayoutView roleLayout = null;
        FrameLayout rootLayout = null;
        LinearLayout contentLayout = null;
        RoseChildWrapperLayout childContainer = null;
        ViewStub sportsStub = null;
        LinearLayout sportsLayout = null;
        TextLayoutView stepLayout = null;
        TextLayoutView scoreLayout = null;
        AsyncImageView sportsIcon = null;
        ImageView topTagIcon = null;
        ImageView showBadge = null;
        ImageView newBadge = null;
        /**
         * Starts true so the first setData hides the container; after that it is true only while
         * an attachment is shown.
         */
        boolean hasExtra = true;
        int pendingState = 0;
        int mode = 0;
        int index = 0;
        View dividerView = null;
        LinearLayout upLayout = null;

        private ViewHolder() {
        }
    }
}
