/*
 * A frame layout for a video item's action row: more, comment, like, dislike and two share icons,
 * a channel tag and a cp view. The constructor inflates the layout, wires each present icon to
 * this single click handler, and sets click report params on the comment and more views. Callers
 * then call setData, which stores the item and channel and refreshes the comment count, like
 * state, more icon state and those report params; bindTagView with bindTag true and
 * reportLikeAction both read mItem, so setData must come first. onClick runs each click past the
 * optional ClickInterceptor and dispatches by view id to listeners set by the caller. Remote
 * config decides whether the like button and the new cp style are used, and the share mode decides
 * which codes, colors and tags the two share icons get.
 */
package com.tencent.reading.bixin.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.feeds.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kkvideo.view.ChannelCommentView;
import com.tencent.reading.kkvideo.view.VideoChannelLikeView;
import com.tencent.reading.kkvideo.view.ViewActionListener;
import com.tencent.reading.kkvideo.widget.VideoTagView;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.videotab.listener.DislikeCallback;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class VideoFunctionBar extends FrameLayout implements View.OnClickListener {
    private View.OnClickListener commentClickListener;
    /**
     * Shown only when the new cp style is on, and only during a bindTagView call with bindTag
     * true.
     */
    private View cpView;
    private ClickInterceptor mClickInterceptor;
    private Context mContext;
    private RelativeLayout mFunctionContainer;
    protected Item mItem;
    private DislikeCallback mLikeCallback;
    private RssContentView mLimitContainer;
    /**
     * Receives clicks on the more icon, not on the share icons.
     */
    protected ViewActionListener mShareListener;
    protected LinearLayout shareBar;
    protected IconFont shareIcon;
    protected ChannelCommentView commentView;
    protected VideoChannelLikeView likeView;
    protected VideoTagView tagView;
    private IconFont moreIcon;
    private IconFont dislikeIcon;
    private IconFont secondaryShareIcon;
    protected String mChannel;
    /**
     * Receives clicks on both share icons. When it is null, those clicks neither call a listener
     * nor report the video action.
     */
    protected ViewActionListener mExShareListener = null;
    /**
     * When false, updateDislikeVisible never makes the dislike icon visible, though it can still
     * hide it.
     */
    public boolean mShowDislike = true;
    /**
     * Layout used when the view's attributes name none; mResId starts from it and the constructor
     * may replace it.
     */
    private int DEFAULT_LAYOUT = 2131559232;
    private int mResId = this.DEFAULT_LAYOUT;
    /**
     * Read from styleable index 0. When true, applyImmersiveColors recolors the more, like and
     * comment views, and setLikeLayout passes the flag on to the like view.
     */
    private boolean isImmersiveMode = false;

    /**
     * False when no remote config is loaded, so the like button stays off in that case.
     */
    public boolean isLikeButtonEnabled() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        return remoteConfig != null && remoteConfig.getIsOpenFuntionBarLikeBtn();
    }

    /**
     * Likewise false without a remote config, which keeps the old cp style and hides the cp view.
     */
    public boolean isNewCpStyle() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        return remoteConfig != null && remoteConfig.videoCpUseNewStyle();
    }

    public void onRecycle() {
    }

    public VideoFunctionBar(Context context) {
        this(context, null);
    }

    public VideoFunctionBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoFunctionBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.VideoFunctionBar);
        // Styleable index 1 gives the layout resource and index 0 the immersive flag. The array is
        // recycled before the views are built, because only these two values are needed.
        this.mResId = obtainStyledAttributes.getResourceId(1, this.DEFAULT_LAYOUT);
        this.isImmersiveMode = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        // Views must be found before listeners are bound and colors applied, because both later
        // steps dereference them.
        initViews();
        bindClickListeners();
        applyImmersiveColors();
    }

    protected void applyImmersiveColors() {
        if (this.isImmersiveMode) {
            IShareService iShareService = AppManifest.getInstance().queryService(IShareService.class);
            // The more icon gets only the first color; the like and comment views get the pair.
            int iconFontColor = iShareService.getIconFontColor(2131099931);
            int iconFontColor2 = iShareService.getIconFontColor(2131099714);
            this.moreIcon.setIconColor(iconFontColor);
            this.likeView.setImmersiveViewColor(iconFontColor, iconFontColor2);
            this.commentView.setImmersiveViewColor(iconFontColor, iconFontColor2);
        }
    }

    protected int getResId() {
        return this.mResId;
    }

    protected void initViews() {
        // Inflated with attachToRoot true, so the layout's children hang directly under this frame
        // layout and the findViewById calls below can reach them.
        LayoutInflater.from(this.mContext).inflate(getResId(), (ViewGroup) this, true);
        this.mFunctionContainer = (RelativeLayout) findViewById(R.id.bhh);
        initTagView();
        this.moreIcon = (IconFont) findViewById(R.id.bho);
        IconFont iconFont = this.moreIcon;
        if (iconFont != null) {
            int scaleIntToPx = DeviceUtils2.dipToPx(25);
            // Widens the more icon's touch target by the same 25dp amount on all four sides
            // without changing its drawn size.
            TouchDelegateHelper.expandTouchArea(iconFont, scaleIntToPx, scaleIntToPx, scaleIntToPx, scaleIntToPx);
        }
        this.commentView = (ChannelCommentView) findViewById(R.id.bmw);
        initCommentView();
        this.likeView = (VideoChannelLikeView) findViewById(R.id.bqc);
        initLikeView();
        this.dislikeIcon = (IconFont) findViewById(R.id.bhc);
        DeviceUtils2.expandTouchArea(this.dislikeIcon, DeviceUtils2.dipToPx(25));
        initCpView();
        // initShareViews must run before updateShareIcons, which sets codes, colors and tags on
        // the icons found here.
        initShareViews();
        updateShareIcons();
    }

    protected void initTagView() {
        this.tagView = (VideoTagView) findViewById(R.id.bhi);
    }

    protected void initCpView() {
        this.cpView = findViewById(R.id.bhj);
    }

    protected void initShareViews() {
        this.shareBar = (LinearLayout) findViewById(R.id.bhd);
        this.shareIcon = (IconFont) findViewById(2131362028);
        this.secondaryShareIcon = (IconFont) findViewById(R.id.bhp);
    }

    /**
     * Always hides the share bar first, so a caller that wants it shown must set visibility
     * afterwards, as setShareBarVisible does. Share mode 16 gives the icons tags 5 and 1, and mode
     * 17 gives tags 3 and 4; any other mode leaves the icons and their tags as they were. When
     * remote config disables share icon colors, both icons use one app color instead of the share
     * service colors.
     */
    protected void updateShareIcons() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        boolean disableShareIconColor = remoteConfig != null && remoteConfig.disableShareIconColor();
        this.shareBar.setVisibility(View.GONE);
        IShareService iShareService = AppManifest.getInstance().queryService(IShareService.class);
        if (ShareExposeManager.getInstance().getShareMode() == 16) {
            String string = AppGlobals.getApplication().getString(2131755431);
            String string2 = AppGlobals.getApplication().getString(2131755432);
            if (disableShareIconColor) {
                int color = AppGlobals.getApplication().getResources().getColor(2131099970);
                this.shareIcon.setIconCodeAndColor(string, string, color);
                this.secondaryShareIcon.setIconCodeAndColor(string2, string2, color);
            } else {
                int iconFontColor = iShareService.getIconFontColor(2131100463);
                int iconFontColor2 = iShareService.getIconFontColor(2131100464);
                this.shareIcon.setIconCodeAndColor(string, string, iconFontColor);
                this.secondaryShareIcon.setIconCodeAndColor(string2, string2, iconFontColor2);
            }
            this.shareIcon.setTag(5);
            this.secondaryShareIcon.setTag(1);
        } else if (ShareExposeManager.getInstance().getShareMode() == 17) {
            String string3 = AppGlobals.getApplication().getString(2131755433);
            String string4 = AppGlobals.getApplication().getString(2131755430);
            int color2 = AppGlobals.getApplication().getResources().getColor(2131099970);
            if (disableShareIconColor) {
                this.shareIcon.setIconCodeAndColor(string3, string3, color2);
                this.secondaryShareIcon.setIconCodeAndColor(string4, string4, color2);
            } else {
                this.shareIcon.setIconCodeAndColor(string3, string3, iShareService.getIconFontColor(2131100466));
                // With colors enabled in mode 17, the secondary icon shows a drawable instead of
                // an icon code.
                this.secondaryShareIcon.setImageDrawable(AppGlobals.getApplication().getResources().getDrawable(2131231308));
            }
            this.shareIcon.setTag(3);
            this.secondaryShareIcon.setTag(4);
        }
    }

    protected void initCommentView() {
        ChannelCommentView channelCommentView = this.commentView;
        if (channelCommentView != null) {
            channelCommentView.setDefaultCommentNumText("\u8bc4\u8bba");
        }
    }

    protected void initLikeView() {
        // The default action puts a fixed label on the like view's text view and ignores a null
        // view.
        this.likeView.setDefaultAction(new Consumer<TextView>() {
            @Override
            public void accept(TextView view) {
                if (view == null) {
                    return;
                }
                view.setText("\u8d5e");
            }
        });
    }

    /**
     * Runs from the constructor, before setData assigns mItem, so the comment and more report
     * params are built while mItem is still null; setData builds them again for its item.
     */
    protected void bindClickListeners() {
        IconFont iconFont = this.moreIcon;
        if (iconFont != null) {
            iconFont.setOnClickListener(this);
        }
        this.commentView.setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
        IconFont iconFont2 = this.secondaryShareIcon;
        if (iconFont2 != null) {
            iconFont2.setOnClickListener(this);
        }
        this.likeView.setOnClickListener(this);
        IconFont iconFont3 = this.dislikeIcon;
        if (iconFont3 != null) {
            iconFont3.setOnClickListener(this);
        }
        initCommentReport();
        initMoreReport();
    }

    /**
     * Only records the flag. It takes effect the next time updateDislikeVisible runs, from
     * setDislikeHidden or setShareBarVisible. Returns this so calls can be chained.
     */
    public VideoFunctionBar setShowDislike(boolean showDislike) {
        this.mShowDislike = showDislike;
        return this;
    }

    public VideoFunctionBar setDislikeHidden(boolean hidden) {
        updateDislikeVisible(hidden);
        return this;
    }

    /**
     * A true argument always hides the dislike icon. False shows it only when mShowDislike is set
     * and otherwise leaves its visibility unchanged; for example, with mShowDislike false, an icon
     * that is already visible stays visible.
     */
    private void updateDislikeVisible(boolean shareBarVisible) {
        IconFont iconFont = this.dislikeIcon;
        if (iconFont != null) {
            if (shareBarVisible) {
                iconFont.setVisibility(View.GONE);
            } else if (this.mShowDislike) {
                iconFont.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Items whose dots are not visible get a disabled more icon drawn at half opacity; all other
     * items get an enabled, fully opaque icon.
     */
    private void updateMoreIconState(Item item) {
        float alpha;
        if (this.moreIcon != null) {
            if (ArticleConfigHelper.isDotsVisible(item)) {
                this.moreIcon.setEnabled(true);
                alpha = 1.0f;
            } else {
                this.moreIcon.setEnabled(false);
                alpha = 0.5f;
            }
            this.moreIcon.setAlpha(alpha);
        }
    }

    /**
     * A share bar that was never found counts as hidden.
     */
    public boolean isShareBarHidden() {
        LinearLayout linearLayout = this.shareBar;
        return linearLayout == null || linearLayout.getVisibility() == View.GONE;
    }

    /**
     * Order matters here. updateShareIcons hides the bar, so the visibility is set after it, and
     * the tag state and dislike visibility are then derived from the new bar state. Showing the
     * bar also hides the dislike icon.
     */
    public void setShareBarVisible(boolean visible) {
        if (this.shareBar != null) {
            if (visible) {
                updateShareIcons();
            }
            this.shareBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            updateTagState();
            updateDislikeVisible(visible);
        }
    }

    protected boolean shouldShowTagLike() {
        // True only with the old cp style, the like button enabled by remote config and the share
        // bar showing; updateTagState and bindTagView then hide the tag's user name.
        return !isNewCpStyle() && isLikeButtonEnabled() && !isShareBarHidden();
    }

    protected void updateTagState() {
        this.tagView.setUserNameVisible(!shouldShowTagLike());
    }

    /**
     * When bindTag is false only the tag view is hidden; its listener and report params stay from the
     * last bind. The VIP level comes from the item's card when it has one, otherwise from the
     * item.
     */
    public void bindTagView(boolean bindTag, Item item, String tagFrom, final View.OnClickListener onClickListener) {
        if (bindTag) {
            this.tagView.setVisibility(View.VISIBLE);
            if (shouldShowTagLike()) {
                this.tagView.setUserNameVisible(false);
            } else {
                this.tagView.setUserNameVisible(true);
            }
            View view = this.cpView;
            if (view != null) {
                view.setVisibility(isNewCpStyle() ? View.VISIBLE : View.GONE);
            }
            this.tagView.setData(item.getChlname(), item.chlicon, tagFrom, item.getCard() != null ? item.getCard().getVipLevel() : item.getVipLevel(), true);
            // Replaces any earlier tag listener. A null caller listener still lets the click reach
            // EventCollector.
            this.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View.OnClickListener onClickListener2 = onClickListener;
                    if (onClickListener2 != null) {
                        onClickListener2.onClick(v);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            // The puin params come from mItem, not from the item argument, so setData must have
            // set mItem before a bind with bindTag true.
            initPuinReport();
            return;
        }
        this.tagView.setVisibility(View.GONE);
    }

    private void initPuinReport() {
        // Each report copies the item's base params into a new map, so the keys added here never
        // change the map that getItemParams returned.
        Map<String, Object> params = new HashMap<>(ItemReportHelper.getItemParams(this.mItem));
        params.put("puin", this.mItem.getRealMediaId());
        params.put("dt_pgid", "14");
        params.put("eid", "puin_button");
        params.put("actionid", "click_puin");
        params.put("click_type", "single");
        VideoReporter.setElementId(this.tagView, "puin_button");
        VideoReporter.setElementParams(this.tagView, params);
        VideoReport.setElementReportPolicy(this.tagView, ReportPolicy.REPORT_POLICY_CLICK);
    }

    private void initMoreReport() {
        Map<String, Object> params = new HashMap<>(ItemReportHelper.getItemParams(this.mItem));
        params.put("dt_pgid", "14");
        params.put("eid", "more_function_button");
        params.put("actionid", "click_more_function");
        params.put("click_type", "single");
        VideoReporter.setElementId(this.moreIcon, "more_function_button");
        VideoReporter.setElementParams(this.moreIcon, params);
        VideoReport.setElementReportPolicy(this.moreIcon, ReportPolicy.REPORT_POLICY_CLICK);
    }

    private void initCommentReport() {
        Map<String, Object> params = new HashMap<>(ItemReportHelper.getItemParams(this.mItem));
        params.put("dt_pgid", "14");
        params.put("eid", "comment_button");
        params.put("area", "list");
        params.put("actionid", "click_comment");
        params.put("click_type", "single");
        VideoReporter.setElementId(this.commentView, "comment_button");
        VideoReporter.setElementParams(this.commentView, params);
        VideoReport.setElementReportPolicy(this.commentView, ReportPolicy.REPORT_POLICY_CLICK);
    }

    public void setData(Item item, String channel) {
        // Item and channel are stored first, because setLikeLayout reads mChannel and the report
        // methods read mItem.
        this.mItem = item;
        this.mChannel = channel;
        setCommentNum(this.mItem);
        setLikeLayout(this.mItem);
        updateMoreIconState(this.mItem);
        initCommentReport();
        initMoreReport();
    }

    public void setOnShareClickListener(ViewActionListener viewActionListener) {
        this.mShareListener = viewActionListener;
    }

    public void setOnExShareClickListener(ViewActionListener viewActionListener) {
        this.mExShareListener = viewActionListener;
    }

    /**
     * The same callback receives dislike clicks from onClick and is also handed to the like view.
     */
    public void setOnLikeClickCallback(DislikeCallback dislikeCallback) {
        this.mLikeCallback = dislikeCallback;
        VideoChannelLikeView videoChannelLikeView = this.likeView;
        if (videoChannelLikeView != null) {
            videoChannelLikeView.setOnLikeClickCallback(dislikeCallback);
        }
    }

    /**
     * needAutoReport reaches the like view only after the callback has been set through the
     * single-argument overload.
     */
    public void setOnLikeClickCallback(DislikeCallback dislikeCallback, boolean needAutoReport) {
        setOnLikeClickCallback(dislikeCallback);
        VideoChannelLikeView videoChannelLikeView = this.likeView;
        if (videoChannelLikeView != null) {
            videoChannelLikeView.setNeedAutoReport(needAutoReport);
        }
    }

    public void setOnCommentClickListener(View.OnClickListener onClickListener) {
        this.commentClickListener = onClickListener;
    }

    public void setLikeLayout(Item item) {
        this.likeView.setItemAndChannel(item, this.mChannel);
        boolean isGoodEnabled = ArticleConfigHelper.isGoodEnabled(item);
        // The like layout is enabled only when both remote config and the item allow it; for
        // example, config on but the item not good-enabled gives false.
        this.likeView.setLikeLayout(item, isLikeButtonEnabled() && isGoodEnabled, this.isImmersiveMode);
    }

    public void setLimitContainer(ViewGroup viewGroup) {
        VideoChannelLikeView videoChannelLikeView = this.likeView;
        if (videoChannelLikeView != null) {
            videoChannelLikeView.setLimitContainer(viewGroup);
        }
    }

    public void setLimitParams(int limitTop, int limitBottom) {
        VideoChannelLikeView videoChannelLikeView = this.likeView;
        if (videoChannelLikeView != null) {
            videoChannelLikeView.setLimitParams(limitTop, limitBottom);
        }
    }

    public RssContentView getLimitContainer() {
        return this.mLimitContainer;
    }

    public void setCommentNum(Item item) {
        ChannelCommentView channelCommentView = this.commentView;
        if (channelCommentView != null) {
            channelCommentView.setCommentNum(item);
        }
    }

    public void clearLikeView() {
        VideoChannelLikeView videoChannelLikeView = this.likeView;
        if (videoChannelLikeView != null) {
            videoChannelLikeView.onScroll();
        }
    }

    public void setCheckBeforeClickInterface(ClickInterceptor clickInterceptor) {
        this.mClickInterceptor = clickInterceptor;
    }

    /**
     * Only likes, never unlikes: nothing happens when the item's interest state is already 1. inArticle
     * selects the page name, article or list_article.
     */
    public void reportLikeAction(boolean inArticle) {
        if (InterestPrefs.getInterestState(this.mItem.getId()) != 1) {
            performLike(true);
            String page = inArticle ? "article" : "list_article";
            UserActionReporter.create().setPage(page).setActionParams(ParamsFactory.createParams100903("1")).setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(this.mItem)).report();
        }
    }

    protected boolean performLike(boolean noAnim) {
        // Returns the like view's click result. reportLikeAction passes true for no animation, and
        // a tapped like button passes false.
        return this.likeView.onLikeClick(noAnim);
    }

    @Override
    public void onClick(View view) {
        ClickInterceptor clickInterceptor;
        // A click is dispatched only for a non-null view, and only when no interceptor is set or
        // the interceptor returns true. The EventCollector call at the end runs in every case,
        // even for a null or intercepted view.
        if (view != null && ((clickInterceptor = this.mClickInterceptor) == null || clickInterceptor.intercept(view))) {
            int id = view.getId();
            // Dislike clicks call back the caller and report a dislike action on the list_article
            // page with the item's id and article type.
            if (id == R.id.bhc) {
                DislikeCallback dislikeCallback = this.mLikeCallback;
                if (dislikeCallback != null) {
                    dislikeCallback.onDislikeClick(this.dislikeIcon);
                }
                UserActionReporter.create().setPage("list_article").setActionParams(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("dislike", this.mItem.getId())).addExtra("article_type", this.mItem.getArticletype()).report();
            } else if (id != R.id.bho) {
                // both share icons route to the extra share listener
                if (id != 2131362028 && id != R.id.bhp) {
                    if (id != R.id.bmw) {
                        if (id == R.id.bqc) {
                            // The like itself, with animation, runs inside the login proxy's
                            // action. reportLikeClick is called as soon as doLikeLogin returns,
                            // not from inside that action.
                            AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(this.mItem, new Action() {
                                @Override
                                public void run() throws Exception {
                                    VideoFunctionBar.this.performLike(false);
                                }
                            });
                            reportLikeClick();
                        }
                    } else {
                        View.OnClickListener onClickListener = this.commentClickListener;
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                    }
                } else if (this.mExShareListener != null) {
                    this.mExShareListener.onViewAction(view, "function_bar_normal");
                    VideoActionReporter.reportAction(this.mItem, this.mChannel);
                }
            } else {
                ViewActionListener viewActionListener = this.mShareListener;
                if (viewActionListener != null) {
                    viewActionListener.onViewAction(view, "function_bar_normal");
                }
            }
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    private void reportLikeClick() {
        Map<String, Object> params = new HashMap<>(ItemReportHelper.getItemParams(this.mItem));
        params.put("dt_pgid", "14");
        params.put("eid", "like_button");
        params.put("area", "list");
        // The action id follows the interest state at the moment this runs: state 1 gives
        // click_like and any other state gives cancel_like.
        params.put("actionid", InterestPrefs.getInterestState(this.mItem.getId()) == 1 ? "click_like" : "cancel_like");
        params.put("click_type", "single");
        VideoReporter.setElementId(this.likeView, "like_button");
        VideoReporter.setElementParams(this.likeView, params);
        VideoReport.setElementReportPolicy(this.likeView, ReportPolicy.REPORT_POLICY_CLICK);
    }

    /**
     * Set through setCheckBeforeClickInterface, and consulted by onClick before any dispatch by
     * view id.
     */
    public interface ClickInterceptor {
        /** Returns true to let the click be handled. */
        boolean intercept(View view);
    }
}
