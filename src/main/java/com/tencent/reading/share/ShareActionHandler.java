/*
 * Runs the actions offered in a share or more-tools panel for one content item: favoriting,
 * copying links, disliking, reporting, deleting a post, opening media pages and starting the
 * various share activities. Callers set the context (held weakly) and mShareData before calling an
 * action, because most methods read the item, channel id or share fields from mShareData without
 * checking it for null. The numeric type field picks per-screen variants such as report labels and
 * skipped requests. Actions that need an account subscribe once to AccountValueEvent through the
 * shared LoginResultSubscriber, start login, and replay the action when a login-success event
 * arrives.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.utils.WbUtils;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.Constants;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.favor.FavorManager;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.kkcontext.feeds.detail.INewsWebService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.view.VideoHolder;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.pubweibo.pojo.DelWeiboRet;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.view.Dismissible;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.share.activity.SinaWeiboShareActivity;
import com.tencent.reading.share.request.ShareHelper;
import com.tencent.reading.share.request.ShareRequestFactory;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.reading.ui.view.FullscreenListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileShareUtils;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.listener.DislikeCallback;
import com.tencent.reading.wxapi.WWShareActivity;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.net.RequestUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.framework.base.share.ShareActivityProvider;
import com.tencent.thinker.framework.base.share.ShareCallback;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.model.ShareLink;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ShareCallback; every field is public or protected and is filled in by whoever builds
 * the panel, so the handler has no setup beyond setCtx and assigning mShareData.
 */
public class ShareActionHandler implements ShareCallback {

    public boolean bFavor;
    /**
     * Passed unchanged to the article report page in reportArticle, together with channelItemView.
     */
    public transient int channelItemPosition;
    public transient View channelItemView;
    public String favorId;
    /**
     * Extra key/value data forwarded as-is to the video debug export.
     */
    protected HashMap<String, Object> mExtraInfoMap;
    protected boolean isDarkTheme = false;
    /**
     * Remembers the favor state asked for in favorLogin, so the login replay can call favorLogin
     * again with the same value.
     */
    public boolean isFavor = false;
    /**
     * Weak, so the handler never keeps an Activity alive; read it through getCtx, which returns
     * null once the referent is gone.
     */
    public WeakReference<Context> ctx;
    /**
     * Forwarded to FavorManager.updateFavorState on every favor call.
     */
    public boolean isCopyDetail = true;
    /**
     * Collects the one-shot login-event subscriptions made by favorLogin and reportInfringement.
     */
    public CompositeDisposable mSubscriptions = new CompositeDisposable();
    public Comment mComment;
    public SimpleNewsDetail newsDetail;
    /**
     * Default source label for jumpToVipPlusActivity, which overrides it for several pages and
     * types.
     */
    public String openFrom = "unknown";
    /**
     * Notified by dislike() with a null argument after the dislike id has been stored.
     */
    public DislikeCallback mVideoDislikeCallback;
    /**
     * Set by the caller before changeFont; the delayed fullscreen restore reads it and then sets
     * it back to null.
     */
    public VideoHolder mVideoItemView;
    /**
     * Told the requested favor state as soon as favor() hands the request to FavorManager, before
     * any success or failure callback.
     */
    public ShareResultListener2 mVTLFCListener;
    /**
     * Compared against fixed codes to choose the favor source, the report flags, the Weibo extras,
     * the mini-profile source label and whether dislike sends a network report.
     */
    public int type;
    protected boolean canReportMedia = false;
    /**
     * A single subscriber serves every login-gated action, so its requestCode holds whichever
     * action asked for login last.
     */
    public LoginResultSubscriber subscriber = new LoginResultSubscriber();
    /**
     * Carries the item, comment, channel id, algo and share settings; almost every action casts
     * getItem() to Item and uses it.
     */
    public ShareData mShareData;

    public ShareActionHandler() {
    }

    /**
     * Same as the empty constructor followed by setCtx.
     */
    public ShareActionHandler(Context context) {
        setCtx(context);
    }


    /**
     * 刷新底部Fav状态
     */
    private void refreshBottomBar() {
        // Called at the end of favor(), after the request has been handed to FavorManager, so the
        // host's bottom bar can show the new favorite state.
        Context activity = getCtx();
        Item item = (Item) mShareData.getItem();
        // Only RSS items on hosts that implement ShareFavStateListener refresh the favorite state.
        if (activity == null || item == null) {
            return;
        }
        if (item.getIsRss() && activity instanceof ShareFavStateListener) {
            ((ShareFavStateListener) activity).updateBottomBarFavState();
        }
    }

