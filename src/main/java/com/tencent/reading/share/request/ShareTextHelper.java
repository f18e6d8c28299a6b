/*
 * Builds the text, link and image used when an article or a comment on it is shared, keeping the
 * text within a weighted length of 280 as measured by getWeightedLength. buildShareText wraps a
 * comment, the article title and a link, shortening the comment, and for articletype "301" the
 * title, when too long; buildShortShareText tries title plus summary, then title alone, then a
 * truncated title. Titles come from getShareTitle or buildShareTitle, which choose among
 * special-report, plain and "301" forms and wrap non-blank results in 《》. Link and image helpers
 * prefer values starting with "http" and fall back to other item fields.
 */
package com.tencent.reading.share.request;

import android.text.Html;
import android.text.TextUtils;

import com.tencent.reading.config.Constants;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.share.ShareData;

import java.util.HashMap;
import java.util.Locale;

public class ShareTextHelper {
    /**
     * Returned alone when buildShortShareText has no item, or buildShareText has no item or share
     * data.
     */
    private static final String SHARE_PREFIX = "转 //#" + Constants.sPendingTag + "#";

    // Counts Latin-1 code points as 1 and all others as 2
    public static int getWeightedLength(String text) {
        // null weighs 0, so truncateByWeight and the budget sums treat a missing string as empty.
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // The loop steps by char, so a character outside the Basic Multilingual Plane is seen
            // twice, as its full code point and then as its low surrogate, and weighs 4; "ab中"
            // weighs 1+1+2 = 4.
            int codePoint = Character.codePointAt(text, i);
            if (codePoint < 0 || codePoint > 255) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    /**
     * Ignores item: the result is the pending tag between "#" marks with a space on each side.
     */
    public static String getItemTag(Item item) {
        return " #" + Constants.sPendingTag + "# ";
    }

    /**
     * Prefers the detail's first image and falls back to the item's own images only when that
     * comes back empty or null.
     */
    public static String getShareImage(Item item, SimpleNewsDetail simpleNewsDetail) {
        String imageUrl = "";
        if (simpleNewsDetail != null) {
            imageUrl = getDetailImage(simpleNewsDetail);
        }
        return (TextUtils.isEmpty(imageUrl) && item != null) ? getItemImage(item) : imageUrl;
    }

    /**
     * Text for sharing a comment, laid out as head, comment, "】", tag, title, a space and the
     * link. The comment part is the comment's reply_content, or "分享评论" without a comment, and is
     * replaced by "发表了一段语音评论" for a voice comment.
     */
    public static String buildShareText(Item item, ShareData shareData) {
        if (item == null || shareData == null) {
            return SHARE_PREFIX;
        }
        String head = "转 //快报网友:【";
        String bracketClose = "】";
        String tag = " #" + Constants.sPendingTag + "# ";
        String space = " ";
        Comment comment = (Comment) shareData.getComment();
        String commentText = "分享评论";
        if (comment != null) {
            commentText = comment.reply_content;
        }
        if (shareData.mRadioCommentSharing != null) {
            commentText = "发表了一段语音评论";
        }
        String text = head + commentText + bracketClose + tag + getShareTitle(item, shareData) + space + getShareLink(item, shareData, false);
        // Within 280 the text keeps the link chosen without the short URL; only the shortened form
        // below asks for the short URL.
        int weightedLength = getWeightedLength(text);
        int limit = 280;
        if (weightedLength > limit) {
            // Room left for the title after the skeleton; the skeleton measured here begins with
            // an extra "转 //", so this budget keeps a weight of 5 spare.
            int titleRoom = limit - getWeightedLength("转 //转 //快报网友:【】" + tag + getShareTitle(item, shareData) + " " + getShareLink(item, shareData, false));
            String shareTitle = getShareTitle(item, shareData);
            // Only articletype "301" titles are shortened. A room of zero or more gives a budget
            // at least the title's weight, which returns the title unchanged; a negative room is
            // added to the title's char count, e.g. 20 CJK chars (weight 40) with room -10 get
            // budget 10 and become 3 chars plus "...", weight 9.
            if ("301".equals(item.getArticletype())) {
                if (titleRoom < 0 && shareTitle != null) {
                    shareTitle = truncateByWeight(shareTitle, titleRoom + shareTitle.length());
                } else {
                    shareTitle = truncateByWeight(shareTitle, titleRoom + getWeightedLength(shareTitle));
                }
            }
            // The comment gets whatever weight remains after the skeleton with the final title and
            // long link, and a remaining budget of zero or less empties it; the text itself then
            // uses the short link when shareData has one.
            text = head + truncateByWeight(commentText, limit - getWeightedLength("转 //转 //快报网友:【】" + tag + shareTitle + " " + getShareLink(item, shareData, false))) + bracketClose + tag + shareTitle + space + getShareLink(item, shareData, true);
        }
        return text;
    }

    public static String buildShareTextWithDetail(Item item, ShareData shareData, SimpleNewsDetail simpleNewsDetail) {
        return buildShortShareText(item, shareData, simpleNewsDetail);
    }

    /**
     * preferShortUrl set prefers the short URL from shareData over the item's URLs.
     */
    public static String getShareLink(Item item, ShareData shareData, boolean preferShortUrl) {
        // shareData is dereferenced, so it must be non-null; with preferShortUrl set, a non-empty
        // short URL wins before any other rule, including the voice-comment rule below.
        String empty = "";
        if (item == null) {
            return empty;
        }
        if (preferShortUrl && !StringUtils2.isEmpty(shareData.mSinaShareShortUrl)) {
            return shareData.mSinaShareShortUrl;
        }
        // Special reports, and items whose share URL does not start with "http" in any letter
        // case, use the item's URL; others use the share URL.
        String shareUrl = isSpecialReport(item) || !item.getShareUrl().toLowerCase(Locale.US).startsWith("http") ? item.getUrl() : item.getShareUrl();
        // A voice-comment share carries no link unless the short URL was already returned above.
        return shareData.mRadioCommentSharing != null ? empty : shareUrl;
    }

    /**
     * Looks only at the first video ("VIDEO_0") and, when that key is absent, the first image
     * ("IMG_0") in the detail's attributes; anything else gives "".
     */
    public static String getDetailImage(SimpleNewsDetail simpleNewsDetail) {
        String key;
        if (simpleNewsDetail == null) {
            return "";
        }
        HashMap<String, Object> attr = simpleNewsDetail.getAttr();
        String empty = "";
        if (attr != null && !attr.isEmpty()) {
            key = "VIDEO_0";
            if (attr.containsKey(key)) {
                VideoValue videoValue = (VideoValue) attr.get(key);
                // A present key with a null value falls through to "".
                if (videoValue != null) {
                    return videoValue.getImg();
                }
            } else {
                key = "IMG_0";
                if (attr.containsKey(key)) {
                    Image image = (Image) attr.get(key);
                    if (image == null) {
                        return empty;
                    }
                    String url = image.getUrl();
                    String compressUrl = image.getCompressUrl();
                    String origUrl = image.getOrigUrl();
                    String isGif = image.getIsGif();
                    String height = image.getHeight();
                    String width = image.getWidth();
                    // Images with a side of 40 or less are skipped when both sizes are given, e.g.
                    // height "30" with width "600"; a size that is not "" and not a number, null
                    // included, makes parseInt throw NumberFormatException.
                    if (!"".equals(height) && !"".equals(width) && (Integer.parseInt(height) <= 40 || Integer.parseInt(width) <= 40)) {
                        return empty;
                    }
                    // Order of preference: the original URL for a non-GIF (isGif "0"), then the
                    // compressed URL, then the plain URL, each only if it starts with "http".
                    if ("0".equals(isGif) && isHttpUrl(origUrl)) {
                        return origUrl;
                    }
                    if (isHttpUrl(compressUrl)) {
                        return compressUrl;
                    }
                    return isHttpUrl(url) ? url : empty;
                }
            }
        }
        return empty;
    }

    /**
     * Appends the id to a fixed topic-page address; an empty or null id gives "", which
     * buildShortShareText tests for before adding a topic link.
     */
    public static String getKuaibaoUrl(String id) {
        String empty = "";
        if (TextUtils.isEmpty(id)) {
            return empty;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(empty);
        sb.append("https://news.example/a/");
        sb.append(id);
        return sb.toString();
    }

    /**
     * budget is a weight, and "..." weighs 3 of it. Example: "abcdefghijkl" (weight 12) with budget
     * = 10 starts at 3 chars, grows while the prefix weighs at most 7, and returns "abcdefg...".
     */
    public static String truncateByWeight(String text, int budget) {
        if (TextUtils.isEmpty(text) || budget <= 0) {
            return "";
        }
        // Text already within budget comes back whole, without "...".
        if (getWeightedLength(text) <= budget) {
            return text;
        }
        int textLength = text.length();
        String ellipsis = "...";
        if (textLength <= budget / 2) {
            return text;
        }
        // Each char weighs at most 2, so a prefix of (budget - 3) / 2 chars weighs at most budget
        // - 3 and is a valid start; the result, prefix plus "...", therefore weighs at most
        // budget.
        int cut = Math.max(0, (budget - getWeightedLength(ellipsis)) / 2);
        // The cut starts at (budget - 3)/2 chars and stops before the string's last char.
        for (int end = cut; end < text.length() && getWeightedLength(text.substring(0, end)) <= budget - getWeightedLength(ellipsis); end++) {
            cut = end;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(text.substring(0, cut));
        sb.append(ellipsis);
        return sb.toString();
    }

    /**
     * True only when the item has a video channel with a video whose vid is non-empty.
     */
    public static boolean hasVideo(Item item) {
        return (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null || TextUtils.isEmpty(item.getVideo_channel().getVideo().getVid())) ? false : true;
    }

    /**
     * Case-sensitive, unlike the lower-cased "http" checks in getShareLink and getItemImage.
     */
    private static final boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * Video thumbnail first; then the share image if it starts with "http" in any case; then the
     * first "http" URL from ShareImageCollector.collectShareImages; otherwise imgUrl, which is
     * empty or blank by then.
     */
    private static String getItemImage(Item item) {
        String imgUrl = "";
        String httpPrefix = "http";
        if (item == null) {
            return "";
        }
        if (hasVideo(item)) {
            imgUrl = item.getVideo_channel().getVideo().getImg();
        }
        if (!TextUtils.isEmpty(imgUrl.trim())) {
            return imgUrl;
        }
        if (!item.getShareImg().toLowerCase(Locale.US).startsWith(httpPrefix)) {
            for (String imageUrl : ShareImageCollector.collectShareImages(item, null)) {
                if (isHttpUrl(imageUrl)) {
                    return imageUrl;
                }
            }
            return imgUrl;
        }
        imgUrl = item.getShareImg();
        return imgUrl;
    }

    /**
     * Title for comment shares. Special reports read the title from shareData, "" when shareData
     * is null; other items use the share title, or the title prefix's share text plus the title
     * when the share title is "", and articletype "301" replaces it with the Weibo circle title or
     * a "【快报微博】channel：title-快报" form built from the item.
     */
    public static String getShareTitle(Item item, ShareData shareData) {
        if (item == null) {
            return "";
        }
        String shareTitle;
        if (isSpecialReport(item)) {
            String specialPrefix = "专题新闻：";
            String reportTitle;
            if (shareData != null) {
                reportTitle = shareData.specialReportTitle;
            } else {
                reportTitle = "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(specialPrefix);
            sb.append(reportTitle);
            shareTitle = sb.toString();
        } else {
            shareTitle = "".equals(item.getShareTitle()) ? item.getTitlePre().getShare() + item.getTitle() : item.getShareTitle();
            String colon = "：";
            if ("301".equals(item.getArticletype())) {
                if (!StringUtils2.isEmpty(item.getWeiboShareCircleTitle())) {
                    shareTitle = item.getWeiboShareCircleTitle();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("【快报微博】");
                    sb2.append(item.getChlname());
                    sb2.append(colon);
                    sb2.append(item.getTitle());
                    sb2.append("-快报");
                    shareTitle = sb2.toString();
                }
            }
        }
        // Only non-blank titles get 《》, so an empty title stays empty and adds nothing to the
        // share text.
        if (!TextUtils.isEmpty(shareTitle.trim())) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("《");
            sb3.append(shareTitle);
            sb3.append("》");
            shareTitle = sb3.toString();
        }
        return shareTitle;
    }

    /**
     * Article share text: prefix, tag, title, optional summary, a space, the link preferring the
     * short URL and, for items with a special ID, a related-topic link. The first candidate
     * weighing at most 280 is returned: with summary, then without.
     */
    public static String buildShortShareText(Item item, ShareData shareData, SimpleNewsDetail simpleNewsDetail) {
        String prefix = "转 //";
        if (item == null) {
            return SHARE_PREFIX;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(getItemTag(item));
        sb.append(buildShareTitle(item, shareData, simpleNewsDetail));
        String space = " ";
        sb.append(space);
        sb.append(getShareLink(item, shareData, true));
        String withoutSummary = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(prefix);
        sb3.append(getItemTag(item));
        sb3.append(buildShareTitle(item, shareData, simpleNewsDetail));
        // The summary is HTML turned into plain text and follows the title with no separator.
        sb3.append(Html.fromHtml(getShareSummary(item, shareData)).toString());
        sb3.append(space);
        sb3.append(getShareLink(item, shareData, true));
        String withSummary = sb3.toString();
        // Both candidates get the same topic suffix, so it counts against the 280 limit in each.
        String kuaibaoUrl = getKuaibaoUrl(item.getSpecialID());
        if (!TextUtils.isEmpty(kuaibaoUrl)) {
            kuaibaoUrl = " ，相关专题 " + kuaibaoUrl;
            StringBuilder sb5 = new StringBuilder();
            sb5.append(withoutSummary);
            sb5.append(kuaibaoUrl);
            withoutSummary = sb5.toString();
            StringBuilder sb6 = new StringBuilder();
            sb6.append(withSummary);
            sb6.append(kuaibaoUrl);
            withSummary = sb6.toString();
        }
        if (getWeightedLength(withSummary) <= 280) {
            return withSummary;
        }
        if (getWeightedLength(withoutSummary) <= 280) {
            return withoutSummary;
        }
        // Fallback when even the title-only text is too long; this form leaves out the topic
        // suffix.
        StringBuilder sb7 = new StringBuilder();
        sb7.append(prefix);
        sb7.append(getItemTag(item));
        sb7.append(space);
        sb7.append(getShareLink(item, shareData, true));
        // The budget subtracts the skeleton's char count, not its weight, and the title is cut to
        // 15 less than that; e.g. a 40-char skeleton leaves 240, the title is truncated to weight
        // 225, then "-快报》" is added.
        int titleBudget = 280 - sb7.toString().length();
        StringBuilder sb8 = new StringBuilder();
        sb8.append(truncateByWeight(buildShareTitle(item, shareData, simpleNewsDetail), titleBudget - 15));
        sb8.append("-快报》");
        String shortTitle = sb8.toString();
        StringBuilder sb10 = new StringBuilder();
        sb10.append(prefix);
        sb10.append(getItemTag(item));
        sb10.append(shortTitle);
        sb10.append(space);
        sb10.append(getShareLink(item, shareData, true));
        return sb10.toString();
    }

    /**
     * String.format writes "null" for a null vid.
     */
    public static String getVideoPlayUrl(String vid) {
        return String.format("https://video.example/play.html?vid=%s", new Object[]{vid});
    }

    /**
     * Items whose flag is "4" take the special-report branches of the title, link and summary
     * helpers.
     */
    private static boolean isSpecialReport(Item item) {
        return item != null && "4".equals(item.getFlag());
    }

    /**
     * Special reports use the intro from shareData when it is non-empty; every other case,
     * including an empty intro or null shareData, uses the item's abstract.
     */
    public static String getShareSummary(Item item, ShareData shareData) {
        String empty = "";
        if (item == null) {
            return empty;
        }
        if (isSpecialReport(item)) {
            String specialReportIntro = shareData != null ? shareData.specialReportIntro : empty;
            if (!TextUtils.isEmpty(specialReportIntro)) {
                return specialReportIntro;
            }
        }
        return item.getBstract();
    }

    /**
     * Title for article shares, used by buildShortShareText. Same base rules as getShareTitle, but
     * Weibo circle titles are HTML-decoded, and for articletype "301" the composed form needs a
     * detail card with a channel name and uses the detail's text instead of the item title;
     * without such a card a "301" item keeps its plain or Weibo title.
     */
    public static String buildShareTitle(Item item, ShareData shareData, SimpleNewsDetail simpleNewsDetail) {
        if (item == null) {
            return "";
        }
        String shareTitle;
        if (isSpecialReport(item)) {
            StringBuilder sb = new StringBuilder();
            sb.append("专题新闻：");
            String empty = "";
            sb.append(shareData != null ? shareData.specialReportTitle : empty);
            shareTitle = sb.toString();
        } else {
            shareTitle = "".equals(item.getShareTitle()) ? item.getTitlePre().getShare() + item.getTitle() : item.getShareTitle();
            String colon = "：";
            String posted = "发表了";
            if ("301".equals(item.getArticletype())) {
                if (!StringUtils2.isEmpty(item.getWeiboShareCircleTitle())) {
                    shareTitle = Html.fromHtml(item.getWeiboShareCircleTitle()).toString();
                }
                if (simpleNewsDetail != null && simpleNewsDetail.getCard() != null) {
                    if (!StringUtils2.isEmpty(simpleNewsDetail.getCard().getChlname()) && "301".equals(item.getArticletype())) {
                        String text = StringUtils2.trimWhitespace(StringUtils2.stripHtmlTags(simpleNewsDetail.getText()));
                        // Without text, describe the post by its videos or images
                        if (StringUtils2.isEmpty(text)) {
                            int imageCount = StringUtils2.countSplits(simpleNewsDetail.getText(), "<!--IMG_");
                            int videoCount = StringUtils2.countSplits(simpleNewsDetail.getText(), "<!--VIDEO_");
                            // Videos win over images; with neither, text stays empty and the
                            // composed title reads "【快报微博】channel：-快报".
                            if (videoCount > 0) {
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(posted);
                                sb3.append(videoCount);
                                sb3.append("个视频");
                                text = sb3.toString();
                            } else if (imageCount > 0) {
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(posted);
                                sb2.append(imageCount);
                                sb2.append("张图片");
                                text = sb2.toString();
                            }
                        }
                        String chlname = simpleNewsDetail.getCard().getChlname();
                        String weiboShareCircleTitle = item.getWeiboShareCircleTitle();
                        // A Weibo circle title still takes precedence over the composed form.
                        if (!StringUtils2.isEmpty(weiboShareCircleTitle)) {
                            shareTitle = Html.fromHtml(weiboShareCircleTitle).toString();
                        } else {
                            StringBuilder sb4 = new StringBuilder();
                            sb4.append("【快报微博】");
                            sb4.append(chlname);
                            sb4.append(colon);
                            sb4.append(text);
                            sb4.append("-快报");
                            shareTitle = sb4.toString();
                        }
                    }
                }
            }
        }
        // Same 《》 rule as getShareTitle: a blank title is returned unwrapped.
        if (!TextUtils.isEmpty(shareTitle.trim())) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("《");
            sb5.append(shareTitle);
            sb5.append("》");
            shareTitle = sb5.toString();
        }
        return shareTitle;
    }
}
