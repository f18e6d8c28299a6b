/*
 * Builds and drives a two-row share panel. showShareList stores the context and calls showAlert,
 * which fills shareCount and the ordered shareList for the requested type, copies them into
 * groupListTop, collects function buttons into groupListBottom and binds both lists to the
 * RecyclerViews of a PopUpDialog. Top-row taps go through clickShareGrid to doShareById and
 * bottom-row taps go to dealSecondLineClick; both dispatch on numeric item codes and set mEid and
 * mActionId before dtReport reads them. Share clicks subscribe once to the next EventBus
 * ShareEvent to report the result. unRegister releases those subscriptions and pending Handler
 * work, and mListenerHolder clears per-show state on dismiss.
 */
package com.tencent.reading.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebView;

import com.sina.weibo.sdk.utils.WbUtils;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.params.wrapper.KeyValue;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.favor.FavorManager;
import com.tencent.reading.kbcontext.declaim.DeclaimDownProgressEvent;
import com.tencent.reading.kbcontext.declaim.DeclaimInitFinishEvent;
import com.tencent.reading.kbcontext.declaim.DeclaimService;
import com.tencent.reading.kbcontext.declaim.DeclaimSureDownEvent;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.kbcontext.feeds.facade.ChannelData;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.view.VideoHolder;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.detail.image.ImageQrCodeListener;
import com.tencent.reading.module.detail.image.ShareExpressionListener;
import com.tencent.reading.mrcard.view.ElasticInterpolator;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.share.ui.ShareItem;
import com.tencent.reading.share.request.ShareImageExporter;
import com.tencent.reading.share.request.SharePermissions;
import com.tencent.reading.share.request.ShareRequestFactory;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.AppVersionChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.view.CommonShareDialog;
import com.tencent.reading.ui.view.Downloadable;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.NormalLoadingDialog;
import com.tencent.reading.ui.view.PopUpDialog;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeUtils;
import com.tencent.reading.utils.FileShareUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.immersive.event.ImmersiveIntEvent;
import com.tencent.reading.wxapi.auth.WeWorkShare;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.ShareDialogInvokeListener;
import com.tencent.thinker.framework.base.share.model.ShareEvent;
import com.tencent.thinker.framework.base.share.item.ItemViewHolder;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * State used here but not declared in this class comes from ShareActionHandler or its ancestors.
 * That includes mShareData, type, newsDetail, isDarkTheme, mSubscriptions, favorId, bFavor and
 * canReportMedia, and the share and action methods such as sendWeiXin, startTencentShare and
 * dislike. The panel type in type decides which channels and buttons appear and how clicks are
 * reported, so every builder method below reads it.
 */
public class ShareBaseDialog extends com.tencent.reading.share.ShareActionHandler implements com.tencent.reading.share.ShareDialog {
    /**
     * boss_area, boss_element and boss_extras are set by setBossParams and read by doReport and
     * dialogExposureReport. boss_extras is created lazily, and later setBossParams calls add to
     * the existing map instead of replacing it, so keys from earlier calls persist.
     */
    private String boss_area;
    private ElementInfoWrapper boss_element;
    private HashMap<String, String> boss_extras;
    protected ViewGroup contentView;
    /**
     * Created by initDeclaimListener when the read-aloud row is added, filled by declaim() with
     * the playback request, and disposed by mListenerHolder when the dialog is dismissed. It stays
     * null if addDeclaim never reached initDeclaimListener.
     */
    public CompositeDisposable declaimCompositeDisposable;
    protected PopUpDialog dlg;
    protected Bitmap doodle;
    protected boolean isFromCommentShare;
    public boolean isSharing;
    /**
     * mActionId and mEid are reset at the start of doShareById and dealSecondLineClick and set by
     * the chosen case. dtReport runs right after the click handler and needs both to be non-empty,
     * so a case that sets neither, such as like or dislike, produces no element report.
     */
    private String mActionId;
    private String mEid;
    protected DialogDismissListener mListener;
    //截屏分享提供者
    public ItemViewHolder<ShareData> mScreenshotShareSupport;
    protected ShareDialogInvokeListener mShareDialogInvokeListener;
    /**
     * Pending one-shot listener for the next ShareEvent, created in doShareById for tracked
     * channels. Each new share click removes the previous one from mSubscriptions before
     * subscribing again, so only the latest channel's result is reported.
     */
    private Disposable mShareResultSubscription;
    /**
     * Root view of the long-picture layout, taken from the screenshot holder when
     * showLongPictureShareUi builds it. Codes 24, 25, 26 and 28 render this view to an image file
     * before sharing, so it must be set before one of those rows is tapped.
     */
    public ViewGroup mSpecialListView;
    /**
     * Set by showAlert from the subPage argument. A value of 1 tags clickShareGrid reports as
     * share_from_comment_page, but only when the context is neither a comment-reply nor a detail
     * activity, which are checked first.
     */
    private int mSubPage;
    protected WebView mWebview;
    /**
     * Same role as mShareResultSubscription, but for the result-stage report sent by
     * reportShareToBoss through doReport.
     */
    private Disposable mmShareResultSubscription;
    protected ShareItemAdapter onlyShareAdapter;
    /**
     * Maps an item code to its ShareItem for the share row; shareList keeps the same codes in
     * display order. addToFirstLine walks shareList and looks each code up here, so both must be
     * filled together by the init methods.
     */
    protected HashMap<Integer, ShareItem> shareCount;
    protected RecyclerView shareGridView;
    protected RecyclerView shareGridViewBottom;
    protected RecyclerView shareGridViewTop;
    protected List<Integer> shareList;
    protected ShareItemAdapter shareRecyclerBottomAdapter;
    protected ShareItemAdapter shareRecyclerTopAdapter;
    protected List<Integer> webBrowserDoodleShareList;
    protected List<Integer> webBrowserShareList;
    /**
     * Backing lists for the adapters: groupListTop feeds both onlyShareAdapter and
     * shareRecyclerTopAdapter, groupListBottom feeds shareRecyclerBottomAdapter. showAlert clears
     * both before rebuilding them, and the click handlers index into them by adapter position.
     */
    protected ArrayList<ShareItem> groupListTop = new ArrayList<>();
    protected ArrayList<ShareItem> groupListBottom = new ArrayList<>();
    protected boolean showAnimation = false;
    protected boolean hideTwoPicBtn = false;
    /**
     * One-shot flag: addSavePicBtn resets it to false as soon as it reads it true, so the
     * image-detail variant of the save button applies only to the next panel that is built.
     */
    protected boolean isFromImgDetail = false;
    /**
     * Callbacks for the image panel. The save, sticker and QR-code rows are added only when the
     * matching listener is non-null, and the click cases check them for null again before calling.
     */
    protected Downloadable mOnDownloadClick = null;
    protected ShareExpressionListener mShareExprClick = null;
    protected ImageQrCodeListener mIdentityQrCodeClick = null;
    /**
     * Tokens allowed by a web page. For type 300 needShowItem admits only names in this list, and
     * type 149 reads channel tokens such as wx, wxtl, qq, sina and wxwork from it. mListenerHolder
     * clears this same list object on dismiss.
     */
    protected List<String> jsBrowserShareList = new ArrayList<>();
    /**
     * Used only for type 301: any name in mShareHideItemList hides that item, and dislike
     * additionally has to appear in mShareShowItemList to be shown.
     */
    protected List<String> mShareHideItemList = new ArrayList<>();
    protected List<String> mShareShowItemList = new ArrayList<>();
    /**
     * Value 2 hides the share row through needShowFirstLine and 0 hides the function row through
     * needShowSecondLine; the default 1 leaves both to the other checks.
     */
    protected int mShowType = 1; //分享弹窗类型
    /**
     * Extra key-value pairs copied into the boss_share_dialog_click_btn event by clickShareGrid.
     * setShareBossData replaces the reference, and mListenerHolder clears whatever map is stored,
     * so a map passed in by a caller is emptied on dismiss.
     */
    protected Map<String, Object> mShareBossData = new HashMap<>();
    /**
     * Set when showLongPictureShareUi starts building the long-picture view; while true, doReport
     * adds the screenshot holder's title as share_from.
     */
    private boolean mIsSharingLongPicture = false;
    /**
     * Only when setNeedExposureReport(true) was called does dialogExposureReport send an element
     * exposure event after the dialog has been shown.
     */
    private boolean needDoExposureReport = false;
    /**
     * Extra parameters merged into dtReport's element params. It is cleared together with mEid and
     * mActionId at the start of each dispatch and is filled only by the 107 cases, which put puin.
     */
    private Map<String, String> mDtParams = new HashMap<>();
    /**
     * Bound to the main looper so the delayed reveal of the top row posted in showAlert runs on
     * the UI thread; unRegister removes its pending callbacks.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Installed as the dialog's share listener by initListener. On each dismissal it clears the
     * boss data and page token list and disposes the read-aloud subscriptions, then forwards to
     * the caller's mListener if one is set.
     */
    protected DialogDismissListener mListenerHolder = new DialogDismissListener() {
        @Override
        public void OnDlgdismiss(DialogInterface dialog) {
            mShareBossData.clear();
            if (jsBrowserShareList != null) {
                jsBrowserShareList.clear();
            }
            if (mListener != null) {
                mListener.OnDlgdismiss(dialog);
            }
            if (declaimCompositeDisposable != null) {
                declaimCompositeDisposable.dispose();
            }
        }
    };
    /**
     * Time of the last accepted copy-link click, used by the code 99 case to ignore repeats within
     * 400 ms.
     */
    private long mLastClickTime = 0L;

    public ShareBaseDialog() {
    }

    public ShareBaseDialog(Context ctx) {
        super(ctx);
    }

    /**
     * Adds code 135 for panel types 127 and 128 when isNeedShowQiEhao passes, which needs a
     * non-null item with a non-empty channel id other than -1 and a non-empty small icon. The
     * row's icon itself comes from getChlicon.
     */
    private void addCheckHost(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if (type != 127 && type != 128) {
            return;
        }
        if (isNeedShowQiEhao()) {
            list.add(new ShareItem(135, 2131755638, AppGlobals.getApplication().getString(2131755333), item.getChlicon()));
        }
    }

    /**
     * Adds code 136 for types 127 and 128 when the item exists, remote config sets the live
     * comment flag to 1 and a user is logged in and available. commentStatus picks the label: 2
     * gives 我的评价 (my review), 1 gives 评价直播 (rate the live), any other value adds nothing.
     */
    private void addCommentOnLive(ArrayList<ShareItem> list) {
        if (mShareData.newsItem != null && (type == 127 || type == 128)) {
            AbstractAppConfig remoteConfig = getRemoteConfig();
            if (remoteConfig != null && remoteConfig.getShowCommentOnLiveCard() == 1
                    && UserInfoManager.getInstance().getUserInfo() != null
                    && UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                if (mShareData.commentStatus == 2) {
                    list.add(new ShareItem(136, 2131755615, "我的评价", isDarkTheme));
                } else if (mShareData.commentStatus == 1) {
                    list.add(new ShareItem(136, 2131755615, "评价直播", isDarkTheme));
                }
            }
        }
    }

    /**
     * Debuggable builds only: adds code 123456, labelled 复制接口, unless the type is 144 or 146, the
     * item is null, or its article type is 17. For type 300 the page must also list copyUrl, and
     * for type 301 it must not hide it.
     */
    private void addCopyUrlBtnDebug(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if (type != 144 && type != 146 && DeviceUtils2.isDebuggable() && needShowItem("copyUrl") && item != null
                && !"17".equals(item.getArticletype())) {
            list.add(new ShareItem(123456, 2131755592, "复制接口", isDarkTheme));
        }
    }

    /**
     * For types 134 and 122, when danmaku is enabled remotely and the item has it, adds one
     * toggle. Code 143 is added while the preference is on and its click sets it to 0; code 144 is
     * added while it is off and its click sets it to 1.
     */
    private void addDanmuButton(ArrayList<ShareItem> list) {
        if (type != 134 && type != 122) {
            return;
        }
        Item item = (Item) mShareData.getItem();
        if (AppManifest.getInstance().queryService(IFeedsService.class).remoteEnable()
                && AppManifest.getInstance().queryService(IFeedsService.class).hasDm(item)) {
            list.add(AppManifest.getInstance().queryService(IFeedsService.class).spEnableDanmu()
                    ? new ShareItem(143, 2131755673, "弹幕", 2131100456)
                    : new ShareItem(144, 2131755672, "弹幕", isDarkTheme));
        }
    }

    /**
     * Adds code 123457 when a detail is loaded with non-empty related debug info, the debug
     * preference is on and the item name debugInfo passes needShowItem.
     */
    private void addDebugInfoEntry(ArrayList<ShareItem> list) {
        if (newsDetail != null && newsDetail.getRelateDebugInfo().length() > 0
                && com.tencent.reading.shareprefrence.DebugPrefs.isDebugInfoEnabled() && needShowItem("debugInfo")) {
            list.add(new ShareItem(123457, 2131755434, "debug信息", isDarkTheme));
        }
    }

    /**
     * Adds the read-aloud row, code 155, for article type 0 unless the type is 144, the item is
     * null or the declaim service shows its entry in the title bar. initDeclaimListener must run
     * here, because declaim() needs the container it creates and the progress events update this
     * same ShareItem object.
     */
    private void addDeclaim(ArrayList<ShareItem> list) {
        if (type == 144) {
            return;
        }
        if (AppManifest.getInstance().queryService(DeclaimService.class).isShowAtTitleBar()) {
            return;
        }
        Item item = (Item) mShareData.getItem();
        if (item == null) {
            return;
        }
        if ("0".equals(item.getArticletype())) {
            ShareItem shareItem = new ShareItem(155, 2131231585, "朗读资讯");
            list.add(shareItem);
            initDeclaimListener(shareItem);
            AppManifest.getInstance().queryService(DeclaimService.class).reportAudioEntryExposure("popup_3dot", item.id);
        }
    }