    public void changeFont() {
        Context context = getCtx();
        if (context != null) {
            // Shows the font size dialog; its dismiss callback restores the video holder's
            // fullscreen state after the dialog closes.
            AppManifest.getInstance().queryService(IFeedsService.class).showTextSizeChangeDialog(context, new Dismissible() {
                @Override
                public void dismiss() {
                    View convertView = null;
                    if (mVideoItemView != null) {
                        convertView = mVideoItemView.getConvertView();
                    }
                    if (convertView != null) {
                        // The 500 ms delay lets the dialog finish closing before fullscreen is
                        // restored; mVideoItemView is read again inside the Runnable because it
                        // may have been cleared during the wait.
                        convertView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View holderView = null;
                                if (mVideoItemView != null) {
                                    holderView = mVideoItemView.getHolderView();
                                }
                                if (holderView != null) {
                                    ((FullscreenListener) holderView).onFullscreenChanged(true);
                                    // Clearing the holder means a later dismissal does not restore
                                    // fullscreen a second time.
                                    mVideoItemView = null;
                                }
                            }
                        }, 500);
                    }
                }
            }, false);

            // The global player is stopped only when every link from host to manager to player and
            // back to a manager is non-null, since any step can be missing.
            if (context instanceof IGlobalVideoPlayMgrHost) {
                KBGlobalVideoPlayMgr mgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
                if (mgr != null && mgr.getGlobalVideoPlayer() != null && mgr.getGlobalVideoPlayer().getGlobalVideoPlayMgrHost() != null &&
                        mgr.getGlobalVideoPlayer().getGlobalVideoPlayMgrHost().getGlobalVideoPlayMgr() != null) {
                    mgr.getGlobalVideoPlayer().stop();
                }
            }
        }
    }

    /**
     * Copies the item's channel fields into a media-card object and opens the media center for it
     * with the source "share_dialog"; a null item or context does nothing.
     */
    public void checkHost() {
        Item item = (Item) mShareData.getItem();
        if (item == null) {
            return;
        }
        Context context = getCtx();
        if (context != null) {
            // 封装成RssCatListItem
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
            AppManifest.getInstance().queryService(IFeedsService.class).startMediaCenter(context, rssCatListItem, "share_dialog");
        }
    }

    /**
     * Returns false only when a logged-in user owns the detail card: the guest uin equals the
     * card's uin or coral uin, or the guest media id equals the card's channel id. Every other
     * case returns true, including no login, no newsDetail or no card. Example: guest uin "A",
     * card uin "B", coral uin "A" gives false.
     */
    protected boolean checkIfGuest() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            if (newsDetail != null && newsDetail.getCard() != null) {
                GuestInfo qnGuest = userInfo.getGuestInfo();
                if ((qnGuest != null)) {
                    if (!StringUtils2.isEmpty(qnGuest.getUin())) {
                        // Either uin field matching is enough; an empty guest uin skips this test
                        // and falls through to the media-id check.
                        if (qnGuest.getUin().equals(newsDetail.getCard().getUin()) || qnGuest.getUin().equals(newsDetail.getCard().getCoral_uin())) {
                            return false;
                        }
                    }
                    // 媒体：判断当前用户的媒体号是否就是卡片的媒体号
                    if (!StringUtils2.isEmpty(qnGuest.getMediaid())) {
                        if (qnGuest.getMediaid().equals(newsDetail.getCard().getChlid())) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Starts the live-comment activity whose class IFeedsService supplies, passing the rose data
     * and the item under the keys that activity reads.
     */
    public void commentOnLive() {
        Context context = getCtx();
        if (context != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("rose_live_detail_data", mShareData.mRoseData);
            bundle.putParcelable("com.tencent.reading.detail", (Item) mShareData.getItem());
            intent.putExtras(bundle);
            intent.setClass(context, AppManifest.getInstance().queryService(IFeedsService.class).getRoseCommentOnLiveActivity());
            context.startActivity(intent);
        }
    }

    /**
     * Copies the item's share URL, or its plain URL when the share URL is empty, then reads the
     * clipboard back and shows success only if the text read back is non-blank. The context must
     * be an Activity because of the cast below. The click report is sent on every path, including
     * the blank-URL early return and a null context.
     */
    public void copyUrl() {
        Context context = getCtx();
        if (context != null) {
            Item item = (Item) mShareData.getItem();
            if (item == null || item.getUrl() == null || TextUtils.isEmpty(item.getUrl().trim())) {
                ToastHelper.getInstance().showDefault("复制失败");
                VideoReportHelper.reportClickTarget("moreToolsLayer", "copyLinkBtn");
                return;
            }
            // Example: shareUrl "" and url "u1" copies "u1"; shareUrl "s1" copies "s1" whatever
            // the url is.
            String str = "";
            if (item != null) {
                if (TextUtils.isEmpty(item.getShareUrl())) {
                    str = item.getUrl();
                } else {
                    str = item.getShareUrl();
                }
            }
            final int sdkVer = Build.VERSION.SDK_INT;
            Activity activity = (Activity) context;
            Object clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = "";
            // Below API 11 only the older android.text.ClipboardManager exists, so the clipboard
            // service object is cast to that type there.
            if (sdkVer < 11) {
                ((android.text.ClipboardManager) clipboard).setText(str);
                text = ((android.text.ClipboardManager) clipboard).getText();
                if (text == null || "".equals(text.toString().trim())) {
                    ToastHelper.getInstance().showDefault("复制失败");
                } else {
                    ToastHelper.getInstance().showShort("复制成功");
                }
            } else {
                ((android.content.ClipboardManager) clipboard).setText(str);
                text = ((android.content.ClipboardManager) clipboard).getText();
                if (text == null || "".equals(text.toString().trim())) {
                    ToastHelper.getInstance().showDefault("复制失败");
                } else {
                    ToastHelper.getInstance().showShort("复制成功");
                }
            }
        }
        VideoReportHelper.reportClickTarget("moreToolsLayer", "copyLinkBtn");
    }

    /**
     * Instead of the page link, copies the URL of the API request the app would make for this
     * item, chosen by article type: "0", "1", "4" and any unlisted type build the simple HTML
     * content request, "7" the live info request, "100" the special list, "101" the special video
     * list and "102" the rose content request.
     */
    public void copyUrlDebug() {
        Context context = getCtx();
        Item item = (Item) mShareData.getItem();
        if (context != null) {
            if (item == null || item.getUrl() == null || "".equals(item.getUrl().trim())) {
                ToastHelper.getInstance().showDefault("复制失败");
            }
            String str = "";
            if (item != null) {
                SignedRequest request = null;
                if ("0".equals(item.getArticletype()) || "1".equals(item.getArticletype()) || "4".equals(item.getArticletype())) {
                    request = NewsApiRequests.buildSimpleHtmlContent(item.getId(), item.getExpid(), mShareData.channelId, "", item.getAlg_version(), item.getSeq_no(), item, "0", null, null);
                } else if ("7".equals(item.getArticletype())) {
                    // The live request asks for Integer.MAX_VALUE as its first numeric argument
                    // and gets the image-text live tag set by hand.
                    request = ShareRequestFactory.createZhiboInfoRequest(item.getGraphicLiveID(), "" + Integer.MAX_VALUE, "20", "0", "0");
                    request.tag = HttpTag.IMG_TXT_LIVE_NEW_DATA;
                } else if ("100".equals(item.getArticletype())) {
                    request = ShareRequestFactory.createSpecialListRequest(item.getId(), mShareData.channelId, "", item.getAlg_version(), item.getSeq_no(), "");
                } else if ("101".equals(item.getArticletype())) {
                    request = NewsApiRequests.buildSpecialVideoList(item.getId(), "", 0, mShareData.channelId);
                } else if ("102".equals(item.getArticletype())) {
                    request = NewsApiRequests.buildQQNewsRoseContent(mShareData.channelId, item.getId(), item.getRoseLiveID(), item.getAlg_version(),
                            item.getSeq_no(), "");
                } else {
                    request = NewsApiRequests.buildSimpleHtmlContent(item.getId(), item.getExpid(), mShareData.channelId, "", item.getAlg_version(), item.getSeq_no(), item, "0", null, null);
                }
                // The URL string is read only after prepareRequest() has run on the chosen
                // request.
                request.prepareRequest();
                str = request.url;
            }
            final int sdkVer = Build.VERSION.SDK_INT;
            Activity activity = ((Activity) context);
            Object clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (sdkVer < 11) {
                ((android.text.ClipboardManager) clipboard).setText(str);
                if (((android.text.ClipboardManager) clipboard).getText() == null || "".equals(((android.text.ClipboardManager) clipboard).getText().toString().trim())) {
                    ToastHelper.getInstance().showDefault("复制失败");
                } else {
                    ToastHelper.getInstance().showShort("复制成功");
                }
            } else {
                ((android.content.ClipboardManager) clipboard).setText(str);
                if (((android.content.ClipboardManager) clipboard).getText() == null || "".equals(((android.content.ClipboardManager) clipboard).getText().toString().trim())) {
                    ToastHelper.getInstance().showDefault("复制失败");
                } else {
                    ToastHelper.getInstance().showShort("复制成功");
                }
            }
        }
        VideoReportHelper.reportClickTarget("moreToolsLayer", "copyLinkBtn");
    }

    public void delMyAnswer() {
        Item item = (Item) mShareData.getItem();
        Comment comment = (Comment) mShareData.getComment();
        if (item == null || comment == null) {
            return;
        }
        Context context = getCtx();
        if (context == null) {
            return;
        }
    }

    /**
     * Asks for confirmation before deleting; on confirm the request is sent only when the network
     * is available, otherwise a no-network toast is shown. Cancel does nothing.
     */
    public void deleteWeibo() {
        final Context context = getCtx();
        if (context != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.transparent_theme)
                    .setTitle(context.getResources().getString(R.string.delete_weibo))
                    .setPositiveButton(context.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NetStatusReceiver.isNetAvailable()) {
                                ToastHelper.getInstance().showDefault(context.getResources().getString(R.string.net_status_not_available));
                            } else {
                                doDelWeibo();
                            }
                        }
                    }).setNegativeButton(context.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            alertDialog.show();
            // Set after show(), once the dialog window exists, so the dialog spans the full width.
            alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stores the dislike locally first, then tells the video callback, then reports to the server
     * unless type is 134 or 150. The click report is always sent once an item exists.
     */
    public void dislike() {
        Item item = (Item) mShareData.getItem();
        if (item == null) {
            return;
        }
        // Channel redirect items are disliked by channel id, all others by item id, using separate
        // preference lists.
        if (isChannelRedirectType(item)) {
            ConfigPrefs.addRssDislikeChannelId(item.getChlid());
        } else {
            ConfigPrefs.addRssDislikeId(item.getId());
        }
        if (mVideoDislikeCallback != null) {
            mVideoDislikeCallback.onDislike(null);
        }

        if (type != 134 && type != 150) {
            // Reports with the "dislike" action, the stick flag (true only when getStick() is 1),
            // the channel id and the item's sequence number and algo version.
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportInterestExtended(mShareData.channelId, item.getId(),
                    "dislike", false, item.getStick() == 1, "不喜欢", "3", "不喜欢", "", "", "", "", item.getSeq_no(), "", item.alg_version),
                    null);
        }
        VideoReportHelper.reportClickTarget("uninterestLayer", "reasonBtn");
    }

    /**
     * Empty here; sendWeiXinReal and shareToWorkWeiXin call it when the context is gone, and the
     * login replay calls it after a login success, so a subclass override receives those calls.
     */
    public void dismiss() {

    }

    /**
     * Sends the delete request for the current item's id; the item must be non-null. Context and
     * item are captured now, so the callbacks use the values from the time of sending.
     */
    public void doDelWeibo() {
        final Context context = getCtx();
        final Item item = (Item) mShareData.getItem();
        ThreadPoolHelper.startHttpTask(NewsApiRequests.buildDelWeibo(item.getId()), new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object data) {
                // The tag check limits handling to delete responses; a null body is ignored
                // without a toast.
                if (HttpTag.DEL_WEIBO.equals(request.tag)) {
                    if (data == null) {
                        return;
                    }
                    DelWeiboRet weiboRet = (DelWeiboRet) data;
                    // Compared as text: -4 + "" is "-4", so a ret of "-4" means already deleted,
                    // "0" means deleted, and any other value is a failure.
                    final int hasDeleted = -4;
                    if ("0".equals(weiboRet.getRet())) { // 删除成功
                        String msg = AppGlobals.getApplication().getResources().getString(R.string.delete_wb_success);
                        ToastHelper.getInstance().showShort(msg);
                        // On success the detail page closes itself only when it is a Weibo detail
                        // page and a BaseBizActivity; the deletion event is sent in every success
                        // case so lists can drop the item.
                        if (AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(context)) {
                            if (context instanceof BaseBizActivity) {
                                ((BaseBizActivity) context).quitActivity();
                            }
                        }
                        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).sendNewsDeletionEvent(item);
                    } else if ((hasDeleted + "").equals(weiboRet.getRet())) { // 已删除
                        // The server message is preferred; the local string is used only when the
                        // message is empty.
                        String msg = (StringUtils2.isEmpty(weiboRet.getMsg()))
                                ? AppGlobals.getApplication().getResources().getString(R.string.delete_wb_has_deleted)
                                : (weiboRet.getMsg());
                        ToastHelper.getInstance().showDefault(msg);
                    } else {
                        String msg = (StringUtils2.isEmpty(weiboRet.getMsg()))
                                ? AppGlobals.getApplication().getResources().getString(R.string.delete_wb_failure)
                                : (weiboRet.getMsg());
                        ToastHelper.getInstance().showDefault(msg);
                    }
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode resultCode, String errMsg) {
                if (HttpTag.DEL_WEIBO.equals(request.tag)) {
                    // Network or server errors show errMsg, or the local failure string when
                    // errMsg is empty.
                    String msg = (StringUtils2.isEmpty(errMsg))
                            ? AppGlobals.getApplication().getResources().getString(R.string.delete_wb_failure)
                            : (errMsg);
                    ToastHelper.getInstance().showDefault(msg);
                    return;
                }
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
            }
        });
    }

    public void editMyAnswer() {
        Item item = (Item) mShareData.getItem();
        Comment comment = (Comment) mShareData.getComment();
        if (item == null || comment == null) {
            return;
        }
        Context context = getCtx();
        if (context == null) {
            return;
        }
    }

    /**
     * Does nothing without share data or an item; the context passed on may be null if it has been
     * collected.
     */
    public void exportVideoDebugInfo() {
        if (mShareData == null || mShareData.getItem() == null) {
            return;
        }
        AppManifest.getInstance().queryService(IVideoBusinessProxy.class).exportVideoDebugInfo(getCtx(), mShareData, mExtraInfoMap);
    }

    /**
     * Source 3 is used for types 130 and 135, 0 otherwise. Listeners, the bottom bar and the
     * type-"31" click report are all handled right after the request is handed over, independent
     * of its outcome.
     */
    protected void favor(final boolean bFavor) {
        final Context activity = getCtx();
        final Item item = (Item) mShareData.getItem();
        int source = 0;
        if (type == 130 || type == 135) {
            source = 3;
        }
        FavorManager.updateFavorState(activity, bFavor, item, isCopyDetail, newsDetail, source, mShareData.channelId, isDarkTheme, new FavorManager.FavorCallback() {
            @Override
            public void onFavorSuccess(boolean favorType) {
                // Only a successful favor, not an unfavor, sends the extra broadcast, and only on
                // MIUI V9 to V10 devices; the ItemEvent is posted on every success.
                if (favorType) {
                    if (item != null) {
                        if (DeviceUtils2.isMiuiV9to10()) {
                            AppManifest.getInstance().queryService(IFeedsService.class).sendBroadCastToMIUI(item);
                        }
                    }
                }
                EventBus.getInstance().post(new ItemEvent(item, 1, "", favorType));
            }

            @Override
            public void onFavorFail(String action) {
                // An auth failure opens the float login with source 13; other failures show a
                // toast whose text depends on bFavor, and only while a context is available.
                if (TextUtils.equals(action, "favor_fail_auth")) {
                    ILoginHolder loginHolder = AppManifest.getInstance().queryService(ILoginHolder.class);
                    loginHolder.startFloatLoginActivity(activity, true, 13);
                } else if (bFavor && getCtx() != null) {
                    ToastHelper.getInstance().showDefault(getCtx().getResources().getString(R.string.favor_error_del));
                } else if (getCtx() != null) {
                    ToastHelper.getInstance().showDefault(getCtx().getResources().getString(R.string.favor_error));
                }
            }
        });
        if (mVTLFCListener != null) {
            mVTLFCListener.onShareResult(bFavor, item);
        }
        refreshBottomBar();

        if (item != null && "31".equals(item.getArticletype()) && bFavor) {
            AppManifest.getInstance().queryService(IFeedsService.class).reportFavorClick(item, mShareData.mSchemaFrom);
        }

    }

    /**
     * With no logged-in user, subscribes for the next account event with request code 105 and
     * opens login; the replay then calls this method again with isFavor, and that time favor()
     * runs. Logged-in users go straight to favor().
     */
    public void favorLogin(boolean bFavor) {
        Context context = getCtx();
        isFavor = bFavor;
        if (context != null) {
            if (!UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                subscriber.requestCode = 105;
                // take(1) makes the subscription end after the first account event, whatever its
                // type.
                mSubscriptions.add(EventBus.getInstance().toObservable(AccountValueEvent.class)
                        .take(1).subscribe(subscriber));
                Bundle bundle = new Bundle();
                bundle.putInt("com.tencent.reading.login_from", 13);
                bundle.putBoolean("com.tencent.reading.login_is_show_tips", false);
                ILoginHolder loginHolder = AppManifest.getInstance().queryService(ILoginHolder.class);
                // An Activity context starts login for result with request code 101; other
                // contexts start it without a result.
                if (context instanceof Activity) {
                    loginHolder.startFloatLoginActivityForResult(context, bundle, 101);
                } else {
                    loginHolder.startFloatLoginActivity(context, bundle);
                }
            } else {
                favor(bFavor);
            }
        }
        // 当前为开屏页时，通过反射调用其onResume
        if (AppManifest.getInstance().queryService(IMainService.class).isSplashActivity(context)) {
            // The cast assumes the splash check only passes for an Activity context.
            Activity activity = (Activity) context;
            try {
                ReflectUtils.callMethod(activity, "onResume");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 如果当前所在页面非详情页
        if (!TextUtils.equals(VideoPageState.getCurrentPageId(), "articleDetailPage")) {
            // Card click reporting is skipped on the article detail page; elsewhere the status is
            // "selected" for favor and "unselected" for unfavor.
            String videoKey = VideoItemUtils.getItemKey((Item) mShareData.getItem());
            VideoReportHelper.reportCardActionWithPosition(
                    "moreToolsLayer", "collectBtn",
                    isFavor ? "selected" : "unselected", // status
                    videoKey, getVideoAlgo(), VideoReportHelper.resolveRefPageId(videoKey));
        }
    }

    /**
     * Returns null when setCtx was never called or the referenced context has been collected.
     */
    public Context getCtx() {
        if (ctx != null) {
            return this.ctx.get();
        }
        return null;
    }

    /**
     * Uses the algo passed with the share data and falls back to the video entity's alginfo only
     * when it is empty. Example: algo "" with alginfo "a9" returns "a9"; both missing returns the
     * original empty or null value.
     */
    public String getVideoAlgo() {
        VideosEntity videosEntity = (VideosEntity) mShareData.getVideosEntity();
        String algo = mShareData.algo;

        // 如果没有透传algo，通过VideosEntity的数据获取
        if (TextUtils.isEmpty(algo) && videosEntity != null) {
            algo = videosEntity.getAlginfo();
        }
        return algo;
    }


    /**
     * True when the item id starts with "22222222" or the article type is "222"; the id must be
     * non-null for a non-null item.
     */
    public boolean isChannelRedirectType(Item item) {
        if (item == null) {
            return false;
        }
        return item.getId().startsWith("22222222") || "222".equals(item.getArticletype());
    }

    /**
     * Builds the same channel card as checkHost plus its child type and opens the user center for
     * it, reporting the "3dot" button with the item id.
     */
    public void jumpToVipPlusActivity() {
        Item item = (Item) mShareData.getItem();
        Context context = getCtx();
        if (this.ctx == null || context == null || item == null) {
            return;
        }
        RssCatListItem rssCatItem = new RssCatListItem();
        rssCatItem.setChlid(item.getChlid());
        rssCatItem.setChlname(item.getChlname());
        rssCatItem.setOm_chlid(item.getOm_chlid());
        rssCatItem.setIcon(item.getChlicon());
        rssCatItem.setDesc(item.getChlmrk());
        rssCatItem.setIntro(item.getIntro());
        rssCatItem.setWechat(item.getWechat());
        rssCatItem.setOpenid(item.getOpenid());
        rssCatItem.setEmpty(true);
        rssCatItem.chlidType = ChildTypeUtils.getChildType(item);
        // Checks run in order and later ones overwrite earlier ones. Example: a short video page
        // with type 130 ends with from "video_tl" and loginFrom 101; a weblog page with no
        // matching type gives "weibo_detail" and 104.
        String from = openFrom;
        int loginFrom = -1;
        if (AppManifest.getInstance().queryService(IFeedsService.class).isWeblogPage(context)) {
            loginFrom = 104;
            from = "weibo_detail";
        }
        if (AppManifest.getInstance().queryService(IFeedsService.class).isShortVideoPage(context)) {
            loginFrom = 101;
            from = "video";
        }
        if (type == 134) {
            from = "video_dark";
        }
        if (type == 122) {
            from = "video_full_screen";
        }
        if (type == 130) {
            from = "video_tl";
        }
        IUserCenterService userCenterService = AppManifest.getInstance().queryService(IUserCenterService.class);
        userCenterService.getInstance(context, rssCatItem, from, loginFrom).report("article", ElementInfoFactory.buttonElement("3dot", item.getId()));
    }

    /**
     * Empty here; the login replay calls it for request code 21, so a subclass override receives
     * that replay.
     */
    public void like() {

    }

    /**
     * Opens the item's original URL in the in-app browser with gestures disabled; the item must be
     * non-null because its URL is read directly.
     */
    public void openOriginal() {
        BossReporter.trackEvent(getCtx(), "boss_detail_original_click");
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putString("com.tencent_news_detail_chlid", mShareData.channelId);
        bundle.putString("com.tencent.reading.url", ((Item) mShareData.getItem()).getOrigUrl());
        bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
        bundle.putBoolean("com.tencent.reading.disable_guesture", true);
        Router.route(getCtx(), "/detail/web/browse").withParams(bundle).start();
    }

    public void reportArticle(int reportFrom) {
        Context context = getCtx();
        if (context != null) {
            // True for types 130, 135 and 301, and for 122 only when dark mode is off. Example:
            // type 122 in dark mode gives false.
            boolean hasFloatFrameFullScreen = type == 130
                    || type == 135
                    || (type == 122 && !DarkModeHelper.shouldUseDarkMode(getCtx()))
                    || type == 301;
            final Item item = (Item) mShareData.getItem();
            BossReporter.trackEvent(context, "boss_share_dialog_click_report_article_btn");
            VideoReportHelper.reportClickTarget("moreToolsLayer", "reportBtn");
            IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
            feedsService.startArticleReportForDetail(context, item, mShareData, channelItemPosition, channelItemView,
                    hasFloatFrameFullScreen, "3dot");
        }
    }

    /**
     * A logged-in user gets the feedback page for the item id, falling back to newsDetail.id when
     * the item id is empty. Otherwise login starts with source 72 and request code 156, and the
     * replay calls this method again, which then takes the logged-in branch.
     */
    public void reportInfringement() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null && info.isAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
            String id = "";
            Item item = (Item) mShareData.getItem();
            if (item != null) {
                id = item.id;
            }
            if (TextUtils.isEmpty(id) && newsDetail != null) {
                id = newsDetail.id;
            }
            // The debuggable build and the release build use different feedback hosts; the id is
            // inserted with String.format.
            bundle.putString("com.tencent.reading.url", String.format(AppGlobals.isDebuggable() ? "https://test.feedback.example/getFeedback?id=%s" : "https://feedback.example/getFeedback?id=%s", id));
            bundle.putString("com.tencent.reading.newsdetail", "选择侵权原因");
            Router.route(getCtx(), "/detail/web/browse").withParams(bundle).start();
        } else {
            Context context = getCtx();
            subscriber.requestCode = 156;
            mSubscriptions.add(EventBus.getInstance().toObservable(AccountValueEvent.class)
                    .take(1).subscribe(subscriber));
            Bundle bundle = new Bundle();
            bundle.putInt("com.tencent.reading.login_from", 72);
            bundle.putBoolean("com.tencent.reading.login_is_show_tips", false);
            ILoginHolder loginHolder = AppManifest.getInstance().queryService(ILoginHolder.class);
            if (context instanceof Activity) {
                loginHolder.startFloatLoginActivityForResult(context, bundle, 101);
            } else {
                loginHolder.startFloatLoginActivity(context, bundle);
            }
        }
    }

    /**
     * Opens the media report page for the item's channel, then sends a user-action report carrying
     * the channel id as media_id.
     */
    public void reportMedia() {
        Context context = getCtx();
        if (context != null) {
            Item item = (Item) mShareData.getItem();
            if (item == null) {
                return;
            }
            VideoReportHelper.reportClickTarget("moreToolsLayer", "reportBtn");
            AppManifest.getInstance().queryService(IFeedsService.class).startMediaReportActivity(context, item.getChlid(), item.getChlname());
            UserActionReporter.create().setArea("media_portrait")
                    .setRef(ParamsFactory.createParams101002())
                    .setElementInfo(ElementInfoFactory.buttonElement("3dot", ""))
                    .addParam("media_id", item.getChlid())
                    .send();
        }
    }

    /**
     * Requests a short link only for logged-in users whose item has no share URL yet; the item
     * must be non-null.
     */
    protected void requestShortUrl() {
        final Item item = (Item) mShareData.getItem();
        if (UserInfoManager.getInstance().getUserInfo().isAvailable() && TextUtils.isEmpty(item.getShareUrl())) {
            RequestUtils.requestShortUrl(ShareRequestFactory.createShortUrlRequest(item.getUrl()), new RequestUtils.ResultCallback<ShareLink>() {
                @Override
                public void onResult(ShareLink shareResult) {
                    if (shareResult == null) {
                        return;
                    }
                    // A null result is ignored, and the returned URL is stored only when shareMode
                    // is 0, so copyUrl and the share paths pick it up later.
                    if (shareResult.shareMode == 0) {
                        item.setShareUrl(shareResult.url);
                    }
                }
            });
        }
    }

    public void saveQrCode() {
        final Item item = (Item) mShareData.getItem();
        // The click is reported before the null check, with an empty id when there is no item, so
        // every tap is counted.
        UserActionReporter.create().setArea("popup_3dot")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.buttonElement("create_qr_code", item == null ? "" : item.getId()))
                .send();
        if (item == null) {
            ToastHelper.getInstance().showDefault("分享失败");
            return;
        }

        Context context = getCtx();
        if (context != null) {
            IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
            feedsService.showSaveQrCodeDialog(context, item);
        }
    }

    /**
     * Runs sendMobileQQForDoodleReal through SafeRunner.runQuietly with code 5 instead of calling
     * it directly.
     */
    public void sendMobileQQForDoodle(final String imagePath) {
        SafeRunner.getInstance().runQuietly(new Action() {
            @Override
            public void run() throws Exception {
                sendMobileQQForDoodleReal(imagePath);
            }
        }, 5);
    }

    public void sendMobileQQForDoodleReal(String imagePath) {
        Context context = getCtx();
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MobleQQActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", mShareData);
            intent.putExtras(bundle);
            // A non-empty mShareImgPath wins over the imagePath argument.
            intent.putExtra("mobile_qq_doodle_image", (StringUtils2.isEmpty(mShareData.mShareImgPath)) ? imagePath : mShareData.mShareImgPath);
            context.startActivity(intent);
        }
    }

    /**
     * Sends the share data, the radio-comment sharing data and the news detail to MobleQQActivity;
     * a null context does nothing.
     */
    public void sendMobileQQReal() {
        Context context = getCtx();
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MobleQQActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", mShareData);
            bundle.putSerializable("rose_radio_comment_sharing", mShareData.mRadioCommentSharing);
            intent.putExtra("news_detail", this.newsDetail);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Runs sendMobileQQReal through SafeRunner.runQuietly with code 5.
     */
    public void sendMobleQQ() {
        SafeRunner.getInstance().runQuietly(new Action() {
            @Override
            public void run() throws Exception {
                sendMobileQQReal();
            }
        }, 5);

    }

    @Override
    public void sendWeiXin(final int doWhat, final boolean isWxSpring) {
        SafeRunner.getInstance().runQuietly(new Action() {
            @Override
            public void run() throws Exception {
                sendWeiXinReal(doWhat);
            }
        }, 3);
    }

    /**
     * Starts the activity class supplied by ShareActivityProvider with doWhat and the share data;
     * type 129 adds the single radio comment flag. With no context it calls dismiss() instead.
     */
    public void sendWeiXinReal(int doWhat) {
        Context context = getCtx();
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ShareActivityProvider.getActivityClass());
            intent.putExtra("tencent_news_do_something_with_weixin", doWhat);
            intent.putExtra("news_detail", newsDetail);
            if (type == 129) {
                intent.putExtra("rose_single_radio_comment", true);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", mShareData);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            dismiss();
        }
    }

    /**
     * Replaces any earlier reference on each call; passing null makes getCtx return null.
     */
    public void setCtx(Context ctx) {
        this.ctx = new WeakReference<>(ctx);
    }

    /**
     * Stores doWhat 1024 on the shared data, so later sends that read mShareData.doWhat see it
     * until it is changed again.
     */
    public void shareDoodleWXCircleByClient() {
        mShareData.doWhat = 1024;
        sendWeiXin(mShareData.doWhat, true);
    }

    /**
     * Proceeds when the account of type 4 is logged in or the Weibo app is installed; otherwise
     * nothing happens and no message is shown.
     */
    public void shareNewsToSinaWeibo(int type) {
        UserInfo info = UserInfoManager.getInstance().getUserInfoForType(4);
        Context context = getCtx();
        if (context != null && ((info != null && info.isAvailable()) || WbUtils.isWeiboInstall(AppGlobals.getApplication()))) {
            startSinaWeiboShareActivity(context, mShareData, type);
        }
    }

    /**
     * Opens the PDF with ACTION_VIEW and the application/pdf type through a file URI from
     * FileShareUtils, pinned to one named component and wrapped in a chooser. NEW_TASK is added to
     * both intents so a non-Activity context can start them; when no activity matches, a failure
     * toast is shown.
     */
    public void sharePdfToQQ(String path) {
        Context context = getCtx();
        if (context == null) {
            return;
        }
        File file = new File(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileShareUtils.applyFileUri(context, intent, "application/pdf", file, true);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        try {
            Intent chooser = Intent.createChooser(intent, "分享文件");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastHelper.getInstance().showDefault("分享失败");
        }
    }

    /**
     * Needs newsDetail with a non-null card, since the card is used directly. From 104 is used on
     * weblog pages and pending code 107 on web detail pages; both stay -1 otherwise.
     */
    public void shareToMedia() {
        Context context = getCtx();
        if (context != null) {
            RssCatListItem rssCatListItem = newsDetail.getCard();
            rssCatListItem.setEmpty(true);
            IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
            int from = -1;
            if (feedsService.isWeblogPage(context)) {
                from = 104;
            }
            IUserCenterService userCenterService = AppManifest.getInstance().queryService(IUserCenterService.class);
            INewsWebService webServiceImpl = AppManifest.getInstance().queryService(INewsWebService.class);
            int pendingCode = -1;
            if (webServiceImpl.isWebDetailPage(context)) {
                pendingCode = 107;
            }
            userCenterService.getInstanceForResult(context, rssCatListItem, "share_dialog", from, pendingCode)
                    .report("article", ElementInfoFactory.buttonElement("3dot", newsDetail.id));
        }
    }

    /**
     * Like sendWeiXinReal but targets WWShareActivity and passes no news detail; a missing context
     * calls dismiss().
     */
    public void shareToWorkWeiXin(int doWhat) {
        Context context = getCtx();
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, WWShareActivity.class);
            intent.putExtra("tencent_news_do_something_with_weixin", doWhat);
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", mShareData);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            dismiss();
        }
    }

    /**
     * Stores doWhat 8 on the shared data before sending, the same way as the doodle variant.
     */
    public void shareWXCircleByClient() {
        mShareData.doWhat = 8;
        sendWeiXin(mShareData.doWhat, true);
    }

    /**
     * Shows a toast when there is no detail or its debug info is empty;
     * newsDetail.getRelateDebugInfo() must be non-null. The context is checked after that, so the
     * toast appears even without a context.
     */
    public void showRelateDebugInfo() {
        if (newsDetail == null || newsDetail.getRelateDebugInfo().length() < 1) {
            ToastHelper.getInstance().showDefault("暂无debug信息");
            return;
        }
        if (getCtx() == null) {
            return;
        }
        ArrayList<Item> relateList = new ArrayList<Item>();
        // Related items are the attr entries whose key contains "LINK" and whose value is an Item;
        // other entries are skipped.
        for (Map.Entry ent : newsDetail.getAttr().entrySet()) {
            if (((String) ent.getKey()).contains("LINK") && ent.getValue() instanceof Item) // 相关新闻为link类型的项
            {
                relateList.add((Item) ent.getValue());
            }
        }
        Item item = (Item) mShareData.getItem();
        AppManifest.getInstance().queryService(IFeedsService.class).openRelateDebugPage(getCtx(), item, relateList, newsDetail.getRelateDebugInfo());
    }

    /**
     * Opens the debug tool page for the item id through the router; no share data, item or id
     * means nothing happens.
     */
    public void showVideoDebugInfo() {
        if (mShareData != null) {
            Item item = (Item) mShareData.getItem();
            if (item == null || TextUtils.isEmpty(item.getId())) {
                return;
            }
            String url = "https://portal.example/view/debugTool?id=" + item.getId();
            Router.route(getCtx(), url).start();
        }
    }

    /**
     * Share type 2 attaches mComment and always uses the doodle image file; type 1 uses that file
     * only when no image URL is set; anything else sends type 0. The item comes from mShareData
     * even though shareData is passed in, and the image and comment fields are written into
     * shareData itself.
     */
    protected void startSinaWeiboShareActivity(Context context, ShareData shareData, int type) {
        if (context == null || shareData == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SinaWeiboShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (type == 2) {
            intent.putExtra("share_type", 2);
            shareData.comment = mComment;
            shareData.imageUrl = AppPaths.dooImageFile;
        } else if (type == 1) {
            intent.putExtra("share_type", 1);
            if (StringUtils2.isEmpty(shareData.imageUrl)) {
                shareData.imageUrl = AppPaths.dooImageFile;
            }
        } else {
            intent.putExtra("share_type", 0);
        }
        intent.putExtra("news_item", (Parcelable) mShareData.getItem());
        intent.putExtra("news_detail", newsDetail);
        intent.putExtra("share_data", shareData);
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", shareData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Runs startTencentShareReal through SafeRunner.runQuietly with code 1.
     */
    public void startTencentShare() {
        SafeRunner.getInstance().runQuietly(new Action() {
            @Override
            public void run() throws Exception {
                startTencentShareReal();
            }
        }, 1);
    }

    public void startTencentShareReal() {
        Context context = getCtx();
        if (context != null) {
            ShareHelper.startQzoneShare(context, null, mShareData, newsDetail);
        }
    }

    /**
     * Only records the tracking event; no note state changes here.
     */
    protected void switchNote() {
        BossReporter.trackEvent(getCtx(), "boss_share_dialog_click_note_switch_btn");
    }

    /**
     * Reports the share button click with the given id, the item's video key, the resolved algo
     * and the referring page id.
     */
    protected void videoShareReport(String platformWord, String id) {
        String videoKey = VideoItemUtils.getItemKey((Item) mShareData.getItem());
        VideoReportHelper.reportClickVariant("moreToolsLayer",
                "shareBtn", id,
                videoKey, //videoKey
                getVideoAlgo(),
                VideoReportHelper.resolveRefPageId(videoKey));
    }

    /**
     * Receives one account event per subscription. Event type 1 (login success) replays the action
     * chosen by requestCode, 105 for favor, 21 for like and 156 for infringement report, then
     * calls dismiss(). Event type 5 shows an error toast, except for code 21. Any other event type
     * is ignored.
     */
    class LoginResultSubscriber implements Consumer {
        public int requestCode = -1;

        @Override
        public void accept(Object t) throws Exception {
            // The event is cast to AccountValueEvent, matching the toObservable class the
            // subscriptions use.
            handleLoginEvent((AccountValueEvent) t);
        }

        public void handleLoginEvent(AccountValueEvent event) {
            switch (event.mEventType) {
                case 1: { // 登录成功事件
                    if (requestCode == 105) {
                        favorLogin(isFavor);
                    } else if (requestCode == 21) {
                        like();
                    } else if (requestCode == 156) {
                        reportInfringement();
                    }
                    dismiss();
                    break;
                }
                case 5: {
                    // Code 105 uses the same text as the favor failure with bFavor true; other
                    // codes except 21 use the general favor error text.
                    if (requestCode == 105 && getCtx() != null) {
                        ToastHelper.getInstance().showDefault(getCtx().getResources().getString(R.string.favor_error_del));
                    } else if (getCtx() != null && requestCode != 21) {
                        ToastHelper.getInstance().showDefault(getCtx().getResources().getString(R.string.favor_error));
                    }
                    break;
                }
                default: {
                    break;
                }

            }
        }
    }

}
