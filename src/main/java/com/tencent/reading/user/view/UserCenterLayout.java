/*
 * Renders the user-center panel and routes its taps: each entry either opens its destination
 * screen or, when loggedIn is false, sends the user to login first, and most navigations call
 * notifyQuit so the host can close the panel. A RefreshEvent delivered through call first clears
 * the red dots for its type and then starts a subscription-update request. The reply comes back to
 * onHttpRecvOK, which stores the update, system-message and feedback counts and shows or hides red
 * dots 11, 14 and 15 from them. The host is only notified once a listener has been set through
 * setQuitUserCenterListener.
 */
package com.tencent.reading.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.api.RequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.event.BaseEvent;
import com.tencent.reading.favorites.FavoritesListActivity;
import com.tencent.reading.manager.ConfigManager;
import com.tencent.reading.manager.RedDotManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.user.CheckSubscribe;
import com.tencent.reading.model.pojo.user.FeedbackInfo;
import com.tencent.reading.model.pojo.user.GuestInfo;
import com.tencent.reading.report.server.UserCenterReporter;
import com.tencent.reading.shareprefrence.SubscriptionPreferences;
import com.tencent.reading.subscription.manager.SubscriptionManager;
import com.tencent.reading.task.BackgroundTasks;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.ui.SupportActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.reading.user.activity.UserMessageActivity;
import com.tencent.reading.user.dialog.UserDialogFactory;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.webview.utils.HtmlHelper;
import com.tencent.sigma.network.http.base.HttpDataRequest;
import com.tencent.sigma.network.http.base.HttpDataResponse;
import com.tencent.sigma.network.http.model.HttpCode;

import rx.functions.Action1;

/**
 * The view is its own click listener for its child entries, the HTTP callback for both requests it
 * sends, and the subscriber for RefreshEvent.
 */
public class UserCenterLayout extends FrameLayout implements View.OnClickListener, HttpDataResponse, Action1<UserCenterLayout.RefreshEvent> {

    /**
     * Carries the type field inherited from BaseEvent; handleEvent passes it to updateRedDots to
     * choose which dots to clear.
     */
    public static class RefreshEvent extends BaseEvent {
    }

    /**
     * Default refresh interval in milliseconds: 300000 / 1000 / 60 = 5 minutes, used by
     * getUpdateIntervalTime when debug mode is on or the remote config gives no positive value.
     */
    private static final long INTERVAL_TIME = 300000;

    /**
     * Used both to start activities and, by hard cast, as an Activity for startActivityForResult
     * and the media page, so this layout must be created with an Activity context or those taps
     * throw ClassCastException.
     */
    private Context context;

    private ImageView avatarView = null;

    //登录状态
    private boolean loggedIn = false;

    //订阅更新数量
    private int updateCount = 0;
    //系统消息数量
    private int sysMsgCount = 0;
    //意见反馈回复数量
    private int feedbackCount = 0;

    private boolean updateChecking = false;

    //未登录时点击的入口 (0：收藏，1：批注，2：消息)
    private int pendingTab;

    /**
     * May be null; notifyQuit checks it before each call, so taps work even when no host is
     * listening.
     */
    private QuitListener quitListener;

    public interface QuitListener {
        void onQuit(boolean isLogin);
    }

    @Override
    public void call(RefreshEvent refreshEvent) {
        // Entry point for the event subscription; forwards unchanged to handleEvent.
        handleEvent(refreshEvent);
    }

    public UserCenterLayout(Context context) {
        super(context);
        this.context = context;
    }

    public UserCenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UserCenterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Dots are hidden before the request is sent, so a later reply whose counts are still positive
     * can show them again. A type other than 0, 1 or 2 clears nothing but still triggers the
     * check.
     */
    public void handleEvent(RefreshEvent event) {
        updateRedDots(event.type);
        getCheckNewSubscribe();
    }

