/*
 * Turns an Item, plus the ShareData and SimpleNewsDetail stored by setShareContext, into a
 * WWMediaMessage carrying a URL, title, description, thumbnail bytes and a transaction id.
 * createMessage picks one builder from the item's flag and article type. Each builder fills in the
 * text, then looks for a thumbnail among image URLs through the image cache and falls back to a
 * bundled drawable. Image shares read a local file, and when no thumbnail can be made yet, the
 * whole share runs again through WeWorkShareHandler after 200 ms. A thumbnail encoding over 32768
 * bytes is replaced by one made from a 100-pixel version.
 */
package com.tencent.reading.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.wxapi.share.WeWorkShareHandler;
import com.tencent.reading.wxapi.share.WxShareHelper;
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

/**
 * Builds WeWork share messages (links, text, images, files) from the context stored by
 * setShareContext. One instance is created on the first getInstance call and reused, so the share
 * context carries over between shares and the retry count across the retries of one share.
 */
public class WxShareMessageBuilder {
    private static WxShareMessageBuilder instance = null;

    /**
     * Only loadThumbFromFile changes this. It counts the retries of one share and is reset once
     * that share stops retrying.
     */
    private int retryCount = 0;
    private SimpleNewsDetail newsDetail;
    /**
     * Set only by setShareContext. createMessage reads it with no null check, while
     * createShareImageMessage allows it to be null.
     */
    private ShareData shareData;

    private WxShareMessageBuilder() {
    }

    public static final WxShareMessageBuilder getInstance() {
        if (instance == null) {
            instance = new WxShareMessageBuilder();
        }
        return instance;
    }

    /**
     * The delayed retry in scheduleRetry reads both fields when it runs, not when it is posted.
     * Calling this again within that 200 ms changes what the retry shares.
     */
    public void setShareContext(ShareData data, SimpleNewsDetail detail) {
        this.shareData = data;
        this.newsDetail = detail;
    }

    public final WWMediaMessage createMessage(Item item, int shareType) {
        if (item == null) return null;

        // The two arrays are merged only when both are non-null, so one null array leaves
        // qnetImages null even if the other has URLs.
        final String[] imageWeiBoQZoneUrls = shareData.imageWeiBoQZoneUrls;
        final String[] imageWeiXinQQUrls = shareData.imageWeiXinQQUrls;

        String[] qnetImages = null;
        if (imageWeiBoQZoneUrls != null && imageWeiXinQQUrls != null) {
            // Example: 2 WeiXinQQ URLs and 1 WeiBoQZone URL give an array of 3, with indices 0 and
            // 1 from WeiXinQQ and index 2 from WeiBoQZone. A total of 0 leaves qnetImages null.
            int total = imageWeiBoQZoneUrls.length + imageWeiXinQQUrls.length;
            if (total > 0) {
                qnetImages = new String[total];
                System.arraycopy(imageWeiXinQQUrls, 0, qnetImages, 0, imageWeiXinQQUrls.length);
                System.arraycopy(imageWeiBoQZoneUrls, 0, qnetImages, imageWeiXinQQUrls.length, imageWeiBoQZoneUrls.length);
            }
        }

        final String musicUrl = shareData.musicUrl;
        // Used only to pick the radio-comment branch below.
        RoseRadioCommentSharing sharing = (RoseRadioCommentSharing) shareData.getRadioCommentSharing();

        // The title and description worked out here reach only createVideoMessage and
        // createWebpageMessage. The other builders derive their own.
        String title, desc;
        boolean isSpecialShare = "4".equals(item.getFlag());

        if (isSpecialShare) {
            title = "专题新闻：" + shareData.specialReportTitle;
            desc = shareData.specialReportIntro;
        } else {
            title = item.getTitlePre().getShare() + item.getTitle();
            desc = item.getBstract();
            // This rule is repeated in createDefaultWebpageMessage. It applies only when the
            // detail's card has a non-empty channel name and the article type is "301", and it
            // replaces the abstract with the detail text stripped of HTML tags and comment
            // markers.
            if (newsDetail != null && newsDetail.getCard() != null
                    && !StringFormatUtils.isEmpty(newsDetail.getCard().getChlname())
                    && "301".equals(item.getArticletype())) {
                desc = StringFormatUtils.stripCommentMarkers(StringFormatUtils.stripHtmlTags(newsDetail.getText()));
                // When the stripped text is empty, the marker counts give the description, and
                // videos take precedence over images. If neither count is positive, the empty
                // stripped text stays as the description.
                if (StringFormatUtils.isEmpty(desc)) {
                    int imgCount = StringFormatUtils.countSplits(newsDetail.getText(), "<!--IMG_");
                    int videoCount = StringFormatUtils.countSplits(newsDetail.getText(), "<!--VIDEO_");
                    if (videoCount > 0) {
                        desc = "发表了" + videoCount + "个视频";
                    } else if (imgCount > 0) {
                        desc = "发表了" + imgCount + "张图片";
                    }
                }
                // A non-empty Weibo share title wins. Otherwise a title is built from the card's
                // channel name.
                title = !StringFormatUtils.isEmpty(item.getWeiboShareTitle())
                        ? item.getWeiboShareTitle()
                        : "【快报微博】" + newsDetail.getCard().getChlname() + "-看点快报";
            }
        }

        WWMediaMessage msg;
        // Branches are checked in order and the first match wins. For example, an article of type
        // "102" with a radio comment gets the default webpage message even if roseListCellBitmap
        // is set.
        if (sharing != null && ("102".equals(item.getArticletype()) && sharing.isRadioComment())) {
            msg = createDefaultWebpageMessage(item, shareType, qnetImages);
        } else if (shareData.roseListCellBitmap != null) {
            msg = createPlaceholderImageMessage(shareType);
        } else if ("3".equals(item.getFlag())) {
            msg = createVideoMessage(item, title, desc, qnetImages, shareType);
        } else if ("1".equals(item.getFlag()) && "0".equals(item.getArticletype())) {
            msg = createWebpageMessage(item, title, desc, qnetImages, shareType);
        } else if ("9".equals(item.getArticletype())) {
            msg = createAdWebpageMessage(item, qnetImages);
        } else {
            msg = createDefaultWebpageMessage(item, shareType, qnetImages);
        }

        // Cleared after every message, so the next createMessage takes the placeholder branch only
        // if the bitmap is set again.
        shareData.roseListCellBitmap = null;
        return msg;
    }

