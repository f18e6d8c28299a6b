/*
 * Inflates one shared title-bar layout into this LinearLayout and switches it between several
 * display modes by toggling the visibility and layout params of child views that initViews finds
 * once. The modes are: a plain title with back, share, edit and side buttons; a comment title with
 * an async-loaded icon; a web-browser header with back, close and title; a rank suffix after the
 * title; and a referer strip shown after arriving from an outside channel. While refererLayout is
 * visible, resetTitle, showWebBrowserBar, setCommentTitle and setRankTitle change nothing.
 * hideRefererBack then restores the top layout picked by the commentMode and webBrowserMode flags.
 */
package com.tencent.reading.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.reading.R;
import com.tencent.common.utils.UrlUtils;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.job.image.decode.DecodeOption;
import com.tencent.reading.ui.view.button.SwitchButton;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

/**
 * 微信 QQ等分享后跳转显示标题栏的逻辑与普通情况不同
 *
 */
public class TitleBar extends LinearLayout {
    private Button editButton;
    private ImageButton shareButton;
    private ImageButton settingButton;
    private View topBlueline;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    private RelativeLayout addFocusLayout;
    private TextView titleText;
    private Button backButton;
    private FrameLayout titleBarLayout;
    private View divider;

    private Button leftButton;
    private Button rightButton;

    private LinearLayout topClickLayout;
    private LinearLayout refererLayout;
    private TextView titleClickBackText;
    private Button completeButton;
    private Button recommendCompleteButton;
    LinearLayout commentTitleLayout;
    private AsyncImageView commentIcon;
    TextView commentText;
    private TextView rankTitle;

    /*以下是webbrowser用到的*/
    private LinearLayout webBrowserLeftLayout;
    private RelativeLayout webBrowserCenterLayout;
    private LinearLayout customWebBrowserTopLayout;
    private Button customWebBrowserBackButton;
    private Button customWebBrowserCloseButton;
    private TextView webBrowserTitle;
    /**
     * Set to true only by adjustWebBrowserLayout; showWebBrowserBar shows the close button only
     * when this flag and its own showClose argument are both true.
     */
    private boolean webCloseVisible = false; // 标志位，表示是否可显示closeButton

    Context context;

    /**
     * Shared instance taken in initViews; it resolves day or night resources, the night-theme
     * check for the side buttons, and placeholder images for the comment icon.
     */
    protected ThemeHelper themeHelper = null;

    /**
     * Both stay null until setLeftBtnStyle or setRightBtnStyle runs; applyTheme recolors a side
     * button only when its style here is non-null.
     */
    private ButtonStyle leftBtnStyle = null;
    private ButtonStyle rightBtnStyle = null;

    private DecodeOption decodeOptions;

    private SwitchButton markingButton;

    private ImageButton addChannelButton; //添加频道按钮

    /**
     * Overlay whose alpha applyRoseAudioStyle sets to 0 and setFalseBgAlpha later changes within
     * the range 0 to 1.
     */
    private View falseBg;

    /**
     * Becomes true in setCommentTitle; while true, hideRefererBack leaves the top layouts
     * untouched and TitleLayoutListener re-lays out the comment title on each global layout.
     */
    private boolean commentMode = false;
    /**
     * Set by showWebBrowserBar; makes hideRefererBack bring back customWebBrowserTopLayout instead
     * of topClickLayout.
     */
    private boolean webBrowserMode = false;
    /**
     * Overwritten by setWebBrowserTitle with the latest web-browser title.
     */
    private String defaultTitle = "\u6bcf\u65e5\u8d44\u8baf";
    /**
     * A single instance created in initViews, so registerLayoutListener and
     * unregisterLayoutListener pass the same object; removal matches by that reference.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Pixel size read once from a dimension resource; resetTitle gives both side layouts this
     * width.
     */
    private int smallRightLayoutWidth;

