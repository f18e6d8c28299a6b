/*
 * Builds share messages (link, image, file and text) for the WWMedia message types from a news
 * item and the share context held by a lazily created singleton. setShareContext must run before
 * buildShareMessage, which reads shareData without a null check and uses both fields to pick
 * titles and descriptions. buildShareMessage routes each item, by its flag and article type, to
 * one of several link builders. Each builder sets URL, title and description, then attaches a
 * thumbnail: either synchronously from a drawable resource, or asynchronously from the first
 * cached image file. Image messages decode their thumbnail from a local file and, when decoding
 * fails, schedule a delayed re-share bounded by retryCount.
 */
package com.tencent.reading.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.wxapi.auth.WeWorkShare;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.api.model.WWMediaText;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WxShareHelper {
    /**
     * Created on the first getInstance call, so every caller shares one shareData, newsDetail and
     * retryCount.
     */
    private static WxShareHelper instance;
    /**
     * The cap counts the retries of one image share and is reset once that share stops retrying.
     */
    private int retryCount;
    /**
     * Read by the link builders only for article type "301" items that have a card with a
     * non-empty channel name.
     */
    public SimpleNewsDetail newsDetail;
    /**
     * Also read by the delayed re-share, which takes whatever value the field holds when the
     * runnable fires.
     */
    public ShareData shareData;

    private WxShareHelper() {
    }

    public static final WxShareHelper getInstance() {
        if (instance == null) {
            instance = new WxShareHelper();
        }
        return instance;
    }

    /**
     * The URL is the share URL when it starts with "http" in any case, otherwise the item URL. The
     * title and description are recomputed from the item here, so the shareTitle and shareDesc
     * computed in buildShareMessage are not used on this path. The description falls back to the
     * abstract only when the share content is exactly the empty string; a null share content is
     * passed on to Html.fromHtml.
     */
    private WWMediaMessage buildWebpageMessage(final Item item, final int shareType, String[] shareImgList) {
        final WWMediaLink webpage = new WWMediaLink();
        webpage.webpageUrl = item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl();
        webpage.title = item.getTitlePre().getShare() + (TextUtils.isEmpty(item.getShareTitle()) ? item.getTitle() : item.getShareTitle());
        String description = Html.fromHtml("".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent()).toString();
        // Only text longer than 1024 chars is cut, and it is cut to 1023: a 1500-char text keeps
        // chars 0 to 1022, while a 1024-char text is left whole.
        if (description != null && description.length() > 1024) {
            description = description.substring(0, 1023);
        }
        if ("301".equals(item.getArticletype()) && !StringUtils2.isEmpty(item.getWeiboShareTitle())) {
            webpage.title = item.getWeiboShareTitle();
        }
        // The negated condition is true only when newsDetail, its card and a non-empty channel
        // name all exist and the article type is "301". In that case the detail text, with tags
        // and placeholders stripped, overrides the description.
        if (!(this.newsDetail == null || this.newsDetail.getCard() == null || StringUtils2.isEmpty(this.newsDetail.getCard().getChlname()) || !"301".equals(item.getArticletype()))) {
            description = StringUtils2.stripPlaceholders(StringUtils2.stripHtmlTags(this.newsDetail.getText()));
            if (StringUtils2.isEmpty(description)) {
                int imageCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--IMG_");
                int videoCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--VIDEO_");
                // When the stripped text is empty, a positive video count wins over any image
                // count, and the description stays empty when both counts are zero.
                if (videoCount > 0) {
                    description = "发表了" + videoCount + "个视频";
                } else if (imageCount > 0) {
                    description = "发表了" + imageCount + "张图片";
                }
            }
            if (StringUtils2.isEmpty(item.getWeiboShareTitle())) {
                webpage.title = "【快报微博】" + this.newsDetail.getCard().getChlname() + "-快报";
            } else {
                webpage.title = item.getWeiboShareTitle();
            }
        }
        webpage.description = description;
        // An "http" share image replaces whatever list the caller passed, so it becomes the only
        // thumbnail candidate.
        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            shareImgList = new String[]{item.getShareImg()};
        }
        try {
            if (shareImgList == null || shareImgList.length <= 0) {
                String imgCount = item.getImageCount();
                // isDigitsOnly accepts the empty string, so an image count of "" goes on to
                // parseInt, which throws; the catch below then sets the fallback thumbnail. A
                // digit string too large for an int takes the same path.
                if (imgCount == null || !TextUtils.isDigitsOnly(imgCount)) {
                    setFallbackThumb(webpage);
                } else if (Integer.parseInt(imgCount) > 0) {
                    loadThumbAsync(webpage, item, item.getThumbnails_qqnews());
                } else {
                    setFallbackThumb(webpage);
                }
            } else {
                loadThumbAsync(webpage, item, shareImgList);
            }
        } catch (Throwable th) {
            setFallbackThumb(webpage);
        }
        webpage.transaction = buildTransactionId("defaultWebpage");
        return webpage;
    }

    /**
     * A null item yields null rather than a message. The URL is always the item URL, and a
     * description is set only for article type "301" or a small-video type as reported by
     * IVideoService; otherwise the passed description is dropped. Here the image count is parsed
     * without a digit check, so a non-numeric value reaches the catch.
     */
    private WWMediaMessage buildVideoMessage(Item item, String title, String description, String[] shareImgList, int shareType) {
        if (item == null) {
            return null;
        }
        WWMediaLink webpage = new WWMediaLink();
        webpage.webpageUrl = item.getUrl();
        webpage.title = title;
        if ("301".equals(item.getArticletype()) || AppManifest.getInstance().queryService(IVideoService.class).isSmallVideoType(item.getArticletype())) {
            webpage.description = description;
        }
        try {
            if (shareImgList == null || shareImgList.length <= 0) {
                if (item.getImageCount() == null || Integer.parseInt(item.getImageCount()) <= 0) {
                    setFallbackThumb(webpage);
                } else {
                    loadThumbAsync(webpage, item, item.getThumbnails_qqnews());
                }
            } else {
                loadThumbAsync(webpage, item, shareImgList);
            }
        } catch (Throwable th) {
            setFallbackThumb(webpage);
        }
        webpage.transaction = buildTransactionId("video");
        return webpage;
    }

    /**
     * The title falls back in order: share title, title, ad title, then the fixed text "快报".
     * Unlike the webpage builder, a null share content also falls back to the abstract here, and
     * the fallbacks use the smaller resource.
     */
    private WWMediaMessage buildAdMessage(Item item, String[] shareImgList) {
        WWMediaLink webpage = new WWMediaLink();
        webpage.webpageUrl = item.getUrl();
        webpage.title = TextUtils.isEmpty(item.getShareTitle()) ? item.getTitle() : item.getShareTitle();
        if (webpage.title == null || TextUtils.isEmpty(webpage.title)) {
            if (TextUtils.isEmpty(item.getAdTitle())) {
                webpage.title = "快报";
            } else {
                webpage.title = item.getAdTitle();
            }
        }
        webpage.description = TextUtils.isEmpty(item.getShareContent()) ? item.getBstract() : item.getShareContent();
        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            shareImgList = new String[]{item.getShareImg()};
        }
        try {
            if (shareImgList == null || shareImgList.length <= 0) {
                if (item.getImageCount() == null || Integer.parseInt(item.getImageCount()) <= 0) {
                    setFallbackThumbSmall(webpage);
                } else {
                    loadThumbAsync(webpage, item, item.getThumbnails_qqnews());
                }
            } else {
                loadThumbAsync(webpage, item, shareImgList);
            }
        } catch (Throwable th) {
            setFallbackThumbSmall(webpage);
        }
        webpage.transaction = buildTransactionId("adWebpage");
        return webpage;
    }

    private String buildTransactionId(String type) {
        // With type "log" and a clock reading of 12345 ms, the id is "log12345"; a null type gives
        // just "12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Posts to the main thread after 200 ms. The runnable reads shareData and newsDetail when it
     * runs, so a setShareContext call in between changes what is shared.
     */
    private void sendLater(final int shareType) {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            public void run() {
                WeWorkShare.getInstance().share(shareType, WxShareHelper.this.shareData, WxShareHelper.this.newsDetail);
            }
        }, 200);
    }

    private void setThumbFromResource(WWMediaMessage plain, int resId) {
        byte[] thumbData;
        // Over 32768 encoded bytes, the drawable is scaled to 100 by 100 and encoded again with
        // the flag set. Otherwise the bitmap is recycled, since its JPEG bytes are already held.
        Bitmap bitmap = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), resId);
        byte[] jpegBytes = ImageUtil.bitmapToJpegBytes(bitmap, false);
        if (jpegBytes.length > 32768) {
            thumbData = ImageUtil.bitmapToJpegBytes(Bitmap.createScaledBitmap(bitmap, 100, 100, true), true);
        } else {
            bitmap.recycle();
            thumbData = jpegBytes;
        }
        plain.thumbData = thumbData;
    }

    /**
     * thumbData is set only inside the callbacks, and the error consumer sets the fallback
     * thumbnail when the lookup fails. Callers return the message without
     * waiting for this callback.
     */
    private void loadThumbAsync(final WWMediaMessage plain, final Item item, String[] shareImgList) throws Exception {
        ImageCachePaths.findFirstExisting(shareImgList).subscribe(new Consumer<Optional<File>>() {
            public void accept(Optional<File> optionalFile) {
                File file = optionalFile.orElse(null);
                if (file == null || !file.exists()) {
                    WxShareHelper.this.setFallbackThumb(plain);
                    return;
                }
                // The file is decoded at size 200 first. If its JPEG exceeds 32768 bytes, the file
                // is decoded again at size 100 and encoded with the flag set, and a null at either
                // step falls back to the resource thumbnail.
                Bitmap bitmap = com.tencent.reading.wxapi.share.WxShareHelper.loadThumbBitmap(file, 200);
                if (bitmap == null) {
                    WxShareHelper.this.setFallbackThumb(plain);
                    return;
                }
                byte[] thumbData = ImageUtil.bitmapToJpegBytes(bitmap, false);
                if (thumbData.length > 32768) {
                    Bitmap bitmap2 = com.tencent.reading.wxapi.share.WxShareHelper.loadThumbBitmap(file, 100);
                    if (bitmap2 == null) {
                        WxShareHelper.this.setFallbackThumb(plain);
                        return;
                    }
                    thumbData = ImageUtil.bitmapToJpegBytes(bitmap2, true);
                }
                plain.thumbData = thumbData;
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                WxShareHelper.this.setFallbackThumb(plain);
            }
        });
    }

    // Returns true when the share should be retried later.
    private boolean setThumbFromFile(WWMediaMessage plain, String filePath) {
        byte[] thumbData;
        File file = new File(filePath);
        // A missing file shows a toast and returns false without touching retryCount, so no
        // re-share is scheduled.
        if (!file.exists()) {
            ToastHelper.getInstance().showDefault("图片不存在");
            return false;
        }
        // A null bitmap or a thrown error is retried at most three times for one share; a fourth
        // null result shows a toast and gives up. The count is reset once the share stops retrying.
        try {
            Bitmap bitmap = ImageUtil.resizeBigImage(filePath, 200);
            if (bitmap == null) {
                if (this.retryCount < 3) {
                    this.retryCount++;
                    return true;
                }
                this.retryCount = 0;
                ToastHelper.getInstance().showDefault("图片太大");
                return false;
            }
            thumbData = ImageUtil.bitmapToJpegBytes(bitmap, false);
            // The 100-size re-decode is not retried: if it returns null, the resource thumbnail is
            // used and the counter is cleared.
            if (thumbData.length > 32768) {
                Bitmap bitmapSmall = com.tencent.reading.wxapi.share.WxShareHelper.loadThumbBitmap(file, 100);
                if (bitmapSmall == null) {
                    setFallbackThumb(plain);
                    this.retryCount = 0;
                    return false;
                }
                thumbData = ImageUtil.bitmapToJpegBytes(bitmapSmall, true);
            }
            plain.thumbData = thumbData;
        } catch (Throwable th) {
            // Once three retries are spent, a thrown error falls through to the reset below with
            // no toast, and thumbData may stay unset.
            if (this.retryCount < 3) {
                this.retryCount++;
                return true;
            }
        }
        // Reached on success as well, so the next share starts counting from zero.
        this.retryCount = 0;
        return false;
    }

    /**
     * Reads the rose cell image file from its fixed path; the roseListCellBitmap field that
     * selects this builder is only tested, never encoded.
     */
    private WWMediaMessage buildDefaultImageMessage(int shareType) {
        return buildImageMessage(shareType, AppPaths.roseCellImageFile);
    }

    /**
     * URL, title and description are taken as given, with the item URL, title and description not
     * recomputed, unlike buildWebpageMessage.
     */
    private WWMediaMessage buildThumbWebpageMessage(final Item item, String title, String description, String[] shareImgList, final int shareType) {
        WWMediaLink webpage = new WWMediaLink();
        webpage.webpageUrl = item.getUrl();
        webpage.title = title;
        webpage.description = description;
        try {
            // A null or empty thumbnail array, or a null first entry, moves on to the passed list.
            // Item thumbnails come first here, the reverse of the other builders.
            String[] thumbs = item.getThumbnails_qqnews();
            if (thumbs != null && thumbs.length > 0 && thumbs[0] != null && thumbs[0].length() > 0) {
                loadThumbAsync(webpage, item, item.getThumbnails_qqnews());
            } else if (shareImgList == null || shareImgList.length <= 0) {
                setFallbackThumb(webpage);
            } else {
                loadThumbAsync(webpage, item, shareImgList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setFallbackThumb(webpage);
        }
        webpage.transaction = buildTransactionId("webpageReq");
        return webpage;
    }

    /**
     * Sets the thumbnail from a fixed drawable resource. The ad builder uses a different resource
     * through setFallbackThumbSmall.
     */
    public void setFallbackThumb(WWMediaMessage plain) {
        setThumbFromResource(plain, 2131232047);
    }

    /**
     * The file path is set without an existence check, and the title is "qnReading-" followed by
     * the local time in the yyyy-MM-dd HH.mm.ss pattern.
     */
    public final WWMediaMessage buildLogFileMessage() {
        WWMediaFile file = new WWMediaFile();
        file.filePath = AppPaths.compressedLogFile;
        file.title = "qnReading-" + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
        file.description = "上传log.zip";
        file.transaction = buildTransactionId("log");
        return file;
    }

    /**
     * Uses the default image file unless shareData exists and holds a non-empty image path; a null
     * shareData is tolerated here, unlike in buildShareMessage.
     */
    public WWMediaMessage buildShareImageMessage(int shareType) {
        String path = AppPaths.dooImageFile;
        if (!(this.shareData == null || StringUtils2.isEmpty(this.shareData.mShareImgPath))) {
            path = this.shareData.mShareImgPath;
        }
        return buildImageMessage(shareType, path);
    }

    /**
     * A missing file yields a bare image message with no path or transaction rather than null.
     * When setThumbFromFile asks for a retry, a re-share is scheduled, but this message is still
     * returned at once, possibly without thumbData.
     */
    public WWMediaMessage buildImageMessage(final int shareType, String imagePath) {
        WWMediaImage media = new WWMediaImage();
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            ToastHelper.getInstance().showDefault("图片不存在");
            return media;
        }
        media.fileName = imageFile.getName();
        media.filePath = imageFile.getPath();
        if (setThumbFromFile(media, imageFile.getAbsolutePath())) {
            sendLater(shareType);
        }
        media.transaction = buildTransactionId("imgReq");
        return media;
    }

    public final WWMediaMessage buildShareMessage(Item item, int shareType) {
        String[] shareImgList;
        WWMediaMessage message;
        if (item == null) {
            return null;
        }
        String[] shareImageWeiboDataArray = this.shareData.imageWeiBoQZoneUrls;
        String[] shareImageWxDataArray = this.shareData.imageWeiXinQQUrls;
        // The list is built only when both arrays are non-null and not both empty, so one null
        // array discards the other's entries. The WeiXin/QQ URLs come first: for example, [a, b]
        // and weibo [c] give [a, b, c].
        if (shareImageWeiboDataArray == null || shareImageWxDataArray == null || shareImageWeiboDataArray.length + shareImageWxDataArray.length <= 0) {
            shareImgList = null;
        } else {
            shareImgList = new String[(shareImageWeiboDataArray.length + shareImageWxDataArray.length)];
            System.arraycopy(shareImageWxDataArray, 0, shareImgList, 0, shareImageWxDataArray.length);
            System.arraycopy(shareImageWeiboDataArray, 0, shareImgList, shareImageWxDataArray.length, shareImageWeiboDataArray.length);
        }
        String musicUrl = this.shareData.musicUrl;
        RoseRadioCommentSharing roseRadioCommentSharing = (RoseRadioCommentSharing) this.shareData.getRadioCommentSharing();
        String shareDesc = null;
        String shareTitle = null;
        // Flag "4" marks a special report, whose title and intro come from shareData instead of
        // the item.
        if ("4".equals(item.getFlag())) {
            shareTitle = "专题新闻：" + this.shareData.specialReportTitle;
            shareDesc = this.shareData.specialReportIntro;
        } else {
            shareTitle = item.getTitlePre().getShare() + item.getTitle();
            shareDesc = item.getBstract();
            // This mirrors the "301" override in buildWebpageMessage, so the video and
            // thumb-webpage builders get the same text that builder computes for itself.
            if (!(this.newsDetail == null || this.newsDetail.getCard() == null || StringUtils2.isEmpty(this.newsDetail.getCard().getChlname()) || !"301".equals(item.getArticletype()))) {
                shareDesc = StringUtils2.stripPlaceholders(StringUtils2.stripHtmlTags(this.newsDetail.getText()));
                if (StringUtils2.isEmpty(shareDesc)) {
                    int imgCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--IMG_");
                    int videoCount = StringUtils2.countSplits(this.newsDetail.getText(), "<!--VIDEO_");
                    if (videoCount > 0) {
                        shareDesc = "发表了" + videoCount + "个视频";
                    } else if (imgCount > 0) {
                        shareDesc = "发表了" + imgCount + "张图片";
                    }
                }
                if (StringUtils2.isEmpty(item.getWeiboShareTitle())) {
                    shareTitle = "【快报微博】" + this.newsDetail.getCard().getChlname() + "-快报";
                } else {
                    shareTitle = item.getWeiboShareTitle();
                }
            }
        }
        // A radio comment on an article of type "102" always goes to the webpage builder. Every
        // other item is checked in this order: rose cell bitmap, flag "3" video, flag "1" with
        // type "0", type "9" ad, then the webpage builder.
        if (!"102".equals(item.getArticletype()) || roseRadioCommentSharing == null || !roseRadioCommentSharing.isRadioComment()) {
            if (this.shareData.roseListCellBitmap != null) {
                message = buildDefaultImageMessage(shareType);
            } else if ("3".equals(item.getFlag())) {
                message = buildVideoMessage(item, shareTitle, shareDesc, shareImgList, shareType);
            } else if ("1".equals(item.getFlag()) && "0".equals(item.getArticletype())) {
                message = buildThumbWebpageMessage(item, shareTitle, shareDesc, shareImgList, shareType);
            } else if ("9".equals(item.getArticletype())) {
                message = buildAdMessage(item, shareImgList);
            } else {
                message = buildWebpageMessage(item, shareType, shareImgList);
            }
        } else {
            message = buildWebpageMessage(item, shareType, shareImgList);
        }
        // Cleared after every build, so a later share of another item does not fall into the rose
        // cell image branch.
        this.shareData.roseListCellBitmap = null;
        return message;
    }

    public final WWMediaMessage buildTextMessage(String text) {
        // Null or empty text gives null, and the text doubles as the description.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        WWMediaText media = new WWMediaText();
        media.title = "qnReading-" + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
        media.text = text;
        media.description = text;
        media.transaction = buildTransactionId("textReq");
        return media;
    }

    /**
     * Must be called before buildShareMessage. Both values stay in the singleton until the next
     * call and are read by the delayed re-share.
     */
    public void setShareContext(ShareData shareData, SimpleNewsDetail newsDetail) {
        this.shareData = shareData;
        this.newsDetail = newsDetail;
    }

    private void setFallbackThumbSmall(WWMediaMessage plain) {
        setThumbFromResource(plain, 2131230812);
    }

    /**
     * An empty path returns a bare file message silently, and a missing file shows a toast and
     * returns a bare one. Only an existing file gets name, path and a transaction id.
     */
    public WWMediaMessage buildFileMessage(String filePath) {
        WWMediaFile media = new WWMediaFile();
        if (StringUtils2.isEmpty(filePath)) {
            return media;
        }
        File fileName = new File(filePath);
        if (!fileName.exists()) {
            ToastHelper.getInstance().showDefault("文件不存在");
        } else {
            media.fileName = fileName.getName();
            media.filePath = fileName.getPath();
            media.transaction = buildTransactionId("fileReq");
        }
        return media;
    }
}
