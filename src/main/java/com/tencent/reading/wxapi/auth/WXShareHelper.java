/*
 * Builds share requests for the WX client through an IWXAPI, sends them, and turns the client's
 * responses into toasts, share events and reports. onShareDataReady and onNewsDetailReady must run
 * before a share. They store the ShareData in a static field and the article detail in an instance
 * field, and the builders read both. onShareCode checks the installed client's API level and picks
 * a builder by doWhat: image, local image, file, log, text, video dump, or an item share. It then
 * sets the scene, waits up to three seconds for any asynchronous thumbnail load, and sends.
 * onWxResponse maps the result to a string code, shows or posts the outcome, and reports it unless
 * the transaction belongs to a log upload.
 */
package com.tencent.reading.wxapi.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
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
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.share.ShareResultListener;
import com.tencent.reading.share.request.WxFileUriHelper;
import com.tencent.reading.share.request.ShareHelper;
import com.tencent.reading.share.request.ShareRequestFactory;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bootloader.init.StartupCallback;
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

/**
 * Receives share data and results through the ShareResultListener callbacks, and sends WX requests
 * for the share target picked by a doWhat code.
 */
public class WXShareHelper implements ShareResultListener {
    /**
     * Static, so every helper instance reads the data last passed to onShareDataReady on any
     * instance. buildShareReq, reportShareResult, getAlgoInfo and shareVideoDump dereference it
     * directly, so it must be set before those paths run.
     */
    private static ShareData shareData;
    /**
     * Counts the thumbnail retries made by setThumbFromPath for the current share. It goes back to
     * 0 on success or when that method stops retrying.
     */
    private int retryCount;
    /**
     * Set by onNewsDetailReady. Title and description are rebuilt from its text when it has a card
     * with a channel name and the item's article type is "301".
     */
    private SimpleNewsDetail newsDetail;
    /**
     * Created when a thumbnail load subscribes and counted down once the thumbnail is set.
     * onShareCode waits on it and then clears it.
     */
    public CountDownLatch thumbLatch;
    public final IWXAPI wxApi;
    public final WxFileUriHelper fileProvider;

    public WXShareHelper(IWXAPI iwxapi) {
        this.wxApi = iwxapi;
        this.fileProvider = new WxFileUriHelper(iwxapi);
    }

    /**
     * Reads doWhat from the stored share data, taking 0 when there is none, and maps it to the
     * request scene. For example, doWhat 8 or 1024 gives 1, doWhat 16 gives 2, and anything else
     * gives 0. The same value drives the type name and type code used in reporting.
     */
    private static int getShareType() {
        ShareData data = shareData;
        int doWhat = data != null ? data.doWhat : 0;
        if (8 == doWhat || 1024 == doWhat) {
            return 1;
        }
        return 16 == doWhat ? 2 : 0;
    }

    /**
     * Decodes a cropped bitmap of the requested size, passing a resource id to ImageUtil. Callers
     * use it as the last shrinking step when the encoded bytes are still over a size limit.
     */
    public static Bitmap decodeThumbnail(File file, int sizeToBeUse) {
        return ImageUtil.decodeCroppedBitmap(AppGlobals.getApplication(), file, sizeToBeUse, 2131232047);
    }

    /**
     * Shares the rose cell image file as an image message. A missing file shows a toast and
     * returns req with no message. When setThumbFromPath asks for a retry, a delayed rerun is
     * scheduled, but this request is still filled and returned.
     */
    private SendMessageToWX.Req buildFixedImageReq(SendMessageToWX.Req req, int doWhat) {
        WXImageObject wXImageObject = new WXImageObject();
        if (!new File(AppPaths.roseCellImageFile).exists()) {
            ToastHelper.getInstance().showDefault("\u56fe\u7247\u4e0d\u5b58\u5728");
            return req;
        }
        wXImageObject.setImagePath(this.fileProvider.resolvePath(AppPaths.roseCellImageFile));
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
        if (setThumbFromPath(wXMediaMessage, AppPaths.roseCellImageFile)) {
            scheduleRetry(doWhat);
        }
        req.transaction = buildTransaction("image");
        req.message = wXMediaMessage;
        return req;
    }

