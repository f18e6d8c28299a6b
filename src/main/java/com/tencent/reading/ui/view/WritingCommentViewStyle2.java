/*
 * Extends the write-comment toolbar with a share button whose icon shows the last-used share
 * channel, a swap animation for that icon, and a popup guide anchored above the button.
 * initSimpleMode sets guideShown, binds the icon through initViews and creates the guide view.
 * initListeners and updateShareState dereference shareButton, so they need inflateSimpleLayout to
 * have run first. guideShown is the shared switch: any failed icon bind clears it and hides the
 * button, and updateShareState only shows the button while it is set and the item allows sharing.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.module.detail.floatdetail.FloatContainerView;
import com.tencent.reading.mrcard.view.ElasticInterpolator;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.Pair2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class WritingCommentViewStyle2 extends WritingCommentView {
    /**
     * Created once in initSimpleMode with the guide_share_style_2 layout. showShareGuide does
     * nothing while this is null or already showing.
     */
    private DefaultGuideView guideView;
    /**
     * Its tag holds the Integer share id set by bindShareIconById, which showShareAnimation reads
     * back.
     */
    protected FrameLayout shareButton;
    protected IconFont shareIcon3;
    /**
     * Set true in initSimpleMode and cleared whenever a share icon bind fails. Once cleared,
     * updateShareState keeps the button GONE and disabled.
     */
    private boolean guideShown;

    public WritingCommentViewStyle2(Context context) {
        super(context);
    }

    public WritingCommentViewStyle2(Context context, boolean isSimpleMode) {
        super(context, isSimpleMode);
    }

    public WritingCommentViewStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text is the remote bottomShareGuideShowWord when the config exists and that word is
     * non-empty, otherwise a fixed built-in prefix. Either way, the share service's button name
     * for iconFontRes is appended.
     */
    private String buildShareGuideText(int iconFontRes) {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);
        if (config != null && !StringUtils2.isEmpty((CharSequence) config.getBottomShareConfig().bottomShareGuideShowWord)) {
            return config.getBottomShareConfig().bottomShareGuideShowWord + shareService.getShareBtnName(iconFontRes);
        }
        return "分享文章到" + shareService.getShareBtnName(iconFontRes);
    }

    /**
     * Maps a share channel name to the element name used in the extra click report. Calling equals
     * on each literal means a null name falls through to null instead of throwing. Unknown names
     * also return null, and reportShareTo then skips the report.
     */
    private String getShareButtonResName(String channelName) {
        if ("sina".equals(channelName)) {
            return "sina_weibo_share_button";
        }
        if ("wechatWork".equals(channelName)) {
            return "qywx_share_button";
        }
        if ("qq_zone".equals(channelName)) {
            return "qq_space_share_button";
        }
        if ("qq".equals(channelName)) {
            return "qq_share_button";
        }
        if ("wx_circle".equals(channelName)) {
            return "wx_circle_share_button";
        }
        if ("wx_friends".equals(channelName)) {
            return "wx_share_button";
        }
        return null;
    }

    /**
     * There are two exclusive modes. Share-count mode applies when the item has non-empty
     * bottomShareNumTips and always wins. Prompt mode applies only when there are no tips and
     * checkFavorState says the interval has passed. If neither applies, or the guide view is
     * missing or already showing, nothing happens.
     */
    private void showShareGuide(final int iconFontRes, final ViewGroup container) {
        if (this.guideView != null && !this.guideView.isShowing()) {
            boolean showNum = (this.item == null || TextUtils.isEmpty(this.item.bottomShareNumTips)) ? false : true;
            boolean showGuide = !showNum && checkFavorState();
            if (showNum || showGuide) {
                TextView contentView = (TextView) this.guideView.getContentView().findViewById(R.id.guide_text);
                contentView.setText(showNum ? this.item.bottomShareNumTips : buildShareGuideText(iconFontRes));
                final Rect rect = new Rect();
                // The button's on-screen rectangle anchors both the text margin below and the
                // popup offset computed in the adjuster.
                this.shareButton.getGlobalVisibleRect(rect);
                ViewGroup.LayoutParams contentPara = contentView.getLayoutParams();
                ((FrameLayout.LayoutParams) contentPara).rightMargin = DeviceUtils2.getScreenShortSide() - rect.right;
                Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_show_anim);
                this.guideView.setShowAnimation(showAnim);
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if (remoteConfig != null && showNum) {
                    // Only share-count mode auto-dismisses. bannerDisplayTime is multiplied by
                    // 1000, so a value of 3 becomes a 3000 ms delay.
                    this.guideView.setDismissAfterDelay(remoteConfig.getBottomShareConfig().bannerDisplayTime * 1000);
                }
                this.guideView.showWithAdjuster(container, rect, false, new DefaultGuideView.PositionAdjuster() {
                    @Override
                    public Pair2<Integer, Integer> computeOffset(Rect rect2, int guideWidth, int guideHeight) {
                        // Right-aligns the guide to the screen's short side, clamped at 0: a 600
                        // px guide on a 1080 px side gives x=480, and a guide wider than the
                        // screen gives 0.
                        int x = Math.max(DeviceUtils2.getScreenShortSide() - guideWidth, 0);
                        // Puts the guide's bottom 4 dp above the button's top: with top 1800,
                        // height 120 and 4 dp as 12 px, y = 1668.
                        int y = (rect2.top - guideHeight) - DeviceUtils2.dipToPx(4);
                        // Hosts that do not pad for the status bar need the guide moved up by its height
                        if (WritingCommentViewStyle2.this.context instanceof ImmersiveHelper.ImmersiveHost) {
                            ImmersiveHelper.ImmersiveHost host = (ImmersiveHelper.ImmersiveHost) WritingCommentViewStyle2.this.context;
                            // applyImmersivePadding pads only immersive full-screen hosts
                            if (!(host.isImmersiveEnabled() && host.isFullScreenMode())) {
                                y -= DeviceUtils2.getStatusBarHeight(WritingCommentViewStyle2.this.context);
                            }
                        }
                        // Adding the container's scrollY converts the screen-based y into the
                        // FloatContainerView's scrolled content coordinates.
                        if (container instanceof FloatContainerView) {
                            y += container.getScrollY();
                        }
                        return new Pair2<>(Integer.valueOf(x), Integer.valueOf(y));
                    }
                }, AnimationUtils.loadAnimation(getContext(), R.anim.guide_hide_anim), true);
                // Only prompt mode stores its time, which checkFavorState reads to space prompts
                // apart. Share-count mode sends an exposure report instead and is not limited by
                // this timestamp.
                if (showGuide) {
                    ConfigPrefs.setBottomShareTime(System.currentTimeMillis());
                } else {
                    ElementExposureReporter.create().setArea("bottom_bar").setElementInfo(ElementInfoFactory.popupElement("share_num_box", "")).send();
                }
            }
        }
    }

    /**
     * Returns true when no prompt time was ever stored (0), or when at least the configured number
     * of days has passed since it was. Without a remote config, the interval is 30 days.
     */
    private boolean checkFavorState() {
        long bottomShareTime = ConfigPrefs.getBottomShareTime();
        if (bottomShareTime == 0) {
            return true;
        }
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        long days = 30;
        if (config != null) {
            days = config.getBottomShareConfig().bottomToolGuideShowInterval;
        }
        // days is a long, so the product is computed in long arithmetic: 30 days is 2,592,000,000
        // ms, which is beyond the int range.
        return System.currentTimeMillis() - bottomShareTime >= 1000 * days * 24 * 3600;
    }

    @Override
    protected int getSimpleViewId() {
        return R.layout.wirte_comment_tool_style2;
    }

    /**
     * The same listener is also set on shareButton, replacing the clickListener attached in
     * initListeners.
     */
    @Override
    public void setShareOnClickListener(View.OnClickListener shareOnClickListener) {
        super.setShareOnClickListener(shareOnClickListener);
        this.shareButton.setOnClickListener(shareOnClickListener);
    }

    @Override
    public void updateLayoutState() {
        super.updateLayoutState();
        if (this.btnInput != null) {
            // Zero comments shows the write-comment hint and a positive count shows the other
            // hint. A negative count keeps whatever super.updateLayoutState set.
            if (this.commentNum == 0) {
                this.btnInput.setText(R.string.comment_write_comment_hint);
            } else if (this.commentNum > 0) {
                this.btnInput.setText(R.string.comment_no_more_comment_hint);
            }
        }
    }

    @Override
    protected void initSimpleMode(Context context) {
        super.initSimpleMode(context);
        // Set before initViews so a failed icon bind there can clear it again.
        this.guideShown = true;
        initViews();
        if (this.guideView == null) {
            this.guideView = new DefaultGuideView(context, R.layout.guide_share_style_2);
        }
    }

    /**
     * Requires a visible share button whose tag is a non-negative Integer; otherwise it returns
     * without animating or showing the guide. Unless the remote config disables share icon color,
     * the icon first shrinks from 1.4x to nothing about its center. It is then rebound to the
     * tagged id and grows back to full size on an elastic curve, 240 ms per phase. The guide is
     * requested immediately in both branches, not after the animation.
     */
    public void showShareAnimation(final ViewGroup container) {
        if (this.shareButton != null && this.shareButton.getVisibility() == View.VISIBLE) {
            int shareResId = -1;
            if (this.shareButton.getTag() instanceof Integer) {
                shareResId = ((Integer) this.shareButton.getTag()).intValue();
            }
            if (shareResId < 0) {
                return;
            }
            RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (config == null || !config.disableShareIconColor()) {
                ScaleAnimation shrink = new ScaleAnimation(1.4f, 0.0f, 1.4f, 0.0f, 1, 0.5f, 1, 0.5f);
                shrink.setInterpolator(new LinearOutSlowInInterpolator());
                shrink.setDuration(240L);
                final ScaleAnimation grow = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
                grow.setInterpolator(new ElasticInterpolator(0.4f));
                grow.setDuration(240L);
                // A separate copy is needed because shareResId is reassigned above, so the
                // anonymous listener cannot capture it.
                final int finalShareResId = shareResId;
                shrink.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The icon stays invisible between the two phases, and grow's start
                        // callback shows it again.
                        WritingCommentViewStyle2.this.shareIcon3.setVisibility(View.INVISIBLE);
                        WritingCommentViewStyle2.this.updateShareIcon(finalShareResId);
                        WritingCommentViewStyle2.this.shareIcon3.startAnimation(grow);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                grow.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        WritingCommentViewStyle2.this.shareIcon3.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.shareIcon3.startAnimation(shrink);
                showShareGuide(shareResId, container);
                return;
            }
            showShareGuide(shareResId, container);
        }
    }

    @Override
    public void reportShareTo(String shareChannelName) {
        // Known channels also get a click report tied to shareButton, named by
        // getShareButtonResName.
        super.reportShareTo(shareChannelName);
        String resName = getShareButtonResName(shareChannelName);
        if (resName != null) {
            reportClick(this.shareButton, "click_share", resName);
        }
    }

    public boolean bindShareIcon(IconFont shareIcon, View buttonView) {
        // Uses the share service's last-used share id; the outcomes are those of
        // bindShareIconById.
        return bindShareIconById(AppManifest.getInstance().queryService(IShareService.class).getLastShareId(), shareIcon, buttonView);
    }

    /**
     * The same for the share channel lastShare.
     */
    public boolean bindShareIconById(int lastShare, IconFont shareIcon, View buttonView) {
        // Returns false without touching anything for a null icon or view, or a negative id.
        // Otherwise it tags the view with the id and picks an icon string. Ids 5, 1, 0, 4 and 8
        // each get their own icon and any other id gets the generic share icon, always in the
        // default share color.
        if (shareIcon == null || buttonView == null) {
            return false;
        }
        IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);
        if (lastShare < 0) {
            return false;
        }
        // showShareAnimation later reads this tag to rebind the same id.
        buttonView.setTag(Integer.valueOf(lastShare));
        String iconFontStr = shareService.getIconFontStr(R.string.i_news_content_share);
        if (5 == lastShare) {
            iconFontStr = shareService.getIconFontStr(R.string.i_news_content_share_qq);
        } else if (1 == lastShare) {
            iconFontStr = shareService.getIconFontStr(R.string.i_news_content_share_qzone);
        } else if (lastShare == 0) {
            iconFontStr = shareService.getIconFontStr(R.string.i_news_content_share_sina);
        } else if (4 == lastShare) {
            iconFontStr = shareService.getIconFontStr(R.string.i_news_content_share_wechat_wx);
        } else if (8 == lastShare) {
            iconFontStr = shareService.getIconFontStr(R.string.i_share_enterprise);
        }
        shareIcon.setIconCodeAndColor(iconFontStr, iconFontStr, shareService.getIconFontColor(R.color.share_icon_default_color));
        return true;
    }

    @Override
    protected void inflateSimpleLayout() {
        // Inflates into this view itself, then looks up the child views that both the base class
        // and this subclass use.
        LayoutInflater.from(this.context).inflate(getSimpleViewId(), this, true);
        this.writeCommentIcon = (IconFont) findViewById(R.id.i_news_write_comment);
        this.commentNumText = (TextView) findViewById(R.id.comment_number);
        this.originalNewsIcon = (IconFont) findViewById(R.id.i_news_original);
        this.commentIcon = (IconFont) findViewById(R.id.i_news_content_comment);
        this.btnInput = (TextView) findViewById(R.id.icon_text);
        this.shareIconLayout = (FrameLayout) findViewById(R.id.share_img);
        this.shareIconLayout.setEnabled(false);
        this.favorIconLayout = (FrameLayout) findViewById(R.id.favor_image_layout);
        this.favorIcon = (LottieAnimationView) findViewById(R.id.favor_anim);
        this.shareIcon = (IconFont) findViewById(R.id.share_img_icon);
        this.commentIconLayout = (RelativeLayout) findViewById(R.id.comment_layout);
        this.shareButton = (FrameLayout) findViewById(R.id.share_btn);
        // shareButton starts disabled until updateShareState or refreshShareState sets its enabled
        // state.
        this.shareButton.setEnabled(false);
        this.shareIcon3 = (IconFont) findViewById(R.id.share_icon3);
        // Each of the three icons gets its touch area widened by 10 dp on every side.
        int removePadding = DeviceUtils2.dipToPx(10);
        TouchDelegateHelper.expandTouchArea(this.favorIcon, removePadding, removePadding, removePadding, removePadding);
        TouchDelegateHelper.expandTouchArea(this.shareIcon, removePadding, removePadding, removePadding, removePadding);
        TouchDelegateHelper.expandTouchArea(this.shareIcon3, removePadding, removePadding, removePadding, removePadding);
        // Runs after shareButton is assigned, because initListeners sets its click listener.
        initListeners();
        this.commentDisabledHint = ChannelItemUtils.getCommentDisabledText();
    }

    public void updateShareIcon(int resId) {
        // If the bind fails, the button is hidden and guideShown is cleared, so later
        // updateShareState calls keep it hidden.
        if (!bindShareIconById(resId, this.shareIcon3, this.shareButton)) {
            if (this.shareButton != null) {
                this.guideShown = false;
                this.shareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The share button takes the remote shareButtonStyle (1: the black icon, any other value the
     * default one, as in WritingCommentViewStyle4), and its visibility and enabled state are
     * updated.
     */
    public void updateShareButton(int style) {
        if (this.shareIconLayout != null) {
            this.shareIconLayout.setBackgroundResource(style == 1 ? R.drawable.nav_icon_share_black : R.drawable.nav_icon_share);
        }
        updateShareState();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // In the black theme, shareIcon3 is recolored as well.
        if (this.isBlack && this.shareIcon3 != null) {
            setIconColor(this.shareIcon3, getResources().getColor(R.color.details_writing_tool_text_color_black));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        this.shareButton.setOnClickListener(this.clickListener);
    }

    @Override
    public void updateShareState() {
        super.updateShareState();
        // The button is shown and enabled only when ArticleConfigHelper allows sharing for the
        // item and guideShown is still set.
        boolean enable = ArticleConfigHelper.isShareEnabled(this.item) && this.guideShown;
        if (enable) {
            this.shareButton.setVisibility(View.VISIBLE);
        } else {
            this.shareButton.setVisibility(View.GONE);
        }
        this.shareButton.setEnabled(enable);
    }

    @Override
    public void refreshShareState() {
        updateShareState();
        // Enabled is forced to true after the update, even when the button was just set GONE.
        this.shareButton.setEnabled(true);
    }

    public void initViews() {
        // Same outcome as updateShareIcon, but for the share service's last-used id.
        if (!bindShareIcon(this.shareIcon3, this.shareButton)) {
            if (this.shareButton != null) {
                this.guideShown = false;
                this.shareButton.setVisibility(View.GONE);
            }
        }
    }
}
