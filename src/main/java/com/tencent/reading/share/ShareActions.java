/*
 * Implements the actions behind a share or "more tools" menu. These cover sharing to WeChat, Work
 * WeChat, mobile QQ, Qzone and Sina Weibo, copying links, favoriting, reporting, dislike, deleting
 * a post, font size, media pages and debug tools. Each action reads the shared ShareData, the
 * optional SimpleNewsDetail and the integer type, then either launches an Activity with those
 * values as extras or calls a service found through AppManifest. The context is held weakly, and
 * most actions return early when it has been collected. Favor and Weibo sharing subscribe once to
 * UserInfoEvent on the EventBus, launch a login screen, and finish the pending action when the
 * login event arrives.
 */
package com.tencent.reading.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.sina.weibo.sdk.utils.WbUtils;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.debug.RelateDebugInfoActivity;
import com.tencent.reading.favor.FavorManager;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.kkcontext.feeds.detail.INewsWebService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.view.VideoItemHolder;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.login.activity.SinaWeiboSSOActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.pubweibo.pojo.DelWeiboRet;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.view.Dismissible;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.share.activity.SinaWeiboShareActivity;
import com.tencent.reading.share.content.ShareHelper;
import com.tencent.reading.share.request.ShareRequestFactory;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.reading.ui.view.FullscreenListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileShareUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.VideoExport;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.videotab.callback.VideoHolderCallback;
import com.tencent.reading.wxapi.WWShareActivity;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.helper.UrlRequestHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemTypes;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.WeiXinSender;
import com.tencent.thinker.framework.base.share.WxEntryFinder;
import com.tencent.thinker.framework.base.share.model.ShareLink;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses can override the empty dismiss() and like() hooks, which the login-resume paths call.
 * As a WeiXinSender, sendWeiXin is the entry point used for every WeChat variant here.
 */
public class ShareActions implements WeiXinSender {
    /**
     * Passed as the source tag to the article report, and as the button name in element reports
     * for media pages and the QR code report.
     */
    public static final String FROM_3DOT = "3dot";
    protected static final int MAX_SHARE_IDENTIFY = 100;
    /**
     * Operation codes. LoginSubscriber compares its stored code against 105 (OP_ADD_FAVOR) and 21
     * (OP_SHARE_LIKE), and favorLogin stores 105 before it starts the login flow.
     */
    public static final int OP_ADD_FAVOR = 105;
    protected static final int OP_COPY_URL = 99;
    protected static final int OP_COPY_URL_DEBUG = 123456;
    public static final int OP_DECLAIM_PAGE = 155;
    public static final int OP_DELETE_WEIBO = 138;
    public static final int OP_DEL_FAVOR = 106;
    public static final int OP_FONT_MODIFY = 121;
    public static final int OP_LIVE_CHECK_HOST = 135;
    public static final int OP_LIVE_COMMENT = 136;
    public static final int OP_QA_ANSWER_DEL = 141;
    public static final int OP_QA_ANSWER_EDIT = 142;
    public static final int OP_READ_ORIGINAL = 119;
    public static final int OP_REPORT_ARTICLE = 117;
    public static final int OP_REPORT_DETAIL_DISLIKE = 116;
    public static final int OP_REWARD = 118;
    public static final int OP_SAVE_LONG_PIC = 151;
    public static final int OP_SAVE_PDF = 150;
    public static final int OP_SAVE_PIC = 109;
    protected static final int OP_SAVE_QR_CODE = 98;
    public static final int OP_SHARE_AS_EXPR = 110;
    protected static final int OP_SHARE_DETAIL_IMAGE_TO_SINA_WEIBO = 30;
    protected static final int OP_SHARE_DETAIL_IMG_TO_FRIENDS = 17;
    protected static final int OP_SHARE_DETAIL_IMG_TO_MOBILEQQ = 18;
    protected static final int OP_SHARE_DETAIL_IMG_TO_WEIXIN = 16;
    protected static final int OP_SHARE_DETAIL_IMG_TO_WORK_WEIXIN = 19;
    protected static final int OP_SHARE_DISLIKE = 20;
    protected static final int OP_SHARE_DOODLE_TO_FRIENDS = 14;
    protected static final int OP_SHARE_DOODLE_TO_MOBLEQQ = 15;
    protected static final int OP_SHARE_DOODLE_TO_WEIXIN = 13;
    protected static final int OP_SHARE_DOODLE_TO_WORK_WEIXIN = 23;
    protected static final int OP_SHARE_FILE_TO_FRIENDS = 41;
    protected static final int OP_SHARE_FILE_TO_MOBILEQQ = 42;
    protected static final int OP_SHARE_FILE_TO_WEIXIN = 40;
    protected static final int OP_SHARE_FILE_TO_WORK_WEIXIN = 44;
    protected static final int OP_SHARE_LIKE = 21;
    protected static final int OP_SHARE_LONG_PICTURE_TO_FRIENDS = 25;
    protected static final int OP_SHARE_LONG_PICTURE_TO_MOBILEQQ = 26;
    protected static final int OP_SHARE_LONG_PICTURE_TO_QZONE = 27;
    protected static final int OP_SHARE_LONG_PICTURE_TO_SINA_WEIBO = 29;
    protected static final int OP_SHARE_LONG_PICTURE_TO_WEIXIN = 24;
    protected static final int OP_SHARE_LONG_PICTURE_TO_WORK_WEIXIN = 28;
    protected static final int OP_SHARE_LONG_PIC_TO_FRIENDS = 47;
    protected static final int OP_SHARE_LONG_PIC_TO_MOBILEQQ = 48;
    protected static final int OP_SHARE_LONG_PIC_TO_QZONE = 50;
    protected static final int OP_SHARE_LONG_PIC_TO_WEIXIN = 46;
    protected static final int OP_SHARE_LONG_PIC_TO_WORK_WEIXIN = 49;
    public static final int OP_SHARE_QIEHAO = 22;
    public static final int OP_VIDEO_DANMU_CLOSE = 144;
    public static final int OP_VIDEO_DANMU_OPEN = 143;
    /**
     * The 123456–123459 codes group the debug-only operations apart from the regular menu codes.
     */
    protected static final int OP_VIEW_DEBUG_INFO = 123457;
    public static final int OP_VIEW_MEDIA_INFO = 107;
    public static final int OP_VIEW_QR_CODE = 111;
    protected static final int OP_VIEW_VIDEO_DEBUG_EXPORT = 123459;
    protected static final int OP_VIEW_VIDEO_DEBUG_INFO = 123458;
    public boolean bFavor;
    /**
     * Both transient values are passed unchanged to the feed service when an article report
     * starts, so the report can locate the list entry.
     */
    public transient int channelItemPosition;
    public transient View channelItemView;
    /**
     * Held weakly so this object does not keep an Activity alive. Read it through getCtx(), which
     * yields null both when it was never set and after collection.
     */
    public WeakReference<Context> ctx;
    public String favorId;
    public Comment mComment;
    protected HashMap<String, Object> mExtraInfoMap;
    /**
     * Most actions dereference this without a null check, so it must be set before any menu action
     * runs.
     */
    public ShareData mShareData;
    /**
     * Told the new favor state and item each time favor() runs, whatever the server outcome.
     */
    public ShareResultListener mVTLFCListener;
    /**
     * Given bindView(null) when the user dislikes, which lets the holder drop the dismissed video.
     */
    public VideoHolderCallback mVideoDislikeCallback;
    /**
     * Set by the caller before changeFont. It is cleared only after the delayed fullscreen restore
     * has found a holder view.
     */
    public VideoItemHolder mVideoItemView;
    public SimpleNewsDetail newsDetail;
    /**
     * Collects the one-shot UserInfoEvent subscriptions made by the Weibo share and by favorLogin.
     */
    public CompositeDisposable mSubscriptions = new CompositeDisposable();
    /**
     * Forwarded to FavorManager as part of each favor request.
     */
    protected boolean isDarkTheme = false;
    /**
     * The favor state most recently requested. LoginSubscriber replays it after login, because
     * favorLogin stores it before the login screen opens.
     */
    public boolean isFavor = false;
    public boolean isCopyDetail = true;
    /**
     * Default source label for jumpToVipPlusActivity. Page checks and type values there can
     * replace it.
     */
    public String openFrom = "unknown";
    protected boolean canReportMedia = false;
    /**
     * Context code that selects branches. 129 marks WeChat shares of radio comments, 130 and 135
     * change favor source and report styling, 122 and 130 change the media page source label, and
     * 134 and 150 skip the server dislike request.
     */
    public int type;
    /**
     * Shared by all favor requests. Each login attempt overwrites its operation code, so only the
     * latest pending operation is resumed.
     */
    public LoginSubscriber subscriber = new LoginSubscriber();