    public final WWMediaMessage createTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        WWMediaText text = new WWMediaText();
        // Uses the default locale, and the time part uses dots rather than colons.
        String now = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
        text.title = "qnReading-" + now;
        text.text = content;
        // The same content fills both text and description.
        text.description = content;
        text.transaction = buildTransaction("textReq");
        return text;
    }

    /**
     * Unlike createFileMessage, this does not check that the log file exists before pointing at
     * it.
     */
    public final WWMediaMessage createLogFileMessage() {
        WWMediaFile file = new WWMediaFile();
        file.filePath = StoragePaths.LOG_FILE_PATH;
        String now = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
        file.title = "qnReading-" + now;
        file.description = "上传log.zip";
        file.transaction = buildTransaction("log");
        return file;
    }

    private WWMediaMessage createPlaceholderImageMessage(int shareType) {
        return createImageMessage(shareType, StoragePaths.PLACEHOLDER_IMAGE_PATH);
    }

    /**
     * The thumbnail chain is: merged share images, then the item's own thumbnails when its image
     * count is positive, then the default drawable.
     */
    private WWMediaMessage createVideoMessage(Item item, String title, String desc, String[] qnetImages, int shareType) {
        if (item == null) return null;

        WWMediaLink link = new WWMediaLink();
        link.webpageUrl = item.getUrl();
        link.title = title;

        boolean isVideoPost = "301".equals(item.getArticletype());

        // The description is set only for "301" articles or types that IVideoService treats as
        // small video. Otherwise it stays unset, even though desc was passed in.
        if (isVideoPost || AppManifest.getInstance()
                .queryService(IVideoService.class)
                .isSmallVideoType(item.getArticletype())) {
            link.description = desc;
        }

        try {
            if (qnetImages != null && qnetImages.length > 0) {
                loadThumbFromUrls(link, item, qnetImages);
            } else {
                String countStr = item.getImageCount();
                // A non-numeric count makes parseInt throw, and the catch below then sets the
                // default thumbnail.
                if (countStr != null && Integer.parseInt(countStr) > 0) {
                    loadThumbFromUrls(link, item, item.getThumbnails_qqnews());
                } else {
                    setDefaultThumb(link);
                }
            }
        } catch (Throwable t) {
            setDefaultThumb(link);
        }

        link.transaction = buildTransaction("video");
        return link;
    }

    private WWMediaMessage createWebpageMessage(Item item, String title, String desc, String[] qnetImages, int shareType) {
        WWMediaLink link = new WWMediaLink();
        link.webpageUrl = item.getUrl();
        link.title = title;
        link.description = desc;

        try {
            // A null or empty thumbnail array, or a null first entry, moves on to the share
            // images, and then to the default thumbnail.
            String[] thumbs = item.getThumbnails_qqnews();
            // The item's own thumbnails take precedence here, which is the reverse of the video
            // and default builders, where share images come first.
            if (thumbs != null && thumbs.length > 0 && thumbs[0] != null && thumbs[0].length() > 0) {
                loadThumbFromUrls(link, item, item.getThumbnails_qqnews());
            } else if (qnetImages != null && qnetImages.length > 0) {
                loadThumbFromUrls(link, item, qnetImages);
            } else {
                setDefaultThumb(link);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            setDefaultThumb(link);
        }

        link.transaction = buildTransaction("webpageReq");
        return link;
    }

    private WWMediaMessage createDefaultWebpageMessage(Item item, int shareType, String[] qnetImages) {
        WWMediaLink link = new WWMediaLink();
        
        // The prefix test is case-insensitive, so an "HTTPS" link also qualifies. Any other share
        // URL falls back to the item URL.
        link.webpageUrl = item.getShareUrl().toLowerCase(Locale.US).startsWith("http")
                ? item.getShareUrl()
                : item.getUrl();
                
        link.title = item.getTitlePre().getShare() + (TextUtils.isEmpty(item.getShareTitle()) ? item.getTitle() : item.getShareTitle());

        // A share content of exactly "" falls back to the abstract. Html.fromHtml drops markup and
        // decodes entities before the length check.
        String desc = Html.fromHtml("".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent()).toString();
        // Example: a 1500-character description becomes its first 1023 characters. A description
        // of exactly 1024 characters is kept whole.
        if (desc != null && desc.length() > 1024) {
            desc = desc.substring(0, 1023);
        }

        // The "301" card rule below can override this title again.
        if ("301".equals(item.getArticletype()) && !StringFormatUtils.isEmpty(item.getWeiboShareTitle())) {
            link.title = item.getWeiboShareTitle();
        }

        if (newsDetail != null && newsDetail.getCard() != null
                && !StringFormatUtils.isEmpty(newsDetail.getCard().getChlname())
                && "301".equals(item.getArticletype())) {
            desc = StringFormatUtils.stripCommentMarkers(StringFormatUtils.stripHtmlTags(newsDetail.getText()));
            if (StringFormatUtils.isEmpty(desc)) {
                int imgCount = StringFormatUtils.countSplits(newsDetail.getText(), "<!--IMG_");
                int videoCount = StringFormatUtils.countSplits(newsDetail.getText(), "<!--VIDEO_");
                if (videoCount > 0) {
                    desc = "发表了" + videoCount + "个视频";
                } else if (imgCount > 0) {
                    desc = "发表了" + imgCount + "张图片";
                }
            }
            
            link.title = !StringFormatUtils.isEmpty(item.getWeiboShareTitle())
                    ? item.getWeiboShareTitle()
                    : "【快报微博】" + newsDetail.getCard().getChlname() + "-看点快报";
        }
        link.description = desc;

        // An http share image replaces the merged array entirely rather than being added to it.
        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            qnetImages = new String[]{item.getShareImg()};
        }

        try {
            if (qnetImages != null && qnetImages.length > 0) {
                loadThumbFromUrls(link, item, qnetImages);
            } else {
                String countStr = item.getImageCount();
                // An empty string passes isDigitsOnly, and parseInt then throws. A digit string
                // too large for an int also throws. Both cases reach the catch and get the default
                // thumbnail.
                if (countStr != null && TextUtils.isDigitsOnly(countStr)) {
                    if (Integer.parseInt(countStr) > 0) {
                        loadThumbFromUrls(link, item, item.getThumbnails_qqnews());
                    } else {
                        setDefaultThumb(link);
                    }
                } else {
                    setDefaultThumb(link);
                }
            }
        } catch (Throwable t) {
            setDefaultThumb(link);
        }

        link.transaction = buildTransaction("defaultWebpage");
        return link;
    }

    /**
     * Unlike the other link builders, every fallback here uses the ad drawable instead of the
     * default one.
     */
    private WWMediaMessage createAdWebpageMessage(Item item, String[] qnetImages) {
        WWMediaLink link = new WWMediaLink();
        link.webpageUrl = item.getUrl();

        String title;
        // The title falls back from the share title to the item title, then to the ad title, then
        // to a fixed literal.
        if (TextUtils.isEmpty(item.getShareTitle())) {
            title = item.getTitle();
        } else {
            title = item.getShareTitle();
        }
        if (title == null || TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(item.getAdTitle())) {
                title = item.getAdTitle();
            } else {
                title = "看点快报";
            }
        }
        link.title = title;

        if (TextUtils.isEmpty(item.getShareContent())) {
            link.description = item.getBstract();
        } else {
            link.description = item.getShareContent();
        }

        if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            qnetImages = new String[]{item.getShareImg()};
        }

        try {
            if (qnetImages != null && qnetImages.length > 0) {
                loadThumbFromUrls(link, item, qnetImages);
            } else {
                String countStr = item.getImageCount();
                if (countStr != null && Integer.parseInt(countStr) > 0) {
                    loadThumbFromUrls(link, item, item.getThumbnails_qqnews());
                } else {
                    setAdThumb(link);
                }
            }
        } catch (Throwable t) {
            setAdThumb(link);
        }

        link.transaction = buildTransaction("adWebpage");
        return link;
    }

    public WWMediaMessage createShareImageMessage(int shareType) {
        String imagePath = StoragePaths.DEFAULT_SHARE_IMAGE_PATH;
        // The default share image path is used unless the context has a non-empty image path of
        // its own.
        if (shareData != null && !StringFormatUtils.isEmpty(shareData.mShareImgPath)) {
            imagePath = shareData.mShareImgPath;
        }
        return createImageMessage(shareType, imagePath);
    }

    public WWMediaMessage createImageMessage(int shareType, String filePath) {
        WWMediaImage image = new WWMediaImage();
        File file = new File(filePath);
        // A missing file shows a toast and returns an empty WWMediaImage with no path or
        // transaction, not null.
        if (!file.exists()) {
            ToastHelper.getInstance().showDislike("图片不存在");
            return image;
        }

        image.fileName = file.getName();
        image.filePath = file.getPath();

        // When a retry is requested, the message is still returned, without thumbData, and the
        // same share runs again 200 ms later.
        if (loadThumbFromFile(image, file.getAbsolutePath())) {
            scheduleRetry(shareType);
        }

        image.transaction = buildTransaction("imgReq");
        return image;
    }

    public WWMediaMessage createFileMessage(String filePath) {
        WWMediaFile fileMessage = new WWMediaFile();
        // An empty path returns an empty message without a toast. A missing file returns one with
        // a toast.
        if (StringFormatUtils.isEmpty(filePath)) {
            return fileMessage;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            ToastHelper.getInstance().showDislike("文件不存在");
            return fileMessage;
        }

        fileMessage.fileName = file.getName();
        fileMessage.filePath = file.getPath();
        fileMessage.transaction = buildTransaction("fileReq");
        return fileMessage;
    }

    /**
     * Example: "imgReq" followed by the current epoch milliseconds. Two calls within the same
     * millisecond get equal ids.
     */
    private String buildTransaction(String prefix) {
        return prefix == null
                ? String.valueOf(System.currentTimeMillis())
                : prefix + System.currentTimeMillis();
    }

    private void scheduleRetry(final int shareType) {
        // Repeats the whole share rather than just the thumbnail step, so createImageMessage runs
        // again and can trigger a further retry until loadThumbFromFile returns false.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                WeWorkShareHandler.getInstance().share(shareType, shareData, newsDetail);
            }
        }, 200L);
    }

    // Returns true when the share should be retried later.
    private boolean loadThumbFromFile(WWMediaMessage message, String fullPath) {
        File file = new File(fullPath);
        if (!file.exists()) {
            ToastHelper.getInstance().showDislike("图片不存在");
            return false;
        }

        // A null resize or a thrown exception retries at most three times for one share. The
        // count is reset once the share stops retrying.
        try {
            // Asks for a bitmap sized to 200.
            Bitmap bitmap = ImageUtil.resizeBigImage(fullPath, 200);
            if (bitmap == null) {
                // Example: three failing calls raise the count to 1, 2 and 3 and each asks for a
                // retry. The fourth sees 3, resets the count, shows the toast and stops.
                if (retryCount < 3) {
                    retryCount++;
                    return true;
                } else {
                    retryCount = 0;
                    ToastHelper.getInstance().showDislike("图片太大");
                    return false;
                }
            }

            byte[] data = ImageUtil.bitmapToJpegBytes(bitmap, false);
            // Over 32768 bytes, the image is reloaded at 100 and encoded again. If that reload
            // fails, the default drawable is used instead.
            if (data.length > 32768) {
                bitmap = WxShareHelper.loadThumbBitmap(file, 100);
                if (bitmap == null) {
                    setDefaultThumb(message);
                    retryCount = 0;
                    return false;
                }
                data = ImageUtil.bitmapToJpegBytes(bitmap, true);
            }

            message.thumbData = data;
        } catch (Throwable t) {
            // Once the count reaches 3, a thrown exception falls through to the reset below
            // without a toast, leaving thumbData unset.
            if (retryCount < 3) {
                retryCount++;
                return true;
            }
        }
        // Reached on success and on a final exception, so the next share starts counting from
        // zero.
        retryCount = 0;
        return false;
    }

    private void loadThumbFromUrls(final WWMediaMessage message, final Item item, String[] urls) throws Exception {
        // thumbData is set inside the subscriber, so whether it is present when the builder
        // returns the message depends on when findFirstExisting emits.
        ImageCachePaths.findFirstExisting(urls)
                .subscribe(new Consumer<Optional<File>>() {
                    @Override
                    public void accept(Optional<File> pair) throws Exception {
                        onFileResolved(pair);
                    }

                    protected void onFileResolved(Optional<File> pair) {
                        // An empty Optional, or a file deleted since the lookup, falls back to the
                        // default drawable.
                        File file = pair.orElse(null);
                        if (file == null || !file.exists()) {
                            setDefaultThumb(message);
                            return;
                        }

                        // Follows the same two-step size rule as loadThumbFromFile, starting at
                        // 200, but any failure here falls back to the default drawable instead of
                        // retrying.
                        Bitmap bitmap = WxShareHelper.loadThumbBitmap(file, 200);
                        if (bitmap == null) {
                            setDefaultThumb(message);
                            return;
                        }

                        byte[] data = ImageUtil.bitmapToJpegBytes(bitmap, false);
                        if (data.length > 32768) {
                            bitmap = WxShareHelper.loadThumbBitmap(file, 100);
                            if (bitmap == null) {
                                setDefaultThumb(message);
                                return;
                            }
                            data = ImageUtil.bitmapToJpegBytes(bitmap, true);
                        }

                        message.thumbData = data;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // Errors fall back to the default drawable.
                    protected void onError(Throwable t) throws Exception {
                        setDefaultThumb(message);
                    }
                });
    }

    private void setThumbFromResource(WWMediaMessage message, int resId) {
        // Decodes the bundled drawable at full size. An encoding over 32768 bytes is scaled to
        // exactly 100×100 and encoded again.
        Bitmap bitmap = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), resId);
        byte[] data = ImageUtil.bitmapToJpegBytes(bitmap, false);
        if (data.length > 32768) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            data = ImageUtil.bitmapToJpegBytes(bitmap, true);
        } else {
            bitmap.recycle();
        }
        message.thumbData = data;
    }

    private void setDefaultThumb(WWMediaMessage message) {
        // Used whenever a non-ad message has no usable image from URLs or a file.
        setThumbFromResource(message, R.drawable.aey);
    }

    private void setAdThumb(WWMediaMessage message) {
        // The ad builder's fallback in place of the default drawable.
        setThumbFromResource(message, R.drawable.zm);
    }
}
