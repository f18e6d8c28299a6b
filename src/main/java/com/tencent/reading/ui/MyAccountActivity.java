/*
 * Shows the login state of four linked accounts (weixinItem, weiboItem, qqZoneItem, sinaItem) and
 * lets the user log in to or out of each. On creation each row is filled from its own store:
 * WeiXinUserSp, the UserInfo from AccountManager, or ChannelVersionPrefs with an expiry check. A
 * tap either starts a login screen or shows a logout dialog built in onCreateDialog under the same
 * numeric id. Login results come back through onActivityResult under request codes 101 and 102 and
 * repaint only the affected rows. A receiver for weixin auth success is registered in onCreate and
 * unregistered in onDestroy, and a long rightward swipe closes the screen.
 */
package com.tencent.reading.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.model.pojo.SinaAccountsInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.WeiXinUserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.system.WeiXinAuthBroadcastReceiver;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.user.dialog.AccountDialogs;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;
import com.tencent.reading.wxapi.WXEntryActivity;

/**
 * 设置 -&gt; 我的账号界面<br>
 *
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout topLayout = null;
    LinearLayout bottomLayout = null;
    TextView weixinDescText = null, weiboDescText = null, qqZoneDescText = null, sinaDescText = null;
    TextView hintText = null, subtitleText = null, footerText = null;
    String grayColor = "#999999", blueColor = "#2E65A8";
    ImageView weixinIcon = null, weiboIcon = null;
    View weixinDivider = null, weiboDivider = null, qqZoneDivider = null;
    /** 主题切换 Helper */
    protected ThemeHelper themeHelper = null;

    /** 已登录的用户信息 */
    private UserInfo loggedInUser;
    private TitleBar titleBar;
    private View maskView;
    private ScrollView scrollView;
    private SettingItemView weixinItem, weiboItem, qqZoneItem, sinaItem;
    private LinearLayout contentLayout;
    /** 底部标题 */
    private TextView bottomTitle;
    /** 微信授权广播接收者 */
    private WeiXinAuthBroadcastReceiver weixinAuthReceiver;
    /** 记录touch down和up位置时使用的变量 */
    private float touchDownX, touchUpX, touchDownY, touchUpY;

    /**
     * themeHelper must be assigned before initViews, because setupViewStyles uses it. The receiver
     * is built only after initViews, because it is handed weixinItem and needs that view to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_account);

        themeHelper = ThemeHelper.getInstance();
        initViews();
        setListeners();

        // 注册微信授权广播
        weixinAuthReceiver = new WeiXinAuthBroadcastReceiver(this, weixinItem);
        // The receiver listens for the "wx_auth_success_action" action; it stays registered until
        // onDestroy.
        registerReceiver(weixinAuthReceiver, new IntentFilter("wx_auth_success_action"));

    }

    /**
     * Every view must be found before setupViewStyles and loadAccountStates run, since both write
     * to the rows directly.
     */
    private void initViews() {
        maskView = findViewById(R.id.mask_view);
        titleBar = (TitleBar)findViewById(R.id.account_title_bar);
        titleBar.setTitleText(R.string.share_bind);
        scrollView = (ScrollView)findViewById(R.id.scrollview);
        weixinItem = (SettingItemView)findViewById(R.id.tx_weixin);
        weiboItem = (SettingItemView)findViewById(R.id.tx_weibo);
        qqZoneItem = (SettingItemView)findViewById(R.id.qq_zone);
        sinaItem = (SettingItemView)findViewById(R.id.sina_weibo);
        contentLayout = (LinearLayout)findViewById(R.id.content_layout);

        setupViewStyles();

        // 初始化数据
        loadAccountStates();
    }

    /**
     * The weixin and weibo rows both take the top-block selector, qqZoneItem the middle one and
     * sinaItem the bottom one. Each row then applies its own theme.
     */
    private void setupViewStyles() {
        titleBar.applyTheme(this);
        themeHelper.setBackgroundColor(this, scrollView, R.color.setting_scroll_view_bg_color);
        themeHelper.setBackgroundColor(this, maskView, R.color.mask_page_color);
        themeHelper.setTextColor(this, bottomTitle, R.color.login_account_bottom_title_color);
        // 设置各个设置项的按钮样式
        themeHelper.setBackgroundResource(this, weixinItem, R.drawable.setting_top_block_selector);
        themeHelper.setBackgroundResource(this, weiboItem, R.drawable.setting_top_block_selector);
        themeHelper.setBackgroundResource(this, qqZoneItem, R.drawable.setting_mid_block_selector);
        themeHelper.setBackgroundResource(this, sinaItem, R.drawable.setting_bottom_block_selector);
        weixinItem.applyTheme(this);
        weiboItem.applyTheme(this);
        qqZoneItem.applyTheme(this);
        sinaItem.applyTheme(this);
    }

    /**
     * All four rows share this activity's onClick, which tells them apart by view id.
     */
    private void setListeners() {
        weixinItem.setOnClickListener(this);
        weiboItem.setOnClickListener(this);
        qqZoneItem.setOnClickListener(this);
        sinaItem.setOnClickListener(this);

        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccountActivity.this.quitActivity();
            }
        });
    }

    /**
     * 刷新微信登录状态
     */
    private void refreshWeixinState() {
        // When logged in, the left text offers logout and the right text shows the nickname. When
        // logged out, the left text offers login and the right text shows the not-logged-in
        // string, with a different icon.
        String leftDesc, rightDesc;

        WeiXinUserInfo weixinUserInfo = WeiXinUserSp.getWeiXinUserInfo();
        if (weixinUserInfo.isAvailable()) {// 已登录
            leftDesc = getResources().getString(R.string.logout_tencent_weixin);
            rightDesc = weixinUserInfo.getNickname();
            weixinItem.setLeftIcon(R.drawable.setting_icon_weixin_logined);
            // 没有昵称显示成默认值
            if (TextUtils.isEmpty(rightDesc) || rightDesc.trim().length() <= 0) {
                rightDesc = getResources().getString(R.string.default_user);
            }
        } else {// 未登录
            leftDesc = getResources().getString(R.string.login_tencent_weixin);
            rightDesc = getResources().getString(R.string.not_login);
            weixinItem.setLeftIcon(R.drawable.setting_icon_weixin);
        }

        weixinItem.setLeftDesc(leftDesc);
        weixinItem.setRightDesc(rightDesc);
    }

    /**
     * 刷新腾讯微博登录状态
     */
    private void refreshWeiboState(UserInfo userInfo) {
        String leftDesc, rightDesc;

        // A null userInfo, for example after clearAccountStates, takes the logged-out branch, the
        // same as when isAvailable(3) is false.
        if (null != userInfo && userInfo.isAvailable(3)) {// 已登录
            leftDesc = getResources().getString(R.string.logout_tencent_weibo);
            // 显示微博昵称，未开通微博时显示未开通提示
            if (userInfo.isOpenMBlog()) {
                rightDesc = userInfo.getNick();
            } else {
                rightDesc = getResources().getString(R.string.account_not_open);
            }
            weiboItem.setLeftIcon(R.drawable.setting_icon_qq_weibo_logined);
            // 没有昵称时依次显示QQ昵称、帐号、默认值
            if (TextUtils.isEmpty(rightDesc) || rightDesc.trim().length() <= 0) {
                rightDesc = userInfo.getQqnick();
                if (TextUtils.isEmpty(rightDesc) || rightDesc.trim().length() <= 0) {
                    rightDesc = userInfo.getAccount();
                    if (TextUtils.isEmpty(rightDesc) || rightDesc.trim().length() <= 0) {
                        rightDesc = getResources().getString(R.string.default_user);
                    }
                }
            }
        } else {// 未登录
            leftDesc = getResources().getString(R.string.login_tencent_weibo);
            rightDesc = getResources().getString(R.string.not_login);
            weiboItem.setLeftIcon(R.drawable.setting_icon_qq_weibo);
        }

        weiboItem.setLeftDesc(leftDesc);
        weiboItem.setRightDesc(rightDesc);
    }

    /**
     * 刷新QQ空间登录状态
     */
    private void refreshQqZoneState(UserInfo userInfo) {
        String leftDesc, rightDesc;

        // This mirrors refreshWeiboState but tests isAvailable(4) and isOpenQZone, and it starts
        // from the QQ nickname.
        if (null != userInfo && userInfo.isAvailable(4)) {// 已登录
            leftDesc = getResources().getString(R.string.logout_qq_zone);
            // 显示QQ昵称，未开通QQ空间时显示未开通提示
            if (userInfo.isOpenQZone()) {
                rightDesc = userInfo.getQqnick();
            } else {
                rightDesc = getResources().getString(R.string.account_not_open);
            }
            qqZoneItem.setLeftIcon(R.drawable.setting_icon_qzone_logined);
            // 没有昵称时依次显示帐号、默认值
            if (TextUtils.isEmpty(rightDesc) || rightDesc.trim().length() <= 0) {
                rightDesc = userInfo.getAccount();
                if (TextUtils.isEmpty(rightDesc) || rightDesc.trim().length() <= 0) {
                    rightDesc = getResources().getString(R.string.default_user);
                }
            }
        } else {// 未登录
            leftDesc = getResources().getString(R.string.login_qq_zone);
            rightDesc = getResources().getString(R.string.not_login);
            qqZoneItem.setLeftIcon(R.drawable.setting_icon_qzone);
        }

        qqZoneItem.setLeftDesc(leftDesc);
        qqZoneItem.setRightDesc(rightDesc);
    }

    /**
     * 刷新新浪微博登录状态
     */
    private void refreshSinaState() {
        String leftDesc, rightDesc;
        SinaAccountsInfo sinaAccountsInfo = ChannelVersionPrefs.getSinaAccountsInfo();
        // getExpires is compared in seconds, so the current time is divided by 1000. Example:
        // 5,000,000 ms gives 5,000 s. An expiry of 4,999 then counts as logged out, and 5,001
        // counts as logged in.
        long nowTime = System.currentTimeMillis() / 1000;
        if (sinaAccountsInfo != null && sinaAccountsInfo.getExpires() > nowTime) {
            sinaItem.setLeftIcon(R.drawable.setting_icon_sina_weibo_logined);
            leftDesc = getResources().getString(R.string.logout_sina_weibo);
            // Unlike the other rows, the sina name is shown as stored, with no blank-name
            // fallback.
            rightDesc = sinaAccountsInfo.getSina_name();
        } else {
            sinaItem.setLeftIcon(R.drawable.setting_icon_sina_weibo);
            leftDesc = getResources().getString(R.string.login_sina_weibo);
            rightDesc = getResources().getString(R.string.not_login);
        }

        sinaItem.setLeftDesc(leftDesc);
        sinaItem.setRightDesc(rightDesc);
    }

    /** 初始化并装载各个帐号状态 */
    final void loadAccountStates() {
        // One UserInfo read feeds both the weibo and the qqZone rows. The weixin and sina rows
        // read their own stores.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        refreshWeixinState();
        refreshWeiboState(userInfo);
        refreshQqZoneState(userInfo);
        refreshSinaState();
    }
    
    /**
     * Request code 101 is the one onActivityResult checks to refresh the weibo and qqZone rows.
     * The login_from extra is 14 for id 1030, 15 for 1031 and 0 for any other id.
     */
    private void startLogin(int what) {
        Intent intent = new Intent();
        intent.setClass(MyAccountActivity.this, LoginActivity.class);
        if (what == 1030) {
            intent.putExtra("com.tencent.reading.login_from", 14);
        } else if (what == 1031) {
            intent.putExtra("com.tencent.reading.login_from", 15);
        } else {
            intent.putExtra("com.tencent.reading.login_from", 0);
        }
        startActivityForResult(intent, 101);
    }
    
    private void toggleWeiboLogin(int what) {
        // Id 1030 checks account type 3 and any other id checks type 4, the same pairing the
        // refresh methods use. A logged-in state opens the dialog that onCreateDialog creates for
        // that same id.
        if (AccountManager.getInstance().getUserInfo().isAvailable(what == 1030 ? 3 : 4)) {// 已经登录
            showDialog(what);
        } else {// 未登录，就是请求登录
            startLogin(what);
        }
    }
    
    private void toggleWeixinLogin(int what) {
        WeiXinUserInfo wxUserInfo = WeiXinUserSp.getWeiXinUserInfo();
        if (wxUserInfo.isAvailable()) {// 已经登录
            showDialog(what);
        } else {// 未登录，请求登录
            // This starts WXEntryActivity without a result, so no row is refreshed here. The
            // weixin auth receiver registered in onCreate is what holds weixinItem.
            Intent intent = new Intent();
            intent.setClass(MyAccountActivity.this, WXEntryActivity.class);
            intent.putExtra("tencent_news_do_something_with_weixin", 32);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so one double-tap cannot
        // open two logins or dialogs.
        if (DisplayUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
        case R.id.tx_weixin:// 腾讯微信
            toggleWeixinLogin(1034);
            break;

        case R.id.tx_weibo:// 腾讯微博
            toggleWeiboLogin(1030);
            break;

        case R.id.qq_zone:// QQ空间
            toggleWeiboLogin(1031);
            break;

        case R.id.sina_weibo:// 新浪微博
            SinaAccountsInfo sinaAccountsInfo = ChannelVersionPrefs.getSinaAccountsInfo();
            // This is the same seconds-based expiry test as in refreshSinaState, so the action
            // chosen always matches what the row shows.
            long nowTime = System.currentTimeMillis() / 1000;
            if (sinaAccountsInfo != null && sinaAccountsInfo.getExpires() > nowTime) {
                showDialog(1032);
            } else {
                Intent intent = new Intent();
                intent.setClass(MyAccountActivity.this, SinaOuthActivity.class);
                intent.putExtra("sina_login_from", 513);
                // Request code 102 is refreshed in onActivityResult whether the result is OK or
                // canceled.
                startActivityForResult(intent, 102);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Dialogs shown through showDialog are created here once per id and then reused by the
     * Activity for later calls with that id. An id with no case returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // This listener is shared by ids 1030, 1029 and 1031. It only closes the dialog and
        // changes no account state.
        DialogInterface.OnClickListener on = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:// 确定
                    dialog.dismiss();
                    break;

                case DialogInterface.BUTTON_POSITIVE:// 取消
                    dialog.cancel();
                    break;
                }
            }
        };

        switch (id) {
        case 1034:
        case 1033:
            // The ids 1034 and 1033 share one dialog. The positive button first sends the logout
            // broadcasts and then closes the dialog.
            dialog = AccountDialogs.createWeiXinLogoutDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        broadcastWeixinLogout();
                        dialog.cancel();
                        break;
                    }
                }
            });
            break;

        // The negative button, labeled dialog_ok, saves null as the sina account info and repaints
        // sinaItem. After that, the expiry check sees no account.
        case 1032:
            dialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.account_management))
                    .setMessage(getResources().getString(R.string.are_you_sure_logout_sina_weibo))
                    .setNegativeButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChannelVersionPrefs.saveSinaAccountsInfo(null);
                            refreshSinaState();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        }
                    })
                    .create();
            break;

        case 1030:
            dialog = AccountDialogs.createLogoutDialog(this, R.string.are_you_sure_logout_tencent_weibo, false, on);
            break;

        case 1029:
            dialog = AccountDialogs.createLogoutDialog(this, R.string.are_you_sure_logout_chuan_yue, false, on);
            break;

        case 1031:
            dialog = AccountDialogs.createLogoutDialog(this, R.string.are_you_sure_logout_qq_zone, false, on);
            break;

        default:
            break;
        }

        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other resultCode leaves every row untouched, including request 101.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (data != null && data.hasExtra("login_success_back_user_key")) {
                    loggedInUser = (UserInfo)data.getSerializableExtra("login_success_back_user_key");
                    // The returned user is shown only if it is available and has a non-empty
                    // account. Otherwise the weibo and qqZone rows are forced to the logged-out
                    // display.
                    if (loggedInUser.isAvailable() && loggedInUser.getAccount().length() > 0) {
                        refreshWeiboState(loggedInUser);
                        refreshQqZoneState(loggedInUser);
                        ReportManager.report(this, "boss_setting_loginfrom_myacc_qqnews");
                    } else {
                        clearAccountStates();
                    }
                } else if (data != null && data.hasExtra("login_success_back_weixin_key")) {
                    // For a weixin result the user is read again from AccountManager rather than
                    // from the intent.
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                    refreshWeiboState(userInfo);
                    refreshQqZoneState(userInfo);
                } else {
                    clearAccountStates();
                }
            }

            if (requestCode == 102) {
                refreshSinaState();
            }
        } else if (resultCode == android.app.Activity.RESULT_CANCELED) {
            if (requestCode == 102) {
                refreshSinaState();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passing null drives both refresh methods into their logged-out branch. Only the display
     * changes, not any stored account.
     */
    private void clearAccountStates() {
        refreshWeiboState(null);
        refreshQqZoneState(null);
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered. Here that exception is
        // caught and ignored so destruction always reaches super.onDestroy.
        if (weixinAuthReceiver != null) {// 取消微信登录广播接收者的注册
            try {
                unregisterReceiver(weixinAuthReceiver);
            } catch (Exception e) {
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the screen through quitActivity. Menu is consumed and does nothing. Every
        // other key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 返回
            quitActivity();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {// MENU菜单
            
        } else {
            return super.onKeyUp(keyCode, event);
        }

        return true;
    }

    /** 微信用户注销，发送广播通知微信用户注销了 */
    final void broadcastWeixinLogout() {
        // Two broadcasts are sent through BroadcastUtils: "weixin_user_logout", then
        // "focus_refresh_news_list".
        Intent intent = new Intent();
        intent.setAction("weixin_user_logout");
        BroadcastUtils.sendBroadcast(this, intent);

        BroadcastUtils.sendBroadcast(this, new Intent("focus_refresh_news_list"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float eventX = ev.getX();
        float eventY = ev.getY();
        // The DOWN position is stored so it can be compared with the UP position of the same
        // gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = eventX;
            touchDownY = eventY;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = eventX;
            touchUpY = eventY;
            // The swipe must go right, cover more than dp2px(100) horizontally and be flatter than
            // 0.4 vertical per horizontal. Example: with dp2px(100)=200, dx=300 and dy=90 give
            // 0.3, so the screen closes. With dy=150 the ratio is 0.5, so it does not close.
            if (touchUpX > touchDownX) {
                if (Math.abs(touchUpX - touchDownX) > DisplayUtils.dp2px(100)
                        && (Math.abs(touchUpY - touchDownY) / Math.abs(touchUpX - touchDownX) < 0.4)) {// 从左向右滑
                    quitActivity();
                    // Turning the UP into CANCEL before passing it on stops the view under the
                    // finger from treating the swipe's end as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