    /**
     * Each constructor calls initViews right after super, so every child view field is set before
     * any public setter can run.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context con) {
        this.context = con;
        layoutListener = new TitleLayoutListener(this);
        smallRightLayoutWidth = context.getResources().getDimensionPixelSize(R.dimen.titlebar_right_layout_width_small);
        themeHelper = ThemeHelper.getInstance();
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below search them directly.
        LayoutInflater.from(context).inflate(R.layout.titlebar_layout, this, true);
        leftLayout = (LinearLayout) findViewById(R.id.left);
        rightLayout = (LinearLayout) findViewById(R.id.right);
        titleText = (TextView) findViewById(R.id.title_bar_text);
        falseBg = findViewById(R.id.false_bg);
        topBlueline = findViewById(R.id.top_blueline);
        shareButton = (ImageButton) findViewById(R.id.title_btn_share);
        markingButton = (SwitchButton) findViewById(R.id.marking_button);
        settingButton = (ImageButton) findViewById(R.id.title_btn_setting);
        addChannelButton = (ImageButton) findViewById(R.id.add_channel_btn);
        backButton = (Button) findViewById(R.id.title_bar_btn_back);
        rightButton = (Button) findViewById(R.id.right_btn);
        leftButton = (Button) findViewById(R.id.left_btn);
        topClickLayout = (LinearLayout) findViewById(R.id.title_click_top);
        refererLayout = (LinearLayout) findViewById(R.id.title_click_referer);
        titleClickBackText = (TextView) findViewById(R.id.title_click_back_btn);
        titleBarLayout = (FrameLayout) findViewById(R.id.title_bar_layout);
        titleBarLayout.setBackgroundResource(R.drawable.navigation_bar_top_new);
        completeButton = (Button) findViewById(R.id.complete_btn);
        editButton = (Button) findViewById(R.id.btn_edit);

        addFocusLayout = (RelativeLayout) findViewById(R.id.add_focus);
        unfocusButton = (Button) findViewById(R.id.unfocus_btn);
        commentTitleLayout = (LinearLayout) findViewById(R.id.title_from_comment);
        commentIcon = (AsyncImageView) findViewById(R.id.comment_icon);
        commentText = (TextView) findViewById(R.id.title_bar_comment_text);
        rankTitle = (TextView) findViewById(R.id.title_bar_rank_title);
        webBrowserLeftLayout = (LinearLayout) findViewById(R.id.title_web_browser_left);
        webBrowserCenterLayout = (RelativeLayout) findViewById(R.id.title_web_browser_center);
        customWebBrowserTopLayout = (LinearLayout) findViewById(R.id.custom_web_browser_click_top);
        customWebBrowserBackButton = (Button) findViewById(R.id.custom_web_browser_title_back);
        customWebBrowserCloseButton = (Button) findViewById(R.id.custom_web_browser_title_close);
        webBrowserTitle = (TextView) findViewById(R.id.custom_web_browser_title);

        recommendCompleteButton = (Button) findViewById(R.id.complete);
        // These buttons start disabled. The complete button is enabled by setRightButtonState or
        // showRssSearchButtons, the add-channel button by setAddRssBtnEnable; share and settings
        // only through getShareBtn or getSettingBtn.
        shareButton.setEnabled(false);
        settingButton.setEnabled(false);
        addChannelButton.setEnabled(false);
        completeButton.setEnabled(false);

        decodeOptions = new DecodeOption();
        decodeOptions.isCircle = true;

        divider = findViewById(R.id.title_divider);
    }

    /**
     * 设置title bar左上角的回跳click listener
     *
     * @param listener
     */
    public void setRefererBackClickListener(OnClickListener listener) {
        refererLayout.setOnClickListener(listener);
    }