    /** Resumes the pending operation once the login flow reports its result. */
    class LoginSubscriber implements Consumer {
        /**
         * -1 matches no operation, so a login event that arrives before setOperation only
         * dismisses.
         */
        private int operationCode = -1;

        LoginSubscriber() {
        }

        @Override
        public void accept(Object obj) throws Exception {
            // Registered with the raw Consumer type, so a non-UserInfoEvent payload would fail
            // here with ClassCastException.
            onAccountEvent((UserInfoEvent) obj);
        }

        public void setOperation(int i) {
            this.operationCode = i;
        }

        /**
         * Event type 1 resumes the stored operation and then calls dismiss(). Type 5 shows a
         * failure toast. Every other type, 2 included, is ignored.
         */
        public void onAccountEvent(UserInfoEvent userInfoEvent) {
            int i = userInfoEvent.mEventType;
            if (i != 1) {
                if (i != 2 && i == 5) {
                    // Failure toast: favor (105) gets one message, and any other code except like
                    // (21) gets the other. A failed like shows nothing.
                    if (this.operationCode == 105 && ShareActions.this.getCtx() != null) {
                        ToastManager.ToastHelper.getInstance().showDislike(ShareActions.this.getCtx().getResources().getString(R.string.a96));
                    } else if (ShareActions.this.getCtx() != null && this.operationCode != 21) {
                        ToastManager.ToastHelper.getInstance().showDislike(ShareActions.this.getCtx().getResources().getString(R.string.a97));
                    }
                }
            } else {
                // Favor is replayed with the saved isFavor and like() with no arguments. dismiss()
                // then runs even when the code matched neither.
                if (this.operationCode == 105) {
                    ShareActions shareActions = ShareActions.this;
                    shareActions.favorLogin(shareActions.isFavor);
                } else if (this.operationCode == 21) {
                    ShareActions.this.like();
                }
                ShareActions.this.dismiss();
            }
        }
    }

    public ShareActions() {
    }

    /**
     * Stores the context weakly via setCtx.
     */
    public ShareActions(Context context) {
        setCtx(context);
    }

    public void setCtx(Context context) {
        this.ctx = new WeakReference<>(context);
    }

    /**
     * Returns null both before any context is set and after the referenced context has been
     * collected.
     */
    public Context getCtx() {
        WeakReference<Context> weakReference = this.ctx;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Empty hook, called after an operation resumed on login or after a Weibo share that waited on
     * login.
     */
    public void dismiss() {
    }

    /**
     * Empty hook that LoginSubscriber calls for OP_SHARE_LIKE after a successful login.
     */
    public void like() {
    }

    /**
     * The share mode i is passed through to startSinaWeiboShareActivity, where 2 shares a comment,
     * 1 a news item with an image, and any other value a plain share.
     */
    public void shareNewsToSinaWeibo(final int i) {
        // Looks up the account stored under user type 4. It is checked only for availability.
        UserInfo userInfoByType = UserInfoManager.getInstance().getUserInfoByType(4);
        final Context ctx2 = getCtx();
        if (ctx2 == null) {
            return;
        }
        // Login is forced only when no usable account of that type exists and the Weibo app is
        // absent. An installed app alone is enough to share directly.
        if ((userInfoByType == null || !userInfoByType.isAvailable()) && !WbUtils.isWeiboInstall(AppGlobals.getApplication())) {
            // Only a type 1 event at position 4 launches the share. With take(1), the first
            // UserInfoEvent of any kind ends the subscription, so an unrelated event first drops
            // the pending share.
            final Consumer consumer = new Consumer<UserInfoEvent>() {
                @Override
                public void accept(UserInfoEvent userInfoEvent) throws Exception {
                    onAccountEvent(userInfoEvent);
                }

                public void onAccountEvent(UserInfoEvent userInfoEvent) {
                    if (userInfoEvent.mEventType == 1 && userInfoEvent.position == 4) {
                        ShareActions shareActions = ShareActions.this;
                        shareActions.startSinaWeiboShareActivity(ctx2, shareActions.mShareData, i);
                        ShareActions.this.dismiss();
                    }
                }
            };
            // The subscription must exist before the SSO screen starts, or a fast login result
            // could be missed.
            this.mSubscriptions.add(EventBus.getInstance().toObservable(UserInfoEvent.class).take(1L).subscribe(consumer));
            Intent intent = new Intent();
            intent.setClass(ctx2, SinaWeiboSSOActivity.class);
            // The value of Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing SSO instance in the task
            // is reused instead of stacked.
            intent.addFlags(67108864);
            intent.putExtra("sina_login_from", 514);
            ctx2.startActivity(intent);
        } else {
            startSinaWeiboShareActivity(ctx2, this.mShareData, i);
        }
    }

    /**
     * The real share is passed as an Action to ShareLoginGate.runWithLogin with argument 1.
     * Whether and when it runs is up to that gate.
     */
    public void startTencentShare() {
        ShareLoginGate.getInstance().runWithLogin(new Action() {
            @Override
            public final void run() {
                ShareActions.this.startTencentShareReal();
            }
        }, 1);
    }

    private void startTencentShareReal() {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            // Shares to Qzone with no Activity argument, using the current ShareData and detail.
            ShareHelper.shareToQzone(ctx2, null, this.mShareData, this.newsDetail);
        }
    }

