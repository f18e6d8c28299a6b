/*
 * Static helpers for an article web view. Some build HTML or JavaScript fragments as strings; the
 * others act on an Activity, opening the publish dialog, the user or media center, or the image
 * previewer, or copying text to the clipboard. When a ContentTemplate is passed, image URLs go
 * through its buildSchemeUrl (and avatars get ids from its nextId) so the page loads them through
 * the template's scheme; with null the raw URL is written. Titles, sources, nicknames and comment
 * bodies are escaped through htmlText. The class has no fields: state comes from preference
 * classes and from services looked up through AppManifest.
 */
package com.tencent.reading.webview.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RewardInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.rss.RssNewsFriendInfo;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.view.RssWXDialog;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.bizservice.router.Router;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HtmlHelper {
    /**
     * Shrinks a size to fit a 150 by 120 box, keeping the aspect ratio with integer division. For
     * example, 300x200 becomes 150x100 after the width step, and 100x240 becomes 50x120 after the
     * height step. A divisor is only used once it is over 150 or 120, so it is never zero. Returns
     * {width, height}.
     */
    private static int[] scaleMethod(int width, int height) {
        int[] scaleW = new int[2];
        scaleW[1] = height;
        scaleW[0] = width;
        if (scaleW[0] > 150) {
            scaleW[1] = (scaleW[1] * 150) / scaleW[0];
            scaleW[0] = 150;
        }
        if (scaleW[1] > 120) {
            scaleW[0] = (scaleW[0] * 120) / scaleW[1];
            scaleW[1] = 120;
        }
        return scaleW;
    }

    /**
     * String.valueOf turns null into the text "null" before escaping, so this never throws on
     * null.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Builds one clickable related-video card whose onclick calls the JS bridge. The item must
     * carry video_channel and video objects, because the image, duration and vid are read through
     * them without null checks.
     */
    public static String getRelatedVideo(Item item, ContentTemplate contentTemplate) {
        String str;
        StringBuilder builderInner = new StringBuilder();
        // The template decides which JS bridge object the onclick uses, and whether the thumbnail
        // is rewritten through the template's scheme.
        if (contentTemplate != null) {
            str = "<a href=\"javascript:void(0);\" id=\"" + item.getId() + "\" onclick=\"TencentNews.gotoKKVideoDetail()\">";
        } else {
            str = "<a href=\"javascript:void(0);\" id=\"" + item.getId() + "\" onclick=\"TencentNewsScriptControllerJsInterface.gotoKKVideoDetail()\">";
        }
        builderInner.append(str);
        builderInner.append("<div class=\"container\">");
        // With no source, the text box is marked isCenter and a fixed fallback label is shown in
        // place of the source.
        if (StringUtils2.isEmpty(item.getSource())) {
            builderInner.append("<div class=\"text-box\" isCenter=true>");
        } else {
            builderInner.append("<div class=\"text-box\">");
        }
        builderInner.append("<div class=\"related-news-text\">");
        builderInner.append("<div class=\"related-news-title\">" + htmlText(item.getTitle()) + "</div>");
        builderInner.append("<div class=\"related-news-source\">" + (StringUtils2.isEmpty(item.getSource()) ? "企鹅看看" : htmlText(item.getSource())) + "</div>");
        builderInner.append("</div>");
        // The thumbnail and its duration overlay are written only when the video has an image.
        if (!StringUtils2.isEmpty(item.getVideo_channel().getVideo().getImg())) {
            if (contentTemplate != null) {
                builderInner.append("<div class=\"related-news-img-bg\"><div class=\"related-news-img-wrapper\" style=\"background-image: url(" + contentTemplate.buildSchemeUrl(item.getId(), item.getVideo_channel().getVideo().getImg()) + ")\">");
            } else {
                builderInner.append("<div class=\"related-news-img-bg\"><div class=\"related-news-img-wrapper\" style=\"background-image: url(" + item.getVideo_channel().getVideo().getImg() + ")\">");
            }
            builderInner.append("<div class=\"videoDuration\">");
            builderInner.append("<div class=\"duration_icon\"></div/>");
            builderInner.append("<span>" + item.getVideo_channel().getVideo().getDuration() + "</span>");
            builderInner.append("</div>");
            builderInner.append("</div>");
            builderInner.append("</div>");
        }
        builderInner.append("</div>");
        // Reason text is added only when it is not "" and the debug preference is on.
        if (!"".equals(item.getReasonInfo()) && ConfigPrefs.isRssDebugEnabled()) {
            builderInner.append("<div class=\"reason-info\">" + item.getReasonInfo() + "</div>");
        }
        builderInner.append("</div>");
        builderInner.append("</a>");
        return builderInner.toString();
    }

    /**
     * Builds a tag header plus a row of at most three video thumbnails sized in CSS pixels from
     * the screen's short side. The videoList must not be empty: with zero items the width split
     * below divides by zero.
     */
    public static String getRelatedVideoTags(List<Item> videoList, String type, String count, String tagId, ContentTemplate contentTemplate) {
        StringBuilder builderInner = new StringBuilder();
        builderInner.append("<a href=\"javascript:void(0);\" tagId=\"" + tagId + "\">");
        builderInner.append("<div class=\"relatedVideoTags\">");
        builderInner.append("<div class=\"header\" name=\"" + type + "\" tagId=\"" + tagId + "\">");
        builderInner.append("<div class=\"tag_title\">" + type + "_视频</div>");
        // The count badge appears only when count parses to a positive int; toIntSafe handles bad
        // text.
        if (StringUtils2.toIntSafe(count) > 0) {
            builderInner.append("<div class=\"tag_more\">");
            builderInner.append("<span>" + count + "个</span>");
            builderInner.append("<div class=\"tag_more_icon\"></div>");
            builderInner.append("</div>");
        }
        builderInner.append("</div>");
        builderInner.append("<div class=\"videoTagList\">");
        // Caps the row at three items.
        int videoCount = videoList.size() > 3 ? 3 : videoList.size();
        // The row width is the short side in dp minus 30 for padding and 3 per gap. For example,
        // on a 360dp side with three items: 360 - 30 - 6 = 324, so each image is 108 wide, and the
        // height is 108*130/196 = 71.
        int itemWidth = (DeviceUtils2.pxToDp(DeviceUtils2.getScreenShortSide()) - 30) - ((videoCount - 1) * 3);
        int imgWidth = itemWidth / videoCount;
        int height = (imgWidth * 130) / 196;
        // The height is capped at the width, so a thumbnail is never taller than it is wide.
        String itemStyle = "height:" + Math.min(height, imgWidth) + "px;";
        for (int i = 0; i < videoCount; i++) {
            Item item = videoList.get(i);
            String img = item.getVideo_channel().getVideo().getImg();
            if (contentTemplate != null) {
                img = contentTemplate.buildSchemeUrl(item.getId(), img);
            }
            // Only odd indexes, the middle one of three, get side margins, spacing the three
            // tiles.
            builderInner.append("<div class=\"video_item_img_bg\" style=\"" + (i % 2 == 1 ? "margin-left:0.1875em;margin-right:0.1875em;" : "") + "width:" + imgWidth + "px;" + itemStyle + "\">");
            builderInner.append("<div class=\"videoItem \" id=\"" + item.getId() + "\" cid=\"" + item.getChlid() + "\" vid=\"" + item.getVideo_channel().getVideo().getVid() + "\" style=\"background-image: url(" + img + ");\">");
            builderInner.append("<div class=\"videoDuration\">");
            builderInner.append("<div class=\"duration_icon\"></div/>");
            builderInner.append("<span>" + item.getVideo_channel().getVideo().getDuration() + "</span>");
            builderInner.append("</div>");
            builderInner.append("</div>");
            builderInner.append("</div>");
        }
        builderInner.append("</div>");
        builderInner.append("</div>");
        builderInner.append("</a>");
        return builderInner.toString();
    }

    /**
     * Builds a channel card with the channel's server id as chlid; the add button block is
     * appended only when isShowAdd is true.
     */
    public static String getChannelAddTmpl(boolean isShowAdd, Channel channel) {
        StringBuilder builderInner = new StringBuilder();
        String title = channel.getChannelName();
        builderInner.append("<div class=\"channel-container\" chlid='" + channel.getServerId() + "'>\n  \t<div class=\"channel-info\">\n    \t<div class=\"channel-info-name\">" + title + "</div>\n        <div class=\"channel-info-tips\">查看" + title + "频道更多内容</div>\n    </div>");
        if (isShowAdd) {
            builderInner.append("<div class=\"channel-add-container\">\n        <div class=\"channel-add\">\n            \n        </div>\n    </div>");
        }
        builderInner.append("</div>");
        return builderInner.toString();
    }

    /**
     * Returns a JS snippet for evaluation in the page. It reports the rounded top of the first
     * .reward-container element under the key item id + "comment".
     */
    public static String getCommentPosJs(Item item) {
        StringBuilder builderInner = new StringBuilder(200);
        // The guard makes the snippet a no-op on pages lacking the bridge method or Q.getPosition.
        builderInner.append("if (window.TencentNews && window.TencentNews.setCommentPos && Q.getPosition) {");
        builderInner.append("    var wording = document.querySelector('.reward-container');");
        builderInner.append("    if(wording){window.TencentNews.setCommentPos(\"" + item.getId() + "comment\", Math.round(Q.getPosition(wording).top))}");
        builderInner.append("}");
        return builderInner.toString();
    }

    /**
     * Renders the friend-comment block, with one row per entry in array order. An empty array
     * gives "". The array itself must be non-null, since length is read before any check.
     */
    public static String createFriendComment(RssNewsFriendInfo[] friendCommentInfo, boolean isCustomPage, ContentTemplate htmlCache) {
        int i = 0;
        int len = friendCommentInfo.length;
        StringBuilder retStr = new StringBuilder();
        if (len > 0) {
            // Any exception, such as a null head URL or the checked encoding exception from
            // URLEncoder, ends the loop. The markup built so far is then returned as is.
            try {
                retStr.append("<div class=\"friend-comment\">");
                retStr.append("<div class=\"friend-comment-title\"><div><span>好友评论</span></div></div>");
                while (i < len) {
                    RssNewsFriendInfo info = friendCommentInfo[i];
                    // Each entry links to the guest home page through a jsbridge URL built from
                    // uin and coral uid, escaped for use in an attribute.
                    String jumpUrl = htmlText("jsbridge://gotoGuestHomePage?uin=" + info.getUin() + "&uid=" + info.getCoral_uid());
                    retStr.append("<div class=\"content-list\">");
                    retStr.append("<div class=\"left-cell\">");
                    String url = info.getHead_url().trim();
                    // Custom pages show the avatar directly, falling back to a default icon URL
                    // when the trimmed head URL is empty. Other pages write a local placeholder
                    // src plus a data-url scheme URL under a fresh template id.
                    if (isCustomPage) {
                        if ("".equals(url)) {
                            retStr.append("<a href=\"" + jumpUrl + "\">");
                            retStr.append("<img qnnomark=\"1\" src=\"https://mat1.gtimg.com/www/newsapp/img/android/default_comment_user_man_icon.png\">");
                        } else {
                            retStr.append("<a href=\"" + jumpUrl + "\">");
                            retStr.append("<img qnnomark=\"1\" src=\"" + htmlText(info.getHead_url()) + "\">");
                        }
                        retStr.append("</a>");
                    } else {
                        String headId = htmlCache.nextId();
                        retStr.append("<img qnnomark=\"1\" id=\"" + headId + "\" data-url=\"" + htmlCache.buildSchemeUrl(headId, info.getHead_url()) + "\" class=\"small-icon\" data-old=\"./images/default_comment_user_man_icon.png\" src=\"./images/default_comment_user_man_icon.png\">");
                    }
                    retStr.append("</div>");
                    // The last row drops its bottom border.
                    if (i == len - 1) {
                        retStr.append("<div class=\"right-cell\" style=\"border-bottom:none\">");
                    } else {
                        retStr.append("<div class=\"right-cell\">");
                    }
                    // Type "2" is a reply: it shows "nick 回复 parent nick". If the parent info is
                    // null, no title line is written for that row.
                    if ("2".equals(info.getType())) {
                        RssNewsFriendInfo friendInfo = info.getParentInfo();
                        if (friendInfo != null) {
                            retStr.append("<div class=\"user-title\"><a href=\"" + jumpUrl + "\">" + htmlText(info.getNick()) + "</a>回复<a href=\"" + htmlText("jsbridge://gotoGuestHomePage?uin=" + friendInfo.getUin() + "&uid=" + friendInfo.getCoral_uid()) + "\">" + htmlText(friendInfo.getNick()) + "</a></div>");
                        }
                    } else {
                        retStr.append("<div class=\"user-title\"><a href=\"" + jumpUrl + "\">" + htmlText(info.getNick()) + "</a></div>");
                    }
                    // Type "0" content is plain text; any other type links to openPublishView with
                    // the reply id.
                    if ("0".equals(info.getType())) {
                        retStr.append(new StringBuilder().append("<a class=\"user-content\"><span>").append(htmlText(info.getContent())).append("</span></a>").toString());
                    } else {
                        retStr.append(new StringBuilder().append("<a href=\"jsbridge://openPublishView?replyId=").append(htmlText(info.getReply_id())).append("\" class=\"user-content need-height-light\">").append(htmlText(info.getContent())).append("</a>").toString());
                    }
                    // Only the first picture is linked, with its URL percent-encoded as UTF-8 into
                    // the viewpic bridge URL. The pic array must be non-null.
                    if (info.getPic().length > 0) {
                        retStr.append("<a href=\"jsbridge://viewpic?url=" + URLEncoder.encode(info.getPic()[0].getUrl(), "UTF-8") + "\" class=\"view-image-btn need-height-light \">查看图片</a>");
                    }
                    retStr.append("</div>");
                    retStr.append("</div>");
                    i++;
                }
                retStr.append("</div>");
            } catch (Exception e) {
            }
        }
        return retStr.toString();
    }

    /**
     * Returns reward text only when ret is "0" and the count is positive; otherwise "". A null
     * info also gives "". The ContentTemplate argument is not read.
     */
    public static String generateRewardTpl(RewardInfo info, ContentTemplate content) {
        if (info == null || !"0".equals(info.ret)) {
            return "";
        }
        int rewardCount = info.getData().num;
        if (rewardCount > 0) {
            return "已有" + StringUtils2.formatNumber(rewardCount) + "人打赏";
        }
        return "";
    }

    /**
     * Builds the expression bar with a single interest button.
     */
    public static String createExpression(Item item, String hasCommentClass) {
        StringBuilder stringBuilder = new StringBuilder(279);
        stringBuilder.append("<div class=\"expression-bar\">");
        // Interest state 1 marks the button selected. Any other state adds a btn-zero attribute.
        stringBuilder.append(getCurrentUserInterest(item) == 1 ? "<div class=\"expression-btn btn-interest btn-selected\" style=\"text-align:left;\">" : "<div class=\"expression-btn btn-interest\" btn-zero=\"true\" style=\"text-align:left;\">");
        stringBuilder.append("<div class=\"fav-btn\"></div>");
        stringBuilder.append("<span val='0'></span>");
        stringBuilder.append("</div>");
        stringBuilder.append("</div>");
        return stringBuilder.toString();
    }

    /**
     * Emits an empty, hidden newsAD div.
     */
    public static String createAdvert() {
        StringBuilder advertTpl = new StringBuilder();
        advertTpl.append("<div id = \"newsAD\" style=\"display: none\"/>");
        return advertTpl.toString();
    }

    /**
     * Reads the stored interest state for the article id, or 0 for a null article.
     */
    public static int getCurrentUserInterest(Item article) {
        if (article != null) {
            return InterestPrefs.getInterestState(article.getId());
        }
        return 0;
    }

    /**
     * The Intent only collects the extras; PublishDialogFragment.open receives its Bundle, not the
     * Intent.
     */
    public static void startPublishView(Activity refActivity, Item item, String channel, String feeds_img, String module, Comment comment) {
        Intent intent = new Intent();
        // The casts require item and comment to implement Parcelable, or a ClassCastException is
        // thrown.
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.reading.write.channel", channel);
        intent.putExtra("com.tencent.reading.write.vid", feeds_img);
        intent.putExtra("com.tencent.reading.write.img", module);
        intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
        PublishDialogFragment.open(refActivity, intent.getExtras());
    }

    /**
     * Does nothing if any argument is null. Note that the proxy call takes uid before uin.
     */
    public static void startGuestActivity(Activity activity, String uin, String uid) {
        if (activity != null && uin != null && uid != null) {
            AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startUserCenter(activity, uid, uin, false, "web_detail");
        }
    }

    /**
     * A non-null defaultItem is passed on unchanged. Otherwise an item is built from the URL's
     * mediaId, nick, uin and icon query parameters.
     */
    public static void startRssMediaActivity(Activity activity, String url, String channelName, RssCatListItem defaultItem) {
        if (activity != null) {
            RssCatListItem item;
            if (defaultItem != null) {
                item = defaultItem;
            } else {
                item = new RssCatListItem();
                Uri contentUri = Uri.parse(url);
                // Without a mediaId the method returns silently and opens nothing.
                if (TextUtils.isEmpty(contentUri.getQueryParameter("mediaId"))) {
                    return;
                }
                item.setChlid(contentUri.getQueryParameter("mediaId"));
                item.setChlname(contentUri.getQueryParameter("nick"));
                item.setUin(contentUri.getQueryParameter("uin"));
                item.setIcon(contentUri.getQueryParameter("icon"));
                item.setEmpty(true);
            }
            AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startMediaCenter(activity, item, channelName);
        }
    }

    /**
     * Unlike the overload above, this one opens the media center even when no channel id is found,
     * passing null fields through.
     */
    public static void startRssMediaActivity(Activity activity, String url, boolean prefVideo, String channelName, RssCatListItem userCareItem, String tracePath) {
        if (activity != null) {
            RssCatListItem item = new RssCatListItem();
            String chlId;
            String name;
            String uin;
            String icon;
            // The identity comes from userCareItem when given, otherwise from the URL's query
            // parameters. Intro, desc, openid and om_chlid are copied only from userCareItem.
            if (userCareItem == null) {
                Uri contentUri = Uri.parse(url);
                chlId = contentUri.getQueryParameter("mediaId");
                name = contentUri.getQueryParameter("nick");
                uin = contentUri.getQueryParameter("uin");
                icon = contentUri.getQueryParameter("icon");
            } else {
                chlId = userCareItem.getChlid();
                name = userCareItem.getChlname();
                uin = userCareItem.getUin();
                icon = userCareItem.getIcon();
                item.setIntro(userCareItem.getIntro());
                item.setDesc(userCareItem.getDesc());
                item.setOpenid(userCareItem.getOpenid());
                item.setChlid(userCareItem.getChlid());
                item.setOm_chlid(userCareItem.getOm_chlid());
            }
            item.setChlid(chlId);
            item.setChlname(name);
            item.setUin(uin);
            item.setIcon(icon);
            item.setEmpty(true);
            IUserCenterUtilProxy manifest = AppManifest.getInstance().queryService(IUserCenterUtilProxy.class);
            int index = manifest.personCenterTabIndex(activity);
            // The tracePath values "title" and "mediaCard" override channelName; any other value
            // keeps the caller's channelName.
            if ("title".equals(tracePath)) {
                channelName = "msg_detail_title";
            } else if ("mediaCard".equals(tracePath)) {
                channelName = "msg_detail_mediaCard";
            }
            manifest.startMediaCenter(activity, item, channelName, index);
        }
    }

    /**
     * Opens the media center for a result with the given requestCode. Nothing happens if activity
     * or item is null.
     */
    public static void startRssMediaHistory(Activity activity, RssCatListItem item, String tracePath, int requestCode) {
        if (activity != null && item != null) {
            AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startMediaCenterForResult(activity, item, tracePath, -1, requestCode);
        }
    }

    /**
     * Picks the first non-empty name in this order: mb nick name, then nick, then uin. A null
     * comment or all-empty fields give "". For example, an empty mb nick and a nick of "A" return
     * "A".
     */
    public static String getUserNickNameForShow(Comment comment) {
        if (comment == null) {
            return "";
        }
        if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
            return comment.getMb_nick_name();
        }
        if (comment.getNick() != null && comment.getNick().length() > 0) {
            return comment.getNick();
        }
        if (comment.getUin() == null || comment.getUin().length() <= 0) {
            return "";
        }
        return comment.getUin();
    }

    /**
     * imageSrcArray must be non-null, since equals is called on it.
     */
    public static void zoomImageSrc(String imageSrcArray, Activity activity) {
        // The bundled default image is skipped, so tapping a placeholder opens nothing.
        if (!imageSrcArray.equals("file:///android_asset/default_img.png") && activity != null) {
            BossReporter.trackEvent(activity, "boss_detail_img_click_zoom");
            ArrayList url1 = new ArrayList(1);
            url1.add(imageSrcArray);
            Item item = new Item();
            item.setId("88888899");
            // The same one-element list fills the view, compressed and original image extras. This
            // way the previewer shows this single image in every mode.
            Router.route(activity, "/detail/image/preview").withStringArrayList("com.tencent.reading.view_image", url1).withStringArrayList("com.tencent.reading.view_compress_image", url1).withStringArrayList("com.tencent.reading.view_orig_image", url1).withParcelable("com.tencent.reading.detail", item).withString("com.tencent_news_detail_chlid", "-1").withString("index", "1").withFlags(67108864).navigate();
        }
    }

    /**
     * An empty or null text, or a null activity, shows a failure toast and copies nothing.
     */
    public static void copyWeixin(Activity activity, String text) {
        if (activity == null || text == null || text.length() <= 0) {
            ToastHelper.getInstance().showDefault("复制失败");
            return;
        }
        // Older SDK levels only have the deprecated text ClipboardManager, so the copy path is
        // chosen by version.
        if (SdkVersion.isAtLeastHoneycomb()) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            ((android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        }
        // After copying, a dialog is shown if the WX app is installed; otherwise a toast shows the
        // install tip.
        if (AppManifest.getInstance().queryService(ILoginProxyService.class).isWXAppInstalled()) {
            RssWXDialog backDialog = new RssWXDialog(activity, R.style.DialogTransparent);
            backDialog.applyTheme();
            backDialog.show();
            return;
        }
        ToastHelper.getInstance().showShort(activity.getResources().getString(R.string.wx_install_tip));
    }

    /**
     * Linear search that converts the first entry whose reply id equals replyId into a Comment, or
     * returns null when none matches. Every entry needs a non-null reply id, since equals is
     * called on it.
     */
    public static Comment getFriendCommentById(String replyId, RssNewsFriendInfo[] friendCommentInfo) {
        int len = friendCommentInfo.length;
        for (int i = 0; i < len; i++) {
            if (friendCommentInfo[i].getReply_id().equals(replyId)) {
                Comment comment = new Comment();
                comment.setReplyId(friendCommentInfo[i].getReply_id());
                comment.setMb_nick_name(friendCommentInfo[i].getMb_nick_name());
                comment.setNick(friendCommentInfo[i].getNick());
                comment.setUin(friendCommentInfo[i].getUin());
                comment.setChar_name(friendCommentInfo[i].getChar_name());
                comment.setIsOpenMb(friendCommentInfo[i].getIsOpenMb());
                comment.setReplyContent(friendCommentInfo[i].getContent());
                comment.setCommentID(friendCommentInfo[i].getCommentid());
                // Only the first picture is carried over, as a one-element list; no picture leaves
                // pic unset.
                Image[] picInfo = friendCommentInfo[i].getPic();
                if (picInfo.length <= 0) {
                    return comment;
                }
                RoseDataAttachmentImageInfo roseDataAttachmentImageInfo = new RoseDataAttachmentImageInfo();
                roseDataAttachmentImageInfo.setUrl(picInfo[0].getUrl());
                roseDataAttachmentImageInfo.setOrigUrl(picInfo[0].getOrigUrl());
                roseDataAttachmentImageInfo.setHeight(picInfo[0].getHeight());
                roseDataAttachmentImageInfo.setGifUrl(picInfo[0].getGifUrl());
                roseDataAttachmentImageInfo.setWidth(picInfo[0].getWidth());
                roseDataAttachmentImageInfo.setGifSize(picInfo[0].getGifSize());
                // The original height and width are filled from the picture's height and width.
                roseDataAttachmentImageInfo.setOrigHeight(picInfo[0].getHeight());
                roseDataAttachmentImageInfo.setOrigWidth(picInfo[0].getWidth());
                ArrayList<RoseDataAttachmentImageInfo> list = new ArrayList();
                list.add(roseDataAttachmentImageInfo);
                comment.setPic(list);
                return comment;
            }
        }
        return null;
    }
}
