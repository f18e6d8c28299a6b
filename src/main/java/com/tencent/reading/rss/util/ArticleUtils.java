/*
 * Static helpers that answer questions about a feed Item by reading its fields: thumbnail access,
 * article-type checks by string code, card and topic lookups, and ids for read history or video
 * articles. Most methods return a neutral value (false, 0, an empty string or an empty array) when
 * the item or a nested field is null, so callers can chain them without checks. Several checks
 * combine with others: isShareableArticle first asks isShareAllowed and then isMixedArticleType,
 * and getVideoArticleId relies on hasAvailableVideo. Outside state comes only from the remote
 * config singleton (fiction prefixes, share switch) and the logged-in user in UserInfoManager
 * (card ownership).
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.imagelib.FaceDimen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ArticleUtils {

    /**
     * Template for the prefixed read-history id; "%s" is filled with the item id, so id "a1"
     * becomes "read_history_a1". Both fields are public static and not final, so reassigning
     * either changes every id built afterwards.
     */
    public static String READ_HISTORY_KEY_FORMAT = "read_history_%s";
    /**
     * Channel id that selects the prefixed form in getReadHistoryId; any other channel id,
     * including null, uses the bare item id.
     */
    public static String READ_HISTORY_KEY = "read_history";

    /**
     * 获取文章的缩略图数量
     *
     * @param item 文章Item
     * @return 缩略图数量
     */
    public static int getThumbnailCount(Item item) {
        // A null item and a null thumbnail array both count as zero, which lets hasThumbnails stay
        // null-safe.
        if (null == item) {
            return 0;
        }
        if (null == item.getThumbnails_qqnews()) {
            return 0;
        }
        return item.getThumbnails_qqnews().length;
    }

    /**
     * 获取人脸图dimen
     *
     * @param item item
     * @param key  image key
     * @return dimen
     */
    public static FaceDimen getFaceDimen(Item item, String key) {
        FaceDimen dimen = null;
        // Returns null when the item is null, the key is empty or the key is absent from the face
        // map.
        if (item != null && !TextUtils.isEmpty(key)) {
            Map<String, FaceDimen> face = item.getImg_face();
            if (face.containsKey(key))
                dimen = face.get(key);
        }
        return dimen;
    }

    /**
     * 获取格式化后的时间
     *
     * @param item item
     * @return formatted time
     */
    public static String getFormattedTime(Item item) {
        String tib = "";
        try {
            // A null time skips parsing and returns an empty string. Text that does not parse as
            // "yyyy-MM-dd HH:mm:ss" throws ParseException, which is swallowed, so the result is
            // also empty.
            if (item.getTime() != null) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = df.parse(item.getTime());
                // The same formatter is reused with a shorter pattern, so the output keeps date,
                // hour and minute and drops the seconds.
                df.applyPattern("yyyy-MM-dd HH:mm");
                tib = df.format(date);
            }
        } catch (ParseException e) {
            //Ignore
        }

        return tib;
    }

    /**
     * 获取缩略图url
     *
     * @param item item
     * @param i    和缩略图对应的位置
     * @return thumbnail url
     */
    public static String getThumbnail(Item item, int i) {
        // Both bounds are checked: with three thumbnails, i = 3 or i = -1 returns "" instead of
        // throwing.
        if (item != null && 0 <= i) {
            String[] ts = item.getThumbnails_qqnews();
            if (ts != null && i < ts.length) {
                return ts[i];

            }
        }
        return "";
    }

    /**
     * Builds the id under which an item's read state is kept; it depends on the channel and, for
     * article type "100", on the article version.
     */
    public static String getReadHistoryId(Item item, String channelId) {
        if (null == item) return "";
        String id = "";
        // Only an exact match with READ_HISTORY_KEY uses the prefixed form: channel "read_history"
        // and id "x1" give "read_history_x1".
        if (!TextUtils.isEmpty(channelId) && READ_HISTORY_KEY.equals(channelId)) {
            id = String.format(READ_HISTORY_KEY_FORMAT, item.getId());
        } else {
            id = item.getId();
        }
        // For type "100" a non-empty a_ver is appended directly, so id "x1" with a_ver "3" gives
        // "x13" and a new version reads as unread.
        if ("100".equals(item.getArticletype())) {
            if (!StringUtils2.isEmpty((CharSequence) item.getA_ver())) {
                id += item.getA_ver();
            }
        }
        return id;
    }

    /**
     * 检查item是否是置顶Item
     * 置顶：stick=1 并且 rssExpressionInfo!=null 并且 rssExpressionInfo.title为置顶
     *
     * @param item item
     * @return 是否置顶
     */
    public static boolean isTopSticky(Item item) {
        // isStick supplies the null check on item, so the rssExpressionInfo access only runs for a
        // non-null item whose stick is 1.
        return isStick(item) && item.rssExpressionInfo != null
                && "\u7f6e\u9876".equals(item.rssExpressionInfo.title);
    }

    public static boolean isFictionUrl(final String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // 远程配置的小说url前缀，未配置时使用默认值
        final String[] urls = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getFictionPrefix();
        // The built-in patterns apply only when the remote list is null or empty; once the list
        // has any entry they are ignored, so a list holding only null entries matches nothing.
        if (urls == null || urls.length <= 0) {
            return url.contains("bookshelf.novel-host.example") || url.contains("viola.novel-host.example/js/kdNovel.js");
        }

        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null && url.contains(urls[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only for stick items shown in the "daily_timeline" channel; the same item in any other
     * channel is false.
     */
    public static boolean isDailyTimelineItem(String currentChannelId, Item item) {
        return "daily_timeline".equals(currentChannelId) && isStick(item);
    }

    /**
     * 获取文章缩略图Url的数组
     *
     * @param item item
     */
    public static String[] getThumbnails(Item item) {
        // A new empty array is returned for a null item or a null array; otherwise the result is
        // whatever getThumbnails_qqnews returns.
        if (null == item) {
            return new String[]{};
        }
        if (null == item.getThumbnails_qqnews()) {
            return new String[]{};
        }
        return item.getThumbnails_qqnews();
    }

    /**
     * 文章页顶部标题是否需要通过前端传送数据
     * enableH5TopNativeTitle 大于0时需要
     */
    public static boolean hasH5TopNativeTitle(Item item) {
        return item != null && item.enableH5TopNativeTitle > 0;
    }

    /**
     * 获取文章Id，有可用视频时优先取视频引用的文章Id
     *
     * @param item item
     * @return article id
     */
    public static String getVideoArticleId(Item item) {
        if (item == null) {
            return "";
        }
        String vId = "";
        // The referenced article id is read only when the video exists and reports itself
        // available.
        if (hasAvailableVideo(item)) {
            vId = item.getVideo_channel().getVideo().ref_article_id;
        }

        // An empty or null ref_article_id falls back to the item's own id, so an available video
        // with ref id "" still yields the article id.
        if (TextUtils.isEmpty(vId)) {
            vId = item.getId();
        }

        return vId;
    }

    public static boolean isStick(Item item) {
        if (null == item) {
            return false;
        }
        // Only the exact value 1 counts; any other stick value, such as 0 or 2, is not stick.
        return 1 == item.stick;
    }

    /**
     * 文章类型是否为 40、41、42、43
     *
     * @param item item
     * @return boolean
     */
    public static boolean isType40To43(Item item) {
        if (null == item) {
            return false;
        }
        return "41".equals(item.getArticletype())
                || "40".equals(item.getArticletype())
                || "42".equals(item.getArticletype())
                || "43".equals(item.getArticletype());
    }


    public static String getTopicId(Item item) {
        // Returns "" only when the item or topic_info is missing; a present topic_info with a null
        // topicid returns null.
        if (null != item && null != item.topic_info) {
            return item.topic_info.topicid;
        }
        return "";
    }

    /**
     * 判断该文章的Card是否属于当前登录用户
     *
     * @param item
     * @return true Card的媒体id或uin与当前用户一致
     */
    public static boolean isOwnCard(Item item) {
        if (item == null) {
            return false;
        }
        if (item.getCard() == null) {
            return false;
        }
        // Without a logged-in user no card can be owned.
        if (null == UserInfoManager.getInstance().getUserInfo()) {
            return false;
        }
        // Card type 0 compares the card's chlid with the user's media id; every other card type
        // compares the card's coral uin with the user's encoded uin or openid. Both sides must be
        // non-empty, so two empty values never count as a match.
        if (item.getCard().cardType == 0) {
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getMediaID())) {
                return false;
            }
            if (TextUtils.isEmpty(item.getCard().chlid)) {
                return false;
            }
            return item.getCard().chlid.equals(UserInfoManager
                    .getInstance().getUserInfo().getMediaID());
        } else {
            if (TextUtils.isEmpty(item.getCard().getCoral_uin())) {
                return false;
            }
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getEncodeUinOrOpenid())) {
                return false;
            }
            return item.getCard().getCoral_uin().equals(UserInfoManager.getInstance()
                    .getUserInfo().getEncodeUinOrOpenid());
        }
    }

    /**
     * 文章类型是否为 35、36、37
     *
     * @param item item
     * @return boolean
     */
    public static boolean isType35To37(Item item) {
        if (null == item) {
            return false;
        }
        return "36".equals(item.getArticletype())
                || "35".equals(item.getArticletype())
                || "37".equals(item.getArticletype());
    }

    public static String getTopicTitle(Item item) {
        if (null != item && null != item.topic_info) {
            return item.topic_info.title;
        }
        return "";
    }

    /**
     * 专有的几种文章类型：26~31、66~69
     */
    public static boolean isSpecialArticleType(Item item) {
        if (null == item) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(item.getArticletype())) {
                return false;
            }
            // Integer.valueOf throws for text that is not a plain integer, such as "abc" or " 26";
            // the catch turns that into false. Accepted codes are 26 to 31 and 66 to 69.
            int type = Integer.valueOf(item.getArticletype());
            if (type == 26
                    || type == 27
                    || type == 28
                    || type == 29
                    || type == 30
                    || type == 66
                    || type == 67
                    || type == 68
                    || type == 69
                    || type == 31) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isType42(Item item) {
        if (item == null) {
            return false;
        }
        return "42".equals(item.getArticletype());
    }

    public static String getItemId(Item item) {
        return item != null ? item.getId() : "";
    }

    /**
     * An item with no id carries no article (a placeholder or a failed parse).
     */
    public static boolean isEmptyItem(Item item) {
        return item == null || TextUtils.isEmpty(item.getId());
    }

    public static boolean isType301(Item item) {
        return item != null && "301".equals(item.getArticletype());
    }


    /**
     * 是否是小说文章（url匹配小说前缀）
     *
     * @param item
     * @return
     */
    public static boolean isFictionArticle(Item item) {
        return item != null && isFictionUrl(item.getUrl());
    }


    public static String getPtsId(Item item) {
        // Returns null rather than "" when there is no ptsBean, unlike the other id getters here.
        return hasPtsBean(item) ? item.ptsBean.id : null;
    }

    /**
     * 图片显示类型是否为19
     *
     * @param item item
     * @return
     */
    public static boolean isPicShowType19(Item item) {
        return (item != null) && "19".equals(item.getPicShowType());
    }

    /**
     * 有大图或小图
     *
     * @param item
     * @return
     */
    public static boolean hasThumbnails(Item item) {
        return getThumbnailCount(item) > 0;
    }

    public static boolean isType205(Item item) {
        return item != null && "205".equals(item.getArticletype());
    }

    public static boolean isShowMediaAsHeaderCard(Item item) {
        // The item itself is dereferenced without a check, so it must be non-null. A card
        // qualifies only with card type 100 and isShowMediaAsHeader true.
        return item.getCard() != null
                && item.getCard().cardType == 100
                && item.getCard().isShowMediaAsHeader();
    }

    public static boolean isType26(Item item) {
        if (item == null) {
            return false;
        }
        return "26".equals(item.getArticletype());
    }

    /**
     * Item 是否有可用的视频
     *
     * @return
     */
    public static boolean hasAvailableVideo(Item item) {
        if (item == null) {
            return false;
        }
        PhotoGalleryInfo videoChannel = item.getVideo_channel();
        // True only when the video channel exists, holds a video and that video reports
        // isAvailable.
        return !(videoChannel == null || videoChannel.getVideo() == null
                || !videoChannel.getVideo().isAvailable());
    }

    public static boolean isType202(Item item) {
        if (item == null) {
            return false;
        }
        return "202".equals(item.getArticletype());
    }

    /**
     * 文章是否允许分享
     * <p/>
     * 文章配置或远程配置中任一 forbidShare == 1 则不允许分享
     *
     * @param item
     * @return
     */
    public static boolean isShareAllowed(Item item) {
        // The item's own setting is checked first; if it forbids sharing, the method returns false
        // before reading the remote config.
        boolean result = true;
        if (item != null) {
            if (item.getArticleConfig().forbidShare == 1) {
                result = false;
            }
        }
        if (!result) {
            return false;
        }

        // 再获取远程配置文件
        {
            // Remote config can block sharing even when the item allows it: item forbidShare 0
            // with remote forbidShare 1 gives false. A null item is judged by the remote setting
            // alone.
            if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().forbidShare == 1) {
                result = false;
            }
        }
        return result;
    }

    public static boolean isType203(Item item) {
        if (item == null) {
            return false;
        }
        return "203".equals(item.getArticletype());
    }

    /**
     * 判断item是不是话题item
     *
     * @param item
     * @return true是话题item，否则不是
     */
    public static boolean isTopicItem(Item item) {
        // Needs type "207" and a non-empty topicid; hasTopic is the same check without the type.
        return item != null
                && "207".equals(item.getArticletype())
                && item.topic_info != null
                && !TextUtils.isEmpty(item.topic_info.topicid);
    }

    public static boolean isType119(Item item) {
        if (item == null) {
            return false;
        }
        return "119".equals(item.getArticletype());
    }

    /**
     * 大图视频：视频Item、有话题且PicShowType=3
     *
     * @param item
     * @return
     */
    public static boolean isVideoLargeImage(Item item) {
        // All three must hold: the item has a vid, it carries a topic with a non-empty topicid,
        // and its picShowType is "3".
        return VideoItemUtils.hasVid(item)
                && hasTopic(item)
                && "3".equals(item.getPicShowType())
                ;
    }

    public static boolean isType600(Item item) {
        return item != null && "600".equals(item.getArticletype());
    }

    /**
     * 是否有 topicinfo 字段
     *
     * @param item
     * @return
     */
    public static boolean hasTopic(Item item) {
        return item != null && item.topic_info != null && !TextUtils.isEmpty(item.topic_info.topicid);
    }

    public static boolean isType601(Item item) {
        return item != null && "601".equals(item.getArticletype());
    }

    /**
     * ptsBean
     *
     * @param item
     * @return true 有PtsBean
     */
    public static boolean hasPtsBean(Item item) {
        return item != null && item.ptsBean != null;
    }

    public static boolean isType600Or601(Item item) {
        return isType600(item) || isType601(item);
    }

    public static boolean isType409(Item item) {
        // TextUtils.equals tolerates a null article type and returns false for it.
        return item != null && TextUtils.equals("409", item.getArticletype());
    }

    /**
     * 特殊列表：话题卡片，文章类型 409（ChannelItemTypes 给它视图类型 152，即 TopicCardBinder）。
     */
    public static boolean isSpecialList(Item item) {
        return isType409(item);
    }

    /**
     * 模块卡片：id 以 "33333333" 开头或文章类型 333（ChannelItemTypes 给它焦点视图类型 36）。
     */
    public static boolean isModuleCard(Item item) {
        // Either condition alone is enough: id "333333331234" matches whatever its type, and type
        // "333" matches whatever its id.
        return item != null && ((item.getId() != null && item.getId().startsWith("33333333"))
                || "333".equals(item.getArticletype()));
    }

    /**
     * 带子条目的容器：文章类型 202，其 specialListItems 中至少一条有 id 和标题才算有效（列表缓存的校验）。
     */
    public static boolean isSpecialContainer(Item item) {
        return isType202(item);
    }

    public static boolean isType603(Item item) {
        return (item != null && "603".equals(item.getArticletype()));
    }

    /**
     * 横滑卡片：ChannelItemTypes 给视图类型 12（文章类型 200 且 zhuantiShowList 为 "1"，或最新推送 888）
     * 或 16（22222222/222 占位）的行，其 binder 以 itemStyle 1 渲染，经 getHorizontalListView 画成横向列表
     * （同为 12 的 119 画 lottie 卡片，不算）。
     */
    public static boolean isHorizontalCard(Item item) {
        if (item == null) {
            return false;
        }
        String type = item.getArticletype();
        // Type "200" counts only when zhuantiShowList is "1"; types "888" and "222" and ids
        // starting with "22222222" count without further checks.
        return ("200".equals(type) && "1".equals(item.getZhuantiShowList()))
                || "888".equals(type)
                || "222".equals(type)
                || (item.getId() != null && item.getId().startsWith("22222222"));
    }

    /**
     * 轮播横幅：文章类型 603，ChannelItemTypes 给它视图类型 84，由 ImageSlideBinder/BannerImageBinder 画。
     */
    public static boolean isBannerCard(Item item) {
        return isType603(item);
    }

    /**
     * 置顶段子（整宽白色标题）：本树中没有视图类型或字段标出这种条目，故总为 false，条目走普通路径。
     */
    public static boolean isTopJoke(Item item) {
        return false;
    }

    public static boolean isType209(Item item) {
        if (item == null) {
            return false;
        }
        return "209".equals(item.getArticletype());
    }

    /**
     * 是否有RealMediaId
     *
     * @param item
     * @return
     */
    public static boolean hasRealMediaId(Item item) {
        // Either source is enough. A value counts only when it is non-empty and not "-1": article
        // id "-1" with card id "m5" gives true, and "-1" with an empty card id gives false.
        if (item != null) {
            String articleRealMediaId = item.getRealMediaId();
            String cardMediaId = "";
            if (item.getCard() != null) {
                cardMediaId = item.getCard().getRealMediaId();
            }
            // Card 来源和媒体来源都为空或-1时视为没有
            return (!TextUtils.isEmpty(articleRealMediaId) && !TextUtils.equals("-1", articleRealMediaId))
                    || (!TextUtils.isEmpty(cardMediaId) && !TextUtils.equals("-1", cardMediaId));
        }
        return false;
    }

    //判断是否是可分享文章
    public static boolean isShareableArticle(Item item) {
        // Sharing permission is checked before the type list, so an allowed type still fails when
        // sharing is forbidden.
        if (null == item || !ArticleUtils.isShareAllowed(item)) {
            return false;
        }
        // Direct types are 0, 12, 18, 333 and 35; further types come from isMixedArticleType.
        return (("0").equals(item.getArticletype())
                || ("12").equals(item.getArticletype())
                || ("18").equals(item.getArticletype())
                || ("333").equals(item.getArticletype())
                || ("35").equals(item.getArticletype())
                || isMixedArticleType(item));
    }


    public static boolean isMixedArticleType(Item item) {
        if (null == item) {
            return false;
        }

        // Covers types 16, 86, 87, 6, 600, 601, 203 and 36.
        boolean result = ("16").equals(item.getArticletype())
                || isType86Or87(item)
                || ("6").equals(item.getArticletype())
                || isType600Or601(item)
                || isType203(item)
                || ("36").equals(item.getArticletype());
        return result;
    }

    public static boolean isType86Or87(Item item) {
        return item != null && ("86".equals(item.getArticletype())
                || "87".equals(item.getArticletype()));
    }

    /**
     * 是否有violaInstanceData
     *
     * @param item
     * @return
     */
    public static boolean hasViolaInstance(Item item) {
        return item != null
                && item.violaInstanceData != null;
    }
}
