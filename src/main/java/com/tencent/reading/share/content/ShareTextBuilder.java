/*
 * Builds the text, link and picture used when sharing an article or a comment. The repost builders
 * assemble a line from the hash tag, a 《》-wrapped title, an optional intro or comment label, and a
 * URL, then truncate parts of it against a 280-unit budget measured by getByteLength, where
 * characters above 255 count double. The title, URL and intro helpers branch on the item's flag
 * "4" and article type "301". The image helpers pick a cover URL from the detail attributes or
 * from the item, and getImageBitmap blocks a worker thread for up to five seconds to load it.
 */
package com.tencent.reading.share.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ShareTextBuilder {

    /**
     * Returned alone when there is nothing to build from; it embeds the same configured name that
     * getHashTag uses.
     */
    private static final String repostPrefix = "转 //#" + LegacyConfigConstants.pendingName + "#";

    /**
     * Forwards straight to buildDetailShareText, so both give identical text.
     */
    public static String buildShareText(Item item, ShareData shareData, SimpleNewsDetail detail) {
        return buildDetailShareText(item, shareData, detail);
    }

    public static String buildWeiboShareText(Item item, ShareData shareData) {
        if (item == null || shareData == null) {
            return repostPrefix;
        }
        // The comment is read through a cast, so ShareData must hold a Comment or null; a missing
        // comment gets a generic label, and a voice comment replaces the label whatever the reply
        // text is.
        Comment comment = (Comment) shareData.getComment();
        String subType = comment == null ? "分享评论" : comment.reply_content;

        if (shareData.mRadioCommentSharing != null) {
            subType = "发表了一段语音评论";
        }

        String text = "转 //快报网友:【" + subType + "】" + getHashTag(item) + getShareTitle(item, shareData)
                + " " + getShareUrl(item, shareData, false);

        // 280 counts getByteLength units, not chars: 280 ASCII characters or 140 CJK characters.
        if(getByteLength(text) <= 280) {
            return text;
        }

        // Units left for the title once the fixed parts are counted; the template spells 转 //
        // twice, which adds 5 units to the reserved part.
        int length = 280 - getByteLength("转 //转 //快报网友:【】"+getHashTag(item)
                + getShareTitle(item, shareData) + " " + getShareUrl(item, shareData, false));

        String strRemain = getShareTitle(item, shareData);
        // Only type 301 titles are cut. A negative length is an overflow in units, and subtracting
        // it from the char count gives the new width: a 60-char title that is 30 units over is cut
        // to width 30.
        if("301".equals((item.getArticletype()))) {
            if (length < 0 && strRemain != null) {
                strRemain = truncateByWidth(strRemain, strRemain.length() + length);
            } else if (length < 0) {
                // Reached only when strRemain is null and length is negative, so truncateByWidth
                // returns an empty title.
                strRemain = truncateByWidth(strRemain, length);
            }
        }
        // The comment label gets whatever budget is left after the possibly cut title; a
        // non-positive budget empties it.
        subType = truncateByWidth(subType,
                280 - getByteLength("转 //转 //快报网友:【】" + getHashTag(item) + strRemain
                        + " " + getShareUrl(item, shareData, false)));

        // Budgets above are measured with the full URL, but the text returned here uses the short
        // URL when ShareData has one.
        return "转 //快报网友:【" + subType + "】" + getHashTag(item)
                + strRemain + " " + getShareUrl(item, shareData, true);
    }


    public static String buildDetailShareText(Item item, ShareData shareData, SimpleNewsDetail detail) {

        if (item == null) {
            return repostPrefix;
        }

        // Both candidates share the hash tag, title and short-preferred URL; the second also
        // carries the intro with its HTML markup stripped by Html.fromHtml.
        String text = "转 //" + getHashTag(item) + getDetailShareTitle(item, shareData, detail) + " " + getShareUrl(item, shareData, true);

        String textWithIntro = "转 //" + getHashTag(item) + getDetailShareTitle(item, shareData, detail)
                + Html.fromHtml(getShareIntro(item, shareData)).toString()
                + " " + getShareUrl(item, shareData, true);

        /* 专题 url */
        String url = getKuaibaoUrl(item.getSpecialID());
        // A topic link is appended to both candidates only when the item has a special ID.
        if(!TextUtils.isEmpty(url)) {
            String subjectSp = " ，相关专题 " + url;
            text = text + subjectSp;
            textWithIntro = textWithIntro + subjectSp;
        }

        // Longest first: the version with the intro wins if it fits, then the version without it.
        if(getByteLength(textWithIntro) <= 280) {
            return textWithIntro;
        }

        if(getByteLength(text) <= 280) {
            return text;
        }

        // The fallback counts chars instead of getByteLength units and keeps 15 more back for the
        // suffix; the cut title lost its closing 》 and the fixed suffix, which ends in 》, closes
        // it again. This version leaves out the topic link.
        int strRemain = 280 - ("转 //" + getHashTag(item) + " " + getShareUrl(item, shareData, true)).length();
        String title = truncateByWidth(getDetailShareTitle(item, shareData, detail), strRemain - 15)+"-看点快报》";

        return "转 //" + getHashTag(item) + title + " " + getShareUrl(item, shareData, true);
    }

    public static String getKuaibaoUrl(String specialID) {
        if (TextUtils.isEmpty(specialID)) {
            return "";
        } else {
            return "https://kuaibao.qq.com/a/" + specialID;
        }
    }


    /**
     * The item is not used; every item gets the same tag, padded with a space on each side.
     */
    public static String getHashTag(Item item) {
        return " #" + LegacyConfigConstants.pendingName + "# ";
    }

    public static String getShareTitle(Item item, ShareData shareData) {
        if (item == null) {
            return "";
        }
        String shareTitle;
        // Flag 4 items take their title from ShareData; others use the item's share title and fall
        // back to prefix plus title only when it is exactly empty. Type 301 then replaces it with
        // the item's circle title or a line composed from the channel name and title.
        if (isSpecialReport(item)) {
            shareTitle = "专题新闻：" + (shareData != null ? shareData.specialReportTitle : "");
        } else {
            shareTitle = "".equals(item.getShareTitle()) ? item.getTitlePre().getShare() + item.getTitle() : item.getShareTitle();
            if ("301".equals(item.getArticletype())) {
                if (!StringFormatUtils.isEmpty(item.getWeiboShareCircleTitle())) {
                    shareTitle = item.getWeiboShareCircleTitle();
                } else {
                    shareTitle = "【快报微博】" + item.getChlname() + "：" + item.getTitle() + "-看点快报";
                }
            }
        }

        // A blank title is returned as is, without 《》, so callers that concatenate it add no empty
        // brackets.
        if (TextUtils.isEmpty(shareTitle.trim())) {
            return shareTitle;
        } else {
            return "《" + shareTitle + "》";
        }
    }

    /**
     * 官方消息分享标题需要使用detail接口下发的数据
     */
    public static String getDetailShareTitle(Item item, ShareData shareData, SimpleNewsDetail detail) {
        if (item == null) {
            return "";
        }
        String shareTitle;
        if (isSpecialReport(item)) {
            shareTitle = "专题新闻：" + (shareData != null ? shareData.specialReportTitle : "");
        } else {
            shareTitle = "".equals(item.getShareTitle()) ? item.getTitlePre().getShare() + item.getTitle() : item.getShareTitle();
            if ("301".equals(item.getArticletype())) {
                if (!StringFormatUtils.isEmpty(item.getWeiboShareCircleTitle())) {
                    shareTitle = Html.fromHtml(item.getWeiboShareCircleTitle()).toString();
                }
                // The card condition repeats the type-301 test; when the detail card has a channel
                // name, the title is rebuilt from the detail text with HTML tags and comment
                // markers removed.
                if (detail != null && detail.getCard() != null && !StringFormatUtils.isEmpty(detail.getCard().getChlname()) && "301".equals(item.getArticletype())) {
                    String text = StringFormatUtils.stripCommentMarkers(StringFormatUtils.stripHtmlTags(detail.getText()));
                    // A post with no text is described by the placeholder counts that
                    // StringFormatUtils.countSplits returns; a video count above zero wins over
                    // images, and with neither the text stays empty.
                    if (StringFormatUtils.isEmpty(text)) {
                        int imageCount = StringFormatUtils.countSplits(detail.getText(), "<!--IMG_");
                        int videoCount = StringFormatUtils.countSplits(detail.getText(), "<!--VIDEO_");
                        if (videoCount > 0) {
                            text = "发表了" + videoCount + "个视频";
                        } else if (imageCount > 0) {
                            text = "发表了" + imageCount + "张图片";
                        }
                    }
                    // The HTML-decoded circle title still wins over the composed line.
                    if (!StringFormatUtils.isEmpty(item.getWeiboShareCircleTitle())) {
                        shareTitle = Html.fromHtml(item.getWeiboShareCircleTitle()).toString();
                    } else {
                        shareTitle = "【快报微博】" + detail.getCard().getChlname() + "：" + text + "-看点快报";
                    }
                }
            }
        }

        if (TextUtils.isEmpty(shareTitle.trim())) {
            return shareTitle;
        } else {
            return "《" + shareTitle + "》";
        }
    }

    public static String getShareUrl(Item item, ShareData shareData, boolean useShortUrl) {
        if (item == null) {
            return "";
        }

        // shareData is dereferenced without a null check, so it must be non-null whenever item is.
        // The short URL returns before the voice-comment check below, so a voice comment still
        // gets it when one is requested.
        if (useShortUrl && !StringFormatUtils.isEmpty(shareData.mSinaShareShortUrl)) {
            return shareData.mSinaShareShortUrl;
        }

        String url;
        if (isSpecialReport(item)) {
            url = item.getUrl();
        } else {
            // The share URL is used when it starts with http in any letter case; otherwise the
            // plain item URL is used.
            url = item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getShareUrl() : item.getUrl();
        }
        // A voice-comment share gets no long URL at all.
        if (shareData.mRadioCommentSharing != null) {
            url = "";
        }
        return url;
    }

    public static String getShareIntro(Item item, ShareData shareData) {
        if (item == null) {
            return "";
        }
        String content;
        // Flag 4 items prefer the ShareData intro and fall back to the item abstract when it is
        // empty; all other items use the abstract directly.
        if (isSpecialReport(item)) {
            content = shareData != null ? shareData.specialReportIntro : "";
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        }
        return item.getBstract();
    }

    private static boolean isSpecialReport(Item item) {
        return item != null && "4".equals(item.getFlag());
    }


    public static String getVideoPlayUrl(String vid) {
        return String.format("https://m.v.qq.com/play.html?vid=%s", vid);
    }

    public static int getByteLength(String s) {
        if (s == null)
            return 0;
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Walks chars, not code points: each half of a surrogate pair is read as a value above
            // 255, so an emoji counts 4, while "ab中" counts 1 + 1 + 2 = 4.
            int codePoint = Character.codePointAt(s, i);
            /* 0 ~ 255为单字节字符 */
            if (codePoint >= 0 && codePoint <= 255) {
                len++;
            } else {
                len += 2;
            }
        }
        return len;
    }

    /**
     * Returns "" for empty text or a non-positive width, and returns text of at most maxWidth/2
     * chars whole. Otherwise the prefix grows from empty while it fits maxWidth - 3.
     * For example, maxWidth 10 turns "abcdefghijkl" into "abcdefg...".
     */
    public static String truncateByWidth(String text, int maxWidth) {
        if (TextUtils.isEmpty(text) || maxWidth <= 0) {
            return "";
        }
        if (getByteLength(text) <= maxWidth || text.length() <= maxWidth / 2) {
            return text;
        }

        int i = 0;
        int j = i;
        // j trails i and ends at the longest prefix that fits maxWidth minus 3 units for the
        // ellipsis: for "一二三四五六" with maxWidth 8 the budget is 5, two chars (4 units) fit and
        // three (6) do not, giving "一二...".
        while (i < text.length() && getByteLength(text.substring(0, i)) <= maxWidth - getByteLength("...")) {
            j = i++;
        }
        return text.substring(0, j) + "...";
    }

    /**
     * Holds the one loaded bitmap, set from the loader's subscriber callback and read by the
     * thread waiting in getImageBitmap; the lock keeps that read consistent even after a timeout.
     */
    private static final class BitmapHolder {
        private Bitmap bitmap;


        synchronized Bitmap getBitmap() {
            return bitmap;
        }

        synchronized void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * The detail's first video cover or image wins; the item's own image is used only when that
     * gives an empty string.
     */
    public static String getShareImage(Item item, SimpleNewsDetail detail) {
        String result = "";

        if(detail != null) {
            result = getFirstImageUrl(detail);
        }

        if (TextUtils.isEmpty(result)) {
            if (item != null) {
                result = getShareImageUrl(item);
            }
        }

        return result;
    }

    public static boolean hasVideo(Item item) {
        return item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null && !TextUtils.isEmpty(
                item.getVideo_channel().getVideo().getVid());
    }

    public static Bitmap getImageBitmap(String url, final int defaultRes, final long maxSize) {
        // The method waits on a latch for up to five seconds, so a call from the main thread is
        // refused with a RuntimeException.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("getImageBytes()方法不能运行在主线程!");
        }
        BitmapHolder bitmapHolder = new BitmapHolder();
        final CountDownLatch safetyLatch = new CountDownLatch(1);
        // An empty URL skips loading and goes straight to the default resource.
        if(!TextUtils.isEmpty(url)) {
            ImageRequest imageRequest = (ImageRequest) ImageManager.getInstance().createRequest(AppGlobals.getApplication())
                    .url(url);
            // Success and error both release the latch, so the wait ends early either way; a load
            // that takes longer than five seconds leaves the holder empty.
            Disposable disposable = imageRequest.asBitmapObservable().subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    bitmapHolder.setBitmap(bitmap);
                    safetyLatch.countDown();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    safetyLatch.countDown();
                }
            });
            try {
                // The timeout result is ignored; disposing afterwards cancels a load still in
                // flight, so a late result is not delivered.
                safetyLatch.await(5, TimeUnit.SECONDS);
                if(!disposable.isDisposed()) disposable.dispose();
            } catch (InterruptedException e) {
                // An interrupt is logged and kept, the load is stopped, and whatever bitmap has
                // arrived is still used.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                if(!disposable.isDisposed()) disposable.dispose();
            }
        }
        Bitmap bitmap = bitmapHolder.getBitmap();
        if(bitmap != null) {
            // The JPEG encoding only measures size and the original bitmap is what gets returned:
            // with maxSize 32768, a 40000-byte encoding is rejected and the default is used.
            byte[] bytes = MobileUtil.bitmapToJpegBytes(bitmap);
            if(bytes != null && bytes.length <= maxSize) {
                return bitmap;
            }
        }

        // A defaultRes of 0 means no fallback, so null is returned.
        if(defaultRes == 0) return null;
        return BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), defaultRes);
    }

    private static String getShareImageUrl(Item item) {
        if (item == null) {
            return "";
        }
        String imgUrl = "";
        // The video cover comes first; a blank cover falls back to the share image if it starts
        // with http in any letter case, and otherwise to the first http URL that
        // ShareImageCollector gathers from the item.
        if (hasVideo(item)) {
            imgUrl = item.getVideo_channel().getVideo().getImg();
        }

        if (TextUtils.isEmpty(imgUrl.trim())) {
            if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")
            ) {
                imgUrl = item.getShareImg();
            } else {
                for (String url : ShareImageCollector.collectImageUrls(item, null)) {
                    if (isHttpUrl(url)) {
                        imgUrl = url;
                        break;
                    }
                }
            }
        }
        return imgUrl;
    }

    public static String getFirstImageUrl(SimpleNewsDetail detail) {
        String imgUrl = "";
        if (detail == null) {
            return imgUrl;
        }

        HashMap<String, Object> attr = detail.getAttr();
        if (attr == null || attr.isEmpty()) {
            return imgUrl;
        }

        // Only the first attachment is checked, VIDEO_0 ahead of IMG_0; a map with neither key
        // gives an empty string.
        if (attr.containsKey("VIDEO_0")) {
            VideoValue videoValue = (VideoValue) attr.get("VIDEO_0");
            if (videoValue == null) {
                return imgUrl;
            }
            imgUrl = videoValue.getImg();
        } else if (attr.containsKey("IMG_0")) {
            Image image = (Image) attr.get("IMG_0");
            if (image == null) {
                return imgUrl;
            }
            String url = image.getUrl();
            String cUrl = image.getCompressUrl();
            String oUrl = image.getOrigUrl();
            String isGift = image.getIsGif();

            String imageHeight = image.getHeight();
            String imageWidth = image.getWidth();

            //图片宽高须都大于40
            if (!"".equals(imageHeight) && !"".equals(imageWidth)
                    && (Integer.parseInt(imageHeight) <= 40 || Integer.parseInt(imageWidth) <= 40)) {
                // The image is rejected when either side is 40 or less, so a 30 x 800 image gives
                // an empty string; when a dimension is an empty string the check is skipped.
                return imgUrl;
            }
            // Preference order is the original URL when isGif is "0", then the compressed URL,
            // then the plain one, each used only if it starts with http.
            if ("0".equals(isGift) && isHttpUrl(oUrl)) {
                imgUrl = oUrl;
            } else if (isHttpUrl(cUrl)) {
                imgUrl = cUrl;
            } else if (isHttpUrl(url)) {
                imgUrl = url;
            }
        }
        return imgUrl;
    }

    /**
     * The prefix test is case-sensitive and also accepts https.
     */
    private static final boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }
}
