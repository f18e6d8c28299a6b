/*
 * Bridges the app's share flow to the WeWork client through one lazily created handler that wraps
 * an IWWAPI registered at construction. share() stores the ShareData and news detail, checks that
 * the client is installed and supports the API, builds a WWMediaMessage by the numeric kind and
 * passes it to sendRequest. sendRequest stamps the app identity fields and sends the message with
 * this object as the callback. Replies come back through handleIntent into handleResp, which turns
 * the error code into share events or the finish broadcast. Every report method reads the stored
 * ShareData, so each reply is reported against the content of the most recent share() call.
 */
package com.tencent.reading.wxapi.share;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.reading.R;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.share.content.ShareHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.wxapi.WxShareMessageBuilder;
import com.tencent.thinker.bootloader.init.ResultCallback;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaMessage;

public class WeWorkShareHandler implements IWWAPIEventHandler {
    private static WeWorkShareHandler instance;
    private String packageName;
    private ShareData shareData;
    private SimpleNewsDetail newsDetail;
    private String appId;
    private String appName;
    private IWWAPI wwApi;
    private String agentId;

    /**
     * The registerApp result is only logged, and construction goes on whether or not registration
     * succeeded.
     */
    private WeWorkShareHandler(Context context) {
        packageName = context.getPackageName();
        appName = context.getString(R.string.app_name);
        appId = "YOUR_WEWORK_APP_ID";
        wwApi = WWAPIFactory.createWWAPI(context);
        agentId = "YOUR_WEWORK_AGENT_ID";
        boolean regRes = wwApi.registerApp("YOUR_WEWORK_AUTH_SCHEMA");
        UploadLogManager.debug(
                "WWShareImpl",
                "register app to wework, regRes = " + regRes + "; appName = " + appName + "; appId = " +
                        appId + "; mAgentId = " + agentId + "; ArticleTitle = " +
                        (shareData != null ? ((Item) shareData.getItem()).getTitle() : "Unknow"));
    }

    /**
     * Releases the registration made in the constructor. The static instance stays set, so a later
     * getInstance returns this same handler.
     */
    public void unregister(){
        if (wwApi!=null){
            wwApi.unregisterApp();
        }
    }

    /**
     * Builds the handler on first call from the application context, so no Activity is held. Later
     * calls return the same object.
     */
    public static WeWorkShareHandler getInstance() {
        if (instance == null) {
            instance = new WeWorkShareHandler(AppGlobals.getApplication());
        }
        return instance;
    }

    /**
     * Passes an incoming intent to the SDK with this object as the handler, which is how
     * handleResp gets called.
     */
    public void handleIntent(Intent intent) {
        if (wwApi != null) wwApi.handleIntent(intent, this);
    }

    @Override
    public void handleResp(BaseMessage baseMessage) {
        // Only WWAuthMessage.Resp replies are handled and other message types are dropped. errCode
        // -1 dispatches the success event, 1 logs and dispatches a failure event, 0 sends the
        // finish broadcast, and any other code does nothing.
        if (baseMessage instanceof WWAuthMessage.Resp) {
            WWAuthMessage.Resp resp = (WWAuthMessage.Resp) baseMessage;
            if (resp.errCode == -1) {
                reportSuccess();
            } else if (resp.errCode == 1) {
                reportUnknownError(resp);
            } else if (resp.errCode == 0) {
                finishDoodleAction(resp.transaction);
            }
        }
    }

    public boolean isWeWorkReady() {
        return wwApi.isWWAppInstalled() && wwApi.isWWAppSupportAPI();
    }

