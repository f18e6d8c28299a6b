/*
 * Short-lived entry activity that routes a WeChat request taken from its launch intent to the
 * WxApiManager singleton. onCreate stores any ShareData and SimpleNewsDetail extras through
 * ShareHelper, records the action code, and then picks one of four routes: WeChat login, OAuth
 * with a login tag, OAuth only, or a plain share. Every launch and every new intent is also passed
 * to WxApiManager.handleIntent, and onCreate always ends in finish(). onDestroy clears the
 * manager's context. The deprecated int constants are the action codes; the small ones are powers
 * of two and the GO_CLIENT ones use bits 10 to 15.
 */
package com.tencent.reading.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.share.content.ShareHelper;
import com.tencent.reading.wxapi.share.WxApiManager;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;
import com.tencent.thinker.framework.base.HiddenActivity;
import com.tencent.thinker.framework.base.account.storage.AccountStore;
import com.tencent.thinker.framework.base.share.ShareData;

/**
 * 描述：微信分享发送和回调
 */
public class WXEntryActivity extends Activity implements HiddenActivity {

    /**
     * App id that WXPayEntryActivity and WeixinPay pass when they create and register their WeChat
     * API objects.
     */
    @Deprecated
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 啥也不做
     */
    @Deprecated
    public static final int NOTHING = 0;

    /**
     * 用于微信好友页面
     */
    @Deprecated
    public static final int WEIXIN = 4;

    /**
     * 用于微信朋友圈
     */
    @Deprecated
    public static final int FRIENDS_ZONE = 8;

    /**
     * 收藏到微信
     */
    @Deprecated
    public static final int FAVOR_TO_WEIXIN = 16;

    /**
     * 只进行OAuth授权获取Openid，uionid
     */
    @Deprecated
    public static final int ONLY_GET_OAUTH = 32;

    /**
     * 在微信客户端中通知用户的涂鸦分享成功(朋友圈)
     */
    @Deprecated
    public static final int GO_CLIENT_SHARE_DOODLE_TO_CIRCILE = 1 << 10;

    /**
     * 在微信客户端中通知用户的涂鸦分享成功(好友)
     */
    @Deprecated
    public static final int GO_CLIENT_SHARE_DOODLE_TO_FIREND = 1 << 11;
    /**
     * 在微信客户端中通知用户log上传成功（好友）
     */
    @Deprecated
    public static final int GO_CLIENT_SHARE_LOG_TO_FRIEND = 1 << 12;
    /**
     * 在微信客户端中通知用户文字分享成功（好友）
     */
    @Deprecated
    public static final int GO_CLIENT_SHARE_TEXT_TO_FRIEND = 1 << 13;

    /**
     * 在微信客户端中通知用户分享文件成功（好友）
     */
    @Deprecated
    public static final int GO_CLIENT_SHARE_FILE_TO_FRIEND = 1 << 14;
    /**
     * 在微信客户端中通知用户分享压缩包视频成功（好友）
     */
    @Deprecated
    public static final int GO_CLIENT_SHARE_VDIEO_ZIP_TO_FRIEND = 1 << 15;
    @Deprecated
    public static final int GO_CLIENT_SHARE_QA = 1987;

    private SimpleNewsDetail newsDetail;
    private ShareData shareData;

    private int action;

    /**
     * Any exception from the manager is reported as "not installed" rather than thrown to the
     * caller.
     */
    public static boolean isWXAppInstalled() {
        try {
            return WxApiManager.getInstance().isWxInstalled();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent goes through IntentHelper.ensureSafeIntent before super.onCreate and before
        // any extra is read.
        IntentHelper.ensureSafeIntent(getIntent());
        super.onCreate(savedInstanceState);
        // 去除动画
        overridePendingTransition(0, 0);
        Intent intent = getIntent();
        if (intent != null) {
            // If reading the extras fails, the failure is only printed; routing below still runs
            // with whatever fields were already set.
            try {
                if (intent.hasExtra("share_data")) {
                    shareData = (ShareData) intent.getSerializableExtra("share_data");
                    ShareHelper.saveShareData(shareData);
                }
                if (intent.hasExtra("news_detail")) {
                    newsDetail = (SimpleNewsDetail) intent.getSerializableExtra("news_detail");
                    ShareHelper.saveNewsDetailData(newsDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (intent != null) {

                if (intent.hasExtra("tencent_news_do_something_with_weixin")) {
                    action = intent.getIntExtra("tencent_news_do_something_with_weixin", 0);
                    // The action is recorded in the WeChat account store before any branch runs,
                    // so it is stored even when the action goes to login or OAuth.
                    AccountStore.WXAccountStore.getInstance().setDoWhat(action);
                    boolean isLoginFirst = intent.getBooleanExtra("tencent_news_login_for_share_weixin", false);
                    boolean isAuth = intent.hasExtra("tencent_news_do_weixin_auth_and_other")
                            && "auth".equals(intent.getStringExtra("tencent_news_do_weixin_auth_and_other"));
                    // Branches are tried in order. An explicit "auth" extra wins. Login-first
                    // applies only to actions 4, 8, 1<<10 and 1<<11. Action 32 gets OAuth only.
                    // Everything else, including 0, is shared. Example: action 16 with login-first
                    // set matches none of the first three and goes to sendWeiXin(16).
                    if (isAuth) {
                        ShareHelper.startWxLogin(this, action);
                    } else if (isLoginFirst && ((WEIXIN == action || FRIENDS_ZONE == action
                            || GO_CLIENT_SHARE_DOODLE_TO_CIRCILE == action)
                            || GO_CLIENT_SHARE_DOODLE_TO_FIREND == action)) {
                        // 获取oauth和用户offopenid
                        startOAuth("do_weixin_auth_and_other");
                    } else if (ONLY_GET_OAUTH == action) {
                        // 获取oauth和用户offopenid
                        startOAuth("only_get_oauth");
                    } else  {
                        // 发起微信分享
                        sendWeiXin(action);
                    }
                }
            }

            // Runs on every launch, including intents without the action extra, so those are still
            // passed to the manager.
            WxApiManager.getInstance().handleIntent(this,getIntent());
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is also sent to the upload log under the LOGIN tag before the
            // activity finishes.
            UploadLogManager.info("LOGIN", "WX onCreate exception:" + InitAppUtils.DeviceDiagnostics.getStackTraceString(e));

        } finally {
            // Finishing in finally closes the activity after success or any caught exception.
            finish();
        }

    }

    /**
     * The parameter shadows the int field; it is a string tag for startAuth, not an action code.
     */
    private void startOAuth(String action) {
        WxApiManager.getInstance().startAuth(action);
    }


    /**
     * 向微信发送分享信息
     *
     * @param action 分享的类型
     */
    public void sendWeiXin(int action) {
        // Both fields are copied onto the shared manager before shareTo, so the share uses
        // whatever this launch stored; either may be null if its extra was missing.
        WxApiManager.getInstance().setShareData(shareData);
        WxApiManager.getInstance().setNewsDetail(newsDetail);
        WxApiManager.getInstance().shareTo(action);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        IntentHelper.ensureSafeIntent(intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent instead of the launch one.
        setIntent(intent);
        WxApiManager.getInstance().handleIntent(this,intent);
    }

    @Override
    protected void onDestroy() {

        // The manager's context is cleared before the activity is torn down.
        WxApiManager.getInstance().clearContext();
        super.onDestroy();
    }

    /**
     * 处理微信返回的启动小程序结果
     */
    public void onResp(BaseResp resp) {

        // 19：启动小程序的返回类型
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
        }
    }


}
