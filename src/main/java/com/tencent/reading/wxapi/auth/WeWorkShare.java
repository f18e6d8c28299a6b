/*
 * A singleton that shares content to the WeWork client through its SDK and handles the client's
 * auth responses. share records the content, checks that the client is installed and supports the
 * API, and builds a WWMediaMessage with WxShareHelper by share type. sendMessage stamps the app
 * identity fields and sends it. Results are reported as share events through ShareHelper, and a
 * successful share closes the doodle page with a local broadcast. Callbacks that arrive through
 * handleIntent use the shareData kept by the last share call to find the item and share area.
 */
package com.tencent.reading.wxapi.auth;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.share.request.ShareHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.wxapi.WxShareHelper;
import com.tencent.thinker.bootloader.init.StartupCallback;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaMessage;

/**
 * Desc: 企业微信分享
 */
public class WeWorkShare implements IWWAPIEventHandler {


    private static WeWorkShare instance;

    private IWWAPI wwApi;

    /** App的包名 */
    private String packageName;
    /** 您的应用名称 */
    private String appName;
    /** 企业ID */
    private String appId;
    /** 应用id */
    private String agentId;


    private ShareData shareData;
    private SimpleNewsDetail newsDetail;


    public static WeWorkShare getInstance() {
        if (instance == null) {
            instance = new WeWorkShare(AppGlobals.getApplication());
        }
        return instance;
    }

    private WeWorkShare(Context context) {
        packageName = context.getPackageName();
        // The app name comes from a string resource. appId and agentId are also copied onto every
        // outgoing message.
        appName = context.getString(2131755103);
        appId = "YOUR_WW_CORP_ID";

        wwApi = WWAPIFactory.createWWAPI(context);
        agentId = "YOUR_WW_AGENT_ID";
        final String corpId = "YOUR_WW_SCHEMA";
        
        boolean regRes = wwApi.registerApp(corpId);
        // No share has run yet during construction, so shareData is null and the logged title is
        // always "Unknow".
        LogUploader.logError("WWShareImpl", "register app to wework, regRes = "
                + regRes + "; appName = " + appName + "; appId = "
                + appId + "; mAgentId = " + agentId + "; ArticleTitle = " + (null != shareData ? getItem().getTitle() : "Unknow"));
    }


    public void share(int weworkType, ShareData shareData, SimpleNewsDetail newsDetail) {

        // Stored before any check, so failure events and later callbacks refer to this share's
        // item.
        setData(shareData, newsDetail);

        if (wwApi.isWWAppInstalled()) {

            if (wwApi.isWWAppSupportAPI()) {

                WWMediaMessage message = null;
                try {
                    WxShareHelper shareHelperFacade = WxShareHelper.getInstance();
                    shareHelperFacade.setShareContext(shareData, newsDetail);
                    // 2 sends text, 1 an image, 5 the file at mShareFilePath, and 3 an item-based
                    // message. 4 uploads logs asynchronously. Any other value leaves message null,
                    // and sendMessage then does nothing.
                    switch (weworkType) {
                        case 2:
                            message = shareHelperFacade.buildTextMessage("快报");
                            break;
                        case 1:
                            message = shareHelperFacade.buildShareImageMessage(weworkType);
                            break;
                        case 5:
                            message = shareHelperFacade.buildFileMessage(shareData.mShareFilePath);
                            break;
                        case 3:
                            message = shareHelperFacade.buildShareMessage(getItem(), weworkType);
                            break;
                        case 4:
                            // The log case returns at once. The message is built and sent only
                            // from onSuccess, after compression finishes.
                            LogUploader.compressLogsAndUpload(new StartupCallback() {
                                @Override
                                public void onSuccess(int taskType, Object config) {
                                    sendMessage(shareHelperFacade.buildLogFileMessage());
                                }

                                @Override
                                public void onFailure(int taskType, Object config) {
                                    // This condition is true for every taskType except 2, so only
                                    // 2 shows the "no logs to share" toast.
                                    if (taskType == 0 || taskType != 2) {
                                        ToastHelper.getInstance().showDefault("log文件压缩失败");
                                    } else {
                                        ToastHelper.getInstance().showSuccess("无日志可共享");
                                    }
                                }
                            });
                            return;
                    }
                    sendMessage(message);
                } catch (Exception e) {
                    LogUploader.logError("WWShareImpl", "build or send message to wework failed: " + e);
                    ToastHelper.getInstance().showWarning("分享失败");
                    ShareHelper.postShareEvent(getItem(), 4, 2,
                            getShareArea());
                }
            } else {
                ToastHelper.getInstance().showWarning("企业微信版本过低\n不支持分享到企业微信好友");
            }
        } else {
            ToastHelper.getInstance().showWarning("对不起，您尚未安装企业微信客户端");
        }
    }