    public void share(final int what, ShareData data, final SimpleNewsDetail newsDetail) {
        // Content is stored before the install and API checks, so even an aborted share replaces
        // shareData for later replies.
        this.setShareContent(data, newsDetail);
        if (!wwApi.isWWAppInstalled()) {
            ToastHelper.getInstance().showWarningAlt("对不起，您尚未安装企业微信客户端");
            return;
        }
        if (!wwApi.isWWAppSupportAPI()) {
            ToastHelper.getInstance().showWarningAlt("企业微信版本过低\n不支持分享到企业微信好友");
            return;
        }
        WWMediaMessage message = null;
        try {
            WxShareMessageBuilder messageBuilder = WxShareMessageBuilder.getInstance();
            // The builder is a shared singleton, so it must be given the current content before
            // any create call.
            messageBuilder.setShareContext(shareData, this.newsDetail);

            // Kinds 1, 2, 3 and 5 build a message and fall through to sendRequest. An unlisted
            // kind leaves message null, which sendRequest skips.
            switch (what) {
                case 1: {
                    message = messageBuilder.createShareImageMessage(what);
                    break;
                }
                case 2: {
                    message = messageBuilder.createTextMessage("看点快报");
                    break;
                }
                case 3: {
                    message = messageBuilder.createMessage(getShareItem(), what);
                    break;
                }
                case 4: {
                    // Log sharing is asynchronous: compression runs first, and the message is
                    // built and sent from onSuccess. The case returns instead of reaching
                    // sendRequest, and exceptions raised later inside the callback are outside
                    // this try block.
                    UploadLogManager.compressLogAsync(new ResultCallback() {
                        @Override
                        public void onSuccess(int code, Object data) {
                            sendRequest(messageBuilder.createLogFileMessage());
                        }

                        @Override
                        public void onFailure(int code, Object data) {
                            // Failure code 2 shows the nothing-to-share warning, and every other
                            // code shows the compression-failed toast.
                            switch (code) {
                                case 2:
                                    ToastHelper.getInstance().showWarning("无日志可共享");
                                    break;
                                default:
                                    ToastHelper.getInstance().showDislike("log文件压缩失败");
                                    break;
                            }
                        }
                    });
                    return;
                }
                case 5: {
                    message = messageBuilder.createFileMessage(data.mShareFilePath);
                    break;
                }
            }

            sendRequest(message);
        } catch (Exception e) {
            UploadLogManager.info("WWShareImpl", "WW share failed: " + e);
            ToastHelper.getInstance().showWarning("分享失败");
            ShareHelper.dispatchShareEvent(getShareItem(), 4, 2, getShareArea());
        }
    }

    /**
     * Null messages are skipped silently. Package, name, app id and agent id are set here on every
     * outgoing message, so the builders never fill them. A false send result reports a rejection,
     * and a true one passes the message's transaction to finishDoodleAction.
     */
    private void sendRequest(WWMediaMessage message) {
        if (message == null) return;
        message.appPkg = packageName;
        message.appName = appName;
        message.appId = appId;
        message.agentId = agentId;

        boolean shareRes = wwApi.sendMessage(message, this);
        UploadLogManager.debug(
                "WWShareImpl",
                "send req to wework, shareRes = " + shareRes + "appName = " + appName + "; appId = " +
                        appId + "; mAgentId = " + agentId + "; ArticleTitle = " +
                        (shareData != null ? ((Item) shareData.getItem()).getTitle() : "Unknow"));

        if (!shareRes) {
            reportRejected();
        } else {
            finishDoodleAction(message.transaction);
        }
    }

    private void setShareContent(ShareData shareData, SimpleNewsDetail simpleNewsDetail) {
        this.shareData = shareData;
        this.newsDetail = simpleNewsDetail;
    }

    /**
     * Broadcasts finish_doodle_action locally unless the transaction contains "log". For example,
     * a null transaction broadcasts, while "share_log_1" does not.
     */
    private void finishDoodleAction(String transaction) {
        if (transaction == null || !transaction.contains("log")) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(new Intent("finish_doodle_action"));
        }
    }

    /**
     * Every report passes 4 as the first code to dispatchShareEvent. Success passes 3, and both
     * failure paths pass 2.
     */
    private void reportSuccess() {
        ShareHelper.dispatchShareEvent(getShareItem(), 4, 3, getShareArea());
    }

    private void reportRejected() {
        UploadLogManager.info("WWShareImpl", "WW onResp 授权拒绝");
        ShareHelper.dispatchShareEvent(getShareItem(), 4, 2, getShareArea());
    }

    private void reportUnknownError(WWAuthMessage.Resp resp) {
        UploadLogManager.info("WWShareImpl", "WW onResp 未知错误 code:" + resp.errCode);
        ShareHelper.dispatchShareEvent(getShareItem(), 4, 2, getShareArea());
    }

    /**
     * Returns null before any share has started, and getShareArea likewise falls back to an empty
     * area.
     */
    private Item getShareItem() {
        return shareData != null ? (Item) shareData.getItem() : null;
    }

    private String getShareArea() {
        return shareData != null ? shareData.mShareArea : "";
    }
}