    private SendMessageToWX.Req buildWebpageReq(SendMessageToWX.Req req, Item item, int doWhat, String[] thumbUrls) {
        WXMediaMessage wXMediaMessage;
        // A mini program object is used only when doWhat is 4 and both the mini program share path
        // and the app id are non-empty. Any other case gets a plain webpage object.
        if (TextUtils.isEmpty(item.getMiniProShareUrl()) || 4 != doWhat || TextUtils.isEmpty(item.getMiniProAppId())) {
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            // The share URL is used when it starts with "http", compared case-insensitively;
            // otherwise the item URL is used.
            wXWebpageObject.webpageUrl = item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl();
            wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        } else {
            WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
            wXMiniProgramObject.miniprogramType = DebugHelperService.PROXY.get().getSmallProgramShareType();
            wXMiniProgramObject.userName = item.getMiniProAppId();
            wXMiniProgramObject.webpageUrl = item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl();
            wXMiniProgramObject.path = item.getMiniProShareUrl();
            wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
        }
        // The share title wins unless it is exactly the empty string, in which case the item title
        // follows the share prefix.
        wXMediaMessage.title = item.getTitlePre().getShare() + ("".equals(item.getShareTitle()) ? item.getTitle() : item.getShareTitle());
        // For doWhat 16 or 8, a non-empty long title replaces the whole prefixed title.
        if (16 == doWhat || 8 == doWhat) {
            wXMediaMessage.title = "".equals(item.getLongTitle()) ? wXMediaMessage.title : item.getLongTitle();
        }
        // Html.fromHtml strips markup from the share content, or from the abstract when the share
        // content is "". Text longer than 1024 characters is cut to its first 1023; for example, a
        // 2000-character text keeps 1023.
        String description = Html.fromHtml("".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent()).toString();
        if (description != null && description.length() > 1024) {
            description = description.substring(0, 1023);
        }
        // For article type "301", doWhat 8 takes the circle title and every other doWhat takes the
        // weibo share title, each only when non-empty and with markup removed.
        if ("301".equals(item.getArticletype())) {
            if (8 == doWhat) {
                if (!StringUtils2.isEmpty(item.getWeiboShareCircleTitle())) {
                    wXMediaMessage.title = Html.fromHtml(item.getWeiboShareCircleTitle()).toString();
                }
            } else if (!StringUtils2.isEmpty(item.getWeiboShareTitle())) {
                wXMediaMessage.title = Html.fromHtml(item.getWeiboShareTitle()).toString();
            }
        }
        // With a detail card channel name on a "301" item, both title and description are rebuilt
        // from the detail text with tags and placeholders removed.
        if (this.newsDetail != null && this.newsDetail.getCard() != null && !StringUtils2.isEmpty(this.newsDetail.getCard().getChlname()) && "301".equals(item.getArticletype())) {
            String plainText = StringUtils2.stripPlaceholders(StringUtils2.stripHtmlTags(this.newsDetail.getText()));
            if (StringUtils2.isEmpty(plainText)) {
                // Runs only when the stripped text is empty. The countSplits results for the video
                // and image markers are used, and a video count above zero wins even when images
                // are also present.
                int imageCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--IMG_");
                int videoCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--VIDEO_");
                if (videoCount > 0) {
                    plainText = "\u53d1\u8868\u4e86" + videoCount + "\u4e2a\u89c6\u9891";
                } else if (imageCount > 0) {
                    plainText = "\u53d1\u8868\u4e86" + imageCount + "\u5f20\u56fe\u7247";
                }
            }
            String detailDescription = Html.fromHtml(plainText).toString();
            if (detailDescription.length() > 1024) {
                detailDescription = detailDescription.substring(0, 1023);
            }
            // doWhat 8 uses the circle title, or a composed title that includes the channel name
            // and the untruncated plain text. Other targets use the weibo share title, or a
            // composed title with only the channel name.
            wXMediaMessage.title = Html.fromHtml(8 == doWhat ? !StringUtils2.isEmpty(item.getWeiboShareCircleTitle()) ? item.getWeiboShareCircleTitle() : "\u3010\u5feb\u62a5\u5fae\u535a\u3011" + this.newsDetail.getCard().getChlname() + "\uff1a" + plainText + "-\u5feb\u62a5" : !StringUtils2.isEmpty(item.getWeiboShareTitle()) ? item.getWeiboShareTitle() : "\u3010\u5feb\u62a5\u5fae\u535a\u3011" + this.newsDetail.getCard().getChlname() + "-\u5feb\u62a5").toString();
            description = detailDescription;
        }
        wXMediaMessage.description = description;
        // An http share image replaces the thumb URLs the caller passed with a single-entry array.
        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            thumbUrls = new String[]{item.getShareImg()};
        }
        // Thumbnails come from thumbUrls if there are any. Otherwise the item thumbnails are used
        // when the image count parses above zero, and the default resource in all other cases. A
        // non-numeric count throws NumberFormatException, which the catch turns into the default
        // thumb.
        try {
            if (thumbUrls == null || thumbUrls.length <= 0) {
                if (item.getImageCount() == null || Integer.parseInt(item.getImageCount()) <= 0) {
                    setDefaultThumb(wXMediaMessage);
                } else {
                    loadThumbsAsync(wXMediaMessage, item, item.getThumbnails_qqnews());
                }
            } else {
                loadThumbsAsync(wXMediaMessage, item, thumbUrls);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        // The transaction is the type plus the current milliseconds, for example "webpage"
        // followed by the timestamp.
        req.transaction = buildTransaction("webpage");
        req.message = wXMediaMessage;
        return req;
    }

    /**
     * Builds a music message for a radio comment. The title is the user name plus a fixed suffix,
     * and the description is the live status text followed by the live title. The radio page link
     * and the radio stream link fill the music object, and thumbnails follow the same order as
     * buildWebpageReq without the share image override.
     */
    private SendMessageToWX.Req buildMusicReq(SendMessageToWX.Req req, Item item, RoseRadioCommentSharing roseRadioCommentSharing, String musicUrl, String[] thumbUrls) {
        String title = roseRadioCommentSharing.getUserName() + "\u53d1\u8868\u4e86\u4e00\u6bb5\u8bed\u97f3";
        String description = roseRadioCommentSharing.getLiveStatusText(roseRadioCommentSharing.getLiveStatus()) + roseRadioCommentSharing.getLiveTitle();
        WXMusicObject wXMusicObject = new WXMusicObject();
        wXMusicObject.musicUrl = roseRadioCommentSharing.getRadioHtml();
        wXMusicObject.musicDataUrl = roseRadioCommentSharing.getRadioUrl();
        WXMediaMessage wXMediaMessage = new WXMediaMessage();
        wXMediaMessage.mediaObject = wXMusicObject;
        wXMediaMessage.title = title;
        wXMediaMessage.description = description;
        try {
            if (thumbUrls == null || thumbUrls.length <= 0) {
                if (item.getImageCount() == null || Integer.parseInt(item.getImageCount()) <= 0) {
                    setDefaultThumb(wXMediaMessage);
                } else {
                    loadThumbsAsync(wXMediaMessage, item, item.getThumbnails_qqnews());
                }
            } else {
                loadThumbsAsync(wXMediaMessage, item, thumbUrls);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("music");
        req.message = wXMediaMessage;
        return req;
    }

    /**
     * Uses a video object pointing at the item URL unless the mini program conditions hold, which
     * are doWhat 4 plus a non-empty path and app id. Title and description come from
     * buildShareReq.
     */
    private SendMessageToWX.Req buildVideoReq(SendMessageToWX.Req req, Item item, String title, String description, String[] thumbUrls, int doWhat) {
        WXMediaMessage wXMediaMessage;
        if (TextUtils.isEmpty(item.getMiniProShareUrl()) || 4 != doWhat || TextUtils.isEmpty(item.getMiniProAppId())) {
            WXVideoObject wXVideoObject = new WXVideoObject();
            wXVideoObject.videoUrl = item.getUrl();
            wXMediaMessage = new WXMediaMessage(wXVideoObject);
        } else {
            WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
            wXMiniProgramObject.miniprogramType = DebugHelperService.PROXY.get().getSmallProgramShareType();
            wXMiniProgramObject.userName = item.getMiniProAppId();
            wXMiniProgramObject.webpageUrl = item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl();
            wXMiniProgramObject.path = item.getMiniProShareUrl();
            wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
        }
        wXMediaMessage.title = title;
        // The description is attached only for article type "301" or a type the video service
        // reports as small video; any other video message has none.
        if ("301".equals(item.getArticletype()) || AppManifest.getInstance().queryService(IVideoService.class).isSmallVideoType(item.getArticletype())) {
            wXMediaMessage.description = description;
        }
        try {
            if (thumbUrls == null || thumbUrls.length <= 0) {
                if (item.getImageCount() == null || Integer.parseInt(item.getImageCount()) <= 0) {
                    setDefaultThumb(wXMediaMessage);
                } else {
                    loadThumbsAsync(wXMediaMessage, item, item.getThumbnails_qqnews());
                }
            } else {
                loadThumbsAsync(wXMediaMessage, item, thumbUrls);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("video");
        req.message = wXMediaMessage;
        return req;
    }

    /**
     * Always builds a webpage object on the item URL, not the share URL. The title falls back from
     * share title to item title, then to the ad title, then to a fixed text. The description is
     * taken as is, with no markup stripping or length cut.
     */
    private SendMessageToWX.Req buildSimpleWebpageReq(SendMessageToWX.Req req, Item item, String[] thumbUrls) {
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = item.getUrl();
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        wXMediaMessage.title = "".equals(item.getShareTitle()) ? item.getTitle() : item.getShareTitle();
        if (TextUtils.isEmpty(wXMediaMessage.title)) {
            wXMediaMessage.title = !TextUtils.isEmpty(item.getAdTitle()) ? item.getAdTitle() : "\u5feb\u62a5";
        }
        wXMediaMessage.description = "".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent();
        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            thumbUrls = new String[]{item.getShareImg()};
        }
        try {
            if (thumbUrls == null || thumbUrls.length <= 0) {
                if (item.getImageCount() == null || Integer.parseInt(item.getImageCount()) <= 0) {
                    // This path uses setFallbackThumb's resource instead of the default thumbnail.
                    setFallbackThumb(wXMediaMessage);
                } else {
                    loadThumbsAsync(wXMediaMessage, item, item.getThumbnails_qqnews());
                }
            } else {
                loadThumbsAsync(wXMediaMessage, item, thumbUrls);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setFallbackThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("webpage");
        req.message = wXMediaMessage;
        return req;
    }

    /**
     * Returns null when no share data has been stored.
     */
    private Item getCurrentItem() {
        ShareData data = shareData;
        if (data != null) {
            return (Item) data.getItem();
        }
        return null;
    }

    /**
     * Always returns "0". Responses that are not SendMessageToWX responses, and shares in scene 2,
     * return before any broadcast or event.
     */
    private String handleShareSuccess(BaseResp baseResp) {
        if (!(baseResp instanceof SendMessageToWX.Resp) || getShareType() == 2) {
            return "0";
        }
        // Transactions built for log uploads contain "log" and skip the finish_doodle_action
        // broadcast.
        if (baseResp.transaction == null || !baseResp.transaction.contains("log")) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(new Intent("finish_doodle_action"));
        }
        Item currentItem = getCurrentItem();
        // A video click is reported only for article type "4" items that carry a video channel
        // with a video. The label depends on whether the scene is 1.
        if (currentItem != null && TextUtils.equals(currentItem.getArticletype(), "4") && currentItem.getVideo_channel() != null && currentItem.getVideo_channel().getVideo() != null) {
            String vid = currentItem.getVideo_channel().getVideo().vid;
            VideoReportHelper.reportClickVariant("moreToolsLayer", "shareBtn", getShareType() == 1 ? "shareToWXcircle" : "shareToWXfriend", vid, getAlgoInfo(), VideoReportHelper.resolveRefPageId(vid));
        }
        // Posts the share event with arguments 1 and 1 and the stored share area.
        ShareHelper.postShareEvent(currentItem, 1, 1, getShareArea());
        return "0";
    }

    /**
     * Shares an image file: shareData.mShareImgPath when it is non-empty, otherwise
     * AppPaths.dooImageFile. After filling req it also broadcasts finish_doodle_action, which
     * buildShareImageReq does not. A missing file returns with req unfilled.
     */
    private void buildLocalImageReq(SendMessageToWX.Req req, int doWhat) {
        WXImageObject wXImageObject = new WXImageObject();
        String path = AppPaths.dooImageFile;
        if (shareData != null && !StringUtils2.isEmpty(shareData.mShareImgPath)) {
            path = shareData.mShareImgPath;
        }
        if (!new File(path).exists()) {
            ToastHelper.getInstance().showDefault("\u56fe\u7247\u4e0d\u5b58\u5728");
            return;
        }
        wXImageObject.setImagePath(this.fileProvider.resolvePath(path));
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
        // True here means the thumbnail could not be made yet, and the whole share is run again in
        // 200 ms instead of this one.
        if (setThumbFromPath(wXMediaMessage, path)) {
            scheduleRetry(doWhat);
            return;
        }
        req.transaction = buildTransaction("image");
        req.message = wXMediaMessage;
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(new Intent("finish_doodle_action"));
    }

    /**
     * Decodes the resource and encodes it to JPEG. Bytes over 32768 are replaced by a 100x100
     * scaled copy; for example, a 40000-byte result is re-encoded from the scaled bitmap.
     * Otherwise the decoded bitmap is recycled here.
     */
    private void setThumbFromResource(WXMediaMessage wXMediaMessage, int resId) {
        Bitmap decodeResource = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), resId);
        byte[] bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(decodeResource, false);
        if (bitmapToJpegBytes.length > 32768) {
            bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(Bitmap.createScaledBitmap(decodeResource, 100, 100, true), true);
        } else {
            decodeResource.recycle();
        }
        wXMediaMessage.thumbData = bitmapToJpegBytes;
    }

    // The latch is released once the thumbnail has been set, whether loading succeeded or not.
    private void loadThumbsAsync(final WXMediaMessage wXMediaMessage, final Item item, String[] thumbUrls) throws Exception {
        System.currentTimeMillis();
        // findFirstExisting resolves the URLs to an Optional cached file. The latch is created on
        // subscribe so that onShareCode has something to wait on.
        ImageCachePaths.findFirstExisting(thumbUrls).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) {
                WXShareHelper.this.thumbLatch = new CountDownLatch(1);
            }
        }).subscribe(new Consumer<Optional<File>>() {
            @Override
            public void accept(Optional<File> optional) {
                File file = optional.orElse(null);
                System.currentTimeMillis();
                // No file found, or a path that no longer exists, leaves the default thumbnail and
                // releases the latch.
                if (file == null || !file.exists()) {
                    WXShareHelper.this.setDefaultThumb(wXMediaMessage);
                    if (WXShareHelper.this.thumbLatch != null) {
                        WXShareHelper.this.thumbLatch.countDown();
                        return;
                    }
                    return;
                }
                byte[] thumbData;
                // A message of type 36 for an item with hasVideo "1", outside article type "601",
                // gets a generated thumbnail with a play icon drawn over the image.
                if (wXMediaMessage != null && wXMediaMessage.getType() == 36 && item != null && "1".equals(item.getHasVideo()) && !"601".equals(item.getArticletype())) {
                    thumbData = ImageUtil.bitmapToFullJpegBytes(WXShareHelper.this.createVideoThumbnail(file.getPath()), false);
                } else {
                    thumbData = FileUtil2.readFileBytes(file);
                    // The byte limit is 65536, or 131072 for type 36. For example, a 100000-byte
                    // file is kept as is for type 36 but is compressed for any other type.
                    int maxSize = wXMediaMessage.getType() != 36 ? 65536 : 131072;
                    if (thumbData.length > maxSize) {
                        thumbData = ImageUtil.compressBelowSize(BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length), maxSize, true);
                    }
                    // If compressing still leaves the bytes over the limit, a 100-pixel crop is
                    // encoded instead. A null decode falls back to the default thumbnail.
                    if (thumbData.length > maxSize) {
                        Bitmap decodeThumbnail = WXShareHelper.decodeThumbnail(file, 100);
                        if (decodeThumbnail == null) {
                            WXShareHelper.this.setDefaultThumb(wXMediaMessage);
                            if (WXShareHelper.this.thumbLatch != null) {
                                WXShareHelper.this.thumbLatch.countDown();
                                return;
                            }
                            return;
                        }
                        thumbData = ImageUtil.bitmapToJpegBytes(decodeThumbnail, true);
                    }
                }
                wXMediaMessage.thumbData = thumbData;
                System.currentTimeMillis();
                if (WXShareHelper.this.thumbLatch != null) {
                    WXShareHelper.this.thumbLatch.countDown();
                }
            }
        }, new Consumer<Throwable>() {
            // Any error in the lookup stream sets the default thumbnail and releases the latch, so
            // the wait in onShareCode ends early.
            @Override
            public void accept(Throwable e) throws Exception {
                WXShareHelper.this.setDefaultThumb(wXMediaMessage);
                if (WXShareHelper.this.thumbLatch != null) {
                    WXShareHelper.this.thumbLatch.countDown();
                }
            }
        });
    }

    private void buildShareReq(Item item, SendMessageToWX.Req req, int doWhat) {
        String[] thumbUrls;
        String[] weiBoQZoneUrls = shareData.imageWeiBoQZoneUrls;
        String[] weiXinQQUrls = shareData.imageWeiXinQQUrls;
        // Either array being null leaves thumbUrls null. Otherwise the WX/QQ URLs come first and
        // the Weibo/QZone URLs follow; for example, two plus one gives three entries with the
        // WX/QQ pair at indexes 0 and 1.
        if (weiBoQZoneUrls == null || weiBoQZoneUrls.length < 0 || weiXinQQUrls == null || weiXinQQUrls.length < 0) {
            thumbUrls = null;
        } else {
            thumbUrls = new String[weiBoQZoneUrls.length + weiXinQQUrls.length];
            System.arraycopy(weiXinQQUrls, 0, thumbUrls, 0, weiXinQQUrls.length);
            System.arraycopy(weiBoQZoneUrls, 0, thumbUrls, weiXinQQUrls.length, weiBoQZoneUrls.length);
        }
        String musicUrl = shareData.musicUrl;
        RoseRadioCommentSharing roseRadioCommentSharing = (RoseRadioCommentSharing) shareData.getRadioCommentSharing();
        String description;
        String title;
        // Flag "4" items take the special report title, after a fixed prefix, and the special
        // report intro.
        if ("4".equals(item.getFlag())) {
            title = "\u4e13\u9898\u65b0\u95fb:" + shareData.specialReportTitle;
            description = shareData.specialReportIntro;
        } else {
            description = item.getBstract();
            title = item.getTitlePre().getShare() + item.getTitle();
            // Same "301" rebuild as buildWebpageReq, except that the text here is neither
            // HTML-decoded nor cut to 1023 characters.
            if (this.newsDetail != null && this.newsDetail.getCard() != null && !StringUtils2.isEmpty(this.newsDetail.getCard().getChlname()) && "301".equals(item.getArticletype())) {
                description = StringUtils2.stripPlaceholders(StringUtils2.stripHtmlTags(this.newsDetail.getText()));
                if (StringUtils2.isEmpty(description)) {
                    int imageCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--IMG_");
                    int videoCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--VIDEO_");
                    if (videoCount > 0) {
                        description = "\u53d1\u8868\u4e86" + videoCount + "\u4e2a\u89c6\u9891";
                    } else if (imageCount > 0) {
                        description = "\u53d1\u8868\u4e86" + imageCount + "\u5f20\u56fe\u7247";
                    }
                }
                if (8 == doWhat) {
                    title = !StringUtils2.isEmpty(item.getWeiboShareCircleTitle()) ? item.getWeiboShareCircleTitle() : "\u3010\u5feb\u62a5\u5fae\u535a\u3011" + this.newsDetail.getCard().getChlname() + "\uff1a" + description + "-\u5feb\u62a5";
                } else if (!StringUtils2.isEmpty(item.getWeiboShareTitle())) {
                    title = item.getWeiboShareTitle();
                } else {
                    title = "\u3010\u5feb\u62a5\u5fae\u535a\u3011" + this.newsDetail.getCard().getChlname() + "-\u5feb\u62a5";
                }
            }
        }
        // Branches are checked in order: a radio comment on a "102" item, then a pending rose list
        // cell bitmap, then a flag "3" "404" video, a flag "1" type "0" link, a type "9" simple
        // webpage, and otherwise a webpage. The title and description computed above reach only
        // the video and link builders.
        if ("102".equals(item.getArticletype()) && roseRadioCommentSharing != null && roseRadioCommentSharing.isRadioComment()) {
            buildMusicReq(req, item, roseRadioCommentSharing, musicUrl, thumbUrls);
        } else if (shareData.roseListCellBitmap != null) {
            buildFixedImageReq(req, doWhat);
        } else if ("3".equals(item.getFlag()) && TextUtils.equals(item.getArticletype(), "404")) {
            buildVideoReq(req, item, title, description, thumbUrls, doWhat);
        } else if ("1".equals(item.getFlag()) && "0".equals(item.getArticletype())) {
            buildLinkReq(req, item, title, description, thumbUrls, doWhat);
        } else if ("9".equals(item.getArticletype())) {
            buildSimpleWebpageReq(req, item, thumbUrls);
        } else {
            buildWebpageReq(req, item, doWhat, thumbUrls);
        }
        // Clearing the bitmap keeps a later share of the same data from taking the fixed image
        // branch again.
        shareData.roseListCellBitmap = null;
    }

    /**
     * Tracks the boss_send_mm_result event with the result code and share details, then sends the
     * publish request for any scene other than 2 when an item exists. Requires share data to be
     * set.
     */
    private void reportShareResult(String resultCode) {
        Item item = (Item) shareData.getItem();
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("type", getShareTypeCode());
        propertiesSafeWrapper.setProperty("channelId", "" + shareData.channelId);
        propertiesSafeWrapper.setProperty("newsId", item != null ? item.getId() : "");
        propertiesSafeWrapper.setProperty("commentId", (item == null || item.getCommentid() == null) ? "" : item.getCommentid());
        propertiesSafeWrapper.setProperty("imageURL", "" + shareData.imageUrl);
        propertiesSafeWrapper.setProperty("vId", "" + shareData.vid);
        propertiesSafeWrapper.setProperty("resCode", "" + resultCode);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_send_mm_result", propertiesSafeWrapper);
        if (getShareType() != 2) {
            String channelId = shareData.channelId;
            if (item != null) {
                // An explicit channel id in the share data takes priority over the item's own
                // channel id.
                String chlid = channelId == null ? item.getChlid() : channelId;
                String[] weiBoQZoneUrls = shareData.imageWeiBoQZoneUrls;
                String[] weiXinQQUrls = shareData.imageWeiXinQQUrls;
                String[] imageUrls = null;
                if (weiBoQZoneUrls != null && weiBoQZoneUrls.length >= 0 && weiXinQQUrls != null && weiXinQQUrls.length >= 0) {
                    imageUrls = new String[weiBoQZoneUrls.length + weiXinQQUrls.length];
                    System.arraycopy(weiXinQQUrls, 0, imageUrls, 0, weiXinQQUrls.length);
                    System.arraycopy(weiBoQZoneUrls, 0, imageUrls, weiXinQQUrls.length, weiBoQZoneUrls.length);
                }
                // Takes the first URL that is non-null and not blank after trimming, in
                // WX/QQ-then-Weibo/QZone order, or "" when there is none.
                String firstImageUrl = "";
                if (imageUrls != null && imageUrls.length > 0) {
                    int length = imageUrls.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        } else if (imageUrls[i] != null && imageUrls[i].trim().length() > 0) {
                            firstImageUrl = imageUrls[i];
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                // Name and uin come from the account of type 3. Both stay "" when that account is
                // absent.
                UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(3);
                String uin = "";
                String name = "";
                if (userInfoForType != null) {
                    name = userInfoForType.getName();
                    uin = userInfoForType.getUin();
                }
                // The success field is "yes" only for result code "0". Subscription items send the
                // extra "dingyue" value.
                SignedRequest buildShareRequest = ShareRequestFactory.createPublishMultiRequest(getShareTypeName(), item.getIsRss().booleanValue() ? "dingyue" : "", name, "", uin, chlid, item.getId(), item.getUrl(), item.getTitle(), item.getBstract(), item.getCommentid(), firstImageUrl, shareData.vid, item.getGraphicLiveID(), item.getSpecialID(), "0".equals(resultCode) ? "yes" : "no", item.getExpid(), item.getAlg_version(), item.getSeq_no(), item.getArticletype());
                // The rid body parameter is added only when the answer detail origin id is
                // non-empty.
                if (!StringUtils2.isEmpty(item.getAnswerDetailOrigId())) {
                    buildShareRequest = NewsApiRequests.putBodyParam(buildShareRequest, "rid", item.getAnswerDetailOrigId());
                }
                ThreadPoolHelper.startHttpTask(buildShareRequest, null);
            }
        }
    }

    // Returns true when the share should be tried again a little later.
    private boolean setThumbFromPath(WXMediaMessage wXMediaMessage, String path) {
        // A missing file shows a toast and returns false without touching retryCount, so no retry
        // happens.
        File file = new File(path);
        if (!file.exists()) {
            ToastHelper.getInstance().showDefault("\u56fe\u7247\u4e0d\u5b58\u5728");
            return false;
        }
        try {
            // A null result from resizing to 200 is treated as a decode that can succeed later.
            Bitmap resizeBigImage = ImageUtil.resizeBigImage(path, 200);
            if (resizeBigImage == null) {
                // Only three null decodes are retried for one share; retryCount is reset once the
                // share stops retrying. After that a toast is shown and no retry is asked for.
                boolean retry = this.retryCount < 3;
                if (retry) {
                    this.retryCount++;
                } else {
                    this.retryCount = 0;
                    ToastHelper.getInstance().showDefault("\u56fe\u7247\u592a\u5927");
                }
                return retry;
            }
            byte[] bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(resizeBigImage, false);
            // JPEG bytes over 65536 are replaced by a 100-pixel crop. If that decode fails, the
            // default thumbnail is used and no retry is asked for.
            if (bitmapToJpegBytes.length > 65536) {
                Bitmap decodeThumbnail = decodeThumbnail(file, 100);
                if (decodeThumbnail == null) {
                    setDefaultThumb(wXMediaMessage);
                    this.retryCount = 0;
                    return false;
                }
                bitmapToJpegBytes = ImageUtil.bitmapToJpegBytes(decodeThumbnail, true);
            }
            wXMediaMessage.thumbData = bitmapToJpegBytes;
            this.retryCount = 0;
            return false;
        } catch (Throwable e) {
            // Any exception while resizing or encoding also asks for a retry, and it counts
            // toward retryCount.
            boolean retry = this.retryCount++ < 3;
            // The comparison uses the old count. Counts 0, 1 and 2 retry; at 3 the method returns
            // false and the count goes back to 0.
            if (!retry) {
                this.retryCount = 0;
            }
            return retry;
        }
    }

    private SendMessageToWX.Req buildLinkReq(SendMessageToWX.Req req, Item item, String title, String description, String[] thumbUrls, int doWhat) {
        WXMediaMessage wXMediaMessage;
        // Non-mini-program shares link to the item URL. Only the mini program object falls back
        // between the share URL and the item URL.
        if (TextUtils.isEmpty(item.getMiniProShareUrl()) || 4 != doWhat || TextUtils.isEmpty(item.getMiniProAppId())) {
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            wXWebpageObject.webpageUrl = item.getUrl();
            wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        } else {
            WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
            wXMiniProgramObject.miniprogramType = DebugHelperService.PROXY.get().getSmallProgramShareType();
            wXMiniProgramObject.userName = item.getMiniProAppId();
            wXMiniProgramObject.webpageUrl = item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl();
            wXMiniProgramObject.path = item.getMiniProShareUrl();
            wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
        }
        wXMediaMessage.title = title;
        wXMediaMessage.description = description;
        try {
            // The first item thumbnail has priority here. A null or empty thumbnail array, or a
            // null first entry, moves on to thumbUrls and then to the default thumbnail.
            String[] thumbs = item.getThumbnails_qqnews();
            if (thumbs != null && thumbs.length > 0 && thumbs[0] != null && thumbs[0].length() > 0) {
                loadThumbsAsync(wXMediaMessage, item, item.getThumbnails_qqnews());
            } else if (thumbUrls != null && thumbUrls.length > 0) {
                loadThumbsAsync(wXMediaMessage, item, thumbUrls);
            } else {
                setDefaultThumb(wXMediaMessage);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setDefaultThumb(wXMediaMessage);
        }
        req.transaction = buildTransaction("webpage");
        req.message = wXMediaMessage;
        return req;
    }

    /**
     * Scene 0 maps to "wxfriends" and scene 1 to "friends". reportShareResult never builds a
     * publish request for scene 2, so the error name does not reach it from there.
     */
    private String getShareTypeName() {
        int shareType = getShareType();
        return shareType != 0 ? shareType != 1 ? "getShareTypeError" : "friends" : "wxfriends";
    }

    /**
     * Logs the error code, shows a toast from a string resource, posts the share event with
     * arguments 1 and 2, and returns "3".
     */
    private String handleUnknownError(BaseResp baseResp) {
        LogUploader.logInfo("LOGIN", "WX onResp \u672a\u77e5\u9519\u8bef code:" + baseResp.errCode);
        ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(2131756196));
        ShareHelper.postShareEvent(getCurrentItem(), 1, 2, getShareArea());
        return "3";
    }

    /**
     * Reruns the whole onShareCode with the same doWhat after 200 ms on the main thread. The
     * number of reruns is bounded by retryCount in setThumbFromPath.
     */
    private void scheduleRetry(final int doWhat) {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                WXShareHelper.this.onShareCode(doWhat);
            }
        }, 200L);
    }

    /**
     * Same file choice and retry handling as buildLocalImageReq, but without the
     * finish_doodle_action broadcast.
     */
    private void buildShareImageReq(SendMessageToWX.Req req, int doWhat) {
        WXImageObject wXImageObject = new WXImageObject();
        String path = AppPaths.dooImageFile;
        if (shareData != null && !StringUtils2.isEmpty(shareData.mShareImgPath)) {
            path = shareData.mShareImgPath;
        }
        if (!new File(path).exists()) {
            ToastHelper.getInstance().showDefault("\u56fe\u7247\u4e0d\u5b58\u5728");
            return;
        }
        wXImageObject.setImagePath(this.fileProvider.resolvePath(path));
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
        if (setThumbFromPath(wXMediaMessage, path)) {
            scheduleRetry(doWhat);
            return;
        }
        req.transaction = buildTransaction("image");
        req.message = wXMediaMessage;
    }

    /**
     * Used only by buildSimpleWebpageReq.
     */
    private void setFallbackThumb(WXMediaMessage wXMediaMessage) {
        setThumbFromResource(wXMediaMessage, 2131230812);
    }

    /**
     * Scene 0 maps to "6", scene 1 to "7" and scene 2 to "8". getShareType returns only 0, 1 or 2.
     */
    private String getShareTypeCode() {
        int shareType = getShareType();
        return shareType != 0 ? shareType != 1 ? shareType != 2 ? "9" : "8" : "7" : "6";
    }

    /**
     * Shares shareData.mShareFilePath when it is non-empty, otherwise AppPaths.dooImageFile. The
     * message title is the file name, and the transaction starts with "pdf".
     */
    private void buildFileReq(SendMessageToWX.Req req, int doWhat) {
        WXFileObject wXFileObject = new WXFileObject();
        String path = AppPaths.dooImageFile;
        if (shareData != null && !StringUtils2.isEmpty(shareData.mShareFilePath)) {
            path = shareData.mShareFilePath;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastHelper.getInstance().showDefault("\u6587\u4ef6\u4e0d\u5b58\u5728");
            return;
        }
        wXFileObject.setFilePath(this.fileProvider.resolvePath(path));
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXFileObject);
        wXMediaMessage.title = file.getName();
        wXMediaMessage.description = "\u5feb\u62a5\u5206\u4eab";
        req.transaction = buildTransaction("pdf");
        req.message = wXMediaMessage;
    }

    /**
     * onWxResponse calls this for ERR_USER_CANCEL. It posts the share event with arguments 1 and 3
     * and returns "1".
     */
    private String handleAuthError() {
        AppGlobals.getApplication().getResources().getString(2131756190);
        ShareHelper.postShareEvent(getCurrentItem(), 1, 3, getShareArea());
        return "1";
    }

    /**
     * Logs the denial, shows a toast, posts the share event with arguments 1 and 2, and returns
     * "2".
     */
    private String handleAuthDenied() {
        LogUploader.logInfo("LOGIN", "WX onResp \u6388\u6743\u62d2\u7edd");
        ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(2131756196));
        if (shareData != null) {
            Item item = (Item) shareData.getItem();
        }
        ShareHelper.postShareEvent(getCurrentItem(), 1, 2, getShareArea());
        return "2";
    }

    /**
     * Returns "" when no share data has been stored.
     */
    private String getShareArea() {
        ShareData data = shareData;
        return data != null ? data.mShareArea : "";
    }

    /**
     * Decodes the image to fill 400x320, takes a 400x320 bitmap, and draws the play icon centered
     * and scaled to 90 px wide. For example, a 180-px icon gives f = 0.5 and x = (400 - 90) / 2 /
     * 0.5 = 310 in scaled canvas units, which is 155 px on the bitmap.
     */
    public Bitmap createVideoThumbnail(String path) {
        Bitmap bitmap = Bitmap.createBitmap(ImageUtil.decodeScaledFill(path, 400, 320), 0, 0, 400, 320);
        Bitmap playIcon = ((BitmapDrawable) AppGlobals.getApplication().getResources().getDrawable(2131232222)).getBitmap();
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        float f = 90.0f / playIcon.getWidth();
        canvas.scale(f, f);
        canvas.drawBitmap(playIcon, (400 - playIcon.getWidth() * f) / 2.0f / f, (320 - playIcon.getHeight() * f) / 2.0f / f, null);
        canvas.restore();
        return bitmap;
    }

    /**
     * shareData.algo is returned when it is non-empty or there is no videos entity; otherwise the
     * entity's alginfo is used.
     */
    public String getAlgoInfo() {
        VideosEntity videosEntity = (VideosEntity) shareData.getVideosEntity();
        String algo = shareData.algo;
        return (!TextUtils.isEmpty(algo) || videosEntity == null) ? algo : videosEntity.getAlginfo();
    }

    /**
     * A null type yields only the timestamp. onWxResponse and handleShareSuccess recognise log
     * uploads by the "log" in this string.
     */
    public String buildTransaction(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    @Override // com.tencent.reading.share.ShareResultListener
    public void onShareCode(int doWhat) {
        if (!this.wxApi.isWXAppInstalled()) {
            ToastHelper.getInstance().showWarning("\u5bf9\u4e0d\u8d77\uff0c\u60a8\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
            return;
        }
        // An API level of 0 means the client could not be reached, and a warning is shown instead
        // of sending.
        int wXAppSupportAPI = this.wxApi.getWXAppSupportAPI();
        if (wXAppSupportAPI == 0) {
            ToastHelper.getInstance().showWarning("\u5fae\u4fe1\u542f\u52a8\u5931\u8d25\n\u8bf7\u68c0\u67e5\u60a8\u7684\u5fae\u4fe1\u6743\u9650\u6216\u8005\u624b\u52a8\u542f\u52a8\u5fae\u4fe1\u4ee5\u540e\u518d\u8bd5");
            return;
        }
        // Each target has its own minimum client API level: doWhat 8 or 1024, doWhat 16, and every
        // other doWhat. A client below it gets a warning and nothing is sent.
        if (8 == doWhat || 1024 == doWhat) {
            if (wXAppSupportAPI < 553779201) {
                ToastHelper.getInstance().showWarning("\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\n\u4e0d\u652f\u6301\u5206\u4eab\u5230\u670b\u53cb\u5708");
                return;
            }
        } else if (16 == doWhat) {
            if (wXAppSupportAPI < 570425345) {
                ToastHelper.getInstance().showWarning("\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\n\u4e0d\u652f\u6301\u6536\u85cf\u5230\u5fae\u4fe1");
                return;
            }
        } else if (wXAppSupportAPI < 553713665) {
            ToastHelper.getInstance().showWarning("\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\n\u4e0d\u652f\u6301\u5206\u4eab\u5230\u5fae\u4fe1\u597d\u53cb");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        try {
            // doWhat 4096 sends later, from the log upload callback. doWhat 8192 and 32768 send at
            // once with scene 0 and skip the latch wait. All remaining codes fall through to the
            // shared scene, wait and send below.
            if (doWhat == 1024) {
                buildShareImageReq(req, doWhat);
            } else if (doWhat == 2048) {
                buildLocalImageReq(req, doWhat);
            } else if (doWhat == 16384) {
                buildFileReq(req, doWhat);
            } else if (doWhat == 4096) {
                shareLog(req);
                return;
            } else if (doWhat == 8192) {
                buildTextReq(req);
                this.wxApi.sendReq(req);
                return;
            } else if (doWhat == 32768) {
                shareVideoDump(req);
                return;
            } else if (shareData.isShareText2Wx) {
                buildTextReq(req);
            } else {
                buildShareReq((Item) shareData.getItem(), req, doWhat);
            }
            // Set after building, so this overrides the scene 0 that buildTextReq set on the
            // isShareText2Wx path.
            req.scene = getShareType();
            // Give the asynchronous thumbnail load up to three seconds before sending.
            if (this.thumbLatch != null) {
                // Waits on whatever latch loadThumbsAsync created, for up to three seconds.
                this.thumbLatch.await(3L, TimeUnit.SECONDS);
            }
            // Cleared so that a later share does not wait on a latch left by this one.
            this.thumbLatch = null;
            this.wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.tencent.reading.share.ShareResultListener
    public void onWxResponse(BaseResp baseResp) {
        String resultCode;
        int errCode = baseResp.errCode;
        if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            resultCode = handleAuthDenied();
        } else if (errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            resultCode = errCode != BaseResp.ErrCode.ERR_OK ? handleUnknownError(baseResp) : handleShareSuccess(baseResp);
        } else {
            resultCode = handleAuthError();
        }
        // Log uploads are recognised by "log" in the transaction and are not reported.
        if (baseResp.transaction == null || !baseResp.transaction.contains("log")) {
            reportShareResult(resultCode);
        }
    }

    /**
     * Uses shareData.text as both text and description, or a fixed text when no data is stored.
     * The title is "qnReading-" plus the local time, and the scene is fixed at 0.
     */
    void buildTextReq(SendMessageToWX.Req req) {
        String text;
        if (shareData != null) {
            text = shareData.text;
        } else {
            text = "\u5feb\u62a5";
        }
        WXTextObject wXTextObject = new WXTextObject();
        wXTextObject.text = text;
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXTextObject);
        wXMediaMessage.title = "qnReading-" + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
        wXMediaMessage.description = text;
        wXMediaMessage.mediaObject = wXTextObject;
        req.transaction = buildTransaction("text");
        req.message = wXMediaMessage;
        req.scene = 0;
    }

    /**
     * Encodes the bundled resource through setThumbFromResource, including its 32768-byte shrink
     * step.
     */
    public void setDefaultThumb(WXMediaMessage wXMediaMessage) {
        setThumbFromResource(wXMediaMessage, 2131232047);
    }

    @Override // com.tencent.reading.share.ShareResultListener
    public void onNewsDetailReady(SimpleNewsDetail simpleNewsDetail) {
        this.newsDetail = simpleNewsDetail;
    }

    @Override // com.tencent.reading.share.ShareResultListener
    public void onShareDataReady(ShareData data) {
        shareData = data;
    }

    /**
     * Compresses and uploads the logs first, and builds and sends the file share only inside the
     * success callback, so onShareCode returns without waiting.
     */
    void shareLog(final SendMessageToWX.Req req) {
        LogUploader.compressLogsAndUpload(new StartupCallback() {
            @Override // com.tencent.thinker.bootloader.init.StartupCallback
            public void onSuccess(int resultCode, Object result) {
                WXFileObject wXFileObject = new WXFileObject();
                wXFileObject.setFilePath(WXShareHelper.this.fileProvider.resolvePath(AppPaths.compressedLogFile));
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXFileObject);
                wXMediaMessage.title = "qnReading-" + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
                wXMediaMessage.description = "\u4e0a\u4f20log.zip";
                req.transaction = WXShareHelper.this.buildTransaction("log");
                req.message = wXMediaMessage;
                req.scene = 0;
                WXShareHelper.this.wxApi.sendReq(req);
            }

            @Override // com.tencent.thinker.bootloader.init.StartupCallback
            public void onFailure(int resultCode, Object result) {
                // The condition is true only for result code 2, which gets its own toast; every
                // other failure code shows the compression failure toast.
                if (resultCode != 0 && resultCode == 2) {
                    ToastHelper.getInstance().showSuccess("\u65e0\u65e5\u5fd7\u53ef\u5171\u4eab");
                } else {
                    ToastHelper.getInstance().showDefault("log\u6587\u4ef6\u538b\u7f29\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Shares the file at shareData.text. A ".txt" path gets a ".txt" title and the VideoDumpInfo
     * transaction; any other path gets ".zip" and VideoZip. The request is sent immediately with
     * scene 0.
     */
    void shareVideoDump(SendMessageToWX.Req req) {
        String path = shareData.text;
        String title = ((Item) shareData.getItem()).getTitle();
        WXFileObject wXFileObject = new WXFileObject();
        wXFileObject.setFilePath(this.fileProvider.resolvePath(path));
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXFileObject);
        String transactionType = "VideoZip";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        if (path.endsWith(".txt")) {
            wXMediaMessage.title = "qnReadingVideoZip-" + simpleDateFormat.format(new Date()) + ".txt";
            wXMediaMessage.description = "\u4e0a\u50b3" + title + ".txt";
            transactionType = "VideoDumpInfo";
        } else {
            wXMediaMessage.title = "qnReadingVideoZip-" + simpleDateFormat.format(new Date()) + ".zip";
            wXMediaMessage.description = "\u4e0a\u50b3" + title + ".zip";
        }
        req.transaction = buildTransaction(transactionType);
        req.message = wXMediaMessage;
        req.scene = 0;
        this.wxApi.sendReq(req);
    }
}