    /**
     * Adds code 138 only on a post detail page, for a non-null item of article type 301, when
     * checkIfGuest() returns false; the click calls deleteWeibo without closing the panel.
     */
    private void addDeleteWeiboBtn(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if (getCtx() != null
                && AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(getCtx())
                && item != null && "301".equals(item.getArticletype()) && !checkIfGuest()) {
            list.add(new ShareItem(138, 2131755465, AppGlobals.getApplication().getString(2131756191), isDarkTheme));
        }
    }

    /**
     * Only panel types 130, 136, 134, 150, 152 and 301 can get code 20. Type 301 also needs
     * dislike explicitly listed as shown, type 134 needs the remote dark-mode dislike switch on,
     * and every type needs ArticleConfigHelper to allow dislike for the item.
     */
    private void addDislikeBtn(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if (type != 130 && type != 136 && type != 134 && type != 150 && type != 152 && type != 301) {
            return;
        }
        if (type == 301 && !needShowItem("dislike")) {
            return;
        }
        if (type == 134) {
            AbstractAppConfig remoteConfig = getRemoteConfig();
            if (remoteConfig == null || !remoteConfig.getIsDarkModeDislikeOpen()) {
                return;
            }
        }
        if (!ArticleConfigHelper.isDislikeEnabled(item)) {
            return;
        }
        if (list != null) {
            list.add(new ShareItem(20, 2131755469, "不感兴趣", isDarkTheme));
        }
    }

    /**
     * Skips types 124, 144, 146 and 151 and article type 30; type 125 also needs collect enabled
     * for the item, and the collect name must pass needShowItem. When checkIsCanFavor passes, the
     * saved state picks the row: code 106 (remove) if FavorSyncHelper reports the item's favor id
     * as saved, otherwise code 105 (add). A null item is looked up with an empty id.
     */
    private void addFavorBtn(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if (type != 124 && mShareData != null && (item == null || !"30".equals(item.getArticletype())) && type != 144
                && type != 146 && type != 151) {
            if (type == 125 && !ArticleConfigHelper.isCollectEnabled(item)) {
                return;
            }
            if (!needShowItem("collect")) {
                return;
            }
            if (checkIsCanFavor() && mShareData != null) {
                list.add(FavorSyncHelper.getInstance().isFavor(item != null ? item.getFavorId() : "", 0)
                        ? new ShareItem(106, 2131755453, "取消收藏", 2131100459)
                        : new ShareItem(105, 2131755451, "收藏", isDarkTheme));
            }
        }
    }

    /**
     * Operator precedence splits the test in two: one of the listed types with a non-null item
     * whose article type is neither 86 nor 87, or type 301 with fontadjust not hidden. Type 301
     * therefore gets code 121 even with a null item when fontadjust is allowed.
     */
    private void addFontSize(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if ((type == 101 || type == 139 || type == 120 || type == 140 || type == 131 || type == 137 || type == 127
                || type == 102 || type == 130 || type == 125 || type == 124) && item != null
                && !"86".equals(item.getArticletype()) && !"87".equals(item.getArticletype())
                || type == 301 && needShowItem("fontadjust")) {
            list.add(new ShareItem(121, 2131755483, "字体大小", isDarkTheme));
        }
    }

    /**
     * Type 122 always qualifies, type 130 only with the remote like switch on, and every other
     * type adds nothing. The label carries the proxy's up count: liked with count 7 gives 赞 7 in
     * the selected color, not liked with count 0 gives just 赞, not liked with count 3 gives 赞 3.
     */
    private void addLikeBtn(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if (type == 130) {
            AbstractAppConfig remoteConfig = getRemoteConfig();
            if (remoteConfig == null || !remoteConfig.getVideoTLShowLike()) {
                return;
            }
        } else if (type != 122) {
            return;
        }
        boolean isLiked = item != null && InterestPrefs.getInterestState(item.getId()) == 1;
        if (list != null) {
            IChannelListItemHelperProxy proxy = AppManifest.getInstance()
                    .queryService(IChannelListItemHelperProxy.class);
            if (isLiked) {
                list.add(new ShareItem(21, 2131755677,
                        "赞 " + proxy.getUpCount(item, mShareData.channelId, false), 2131100460));
            } else {
                int upCount = proxy.getUpCount(item, mShareData.channelId, false);
                if (upCount == 0) {
                    list.add(new ShareItem(21, 2131755677, "赞", isDarkTheme));
                    return;
                }
                list.add(new ShareItem(21, 2131755677, "赞 " + upCount, isDarkTheme));
            }
        }
    }

    /**
     * Adds code 107 with the card's icon when the item and a detail card exist, the card's channel
     * id is non-empty and not -1 and its icon is non-empty. Types 124, 137, 144 and 146 are
     * excluded, as are article types 100, 102, 110 and 111, and article type 301 when
     * checkIfGuest() returns false.
     */
    private void addMediaBtn(ArrayList<ShareItem> list) {
        if (type != 124 && type != 137 && type != 144 && type != 146) {
            if (!needShowItem("mediainfo")) {
                return;
            }
            Item item = (Item) mShareData.getItem();
            Comment comment = (Comment) mShareData.getComment();
            if (mShareData.newsItem != null && newsDetail != null && newsDetail.getCard() != null
                    && !"100".equals(item.getArticletype()) && !"102".equals(item.getArticletype())
                    && !"110".equals(item.getArticletype()) && !"111".equals(item.getArticletype())) {
                RssCatListItem card = newsDetail.getCard();
                if (card.getChlid().length() > 0 && !"-1".equals(card.getChlid()) && card.getIcon().length() > 0) {
                    if ("301".equals(item.getArticletype()) && !checkIfGuest()) {
                        return;
                    }
                    list.add(new ShareItem(107, 2131755638, AppGlobals.getApplication().getString(2131755333), card.icon));
                }
            }
        }
    }

    /**
     * Adds code 116 when getIfShowDetailDislike allows it for the item; type 146 and a null item
     * never get it.
     */
    private void addNotInterestBtn(ArrayList<ShareItem> list) {
        if (type == 146) {
            return;
        }
        Item item = (Item) mShareData.getItem();
        if (item == null) {
            return;
        }
        boolean ifShowDetailDislike = getIfShowDetailDislike(item);
        if (list != null && ifShowDetailDislike) {
            list.add(new ShareItem(116, 2131755469, AppGlobals.getApplication().getString(2131755265), isDarkTheme));
        }
    }

    /**
     * Adds code 22 with the item's small channel icon for types 131, 134, 122 and 130 when
     * isNeedShowQiEhao passes, which also guarantees the item is non-null here.
     */
    private void addQiEHao(ArrayList<ShareItem> list) {
        if ((type == 131 || type == 134 || type == 122 || type == 130) && isNeedShowQiEhao()) {
            Item item = (Item) mShareData.getItem();
            list.add(new ShareItem(22, 2131755638, AppGlobals.getApplication().getString(2131755333), item.getChlsicon()));
        }
    }

    /**
     * Type 144 gets code 111 only when an ImageQrCodeListener is set; its click calls onIdentify
     * and leaves the panel open.
     */
    private void addQrCodeBtn(ArrayList<ShareItem> list) {
        if (type == 144 && mIdentityQrCodeClick != null) {
            list.add(new ShareItem(111, 2131755559, "识别二维码", isDarkTheme));
        }
    }

    /**
     * Adds code 119 when a news item exists and the item has a non-empty original URL; type 144
     * never gets it.
     */
    private void addReadOriginalBtn(ArrayList<ShareItem> list) {
        if (type == 144) {
            return;
        }
        Item item = (Item) mShareData.getItem();
        if (mShareData.newsItem != null && !StringUtils2.isEmpty(item.getOrigUrl())) {
            list.add(new ShareItem(119, 2131755586, "阅读原文"));
        }
    }

    /**
     * Adds code 117 unless the item is the user's own post on a post detail page. Otherwise one of
     * two paths must hold: the item has an id, reporting is not disabled on the item or remotely,
     * and DislikeUtils finds a report option; or the panel is type 124, remote media reporting is
     * 1 and canReportMedia is true.
     */
    private void addReportArticleBtn(ArrayList<ShareItem> list) {
        if (type != 144 && type != 146) {
            if (!needShowItem("report")) {
                return;
            }
            Item item = (Item) mShareData.getItem();
            Comment comment = (Comment) mShareData.getComment();
            boolean isOwnWeibo = getCtx() != null
                    && AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(getCtx())
                    && item != null && "301".equals(item.getArticletype()) && !checkIfGuest();
            if (!isOwnWeibo && (item != null && !StringUtils2.isEmpty(item.getId())
                    && item.disableReport == 0 && getRemoteConfig().getDisableArticleReport() == 0
                    && DislikeUtils.findReportOption(item) != null
                    || type == 124 && getRemoteConfig().getEnableReportInMediaPage() == 1 && canReportMedia)) {
                list.add(new ShareItem(117, 2131755463, AppGlobals.getApplication().getString(2131756045), isDarkTheme));
            }
        }
    }

    /**
     * Adds code 156 only when checkIfGuest() returns true, neither the item nor the loaded detail
     * sets disableInfringement to 1, and the item has a non-empty id.
     */
    private void addReportInfringementBtn(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        Comment comment = (Comment) mShareData.getComment();
        if (!checkIfGuest()) {
            return;
        }
        if (!isItemDisableInfringement(item) && !isDetailDisableInfringement() && item != null
                && !StringUtils2.isEmpty(item.getId())) {
            list.add(new ShareItem(156, 2131231319, AppGlobals.getApplication().getString(2131756046), isDarkTheme));
        }
    }

    /**
     * Needs a WebView to export and an item with a non-empty URL of article type 0 or 6; type 144
     * never gets it. addSavePdfBtn below uses the same test for code 150.
     */
    private void addSaveLongPicBtn(ArrayList<ShareItem> list) {
        if (type == 144) {
            return;
        }
        Item item = (Item) mShareData.getItem();
        if (mWebview != null && !StringUtils2.isEmpty(item.getUrl())
                && ("0".equals(item.getArticletype()) || "6".equals(item.getArticletype()))) {
            list.add(new ShareItem(151, 2131231586, "存为长图"));
        }
    }

    private void addSavePdfBtn(ArrayList<ShareItem> list) {
        if (type == 144) {
            return;
        }
        Item item = (Item) mShareData.getItem();
        if (mWebview != null && !StringUtils2.isEmpty(item.getUrl())
                && ("0".equals(item.getArticletype()) || "6".equals(item.getArticletype()))) {
            list.add(new ShareItem(150, 2131231587, "存为PDF"));
        }
    }

    /**
     * Three cases, tried in order. After an image detail the flag is consumed and 保存图片 is added
     * for article type 1 unless hideTwoPicBtn is set; type 144 with a download callback gets
     * 保存到手机; type 301 with article type 1 gets 保存图片 when savePic is not hidden. All use code 109.
     */
    private void addSavePicBtn(ArrayList<ShareItem> list) {
        Item item = (Item) mShareData.getItem();
        if (isFromImgDetail) {
            isFromImgDetail = false;
            if (!hideTwoPicBtn && item != null && "1".equals(item.getArticletype())) {
                list.add(new ShareItem(109, 2131755474, "保存图片", isDarkTheme));
            }
        } else if (type == 144 && mOnDownloadClick != null) {
            list.add(new ShareItem(109, 2131755474, "保存到手机", isDarkTheme));
        } else if (item != null && "1".equals(item.getArticletype()) && type == 301 && needShowItem("savePic")) {
            list.add(new ShareItem(109, 2131755474, "保存图片", isDarkTheme));
        }
    }

    private void addShareAsExprBtn(ArrayList<ShareItem> list) {
        if (type == 144 && mShareExprClick != null) {
            list.add(new ShareItem(110, 2131755582, "微信表情", isDarkTheme));
        }
    }