    @Override
    public void handleResp(BaseMessage baseMessage) {
        if (baseMessage instanceof WWAuthMessage.Resp) {
            WWAuthMessage.Resp resp = (WWAuthMessage.Resp) baseMessage;
            // errCode -1 posts a cancel event with status 3, and 1 posts status 2. 0 closes the
            // doodle page, and other codes are ignored.
            if (resp.errCode == -1) {
                handleAuthCancel();
            } else if (resp.errCode == 1) {
                handleUnknownError(resp);
            } else if (resp.errCode == 0) {
                finishDoodleAction(resp.transaction);
            }
        }
    }

    private void handleUnknownError(WWAuthMessage.Resp resp) {
        LogUploader.logInfo("WWShareImpl", "WW onResp 未知错误 code:" + resp.errCode);
        ShareHelper.postShareEvent(getItem(), 4, 2,
                getShareArea());
    }

    /**
     * Returns an empty string when no shareData has been set.
     */
    private String getShareArea() {
        String shareArea = "";
        if (shareData != null) {
            shareArea = shareData.mShareArea;
        }
        return shareArea;
    }

    private void handleAuthDenied() {
        LogUploader.logInfo("WWShareImpl", "WW onResp 授权拒绝");
        ShareHelper.postShareEvent(getItem(), 4, 2,
                getShareArea());
    }

    private void handleAuthCancel() {
        ShareHelper.postShareEvent(getItem(), 4, 3,
                getShareArea());
    }

    /**
     * 关闭涂鸦页,不发送 log 文件分享
     */
    private void finishDoodleAction(String transaction) {
        // A null transaction also closes the page. Only transactions containing "log" keep it
        // open.
        if (transaction == null || !transaction.contains("log")) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(new Intent("finish_doodle_action"));
        }
    }


    private void setData(ShareData shareData, SimpleNewsDetail newsDetail) {
        this.shareData = shareData;
        this.newsDetail = newsDetail;
    }

    private Item getItem() {
        // Returns null when no shareData has been set, and otherwise casts the stored item to
        // Item.
        return shareData != null ? (Item) shareData.getItem() : null;
    }


    public void handleIntent(Intent intent) {
        // The response handler is this object, so auth responses arrive in handleResp.
        if (wwApi != null) {
            wwApi.handleIntent(intent, this);
        }
    }

    public void release() {
        if (wwApi != null) {
            wwApi.unregisterApp();
        }
    }

    public void sendMessage(WWMediaMessage wwMediaMessage) {
        // A null message is ignored. The identity fields overwrite whatever the builder set.
        if (null != wwMediaMessage) {
            wwMediaMessage.appPkg = packageName;
            wwMediaMessage.appName = appName;
            wwMediaMessage.appId = appId;
            wwMediaMessage.agentId = agentId;
            boolean shareRes = wwApi.sendMessage(wwMediaMessage, this);
            LogUploader.logError("WWShareImpl", "send req to wework, shareRes = " + shareRes
                    + "appName = " + appName + "; appId = " + appId + "; mAgentId = " + agentId + "; ArticleTitle = " + (null != shareData ? getItem().getTitle() : "Unknow"));
            // A false send result is reported as a denied share with status 2. A true result
            // closes the doodle page unless the transaction mentions "log".
            if (!shareRes) {
                handleAuthDenied();
            } else {
                // 分享完毕
                finishDoodleAction(wwMediaMessage.transaction);
            }
        }
    }


    public boolean isAvailable() {
        // The same two checks share makes before building a message.
        return wwApi.isWWAppInstalled() && wwApi.isWWAppSupportAPI();
    }
}
