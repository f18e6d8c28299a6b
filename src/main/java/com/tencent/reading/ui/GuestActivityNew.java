/*
 * Drives the screen that shows another user's profile, keyed by the uid and uin intent extras.
 * onCreate and onNewIntent run the same chain: bind views, read the ids, attach listeners,
 * register a GuestInfoCallback with BlacklistManager, then show the loading layout and request the
 * guest's info. Runnables holding that callback later fill the views from guestInfo and switch to
 * the content or error layout. The head image request answers through onResponse, which blurs the
 * bitmap into the header and sets a round head icon. Chat and blacklist actions waiting on login
 * are kept in pendingChat and pendingBlacklist, then resumed or dropped by the login callbacks.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.job.image.utils.BitmapUtils;
import com.tencent.reading.model.pojo.GuestInfo;
import com.tencent.reading.model.pojo.GuestUserInfo;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.ActionSheetDialog;
import com.tencent.reading.ui.view.GuestItemView;
import com.tencent.reading.ui.view.HeadPullRelativeLayout;
import com.tencent.reading.ui.view.HeadPullScrollListener;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.BlacklistManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.utils.NewsRemoteConfigHelper;
import com.tencent.reading.utils.UserInfoListener;

public class GuestActivityNew extends BaseActivity implements RequestCallback, HeadPullScrollListener {
    private static final int maxHeaderHeight = DisplayUtils.dip2px(180);
    /**
     * Static, so it is shared by every instance of this activity; quitActivity resets it to empty.
     */
    private static String sGuestTag = "";
    /**
     * Converted from 49dp to pixels for this device and handed to infoRootLayout.setBottomHeight
     * in initViews.
     */
    private static final int bottomBarHeight = DisplayUtils.dip2px(49);
    private View moveableField;
    ImageView topBgImage;
    private LinearLayout guestInfoLayout;
    private RelativeLayout focusLayout;
    private TextView focusNumText;
    private AsyncImageBroderView headIcon;
    /**
     * Loaded profile of the guest. createActionDialog enables the guest actions only when it is
     * non-null, and openChat reads it directly, so it has to be set before chat is opened.
     */
    GuestUserInfo guestInfo;
    GuestItemView nicknameItem;
    private HeadPullRelativeLayout infoRootLayout;
    private InputMethodEventView keyboardEventView;
    TitleBar titleBar;
    ActionSheetDialog actionDialog;
    private UserInfoListener uiListener;
    private View maskView;
    private ImageView loadingImage;
    LinearLayout chatFoot;
    private RelativeLayout topImageLayout;
    private TextView fansNumText;
    GuestItemView genderItem;
    /**
     * Follow state behind focusText; the follow and unfollow failure runnables invert it to undo
     * the change after a failed request.
     */
    boolean isFollowing;
    private ImageView focusImage;
    LinearLayout blackFoot;
    private RelativeLayout fansLayout;
    private TextView focusText;
    GuestItemView signatureItem;
    private ImageView stickImage1;
    LinearLayout reportFoot;
    private RelativeLayout errorLayout;
    private TextView chatText;
    GuestItemView weiboItem;
    private ImageView stickImage2;
    private LinearLayout footerLayout;
    private RelativeLayout loadingLayout;
    TextView blackText;
    GuestItemView recentItem;
    private LinearLayout focusInnerLayout;
    private RelativeLayout chatLayout;
    private TextView reportText;
    private LinearLayout fansInnerLayout;
    private LinearLayout fansFocusLayout;
    /**
     * Stays false here, so initViews always hides fansFocusLayout.
     */
    private boolean showFansFocus = false;
    private GuestItemView selectedItem = null;
    /**
     * Both ids come from getStringExtra, so they are null when the starting intent lacks the
     * extra; they are passed unchanged to the info request and to the blacklist add and remove
     * calls.
     */
    String guestUid = "";
    String guestUin = "";
    /**
     * Guards requireLogin and releaseLogin so this activity is added to and removed from the login
     * callbacks at most once each.
     */
    private boolean loginPrompted = false;
    /**
     * True when the guest is on the viewer's blacklist. UserInfoRunnable sets it from the server
     * data, toggleBlacklist negates it and the chat screen's result can overwrite it; blackText's
     * label and color follow it.
     */
    boolean isMyBlack = false;
    Integer cachedCount = 0;
    boolean unusedFlagE = false;
    /**
     * Mark an action waiting for login to finish; onSuccess runs one of them, while onCancel and
     * onResume without a usable account clear chat and blacklist.
     */
    boolean pendingChat = false;
    boolean pendingFollow = false;
    boolean pendingBlacklist = false;
    private boolean unusedFlagI = false;
    String signature = "";
    private int staticBottomHeight = 0;
    private int guestDataCount = 0;
    private int unusedCountD = 0;
    private boolean chatClickEnabled = false;
    private boolean counterFinished = false;
    private boolean finishFlag = false;
    private int maxScrollDistance = 220;
    private int scrollThreshold = 40;
    private int scrollOffset = 0;
    private int lastScrollY = 0;
    private int unusedOffsetI = 0;
    /**
     * Defaults to true; initViews lets the remote config value override it.
     */
    private boolean showChatEntry = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_new);
        initViews();
        readIntentExtras(getIntent());
        setListeners();
        registerUiListener();
        loadData();
        // Broadcasts the play_video_reset action with value 1 to whatever receivers listen for it.
        Intent intent = new Intent("play_video_reset");
        intent.putExtra("play_video_reset", 1);
        BroadcastUtils.sendBroadcast(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning without an available account means a login started for chat or blacklisting
        // did not complete, so those pending actions are dropped and a later login will not run
        // them.
        if (!AccountManager.getInstance().getUserInfo().isAvailable()) {
            this.pendingChat = false;
            this.pendingBlacklist = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The same instance is reused for a new guest, so the whole setup runs again against the
        // new intent.
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        this.titleBar.resetTitle("");
        initViews();
        // Stored so later getIntent calls return the new intent rather than the one that created
        // the activity.
        setIntent(intent);
        readIntentExtras(intent);
        setListeners();
        registerUiListener();
        loadData();
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.guest_titlebar);
        this.titleBar.resetTitle("个人资料");
        // Visibility 8 is View.GONE; the share button stays hidden here.
        this.titleBar.getShareBtn().setVisibility(8);
        this.topBgImage = (ImageView) findViewById(R.id.guest_top_bg);
        this.headIcon = (AsyncImageBroderView) findViewById(R.id.guest_head_icon);
        this.moveableField = findViewById(R.id.guest_moveable_field);
        this.topImageLayout = (RelativeLayout) findViewById(R.id.guest_top_image);
        this.focusLayout = (RelativeLayout) findViewById(R.id.guest_focus);
        this.fansFocusLayout = (LinearLayout) findViewById(R.id.guest_fans_focus);
        this.focusNumText = (TextView) findViewById(R.id.guest_focus_num);
        this.fansLayout = (RelativeLayout) findViewById(R.id.guest_fans);
        this.fansNumText = (TextView) findViewById(R.id.gurst_fans_num);
        this.nicknameItem = (GuestItemView) findViewById(R.id.guest_nickname);
        this.nicknameItem.setLeftTitle("昵称");
        this.genderItem = (GuestItemView) findViewById(R.id.guest_gender);
        this.genderItem.setLeftTitle("性别");
        this.signatureItem = (GuestItemView) findViewById(R.id.guest_signature);
        this.signatureItem.setLeftTitle("签名");
        this.weiboItem = (GuestItemView) findViewById(R.id.guest_weibo);
        this.weiboItem.setLeftTitle("腾讯微博");
        this.recentItem = (GuestItemView) findViewById(R.id.guest_dongtai);
        this.recentItem.setLeftTitle("最新动态");
        this.footerLayout = (LinearLayout) findViewById(R.id.guest_footer);
        this.focusText = (TextView) findViewById(R.id.focus_text);
        this.chatFoot = (LinearLayout) findViewById(R.id.guest_chat_foot);
        this.blackFoot = (LinearLayout) findViewById(R.id.guest_black_foot);
        this.reportFoot = (LinearLayout) findViewById(R.id.guest_report_foot);
        this.infoRootLayout = (HeadPullRelativeLayout) findViewById(R.id.guest_info_root);
        this.errorLayout = (RelativeLayout) findViewById(R.id.guest_error_layout);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.guest_loading_layout);
        this.actionDialog = null;
        this.actionDialog = new ActionSheetDialog(this, R.style.MMTheme_DataSheet, 5);
        this.keyboardEventView = (InputMethodEventView) findViewById(R.id.chat_keyboardevent);
        this.loadingImage = (ImageView) findViewById(R.id.loading_img);
        this.focusImage = (ImageView) findViewById(R.id.focus_img);
        this.chatText = (TextView) findViewById(R.id.chat_text);
        this.focusInnerLayout = (LinearLayout) findViewById(R.id.focus_inner_layout);
        this.fansInnerLayout = (LinearLayout) findViewById(R.id.fans_inner_layout);
        this.maskView = findViewById(R.id.mask_view);
        this.guestInfoLayout = (LinearLayout) findViewById(R.id.guest_info);
        this.blackText = (TextView) findViewById(R.id.black_text);
        this.reportText = (TextView) findViewById(R.id.report_text);
        this.stickImage1 = (ImageView) findViewById(R.id.stick1);
        this.stickImage2 = (ImageView) findViewById(R.id.stick2);
        this.chatLayout = (RelativeLayout) findViewById(R.id.guest_chat_layout);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, the values used by every setVisibility
        // call in this class.
        if (!this.showFansFocus) {
            this.fansFocusLayout.setVisibility(8);
        } else {
            this.fansFocusLayout.setVisibility(0);
        }
        // Cleared because initViews also runs again from onNewIntent.
        this.selectedItem = null;
        // Hidden until showContent reveals it along with the profile.
        this.footerLayout.setVisibility(8);
        // A value of "1" shows the chat entry and any other non-null value hides it; a null value
        // keeps the current setting, which is true on first run.
        String guestMsgEntry = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getGuestMsgEntry();
        if (guestMsgEntry != null) {
            if ("1".equals(guestMsgEntry)) {
                this.showChatEntry = true;
            } else {
                this.showChatEntry = false;
            }
        }
        // Applies the converted 49dp height before updateChatVisibility shows or hides the chat
        // layout.
        this.infoRootLayout.setBottomHeight(bottomBarHeight);
        updateChatVisibility();
    }

    private void updateChatVisibility() {
        if (this.showChatEntry) {
            this.chatLayout.setVisibility(0);
        } else {
            this.chatLayout.setVisibility(8);
        }
    }

    private void readIntentExtras(Intent intent) {
        this.guestUid = intent.getStringExtra("uid");
        this.guestUin = intent.getStringExtra("uin");
    }

    private void setListeners() {
        // The activity itself is registered as the scroll listener, so pulls arrive in
        // onPullScroll.
        this.errorLayout.setOnClickListener(new RetryClickListener(this));
        this.titleBar.setBackClickListener(new BackClickListener(this));
        this.infoRootLayout.setOnScrollListener(this);
    }

    private void loadData() {
        refreshGuestInfo();
    }

    private void registerUiListener() {
        // A fresh GuestInfoCallback bound to this activity each time; onDestroy and quitActivity
        // pass null to BlacklistManager to detach it.
        this.uiListener = new GuestInfoCallback(this);
        BlacklistManager.getInstance().setUserInfoListener(this.uiListener);
    }

    final void refreshGuestInfo() {
        // The loading layout is shown first; the layout only changes again when the info
        // listener's runnables call showContent or showError.
        showLoading();
        BlacklistManager.getInstance().requestGuestInfo(this.guestUid, this.guestUin);
    }

    /**
     * Truncates for display and throws on a null name, so callers check for null first. From API
     * 14, names over 12 characters keep 9 and gain "...", so a 13-character name becomes 12
     * characters; earlier versions keep 8 characters once the name exceeds 8.
     */
    String shortenNick(String name) {
        if (Build.VERSION.SDK_INT >= 14) {
            if (name.length() > 12) {
                return name.substring(0, 9) + "...";
            }
            return name;
        } else if (name.length() <= 8) {
            return name;
        } else {
            return name.substring(0, 8) + "...";
        }
    }

    /**
     * A second tap while the dialog is showing closes it; otherwise a new dialog is built every
     * time, so whether guest actions are enabled follows the current guestInfo.
     */
    final void showActionDialog() {
        if (this.actionDialog != null) {
            RedDotManager.getInstance().refresh(8);
            if (this.actionDialog.isShowing()) {
                this.actionDialog.dismiss();
            } else {
                // Build order is create, attach the four item listeners, hide the header, build
                // the items, clear the content background, then show.
                createActionDialog();
                setActionDialogListeners();
                this.actionDialog.setHeaderVisible(false);
                this.actionDialog.buildItems();
                this.actionDialog.getContentLayout().setBackgroundResource(0);
                this.actionDialog.show();
            }
        } else {
            createActionDialog();
            setActionDialogListeners();
            this.actionDialog.setHeaderVisible(false);
            this.actionDialog.buildItems();
            this.actionDialog.getContentLayout().setBackgroundResource(0);
            this.actionDialog.show();
        }
    }

    private void createActionDialog() {
        // Replaces any earlier dialog; guest actions are turned on only once guestInfo is loaded.
        this.actionDialog = new ActionSheetDialog(this, R.style.MMTheme_DataSheet, 5);
        if (this.guestInfo != null) {
            this.actionDialog.enableGuestActions();
        }
    }

    private void setActionDialogListeners() {
        this.actionDialog.setShareClickListener(new ShareItemClickListener(this));
        this.actionDialog.setChatClickListener(new ChatItemClickListener(this));
        this.actionDialog.setReportClickListener(new ReportItemClickListener(this));
        this.actionDialog.setBlackClickListener(new BlackItemClickListener(this));
    }

    /**
     * Needs actionDialog to be non-null. z starts true and becomes false only when isMyBlack is
     * true, so both branches negate isMyBlack: true goes to false after removing, false goes to
     * true after adding.
     */
    final void toggleBlacklist() {
        boolean z = true;
        if (this.isMyBlack) {
            this.actionDialog.setBlacked(true);
            if (this.isMyBlack) {
                z = false;
            }
            this.isMyBlack = z;
            // The success tip is shown right away, before the BlacklistManager call on the next
            // line is made.
            ToastManager.getInstance().showSuccessTip("已从黑名单中\n移除该用户");
            BlacklistManager.getInstance().removeFromBlacklist(this.guestUid, this.guestUin);
            if (this.blackText != null) {
                this.blackText.setText("拉黑");
                // Back to the theme's normal text color once the guest is no longer blacklisted.
                this.themeSettingsHelper.setTextColor(this, this.blackText, R.color.setting_list_left_desc_color);
            }
        } else {
            this.actionDialog.setBlacked(false);
            if (this.isMyBlack) {
                z = false;
            }
            this.isMyBlack = z;
            ToastManager.getInstance().showSuccessTip("已添加黑名单");
            BlacklistManager.getInstance().addToBlacklist(this.guestUid, this.guestUin);
            if (this.blackText != null) {
                this.blackText.setText("取消拉黑");
                // Red label while blacklisted; applyTheme skips recoloring blackText while
                // isMyBlack holds, so this red survives theme changes.
                this.blackText.setTextColor(Color.parseColor("#f54040"));
            }
        }
        this.actionDialog.dismiss();
    }

    private void showLoading() {
        this.loadingLayout.setVisibility(0);
        this.infoRootLayout.setVisibility(8);
        this.errorLayout.setVisibility(8);
    }

    /**
     * Exactly one of loading, content and error is visible; only the content state also reveals
     * the footer that initViews hid.
     */
    final void showContent() {
        this.loadingLayout.setVisibility(8);
        this.infoRootLayout.setVisibility(0);
        this.errorLayout.setVisibility(8);
        this.footerLayout.setVisibility(0);
    }

    final void showError() {
        this.loadingLayout.setVisibility(8);
        this.infoRootLayout.setVisibility(8);
        this.errorLayout.setVisibility(0);
    }

    final void updateFocusText() {
        // Shows "取消关注" while following and "关注" otherwise, so the label always reads as the next
        // action.
        if (this.isFollowing) {
            this.focusText.setText("取消关注");
        } else {
            this.focusText.setText("关注");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void releaseResources() {
        // Detaches the fans and focus click handlers so those layouts stop calling back into this
        // activity.
        clearFansListener();
        clearFocusListener();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        // Removes this activity from the login callbacks if requireLogin added it, and clears the
        // BlacklistManager listener so no more results reach the destroyed screen.
        releaseLogin();
        BlacklistManager.getInstance().setUserInfoListener((UserInfoListener) null);
        super.onDestroy();
    }

    @Override
    public void quitActivity() {
        // Clears the static tag and the info listener before the base class finishes the activity;
        // the back key also goes through here.
        sGuestTag = "";
        BlacklistManager.getInstance().setUserInfoListener((UserInfoListener) null);
        super.quitActivity();
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void applyTheme() {
        super.applyTheme();
        this.titleBar.applyTheme(this);
        this.themeSettingsHelper.setBackgroundColor(this, this.infoRootLayout, R.color.pull_to_refresh_bg_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.loadingLayout, R.color.loading_bg_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.errorLayout, R.color.loading_bg_color);
        this.themeSettingsHelper.setImageViewSrc(this, this.loadingImage, R.drawable.news_loading_icon);
        this.themeSettingsHelper.setBackgroundDrawable(this, this.nicknameItem, R.drawable.setting_top_block_selector);
        this.themeSettingsHelper.setBackgroundDrawable(this, this.signatureItem, R.drawable.setting_mid_block_selector);
        this.themeSettingsHelper.setBackgroundDrawable(this, this.genderItem, R.drawable.setting_mid_block_selector);
        this.themeSettingsHelper.setBackgroundDrawable(this, this.weiboItem, R.drawable.setting_mid_block_selector);
        this.themeSettingsHelper.setBackgroundDrawable(this, this.recentItem, R.drawable.setting_bottom_block_selector);
        this.themeSettingsHelper.setBackgroundColor(this, this.stickImage1, R.color.guest_footer_stick);
        this.themeSettingsHelper.setBackgroundColor(this, this.stickImage2, R.color.guest_footer_stick);
        this.themeSettingsHelper.setBackground(this, this.chatFoot, R.drawable.guest_footer_selector);
        this.themeSettingsHelper.setBackground(this, this.blackFoot, R.drawable.guest_footer_selector);
        this.themeSettingsHelper.setBackground(this, this.reportFoot, R.drawable.guest_footer_selector);
        this.themeSettingsHelper.setTextColor(this, this.chatText, R.color.setting_list_left_desc_color);
        this.themeSettingsHelper.setTextColor(this, this.reportText, R.color.setting_list_left_desc_color);
        // A blacklisted guest keeps the red label set by toggleBlacklist or UserInfoRunnable
        // instead of the theme color.
        if (!this.isMyBlack) {
            this.themeSettingsHelper.setTextColor(this, this.blackText, R.color.setting_list_left_desc_color);
        }
        this.nicknameItem.applyTheme(this);
        this.signatureItem.applyTheme(this);
        this.genderItem.applyTheme(this);
        this.weiboItem.applyTheme(this);
        this.recentItem.applyTheme(this);
        this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
    }

    final void requireLogin() {
        // Adds this activity to LoginActivity's callbacks only once, so it then receives
        // onSuccess, onFailure and onCancel for the login outcome.
        if (!this.loginPrompted) {
            LoginActivity.addLoginCallback(this);
            this.loginPrompted = true;
        }
    }

    private void releaseLogin() {
        if (this.loginPrompted) {
            LoginActivity.removeLoginCallback(this);
            this.loginPrompted = false;
        }
    }

    private void clearFansListener() {
        this.fansLayout.setOnClickListener(null);
        this.fansLayout.setClickable(false);
    }

    private void clearFocusListener() {
        this.focusLayout.setOnClickListener(null);
    }

    final void openChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        // The nickname falls back from mb_nick_name to news_nick to nick, skipping null or empty
        // values; the head URL falls back from mb_head_url to news_head to head_url the same way.
        GuestInfo userinfo = this.guestInfo.getUserinfo();
        intent.putExtra("uin", this.guestInfo.getUserinfo().getRuin());
        intent.putExtra("uid", userinfo.getCoral_uid());
        intent.putExtra("nick", (userinfo.getMb_nick_name() == null || userinfo.getMb_nick_name().equals("")) ? (userinfo.getNews_nick() == null || userinfo.getNews_nick().equals("")) ? userinfo.getNick() : userinfo.getNews_nick() : userinfo.getMb_nick_name());
        intent.putExtra("mediaHeadUrl", (userinfo.getMb_head_url() == null || userinfo.getMb_head_url().equals("")) ? (userinfo.getNews_head() == null || "".equals(userinfo.getNews_head())) ? userinfo.getHead_url() : userinfo.getNews_head() : userinfo.getMb_head_url());
        intent.putExtra("isFormGuest", true);
        // Passes the current blacklist state; request code 0 is the one onActivityResult matches
        // on return.
        intent.putExtra("isMyBlack", this.isMyBlack);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying data is handled, and only for request code 0 with result code 0
        // (Activity.RESULT_CANCELED).
        if (data != null) {
            if (requestCode == 0 && resultCode == 0) {
                // The current isMyBlack is the default, so a result without the extra leaves the
                // state unchanged.
                this.isMyBlack = data.getExtras().getBoolean("isMyBlack", this.isMyBlack);
                if (this.isMyBlack) {
                    if (this.blackText != null) {
                        this.blackText.setText("取消拉黑");
                        this.blackText.setTextColor(Color.parseColor("#f54040"));
                    }
                } else if (this.blackText != null) {
                    this.blackText.setText("拉黑");
                    this.themeSettingsHelper.setTextColor(this, this.blackText, R.color.setting_list_left_desc_color);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Resumes the action that was waiting for the login to finish.
    @Override
    public void onSuccess(String str) {
        // Chat takes precedence: if both flags were set, only openChat runs and pendingBlacklist
        // stays set.
        if (this.pendingChat) {
            openChat();
            this.pendingChat = false;
        } else if (this.pendingBlacklist) {
            toggleBlacklist();
            this.pendingBlacklist = false;
        }
    }

    /**
     * Pending flags are left as they are when login fails.
     */
    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onCancel() {
        // A cancelled login drops both waiting actions.
        this.pendingChat = false;
        this.pendingBlacklist = false;
    }

    final void setHeadIcon(Bitmap bitmap, boolean isDefaultHeadIcon) {
        // Clears any background so nothing shows around the rounded image.
        this.headIcon.setBackgroundColor(R.color.transparent);
        this.headIcon.setBackgroundResource(0);
        // A default request or a missing bitmap falls back to the bundled setting_head_icon;
        // either image is rounded before it is set.
        if (isDefaultHeadIcon || bitmap == null) {
            Bitmap tmp = BitmapFactory.decodeResource(getResources(), R.drawable.setting_head_icon);
            this.headIcon.setImageBitmap(BitmapUtils.toRoundBitmap(tmp));
            return;
        }
        this.headIcon.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
    }

    final void setBackgroundBitmap(final Bitmap backgroundBitmap, final boolean isDefaultBackground) {
        // Default or null input sets the stock header background synchronously and leaves the head
        // icon untouched.
        if (isDefaultBackground || backgroundBitmap == null) {
            Bitmap bg = this.themeSettingsHelper.isNightTheme() ? BitmapFactory.decodeResource(getResources(), R.drawable.user_center_header_background) : BitmapFactory.decodeResource(getResources(), R.drawable.user_center_header_background);
            this.topBgImage.setImageBitmap(bg);
            return;
        }
        // Blur off the UI thread, then show the result together with the head icon.
        TaskManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Blur radius 15; the original, unblurred bitmap is passed to setHeadIcon below.
                final Bitmap blurred = BitmapUtils2.blur(GuestActivityNew.this, backgroundBitmap, 15);
                Application.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        GuestActivityNew.this.topBgImage.setImageBitmap(blurred);
                        GuestActivityNew.this.setHeadIcon(backgroundBitmap, isDefaultBackground);
                    }
                });
            }
        });
    }

    @Override
    public void onResponse(ImageResponse imageResponse) {
        // Only responses tagged 1000, the tag UserInfoRunnable gives its head image request, are
        // handled here.
        if (imageResponse != null && ((Integer) imageResponse.getTag()).intValue() == 1000) {
            // A bitmap with a bound head view takes the blurred path; otherwise the default
            // background is applied.
            if (imageResponse.getBitmap() != null && this.headIcon != null) {
                setBackgroundBitmap(imageResponse.getBitmap(), false);
            } else if (imageResponse != null) {
                setBackgroundBitmap(imageResponse.getBitmap(), true);
            }
        }
    }

    @Override
    public void onError(ImageResponse imageResponse) {
        super.onError(imageResponse);
    }

    @Override
    public void onReceiving(ImageResponse imageResponse, int i, int i2) {
        super.onReceiving(imageResponse, i, i2);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; it goes through quitActivity so the tag and
        // listener are cleared, and returning true consumes the event.
        if (keyCode == 4) {
            quitActivity();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Hook called by UserInfoRunnable right after showContent; its body is empty.
     */
    final void onInfoLoaded() {
    }

    // Upward pulls move the header by half the distance; otherwise it is reset.
    @Override
    public void onPullScroll(float alpha) {
        // Positive values pin the header at its top; for example alpha 30 scrolls to y 0.
        if (alpha > 0.0f) {
            this.moveableField.scrollTo(0, 0);
        } else {
            // Example: alpha -60 scrolls moveableField to y 30; alpha 0 also takes this branch and
            // scrolls to 0.
            this.moveableField.scrollTo(0, (int) ((-alpha) / 2.0f));
        }
    }

    @Override
    public void onScrollStateChanged(int direction) {
    }
}