    /**
     * The boolean argument is ignored. The gate gets argument 3 and decides when sendWeiXinReal
     * runs with the requested WeChat action code.
     */
    @Override
    public void sendWeiXin(final int i, boolean z) {
        ShareLoginGate.getInstance().runWithLogin(new Action() {
            @Override
            public final void run() {
                ShareActions.this.sendWeiXinReal(i);
            }
        }, 3);
    }

    /**
     * When the context is gone, the menu is still dismissed so it does not stay open with nothing
     * launched.
     */
    private void sendWeiXinReal(int i) {
        Context ctx2 = getCtx();
        if (ctx2 == null) {
            dismiss();
            return;
        }
        Intent intent = new Intent();
        // The target Activity class comes from WxEntryFinder at run time. The action code i tells
        // it which WeChat operation to perform.
        intent.setClass(ctx2, WxEntryFinder.getWxEntryClass());
        intent.putExtra("tencent_news_do_something_with_weixin", i);
        intent.putExtra("news_detail", this.newsDetail);
        // Only type 129 flags the share as a radio comment for the WeChat screen.
        if (this.type == 129) {
            intent.putExtra("rose_single_radio_comment", true);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", this.mShareData);
        intent.putExtras(bundle);
        ctx2.startActivity(intent);
    }

    /**
     * Writes action code 8 into the shared ShareData before sending. The value stays there for
     * later users of mShareData.
     */
    public void shareWXCircleByClient() {
        ShareData shareData = this.mShareData;
        shareData.doWhat = 8;
        sendWeiXin(shareData.doWhat, true);
    }

    /**
     * Unlike the other share targets, this one is not routed through ShareLoginGate and starts
     * WWShareActivity at once.
     */
    public void shareToWorkWeiXin(int i) {
        Context ctx2 = getCtx();
        if (ctx2 == null) {
            dismiss();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ctx2, WWShareActivity.class);
        intent.putExtra("tencent_news_do_something_with_weixin", i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", this.mShareData);
        intent.putExtras(bundle);
        ctx2.startActivity(intent);
    }

    /**
     * Routed through ShareLoginGate with argument 5, the same value the doodle QQ share uses.
     */
    public void sendMobleQQ() {
        ShareLoginGate.getInstance().runWithLogin(new Action() {
            @Override
            public final void run() {
                ShareActions.this.sendMobileQQReal();
            }
        }, 5);
    }

    private void sendMobileQQReal() {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            Intent intent = new Intent();
            intent.setClass(ctx2, MobleQQActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", this.mShareData);
            // The radio comment payload travels as its own extra next to share_data, so the QQ
            // screen can read it without unpacking ShareData.
            bundle.putSerializable("rose_radio_comment_sharing", this.mShareData.mRadioCommentSharing);
            intent.putExtra("news_detail", this.newsDetail);
            intent.putExtras(bundle);
            ctx2.startActivity(intent);
        }
    }

    /**
     * Copies the item's share URL if it has one, else its plain URL. The clipboard is read back to
     * decide between the success and failure toast.
     */
    public void copyUrl() {
        String str;
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            Item item = (Item) this.mShareData.getItem();
            // A missing item, a null URL or a blank URL counts as failure. This path records the
            // copy-link event itself and returns before the trailing report.
            if (item == null || item.getUrl() == null || TextUtils.isEmpty(item.getUrl().trim())) {
                ToastManager.ToastHelper.getInstance().showDislike("复制失败");
                VideoReporter.reportEvent("moreToolsLayer", "copyLinkBtn");
                return;
            }
            String str2 = "";
            // Always true here, because the guard above already returned for a null item. str2
            // therefore always becomes a URL.
            if (item != null) {
                // Example: shareUrl "" and url "u" gives "u". A non-empty shareUrl wins even when
                // url is also set.
                if (TextUtils.isEmpty(item.getShareUrl())) {
                    str = item.getUrl();
                } else {
                    str = item.getShareUrl();
                }
                str2 = str;
            }
            // Below API 11 only the legacy android.text ClipboardManager exists. Both branches
            // cast the context to Activity, so a non-Activity context throws ClassCastException.
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clipboardManager = (ClipboardManager) ((Activity) ctx2).getSystemService("clipboard");
                clipboardManager.setText(str2);
                // The clipboard is read back, and a null or whitespace-only result counts as a
                // failed copy. A missing item never reaches this point.
                if (clipboardManager.getText() == null || "".equals(clipboardManager.getText().toString().trim())) {
                    ToastManager.ToastHelper.getInstance().showDislike("复制失败");
                } else {
                    ToastManager.ToastHelper.getInstance().showSuccess("复制成功");
                }
            } else {
                android.content.ClipboardManager clipboardManager2 = (android.content.ClipboardManager) ((Activity) ctx2).getSystemService("clipboard");
                clipboardManager2.setText(str2);
                if (clipboardManager2.getText() == null || "".equals(clipboardManager2.getText().toString().trim())) {
                    ToastManager.ToastHelper.getInstance().showDislike("复制失败");
                } else {
                    ToastManager.ToastHelper.getInstance().showSuccess("复制成功");
                }
            }
        }
        // Runs even when the context is null, so the click is still recorded with nothing copied.
        VideoReporter.reportEvent("moreToolsLayer", "copyLinkBtn");
    }