    /**
     * 根据wxUrl、wxTitle和channel来设置回跳按钮,channel为"weixin"表示从微信回来，为"mobileQQPush"表示从qq回来
     *
     * @param channel
     * @param wxUrl
     * @param wxTitle
     */
    public void setRefererBackInfo(String channel, final String wxUrl, String wxTitle) {
        //处理本身需跳转到分享前的情况
        boolean hasWxChannel = UrlUtils.hasValidProtocal(wxUrl) && !TextUtils.isEmpty(wxTitle);
        // hasWxChannel needs a wxUrl that passes the protocol check and a non-empty wxTitle, and
        // it outranks channel: channel "weixin" with a valid URL and title still shows wxTitle
        // with the before-share icon. If none of the three tests holds, nothing changes and any
        // earlier referer listener stays in place.
        if (hasWxChannel || "mobileQQPush".equals(channel) || "weixin".equals(channel)) {
            if (hasWxChannel) {
                titleClickBackText.setText(wxTitle);
                titleClickBackText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_backto_before, 0, 0, 0);
                titleClickBackText.setBackgroundResource(R.drawable.common_back);
            } else if ("weixin".equals(channel)) {//从微信回来的情况
                titleClickBackText.setText(R.string.wechat_back_text);
                titleClickBackText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_backto_wechat, 0, 0, 0);
                titleClickBackText.setBackgroundResource(R.drawable.common_back);
            } else if ("mobileQQPush".equals(channel)) {//从qq回来的情况
                titleClickBackText.setText(R.string.qq_back_text);
                titleClickBackText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_backto_qq, 0, 0, 0);
                titleClickBackText.setBackgroundResource(R.drawable.common_back);
            }
            showRefererBack();
            // The listener captures hasWxChannel, wxUrl and channel as they are now; a later call
            // replaces it with new values.
            refererLayout.setOnClickListener(new RefererClickListener(this, hasWxChannel, wxUrl, channel));
        }
    }

    public void showRefererBack() {
        // Only topClickLayout is hidden here; the web-browser top layout and the comment title
        // keep their current visibility.
        refererLayout.setVisibility(View.VISIBLE);
        topClickLayout.setVisibility(View.GONE);
    }

    public void hideRefererBack() {
        refererLayout.setVisibility(View.GONE);
        if (!commentMode) { // otherwise we don't hide the comment title layout
            // Restores whichever top layout the current mode uses, so a bar in web-browser mode
            // does not fall back to the plain title area.
            if (webBrowserMode) {
                customWebBrowserTopLayout.setVisibility(View.VISIBLE);
            } else {
                topClickLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setShareClickListener(View.OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }

    public void setCompleteClickListener(View.OnClickListener listener) {
        completeButton.setOnClickListener(listener);
    }

    public void setSettingClickListener(OnClickListener listener) {
        settingButton.setOnClickListener(listener);
    }

    public void setEditClickListener(View.OnClickListener listener) {
        editButton.setOnClickListener(listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTopClickListener(OnClickListener listener) {
        topClickLayout.setOnClickListener(listener);
    }

    public void setCommentTitleClickListener(OnClickListener listener) {
        commentTitleLayout.setOnClickListener(listener);
    }

    public void setWebBrowserBackClickListener(OnClickListener listener) {
        customWebBrowserBackButton.setOnClickListener(listener);
    }

    public void setWebBrowserCloseClickListener(OnClickListener listener) {
        customWebBrowserCloseButton.setOnClickListener(listener);
    }

    public void setWebBrowserTitleClickListener(OnClickListener listener) {
        webBrowserTitle.setOnClickListener(listener);
    }

    public void setRecommendCompleteClickListener(OnClickListener listener) {
        // findViewById returns null when the inflated layout has no view with that id, so every
        // use of this button is guarded.
        if (recommendCompleteButton != null) {
            recommendCompleteButton.setOnClickListener(listener);
        }
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * 设置title bar中标题的内容
     *
     * @param titleResId
     */
    public void setTitleText(int titleResId) {
        // Resolves the string once, then sets it directly; setTitleTextFromRes and the String
        // overload end up with the same text.
        String title = context.getResources().getString(titleResId);
        titleText.setText(title);
    }

    public String getTitleText() {
        // Returns the shown title, or the app_name string when titleText is null.
        return titleText != null ? titleText.getText().toString() : context.getResources().getString(R.string.app_name);
    }

    /**
     * 设置title bar中标题的内容
     *
     * @param resId
     */
    public void setTitleTextFromRes(int resId) {
        setTitleText(context.getResources().getString(resId));
    }

    /**
     * 显示返回按钮,正常状态显示title text
     *
     * @param resId
     */
    public void showBackWithTitleRes(int resId) {
        backButton.setVisibility(View.VISIBLE);
        setTitleText(context.getResources().getString(resId));
    }

    /**
     * Also undoes the width reservation made by setRankTitle, but only if the rank suffix is
     * currently visible.
     */
    public void showBackAndHideRank(String title) {
        backButton.setVisibility(View.VISIBLE);
        if (rankTitle.getVisibility() == View.VISIBLE) {
            rankTitle.setVisibility(View.GONE);
            // The title may use the screen width minus the current widths of both side layouts,
            // e.g. 1080 - 150 - 150 = 780 px; getWidth reports 0 for a view not yet laid out.
            titleText.setMaxWidth(DisplayUtils.getScreenWidth()
                    - leftLayout.getWidth() - rightLayout.getWidth());
        }
        setTitleText(title);
    }

    /**
     * 显示返回按钮,正常状态显示传入的title text
     */
    public void showBackWithTitle(String title) {
        backButton.setVisibility(View.VISIBLE);
        setTitleText(title);
    }

    /**
     * 在没有回跳的情况下 恢复初始状态
     */
    public void resetTitle(String title) {
        // The background is reset on every call; the remaining steps run only while the referer
        // strip is hidden.
        titleBarLayout.setBackgroundResource(R.drawable.navigation_bar_top_new);
        if (refererLayout.getVisibility() != View.VISIBLE) {
            if (leftLayout != null) {
                ViewGroup.LayoutParams leftParams = leftLayout.getLayoutParams();
                // Both side layouts get the same small width, so the centered title has equal
                // space on each side.
                leftParams.width = smallRightLayoutWidth;
                leftLayout.setLayoutParams(leftParams);
            }

            if (rightLayout != null) {
                ViewGroup.LayoutParams rightParams = rightLayout.getLayoutParams();
                rightParams.width = smallRightLayoutWidth;
                rightLayout.setLayoutParams(rightParams);
            }
            shareButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            topClickLayout.setVisibility(View.VISIBLE);
            // Leaves comment mode visually; commentMode itself is not cleared here.
            commentTitleLayout.setVisibility(View.GONE);
            setTitleText(title);
        }

    }

    public void setMarkingButtonCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        markingButton.setOnCheckedChangeListener(listener);
    }

    public void applyWeixinStyle() {
        int textSize = getResources().getDimensionPixelSize(R.dimen.titlebar_weixin_url_text_size);
        // The dimension is already in pixels, so the unit is given as PX; the plain
        // setTextSize(float) would read it as sp and scale it again.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setPadding(0, 0, 0, 0);
        themeHelper.applyThemeRes(context, titleText, R.color.weixin_titlebar_weixin_url_text_color);
    }

    /**
     * 展示webbrowser的title bar
     */
    public void showWebBrowserBar(String title, boolean showClose) {
        // Skipped entirely while the referer strip is visible, so webBrowserMode stays unchanged
        // in that case.
        if (refererLayout.getVisibility() != View.VISIBLE) {
            webBrowserMode = true;
            shareButton.setVisibility(View.VISIBLE);
            topClickLayout.setVisibility(View.GONE);
            commentTitleLayout.setVisibility(View.GONE);
            // The web-browser left layout replaces the normal left layout, and the web center
            // layout takes the place of the top click and comment areas.
            leftLayout.setVisibility(View.GONE);
            webBrowserLeftLayout.setVisibility(View.VISIBLE);
            webBrowserCenterLayout.setVisibility(View.VISIBLE);
            if (webCloseVisible && showClose) {
                customWebBrowserCloseButton.setVisibility(View.VISIBLE);
                // bringToFront moves the close button to the end of its parent's child order so it
                // draws above siblings that overlap it.
                customWebBrowserCloseButton.bringToFront();
            }
            setWebBrowserTitle(title);
        }
    }

    private void setWebBrowserTitle(String title) {
        webBrowserTitle.setText(title);
        // Stores the title as well as showing it, so defaultTitle always holds the last web title
        // set.
        defaultTitle = title;
    }

    public void adjustWebBrowserLayout() {

        // Allows the close button from now on, shows it, and then decides whether the title block
        // must move right of it to avoid overlap.
        int closeButtonWidth = 0;
        webCloseVisible = true;
        if (customWebBrowserCloseButton != null) {
            customWebBrowserCloseButton.setVisibility(View.VISIBLE);
            customWebBrowserCloseButton.bringToFront();
        }
        if (customWebBrowserCloseButton != null && customWebBrowserCloseButton.getText() != null && customWebBrowserCloseButton.getText().length() > 0) {
            // measureText gives the label's pixel width in the button's paint, with no padding
            // included.
            closeButtonWidth = (int) customWebBrowserCloseButton.getPaint().measureText((String) customWebBrowserCloseButton.getText());
        }
        int titleWidth = 0;
        if (webBrowserTitle != null && webBrowserTitle.getText() != null
                && webBrowserTitle.getText().length() > 0) {
            titleWidth = (int) webBrowserTitle.getPaint().measureText((String) webBrowserTitle.getText());
        }
        // The sum below is close width + title width + gap, e.g. 120 + 600 + 40 = 760 px, against
        // the center layout's measured width. Since the gap is added, a center layout not yet
        // measured (width 0) always gets the rule.
        int webBrowserCenterPadding = getResources().getDimensionPixelSize(R.dimen.titlebar_web_browser_gap);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customWebBrowserTopLayout.getLayoutParams();
        if (layoutParams != null) {
            if (closeButtonWidth + titleWidth + webBrowserCenterPadding > webBrowserCenterLayout.getMeasuredWidth()
                    && customWebBrowserCloseButton != null) {
                // Anchors the web title block to the right of the close button, so the title
                // starts after it instead of sharing its space.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, customWebBrowserCloseButton.getId());
            } else {
                // removeRule exists only from API 17; older versions take the addRule branch
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                } else {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, -1);
                }
            }
            // Setting the params back applies the changed rules and requests a new layout.
            customWebBrowserTopLayout.setLayoutParams(layoutParams);
        }
    }

    public void hideWebBrowserClose() {
        customWebBrowserCloseButton.setVisibility(View.GONE);
    }

    public void registerLayoutListener() {
        // Registers on the icon's tree observer; call unregisterLayoutListener with the same bar
        // to remove it.
        commentIcon.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregisterLayoutListener() {
        // removeGlobalOnLayoutListener is the name before API 16; from API 16
        // removeOnGlobalLayoutListener is used.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            commentIcon.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            commentIcon.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setCommentTitle(String comment, String iconUrl, String commentColor, int defaultCommentIcon) {
        // Ignored while the referer strip is showing; otherwise it switches the center area to the
        // comment title and sets commentMode.
        if (refererLayout.getVisibility() != View.VISIBLE) {
            topClickLayout.setVisibility(View.GONE);
            webBrowserCenterLayout.setVisibility(View.GONE);
            commentTitleLayout.setVisibility(View.VISIBLE);
            commentMode = true;
            // The color string goes through toColorString and then Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse.
            commentText.setTextColor(Color.parseColor(StringUtils2.toColorString(commentColor)));
            commentText.setText(comment);
            // An empty iconUrl becomes null, and a null iconUrl stays null, so in both cases the
            // icon shows only the placeholder below.
            String url = !"".equals(iconUrl) ? iconUrl : null;
            ImageRequestBuilder2.Params params = new ImageRequestBuilder2.Params();
            params.url = url;
            // The placeholder comes from the theme helper for the given default icon, so it
            // follows the day or night theme.
            params.placeholderDrawable = themeHelper.getDefaultImage(context, defaultCommentIcon);
            commentIcon.setUrl(params);
        }
    }

    public void setRankTitle(String rankTitle2, String rankTitleColor) {
        if (refererLayout.getVisibility() != View.VISIBLE) {
            // Width is reserved only when the suffix first appears, e.g. screen 1080 - sides 150 -
            // 150 - suffix 90 = 690 px max title width. Later calls with longer text keep that
            // earlier limit.
            if (rankTitle.getVisibility() != View.VISIBLE) {
                int padding = (int) rankTitle.getPaint().measureText("\u2022" + rankTitle2);
                titleText.setMaxWidth(DisplayUtils.getScreenWidth()
                        - leftLayout.getWidth() - rightLayout.getWidth() - padding);
            }
            // The suffix is shown with a fixed prefix character, the same text that was measured
            // above.
            rankTitle.setText("\u2022" + rankTitle2);
            rankTitle.setVisibility(View.VISIBLE);
            rankTitle.setTextColor(Color.parseColor(StringUtils2.toColorString(rankTitleColor)));
        }
    }

    public int getIconWidth() {
        return commentIcon.getWidth();
    }

    public int getIconPointX() {
        int[] location = new int[2];
        commentIcon.getLocationInWindow(location);
        // Window x of the icon's center: left edge plus half the width, e.g. 300 + 40 / 2 = 320.
        return location[0] + commentIcon.getWidth() / 2;
    }

    public int getRankTitlePointX() {
        int[] location = new int[2];
        titleText.getLocationInWindow(location);
        // Measures titleText, not rankTitle: the window x of the title's center, found the same
        // way as getIconPointX.
        return location[0] + titleText.getWidth() / 2;
    }

    public int getRankTitleWidth() {
        return titleText.getWidth();
    }

    public int getCommentTitleBarUnderlineHeight() {
        // Always returns 0.
        return 0;
    }

    public void showTitleWithShare(String titleRes) {
        shareButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        setTitleText(titleRes);
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    public void showShareButton() {
        shareButton.setVisibility(View.VISIBLE);
    }

    public void showTitleWithEditRes(int titleResId) {
        backButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        setTitleText(context.getResources().getString(titleResId));
    }

    /**
     * 展示有进入编辑模式按钮的title bar
     */
    public void showTitleWithEdit(String title) {
        // LayoutParams here resolves to LinearLayout.LayoutParams, inherited by this class:
        // wrap-content width, full height, centered vertically.
        LayoutParams backParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.gravity = Gravity.CENTER_VERTICAL;
        backButton.setLayoutParams(backParams);
        backButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        setTitleText(title);
    }

	/* 
     * 设置标题是否可见 
	 * @param visibility View.VISIBLE, View.INVISIBLE, View.GONE */


    public void setTitleVisibility(int visibility) {
        if (titleText != null) {
            titleText.setVisibility(visibility);
        }
    }

    /**
     * 展示带有左边按钮的title bar
     */
    public void showTitleWithLeftButton(String title) {
        LayoutParams leftParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.gravity = Gravity.CENTER_VERTICAL;
        leftButton.setLayoutParams(leftParams);
        leftButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        setTitleText(title);
    }

    /**
     * 有完成按钮的title bar
     */
    public void setRightButtonState(int titleId, boolean isOpenLocation) {
        // The complete button always shows login_close_text; titleId only sets the bar's title.
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setEnabled(true);
        String title = context.getResources().getString(titleId);
        String confirmString = context.getResources().getString(
                R.string.login_close_text);
        completeButton.setText(confirmString);
        setTitleText(title);
        // When true, the right button becomes a settings icon whose click opens the system
        // location settings; when false, the right button is left as it was.
        if (isOpenLocation) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setEnabled(true);
            rightButton.setText("");
            rightButton.setBackgroundResource(R.drawable.title_bar_right_setting_bg_selector);
            rightButton.setOnClickListener(new RightClickListener(this));
        }
    }

    public Button getmCompleteBtn() {
        return completeButton;
    }

    /**
     * 设置title_bar的left Button ,左右有按钮时，调用该函数设置title
     */
    public void setLeftLayoutTitleRes(int textRes) {
        String text = context.getResources().getString(textRes);
        setTitleWithSideLayouts(text);
    }

    /**
     * 更新标题，左右有按钮的
     */
    public void setTitleWithSideLayouts(String titleRes) {
        // The left layout gets a fixed 90 dp width, converted to pixels, while the right layout's
        // width comes from a dimension resource.
        LayoutParams leftParams = new LayoutParams(
                com.tencent.reading.utils.DisplayUtils.dipToPx(90), LayoutParams.MATCH_PARENT);
        leftParams.gravity = Gravity.CENTER_VERTICAL;
        leftLayout.setLayoutParams(leftParams);
        backButton.setVisibility(View.VISIBLE);

        int width = context.getResources().getDimensionPixelSize(R.dimen.titlebar_right_layout_width);
        LayoutParams rightParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        rightParams.gravity = Gravity.CENTER_VERTICAL;
        rightLayout.setLayoutParams(rightParams);
        setTitleText(titleRes);
    }

    public void setRecommendCompleteEnable(boolean isEnable, int defaultColor) {
        if (recommendCompleteButton != null) {
            // Enables or disables the button and sets its text color in one call, so the color can
            // match the new state.
            recommendCompleteButton.setEnabled(isEnable);
            recommendCompleteButton.setTextColor(defaultColor);
        }
    }

    public void setRecommendCompleteTextColor(int color) {
        if (recommendCompleteButton != null) {
            recommendCompleteButton.setTextColor(color);
        }
    }

    public void showRssSearchButtons() {
        // Enables the complete button as a cancel action and relabels the recommend button; each
        // step runs only if its view was found.
        if (completeButton != null) {
            completeButton.setEnabled(true);
            completeButton.setText(R.string.rss_search_cancel);
            completeButton.setVisibility(View.VISIBLE);
        }
        if (recommendCompleteButton != null) {
            recommendCompleteButton.setText(R.string.add_rss_channel_complete);
            recommendCompleteButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleTextOnly(String text) {
        setTitleText(text);
    }

    /**
     * 修改标题栏的背景和返回按钮样式
     */
    public void setUserDetailStyle(boolean needChangeBg, boolean isInsideList) {
        // With needChangeBg the bar gets an opaque color; otherwise it turns transparent only
        // outside a list; inside a list the background is left unchanged.
        if (needChangeBg) {
            titleBarLayout.setBackgroundResource(R.color.user_detail_top_title_bar_bg);
        } else if (!isInsideList) {
            titleBarLayout.setBackgroundResource(R.color.transparent);
        }
        // INVISIBLE rather than GONE keeps the top area's space, so the rest of the bar does not
        // shift.
        topClickLayout.setVisibility(View.INVISIBLE);
        titleBarLayout.findViewById(R.id.small_avatar).setVisibility(needChangeBg ? View.VISIBLE : View.GONE);
        divider.setVisibility(View.GONE);
        setTitleText("");
        backButton.setVisibility(View.VISIBLE);
        // The inside-style back selector is used only when both flags are false; every other case
        // uses the top-style selector.
        backButton.setBackgroundResource(!isInsideList && !needChangeBg ?
                R.drawable.user_detail_inside_title_bar_back_selector : R.drawable.user_detail_top_title_bar_back_selector);
    }

    public void setEditText(int textResId) {
        editButton.setText(textResId);
    }

    public void setEditText(String text) {
        editButton.setText(text);
    }


    public void setAddRssBtnEnable(boolean enable) {
        addChannelButton.setEnabled(enable);
    }

    public void setAddRssBtnClickListener(View.OnClickListener listener) {
        addChannelButton.setOnClickListener(listener);
    }

    public void setLeftBtnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setHideShare() {
        shareButton.setVisibility(View.INVISIBLE);
    }

    public void setIfHideBackBtn(boolean hideBackBtn) {
        if (!hideBackBtn) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space so the title does not move when the back button
            // is hidden.
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setIfHideEditBtn(boolean hideEditBtn) {
        if (!hideEditBtn) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.INVISIBLE);
        }
    }

    public ImageButton getShareBtn() {
        return shareButton;
    }

    public ImageButton getSettingBtn() {
        return settingButton;
    }

    public void setBackName(String text) {
        backButton.setText(text);
    }

    public void setLeftBtnStyle(Boolean isEnable, boolean isVisible, int colorDuoShen, int colorYeShen, String text) {
        // Saves the arguments so applyTheme can pick the right color again after a theme change.
        leftBtnStyle = new ButtonStyle(this);
        leftBtnStyle.enabled = isEnable;
        leftBtnStyle.visible = isVisible;
        leftBtnStyle.normalColorRes = colorDuoShen;
        leftBtnStyle.nightColorRes = colorYeShen;
        leftBtnStyle.text = text;

        this.leftButton.setEnabled(isEnable);
        this.leftButton.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        // Width grows 16 dp per character beyond two: 2 characters give 60 dp, 4 give 92 dp, 1
        // gives 44 dp.
        int width = com.tencent.reading.utils.DisplayUtils.dipToPx((text.length() - 2) * 16 + 60);
        ViewGroup.LayoutParams lp = this.leftButton.getLayoutParams();
        lp.width = width;
        this.leftButton.setLayoutParams(lp);
        this.leftButton.setText(text);
        Resources resource = context.getResources();
        // Picks the night resource when the theme helper reports night theme, otherwise the normal
        // resource.
        ColorStateList leftStateList = themeHelper.isNightTheme() ? resource.getColorStateList(colorYeShen) : resource.getColorStateList(colorDuoShen);
        this.leftButton.setTextColor(leftStateList);
    }

    public void setRightBtnStyle(Boolean isEnable, boolean isVisible, int colorDuoShen, int colorYeShen, String text) {
        // Same steps as setLeftBtnStyle for the right button, including the saved style and the
        // width formula.
        rightBtnStyle = new ButtonStyle(this);
        rightBtnStyle.enabled = isEnable;
        rightBtnStyle.visible = isVisible;
        rightBtnStyle.normalColorRes = colorDuoShen;
        rightBtnStyle.nightColorRes = colorYeShen;
        rightBtnStyle.text = text;

        this.rightButton.setEnabled(isEnable);
        this.rightButton.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        int width = com.tencent.reading.utils.DisplayUtils.dipToPx((text.length() - 2) * 16 + 60);
        ViewGroup.LayoutParams lp = this.rightButton.getLayoutParams();
        lp.width = width;
        this.rightButton.setLayoutParams(lp);
        this.rightButton.setText(text);
        Resources resource = context.getResources();
        ColorStateList rightStateList = themeHelper.isNightTheme() ? resource.getColorStateList(colorYeShen) : resource.getColorStateList(colorDuoShen);
        this.rightButton.setTextColor(rightStateList);

    }

    /**
     * Reapplies theme resources to the bar's views; the side-button colors are rebuilt from the
     * saved styles, with resources read from the bar's own context field.
     */
    public void applyTheme(Context context1) {
        themeHelper.applyThemeRes(context1, titleBarLayout, R.drawable.navigation_bar_top_new);
        themeHelper.applyThemeRes(context1, shareButton, R.drawable.title_share_btn);
        themeHelper.applyThemeRes(context1, settingButton, R.drawable.title_setting_btn);
        themeHelper.applyThemeRes(context1, titleText, R.color.menusetting_title_text_color);
        themeHelper.applyThemeRes(context1, (View) backButton, R.drawable.title_back_btn);
        if (leftBtnStyle != null) {
            Resources resource = context.getResources();
            ColorStateList leftStateList = themeHelper.isNightTheme() ? resource.getColorStateList(leftBtnStyle.nightColorRes) : resource.getColorStateList(leftBtnStyle.normalColorRes);
            leftButton.setTextColor(leftStateList);
        }
        if (rightBtnStyle != null) {
            Resources resource = context.getResources();
            ColorStateList rightStateList = themeHelper.isNightTheme() ? resource.getColorStateList(rightBtnStyle.nightColorRes) : resource.getColorStateList(rightBtnStyle.normalColorRes);
            rightButton.setTextColor(rightStateList);
        }
    }

    public void applyRoseAudioStyle(Context context, int title_bg) {
        themeHelper.applyThemeRes(context, titleBarLayout, title_bg);
        backButton.setBackgroundResource(R.drawable.rose_audio_title_back_btn);
        shareButton.setImageResource(R.drawable.rose_audio_title_share_btn);
        titleText.setVisibility(View.GONE);
        falseBg.setVisibility(View.VISIBLE);
        topBlueline.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        // The overlay starts fully transparent; setFalseBgAlpha can fade it in later.
        ViewHelper.setAlpha(falseBg, 0f);
    }

    public void setFalseBgAlpha(float alpha) {
        // Negative values change nothing; values above 1 are clamped, e.g. 1.4 becomes 1, and -0.2
        // leaves the alpha as it was.
        if (alpha < 0) {
            return;
        }
        alpha = Math.min(alpha, 1f);
        ViewHelper.setAlpha(falseBg, alpha);
    }

    public Button getLeftBtn() {
        return leftButton;
    }

    public Button getRightBtn() {
        return rightButton;
    }

    public Button getRightEditBtn() {
        return editButton;
    }

    /**
     * Assigned in initViews together with the other views.
     */
    private Button unfocusButton;

    public RelativeLayout getmAddFocus() {
        return addFocusLayout;
    }

    public Button getmUnfocus() {
        return unfocusButton;
    }

    /**
     * 左右按钮的样式，换肤时按它重新取色
     */
    static class ButtonStyle {
        /**
         * Only normalColorRes and nightColorRes are read back, by applyTheme; the other fields
         * record what was passed in.
         */
        final TitleBar titleBar;
        Boolean enabled;
        boolean visible;
        int normalColorRes;
        int nightColorRes;
        String text;

        ButtonStyle(TitleBar titleBar) {
            this.titleBar = titleBar;
        }
    }

    /**
     * 评论标题的图标加载完成、尺寸变化后，重新排布评论标题
     */
    static class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final TitleBar titleBar;

        TitleLayoutListener(TitleBar titleBar) {
            this.titleBar = titleBar;
        }

        @Override
        public void onGlobalLayout() {
            // Runs on every global layout of the icon's view tree, and only while comment mode is
            // on.
            if (titleBar.commentMode && titleBar.commentTitleLayout != null) {
                titleBar.commentTitleLayout.requestLayout();
            }
        }
    }

    /**
     * 回跳按钮：回到分享前的网页、微信或手机QQ
     */
    static class RefererClickListener implements OnClickListener {
        private final TitleBar titleBar;
        private final boolean hasWxChannel;
        private final String wxUrl;
        private final String channel;

        RefererClickListener(TitleBar titleBar, boolean hasWxChannel, String wxUrl, String channel) {
            this.titleBar = titleBar;
            this.hasWxChannel = hasWxChannel;
            this.wxUrl = wxUrl;
            this.channel = channel;
        }

        @Override
        public void onClick(View v) {
            Context context = titleBar.getContext();
            Intent intent = null;
            // The saved URL takes priority; otherwise the channel picks a launch intent for an
            // installed package.
            if (hasWxChannel) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wxUrl));
            } else if ("weixin".equals(channel)) {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, so nothing is started in that case.
                intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            } else if ("mobileQQPush".equals(channel)) {
                intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            }
            if (intent != null) {
                // NEW_TASK lets startActivity work from a context that may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The strip is hidden after every click, whether or not an activity was started.
            titleBar.hideRefererBack();
        }
    }

    /**
     * 打开定位时的右侧设置按钮：进入系统定位设置
     */
    static class RightClickListener implements OnClickListener {
        private final TitleBar titleBar;

        RightClickListener(TitleBar titleBar) {
            this.titleBar = titleBar;
        }

        @Override
        public void onClick(View v) {
            // Opens the system location source settings screen in a new task; the exception is
            // caught when no activity handles it.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                titleBar.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
