/*
 * A title bar controller that reacts to red-dot events, the right title button and guest user info
 * callbacks. Red-dot events arrive through the Action1 call method: type 2 shows red dot 10, while
 * type 3 hides a showing dot and sends a subscription-update check whose HTTP result shows or
 * hides the dot again. A click on the right title button opens the channel menu settings screen
 * for a result unless a preference blocks it. User info results refresh the header avatar and its
 * accessibility description. Most of the listener callbacks have empty bodies.
 */
package com.tencent.reading.rss.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.reading.R;
import com.tencent.reading.account.util.GuestInfoHelper;
import com.tencent.reading.account.util.UserHeaderHelper;
import com.tencent.reading.api.SubscribeManager;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.model.pojo.user.CheckSubscribe;
import com.tencent.reading.model.pojo.user.GuestUserInfo;
import com.tencent.reading.network.HttpSender;
import com.tencent.reading.reddot.RedDotManager;
import com.tencent.reading.report.ReportHelper;
import com.tencent.reading.rss.channels.custom.MenuSettingActivity;
import com.tencent.reading.rss.event.RedDotEvent;
import com.tencent.reading.shareprefrence.PrefsHelper;
import com.tencent.reading.ui.view.TitleBarBaseController;
import com.tencent.reading.utils.AppUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.config.FeatureSwitch;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.renews.network.http.common.HttpCallback;
import com.tencent.renews.network.http.common.HttpTask;
import com.tencent.renews.network.http.model.HttpCode;

import rx.functions.Action1;

public class TitleBarDefaultController extends TitleBarBaseController implements View.OnClickListener, GuestInfoHelper.GuestInfoListener, HttpCallback, Action1 {
    private Context context;
    private boolean loaded;
    private RelativeLayout userHeaderLayout;
    private GenericDraweeView userHeaderView;

    public enum TabType {
        TYPE_YUE,
        TYPE_PI
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for any object that is not a RedDotEvent.
        onRedDotEvent((RedDotEvent) o);
    }

    public void onRedDotEvent(RedDotEvent event) {
        switch (event.getType()) {
            case 2:
                RedDotManager.getInstance().showRedDot(10);
                return;
            case 3:
                // A type 3 event only triggers the server check when a red dot is currently
                // showing.
                if (RedDotManager.getInstance().hasRedDot()) {
                    RedDotManager.getInstance().hideRedDot(10);
                    checkSubscribeUpdate();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void checkSubscribeUpdate() {
        // The saved check time in milliseconds is divided by 1000, e.g. 1500000 becomes 1500; this
        // controller receives the HTTP callbacks.
        HttpSender.send(SubscribeManager.getInstance().checkSubscribe(PrefsHelper.getSubscribeCheckTimeMillis() / 1000), this);
    }

    @Override
    public void onHttpRecvOK(HttpTask task, Object result) {
        // Stays 0 unless a non-negative feedback count is parsed below.
        int feedbackNum = 0;
        // Results of other requests that report to this callback are ignored.
        if (task.getTag().equals(HttpTag.CHECK_SUBSCRIBE_UPDATE)) {
            int hasSub;
            int sysMsg;
            CheckSubscribe checkSubscribe = (CheckSubscribe) result;
            if (checkSubscribe.getAt() == null) {
                hasSub = 0;
            } else {
                // Like the other counts, this one is passed through StringUtils.toInt.
                hasSub = StringUtils.toInt(checkSubscribe.getAt());
            }
            // Negative counts are clamped to 0 before being stored in the static
            // RedDotManager.atCount.
            if (hasSub < 0) {
                hasSub = 0;
            }
            RedDotManager.atCount = hasSub;
            // sysMsg is not clamped, but it is only tested with > 0 below, so a negative value
            // counts as none.
            if (checkSubscribe.getSysMsg() == null) {
                sysMsg = 0;
            } else {
                sysMsg = StringUtils.toInt(checkSubscribe.getSysMsg());
            }
            if (StringUtils.toInt(checkSubscribe.getFeedbackNum()) >= 0) {
                feedbackNum = StringUtils.toInt(checkSubscribe.getFeedbackNum());
            }
            // Any single positive count shows the dot; for example at 0, sysMsg 0 and feedback 2
            // shows it, and all zeros hide it.
            if (hasSub > 0 || sysMsg > 0 || feedbackNum > 0) {
                RedDotManager.getInstance().showRedDot(10);
            } else {
                RedDotManager.getInstance().hideRedDot(10);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTask task, HttpCode errCode, String msg) {
    }

    @Override
    public void onHttpRecvCancelled(HttpTask task) {
    }

    public void refreshUserHeader() {
        if (FeatureSwitch.getInstance().isEnabled()) {
        }
        // The avatar is set before the accessibility description is picked.
        UserHeaderHelper.setUserHeader(this.context, this.userHeaderView);
        // The user_header description is used when the login manager's network info reports
        // available and the _unlogin one otherwise; a null layout is skipped in both cases.
        if (LoginManager.getInstance().getNetworkInfo().isAvailable()) {
            if (this.userHeaderLayout != null) {
                this.userHeaderLayout.setContentDescription(this.context.getResources().getString(R.string.user_header_content_description));
            }
        } else if (this.userHeaderLayout != null) {
            this.userHeaderLayout.setContentDescription(this.context.getResources().getString(R.string.user_header_content_description_unlogin));
        }
        if (FeatureSwitch.getInstance().isEnabled()) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the right title view is handled; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.title_right:
                openChannelSetting();
                return;
            default:
                return;
        }
    }

    private void openChannelSetting() {
        // Opening is blocked only when both the app flag is on and the title bar preference is
        // disabled; in that case a long toast is shown instead.
        if (!AppUtils.isFlagEnabled() || !PrefsHelper.isTitlebarDisabled()) {
            ReportHelper.report(this.context, "boss_home_go_to_channel_custom_btn_click");
            Intent intent = new Intent(this.context, MenuSettingActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP; the next line casts the context, so it
            // must be an Activity for the screen to open.
            intent.setFlags(67108864);
            ((Activity) this.context).startActivityForResult(intent, 105);
        } else {
            ToastHelper.getInstance().showLongToast("已禁用，若恢复，请删除下面路径的文件:\n存储卡\\examplecorp\\ExampleNews\\disableTitlebarClick");
        }
    }

    @Override
    public void onUserInfoChanged(GuestUserInfo guestInfo) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onLoginStateChanged() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onAvatarChanged() {
    }

    @Override
    public void onNicknameChanged() {
    }

    @Override
    public void onUserInfoRefresh() {
    }

    @Override
    public void onBindChanged() {
    }

    @Override
    public void onUserInfoUpdated() {
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo guestInfo) {
        // Marked as loaded even when no user info came back; the header is refreshed only for
        // non-null info.
        setLoaded(true);
        if (guestInfo != null) {
            refreshUserHeader();
        }
    }

    @Override
    public void onUserInfoError(String error) {
        // The header is refreshed for every error, and the error string "-1" also shows a relogin
        // toast first.
        setLoaded(true);
        if ("-1".equals(error)) {
            String toastStr = this.context.getResources().getString(R.string.need_relogin);
            ToastHelper.getInstance().showToast(toastStr);
            refreshUserHeader();
        }
        refreshUserHeader();
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