    /**
     * Writes action code 1024 into the shared ShareData before sending, the same way the circle
     * share uses 8.
     */
    public void shareDoodleWXCircleByClient() {
        ShareData shareData = this.mShareData;
        shareData.doWhat = 1024;
        sendWeiXin(shareData.doWhat, true);
    }

    /**
     * Routed through ShareLoginGate with argument 5, as the plain QQ share is. The path str is
     * only a fallback image.
     */
    public void sendMobileQQForDoodle(final String str) {
        ShareLoginGate.getInstance().runWithLogin(new Action() {
            @Override
            public final void run() {
                ShareActions.this.sendMobileQQForDoodleReal(str);
            }
        }, 5);
    }

    /**
     * Opens the PDF through a chooser aimed at an explicit QQ component. A missing target surfaces
     * as ActivityNotFoundException and a failure toast.
     */
    public void sharePdfToQQ(String str) {
        File file = new File(str);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // The value of Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(268435456);
        Context ctx2 = getCtx();
        if (ctx2 == null) {
            return;
        }
        // FileShareUtils attaches the file URI and PDF MIME type to the intent. The flags are set
        // first, and the call runs only when a context exists.
        FileShareUtils.applyFileUri(ctx2, intent, "application/pdf", file, true);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        try {
            ctx2.startActivity(Intent.createChooser(intent, "分享文件"));
        } catch (ActivityNotFoundException unused) {
            ToastManager.ToastHelper.getInstance().showDislike("分享失败");
        }
    }