    @Override
    public void onClick(View v) {
        // Views whose id is not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.avatar: {
                // Logged in opens the account dialog; otherwise a plain login that records no
                // pending entry, unlike the three entries below.
                if (loggedIn) {
                    showUserDialog();
                } else {
                    openLogin();
                }
                break;
            }
            case R.id.fav_entry: {
                if (loggedIn) {
                    openFavorites();
                } else {
                    // Index 0 is stored in pendingTab so the host can tell which entry led to
                    // login.
                    openLoginForTab(0);
                }
                break;
            }
            case R.id.annotations_entry: {
                if (loggedIn) {
                    openAnnotations();
                } else {
                    openLoginForTab(1);
                }
                break;
            }
            case R.id.message_center: {
                if (loggedIn) {
                    openMessageCenter();
                } else {
                    openLoginForTab(2);
                }
                break;
            }
            case R.id.setting_entry: {
                openSettings();
                break;
            }
            case R.id.user_center_function_feedback: {
                openFeedback();
                break;
            }
            case R.id.articles_entry: {
                // The media page needs a guest profile; without one the tap does nothing and the
                // panel stays open.
                GuestInfo guestInfo=UserInfoManager.getInstance().getUserInfo().getGuestInfo();
                if (guestInfo != null) {
                    String mediaid=guestInfo.getMediaid();
                    String uin=guestInfo.getUin();
                    String nick=guestInfo.getNick();
                    // Each value is passed through Uri.encode so reserved characters cannot split
                    // the query, e.g. a nick of "a&b" is sent as "a%26b" instead of starting a new
                    // parameter.
                    String url="http://media.example/rssMedia?mediaId="+ Uri.encode(mediaid) +"&uin="+ Uri.encode(uin) +"&nick="+ Uri.encode(nick);
                    // Hard cast to Activity; this fails unless the layout was built with an
                    // Activity context.
                    HtmlHelper.startRssMediaActivity((Activity) context, url, false, "HomeContentMgr", null);
                    notifyQuit(false);
                }
                break;
            }
        }
    }

    /**
     * 意见反馈
     */
    private void openFeedback() {
        // Only a user info that reports itself available gets feedback. The cache-clear request
        // runs in the background and its reply arrives in onHttpRecvOK under
        // NOTIFY_DEL_FEEDBACK_CACHE. Otherwise login opens without notifyQuit, so the panel stays
        // open.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            BackgroundTasks.execute(RequestFactory.getInstance().notifyDelFeedbackCache(),this);
            openSupport();
            UserCenterReporter.reportFeedbackClick();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 批注入口
     */
    private void openAnnotations() {
        GuestInfo guestInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
        // Both the coral uid and the uin must be non-empty; if either is missing nothing opens and
        // the panel stays, but the click is still reported below.
        if (guestInfo != null && !StringUtils.isEmpty((CharSequence) guestInfo.getCoral_uid())
                && !StringUtils.isEmpty((CharSequence) guestInfo.getUin())) {
            MediaCenterManager.startUserCenter(context, guestInfo.getCoral_uid(), guestInfo.getUin(), true, "my_tab");
            notifyQuit(false);
        }
        // Reported on every tap, whether or not the user center actually opened.
        UserCenterReporter.reportAnnotationsClick();
    }

    /**
     * 消息中心
     */
    private void openMessageCenter() {
        // Same guard as openAnnotations: the message screen opens only with both ids present, and
        // the click is reported either way.
        GuestInfo guestInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
        if (guestInfo != null && !StringUtils.isEmpty((CharSequence) guestInfo.getCoral_uid())
                && !StringUtils.isEmpty((CharSequence) guestInfo.getUin())) {
            Intent intent = new Intent(context,UserMessageActivity.class);
            context.startActivity(intent);
            notifyQuit(false);
        }
        UserCenterReporter.reportMessageCenterClick();
    }

    /**
     * 收藏
     */
    private void openFavorites() {
        Intent intent = new Intent(context, FavoritesListActivity.class);
        context.startActivity(intent);
        notifyQuit(false);
        UserCenterReporter.reportFavoritesClick();
    }

    /**
     * 登录，并记录点击的入口
     * (0: 收藏, 1: 批注， 2： 消息)
     */
    private void openLoginForTab(int tab) {
        // pendingTab is set before login starts. The login result goes to the hosting Activity's
        // onActivityResult with request code 101, not to this view.
        this.pendingTab = tab;
        Intent loginIntent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivityForResult(loginIntent, 101);
        notifyQuit(false);
    }

    /**
     * 登录
     */
    private void openLogin() {
        // Uses startActivity rather than startActivityForResult, so no result or entry index comes
        // back from this login.
        Intent loginIntent = new Intent(context, LoginActivity.class);
        context.startActivity(loginIntent);
        notifyQuit(false);
    }


    /**
     * 设置
     */
    private void openSettings() {
        SettingActivity.start(context, 0);
        notifyQuit(false);
    }

    /**
     * 客服
     */
    private void openSupport() {
        Intent intent = new Intent();
        intent.setClass(context, SupportActivity.class);
        context.startActivity(intent);
        notifyQuit(false);
    }

    public void showUserDialog() {
        showDialog();
    }

    /**
     * The factory may return null, in which case nothing is shown and null is returned. After
     * showing, the window is stretched to MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
     */
    private Dialog showDialog() {
        UserDialogListener listener = new UserDialogListener(UserCenterLayout.this);
        Dialog dialog = UserDialogFactory.createUserDialog(context, listener);
        if (dialog != null) {
            dialog.show();
            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout(-1, -2);
        }
        return dialog;
    }

    private void getCheckNewSubscribe() {
        // The stored time is divided by 1000 with truncation before it is sent, e.g. 12,345
        // becomes 12.
        long lastCheckTime = SubscriptionPreferences.getLastCheckTime() / 1000L;
        // nullToEmpty makes the request carry "" rather than null when the subscription manager
        // has no uin.
        String uin = StringUtils.nullToEmpty(SubscriptionManager.getInstance().getUin());
        BackgroundTasks.execute(RequestFactory.getInstance().checkSubscribeUpdate(uin,lastCheckTime),this);
    }

    /**
     * Remote value is read as seconds and multiplied by 1000, e.g. "600" gives 600000 ms. Zero or
     * a negative value keeps the 300000 default, and debug mode skips the remote config entirely.
     */
    private long getUpdateIntervalTime() {
        long intervalTime = INTERVAL_TIME;

        if (!DisplayUtils.isDebugMode()) {
            RemoteConfig config = ConfigManager.getInstance().getRemoteConfig();
            if (config != null) {
                String remoteInterval = config.getMsgUpdateInterval();
                if (remoteInterval != null) {
                    long remoteIntervalLong = Long.parseLong(remoteInterval) * 1000;
                    if (remoteIntervalLong > 0) {
                        intervalTime = remoteIntervalLong;
                    }
                }
            }
        }
        return intervalTime;
    }


    @Override
    public void onHttpRecvOK(HttpDataRequest command, Object data) {
        // Both requests this view sends report here, so the tag decides how data is cast.
        if (command.getTag().equals(HttpTag.CHECK_SUBSCRIBE_UPDATE)) {
            CheckSubscribe subscribe = (CheckSubscribe)data;
            // A null "at" field counts as 0 and a negative parse is clamped to 0. The value is
            // also published in RedDotManager.subscribeUpdateCount for other readers.
            updateCount = subscribe.getAt() == null ? 0 : StringUtils.parseInt(subscribe.getAt());
            updateCount = updateCount < 0 ? 0 : updateCount;
            RedDotManager.subscribeUpdateCount = updateCount;
            // A null sysMsg counts as 0.
            sysMsgCount = subscribe.getSysMsg() == null ? 0 : StringUtils.parseInt(subscribe.getSysMsg());
            // The feedback count is clamped at 0 the same way as the update count.
            feedbackCount = (StringUtils.parseInt(subscribe.getFeedbackNum()) < 0 ? 0 : StringUtils.parseInt(subscribe.getFeedbackNum()));
            // Dot 11 reflects updates or system messages, dot 14 reflects system messages or a
            // message RedDotManager already holds, and dot 15 reflects feedback replies. Each dot
            // is set or cleared on every reply, so a zero count hides a stale dot.
            if (updateCount > 0 || sysMsgCount > 0) {
                RedDotManager.getInstance().showRedDot(11,0);
            } else {
                RedDotManager.getInstance().hideRedDot(11);
            }
            if (sysMsgCount > 0 || RedDotManager.getInstance().hasPendingMessage()) {
                RedDotManager.getInstance().showRedDot(14,0);
            } else {
                RedDotManager.getInstance().hideRedDot(14);
            }
            if (feedbackCount > 0) {
                RedDotManager.getInstance().showRedDot(15,0);
            } else {
                RedDotManager.getInstance().hideRedDot(15);
            }
        } else if (command.getTag().equals(HttpTag.NOTIFY_DEL_FEEDBACK_CACHE)) {
            // Per the comment below, ret "0" means the server cleared the feedback cache; no local
            // state changes in either case.
            FeedbackInfo feedbackInfo = (FeedbackInfo)data;
            String ret = feedbackInfo.getRet();
            String info = feedbackInfo.getInfo();
            if ("0".equals(ret)) {
                //反馈记录缓存清理成功
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpDataRequest command, HttpCode errCode, String msg) {

    }

    @Override
    public void onHttpRecvCancelled(HttpDataRequest command) {

    }

    //按类型清除对应的红点
    public void updateRedDots(int type) {
        // Type 0 clears dots 11 and 14, type 1 clears 15, and type 2 clears 11, 14 and 16; dot 16
        // is only cleared here, never shown by this class.
        if (type == 0) {
            RedDotManager.getInstance().hideRedDot(11);
            RedDotManager.getInstance().hideRedDot(14);
        }else if (type == 1) {
            RedDotManager.getInstance().hideRedDot(15);
        }else if (type == 2){
            RedDotManager.getInstance().hideRedDot(11);
            RedDotManager.getInstance().hideRedDot(14);
            RedDotManager.getInstance().hideRedDot(16);
        }
    }

    // 触发要退出页面了
    private void notifyQuit(boolean isLogin) {
        // Every caller in this class passes false.
        if (quitListener != null) quitListener.onQuit(isLogin);
    }

    //设置退出页面的回调
    public void setQuitUserCenterListener(QuitListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.quitListener = listener;
    }

}
