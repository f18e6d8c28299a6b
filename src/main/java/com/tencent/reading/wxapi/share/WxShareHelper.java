/*
 * Builds WeChat share requests from the static ShareData and sends them through the IWXAPI handle,
 * then handles the SDK's responses to those requests. shareTo checks that WeChat is installed and
 * that its API level is high enough, then picks a builder by the doWhat code. Some builders send
 * on their own. Others fill the request, and shareTo then sets the scene, waits up to three
 * seconds on shareLatch for a thumbnail download started by setThumbImages, and sends. onResp
 * turns the SDK error code into a result code, dispatches share events and usually reports the
 * result. setShareData, and setNewsDetail where needed, must be called before shareTo, because the
 * builders and getShareType read that state.
 */
package com.tencent.reading.wxapi.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.intervideo.nowproxy.BaseCustomziedShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.share.content.ShareHelper;
import com.tencent.reading.share.request.ShareRequestFactory;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.thread.TaskScheduler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bootloader.init.ResultCallback;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.share.ShareData;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WxShareHelper {
    /**
     * Static, so one value is shared by every instance and by the static getShareType. Several
     * paths (shareItem, shareQaWebpage, shareVideoFile, reportShareResult) dereference it without
     * a null check, so it must be set before those run.
     */
    private static ShareData shareData;
    /**
     * Counts failed decodes in setThumbFromFile across retries of one share. It survives the
     * re-entry through delayShare and goes back to 0 once setThumbFromFile stops asking for a
     * retry.
     */
    private int imageRetryCount;
    /**
     * Optional article detail. It is used only when it has a card with a non-empty channel name
     * and the item's article type is "301". In that case shareItem and shareWebpageFull build the
     * description and titles from its text.
     */
    private SimpleNewsDetail newsDetail;
    /**
     * Created when a thumbnail lookup is subscribed in setThumbImages and counted down on every
     * result or error branch there. shareTo waits on it and then sets it to null. It stays null
     * when no lookup was started, and then shareTo sends at once.
     */
    private CountDownLatch shareLatch;
    private IWXAPI wxApi;

    /**
     * Package-private. The handle is used for the install check, the API-level check and every
     * sendReq in this class.
     */
    WxShareHelper(IWXAPI iwxapi) {
        this.wxApi = iwxapi;
    }

    /**
     * doWhat codes 8 and 1024 map to moments, 16 to favorites, and the rest to chat (see
     * getShareType). Codes 1987, 4096, 8192 and 32768 send inside their own branch and return. The
     * other codes only fill req, and the shared tail below sets the scene, waits and sends.
     */
    void shareTo(int doWhat) {
        if (!this.wxApi.isWXAppInstalled()) {
            ToastManager.ToastHelper.getInstance().showWarningAlt("对不起，您尚未安装微信客户端");
            return;
        }
        // A supported API level of 0 is treated as WeChat failing to start, and the user is asked
        // to check permissions or open WeChat by hand.
        int wXAppSupportAPI = this.wxApi.getWXAppSupportAPI();
        if (wXAppSupportAPI == 0) {
            ToastManager.ToastHelper.getInstance().showWarningAlt("微信启动失败\n请检查您的微信权限或者手动启动微信以后再试");
            return;
        }
        // There are three minimum API levels, each compared as it stands: one for moments (8,
        // 1024), one for favorites (16), and one for every other code. A level below the one that
        // applies shows a warning and sends nothing.
        if (8 != doWhat && 1024 != doWhat) {
            if (16 == doWhat) {
                if (wXAppSupportAPI < 570425345) {
                    ToastManager.ToastHelper.getInstance().showWarningAlt("微信版本过低\n不支持收藏到微信");
                    return;
                }
            } else if (wXAppSupportAPI < 553713665) {
                ToastManager.ToastHelper.getInstance().showWarningAlt("微信版本过低\n不支持分享到微信好友");
                return;
            }
        } else if (wXAppSupportAPI < 553779201) {
            ToastManager.ToastHelper.getInstance().showWarningAlt("微信版本过低\n不支持分享到朋友圈");
            return;
        }
        // Each call builds a fresh request. The builders fill its transaction and message, and the
        // scene is set below for the paths that fall through.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        try {
            if (doWhat == 1024) {
                shareImageOnly(req, doWhat);
            } else if (doWhat == 1987) {
                // The QA webpage builder sets its own scene from shareData.shareType and sends
                // inside the builder, so the getShareType scene and the latch wait below are
                // skipped.
                shareQaWebpage(req);
                return;
            } else if (doWhat == 2048) {
                shareImage(req, doWhat);
            } else if (doWhat == 4096) {
                // Log compression is asynchronous and the request is sent from its callback, so
                // nothing more happens here.
                shareLog(req);
                return;
            } else if (doWhat == 8192) {
                // Sent at once with the chat scene that shareText set. Compare code-less text
                // shares below, where shareText's scene is later overwritten by getShareType.
                shareText(req);
                this.wxApi.sendReq(req);
                return;
            } else if (doWhat != 16384) {
                if (doWhat == 32768) {
                    shareVideoFile(req);
                    return;
                } else if (shareData.isShareText2Wx) {
                    shareText(req);
                } else {
                    // This is the default content path. Its builders may start thumbnail lookups
                    // that set shareLatch, and the send below waits for those.
                    shareItem((Item) shareData.getItem(), req, doWhat);
                }
            } else {
                sharePdf(req, doWhat);
            }
            // This overrides whatever scene a builder set: 1 for codes 8 and 1024, 2 for 16, and 0
            // otherwise.
            req.scene = getShareType();
            // Wait (bounded) for the thumbnail download started while building the message
            if (this.shareLatch != null) {
                this.shareLatch.await(3L, TimeUnit.SECONDS);
            }
            // Clearing the field keeps the next share from waiting on a latch left over from this
            // one.
            this.shareLatch = null;
            this.wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareQaWebpage(SendMessageToWX.Req req) {
        // The QA data is cast to BaseCustomziedShare.ShareData. A different type stored there
        // throws ClassCastException, which the catch in shareTo handles.
        BaseCustomziedShare.ShareData qaShareData = (BaseCustomziedShare.ShareData) shareData.getQAShareData();
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = qaShareData.targetUrl;
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        try {
            // The thumbnail comes from the single QA image URL. Exceptions here are only printed,
            // so the share goes on without that image.
            setThumbImages(wXMediaMessage, null, new String[]{qaShareData.imageUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the default resource thumbnail when no thumbData has been set by this
        // point.
        if (wXMediaMessage.thumbData == null) {
            setDefaultThumb(wXMediaMessage);
        }
        wXMediaMessage.description = qaShareData.summary;
        wXMediaMessage.title = qaShareData.title;
        req.transaction = buildTransaction("webpage");
        req.message = wXMediaMessage;
        // The scene comes from shareData.shareType as it stands, not from getShareType.
        req.scene = shareData.shareType;
        this.wxApi.sendReq(req);
    }

    /**
     * Builds a chat-scene text message. When shareData is null, the text falls back to the fixed
     * app-name string, and that string is also used as the description.
     */
    void shareText(SendMessageToWX.Req req) {
        ShareData shareData2 = shareData;
        String text = shareData2 != null ? shareData2.text : "看点快报";
        WXTextObject wXTextObject = new WXTextObject();
        wXTextObject.text = text;
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXTextObject);
        // The title is "qnReading-" plus the current local time as year-month-day
        // hours.minutes.seconds.
        wXMediaMessage.title = "qnReading-" + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
        wXMediaMessage.description = text;
        wXMediaMessage.mediaObject = wXTextObject;
        // The transaction is "text" followed by the current millisecond time (see
        // buildTransaction).
        req.transaction = buildTransaction("text");
        req.message = wXMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * Compresses the logs asynchronously. On success it sends the zip at StoragePaths.logZipPath
     * as a file message to a chat. The transaction prefix "log" makes onResp skip result reporting
     * for this share.
     */
    void shareLog(final SendMessageToWX.Req req) {
        UploadLogManager.compressLogAsync(new ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                WXFileObject wXFileObject = new WXFileObject();
                // The callback reads the fixed log zip path and not the callback's result object,
                // so compression must have written its output there.
                wXFileObject.setFilePath(StoragePaths.logZipPath);
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXFileObject);
                wXMediaMessage.title = "qnReading-" + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
                wXMediaMessage.description = "上传log.zip";
                req.transaction = WxShareHelper.this.buildTransaction("log");
                req.message = wXMediaMessage;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                WxShareHelper.this.wxApi.sendReq(req);
            }

            @Override
            public void onFailure(int code, Object result) {
                // Only code 2 gives the "no log to share" warning. Code 0 and every other failure
                // code show the same compression-failed toast.
                if (code != 0) {
                    if (code != 2) {
                        ToastManager.ToastHelper.getInstance().showDislike("log文件压缩失败");
                        return;
                    } else {
                        ToastManager.ToastHelper.getInstance().showWarning("无日志可共享");
                        return;
                    }
                }
                ToastManager.ToastHelper.getInstance().showDislike("log文件压缩失败");
            }
        });
    }

    /**
     * shareData.text holds the local file path here, and the item title is used in the
     * description. The suffix of the path picks between a ".txt" dump and a ".zip" upload. For
     * example, a path ending in ".txt" gives a title ending in ".txt" and a transaction starting
     * with "VideoDumpInfo". This builder sends the request itself.
     */
    void shareVideoFile(SendMessageToWX.Req req) {
        String filePath = shareData.text;
        String title = ((Item) shareData.getItem()).getTitle();
        WXFileObject wXFileObject = new WXFileObject();
        wXFileObject.setFilePath(filePath);
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXFileObject);
        // The time pattern here uses hyphens in the time part, unlike the dotted time in shareText
        // and shareLog.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        // Any path that does not end in ".txt" is labelled as a zip, whatever its real extension.
        if (filePath.endsWith(".txt")) {
            wXMediaMessage.title = "qnReadingVideoZip-" + simpleDateFormat.format(new Date()) + ".txt";
            wXMediaMessage.description = "上傳" + title + ".txt";
            req.transaction = buildTransaction("VideoDumpInfo");
        } else {
            wXMediaMessage.title = "qnReadingVideoZip-" + simpleDateFormat.format(new Date()) + ".zip";
            wXMediaMessage.description = "上傳" + title + ".zip";
            req.transaction = buildTransaction("VideoZip");
        }
        req.message = wXMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        this.wxApi.sendReq(req);
    }

    /**
     * Shares a local image. It uses shareData.mShareImgPath when that is non-empty and
     * StoragePaths.defaultImagePath otherwise. A missing file shows a toast and leaves req without
     * a message. After a successful build it broadcasts "finish_doodle_action" on the local
     * broadcast manager.
     */
    private void shareImage(SendMessageToWX.Req req, int doWhat) {
        WXImageObject wXImageObject = new WXImageObject();
        String imagePath = StoragePaths.defaultImagePath;
        ShareData shareData2 = shareData;
        if (shareData2 != null && !StringFormatUtils.isEmpty(shareData2.mShareImgPath)) {
            imagePath = shareData.mShareImgPath;
        }
        if (!new File(imagePath).exists()) {
            ToastManager.ToastHelper.getInstance().showDislike("图片不存在");
            return;
        }
        wXImageObject.setImagePath(imagePath);
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
        if (setThumbFromFile(wXMediaMessage, imagePath)) {
            // setThumbFromFile returned true, meaning the decode failed and a retry is allowed. A
            // fresh shareTo runs after 200 ms, and this call leaves the request without a message.
            delayShare(doWhat);
            return;
        }
        req.transaction = buildTransaction("image");
        req.message = wXMediaMessage;
        // The broadcast is sent when the request is built, before WeChat has answered.
        // onWxShareSuccess sends the same action again after a successful chat or moments share.
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(new Intent("finish_doodle_action"));
    }

    /**
     * The same steps as shareImage without the doodle broadcast. shareTo uses this for code 1024,
     * which getShareType maps to moments.
     */
    private void shareImageOnly(SendMessageToWX.Req req, int doWhat) {
        WXImageObject wXImageObject = new WXImageObject();
        String imagePath = StoragePaths.defaultImagePath;
        ShareData shareData2 = shareData;
        if (shareData2 != null && !StringFormatUtils.isEmpty(shareData2.mShareImgPath)) {
            imagePath = shareData.mShareImgPath;
        }
        if (!new File(imagePath).exists()) {
            ToastManager.ToastHelper.getInstance().showDislike("图片不存在");
            return;
        }
        wXImageObject.setImagePath(imagePath);
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
        if (setThumbFromFile(wXMediaMessage, imagePath)) {
            delayShare(doWhat);
            return;
        }
        req.transaction = buildTransaction("image");
        req.message = wXMediaMessage;
    }

    /**
     * Shares a local file. It uses shareData.mShareFilePath when that is non-empty and
     * StoragePaths.defaultImagePath otherwise. The message title is the file's name and the
     * description is fixed text.
     */
    private void sharePdf(SendMessageToWX.Req req, int doWhat) {
        WXFileObject wXFileObject = new WXFileObject();
        String filePath = StoragePaths.defaultImagePath;
        ShareData shareData2 = shareData;
        if (shareData2 != null && !StringFormatUtils.isEmpty(shareData2.mShareFilePath)) {
            filePath = shareData.mShareFilePath;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            ToastManager.ToastHelper.getInstance().showDislike("文件不存在");
            return;
        }
        wXFileObject.setFilePath(filePath);
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXFileObject);
        wXMediaMessage.title = file.getName();
        wXMediaMessage.description = "快报分享";
        req.transaction = buildTransaction("pdf");
        req.message = wXMediaMessage;
    }

    private void shareItem(Item item, SendMessageToWX.Req req, int doWhat) {
        // Two URL lists are merged into one thumbnail candidate list, with the WeiXin/QQ URLs
        // first. For example, WeiXin/QQ [a] and WeiBo/QZone [b, c] give [a, b, c].
        String[] weiboQzoneUrls = shareData.imageWeiBoQZoneUrls;
        String[] weixinQqUrls = shareData.imageWeiXinQQUrls;
        String[] thumbUrls;
        // An array length is never negative, so the merged list is null exactly when either source
        // array is null. An empty list is possible and makes the builders skip to their next
        // thumbnail source.
        if (weiboQzoneUrls != null && weiboQzoneUrls.length >= 0 && weixinQqUrls != null && weixinQqUrls.length >= 0) {
            thumbUrls = new String[weiboQzoneUrls.length + weixinQqUrls.length];
            System.arraycopy(weixinQqUrls, 0, thumbUrls, 0, weixinQqUrls.length);
            System.arraycopy(weiboQzoneUrls, 0, thumbUrls, weixinQqUrls.length, weiboQzoneUrls.length);
        } else {
            thumbUrls = null;
        }
        String musicUrl = shareData.musicUrl;
        RoseRadioCommentSharing roseRadioCommentSharing = (RoseRadioCommentSharing) shareData.getRadioCommentSharing();
        String bstract;
        String title;
        // Flag "4" uses the special-report title, with a fixed prefix, and the special-report
        // intro as the abstract.
        if ("4".equals(item.getFlag())) {
            title = "专题新闻:" + shareData.specialReportTitle;
            bstract = shareData.specialReportIntro;
        } else {
            bstract = item.getBstract();
            // For other items, the share prefix from getTitlePre is put in front of the item
            // title.
            title = item.getTitlePre().getShare() + item.getTitle();
            SimpleNewsDetail simpleNewsDetail = this.newsDetail;
            // For type "301" items with a detail card that has a channel name, the abstract
            // becomes the detail text with HTML tags and comment markers stripped. If that is
            // empty, it falls back to a video count or, when there are no videos, an image count,
            // each counted from the embedded markers.
            if (simpleNewsDetail != null && simpleNewsDetail.getCard() != null && !StringFormatUtils.isEmpty(this.newsDetail.getCard().getChlname()) && "301".equals(item.getArticletype())) {
                bstract = StringFormatUtils.stripCommentMarkers(StringFormatUtils.stripHtmlTags(this.newsDetail.getText()));
                if (StringFormatUtils.isEmpty(bstract)) {
                    int imageCount = StringFormatUtils.countSplits(this.newsDetail.getText(), "<!--IMG_");
                    int videoCount = StringFormatUtils.countSplits(this.newsDetail.getText(), "<!--VIDEO_");
                    if (videoCount > 0) {
                        bstract = "发表了" + videoCount + "个视频";
                    } else if (imageCount > 0) {
                        bstract = "发表了" + imageCount + "张图片";
                    }
                }
                // Moments (8) prefer the item's circle title. Without one, the title includes the
                // channel name and the abstract. Other scenes prefer the weibo share title, or
                // else the channel name alone.
                if (8 == doWhat) {
                    if (!StringFormatUtils.isEmpty(item.getWeiboShareCircleTitle())) {
                        title = item.getWeiboShareCircleTitle();
                    } else {
                        title = "【快报微博】" + this.newsDetail.getCard().getChlname() + "：" + bstract + "-看点快报";
                    }
                } else if (!StringFormatUtils.isEmpty(item.getWeiboShareTitle())) {
                    title = item.getWeiboShareTitle();
                } else {
                    title = "【快报微博】" + this.newsDetail.getCard().getChlname() + "-看点快报";
                }
            }
        }
        // Builders are chosen in a fixed order: a radio-comment music share for type "102", then
        // the rose-list image when a cell bitmap is set, then a video for flag "3" with type
        // "404", then a webpage item for flag "1" with type "0", then the simple webpage for type
        // "9", and otherwise the full webpage.
        if ("102".equals(item.getArticletype()) && roseRadioCommentSharing != null && roseRadioCommentSharing.isRadioComment()) {
            shareMusic(req, item, roseRadioCommentSharing, musicUrl, thumbUrls);
        } else {
            ShareData shareData2 = shareData;
            if (shareData2.roseListCellBitmap != null) {
                // The rose path shares the file at StoragePaths.shareImagePath. The bitmap field
                // only selects this path.
                shareRoseImage(req, doWhat);
            } else if ("3".equals(item.getFlag()) && TextUtils.equals(item.getArticletype(), "404")) {
                shareVideoItem(req, item, title, bstract, thumbUrls, doWhat);
            } else if ("1".equals(item.getFlag()) && "0".equals(item.getArticletype())) {
                shareWebpageItem(req, item, title, bstract, thumbUrls, doWhat);
            } else if ("9".equals(item.getArticletype())) {
                shareWebpageSimple(req, item, thumbUrls);
            } else {
                shareWebpageFull(req, item, doWhat, thumbUrls);
            }
        }
        // The cell bitmap is cleared after every item share, so a later share takes the rose path
        // only if the bitmap is set again.
        shareData.roseListCellBitmap = null;
    }

    private void delayShare(final int doWhat) {
        // Reruns the whole shareTo, with its install and version checks, after 200 ms on
        // TaskScheduler. imageRetryCount is kept between runs, and that caps how many times this
        // can repeat.
        TaskScheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                WxShareHelper.this.shareTo(doWhat);
            }
        }, 200L);
    }

    /**
     * Maps the scene to a name for the publish request: 0 gives "wxfriends", 1 gives "friends",
     * and anything else gives "getShareTypeError". reportShareResult returns before using this
     * name for favorites (2).
     */
    private String getShareTypeName() {
        int shareType = getShareType();
        if (shareType != 0) {
            return shareType != 1 ? "getShareTypeError" : "friends";
        }
        return "wxfriends";
    }

    /**
     * Maps the scene to the report's "type" value: 0 gives "6", 1 gives "7", 2 gives "8", and
     * anything else gives "9".
     */
    private String getShareTypeCode() {
        int shareType = getShareType();
        if (shareType != 0) {
            if (shareType != 1) {
                return shareType != 2 ? "9" : "8";
            }
            return "7";
        }
        return "6";
    }

    /**
     * Builds a music message for a radio comment. The title is the user name followed by fixed
     * text. The description is the live-status text followed by the live title. musicUrl takes the
     * radio page HTML URL and musicDataUrl takes the audio URL.
     */
    private SendMessageToWX.Req shareMusic(SendMessageToWX.Req req, Item item, RoseRadioCommentSharing roseRadioCommentSharing, String musicUrl, String[] thumbUrls) {
        String title = roseRadioCommentSharing.getUserName() + "发表了一段语音";
        String description = roseRadioCommentSharing.getLiveStatusText(roseRadioCommentSharing.getLiveStatus()) + roseRadioCommentSharing.getLiveTitle();
        WXMusicObject wXMusicObject = new WXMusicObject();
        wXMusicObject.musicUrl = roseRadioCommentSharing.getRadioHtml();
        wXMusicObject.musicDataUrl = roseRadioCommentSharing.getRadioUrl();
        WXMediaMessage wXMediaMessage = new WXMediaMessage();
        wXMediaMessage.mediaObject = wXMusicObject;
        wXMediaMessage.title = title;
        wXMediaMessage.description = description;
        try {
            // Thumbnail sources are tried in this order: the merged share URLs, then the item's
            // own thumbnails when the image count parses to more than zero, then the default
            // resource.
            if (thumbUrls != null && thumbUrls.length > 0) {
                setThumbImages(wXMediaMessage, item, thumbUrls);
            } else if (item.getImageCount() != null && Integer.parseInt(item.getImageCount()) > 0) {
                setThumbImages(wXMediaMessage, item, item.getThumbnails_qqnews());
            } else {
                setDefaultThumb(wXMediaMessage);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("music");
        req.message = wXMediaMessage;
        return req;
    }

    private SendMessageToWX.Req shareRoseImage(SendMessageToWX.Req req, int doWhat) {
        WXImageObject wXImageObject = new WXImageObject();
        // Checks the shared image path, not the bitmap that selected this path. A missing file
        // shows a toast and returns req without a message.
        if (!new File(StoragePaths.shareImagePath).exists()) {
            ToastManager.ToastHelper.getInstance().showDislike("图片不存在");
            return req;
        }
        wXImageObject.setImagePath(StoragePaths.shareImagePath);
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
        if (setThumbFromFile(wXMediaMessage, StoragePaths.shareImagePath)) {
            delayShare(doWhat);
        }
        req.transaction = buildTransaction("image");
        req.message = wXMediaMessage;
        return req;
    }

    private SendMessageToWX.Req shareVideoItem(SendMessageToWX.Req req, Item item, String title, String summary, String[] thumbUrls, int doWhat) {
        WXMediaMessage wXMediaMessage;
        // A mini-program object is built only for doWhat 4, and only when both the mini-program
        // path and app id are non-empty. Every other case shares a plain video object with the
        // item URL.
        if (TextUtils.isEmpty(item.getMiniProShareUrl()) || 4 != doWhat || TextUtils.isEmpty(item.getMiniProAppId())) {
            WXVideoObject wXVideoObject = new WXVideoObject();
            wXVideoObject.videoUrl = item.getUrl();
            wXMediaMessage = new WXMediaMessage(wXVideoObject);
        } else {
            WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
            // The mini-program type is read from DebugHelperService at share time.
            wXMiniProgramObject.miniprogramType = DebugHelperService.PROXY.get().getSmallProgramShareType();
            wXMiniProgramObject.userName = item.getMiniProAppId();
            if (item.getShareUrl().toLowerCase(Locale.US).startsWith("http")) {
                wXMiniProgramObject.webpageUrl = item.getShareUrl();
            } else {
                wXMiniProgramObject.webpageUrl = item.getUrl();
            }
            wXMiniProgramObject.path = item.getMiniProShareUrl();
            wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
        }
        wXMediaMessage.title = title;
        // Only type "301" items and the types IVideoService reports as small video get a
        // description. Other video items are sent with no description.
        if ("301".equals(item.getArticletype())) {
            wXMediaMessage.description = summary;
        } else if (((IVideoService) AppManifest.getInstance().queryService(IVideoService.class)).isSmallVideoType(item.getArticletype())) {
            wXMediaMessage.description = summary;
        }
        try {
            if (thumbUrls != null && thumbUrls.length > 0) {
                setThumbImages(wXMediaMessage, item, thumbUrls);
            } else if (item.getImageCount() != null && Integer.parseInt(item.getImageCount()) > 0) {
                setThumbImages(wXMediaMessage, item, item.getThumbnails_qqnews());
            } else {
                setDefaultThumb(wXMediaMessage);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("video");
        req.message = wXMediaMessage;
        return req;
    }

    private SendMessageToWX.Req shareWebpageItem(SendMessageToWX.Req req, Item item, String title, String summary, String[] thumbUrls, int doWhat) {
        WXMediaMessage wXMediaMessage;
        // Uses the same mini-program rule as shareVideoItem (doWhat 4 with both mini-program
        // fields set). Otherwise it shares a webpage object with the item URL.
        if (TextUtils.isEmpty(item.getMiniProShareUrl()) || 4 != doWhat || TextUtils.isEmpty(item.getMiniProAppId())) {
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            wXWebpageObject.webpageUrl = item.getUrl();
            wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        } else {
            WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
            wXMiniProgramObject.miniprogramType = DebugHelperService.PROXY.get().getSmallProgramShareType();
            wXMiniProgramObject.userName = item.getMiniProAppId();
            if (item.getShareUrl().toLowerCase(Locale.US).startsWith("http")) {
                wXMiniProgramObject.webpageUrl = item.getShareUrl();
            } else {
                wXMiniProgramObject.webpageUrl = item.getUrl();
            }
            wXMiniProgramObject.path = item.getMiniProShareUrl();
            wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
        }
        wXMediaMessage.title = title;
        wXMediaMessage.description = summary;
        try {
            // Unlike the other builders, this one prefers the item's own thumbnails over the
            // combined share-image list. A null or empty array, or a null first entry, moves on.
            String[] thumbs = item.getThumbnails_qqnews();
            if (thumbs != null && thumbs.length > 0 && thumbs[0] != null && thumbs[0].length() > 0) {
                setThumbImages(wXMediaMessage, item, item.getThumbnails_qqnews());
            } else if (thumbUrls != null && thumbUrls.length > 0) {
                setThumbImages(wXMediaMessage, item, thumbUrls);
            } else {
                setDefaultThumb(wXMediaMessage);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("webpage");
        req.message = wXMediaMessage;
        return req;
    }

    /**
     * Used for article type "9". The title and description come from the item's share fields, and
     * a missing thumbnail falls back to the logo resource rather than the default one.
     */
    private SendMessageToWX.Req shareWebpageSimple(SendMessageToWX.Req req, Item item, String[] thumbUrls) {
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = item.getUrl();
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        // "".equals is false for null, so a null share title is copied as it stands. The isEmpty
        // check below then falls back to the ad title, and after that to the fixed app name.
        wXMediaMessage.title = "".equals(item.getShareTitle()) ? item.getTitle() : item.getShareTitle();
        if (TextUtils.isEmpty(wXMediaMessage.title)) {
            if (!TextUtils.isEmpty(item.getAdTitle())) {
                wXMediaMessage.title = item.getAdTitle();
            } else {
                wXMediaMessage.title = "看点快报";
            }
        }
        wXMediaMessage.description = "".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent();
        // An absolute share image URL, matched case-insensitively, replaces the merged list as the
        // only thumbnail candidate.
        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            thumbUrls = new String[]{item.getShareImg()};
        }
        try {
            if (thumbUrls != null && thumbUrls.length > 0) {
                setThumbImages(wXMediaMessage, item, thumbUrls);
            } else if (item.getImageCount() != null && Integer.parseInt(item.getImageCount()) > 0) {
                setThumbImages(wXMediaMessage, item, item.getThumbnails_qqnews());
            } else {
                setLogoThumb(wXMediaMessage);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            setLogoThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("webpage");
        req.message = wXMediaMessage;
        return req;
    }

    /**
     * Builds the general webpage or mini-program message. The title and description are set in
     * several rounds, and each later round overrides the one before when it applies. The share URL
     * is preferred over the item URL whenever it starts with "http".
     */
    private SendMessageToWX.Req shareWebpageFull(SendMessageToWX.Req req, Item item, int doWhat, String[] thumbUrls) {
        WXMediaMessage wXMediaMessage;
        if (TextUtils.isEmpty(item.getMiniProShareUrl()) || 4 != doWhat || TextUtils.isEmpty(item.getMiniProAppId())) {
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            if (item.getShareUrl().toLowerCase(Locale.US).startsWith("http")) {
                wXWebpageObject.webpageUrl = item.getShareUrl();
            } else {
                wXWebpageObject.webpageUrl = item.getUrl();
            }
            wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        } else {
            WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
            wXMiniProgramObject.miniprogramType = DebugHelperService.PROXY.get().getSmallProgramShareType();
            wXMiniProgramObject.userName = item.getMiniProAppId();
            if (item.getShareUrl().toLowerCase(Locale.US).startsWith("http")) {
                wXMiniProgramObject.webpageUrl = item.getShareUrl();
            } else {
                wXMiniProgramObject.webpageUrl = item.getUrl();
            }
            wXMiniProgramObject.path = item.getMiniProShareUrl();
            wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
        }
        // The base title is the share prefix plus the share title, or plus the item title when the
        // share title is exactly "". The next check replaces the whole title, prefix included,
        // with a non-empty long title for favorites (16) and moments (8).
        wXMediaMessage.title = item.getTitlePre().getShare() + ("".equals(item.getShareTitle()) ? item.getTitle() : item.getShareTitle());
        if (16 == doWhat || 8 == doWhat) {
            wXMediaMessage.title = "".equals(item.getLongTitle()) ? wXMediaMessage.title : item.getLongTitle();
        }
        // Html.fromHtml turns markup in the abstract or share content into plain text before the
        // length limit is applied.
        wXMediaMessage.description = Html.fromHtml("".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent()).toString();
        // A description longer than 1024 characters is cut to its first 1023 characters. For
        // example, 1500 characters become 1023.
        if (wXMediaMessage.description != null && wXMediaMessage.description.length() > 1024) {
            wXMediaMessage.description = wXMediaMessage.description.substring(0, 1023);
        }
        // For type "301", the HTML-stripped weibo titles replace the title when they are present:
        // the circle title for moments and the share title for the other scenes.
        if ("301".equals(item.getArticletype())) {
            if (8 == doWhat) {
                if (!StringFormatUtils.isEmpty(item.getWeiboShareCircleTitle())) {
                    wXMediaMessage.title = Html.fromHtml(item.getWeiboShareCircleTitle()).toString();
                }
            } else if (!StringFormatUtils.isEmpty(item.getWeiboShareTitle())) {
                wXMediaMessage.title = Html.fromHtml(item.getWeiboShareTitle()).toString();
            }
        }
        SimpleNewsDetail simpleNewsDetail = this.newsDetail;
        // This is the same detail-card rule as in shareItem. Here it also replaces the
        // description, with the same HTML stripping and 1023-character cut, and it can override
        // the "301" titles set just above.
        if (simpleNewsDetail != null && simpleNewsDetail.getCard() != null && !StringFormatUtils.isEmpty(this.newsDetail.getCard().getChlname()) && "301".equals(item.getArticletype())) {
            String stripCommentMarkers = StringFormatUtils.stripCommentMarkers(StringFormatUtils.stripHtmlTags(this.newsDetail.getText()));
            if (StringFormatUtils.isEmpty(stripCommentMarkers)) {
                int imageCount = StringFormatUtils.countSplits(this.newsDetail.getText(), "<!--IMG_");
                int videoCount = StringFormatUtils.countSplits(this.newsDetail.getText(), "<!--VIDEO_");
                if (videoCount > 0) {
                    stripCommentMarkers = "发表了" + videoCount + "个视频";
                } else if (imageCount > 0) {
                    stripCommentMarkers = "发表了" + imageCount + "张图片";
                }
            }
            String description = Html.fromHtml(stripCommentMarkers).toString();
            if (description.length() > 1024) {
                description = description.substring(0, 1023);
            }
            wXMediaMessage.description = description;
            if (8 == doWhat) {
                if (!StringFormatUtils.isEmpty(item.getWeiboShareCircleTitle())) {
                    wXMediaMessage.title = Html.fromHtml(item.getWeiboShareCircleTitle()).toString();
                } else {
                    wXMediaMessage.title = Html.fromHtml("【快报微博】" + this.newsDetail.getCard().getChlname() + "：" + stripCommentMarkers + "-看点快报").toString();
                }
            } else if (!StringFormatUtils.isEmpty(item.getWeiboShareTitle())) {
                wXMediaMessage.title = Html.fromHtml(item.getWeiboShareTitle()).toString();
            } else {
                wXMediaMessage.title = Html.fromHtml("【快报微博】" + this.newsDetail.getCard().getChlname() + "-看点快报").toString();
            }
        }
        // A share image URL starting with "http" overrides the merged list. Otherwise the merged
        // URLs, then the item thumbnails, then the default are tried.
        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            thumbUrls = new String[]{item.getShareImg()};
        }
        try {
            if (thumbUrls != null && thumbUrls.length > 0) {
                setThumbImages(wXMediaMessage, item, thumbUrls);
            } else if (item.getImageCount() != null && Integer.parseInt(item.getImageCount()) > 0) {
                setThumbImages(wXMediaMessage, item, item.getThumbnails_qqnews());
            } else {
                setDefaultThumb(wXMediaMessage);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("webpage");
        req.message = wXMediaMessage;
        return req;
    }

    private String buildTransaction(String prefix) {
        // Gives the prefix followed by the current millisecond time. For example, prefix "webpage"
        // at time 12345 gives "webpage12345". onResp looks for "log" anywhere in this string.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Sets the message thumbnail from a local image file.
     * Returns true when the share should be retried later.
     */
    private boolean setThumbFromFile(WXMediaMessage wXMediaMessage, String imagePath) {
        // Callers have already checked that the file exists, so this branch returns false (no
        // retry) with a second toast only if the file disappeared in between.
        File file = new File(imagePath);
        boolean retry = false;
        if (!file.exists()) {
            ToastManager.ToastHelper.getInstance().showDislike("图片不存在");
            return false;
        }
        try {
            // The decode uses resizeBigImage with 200. A null result counts as a failed decode and
            // can be retried.
            Bitmap resizeBigImage = ImageUtil.resizeBigImage(imagePath, 200);
            if (resizeBigImage == null) {
                // Up to 3 retries are counted for one share. After that the user is told the
                // image is too big and no retry is requested.
                if (this.imageRetryCount < 3) {
                    retry = true;
                    this.imageRetryCount++;
                } else {
                    ToastManager.ToastHelper.getInstance().showDislike("图片太大");
                }
            } else {
                byte[] bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(resizeBigImage, false);
                // The thumbnail is capped at 65536 bytes. An encoding over that, such as 80000
                // bytes, is replaced by a cropped 100-size decode. If that decode fails, the
                // default resource is used and the retry count is cleared.
                if (bitmapToJpegBytes.length > 65536) {
                    Bitmap loadThumbBitmap = loadThumbBitmap(file, 100);
                    if (loadThumbBitmap == null) {
                        setDefaultThumb(wXMediaMessage);
                        this.imageRetryCount = 0;
                        return false;
                    }
                    bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(loadThumbBitmap, true);
                }
                wXMediaMessage.thumbData = bitmapToJpegBytes;
            }
        } catch (Throwable unused) {
            // Any failure while decoding or compressing asks the caller to retry through
            // delayShare, and it counts toward imageRetryCount.
            retry = this.imageRetryCount++ < 3;
        }
        // The count is reset once the share stops retrying.
        if (!retry) {
            this.imageRetryCount = 0;
        }
        return retry;
    }

    public static Bitmap loadThumbBitmap(File file, int size) {
        // Decodes a cropped bitmap of the given size from the file. R.drawable.aey, the same
        // resource setDefaultThumb uses, is passed to the decoder as well.
        return ImageUtil.decodeCroppedBitmap(AppGlobals.getApplication(), file, size, R.drawable.aey);
    }

    /**
     * Resolves the first URL that has an existing cached file and turns it into thumbData once the
     * result arrives. Every branch of the result and error handlers counts shareLatch down, so
     * shareTo's wait ends early once the thumbnail is ready. Callers catch the declared exception
     * and any Throwable.
     */
    private void setThumbImages(final WXMediaMessage wXMediaMessage, final Item item, String[] imageUrls) throws Exception {
        System.currentTimeMillis();
        ImageCachePaths.findFirstExisting(imageUrls).doOnSubscribe(new Consumer<Subscription>() {
            public void handleSubscribe(Subscription subscription) {
                // Runs when the lookup is subscribed, before a result can arrive. So once
                // setThumbImages returns, shareTo sees a non-null latch whenever a lookup was
                // started.
                WxShareHelper.this.shareLatch = new CountDownLatch(1);
            }

            @Override
            public void accept(Subscription subscription) throws Exception {
                handleSubscribe(subscription);
            }
        }).subscribe(new Consumer<Optional<File>>() {
            public void handleResult(Optional<File> optional) {
                File file = optional.orElse(null);
                System.currentTimeMillis();
                if (file != null && file.exists()) {
                    byte[] thumbBytes;
                    // A message of type 36 for an item with video, other than type "601", gets a
                    // 400x320 frame with a play icon instead of the raw file bytes.
                    if (wXMediaMessage != null && wXMediaMessage.getType() == 36 && item != null
                            && "1".equals(item.getHasVideo()) && !"601".equals(item.getArticletype())) {
                        thumbBytes = ImageUtil.bitmapToFullJpegBytes(WxShareHelper.this.createVideoThumb(file.getPath()), false);
                    } else {
                        thumbBytes = FileUtil.readBytes(file);
                        // The byte limit is 65536, or 131072 for type 36. For example, a
                        // 100000-byte file is kept as it is for type 36 but is recompressed for
                        // other types.
                        int maxBytes = 65536;
                        if (wXMediaMessage.getType() == 36) {
                            maxBytes = 131072;
                        }
                        if (thumbBytes.length > maxBytes) {
                            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
                            thumbBytes = ImageUtil.compressBelowSize(decodeByteArray, (long) maxBytes, true);
                        }
                        // Checked again after compression. If the bytes still exceed the limit, a
                        // cropped 100-size decode is used, and if that decode fails the default
                        // thumbnail is used.
                        if (thumbBytes.length > maxBytes) {
                            Bitmap loadThumbBitmap = WxShareHelper.loadThumbBitmap(file, 100);
                            if (loadThumbBitmap == null) {
                                WxShareHelper.this.setDefaultThumb(wXMediaMessage);
                                if (WxShareHelper.this.shareLatch != null) {
                                    WxShareHelper.this.shareLatch.countDown();
                                }
                                return;
                            }
                            thumbBytes = ImageUtil.bitmapToJpegBytes(loadThumbBitmap, true);
                        }
                    }
                    wXMediaMessage.thumbData = thumbBytes;
                    System.currentTimeMillis();
                    if (WxShareHelper.this.shareLatch != null) {
                        WxShareHelper.this.shareLatch.countDown();
                    }
                    return;
                }
                // The lookup found no file, or the file is gone, so the default resource thumbnail
                // is used.
                WxShareHelper.this.setDefaultThumb(wXMediaMessage);
                if (WxShareHelper.this.shareLatch != null) {
                    WxShareHelper.this.shareLatch.countDown();
                }
            }

            @Override
            public void accept(Optional<File> optional) throws Exception {
                handleResult(optional);
            }
        }, new Consumer<Throwable>() {
            public void handleError(Throwable th) throws Exception {
                // A failed lookup also ends in the default thumbnail, and counting the latch down
                // lets shareTo send without waiting the full three seconds.
                WxShareHelper.this.setDefaultThumb(wXMediaMessage);
                if (WxShareHelper.this.shareLatch != null) {
                    WxShareHelper.this.shareLatch.countDown();
                }
            }

            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }
        });
    }

    private void setThumbFromResource(WXMediaMessage wXMediaMessage, int resId) {
        // Decodes a drawable resource and encodes it as JPEG for thumbData.
        Bitmap decodeResource = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), resId);
        byte[] bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(decodeResource, false);
        // A resource whose JPEG is over 32768 bytes, such as 40000 bytes, is scaled to 100x100 and
        // encoded again. Otherwise the decoded bitmap is recycled, since only its bytes are kept.
        if (bitmapToJpegBytes.length > 32768) {
            bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(Bitmap.createScaledBitmap(decodeResource, 100, 100, true), true);
        } else {
            decodeResource.recycle();
        }
        wXMediaMessage.thumbData = bitmapToJpegBytes;
    }

    private void setDefaultThumb(WXMediaMessage wXMediaMessage) {
        // The fallback thumbnail used by most builders and by every failure path in
        // setThumbImages.
        setThumbFromResource(wXMediaMessage, R.drawable.aey);
    }

    private void setLogoThumb(WXMediaMessage wXMediaMessage) {
        // Used only by shareWebpageSimple when it has no thumbnail source or the thumbnail attempt
        // throws.
        setThumbFromResource(wXMediaMessage, R.drawable.zm);
    }

    private void reportShareResult(String resCode) {
        // Builds report properties from the current item and shareData, and sends a custom event
        // to BossReporter. Chat and moments shares also send a publish request built from the
        // item.
        Item item = (Item) shareData.getItem();
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("type", getShareTypeCode());
        // String concatenation turns a null channel id, image URL or vid into the text "null" in
        // these properties.
        propertiesSafeWrapper.setProperty("channelId", "" + shareData.channelId);
        propertiesSafeWrapper.setProperty("newsId", item != null ? item.getId() : "");
        propertiesSafeWrapper.setProperty("commentId", (item == null || item.getCommentid() == null) ? "" : item.getCommentid());
        propertiesSafeWrapper.setProperty("imageURL", "" + shareData.imageUrl);
        propertiesSafeWrapper.setProperty("vId", "" + shareData.vid);
        propertiesSafeWrapper.setProperty("resCode", "" + resCode);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_send_mm_result", propertiesSafeWrapper);
        // Favorites shares stop after the event and send no publish request.
        if (getShareType() == 2) {
            return;
        }
        String channelId = shareData.channelId;
        if (item != null) {
            // A null channel id in shareData falls back to the item's own channel id. An empty
            // string is kept as it is.
            String chlid = channelId == null ? item.getChlid() : channelId;
            String[] weiboQzoneUrls = shareData.imageWeiBoQZoneUrls;
            String[] weixinQqUrls = shareData.imageWeiXinQQUrls;
            String[] thumbUrls = null;
            if (weiboQzoneUrls != null && weiboQzoneUrls.length >= 0 && weixinQqUrls != null && weixinQqUrls.length >= 0) {
                thumbUrls = new String[weiboQzoneUrls.length + weixinQqUrls.length];
                System.arraycopy(weixinQqUrls, 0, thumbUrls, 0, weixinQqUrls.length);
                System.arraycopy(weiboQzoneUrls, 0, thumbUrls, weixinQqUrls.length, weiboQzoneUrls.length);
            }
            // First non-blank image URL, if any
            String firstImageUrl = "";
            if (thumbUrls != null && thumbUrls.length > 0) {
                for (int i = 0; i < thumbUrls.length; i++) {
                    // Blank entries are skipped, so [null, " ", "u"] yields "u". When no entry
                    // qualifies, an empty string is sent.
                    if (thumbUrls[i] != null && thumbUrls[i].trim().length() > 0) {
                        firstImageUrl = thumbUrls[i];
                        break;
                    }
                }
            }
            // Reads the account of type 3. When there is none, the user name and uin are sent as
            // empty strings.
            UserInfo userInfoByType = UserInfoManager.getInstance().getUserInfoByType(3);
            String userName;
            String uin;
            if (userInfoByType != null) {
                userName = userInfoByType.getName();
                uin = userInfoByType.getUin();
            } else {
                userName = "";
                uin = "";
            }
            // The success flag is "yes" only for result code "0". getIsRss is unboxed here, so it
            // must not be null.
            SignedRequest buildShareMulti = ShareRequestFactory.createPublishMultiRequest(getShareTypeName(), item.getIsRss().booleanValue() ? "dingyue" : "", userName, "", uin, chlid, item.getId(), item.getUrl(), item.getTitle(), item.getBstract(), item.getCommentid(), firstImageUrl, shareData.vid, item.getGraphicLiveID(), item.getSpecialID(), "0".equals(resCode) ? "yes" : "no", item.getExpid(), item.getAlg_version(), item.getSeq_no(), item.getArticletype());
            // A non-empty answer-detail origin id is added to the request body as "rid" before it
            // is sent.
            if (!StringFormatUtils.isEmpty(item.getAnswerDetailOrigId())) {
                buildShareMulti = NewsApiRequests.putBodyParam(buildShareMulti, "rid", item.getAnswerDetailOrigId());
            }
            TaskExecutor.sendRequest(buildShareMulti, null);
        }
    }

    /**
     * WeChat scene for the current share: 0 = chat, 1 = moments, 2 = favorites.
     */
    private static int getShareType() {
        ShareData shareData2 = shareData;
        int doWhat = shareData2 != null ? shareData2.doWhat : 0;
        if (8 == doWhat || 1024 == doWhat) {
            return 1;
        }
        return 16 == doWhat ? 2 : 0;
    }

    /**
     * Maps the SDK error code to a result code: auth denied gives "2", user cancel gives "1", any
     * other non-OK code gives "3", and OK gives "0". The handler runs first, so its toasts and
     * share events happen even for log shares. Log shares only skip the report.
     */
    void onResp(BaseResp baseResp) {
        String resCode;
        int errCode = baseResp.errCode;
        if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            resCode = onAuthDenied();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            resCode = onShareCancelled();
        } else if (errCode != BaseResp.ErrCode.ERR_OK) {
            resCode = onUnknownError(baseResp);
        } else {
            resCode = onWxShareSuccess(baseResp);
        }
        // Any transaction containing "log", such as "log12345" from shareLog, is not reported.
        if (baseResp.transaction != null && baseResp.transaction.contains("log")) {
            return;
        }
        reportShareResult(resCode);
    }

    /**
     * Runs only for SendMessageToWX responses. Favorites return "0" right away with no broadcast,
     * video report or share event. Any other response type also gives "0" with no side effects.
     */
    private String onWxShareSuccess(BaseResp baseResp) {
        if (baseResp instanceof SendMessageToWX.Resp) {
            if (getShareType() == 2) {
                return "0";
            }
            if (baseResp.transaction == null || !baseResp.transaction.contains("log")) {
                LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(new Intent("finish_doodle_action"));
            }
            Item currentItem = getCurrentItem();
            // The video report covers only article type "4" with a video channel and video.
            // Moments use the circle label and every other scene uses the friend label, both with
            // the algorithm from getAlgorithm.
            if (currentItem != null && TextUtils.equals(currentItem.getArticletype(), "4") && currentItem.getVideo_channel() != null && currentItem.getVideo_channel().getVideo() != null) {
                String vid = currentItem.getVideo_channel().getVideo().vid;
                if (getShareType() == 1) {
                    VideoReporter.reportVideoDisplayOrdered("moreToolsLayer", "shareBtn", "shareToWXcircle", vid, getAlgorithm(), VideoReporter.resolveRefPage(vid));
                } else {
                    VideoReporter.reportVideoDisplayOrdered("moreToolsLayer", "shareBtn", "shareToWXfriend", vid, getAlgorithm(), VideoReporter.resolveRefPage(vid));
                }
            }
            // Dispatches status 1 for success, together with the share area from shareData.
            ShareHelper.dispatchShareEvent(currentItem, 1, 1, getShareArea());
        }
        return "0";
    }

    private String onShareCancelled() {
        AppGlobals.getApplication().getResources().getString(R.string.a5l);
        // Dispatches status 3 for a cancelled share and gives result code "1".
        ShareHelper.dispatchShareEvent(getCurrentItem(), 1, 3, getShareArea());
        return "1";
    }

    private String onAuthDenied() {
        UploadLogManager.info("LOGIN", "WX onResp 授权拒绝");
        String string = AppGlobals.getApplication().getResources().getString(R.string.a5r);
        // Auth denial shows the same warning string as an unknown error. Both dispatch status 2,
        // but this case returns "2" instead of "3".
        ToastManager.ToastHelper.getInstance().showWarning(string);
        if (shareData != null) {
            Item item = (Item) shareData.getItem();
        }
        ShareHelper.dispatchShareEvent(getCurrentItem(), 1, 2, getShareArea());
        return "2";
    }

    private String onUnknownError(BaseResp baseResp) {
        // Logs the raw error code under the "LOGIN" tag before showing the shared warning.
        UploadLogManager.info("LOGIN", "WX onResp 未知错误 code:" + baseResp.errCode);
        String string = AppGlobals.getApplication().getResources().getString(R.string.a5r);
        ToastManager.ToastHelper.getInstance().showWarning(string);
        ShareHelper.dispatchShareEvent(getCurrentItem(), 1, 2, getShareArea());
        return "3";
    }

    /**
     * Null-safe read of the shared item, so the response handlers work even if shareData was never
     * set.
     */
    private Item getCurrentItem() {
        ShareData shareData2 = shareData;
        if (shareData2 != null) {
            return (Item) shareData2.getItem();
        }
        return null;
    }

    private String getShareArea() {
        ShareData shareData2 = shareData;
        // Null-safe. An unset shareData gives an empty share area.
        return shareData2 != null ? shareData2.mShareArea : "";
    }

    public void setShareData(ShareData shareData2) {
        // Writes the static field, which changes the data seen by every instance and by
        // getShareType.
        shareData = shareData2;
    }

    /**
     * Per instance. Passing null turns off the detail-card titles and descriptions in shareItem
     * and shareWebpageFull.
     */
    public void setNewsDetail(SimpleNewsDetail simpleNewsDetail) {
        this.newsDetail = simpleNewsDetail;
    }

    /**
     * Builds a 400x320 video thumbnail with the play icon drawn in its center.
     */
    private Bitmap createVideoThumb(String imagePath) {
        // Decodes the image scaled to fill 400x320, then copies the 400x320 region starting at the
        // origin.
        Bitmap createBitmap = Bitmap.createBitmap(ImageUtil.decodeScaledFill(imagePath, 400, 320), 0, 0, 400, 320);
        // The play icon resource must be a BitmapDrawable, or the cast throws.
        Bitmap bitmap = ((BitmapDrawable) AppGlobals.getApplication().getResources().getDrawable(R.drawable.ahh)).getBitmap();
        Canvas canvas = new Canvas(createBitmap);
        // save and restore bracket the scale, so the canvas transform is only in effect while the
        // icon is drawn.
        canvas.save();
        // The canvas is scaled so the play icon is drawn 90 px wide. The draw offsets are divided
        // by scale because they are given in scaled coordinates. Example: a 180 px square icon gives scale
        // = 0.5 and an offset of (400 - 90) / 2 / 0.5 = 310 on x and (320 - 90) / 2 / 0.5 = 230 on
        // y.
        float scale = 90.0f / bitmap.getWidth();
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, (400 - bitmap.getWidth() * scale) / 2.0f / scale,
                (320 - bitmap.getHeight() * scale) / 2.0f / scale, null);
        canvas.restore();
        return createBitmap;
    }

    public String getAlgorithm() {
        // shareData.algo is used unless it is empty and a videos entity exists, in which case the
        // entity's alginfo is used. For example, an empty algo with an entity gives the entity's
        // value. This method dereferences shareData without a null check.
        VideosEntity videosEntity = (VideosEntity) shareData.getVideosEntity();
        String algo = shareData.algo;
        return TextUtils.isEmpty(algo) && videosEntity != null ? videosEntity.getAlginfo() : algo;
    }
}