    public void saveQrCode() {
        Item item = (Item) this.mShareData.getItem();
        ElementActionReport create = ElementActionReport.create();
        String str = "";
        // The click is reported before the null check, so a missing item still produces a report
        // with an empty id.
        create.setArea("popup_3dot").setActionInfo(ElementParamFactory.create100202()).setElementInfo(ElementInfoFactory.buttonInfo("create_qr_code", item == null ? str : item.getId())).sendDefault();
        if (item == null) {
            ToastManager.ToastHelper.getInstance().showDislike("分享失败");
            return;
        }
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            AppManifest.getInstance().queryService(IFeedsService.class).showSaveQrCodeDialog(ctx2, item);
        }
    }

    /**
     * A non-empty mShareImgPath takes precedence over the str argument. Example: mShareImgPath ""
     * and str "/a.png" sends "/a.png".
     */
    private void sendMobileQQForDoodleReal(String str) {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            Intent intent = new Intent();
            intent.setClass(ctx2, MobleQQActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", this.mShareData);
            intent.putExtras(bundle);
            if (!StringFormatUtils.isEmpty((CharSequence) this.mShareData.mShareImgPath)) {
                intent.putExtra("mobile_qq_doodle_image", this.mShareData.mShareImgPath);
            } else {
                intent.putExtra("mobile_qq_doodle_image", str);
            }
            ctx2.startActivity(intent);
        }
    }

    /**
     * Mutates the given ShareData: mode 2 attaches mComment and always overwrites imageUrl with
     * the default, while mode 1 fills in the default only when imageUrl is empty. Example: mode 1
     * with imageUrl "x" keeps "x".
     */
    protected void startSinaWeiboShareActivity(Context context, ShareData shareData, int i) {
        if (!(context == null || shareData == null)) {
            Intent intent = new Intent();
            intent.setClass(context, SinaWeiboShareActivity.class);
            intent.addFlags(67108864);
            if (i == 2) {
                intent.putExtra("share_type", 2);
                shareData.comment = this.mComment;
                shareData.imageUrl = StoragePaths.defaultImageUrl;
            } else if (i == 1) {
                intent.putExtra("share_type", 1);
                if (StringFormatUtils.isEmpty((CharSequence) shareData.imageUrl)) {
                    shareData.imageUrl = StoragePaths.defaultImageUrl;
                }
            } else {
                intent.putExtra("share_type", 0);
            }
            // The item comes from this.mShareData, not from the shareData parameter, so callers
            // that pass a different ShareData still send this object's item.
            intent.putExtra("news_item", (Parcelable) this.mShareData.getItem());
            intent.putExtra("news_detail", this.newsDetail);
            // share_data is put as a direct extra and again through the Bundle under the same key.
            // putExtras merges the Bundle, so both writes carry the same object.
            intent.putExtra("share_data", shareData);
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", shareData);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * isFavor is stored first so LoginSubscriber can replay the same request after login. With an
     * available account, favor runs right away.
     */
    public void favorLogin(boolean z) {
        Context ctx2 = getCtx();
        this.isFavor = z;
        if (ctx2 != null) {
            if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                favor(z);
            } else {
                // The operation must be set before subscribing so the login result resumes favor
                // rather than another code. take(1) ends the subscription after one event.
                this.subscriber.setOperation(105);
                this.mSubscriptions.add(EventBus.getInstance().toObservable(UserInfoEvent.class).take(1L).subscribe(this.subscriber));
                Intent intent = new Intent(ctx2, LoginFloatDialogActivity.class);
                intent.addFlags(67108864);
                intent.putExtra("com.tencent.reading.login_from", 13);
                intent.putExtra("com.tencent.reading.login_is_show_tips", false);
                // An Activity context uses startActivityForResult with request code 101 so that
                // Activity also learns the outcome. Other contexts fall back to a plain start.
                if (ctx2 instanceof Activity) {
                    ((Activity) ctx2).startActivityForResult(intent, 101);
                } else {
                    ctx2.startActivity(intent);
                }
            }
        }
        // Calls SplashActivity.onResume directly. Any exception it throws is only printed, so
        // favor handling continues.
        if (ctx2 != null && (ctx2 instanceof SplashActivity)) {
            try {
                ((SplashActivity) ctx2).onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The collect click is reported everywhere except the article detail page, with the
        // requested state and the algo from getVideoAlgo.
        if (!TextUtils.equals(PageTracker.getPageId(), "articleDetailPage")) {
            String vid3 = VideoItemUtils.getVid3((Item) this.mShareData.getItem());
            VideoReporter.reportVideoDisplayExtended("moreToolsLayer", "collectBtn", z ? "selected" : "unselected", vid3, getVideoAlgo(), VideoReporter.resolveRefPage(vid3));
        }
    }

    public void reportArticle(int i) {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            // Report styling flag: true for types 130, 135 and 301, and for 122 only when dark
            // mode is unavailable.
            boolean z2 = this.type == 130 || this.type == 135 || (this.type == 122 && !DarkModeUtils.isDarkModeAvailable(getCtx())) || this.type == 301;
            Item item = (Item) this.mShareData.getItem();
            BossReporter.trackCustomEvent(ctx2, "boss_share_dialog_click_report_article_btn");
            VideoReporter.reportEvent("moreToolsLayer", "reportBtn");
            // Hands item, ShareData and list position to the feed service, marked as coming from
            // FROM_3DOT.
            AppManifest.getInstance().queryService(IFeedsService.class).startArticleReportForDetail(ctx2, item, this.mShareData, this.channelItemPosition, this.channelItemView, z2, FROM_3DOT);
        }
    }

    /**
     * Asks for confirmation first. Network availability is checked when the positive button is
     * pressed, so a connection lost while the dialog is open is still caught.
     */
    public void deleteWeibo() {
        final Context ctx2 = getCtx();
        if (ctx2 != null) {
            AlertDialog create = new AlertDialog.Builder(ctx2, R.style.ds).setTitle(ctx2.getResources().getString(R.string.a5q)).setPositiveButton(ctx2.getResources().getString(R.string.h6), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!NetStatusReceiver.isNetworkAvailable()) {
                        ToastManager.ToastHelper.getInstance().showWarning(ctx2.getResources().getString(R.string.a6t));
                    } else {
                        ShareActions.this.doDelWeibo();
                    }
                }
            }).setNegativeButton(ctx2.getResources().getString(R.string.gv), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).create();
            create.show();
            // The values are MATCH_PARENT and WRAP_CONTENT. The window exists only after show(),
            // so it is sized after that.
            create.getWindow().setLayout(-1, -2);
        }
    }

    /**
     * The item id is read without a null check, so a delete needs an item in ShareData.
     */
    private void doDelWeibo() {
        final Context ctx2 = getCtx();
        final Item item = (Item) this.mShareData.getItem();
        TaskExecutor.execute(NewsRequestBuilder.getInstance().buildDeleteWeibo(item.getId()), new HttpCallback() {
            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
                // Responses are handled only when the request tag is DEL_WEIBO. An empty server
                // message is replaced with a local string.
                if (HttpTag.DEL_WEIBO.equals(httpRequest3.getTag())) {
                    if (StringFormatUtils.isEmpty((CharSequence) str)) {
                        str = AppGlobals.getApplication().getResources().getString(R.string.a5o);
                    }
                    ToastManager.ToastHelper.getInstance().showDislike(str);
                }
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
            }

            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
                if (HttpTag.DEL_WEIBO.equals(httpRequest3.getTag())) {
                    if (obj != null) {
                        DelWeiboRet delWeiboRet = (DelWeiboRet) obj;
                        // ret "0" is success: a toast, closing the page when it is a Weibo detail
                        // page, and a deletion event for the item. ret "-4" and any other value
                        // show the server message or their own fallback string.
                        if ("0".equals(delWeiboRet.getRet())) {
                            ToastManager.ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(R.string.a5p));
                            if (AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(ctx2)) {
                                Context context = ctx2;
                                if (context instanceof BaseBizActivity) {
                                    ((BaseBizActivity) context).quitActivity();
                                }
                            }
                            AppManifest.getInstance().queryService(IFeedsService.class).sendNewsDeletionEvent(item);
                        } else if ("-4".equals(delWeiboRet.getRet())) {
                            String msg = StringFormatUtils.isEmpty((CharSequence) delWeiboRet.getMsg()) ? AppGlobals.getApplication().getResources().getString(R.string.a5n) : delWeiboRet.getMsg();
                            ToastManager.ToastHelper.getInstance().showDislike(msg);
                        } else {
                            String msg2 = StringFormatUtils.isEmpty((CharSequence) delWeiboRet.getMsg()) ? AppGlobals.getApplication().getResources().getString(R.string.a5o) : delWeiboRet.getMsg();
                            ToastManager.ToastHelper.getInstance().showDislike(msg2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing without an item. Otherwise it opens the media report screen for the item's
     * channel and sends an element report keyed by that channel id.
     */
    public void reportMedia() {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            Item item = (Item) this.mShareData.getItem();
            if (item != null) {
                VideoReporter.reportEvent("moreToolsLayer", "reportBtn");
                AppManifest.getInstance().queryService(IFeedsService.class).startMediaReportActivity(ctx2, item.getChlid(), item.getChlname());
                ElementActionReport.create().setArea("media_portrait").setActionInfo(ElementParamFactory.create101002()).setElementInfo(ElementInfoFactory.buttonInfo(FROM_3DOT, "")).addParam("media_id", item.getChlid()).sendDefault();
            }
        }
    }

    public void shareToMedia() {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            // Marks the card empty before passing it on. The page code is 104 on a weblog page and
            // 107 on a web detail page, otherwise -1.
            RssCatListItem card = this.newsDetail.getCard();
            card.setEmpty(true);
            int weblogTab = AppManifest.getInstance().queryService(IFeedsService.class).isWeblogPage(ctx2) ? 104 : -1;
            AppManifest.getInstance().queryService(IUserCenterService.class).getInstanceForResult(ctx2, card, "share_dialog", weblogTab, AppManifest.getInstance().queryService(INewsWebService.class).isWebDetailPage(ctx2) ? 107 : -1).report("article", ElementInfoFactory.buttonInfo(FROM_3DOT, this.newsDetail.id));
        }
    }

    /**
     * Opens the item's original URL in the in-app web browser route with gestures disabled. Item
     * and ShareData are assumed present.
     */
    public void openOriginal() {
        BossReporter.trackCustomEvent(getCtx(), "boss_detail_original_click");
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putString("com.tencent_news_detail_chlid", this.mShareData.channelId);
        bundle.putString("com.tencent.reading.url", ((Item) this.mShareData.getItem()).getOrigUrl());
        bundle.putString("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName);
        bundle.putBoolean("com.tencent.reading.disable_guesture", true);
        Router.routeUrl(getCtx(), "/detail/web/browse").withExtras(bundle).start();
    }

    /**
     * Needs a detail whose relate debug info has at least one character. Otherwise a warning toast
     * shows and nothing opens.
     */
    public void showRelateDebugInfo() {
        SimpleNewsDetail simpleNewsDetail = this.newsDetail;
        if (simpleNewsDetail == null || simpleNewsDetail.getRelateDebugInfo().length() < 1) {
            ToastManager.ToastHelper.getInstance().showWarning("暂无debug信息");
            return;
        }
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            ArrayList arrayList = new ArrayList<>();
            // Collects every detail attribute whose key contains "LINK" and whose value is an
            // Item, to pass as a parcelable list.
            for (Map.Entry entry : this.newsDetail.getAttr().entrySet()) {
                if (((String) entry.getKey()).contains("LINK") && (entry.getValue() instanceof Item)) {
                    arrayList.add((Item) entry.getValue());
                }
            }
            Intent intent = new Intent();
            intent.setClass(getCtx(), RelateDebugInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", (Item) this.mShareData.getItem());
            bundle.putParcelableArrayList("linkList", arrayList);
            bundle.putString("debugInfo", this.newsDetail.getRelateDebugInfo());
            intent.putExtras(bundle);
            ctx2.startActivity(intent);
        }
    }

    /**
     * Opens the debug tool page for the item id through the router. It does nothing when
     * ShareData, the item or the id is missing or empty.
     */
    public void showVideoDebugInfo() {
        Item item;
        ShareData shareData = this.mShareData;
        if (shareData != null && (item = (Item) shareData.getItem()) != null && !TextUtils.isEmpty(item.getId())) {
            Router.routeUrl(getCtx(), "https://reader.example/view/debugTool?id=".concat(item.getId())).start();
        }
    }

    /**
     * Passes ShareData and the extra info map to VideoExport when an item is present.
     */
    public void exportVideoDebugInfo() {
        ShareData shareData = this.mShareData;
        if (shareData != null && shareData.getItem() != null) {
            VideoExport.exportVideo(getCtx(), this.mShareData, this.mExtraInfoMap);
        }
    }

    /**
     * Builds the API request the app would use for this article and copies its prepared URL, not
     * the public page URL.
     */
    public void copyUrlDebug() {
        String str;
        String str2;
        Context ctx2 = getCtx();
        Item item = (Item) this.mShareData.getItem();
        if (ctx2 != null) {
            // This toast does not stop the method. A null item then copies an empty string, and
            // the clipboard check decides the second toast.
            if (item == null || item.getUrl() == null || "".equals(item.getUrl().trim())) {
                ToastManager.ToastHelper.getInstance().showDislike("复制失败");
            }
            if (item != null) {
                // Types "0", "1" and "4" use the same simple HTML content request as the fallback
                // branch below.
                if ("0".equals(item.getArticletype()) || "1".equals(item.getArticletype()) || "4".equals(item.getArticletype())) {
                    SignedRequest buildNewsDetailWithItem = NewsApiRequests.buildSimpleHtmlContent(item.getId(), item.getExpid(), this.mShareData.channelId, "", item.getAlg_version(), item.getSeq_no(), item, "0", null, null);
                    // prepareRequest runs before getUrl in every branch so the returned URL
                    // includes the built parameters.
                    buildNewsDetailWithItem.prepareRequest();
                    str2 = buildNewsDetailWithItem.getUrl();
                } else if ("7".equals(item.getArticletype())) {
                    // Live types use the live info request keyed by the graphic live id. Its tag
                    // is set before prepareRequest.
                    HttpRequest3 buildZhiboInfo = NewsRequestBuilder.getInstance().buildZhiboInfo(item.getGraphicLiveID(), "2147483647", "20", "0", "0");
                    buildZhiboInfo.setTag(HttpTag.IMG_TXT_LIVE_NEW_DATA);
                    buildZhiboInfo.prepareRequest();
                    str2 = buildZhiboInfo.getUrl();
                } else if ("100".equals(item.getArticletype())) {
                    SignedRequest buildSpecialList = ShareRequestFactory.createSpecialListRequest(item.getId(), this.mShareData.channelId, "", item.getAlg_version(), item.getSeq_no(), "");
                    buildSpecialList.prepareRequest();
                    str2 = buildSpecialList.getUrl();
                } else if ("101".equals(item.getArticletype())) {
                    HttpRequest3 buildItemWithChannel = NewsRequestBuilder.getInstance().buildItemWithChannel(item.getId(), "", 0, this.mShareData.channelId);
                    buildItemWithChannel.prepareRequest();
                    str2 = buildItemWithChannel.getUrl();
                } else if ("102".equals(item.getArticletype())) {
                    SignedRequest buildRoseLive = NewsApiRequests.buildQQNewsRoseContent(this.mShareData.channelId, item.getId(), item.getRoseLiveID(), item.getAlg_version(), item.getSeq_no(), "");
                    buildRoseLive.prepareRequest();
                    str2 = buildRoseLive.getUrl();
                } else {
                    SignedRequest buildNewsDetailWithItem2 = NewsApiRequests.buildSimpleHtmlContent(item.getId(), item.getExpid(), this.mShareData.channelId, "", item.getAlg_version(), item.getSeq_no(), item, "0", null, null);
                    buildNewsDetailWithItem2.prepareRequest();
                    str2 = buildNewsDetailWithItem2.getUrl();
                }
                str = str2;
            } else {
                str = "";
            }
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clipboardManager = (ClipboardManager) ((Activity) ctx2).getSystemService("clipboard");
                clipboardManager.setText(str);
                if (clipboardManager.getText() == null || "".equals(clipboardManager.getText().toString().trim())) {
                    ToastManager.ToastHelper.getInstance().showDislike("复制失败");
                } else {
                    ToastManager.ToastHelper.getInstance().showSuccess("复制成功");
                }
            } else {
                android.content.ClipboardManager clipboardManager2 = (android.content.ClipboardManager) ((Activity) ctx2).getSystemService("clipboard");
                clipboardManager2.setText(str);
                if (clipboardManager2.getText() == null || "".equals(clipboardManager2.getText().toString().trim())) {
                    ToastManager.ToastHelper.getInstance().showDislike("复制失败");
                } else {
                    ToastManager.ToastHelper.getInstance().showSuccess("复制成功");
                }
            }
        }
        VideoReporter.reportEvent("moreToolsLayer", "copyLinkBtn");
    }

    /**
     * Opens the text size dialog. When it closes and a video holder is set, fullscreen is restored
     * 500 ms later and the holder reference is cleared.
     */
    public void changeFont() {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            AppManifest.getInstance().queryService(IFeedsService.class).showTextSizeChangeDialog(ctx2, new Dismissible() {
                @Override
                public void dismiss() {
                    View view;
                    if (ShareActions.this.mVideoItemView != null) {
                        view = ShareActions.this.mVideoItemView.getConvertView();
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View view;
                                if (ShareActions.this.mVideoItemView != null) {
                                    view = ShareActions.this.mVideoItemView.getHolderView();
                                } else {
                                    view = null;
                                }
                                if (view != null) {
                                    ((FullscreenListener) view).onFullscreenChanged(true);
                                    ShareActions.this.mVideoItemView = null;
                                }
                            }
                        }, 500);
                    }
                }
            }, false);
            // Stops the global player only when every link from the host's manager through the
            // player back to a manager is non-null.
            if (ctx2 instanceof IGlobalVideoPlayMgrHost) {
                KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) ctx2).getGlobalVideoPlayMgr();
                if (globalVideoPlayMgr != null && globalVideoPlayMgr.getGlobalVideoPlayer() != null && globalVideoPlayMgr.getGlobalVideoPlayer().getGlobalVideoPlayMgrHost() != null && globalVideoPlayMgr.getGlobalVideoPlayer().getGlobalVideoPlayMgrHost().getGlobalVideoPlayMgr() != null) {
                    globalVideoPlayMgr.getGlobalVideoPlayer().stop();
                }
            }
        }
    }

    /**
     * Builds a channel card from the item's channel fields, marked empty, and opens the media
     * center from the share dialog.
     */
    public void checkHost() {
        Item item = (Item) this.mShareData.getItem();
        if (item != null) {
            Context ctx2 = getCtx();
            if (ctx2 != null) {
                RssCatListItem rssCatListItem = new RssCatListItem();
                rssCatListItem.setChlid(item.getChlid());
                rssCatListItem.setChlname(item.getChlname());
                rssCatListItem.setOm_chlid(item.getOm_chlid());
                rssCatListItem.setIcon(item.getChlicon());
                rssCatListItem.setDesc(item.getChlmrk());
                rssCatListItem.setIntro(item.getIntro());
                rssCatListItem.setWechat(item.getWechat());
                rssCatListItem.setOpenid(item.getOpenid());
                rssCatListItem.setEmpty(true);
                AppManifest.getInstance().queryService(IFeedsService.class).startMediaCenter(ctx2, rssCatListItem, "share_dialog");
            }
        }
    }

    public void delMyAnswer() {
        Item item = (Item) this.mShareData.getItem();
        Comment comment = (Comment) this.mShareData.getComment();
        if (!(item == null || comment == null)) {
            getCtx();
        }
    }

    public void editMyAnswer() {
        Item item = (Item) this.mShareData.getItem();
        Comment comment = (Comment) this.mShareData.getComment();
        if (!(item == null || comment == null)) {
            getCtx();
        }
    }

    public void commentOnLive() {
        Context ctx2 = getCtx();
        if (ctx2 != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("rose_live_detail_data", this.mShareData.mRoseData);
            bundle.putParcelable("com.tencent.reading.detail", (Item) this.mShareData.getItem());
            intent.putExtras(bundle);
            intent.setClass(ctx2, AppManifest.getInstance().queryService(IFeedsService.class).getRoseCommentOnLiveActivity());
            ctx2.startActivity(intent);
        }
    }

    /**
     * Requires a non-null id on a non-null item. Example: id "22222222x" or type "222" returns
     * true, and id "1" with type "0" returns false.
     */
    public boolean isChannelRedirectType(Item item) {
        if (item == null) {
            return false;
        }
        return item.getId().startsWith("22222222") || "222".equals(item.getArticletype());
    }

    /**
     * Redirect items store their channel id as disliked, other items their own id. The local state
     * and the callback update come before any network call.
     */
    public void dislike() {
        Item item = (Item) this.mShareData.getItem();
        if (item != null) {
            if (isChannelRedirectType(item)) {
                AppSharedPrefs.addRssDislikeChlid(item.getChlid());
            } else {
                AppSharedPrefs.addRssDislikeId(item.getId());
            }
            VideoHolderCallback videoHolderCallback = this.mVideoDislikeCallback;
            if (videoHolderCallback != null) {
                videoHolderCallback.bindView(null);
            }
            int i = this.type;
            // Types 134 and 150 keep the dislike local. The others send the dislike request
            // without a callback, so its result is not checked.
            if (i != 134 && i != 150) {
                TaskExecutor.execute(TencentNewsBase.buildDislikeRequest(this.mShareData.channelId, item.getId(), "dislike", false, item.getStick() == 1, "不喜欢", "3", "不喜欢", "", "", "", "", item.getSeq_no(), "", item.alg_version), null);
            }
            VideoReporter.reportEvent("uninterestLayer", "reasonBtn");
        }
    }

    /**
     * Opens the media page for the item's channel. The source label and page code depend on page
     * type and this.type.
     */
    public void jumpToVipPlusActivity() {
        String str;
        Item item = (Item) this.mShareData.getItem();
        Context ctx2 = getCtx();
        if (this.ctx != null && ctx2 != null && item != null) {
            RssCatListItem rssCatListItem = new RssCatListItem();
            rssCatListItem.setChlid(item.getChlid());
            rssCatListItem.setChlname(item.getChlname());
            rssCatListItem.setOm_chlid(item.getOm_chlid());
            rssCatListItem.setIcon(item.getChlicon());
            rssCatListItem.setDesc(item.getChlmrk());
            rssCatListItem.setIntro(item.getIntro());
            rssCatListItem.setWechat(item.getWechat());
            rssCatListItem.setOpenid(item.getOpenid());
            rssCatListItem.setEmpty(true);
            rssCatListItem.chlidType = ItemTypes.getChildType(item);
            String str2 = this.openFrom;
            int i = -1;
            // Later checks override earlier ones. Example: a weblog page with type 122 gives page
            // code 104 and label "video_full_screen", and type 130 ends at "video_tl".
            if (AppManifest.getInstance().queryService(IFeedsService.class).isWeblogPage(ctx2)) {
                i = 104;
                str2 = "weibo_detail";
            }
            if (AppManifest.getInstance().queryService(IFeedsService.class).isShortVideoPage(ctx2)) {
                i = 101;
                str2 = "video";
            }
            if (this.type == 134) {
                str2 = "video_dark";
            }
            if (this.type == 122) {
                str = "video_full_screen";
            } else {
                str = str2;
            }
            if (this.type == 130) {
                str = "video_tl";
            }
            AppManifest.getInstance().queryService(IUserCenterService.class).getInstance(ctx2, rssCatListItem, str, i).report("article", ElementInfoFactory.buttonInfo(FROM_3DOT, item.getId()));
        }
    }

    /**
     * Favor source is 3 for types 130 and 135, otherwise 0. The listener, bottom bar and report
     * steps below run after updateFavorState returns and do not depend on which callback fired.
     */
    protected void favor(final boolean z) {
        final Context ctx2 = getCtx();
        final Item item = (Item) this.mShareData.getItem();
        int favorSource = this.type != 130 && this.type != 135 ? 0 : 3;
        FavorManager.updateFavorState(ctx2, z, item, this.isCopyDetail, this.newsDetail, favorSource, this.mShareData.channelId, this.isDarkTheme, new FavorManager.FavorCallback() {
            @Override
            public void onFavorSuccess(boolean z) {
                // On a successful favor, a broadcast is sent when the device matches
                // MobileUtil.isMiuiV9To10. Every success posts an ItemEvent carrying the new
                // state.
                if (z && item != null && MobileUtil.isMiuiV9To10()) {
                    AppManifest.getInstance().queryService(IFeedsService.class).sendBroadCastToMIUI(item);
                }
                EventBus.getInstance().post(new ItemEvent(item, 1, "", z));
            }

            @Override
            public void onFavorFail(String str) {
                // An auth failure reopens the login screen. Other failures show the favor or
                // unfavor message chosen by the requested state z.
                if (TextUtils.equals(str, "favor_fail_auth")) {
                    LoginFloatDialogActivity.startLoginActivity(ctx2, true, 13);
                } else if (z && ShareActions.this.getCtx() != null) {
                    ToastManager.ToastHelper.getInstance().showDislike(ShareActions.this.getCtx().getResources().getString(R.string.a96));
                } else if (ShareActions.this.getCtx() != null) {
                    ToastManager.ToastHelper.getInstance().showDislike(ShareActions.this.getCtx().getResources().getString(R.string.a97));
                }
            }
        });
        ShareResultListener shareResultListener = this.mVTLFCListener;
        if (shareResultListener != null) {
            shareResultListener.onResult(z, item);
        }
        // Only RSS items refresh the bottom bar, and only when the context implements
        // ShareFavStateListener.
        if (ctx2 != null && item != null && item.getIsRss() && (ctx2 instanceof ShareFavStateListener)) {
            ((ShareFavStateListener) ctx2).updateBottomBarFavState();
        }
        // Only adding a favor to an article of type "31" sends the extra favor-click report.
        if (item != null && "31".equals(item.getArticletype()) && z) {
            AppManifest.getInstance().queryService(IFeedsService.class).reportFavorClick(item, this.mShareData.mSchemaFrom);
        }
    }

    /**
     * An explicit algo in ShareData wins. Example: algo "" with an entity whose alginfo is "a1"
     * returns "a1", and algo "b" returns "b".
     */
    public String getVideoAlgo() {
        VideosEntity videosEntity = (VideosEntity) this.mShareData.getVideosEntity();
        String str = this.mShareData.algo;
        return (TextUtils.isEmpty(str) && videosEntity != null) ? videosEntity.getAlginfo() : str;
    }

    /**
     * Same bottom bar refresh that favor performs, for RSS items in a ShareFavStateListener
     * context.
     */
    private void refreshBottomBar() {
        Context ctx2 = getCtx();
        Item item = (Item) this.mShareData.getItem();
        if (ctx2 != null && item != null && item.getIsRss() && (ctx2 instanceof ShareFavStateListener)) {
            ((ShareFavStateListener) ctx2).updateBottomBarFavState();
        }
    }

    /**
     * Requests a short URL only for an available account and an item with no share URL yet. The
     * item must be non-null.
     */
    protected void requestShortUrl() {
        final Item item = (Item) this.mShareData.getItem();
        if (UserInfoManager.getInstance().getUserInfo().isAvailable() && TextUtils.isEmpty(item.getShareUrl())) {
            UrlRequestHelper.execute(ShareRequestFactory.createShortUrlRequest(item.getUrl()), new UrlRequestHelper.Callback<ShareLink>() {
                @Override
                public void onResult(ShareLink shareLink) {
                    // Only share mode 0 stores the returned URL, and it goes on the item so
                    // copyUrl prefers it later.
                    if (shareLink != null && shareLink.shareMode == 0) {
                        item.setShareUrl(shareLink.url);
                    }
                }
            });
        }
    }

    protected void switchNote() {
        BossReporter.trackCustomEvent(getCtx(), "boss_share_dialog_click_note_switch_btn");
    }

    /**
     * Only the second argument is sent as the share target, along with the video id, algo and
     * referring page.
     */
    protected void videoShareReport(String str, String str2) {
        String vid3 = VideoItemUtils.getVid3((Item) this.mShareData.getItem());
        VideoReporter.reportVideoDisplayOrdered("moreToolsLayer", "shareBtn", str2, vid3, getVideoAlgo(), VideoReporter.resolveRefPage(vid3));
    }

    /**
     * Returns false only when the logged-in user owns the card, either by uin matching the card
     * uin or coral uin, or by media id matching the card channel id. A missing user, detail or
     * card counts as a guest.
     */
    protected boolean checkIfGuest() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isAvailable() || this.newsDetail == null || this.newsDetail.getCard() == null) {
            return true;
        }
        GuestInfo guestInfo = userInfo.getGuestInfo();
        if (guestInfo != null) {
            // Example: guest uin "u1" and card coral uin "u1" return false. An empty guest uin
            // skips this test entirely.
            if (!StringFormatUtils.isEmpty((CharSequence) guestInfo.getUin()) && (guestInfo.getUin().equals(this.newsDetail.getCard().getUin()) || guestInfo.getUin().equals(this.newsDetail.getCard().getCoral_uin()))) {
                return false;
            }
            if (!StringFormatUtils.isEmpty((CharSequence) guestInfo.getMediaid()) && guestInfo.getMediaid().equals(this.newsDetail.getCard().getChlid())) {
                return false;
            }
        }
        return true;
    }
}