    /**
     * Appends to groupListTop without clearing it. Codes that have no entry in shareCount are
     * skipped, so the order of shareList decides the order of the row.
     */
    private void addToFirstLine(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            ShareItem shareItem = shareCount.get(list.get(i).intValue());
            if (shareItem != null) {
                groupListTop.add(shareItem);
            }
        }
    }

    /**
     * Types 134, 150 and 152 in debuggable or rdm builds get code 123458; a tap shows the info and
     * a long press exports it.
     */
    private void addVideoDebugInfo(ArrayList<ShareItem> list) {
        if ((type == 134 || type == 150 || type == 152) && DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            list.add(new ShareItem(123458, 2131755434, "视频debug信息", isDarkTheme));
        }
    }

    /**
     * Only the 155 row calls this, and that row exists only when addDeclaim also created
     * declaimCompositeDisposable in the same build. The callback's result is cast to Boolean:
     * false closes the panel, while true leaves closing to the DeclaimInitFinishEvent subscriber
     * set up in initDeclaimListener.
     */
    private void declaim() {
        if (newsDetail != null && getShareData() != null) {
            DeclaimService service = AppManifest.getInstance().queryService(DeclaimService.class);
            declaimCompositeDisposable.add(service.declaimByString(newsDetail.getText(), (Item) mShareData.newsItem,
                    new NormalCallBack() {
                        @Override
                        public void onBack(Object result) {
                            onDeclaimResult((Boolean) result);
                        }

                        public void onDeclaimResult(Boolean success) {
                            if (!success) {
                                ShareBaseDialog.this.dismiss();
                            }
                        }
                    }, getShareData().channelId));
        }
    }

    /**
     * Sends only when setNeedExposureReport(true) was called, using the area and element info from
     * setBossParams.
     */
    private void dialogExposureReport() {
        if (needDoExposureReport) {
            ElementExposureReporter.create().setArea(boss_area).setElementInfo(boss_element).send();
        }
    }

    /**
     * Does nothing without an item, a context or an available network. The like is reported
     * through the proxy first, then the state and up count are read back. If the item is now liked
     * its like count becomes upCount + 1, so 5 becomes 6, and the video dislike callback hears
     * onLikeSelected; if not, the count drops by one unless it is already 0.
     */
    private void doLike() {
        Item item = (Item) mShareData.getItem();
        if (item == null) {
            return;
        }
        Context ctx = getCtx();
        if (ctx == null) {
            return;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault("当前网络不可用");
            return;
        }
        IChannelListItemHelperProxy upLoader = AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class);
        upLoader.reportInterest(ctx, item, mShareData.channelId, "");
        boolean isLiked = InterestPrefs.getInterestState(item.getId()) == 1;
        int upCount = upLoader.getUpCount(item, mShareData.channelId, false);
        if (!isLiked) {
            if (upCount != 0) {
                item.setLikeCount(String.valueOf(upCount - 1));
            }
        } else {
            item.setLikeCount(String.valueOf(upCount + 1));
            if (mVideoDislikeCallback != null) {
                mVideoDislikeCallback.onLikeSelected();
            }
        }
        String vid = VideoItemUtils.getVid3(item);
        VideoReportHelper.reportCardActionWithPosition("moreToolsLayer", "likeBtn", isLiked ? "selected" : "unselected",
                vid, getVideoAlgo(), VideoReportHelper.resolveRefPageId(vid));
    }

    /**
     * Acts only for top-row codes 0, 1, 3, 4 and 5 on an item that has a video id. When the
     * default display rotation is 0 the context, cast to Activity, requests portrait orientation
     * (1); otherwise a vertical video playing full screen is asked to applyInner instead.
     */
    private void forceToPortrait(Context context, int i) {
        Item item = (Item) mShareData.getItem();
        if (context != null && (i == 1 || i == 0 || i == 3 || i == 4 || i == 5) && VideoItemUtils.hasVid(item)) {
            if (DeviceUtils2.getDefaultRotation() == 0) {
                ((Activity) context).setRequestedOrientation(1);
            } else if (isVerticalFull(context)) {
                KBVideoPlayer videoHolderView = getVideoHolderView(context);
                if (videoHolderView != null) {
                    videoHolderView.applyInner();
                }
            }
        }
    }

    /**
     * Each child of the row runs the loaded animation with an ElasticInterpolator of 0.9, starting
     * 0.1 of the animation's duration after the previous child, in normal order (0).
     */
    private LayoutAnimationController getAnimationController() {
        Animation animation = AnimationUtils.loadAnimation(getCtx(), 2130772070);
        animation.setInterpolator(new ElasticInterpolator(0.9F));
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setDelay(0.1F);
        controller.setOrder(0);
        return controller;
    }

    /**
     * Only article type 0 qualifies. With a non-empty bottom dislike option list the answer is
     * whether dislike is enabled for the item; without one it also needs article reporting to be
     * disabled, so report enabled and dislike enabled gives false.
     */
    public static boolean getIfShowDetailDislike(Item item) {
        boolean show = false;
        if (item == null || !"0".equals(item.getArticletype())) {
            return false;
        }
        if (item.getBottomDislikeOption() != null && item.getBottomDislikeOption().size() != 0) {
            return ArticleConfigHelper.isDislikeEnabled(item);
        }
        if (!ArticleConfigHelper.isArticleReportEnabled() && ArticleConfigHelper.isDislikeEnabled(item)) {
            show = true;
        }
        return show;
    }

    private AbstractAppConfig getRemoteConfig() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig();
    }

    /**
     * Returns null unless the context implements IGlobalVideoPlayMgrHost and its manager is
     * non-null.
     */
    private KBVideoPlayer getVideoHolderView(Context context) {
        if (context instanceof IGlobalVideoPlayMgrHost) {
            KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            if (globalVideoPlayMgr != null) {
                return globalVideoPlayMgr.getGlobalVideoPlayer();
            }
        }
        return null;
    }

    /**
     * Replaces declaimCompositeDisposable with a new container holding three EventBus
     * subscriptions, all bound to the given ShareItem; mListenerHolder disposes them when the
     * dialog is dismissed.
     */
    private void initDeclaimListener(final ShareItem shareItem) {
        declaimCompositeDisposable = new CompositeDisposable();
        // A download confirmation request is answered at once by calling the event's callback with
        // true.
        Disposable subscribe = EventBus.getInstance().toObservable(DeclaimSureDownEvent.class).subscribe(new Consumer<DeclaimSureDownEvent>() {
            @Override
            public void accept(DeclaimSureDownEvent declaimSureDownEvent) throws Exception {
                declaimSureDownEvent.callBack.onBack(true);
            }
        });
        this.declaimCompositeDisposable.add(subscribe);
        // Progress marks the item checked and stores the progress in order, then refreshes only
        // the first bottom-row position with the same typeCode instead of the whole list.
        Disposable subscribe2 = EventBus.getInstance().toObservable(DeclaimDownProgressEvent.class).subscribe(new Consumer<DeclaimDownProgressEvent>() {
            @Override
            public void accept(DeclaimDownProgressEvent declaimDownProgressEvent) throws Exception {
                shareItem.checked = true;
                shareItem.order = declaimDownProgressEvent.progress;
                List<ShareItem> dataList = shareRecyclerBottomAdapter.getDataList();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).typeCode == shareItem.typeCode) {
                        shareRecyclerBottomAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        });
        this.declaimCompositeDisposable.add(subscribe2);
        // When initialisation finishes the item is unchecked; success closes the panel, failure
        // shows a retry toast and keeps it open.
        Disposable subscribe3 = EventBus.getInstance().toObservable(DeclaimInitFinishEvent.class).subscribe(new Consumer<DeclaimInitFinishEvent>() {
            @Override
            public void accept(DeclaimInitFinishEvent declaimInitFinishEvent) throws Exception {
                shareItem.checked = false;
                if (declaimInitFinishEvent.succeed) {
                    dismiss();
                } else {
                    ToastHelper.getInstance().showPlain("朗读初始化失败，请稍后重试");
                }
            }
        });
        this.declaimCompositeDisposable.add(subscribe3);
    }

    /**
     * Type 149 lists only channels named in jsBrowserShareList: wx gives code 16 and wxtl 17 when
     * WeChat is available, qq gives 18 when getQqStatus or getTimStatus returns 2, sina gives 0
     * when Weibo is installed, and wxwork gives 19 unless remote config disables it. A null list
     * leaves both collections empty.
     */
    private void initImgShareList() {
        shareCount.clear();
        shareList.clear();
        if (jsBrowserShareList == null) {
            return;
        }
        if (isWxInstalled()) {
            if (jsBrowserShareList.contains("wx")) {
                shareCount.put(16, new ShareItem(16, 2131755520, "微信好友", 2131100465));
                shareList.add(16);
            }
            if (jsBrowserShareList.contains("wxtl")) {
                shareCount.put(17, new ShareItem(17, 2131231588, "微信朋友圈"));
                shareList.add(17);
            }
        }
        if ((AppVersionChecker.getQqStatus() == 2 || AppVersionChecker.getTimStatus() == 2)
                && jsBrowserShareList.contains("qq")) {
            shareCount.put(18, new ShareItem(18, 2131231338, "QQ好友"));
            shareList.add(18);
        }
        if (WbUtils.isWeiboInstall(AppGlobals.getApplication()) && jsBrowserShareList.contains("sina")) {
            shareCount.put(0, new ShareItem(0, 2131755697, "新浪微博", 2131100467));
            shareList.add(0);
        }
        if (jsBrowserShareList.contains("wxwork") && getRemoteConfig().getDisableWeWorkShare() == 0) {
            shareCount.put(19, new ShareItem(19, 2131231590, "企业微信"));
            shareList.add(19);
        }
    }

    /**
     * Must run after showAlert has created the dialog and all three adapters. Cancelling posts a
     * ShareEvent for the item, which also fires any one-shot ShareEvent subscriptions still
     * waiting from earlier clicks. Each click handler dispatches before calling dtReport, so
     * dtReport sees the mEid and mActionId that dispatch just set.
     */
    private void initListener() {
        final Item item = (Item) mShareData.getItem();
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                EventBus.getInstance().post(new ShareEvent(ShareBaseDialog.class, 0, 3, item));
            }
        });
        dlg.setShareListener(mListenerHolder);
        ShareItemAdapter shareItemAdapter = onlyShareAdapter;
        if (shareItemAdapter != null) {
            shareItemAdapter.itemListener = new ShareItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int i, View view) {
                    ShareBaseDialog.this.clickShareGrid(i, "bottom");
                    ShareBaseDialog.this.dtReport(item, view);
                }

                @Override
                public void onItemLongClick(int i, View view) {
                }
            };
        }
        this.shareRecyclerTopAdapter.itemListener = new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                ShareBaseDialog shareBaseDialog = ShareBaseDialog.this;
                // Type 200 reports top-row taps with the source bottom, the same as the share-only
                // grid.
                shareBaseDialog.clickShareGrid(i, shareBaseDialog.type == 200 ? "bottom" : "top");
                ShareBaseDialog.this.dtReport(item, view);
            }

            @Override
            public void onItemLongClick(int i, View view) {
            }
        };
        this.shareRecyclerBottomAdapter.itemListener = new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                ShareBaseDialog.this.dealSecondLineClick(i);
                ShareBaseDialog.this.dtReport(item, view);
            }

            @Override
            public void onItemLongClick(int i, View view) {
                ShareBaseDialog.this.dealSecondLineLongClick(i);
            }
        };
    }

    /**
     * The call order below is the on-screen order of the function row. Type 405 gets only the
     * report row, and types filtered by needShowSecondLine get nothing.
     */
    private void initSecondLine() {
        if (!needShowSecondLine()) {
            return;
        }
        if (type == 405) {
            addReportArticleBtn(groupListBottom);
            return;
        }
        addFavorBtn(groupListBottom);
        addLikeBtn(groupListBottom);
        addDislikeBtn(groupListBottom);
        addReportArticleBtn(groupListBottom);
        addReportInfringementBtn(groupListBottom);
        addFontSize(groupListBottom);
        addDeclaim(groupListBottom);
        addSaveLongPicBtn(groupListBottom);
        addSavePdfBtn(groupListBottom);
        addDanmuButton(groupListBottom);
        addDeleteWeiboBtn(groupListBottom);
        addCommentOnLive(groupListBottom);
        addShareAsExprBtn(groupListBottom);
        addSavePicBtn(groupListBottom);
        addQrCodeBtn(groupListBottom);
        addQiEHao(groupListBottom);
        addCheckHost(groupListBottom);
        addMediaBtn(groupListBottom);
        addReadOriginalBtn(groupListBottom);
        addCopyUrlBtnDebug(groupListBottom);
        addDebugInfoEntry(groupListBottom);
        addVideoDebugInfo(groupListBottom);
    }

    /**
     * Long-picture sharing uses its own codes 24, 25, 26 and 28, whose doShareById cases first
     * render mSpecialListView to a file and then share it, so they can differ from the ordinary
     * codes 3, 4, 5 and 8.
     */
    private void initShareListForLongPicture() {
        shareCount.clear();
        shareList.clear();
        Item item = (Item) mShareData.getItem();
        if (WbUtils.isWeiboInstall(AppGlobals.getApplication()) && this.type != 143
                && (item == null || !"30".equals(item.getArticletype()))) {
        }
        if (isWxInstalled()) {
            shareCount.put(24, new ShareItem(24, 2131755520, "微信好友", 2131100465));
            shareList.add(24);
            shareCount.put(25, new ShareItem(25, 2131231588, "微信朋友圈"));
            shareList.add(25);
        }
        if (AppVersionChecker.getQqStatus() == 2 || AppVersionChecker.getTimStatus() == 2) {
            shareCount.put(26, new ShareItem(26, 2131231338, "QQ好友"));
            shareList.add(26);
        }
        if (WeWorkShare.getInstance().isAvailable() && getRemoteConfig().getDisableWeWorkShare() == 0) {
            shareCount.put(28, new ShareItem(28, 2131231590, "企业微信"));
            shareList.add(28);
        }
    }

    /**
     * For types 300 and 301 each channel passes needShowItem with its own token: type 300 shows it
     * only if the page listed it, type 301 unless the page hid it. Copy link, code 99, also needs
     * an item with a non-empty URL, and a hidden first row leaves both collections empty.
     */
    private void initShareListWebDefine() {
        shareCount.clear();
        shareList.clear();
        if (!needShowFirstLine()) {
            return;
        }
        if (isWxInstalled()) {
            if (needShowItem("wechattimeline")) {
                shareCount.put(3, new ShareItem(3, 2131755520, "微信好友", 2131100465));
                shareList.add(3);
            }
            if (needShowItem("wechatfriends")) {
                shareCount.put(4, new ShareItem(4, 2131231588, "微信朋友圈"));
                shareList.add(4);
            }
        }
        if ((AppVersionChecker.getQqStatus() == 2 || AppVersionChecker.getTimStatus() == 2) && needShowItem("qqfriends")) {
            shareCount.put(5, new ShareItem(5, 2131231338, "QQ好友"));
            shareList.add(5);
        }
        if (needShowItem("qzone")) {
            shareCount.put(1, new ShareItem(1, 2131755644, "QQ空间", 2131100464));
            shareList.add(1);
        }
        if (WbUtils.isWeiboInstall(AppGlobals.getApplication()) && needShowItem("sinaweibo")) {
            shareCount.put(0, new ShareItem(0, 2131755697, "新浪微博", 2131100467));
            shareList.add(0);
        }
        if (WeWorkShare.getInstance().isAvailable() && needShowItem("wechatwork") && getRemoteConfig().getDisableWeWorkShare() == 0) {
            shareCount.put(8, new ShareItem(8, 2131231590, "企业微信"));
            shareList.add(8);
        }
        if (needShowItem("copylink")) {
            Item item = (Item) mShareData.getItem();
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                shareCount.put(99, new ShareItem(99, 2131755592, "复制链接", isDarkTheme));
                shareList.add(99);
            }
        }
    }

    /**
     * Type 401 follows saveAsLongPic: codes 46 to 49 and 0 share the image already saved. With no
     * usable channel the user sees a toast and the three grids are hidden before returning.
     */
    private void initWebLongPicShareList() {
        shareCount.clear();
        shareList.clear();
        if (isWxInstalled()) {
            shareCount.put(46, new ShareItem(46, 2131755520, "微信好友", 2131100465));
            shareList.add(46);
            shareCount.put(47, new ShareItem(47, 2131231588, "微信朋友圈"));
            shareList.add(47);
        }
        if (AppVersionChecker.getQqStatus() == 2 || AppVersionChecker.getTimStatus() == 2) {
            shareCount.put(48, new ShareItem(48, 2131231330, "QQ好友"));
            shareList.add(48);
        }
        if (WeWorkShare.getInstance().isAvailable() && getRemoteConfig().getDisableWeWorkShare() == 0) {
            shareCount.put(49, new ShareItem(49, 2131231590, "企业微信"));
            shareList.add(49);
        }
        if (WbUtils.isWeiboInstall(AppGlobals.getApplication())) {
            shareCount.put(0, new ShareItem(0, 2131755697, "新浪微博", 2131100467));
            shareList.add(0);
        }
        if (shareList.size() == 0) {
            ToastHelper.getInstance().showPlain("没有合适的分享渠道");
            shareGridView.setVisibility(View.GONE);
            shareGridViewTop.setVisibility(View.GONE);
            shareGridViewBottom.setVisibility(View.GONE);
            return;
        }
        addToFirstLine(shareList);
    }

    /**
     * Type 400 follows saveAsPdf: codes 40, 42 and 44 share the saved file through WeChat, QQ and
     * 企业微信. With no usable channel the user sees a toast and the grids are hidden; otherwise the
     * top adapter from the current dialog is refreshed.
     */
    private void initWebPdfShareList() {
        shareCount.clear();
        shareList.clear();
        if (isWxInstalled()) {
            shareCount.put(40, new ShareItem(40, 2131755520, "微信好友", 2131100465));
            shareList.add(40);
        }
        if (AppVersionChecker.getQqStatus() == 2 || AppVersionChecker.getTimStatus() == 2) {
            shareCount.put(42, new ShareItem(42, 2131231338, "QQ好友"));
            shareList.add(42);
        }
        if (WeWorkShare.getInstance().isAvailable() && getRemoteConfig().getDisableWeWorkShare() == 0) {
            shareCount.put(44, new ShareItem(44, 2131231590, "企业微信"));
            shareList.add(44);
        }
        if (shareList.size() == 0) {
            ToastHelper.getInstance().showPlain("没有合适的分享渠道");
            shareGridView.setVisibility(View.GONE);
            shareGridViewTop.setVisibility(View.GONE);
            shareGridViewBottom.setVisibility(View.GONE);
            return;
        }
        addToFirstLine(shareList);
        shareRecyclerTopAdapter.notifyDataSetChanged();
    }

    /**
     * A loaded detail with disableInfringement equal to 1 hides the infringement report row.
     */
    private boolean isDetailDisableInfringement() {
        return this.newsDetail != null && this.newsDetail.disableInfringement == 1;
    }

    private boolean isItemDisableInfringement(Item item) {
        return item != null && item.disableInfringement == 1;
    }

    /**
     * True only for a non-null item whose channel id is non-empty and not -1 and whose small
     * channel icon is non-empty.
     */
    private boolean isNeedShowQiEhao() {
        Item item = (Item) mShareData.getItem();
        return item != null && item.getChlid().length() > 0 && !TextUtils.equals("-1", item.chlid)
                && item.getChlsicon().length() > 0;
    }

    /**
     * True only when a global player exists, the item is a vertical video and the player is in
     * full screen.
     */
    private boolean isVerticalFull(Context context) {
        Item item = (Item) mShareData.getItem();
        KBVideoPlayer kBVideoPlayer = getVideoHolderView(context);
        return kBVideoPlayer != null && VideoItemUtils.isVertical2(item) && kBVideoPlayer.isFullScreen();
    }

    private boolean isWxInstalled() {
        return AppManifest.getInstance().queryService(ILoginManager.class).isWechatAvailable();
    }

    /**
     * A type 300 page with no token list gets no share row, and mShowType 2 hides it for every
     * type.
     */
    private boolean needShowFirstLine() {
        if (type == 300 && jsBrowserShareList == null) {
            return false;
        }
        return mShowType != 2;
    }

    /**
     * Type 300 admits only names the page listed, and a null list admits nothing. Type 301 rejects
     * names in the hide list, and dislike there needs the show list as well. Every other type, or
     * a type 301 name not hidden, returns true.
     */
    private boolean needShowItem(String itemName) {
        if (type == 300) {
            List<String> list = jsBrowserShareList;
            return list != null && list.contains(itemName);
        }
        if (type == 301) {
            if (mShareHideItemList != null && mShareHideItemList.contains(itemName)) {
                return false;
            }
            if (itemName.equals("dislike")) {
                return mShareShowItemList != null && mShareShowItemList.contains(itemName);
            }
        }
        return true;
    }

    /**
     * Types 123, 200, 129, 300, 143, 119, 147, 148, 149, 118, 302 and 304, and mShowType 0, build
     * no function row.
     */
    private boolean needShowSecondLine() {
        int i = type;
        return (i == 123 || i == 200 || i == 129 || i == 300 || i == 143 || i == 119 || i == 147 || i == 148 || i == 149 || i == 118 || i == 302 || i == 304 || mShowType == 0) ? false : true;
    }

    /**
     * Runs only when a hongbaoCallback is set, a WebView exists and the code is 0 to 5 or 16 to
     * 18. The next ShareEvent of any kind then calls onShareSuccess with status 1, once, through
     * the take(1) subscription.
     */
    private void preformJSHongbaoCallback(final int shareWay, final String shareClick) {
        if (!StringUtils2.isEmpty(mShareData.hongbaoCallback)
                && ((shareWay >= 0 && shareWay <= 5) || (shareWay >= 16 && shareWay <= 18)) && mWebview != null) {
            mSubscriptions.add(EventBus.getInstance().toObservable(ShareEvent.class).take(1L).subscribe(new Consumer<ShareEvent>() {
                @Override
                public void accept(ShareEvent shareEvent) throws Exception {
                    onShareSuccess(shareWay, shareClick, "1");
                }
            }));
        }
    }

    /**
     * A null keyValue, which doShareById leaves for untracked cases, skips reporting. The click is
     * sent at once with status all; then a one-shot subscription sends success when the next
     * ShareEvent has mEventType 1 and fail otherwise. A still-pending subscription from an earlier
     * click is removed from mSubscriptions first.
     */
    private void reportShareToBoss(final KeyValue keyValue) {
        if (keyValue == null) {
            return;
        }
        Item item = (Item) mShareData.getItem();
        //RecId
        final String seq_no = item != null ? item.getSeq_no() : "";
        //VideoRecId
        final String videoCommon = item != null ? item.getVideoCommon() : "";
        doReport(keyValue, seq_no, videoCommon, "all");
        //分享结果回调后再上报一次
        if (mmShareResultSubscription != null) {
            mSubscriptions.remove(mmShareResultSubscription);
        }
        mmShareResultSubscription = EventBus.getInstance().toObservable(ShareEvent.class).take(1L).subscribe(new Consumer<ShareEvent>() {
            @Override
            public void accept(ShareEvent shareEvent) throws Exception {
                String status = shareEvent.mEventType == 1 ? "success" : "fail";
                doReport(keyValue, seq_no, videoCommon, status);
            }
        });
        mSubscriptions.add(mmShareResultSubscription);
    }

    /**
     * Hides the function row, rebuilds the share row from the long-picture channels and sets the
     * grid columns to the new size. dlg and shareRecyclerTopAdapter must already exist, so
     * showAlert has to run before this.
     */
    private void showLongPictureShareList() {
        shareGridViewBottom.setVisibility(View.GONE);
        groupListTop.clear();
        initShareListForLongPicture();
        addToFirstLine(shareList);
        dlg.setGridColumns(groupListTop.size());
        shareRecyclerTopAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false when no screenshot support is set. Otherwise binds mShareData and builds the
     * long-picture view inside the dialog's content container. When isDataValid() returns true a
     * progress dialog appears and the build runs on the computation scheduler; otherwise
     * trampoline runs it on the calling thread. The view is always added on the main thread.
     */
    private boolean showLongPictureShareUi() {
        ItemViewHolder<ShareData> itemViewHolder = this.mScreenshotShareSupport;
        if (itemViewHolder == null) {
            return false;
        }
        mIsSharingLongPicture = true;
        itemViewHolder.bindData(mShareData);
        final ViewGroup container = dlg.contentContainer;
        boolean needProgress = this.mScreenshotShareSupport.isDataValid();
        ProgressDialog dialog = null;
        Scheduler scheduler = Schedulers.trampoline();
        if (needProgress) {
            dialog = showProgressDialog();
            scheduler = Schedulers.computation();
        }
        final ProgressDialog progressDialog = dialog;
        Observable.fromCallable(new Callable<View>() {
            @Override
            public View call() throws Exception {
                //在子线程中创建View时需要Looper
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                View view = mScreenshotShareSupport.createView(getCtx(), container);
                mSpecialListView = (ViewGroup) mScreenshotShareSupport.getView();
                return view;
            }
        })
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        container.addView(view);
                        // Dismissal is posted to the container so it runs in a later main-thread
                        // pass, after the new view has been added.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    // Any failure during the build shows an error toast, closes the progress
                    // dialog if one was shown and closes the panel.
                    @Override
                    public void accept(Throwable th) throws Exception {
                        ToastHelper.getInstance().showDefault(dlg.getContext().getString(2131756196));
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        dismiss();
                    }
                });
        return true;
    }

    /**
     * Cancelling the progress dialog closes the share panel too. When the context is a finishing
     * Activity nothing is shown and null is returned, which is why callers check the result for
     * null.
     */
    private ProgressDialog showProgressDialog() {
        Context ctx = getCtx();
        ProgressDialog reportProgressDialog = new ReportProgressDialog(ctx, 2131820778);
        reportProgressDialog.setMessage("分享准备中...");
        reportProgressDialog.setCancelable(true);
        reportProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismiss();
            }
        });
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return null;
        }
        reportProgressDialog.show();
        return reportProgressDialog;
    }

    /**
     * Only type 144 subscribes: the next ShareEvent is reported once as
     * boss_detail_image_share_success with its share type and event type.
     */
    private void subscribeShareEvent() {
        if (type != 144) {
            return;
        }
        mSubscriptions.add(EventBus.getInstance().toObservable(ShareEvent.class).take(1L).subscribe(new Consumer<ShareEvent>() {
            @Override
            public void accept(ShareEvent shareEvent) throws Exception {
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("from", shareEvent.shareType);
                propertiesSafeWrapper.put("type", shareEvent.mEventType);
                BossReporter.trackEventWithProperties(getCtx(), "boss_detail_image_share_success", propertiesSafeWrapper);
            }
        }));
    }

    /**
     * Renders the group to a screenshot file through the feeds service and hands the saved path to
     * the consumer. On error a toast shows and the panel closes; the success consumers close it
     * themselves, so the panel stays open until saving finishes.
     */
    private void waitToShareLongPicture(ViewGroup group, Consumer<String> consumer) {
        AppManifest.getInstance().queryService(IFeedsService.class).saveScreenShotBitmapToFile(group)
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) throws Exception {
                        ToastHelper.getInstance().showDefault(getCtx().getString(2131756196));
                        dismiss();
                    }
                });
    }

    /**
     * Reads both flags in one call: the second is stored in isCopyDetail as a side effect, the
     * first decides whether the favorite row can be shown.
     */
    protected boolean checkIsCanFavor() {
        Pair<Boolean, Boolean> articleFlags = FavorManager.getArticleFlags((Item) mShareData.getItem(), newsDetail);
        isCopyDetail = ((Boolean) articleFlags.second).booleanValue();
        return ((Boolean) articleFlags.first).booleanValue();
    }

    //点击分享面板第一行的分享渠道
    public void clickShareGrid(int i, String from) {
        Context ctx = getCtx();
        isSharing = true;
        Item item = (Item) mShareData.getItem();
        // A missing context or an index outside groupListTop only closes the panel, without
        // sharing or reporting.
        if (ctx == null || this.groupListTop == null || this.groupListTop.size() <= 0 || i >= this.groupListTop.size()) {
            dismiss();
            return;
        }
        int shareChannelType = this.groupListTop.get(i).typeCode;
        //视频分享时强制竖屏
        forceToPortrait(ctx, shareChannelType);
        String doShareById = doShareById(shareChannelType);
        // doShareById returns an empty name for codes it does not track, such as the image and
        // long-picture variants, and then no click event is sent here. The hongbaoCallback step
        // below still runs for every valid index.
        if (!"".equals(doShareById)) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("boss_share_dialog_click_share_to", doShareById);
            if (mShareData.channelId != null) {
                propertiesSafeWrapper.put("boss_share_dialog_click_channel_id", mShareData.channelId);
                ChannelData channelDataById = AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelDataById(mShareData.channelId);
                if (channelDataById != null) {
                    propertiesSafeWrapper.put("boss_share_dialog_click_channel_name", channelDataById.channelName);
                }
            }
            // mShareClickFrom is written after doShareById returns, but the result subscription
            // created there reads it only when the ShareEvent arrives, so a later event reports
            // this value.
            this.mShareData.mShareClickFrom = from;
            propertiesSafeWrapper.put("from", from);
            if (AppManifest.getInstance().queryService(IFeedsService.class).isCommentReplyListActivity(ctx)) {
                propertiesSafeWrapper.put("sub_page", "share_from_comment_detail_page");
            } else if (AppManifest.getInstance().queryService(IFeedsService.class).isAbsDetailActivity(ctx)) {
                propertiesSafeWrapper.put("sub_page", "share_from_detail_page");
            } else if (mSubPage == 1) {
                propertiesSafeWrapper.put("sub_page", "share_from_comment_page");
            }
            propertiesSafeWrapper.put("article_id", item == null ? "" : item.getId());
            propertiesSafeWrapper.put("article_type", item == null ? "" : item.getArticletype());
            propertiesSafeWrapper.put("reply_id", item != null ? item.getAnswerDetailOrigId() : "");
            propertiesSafeWrapper.put("is_live",
                    AppManifest.getInstance().queryService(IFeedsService.class).isLivePage(getCtx()) ? "1" : "0");
            // Orientation 2 is landscape, which tags the click as full screen.
            if (getCtx() != null && getCtx().getResources().getConfiguration().orientation == 2) {
                propertiesSafeWrapper.put("is_full_screen", "1");
            }
            Map<String, Object> map = this.mShareBossData;
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    propertiesSafeWrapper.put(entry.getKey(), entry.getValue());
                }
            }
            propertiesSafeWrapper.put("share_status", "all");
            BossReporter.trackEventWithProperties(ctx, "boss_share_dialog_click_btn", propertiesSafeWrapper);
            // Article types 30 and 31 are also reported through the feeds service.
            if (item != null && ("30".equals(item.getArticletype()) || "31".equals(item.getArticletype()))) {
                AppManifest.getInstance().queryService(IFeedsService.class).reportShareClick(mShareData);
            }
        }
        //回告Js中的红包分享结果
        preformJSHongbaoCallback(shareChannelType, doShareById);
    }

    //点击分享面板第二行的功能按钮
    public void dealSecondLineClick(int position) {
        Item item = (Item) mShareData.getItem();
        Context ctx = getCtx();
        mEid = "";
        mActionId = "";
        mDtParams.clear();
        // A missing context or an index outside groupListBottom only closes the panel.
        if (ctx == null || groupListBottom == null || groupListBottom.size() <= 0 || position >= groupListBottom.size()) {
            dismiss();
            return;
        }
        int shareItemCode = groupListBottom.get(position).typeCode;
        // A non-empty func at the end sends boss_detail_top_click_not_share with the item's
        // article type; cases that leave it empty send nothing.
        String func = "";
        switch (shareItemCode) {
            case 116:
                dismiss();
                AppManifest.getInstance().queryService(IFeedsService.class).showDislikePopUpDialog(getCtx(), 2131820749, item, newsDetail, mShareData.channelId);
                break;
            case 117:
                mEid = "feedback_button";
                mActionId = "click_feedback";
                if (type == 124) {
                    reportMedia();
                } else if (type != 127 && type != 128) {
                    reportArticle(0);
                } else {
                    reportArticle(1);
                }
                dismiss();
                func = "report";
                break;
            case 119:
                openOriginal();
                dismiss();
                break;
            case 121:
                mEid = "font_adjustment_button";
                mActionId = "click_font_adjustment";
                dismiss();
                changeFont();
                func = "font_modify";
                break;
            // No dismiss call in this case, so the panel is left to deleteWeibo.
            case 138:
                deleteWeibo();
                break;
            case 135:
                if (mShareData.newsItem != null) {
                    dismiss();
                    checkHost();
                    func = "live_check_host";
                }
                break;
            case 136:
                if (mShareData.newsItem != null) {
                    dismiss();
                    commentOnLive();
                    func = "live_comment";
                }
                break;
            case 150:
                mEid = "save_pdf_button";
                mActionId = "click_save_pdf";
                UserActionReporter.create().setArea("popup_3dot").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("save_as_pdf", item == null ? "" : item.getId())).send();
                saveAsPdf(contentView, mWebview);
                dismiss();
                break;
            case 151:
                mEid = "save_photo_button";
                mActionId = "click_save_photo";
                UserActionReporter.create().setArea("popup_3dot").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("save_as_long_pic", item == null ? "" : item.getId())).send();
                saveAsLongPic(contentView, mWebview);
                dismiss();
                break;
            // The panel stays open so read-aloud download progress can show on this row through
            // the subscriptions from initDeclaimListener.
            case 155:
                AppManifest.getInstance().queryService(DeclaimService.class).reportAudioEntryUserAction("popup_3dot", item == null ? "" : item.getId());
                declaim();
                break;
            case 156:
                reportInfringement();
                dismiss();
                break;
            // For types other than 130 and 301 the inherited dislike() runs, and only type 134
            // also sends a report, with the video id. Types 130 and 301 open the feeds dislike
            // dialog with the list position and view instead and report as list_article. Both
            // reports add the article type.
            case 20: {
                dismiss();
                VideoReportHelper.reportDisplayModule("uninterestLayer");
                VideoReportHelper.reportClickTarget("moreToolsLayer", "uninterestBtn");
                UserActionReporter reporter;
                if (type != 130 && type != 301) {
                    dislike();
                    if (type != 134) {
                        break;
                    }
                    String videoId = item != null ? item.getVideo_channel().getVideo().getVid() : "";
                    reporter = UserActionReporter.create().setArea("article").setRef(ParamsFactory.createParams101001())
                            .setElementInfo(ElementInfoFactory.buttonElement("3dot", ""))
                            .addParam("second_button_id", "dislike").addParam("video_id", videoId);
                } else {
                    AppManifest.getInstance().queryService(IFeedsService.class).showDislikeDialog(getCtx(), item, false,
                            channelItemPosition, channelItemView, mShareData.channelId);
                    String articleId = item != null ? item.getId() : "";
                    reporter = UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101001())
                            .setElementInfo(ElementInfoFactory.buttonElement("3dot", articleId));
                }
                reporter.addParam("article_type", item == null ? "" : item.getArticletype()).send();
                break;
            }
            case 21:
                like();
                dismiss();
                break;
            case 22:
                jumpToVipPlusActivity();
                dismiss();
                break;
            case 105:
                mEid = "collect_button";
                mActionId = "click_collect";
                // With no network only a toast is shown; otherwise favorId and bFavor are set
                // before favorLogin, which handles the favorite change. The panel closes either
                // way.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showShort("当前无网络");
                } else {
                    favorId = item.getId();
                    bFavor = true;
                    favorLogin(true);
                }
                dismiss();
                func = "add_favor";
                break;
            case 106:
                mEid = "collect_button";
                mActionId = "cancel_collect";
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showShort("当前无网络");
                } else {
                    favorId = item.getId();
                    bFavor = false;
                    favorLogin(false);
                }
                dismiss();
                func = "del_favor";
                break;
            case 107:
                mEid = "puin_button";
                mActionId = "click_puin";
                mDtParams.put("puin", item.chlid);
                shareToMedia();
                dismiss();
                func = "view_media";
                break;
            case 109:
                mEid = "save_photo_button";
                mActionId = "click_save_photo";
                if (mOnDownloadClick != null) {
                    mOnDownloadClick.download();
                }
                dismiss();
                func = "save_pic";
                break;
            case 110:
                mEid = "set_emoji_button";
                mActionId = "click_set_emoji";
                if (mShareExprClick != null) {
                    mShareExprClick.onShareExpression();
                }
                dismiss();
                break;
            // Identifying the QR code leaves the panel open.
            case 111:
                mEid = "QR_code_button";
                mActionId = "click_QR_code";
                if (mIdentityQrCodeClick != null) {
                    mIdentityQrCodeClick.onIdentify();
                }
                break;
            case 141:
                if (mShareData.newsItem != null) {
                    dismiss();
                    delMyAnswer();
                    func = "qa_answer_del";
                }
                break;
            case 142:
                if (mShareData.newsItem != null) {
                    dismiss();
                    editMyAnswer();
                    func = "qa_answer_edit";
                }
                break;
            // Codes 143 and 144 store the opposite danmaku setting and post it as an
            // ImmersiveIntEvent so listeners switch at once.
            case 143:
                AppManifest.getInstance().queryService(IFeedsService.class).setEnableDanmu(0);
                EventBus.getInstance().post(new ImmersiveIntEvent(0));
                dismiss();
                break;
            case 144:
                AppManifest.getInstance().queryService(IFeedsService.class).setEnableDanmu(1);
                EventBus.getInstance().post(new ImmersiveIntEvent(1));
                dismiss();
                break;
            case 123456:
                copyUrlDebug();
                dismiss();
                func = "copy_debug";
                break;
            case 123457:
                showRelateDebugInfo();
                dismiss();
                break;
            case 123458:
                showVideoDebugInfo();
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
        if (!"".equals(func)) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("boss_click_func", func);
            if (item != null) {
                propertiesSafeWrapper.put("articletype", item.getArticletype());
            }
            BossReporter.trackEventWithProperties(getCtx(), "boss_detail_top_click_not_share", propertiesSafeWrapper);
        }
    }

    /**
     * Only the video debug row, code 123458, reacts to a long press: its info is exported and the
     * panel closes. Other rows and invalid positions do nothing.
     */
    public void dealSecondLineLongClick(int i) {
        if (getCtx() != null && this.groupListBottom != null && this.groupListBottom.size() > 0
                && i < this.groupListBottom.size() && this.groupListBottom.get(i).typeCode == 123458) {
            exportVideoDebugInfo();
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * status is all for the click and success or fail for the result stage. While a long picture
     * is being shared the screenshot holder's title is added as share_from.
     */
    public void doReport(KeyValue keyValue, String recInfo, String videoRecInfo, String status) {
        Item item = (Item) mShareData.getItem();
        UserActionReporter reporter = UserActionReporter.create().setArea(boss_area).setRef(keyValue).setElementInfo(boss_element).addParams(boss_extras).addParam("share_status", status).addParam("rec_info", recInfo).addParam("video_rec_info", videoRecInfo).addParam("article_type", item != null ? item.getArticletype() : "");
        if (mIsSharingLongPicture && mScreenshotShareSupport != null) {
            reporter.addParam("share_from", mScreenshotShareSupport.getTitle());
        }
        reporter.send();
    }

    /**
     * Dispatches a row code to its action and returns the channel name used for reports, empty
     * when the case is not tracked. Most share cases set mEid and mActionId, pick a KeyValue for
     * reportShareToBoss, store the code as last used through ConfigPrefs and close the panel.
     */
    @Override
    public String doShareById(int i) {
        mEid = "";
        mActionId = "";
        mDtParams.clear();
        final Item item = (Item) mShareData.getItem();
        // Article type sent with guess-channel reports when the item is null.
        String defaultArticleType = "602";
        KeyValue keyValue = null;
        String shareChannel = "";
        switch (i) {
            case 0:
                mEid = "sina_weibo_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101205();
                videoShareReport(mShareData.algo, "shareToSina");
                // Weibo mode is 1 for types 144, 146, 149 and 401; otherwise it is 2 when the
                // share came from a comment and 0 if not.
                if (type != 144 && type != 146 && type != 149 && type != 401) {
                    shareNewsToSinaWeibo(isFromCommentShare ? 2 : 0);
                } else {
                    shareNewsToSinaWeibo(1);
                }
                // Type 147 and items of types 600 or 601 also send a guess-channel click with the
                // channel token.
                if (type == 147 || (item != null && ArticleUtils.isType600Or601(item))) {
                    BossReporter2.reportGuessShareChannelClick("sinaweibo", item != null ? item.getArticletype() : defaultArticleType);
                }
                ConfigPrefs.setLastShareId(i);
                dismiss();
                shareChannel = "sina";
                break;
            case 1:
                mEid = "qq_space_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101204();
                VideoReportHelper.reportClickVariant("moreToolsLayer", "shareBtn", "shareToQQzone", mShareData.vid,
                        getVideoAlgo(), VideoReportHelper.resolveRefPageId(mShareData.vid));
                if (type == 147 || (item != null && ArticleUtils.isType600Or601(item))) {
                    BossReporter2.reportGuessShareChannelClick("qzone", item != null ? item.getArticletype() : defaultArticleType);
                }
                startTencentShare();
                ConfigPrefs.setLastShareId(i);
                dismiss();
                shareChannel = "qq_zone";
                break;
            case 3:
                mEid = "wx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101201();
                mShareData.doWhat = 4;
                sendWeiXin(mShareData.doWhat, true);
                if (type == 147 || (item != null && ArticleUtils.isType600Or601(item))) {
                    BossReporter2.reportGuessShareChannelClick("wechattimeline", item != null ? item.getArticletype() : defaultArticleType);
                }
                ConfigPrefs.setLastShareId(i);
                dismiss();
                shareChannel = "wx_friends";
                break;
            case 4:
                mEid = "wx_circle_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101202();
                shareWXCircleByClient();
                if (type == 147 || (item != null && ArticleUtils.isType600Or601(item))) {
                    BossReporter2.reportGuessShareChannelClick("wechatfriends", item != null ? item.getArticletype() : defaultArticleType);
                }
                ConfigPrefs.setLastShareId(i);
                dismiss();
                shareChannel = "wx_circle";
                break;
            case 5:
                mEid = "qq_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101203();
                sendMobleQQ();
                if (type == 147 || (item != null && ArticleUtils.isType600Or601(item))) {
                    BossReporter2.reportGuessShareChannelClick("qqfriends", item != null ? item.getArticletype() : defaultArticleType);
                }
                ConfigPrefs.setLastShareId(i);
                dismiss();
                videoShareReport(mShareData.algo, "shareToQQ");
                shareChannel = "qq";
                break;
            case 8:
                mEid = "qywx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101206();
                mShareData.doWhat = 3;
                shareToWorkWeiXin(mShareData.doWhat);
                if (type == 147 || (item != null && ArticleUtils.isType600Or601(item))) {
                    BossReporter2.reportGuessShareChannelClick("wechatwork", item != null ? item.getArticletype() : defaultArticleType);
                }
                ConfigPrefs.setLastShareId(i);
                dismiss();
                shareChannel = "wechatWork";
                break;
            case 9:
                mEid = "long_pic_button";
                mActionId = "click_long_pic";
                keyValue = ParamsFactory.createParams101211();
                // The long picture keeps the panel open: the preview is built into the dialog and
                // the top row switches to codes 24 to 28.
                showLongPictureShareUi();
                showLongPictureShareList();
                ConfigPrefs.setLastShareId(i);
                shareChannel = "long_pic";
                break;
            case 13:
                mEid = "wx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101201();
                BossReporter.trackEvent(getCtx(), "boss_share_dialog_share_doodle_to_weixin_btn");
                mShareData.doWhat = 2048;
                sendWeiXin(mShareData.doWhat, true);
                // Variant codes record the base channel as last used: 3 for WeChat, 4 for Moments,
                // 5 for QQ and 8 for 企业微信.
                ConfigPrefs.setLastShareId(3);
                dismiss();
                break;
            case 14:
                mEid = "wx_circle_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101202();
                BossReporter.trackEvent(getCtx(), "boss_share_dialog_share_doodle_to_wxcircle_btn");
                shareDoodleWXCircleByClient();
                ConfigPrefs.setLastShareId(4);
                dismiss();
                break;
            case 15:
                mEid = "qq_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101203();
                BossReporter.trackEvent(getCtx(), "boss_share_dialog_share_doodle_to_mobleqq_btn");
                sendMobileQQForDoodle(AppPaths.dooImageFile);
                ConfigPrefs.setLastShareId(5);
                dismiss();
                break;
            case 16:
                mEid = "wx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101201();
                mShareData.doWhat = 2048;
                sendWeiXin(mShareData.doWhat, true);
                ConfigPrefs.setLastShareId(3);
                dismiss();
                break;
            case 17:
                mEid = "wx_circle_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101202();
                shareDoodleWXCircleByClient();
                ConfigPrefs.setLastShareId(4);
                dismiss();
                break;
            case 18:
                mEid = "qq_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101203();
                sendMobileQQForDoodle(AppPaths.dooImageFile);
                ConfigPrefs.setLastShareId(5);
                dismiss();
                break;
            case 19:
                mEid = "qywx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101206();
                mShareData.doWhat = 1;
                shareToWorkWeiXin(mShareData.doWhat);
                ConfigPrefs.setLastShareId(8);
                dismiss();
                break;
            case 20:
                dismiss();
                dislike();
                VideoReportHelper.reportDisplayModule("uninterestLayer");
                VideoReportHelper.reportClickTarget("moreToolsLayer", "uninterestBtn");
                break;
            case 21:
                like();
                dismiss();
                break;
            case 22:
                jumpToVipPlusActivity();
                dismiss();
                break;
            case 23:
                mEid = "qywx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101206();
                BossReporter.trackEvent(getCtx(), "boss_share_dialog_share_doodle_to_wework_btn");
                mShareData.doWhat = 1;
                shareToWorkWeiXin(mShareData.doWhat);
                ConfigPrefs.setLastShareId(8);
                dismiss();
                break;
            case 24:
                mEid = "wx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101201();
                // The share and dismissal wait until the long-picture view has been saved; the
                // saved path goes into mShareImgPath before sending.
                waitToShareLongPicture(mSpecialListView, new Consumer<String>() {
                    @Override
                    public void accept(String mShareImgPath) throws Exception {
                        mShareData.mShareImgPath = mShareImgPath;
                        mShareData.doWhat = 2048;
                        sendWeiXin(mShareData.doWhat, true);
                        ConfigPrefs.setLastShareId(3);
                        dismiss();
                    }
                });
                break;
            case 25:
                mEid = "wx_circle_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101202();
                waitToShareLongPicture(mSpecialListView, new Consumer<String>() {
                    @Override
                    public void accept(String mShareImgPath) throws Exception {
                        mShareData.mShareImgPath = mShareImgPath;
                        shareDoodleWXCircleByClient();
                        ConfigPrefs.setLastShareId(4);
                        dismiss();
                    }
                });
                break;
            case 26:
                mEid = "qq_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101203();
                waitToShareLongPicture(mSpecialListView, new Consumer<String>() {
                    @Override
                    public void accept(String mShareImgPath) throws Exception {
                        mShareData.mShareImgPath = mShareImgPath;
                        sendMobileQQForDoodle(AppPaths.dooImageFile);
                        ConfigPrefs.setLastShareId(5);
                        dismiss();
                    }
                });
                break;
            case 28:
                mEid = "qywx_share_button";
                mActionId = "click_share";
                keyValue = ParamsFactory.createParams101206();
                waitToShareLongPicture(mSpecialListView, new Consumer<String>() {
                    @Override
                    public void accept(String mShareImgPath) throws Exception {
                        mShareData.mShareImgPath = mShareImgPath;
                        mShareData.doWhat = 1;
                        shareToWorkWeiXin(mShareData.doWhat);
                        ConfigPrefs.setLastShareId(8);
                        dismiss();
                    }
                });
                break;
            case 40:
                mEid = "wx_share_button";
                mActionId = "click_share";
                mShareData.doWhat = 16384;
                sendWeiXin(mShareData.doWhat, true);
                dismiss();
                break;
            case 42:
                mEid = "qq_share_button";
                mActionId = "click_share";
                sharePdfToQQ(mShareData.mShareFilePath);
                dismiss();
                break;
            case 44:
                mEid = "qywx_share_button";
                mActionId = "click_share";
                mShareData.doWhat = 5;
                shareToWorkWeiXin(mShareData.doWhat);
                dismiss();
                break;
            case 46:
                mEid = "wx_share_button";
                mActionId = "click_share";
                mShareData.doWhat = 2048;
                sendWeiXin(mShareData.doWhat, true);
                dismiss();
                break;
            case 47:
                mEid = "wx_circle_share_button";
                mActionId = "click_share";
                shareDoodleWXCircleByClient();
                dismiss();
                break;
            case 48:
                mEid = "qq_share_button";
                mActionId = "click_share";
                sendMobileQQForDoodle(mShareData.imageUrl);
                dismiss();
                break;
            case 49:
                mEid = "qywx_share_button";
                mActionId = "click_share";
                mShareData.doWhat = 1;
                shareToWorkWeiXin(mShareData.doWhat);
                dismiss();
                break;
            case 98:
                mEid = "QR_code_button";
                mActionId = "click_QR_code";
                saveQrCode();
                dismiss();
                break;
            // Repeated taps within 400 ms are ignored. With a first tap at 1000 ms and a second at
            // 1300 ms the gap is 300, so the second leaves shareChannel empty and keyValue null
            // and nothing is copied or reported.
            case 99: {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastClickTime > 400L) {
                    mLastClickTime = currentTimeMillis;
                    mEid = "copy_link_button";
                    mActionId = "click_copy_link";
                    keyValue = ParamsFactory.createParams101207();
                    copyUrl();
                    dismiss();
                    shareChannel = "copy_url";
                }
                break;
            }
            // Codes from 105 on repeat the function-row actions of dealSecondLineClick, so the
            // same action runs when one of these codes reaches this method, but no not-share func
            // report is sent from here.
            case 105:
                mEid = "collect_button";
                mActionId = "click_collect";
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showShort("当前无网络");
                } else {
                    favorId = item.getId();
                    bFavor = true;
                    favorLogin(true);
                }
                dismiss();
                break;
            case 106:
                mEid = "collect_button";
                mActionId = "cancel_collect";
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showShort("当前无网络");
                } else {
                    favorId = item.getId();
                    bFavor = false;
                    favorLogin(false);
                }
                dismiss();
                break;
            case 107:
                mEid = "puin_button";
                mActionId = "click_puin";
                mDtParams.put("puin", item.chlid);
                shareToMedia();
                dismiss();
                break;
            case 109:
                mEid = "save_photo_button";
                mActionId = "click_save_photo";
                if (mOnDownloadClick != null) {
                    mOnDownloadClick.download();
                }
                dismiss();
                break;
            case 116:
                dismiss();
                AppManifest.getInstance().queryService(IFeedsService.class).showDislikePopUpDialog(getCtx(), 2131820749, item, newsDetail, mShareData.channelId);
                break;
            case 117:
                mEid = "feedback_button";
                mActionId = "click_feedback";
                if (type == 124) {
                    reportMedia();
                } else if (type != 127 && type != 128) {
                    reportArticle(0);
                } else {
                    reportArticle(1);
                }
                dismiss();
                break;
            case 121:
                mEid = "font_adjustment_button";
                mActionId = "click_font_adjustment";
                dismiss();
                changeFont();
                break;
            case 135:
                if (mShareData.newsItem != null) {
                    dismiss();
                    checkHost();
                }
                break;
            case 136:
                if (mShareData.newsItem != null) {
                    dismiss();
                    commentOnLive();
                }
                break;
            case 138:
                deleteWeibo();
                break;
            case 141:
                if (mShareData.newsItem != null) {
                    dismiss();
                    delMyAnswer();
                }
                break;
            case 142:
                if (mShareData.newsItem != null) {
                    dismiss();
                    editMyAnswer();
                }
                break;
            case 150:
                mEid = "save_pdf_button";
                mActionId = "click_share";
                UserActionReporter.create().setArea("popup_3dot").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("save_as_pdf", item == null ? "" : item.getId())).send();
                saveAsPdf(contentView, mWebview);
                dismiss();
                break;
            case 151:
                mEid = "save_photo_button";
                mActionId = "click_save_photo";
                UserActionReporter.create().setArea("popup_3dot").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("save_as_long_pic", item == null ? "" : item.getId())).send();
                saveAsLongPic(contentView, mWebview);
                dismiss();
                break;
            case 123456:
                copyUrlDebug();
                dismiss();
                break;
            case 123457:
                showRelateDebugInfo();
                dismiss();
                break;
            default:
                break;
        }
        // Both reports run for every code: the server report returns early on an empty channel and
        // the boss report on a null KeyValue.
        reportShareToServer(shareChannel);
        reportShareToBoss(keyValue);
        // For tracked channels a one-shot subscription re-sends the click event with status
        // success or fail once the next ShareEvent arrives; any earlier pending one is removed
        // from mSubscriptions first.
        if (!"".equals(shareChannel)) {
            if (mShareResultSubscription != null) {
                mSubscriptions.remove(mShareResultSubscription);
            }
            final String shareTo = shareChannel;
            mShareResultSubscription = EventBus.getInstance().toObservable(ShareEvent.class).take(1L).subscribe(new Consumer<ShareEvent>() {
                @Override
                public void accept(ShareEvent shareEvent) throws Exception {
                    String status = shareEvent.mEventType == 1 ? "success" : "fail";
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    propertiesSafeWrapper.put("boss_share_dialog_click_share_to", shareTo);
                    if (mShareData.channelId != null) {
                        propertiesSafeWrapper.put("boss_share_dialog_click_channel_id", mShareData.channelId);
                        ChannelData channelDataById = AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelDataById(mShareData.channelId);
                        if (channelDataById != null) {
                            propertiesSafeWrapper.put("boss_share_dialog_click_channel_name", channelDataById.channelName);
                        }
                    }
                    propertiesSafeWrapper.put("from", mShareData.mShareClickFrom);
                    propertiesSafeWrapper.put("newsId", item == null ? "" : item.getId());
                    propertiesSafeWrapper.put("article_type", item == null ? "" : item.getArticletype());
                    propertiesSafeWrapper.put("reply_id", item != null ? item.getAnswerDetailOrigId() : "");
                    propertiesSafeWrapper.put("share_status", status);
                    BossReporter.trackEventWithProperties(getCtx(), "boss_share_dialog_click_btn", propertiesSafeWrapper);
                }
            });
            mSubscriptions.add(mShareResultSubscription);
            // Video items also record the share action, except for copy link.
            if (VideoItemUtils.hasVid(item) && !TextUtils.equals("copy_url", shareChannel)) {
                AppManifest.getInstance().queryService(IFeedsService.class).addShareActionData(item, mShareData.channelId);
            }
        }
        return shareChannel;
    }

    /**
     * Attaches the element id and params to the clicked view only when the last dispatch set both
     * mEid and mActionId; params are keyed by the item's row key or id and include mDtParams.
     */
    public void dtReport(Item item, Object obj) {
        if (obj != null && !TextUtils.isEmpty(mEid) && !TextUtils.isEmpty(mActionId)) {
            VideoReporter.setElementId(obj, mEid);
            Map<String, Object> buildReportParams = ItemReportHelper.buildReportParams(item != null ? item.getRowkeyOrId() : "", mEid, mActionId);
            buildReportParams.putAll(mDtParams);
            VideoReporter.setElementParams(obj, buildReportParams);
        }
    }

    @Override
    public Dialog getDialog() {
        return this.dlg;
    }

    @Override
    public ShareData getShareData() {
        return mShareData;
    }

    /**
     * Types 139, 140, 152 and 405 get no share row. The codes for a base channel shift by panel
     * kind: types 123 and 304 use 13, 14, 15 and 23 for WeChat, Moments, QQ and 企业微信; types 144
     * and 146 use 16 to 19; type 129 and all others use 3, 4, 5 and 8.
     */
    protected void initShareList() {
        shareCount.clear();
        shareList.clear();
        if (type == 139 || type == 140 || this.type == 152 || this.type == 405) {
            return;
        }
        Item item = (Item) this.mShareData.getItem();
        final boolean isMineType = this.type == 129;
        final boolean isPdfType = this.type == 304;
        final boolean isCommentType = this.type == 123 || this.type == 129;
        final boolean isNativePicType = this.type == 144;
        final boolean isNativePdfType = this.type == 146;
        boolean isWeiboAvailable = WbUtils.isWeiboInstall(AppGlobals.getApplication()) && this.type != 143
                && (item == null || !"30".equals(item.getArticletype())) && type != 146;

        //长图模式的分享
        if (mScreenshotShareSupport != null && mShareData.newsItem != null) {
            // Code 9 comes first when both screenshot support and a news item are set; its icon
            // type and text come from the holder.
            shareCount.put(9, new ShareItem(9, mScreenshotShareSupport.getViewType(), mScreenshotShareSupport.getDescription(), 2131100461));
            shareList.add(9);
        }
        //微信好友 + 微信朋友圈
        if (isWxInstalled()) {
            int shareId = 3;
            if (!isCommentType && !isPdfType) {
                if (isNativePicType || isNativePdfType) {
                    shareId = 16;
                }
            } else if (!isMineType) {
                shareId = 13;
            }
            shareCount.put(shareId, new ShareItem(shareId, 2131755520, "微信好友", 2131100465));
            shareList.add(shareId);

            int circleShareId = 4;
            if (!isCommentType && !isPdfType) {
                if (isNativePicType || isNativePdfType) {
                    circleShareId = 17;
                }
            } else if (!isMineType) {
                circleShareId = 14;
            }
            shareCount.put(circleShareId, new ShareItem(circleShareId, 2131231588, "微信朋友圈"));
            shareList.add(circleShareId);
        }
        // QQ好友
        if (AppVersionChecker.getQqStatus() == 2 || AppVersionChecker.getTimStatus() == 2) {
            int shareId = 5;
            if (!isCommentType && !isPdfType) {
                if (isNativePicType || isNativePdfType) {
                    shareId = 18;
                }
            } else if (!isMineType) {
                shareId = 15;
            }
            shareCount.put(shareId, new ShareItem(shareId, 2131231338, "QQ好友"));
            shareList.add(shareId);
        }
        //QQ空间
        if (!isCommentType && !isNativePicType && !isNativePdfType && !isPdfType) {
            shareCount.put(1, new ShareItem(1, 2131755644, "QQ空间", 2131100464));
            shareList.add(1);
        }
        //新浪微博
        if (isWeiboAvailable) {
            shareCount.put(0, new ShareItem(0, 2131755697, "新浪微博", 2131100467));
            shareList.add(0);
        }
        //企业微信
        if (WeWorkShare.getInstance().isAvailable() && getRemoteConfig().getDisableWeWorkShare() == 0) {
            int shareId = 8;
            if (!isCommentType && !isPdfType) {
                if (isNativePicType || isNativePdfType) {
                    shareId = 19;
                }
            } else if (!isMineType) {
                shareId = 23;
            }
            shareCount.put(shareId, new ShareItem(shareId, 2131231590, "企业微信"));
            shareList.add(shareId);
        }

        // Copy link needs an item with a URL and is left out for types 123, 129, 143, 146, 147 and
        // 302.
        if (type != 123 && type != 129 && type != 143 && type != 146 && type != 147 && type != 302 && item != null
                && !TextUtils.isEmpty(item.getUrl())) {
            shareCount.put(99, new ShareItem(99, 2131755592, "复制链接", isDarkTheme));
            shareList.add(99);
        }
    }

    @Override
    public void like() {
        doLike();
    }

    /**
     * Runs only when a hongbaoCallback is set, a WebView exists and share_way is 0 to 5 or 16 to
     * 18. app is sina for 0, qq for 1, 5 and 18, weixin otherwise. For share_way 18, shareClick qq
     * and an empty status the page runs the callback with the escaped text of
     * {"success":"1","app":"qq","page":"1"} as its string argument.
     */
    public void onShareSuccess(int share_way, String shareClick, String share_status) {
        if (!StringUtils2.isEmpty(this.mShareData.hongbaoCallback) && (share_way >= 0 && share_way <= 5 || share_way >= 16 && share_way <= 18) && this.mWebview != null) {
            JSONObject jSONObject = new JSONObject();
            String _app = "weixin";
            if (share_way == 0) {
                _app = "sina";
            } else if (share_way == 1 || share_way == 5 || share_way == 18) {
                _app = "qq";
            }
            String _page = "qq".equals(shareClick) || "wx_friends".equals(shareClick) ? "1" : "0";
            String success = StringUtils2.isEmpty(share_status) ? "1" : share_status;
            try {
                jSONObject.put("success", success);
                jSONObject.put("app", _app);
                jSONObject.put("page", _page);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String escaped = StringUtils2.escapeJsonString(jSONObject.toString());
            this.mWebview.loadUrl("javascript:" + this.mShareData.hongbaoCallback + "(\"" + escaped + "\");");
        }
    }

    /**
     * An empty name does nothing, and qq is never sent to the server. The URL is the share URL
     * when it starts with http in any case, otherwise the item URL; empty share title and content
     * fall back to title and abstract. A non-empty answer id adds rid, and share_before_success is
     * always true. The request is started with no callback.
     */
    public void reportShareToServer(String shareTypeName) {
        if (StringUtils2.isEmpty(shareTypeName)) {
            return;
        }
        Item item = (Item) this.mShareData.getItem();
        UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(3);
        String userName;
        String uin;
        if (userInfoForType != null) {
            userName = userInfoForType.getName();
            uin = userInfoForType.getUin();
        } else {
            userName = "";
            uin = "";
        }
        if (item != null && !"qq".equals(shareTypeName)) {
            SignedRequest request = ShareRequestFactory.createPublishMultiRequest(shareTypeName,
                    item.getIsRss().booleanValue() ? "dingyue" : "", userName, "", uin, mShareData.channelId, item.getId(),
                    item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl(),
                    "".equals(item.getShareTitle()) ? item.getTitle() : item.getShareTitle(),
                    "".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent(), item.getCommentid(),
                    mShareData.imageUrl, mShareData.vid, item.getGraphicLiveID(), item.getSpecialID(), "",
                    item.getExpid(), item.getAlg_version(), item.getSeq_no(), item.getArticletype());
            ThreadPoolHelper.startHttpTask(NewsApiRequests.putBodyParam(!StringUtils2.isEmpty(item.getAnswerDetailOrigId())
                    ? NewsApiRequests.putBodyParam(request, "rid", item.getAnswerDetailOrigId()) : request,
                    "share_before_success", "true"), null);
        }
    }

    /**
     * Saves the WebView as one long image. It needs a live context and storage permission. A
     * finishing Activity or a null or non-Activity context only shows the failure toast.
     */
    public void saveAsLongPic(ViewGroup root, final WebView webView) {
        if (getCtx() instanceof Activity && !((Activity) getCtx()).isFinishing()) {
            final Activity activity = (Activity) getCtx();
            if (!SharePermissions.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ToastHelper.getInstance().showDefault("没有存储权限");
                return;
            }
            final NormalLoadingDialog loadingDialog = new NormalLoadingDialog(activity);
            loadingDialog.setMessage("正在保存...").startLoadingAnimation().show();
            final Item shareItem = (Item) this.mShareData.newsItem;
            ShareImageExporter.saveLongImage(root, webView, new ShareImageExporter.ShareCallback() {
                @Override
                public void onFailed() {
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showDefault("保存失败，请稍后重试。");
                }

                @Override
                public void onSuccess(final String mShareImgPath) {
                    // Both fields get the saved path: the 401 panel's QQ case, code 48, passes
                    // imageUrl to its share call.
                    ShareBaseDialog.this.mShareData.mShareImgPath = mShareImgPath;
                    ShareBaseDialog.this.mShareData.imageUrl = mShareImgPath;
                    loadingDialog.dismiss();
                    new CommonShareDialog(activity).setConfirmButton("分享图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("save_pic_share", shareItem == null ? "" : shareItem.getId())).send();
                            // Sharing reopens the panel as type 401, whose channels share this
                            // saved image.
                            ShareBaseDialog.this.showShareList(ShareBaseDialog.this.getCtx(), 401);
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    }).setCancelButton("查看图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("save_pic_view", shareItem == null ? "" : shareItem.getId())).send();
                            ArrayList<GalleryPhotoPositon> arrayList = new ArrayList<>(1);
                            GalleryPhotoPositon galleryPhotoPositon = new GalleryPhotoPositon();
                            galleryPhotoPositon.height = webView.getContentHeight();
                            galleryPhotoPositon.width = webView.getWidth();
                            arrayList.add(galleryPhotoPositon);
                            ArrayList<String> arrayList2 = new ArrayList<>(1);
                            arrayList2.add(mShareImgPath);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("preview_type", true);
                            bundle.putString("com.tencent.reading.view_image_local", mShareImgPath);
                            bundle.putString("com.tencent_news_detail_chlid", "");
                            bundle.putString("com.tencent_news_list_item", "");
                            bundle.putInt("index", 0);
                            bundle.putBoolean("vertical_gallery_list", true);
                            bundle.putSerializable("list_item_photo_position", arrayList);
                            bundle.putParcelable("com.tencent.reading.detail", (Item) ShareBaseDialog.this.mShareData.getItem());
                            PhotoGalleryItem photoGalleryItem = new PhotoGalleryItem();
                            // The preview item gets half the WebView width and double its content
                            // height: a 1080 wide view with content height 5000 gives 540 by
                            // 10000.
                            photoGalleryItem.width = galleryPhotoPositon.width / 2;
                            photoGalleryItem.height = galleryPhotoPositon.height * 2;
                            bundle.putSerializable("clicked_item", photoGalleryItem);
                            bundle.putBoolean("need_update_cache", false);
                            bundle.putStringArrayList("com.tencent.reading.view_image", arrayList2);
                            bundle.putStringArrayList("com.tencent.reading.view_compress_image", arrayList2);
                            bundle.putStringArrayList("com.tencent.reading.view_orig_image", arrayList2);
                            bundle.putStringArrayList("com.tencent.reading.view_gif_image", new ArrayList<String>(0));
                            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing gallery above in
                            // the task is reused.
                            Router.route(ShareBaseDialog.this.getCtx(), "/detail/image/gallery").setExtras(bundle).setFlags(67108864).open();
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    }).setNeutralButton("取消").setMessage("保存图片成功").show();
                }
            });
            return;
        }
        ToastHelper.getInstance().showDefault("保存失败，请稍后重试。");
    }

    /**
     * Same flow as saveAsLongPic but exports a PDF. Without a usable Activity a failure toast
     * shows, and without storage permission a permission toast shows. On success the path goes to
     * mShareFilePath, which code 42 shares, and the share button reopens the panel as type 400
     * with subPage 0.
     */
    public void saveAsPdf(ViewGroup root, WebView webView) {
        if (getCtx() instanceof Activity && !((Activity) getCtx()).isFinishing()) {
            final Activity activity = (Activity) getCtx();
            if (!SharePermissions.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ToastHelper.getInstance().showDefault("没有存储权限");
                return;
            }
            final NormalLoadingDialog loadingDialog = new NormalLoadingDialog(activity);
            loadingDialog.startLoadingAnimation().setMessage("正在保存...").show();
            final Item shareItem = (Item) this.mShareData.newsItem;
            ShareImageExporter.saveAsPdf(root, webView, new ShareImageExporter.ShareCallback() {
                @Override
                public void onFailed() {
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showDefault("保存失败，请稍后重试。");
                }

                @Override
                public void onSuccess(final String mShareFilePath) {
                    ShareBaseDialog.this.mShareData.mShareFilePath = mShareFilePath;
                    loadingDialog.dismiss();
                    new CommonShareDialog(activity).setConfirmButton("分享PDF", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("save_pdf_share", shareItem == null ? "" : shareItem.getId())).send();
                            ShareBaseDialog.this.showShareList(ShareBaseDialog.this.getCtx(), 400, 0);
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    }).setCancelButton("查看PDF", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("save_pdf_view", shareItem == null ? "" : shareItem.getId())).send();
                            File file = new File(mShareFilePath);
                            try {
                                // A specific reader activity is tried first by component name; any
                                // Throwable, such as that activity being absent, falls back to a
                                // plain VIEW intent for application/pdf. 268435456 is
                                // FLAG_ACTIVITY_NEW_TASK.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.addFlags(268435456);
                                FileShareUtils.applyFileUri(ShareBaseDialog.this.getCtx(), intent, "application/pdf", file, true);
                                intent.setComponent(new ComponentName("com.tencent.mtt", "com.tencent.mtt.external.reader.thirdcall.ThirdCallFileReaderActivity"));
                                ShareBaseDialog.this.getCtx().startActivity(intent);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                Intent intent2 = new Intent("android.intent.action.VIEW");
                                intent2.addCategory("android.intent.category.DEFAULT");
                                intent2.addFlags(268435456);
                                FileShareUtils.applyFileUri(ShareBaseDialog.this.getCtx(), intent2, "application/pdf", file, true);
                                ShareBaseDialog.this.getCtx().startActivity(intent2);
                            }
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    }).setNeutralButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setMessage("PDF已保存至tencent/TencentReading文件夹").show();
                }
            });
            return;
        }
        ToastHelper.getInstance().showDefault("保存失败，请稍后重试。");
    }

    /**
     * area is always replaced, the element only when the argument is an ElementInfoWrapper. An
     * empty or null map leaves boss_extras untouched; otherwise its entries are added, overwriting
     * equal keys.
     */
    @Override
    public void setBossParams(String area, Parcelable item, Map<String, String> map) {
        this.boss_area = area;
        if (item instanceof ElementInfoWrapper) {
            this.boss_element = (ElementInfoWrapper) item;
        }
        if (ListUtils.isMapEmpty(map)) {
            return;
        }
        if (this.boss_extras == null) {
            this.boss_extras = new HashMap<>();
        }
        this.boss_extras.putAll(map);
    }

    /**
     * Varargs are read as key-value pairs: ("a", "1", "b", "2") adds a=1 and b=2 to boss_extras.
     * An empty array or an odd count such as three strings adds nothing at all.
     */
    @Override
    public void setBossParams(String area, Parcelable elementInfoWrapper, String... strArr) {
        this.boss_area = area;
        if (elementInfoWrapper instanceof ElementInfoWrapper) {
            this.boss_element = (ElementInfoWrapper) elementInfoWrapper;
        }
        if (!ArrayUtils.isArrayEmpty(strArr) && ArrayUtils.lengthOf(strArr) % 2 == 0) {
            if (this.boss_extras == null) {
                this.boss_extras = new HashMap<>();
            }
            for (int i = 0; i < strArr.length; i++) {
                if (i % 2 == 0 && i + 1 < strArr.length) {
                    this.boss_extras.put(strArr[i], strArr[i + 1]);
                }
            }
        }
    }

    @Override
    public void setCtx(Activity activity) {
        super.setCtx(activity);
    }

    /**
     * Stored into the inherited mExtraInfoMap as given.
     */
    public void setExtraMap(HashMap<String, Object> hashMap) {
        mExtraInfoMap = hashMap;
    }

    @Override
    public void setNeedExposureReport(boolean need) {
        needDoExposureReport = need;
    }

    @Override
    public void setScreenshotShareSupport(ItemViewHolder<ShareData> screenshotShareSupport) {
        mScreenshotShareSupport = screenshotShareSupport;
    }

    @Override
    public void setShareBossData(Map<String, Object> map) {
        mShareBossData = map;
    }

    @Override
    public void setShareDataClickFrom(String clickFrom) {
        mShareData.mShareClickFrom = clickFrom;
    }

    @Override
    public void setShareDialogInvokeListener(ShareDialogInvokeListener listener) {
        mShareDialogInvokeListener = listener;
    }

    /**
     * A null argument first clears the previous list object before dropping it, so a list the
     * caller still holds is emptied too. The show-list setter below works the same way.
     */
    public void setShareHideItemList(List<String> list) {
        if (list == null && mShareHideItemList != null) {
            mShareHideItemList.clear();
        }
        mShareHideItemList = list;
    }

    public void setShareShowItemList(List<String> list) {
        if (list == null && mShareShowItemList != null) {
            mShareShowItemList.clear();
        }
        mShareShowItemList = list;
    }

    /**
     * See mShowType: 2 hides the share row and 0 the function row on the next showAlert.
     */
    public void setShowType(int showType) {
        mShowType = showType;
    }

    /**
     * Shares straight to a channel code given as a decimal string. A non-numeric code makes
     * Integer.valueOf throw NumberFormatException, which is not caught here. Codes 3, 4, 16 and 17
     * need WeChat and 1, 5 and 18 need QQ or TIM status 2; otherwise a toast is posted to the main
     * thread, so callers can be on any thread.
     */
    @Override
    public void shareDirectWithoutDialog(String channelCode) {
        if (StringUtils2.isEmpty(channelCode)) {
            return;
        }
        Integer shareType = Integer.valueOf(channelCode);
        boolean isWxShare = shareType.intValue() == 3 || shareType.intValue() == 4 || shareType.intValue() == 16
                || shareType.intValue() == 17;
        boolean isQqShare = shareType.intValue() == 1 || shareType.intValue() == 5 || shareType.intValue() == 18;
        if (!isWxInstalled() && isWxShare) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showDefault("您还没有安装微信，暂不支持此功能!");
                }
            });
            return;
        }
        if (AppVersionChecker.getQqStatus() != 2 && AppVersionChecker.getTimStatus() != 2 && isQqShare) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showDefault("您还没有安装QQ，暂不支持此功能!");
                }
            });
            return;
        }
        KeyValue keyValue = null;
        String shareChannel = "";
        switch (shareType.intValue()) {
            case 0:
                keyValue = ParamsFactory.createParams101205();
                shareNewsToSinaWeibo(0);
                shareChannel = "sina";
                break;
            case 1:
                keyValue = ParamsFactory.createParams101204();
                startTencentShare();
                shareChannel = "qq_zone";
                break;
            case 3:
                keyValue = ParamsFactory.createParams101201();
                mShareData.doWhat = 4;
                sendWeiXin(mShareData.doWhat, true);
                shareChannel = "wx_friends";
                break;
            case 4:
                keyValue = ParamsFactory.createParams101202();
                shareWXCircleByClient();
                shareChannel = "wx_circle";
                break;
            case 5:
                keyValue = ParamsFactory.createParams101203();
                sendMobleQQ();
                shareChannel = "qq";
                break;
            case 8:
                keyValue = ParamsFactory.createParams101206();
                shareToWorkWeiXin(3);
                shareChannel = "wechatWork";
                break;
            // Codes 30 and 16 to 19 leave shareChannel empty and keyValue null, so neither the
            // server nor the boss report is sent for them.
            case 30:
                shareNewsToSinaWeibo(1);
                break;
            case 16:
                mShareData.doWhat = 2048;
                sendWeiXin(mShareData.doWhat, true);
                break;
            case 17:
                shareDoodleWXCircleByClient();
                break;
            case 18:
                sendMobileQQForDoodle(AppPaths.dooImageFile);
                break;
            case 19:
                shareToWorkWeiXin(1);
                break;
            default:
                LogUploader.logDebug("ShareBaseDialog", "Direct share with invalid type = " + shareType);
                break;
        }
        preformJSHongbaoCallback(shareType, "");
        reportShareToServer(shareChannel);
        reportShareToBoss(keyValue);
    }

    /**
     * Returns without building anything for a null context or a finishing Activity. Lists are
     * built before the dialog, the dialog is created or reused, the three grids are bound and
     * their visibility set per type, listeners are attached, and only then is it shown.
     */
    protected void showAlert(Context context, int type, int mSubPage) {
        LogUploader.logDebug("ShareBaseDialog", "showAlert popType = " + type);
        if (context == null) {
            return;
        }
        boolean isActivity = context instanceof Activity;
        if (isActivity && ((Activity) context).isFinishing()) {
            return;
        }
        Item item = (Item) this.mShareData.getItem();
        // type and isDarkTheme must be set before any list is built because the add and init
        // methods read them; types 128 and 122 use the dark theme.
        this.type = type;
        isDarkTheme = this.type == 128 || this.type == 122;
        this.mSubPage = mSubPage;
        if (this.type == 300 || this.type == 301) {
            initShareListWebDefine();
        } else if (this.type == 401) {
            initWebLongPicShareList();
        } else if (this.type == 400) {
            initWebPdfShareList();
        } else if (this.type == 149) {
            initImgShareList();
        } else {
            initShareList();
        }
        // Both rows are rebuilt from scratch: groupListTop from the shareList just filled,
        // groupListBottom by initSecondLine.
        this.groupListBottom.clear();
        this.groupListTop.clear();
        addToFirstLine(shareList);
        initSecondLine();
        PopUpDialog.listHeight = (int) AppGlobals.getApplication().getResources().getDimension(2131167037);
        // A showing dialog is dismissed first; a new PopUpDialog is created only if dlg is still
        // null after that, with style 6 for type 124, 7 for type 300, 8 when sharing is disabled
        // for the item and 1 otherwise.
        if (this.dlg != null) {
            dismiss();
        }
        if (this.dlg == null) {
            if (124 == this.type) {
                this.dlg = new PopUpDialog(context, 2131820749, 6);
            } else if (this.type == 300) {
                this.dlg = new PopUpDialog(context, 2131820749, 7);
            } else if (!ArticleConfigHelper.isShareEnabled(item)) {
                this.dlg = new PopUpDialog(context, 2131820749, 8);
            } else {
                this.dlg = new PopUpDialog(context, 2131820749, 1);
            }
        }
        VideoReporter.setPageId(this.dlg, "104");
        VideoReporter.setPageParam(this.dlg, "rowkey", item == null ? "" : item.getRowkeyOrId());
        this.dlg.applyTheme();
        this.shareGridView = this.dlg.gridRecycler;
        this.shareGridViewTop = this.dlg.topRecycler;
        this.shareGridViewBottom = this.dlg.bottomRecycler;
        // The share-only grid and the top grid both show groupListTop; the type decides which of
        // them is visible.
        this.onlyShareAdapter = new ShareItemAdapter(context);
        this.onlyShareAdapter.replaceItems(this.groupListTop);
        this.shareGridView.setAdapter(this.onlyShareAdapter);
        this.dlg.setGridColumns(this.groupListTop.size());
        this.shareRecyclerTopAdapter = new ShareItemAdapter(context);
        this.shareRecyclerTopAdapter.replaceItems(this.groupListTop);
        this.shareGridViewTop.setAdapter(this.shareRecyclerTopAdapter);
        this.shareRecyclerBottomAdapter = new ShareItemAdapter(context);
        this.shareRecyclerBottomAdapter.replaceItems(this.groupListBottom);
        this.shareGridViewBottom.setAdapter(this.shareRecyclerBottomAdapter);
        // Types 200, 147, 400 and 401 hide the grids and reveal the top row 300 ms later through
        // mHandler, with the layout animation from getAnimationController. Type 300 shows only the
        // share-only grid.
        if (this.type == 200 || this.type == 147 || this.type == 400 || this.type == 401) {
            this.shareGridView.setVisibility(View.GONE);
            this.shareGridViewTop.setVisibility(View.GONE);
            this.shareGridViewTop.setLayoutAnimation(getAnimationController());
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareGridViewTop.setVisibility(View.VISIBLE);
                    shareGridView.startLayoutAnimation();
                }
            }, 300L);
            this.shareGridViewBottom.setVisibility(View.GONE);
        } else if (this.type == 300) {
            this.shareGridView.setVisibility(View.VISIBLE);
            this.shareGridViewTop.setVisibility(View.GONE);
            this.shareGridViewBottom.setVisibility(View.GONE);
        } else {
            this.shareGridView.setVisibility(View.GONE);
            if (this.groupListTop.size() == 0 || this.type == 139 || this.type == 140 || this.type == 152 || this.type == 405) {
                this.shareGridViewTop.setVisibility(View.GONE);
            } else {
                this.shareGridViewTop.setVisibility(View.VISIBLE);
            }
            // Orientation 1 is portrait. The function row shows when it has items and the screen
            // is portrait or the type is 128 or 122; otherwise it is hidden only when
            // ActivityInitHelper does not support the context, else its visibility is left as it
            // was.
            boolean isPortrait = getCtx() != null && getCtx().getResources().getConfiguration().orientation == 1;
            if (this.groupListBottom.size() > 0 && (isPortrait || this.type == 128 || this.type == 122)) {
                this.shareGridViewBottom.setVisibility(View.VISIBLE);
            } else if (!ActivityInitHelper.isSupported(context)) {
                this.shareGridViewBottom.setVisibility(View.GONE);
            }
        }
        if (this.mShareData != null && !ArticleConfigHelper.isShareEnabled(item)) {
            this.shareGridViewTop.setVisibility(View.GONE);
        }
        initListener();
        if (isActivity && !((Activity) context).isFinishing()) {
            try {
                if (type == 122) {
                    this.dlg.getWindow().setWindowAnimations(0);
                }
                // Comment panels with no installed channel show a toast and return without showing
                // the dialog.
                if (this.shareList.size() == 0 && (this.type == 129 || this.type == 123)) {
                    ToastHelper.getInstance().showSuccess("安装微信或QQ后才可分享哦～");
                    return;
                }
                Window window = this.dlg.getWindow();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                if (window != null) {
                    layoutParams.copyFrom(window.getAttributes());
                }
                // Width and height -1 mean MATCH_PARENT; the copied attributes are applied after
                // show so the window fills the screen.
                layoutParams.width = -1;
                layoutParams.height = -1;
                if (this.mShareDialogInvokeListener != null) {
                    this.mShareDialogInvokeListener.onBeforeShow(this.dlg);
                }
                this.dlg.show();
                if (this.mShareDialogInvokeListener != null) {
                    this.mShareDialogInvokeListener.onAfterShow(this.dlg);
                }
                if (window != null) {
                    window.setAttributes(layoutParams);
                }
                // When the detail dislike row applies, a dislike exposure event is sent, followed
                // by the optional element exposure.
                if (getIfShowDetailDislike(item)) {
                    Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                    propertiesSafeWrapper.put("type", "dislike");
                    BossReporter.trackEventWithProperties(getCtx(), "boss_share_dialog_exposure", propertiesSafeWrapper);
                }
                dialogExposureReport();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showShareList(Context context, int i) {
        showShareList(context, i, -1);
    }

    /**
     * setCtx must run first because showAlert reads getCtx(). Types 101, 143, 137, 125, 127, 128
     * and 134 with an item also request a short URL. Type 303 switches straight to the
     * long-picture list and preview, which needs the dialog showAlert just built.
     */
    public void showShareList(Context context, int type, int subPage) {
        setCtx(context);
        showAlert(getCtx(), type, subPage);
        subscribeShareEvent();
        if ((type == 101 || type == 143 || type == 137 || type == 125 || type == 127 || type == 128 || type == 134) && mShareData.getItem() != null) {
            requestShortUrl();
        }
        if (type == 303) {
            showLongPictureShareList();
            showLongPictureShareUi();
        }
    }

    @Override
    public void showShareList(Context context, int type, String algo, int subPage) {
        mShareData.algo = algo;
        showShareList(context, type, subPage);
    }

    @Override
    public void showShareList(Context context, int type, String algo, VideoHolder videoItemView) {
        mShareData.algo = algo;
        this.mVideoItemView = videoItemView;
        showShareList(context, type, -1);
    }

    /**
     * Removes the delayed row reveal and any other pending Handler work, then disposes every
     * subscription in mSubscriptions unless that has already been done.
     */
    public void unRegister() {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mSubscriptions != null && !mSubscriptions.isDisposed()) {
            mSubscriptions.dispose();
        }
    }
}
