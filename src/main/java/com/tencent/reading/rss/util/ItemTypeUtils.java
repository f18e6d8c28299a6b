/*
 * Static helpers that answer questions about a feed Item: which article-type code it carries,
 * whether it is pinned, shareable or owned by the signed-in user, and what thumbnails, topic,
 * video or key values it exposes. Most checks compare the article-type string with fixed codes and
 * return false or an empty value for a null item. Some also consult the remote config service or
 * the user info manager. deepCopy and getTopicPkData build new objects from an item, and
 * getTopicPkData stores its result back on the item.
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.core.video.util.ArticleTypes;
import com.tencent.thinker.imagelib.FaceDimen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Item相关辅助判断
 */
public class ItemTypeUtils {

    /**
     * Channel id that switches getItemKey to the prefixed key format below, where %s takes the
     * item id.
     */
    public static String readHistoryName = "read_history";
    public static String readHistoryNameFormat = "read_history_%s";

    /**
     * 判断某个新闻是不是置顶新闻
     */
    public static boolean isTopicStickyItem(Item item) {
        // Needs both the stick flag and an expression title equal to the literal label; a stuck
        // item without that title is not a topic sticky.
        return isStick(item)
                && null != item.rssExpressionInfo && "置顶".equals(item.rssExpressionInfo.title);
    }

    public static boolean isStick(Item item) {
        if (item == null) {
            return false;
        }
        // Only the value 1 means stuck; any other value is not stuck.
        return item.stick == 1;
    }

    public static boolean isDailyTimelineStick(String channelId, Item item) {
        return "daily_timeline".equals(channelId) && isStick(item);
    }

    /**
     * 获取对应dect的FaceDimen
     */
    public static FaceDimen getFaceDimen(Item item, String dect) {
        if (item == null || TextUtils.isEmpty(dect)) {
            return null;
        }
        Map<String, FaceDimen> map = item.getImg_face();
        // Returns null both when the key is absent and when it maps to null.
        boolean con = map.containsKey(dect);
        return con ? map.get(dect) : null;
    }

    /**
     * 获取对应的卡片索引的图片
     *
     * @param item     必传
     * @param position 卡片索引
     */
    public static String getThumbnail(Item item, int position) {
        // 空指针判定
        if (null != item
                && position >= 0
                && null != item.getThumbnails_qqnews() && position < item.getThumbnails_qqnews().length) {
            // Reached only for an index inside the array; with three thumbnails, position 3 or -1
            // returns the empty string.
            return item.getThumbnails_qqnews()[position];
        }
        return "";
    }

    /**
     * 获取新闻item中的图片
     */
    public static String[] getThumbnails(Item item) {
        if (item == null) {
            // Never returns null, so callers can iterate the result directly.
            return new String[]{};
        }
        if (item.getThumbnails_qqnews() == null) {
            return new String[]{};
        } else {
            return item.getThumbnails_qqnews();
        }
    }

    /**
     * 获取新闻卡片中图片的数目
     */
    public static int getThumbnailCount(Item item) {
        if (item == null) {
            return 0;
        }
        if (item.getThumbnails_qqnews() == null) {
            return 0;
        } else {
            return item.getThumbnails_qqnews().length;
        }
    }

    /**
     * 判定是不是自己的媒体卡片
     */
    public static boolean isOwnMediaCard(Item newsItem) {
        if (newsItem == null) {
            return false;
        }
        if (newsItem.getCard() == null) {
            return false;
        }
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            return false;
        }
        // Card type 0 matches the card channel id against the user's media id; every other type
        // matches the card's uin against the user's encoded uin or openid. Any empty value on
        // either side means not own.
        if (newsItem.getCard().cardType == 0) {
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getMediaID())) {
                return false;
            }
            if (TextUtils.isEmpty(newsItem.getCard().chlid)) {
                return false;
            }
            if (newsItem.getCard().chlid.equals(
                    UserInfoManager.getInstance().getUserInfo().getMediaID())) {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(newsItem.getCard().getCoral_uin())) {
                return false;
            }
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getEncodeUinOrOpenid())) {
                return false;
            }
            if (newsItem.getCard().getCoral_uin().equals(
                    UserInfoManager.getInstance().getUserInfo().getEncodeUinOrOpenid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是特殊视频样式
     */
    public static boolean isSpecialVideoType(Item videoItem) {
        if (videoItem == null) {
            return false;
        }

        try {
            if (TextUtils.isEmpty(videoItem.getArticletype())) {
                return false;
            }
            // An empty type already returned false; a non-numeric type throws here and is caught
            // below as false. For example "27" is special and "25" is not.
            int articleType = Integer.valueOf(videoItem.getArticletype());
            if (articleType == 26
                    || articleType == 27
                    || articleType == 28
                    || articleType == 29
                    || articleType == 30
                    || articleType == 66
                    || articleType == 67
                    || articleType == 68
                    || articleType == 69
                    || articleType == 31) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 卡片类型301
     */
    public static boolean isType301(Item newsItem) {
        if (null != newsItem && "301".equals(newsItem.getArticletype())) {
            return true;
        }
        return false;
    }

    /**
     * 样式类型19
     */
    public static boolean isPicShowType19(Item newsItem) {
        return newsItem != null && "19".equals(newsItem.getPicShowType());
    }

    /**
     * 卡片类型205
     */
    public static boolean isType205(Item newsItem) {
        if (null != newsItem && "205".equals(newsItem.getArticletype())) {
            return true;
        }
        return false;
    }

    public static boolean isType26(Item item) {
        if (item == null) {
            return false;
        }
        return "26".equals(item.getArticletype());
    }

    public static boolean isType202(Item item) {
        if (item == null) {
            return false;
        }
        return "202".equals(item.getArticletype());
    }

    public static boolean isType203(Item item) {
        if (item == null) {
            return false;
        }
        return "203".equals(item.getArticletype());
    }

    /**
     * 深度Copy一个对象
     *
     * @param src 源对象
     * @return 目标对象
     */
    public static Item deepCopy(Item src) {
        try {
            // 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(src);
            // 将流序列化成对象
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (Item) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是ArticleType 119
     */
    public static boolean isType119(Item item) {
        if (item == null) {
            return false;
        }
        return "119".equals(item.getArticletype());
    }

    /**
     * 生成item的Key
     */
    public static String getItemKey(Item item, String channelID) {
        if (item == null) {
            return "";
        }
        String idKey;
        // Example: in the read history channel an id of abc becomes read_history_abc; in other
        // channels it stays abc.
        if (!TextUtils.isEmpty(channelID) && readHistoryName.equals(channelID)) {
            idKey = String.format(readHistoryNameFormat, item.getId());
        } else {
            idKey = item.getId();
        }
        // ArticleType = 100, 加版本号
        if ("100".equals(item.getArticletype()) && !StringFormatUtils.isEmpty((CharSequence) item.getA_ver())) {
            idKey += item.getA_ver();
        }
        return idKey;
    }

    /**
     * 判定文章类型是否是600
     */
    public static boolean isType600(Item item) {
        return item != null && "600".equals(item.getArticletype());
    }

    /**
     * 判定文章类型是否是601
     */
    public static boolean isType601(Item item) {
        return item != null && "601".equals(item.getArticletype());
    }

    /**
     * 判定文章类型是否是600或者601
     */
    public static boolean isType600Or601(Item item) {
        return isType600(item) || isType601(item);
    }

    /**
     * 判定文章类型是否是603
     */
    public static boolean isType603(Item item) {
        return item != null && "603".equals(item.getArticletype());
    }

    public static boolean hasRealMediaId(Item item) {
        if (null != item) {
            String realMediaId = item.getRealMediaId();
            String cardMediaId = "";
            if (item.getCard() != null) {
                cardMediaId = item.getCard().getRealMediaId();
            }
            // Either id counts when it is non-empty and not "-1"; the card id is only read when
            // the card exists.
            if ((!TextUtils.isEmpty(realMediaId) && !TextUtils.equals("-1", realMediaId))
                    || (!TextUtils.isEmpty(cardMediaId) && !TextUtils.equals("-1", cardMediaId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断新闻可分享且type是否是正常数据
     */
    public static boolean isNormalArticle(Item item) {
        // Sharing must be allowed first; then the type must be one of the listed codes or one of
        // the special types.
        return item != null && canShare(item)
                && ("0".equals(item.getArticletype())
                || "12".equals(item.getArticletype())
                || "18".equals(item.getArticletype())
                || "333".equals(item.getArticletype())
                || "35".equals(item.getArticletype())
                || isSpecialArticle(item));
    }

    /**
     * 判断新闻的type是否是特殊类型
     */
    public static boolean isSpecialArticle(Item item) {
        // Special types are 16, 86, 87, 6, 600, 601, 203 and 36.
        return item != null &&
                ("16".equals(item.getArticletype()) || isType86Or87(item)
                        || "6".equals(item.getArticletype()) || isType600Or601(item)
                        || isType203(item) || "36".equals(item.getArticletype()));
    }

    /**
     * 判断新闻是否type是86或者87
     */
    public static boolean isType86Or87(Item item) {
        return item != null && ("86".equals(item.getArticletype()) || "87".equals(item.getArticletype()));
    }

    public static boolean isType0(Item item) {
        return item != null && "0".equals(item.getArticletype());
    }

    public static boolean isH5TopNativeTitleEnabled(Item item) {
        // Any positive value enables the native title; zero or a negative value disables it.
        return item != null && item.enableH5TopNativeTitle > 0;
    }

    /**
     * 获取pkInfo
     */
    public static TopicPkInfo.TopicPkData getTopicPkData(Item item) {
        try {
            if (item != null && item.pkInfo != null) {
                if (item.pkInfo instanceof TopicPkInfo.TopicPkData) {
                    return (TopicPkInfo.TopicPkData) item.pkInfo;
                } else {
                    // Any other payload shape is converted through a JSON round-trip and stored
                    // back, so later calls take the cast branch; a conversion failure is printed
                    // and gives null.
                    item.setPkInfo((Serializable) JSON.parseObject(JSON.toJSONString(item.pkInfo), TopicPkInfo.TopicPkData.class));
                    return (TopicPkInfo.TopicPkData) item.pkInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化时间为 yyyy-MM-dd HH:mm
     */
    public static String formatTime(Item newsItem) {
        try {
            if (newsItem.getTime() != null) {
                // Parses with seconds, then reformats without them; an unparseable or null time
                // gives the empty string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = simpleDateFormat.parse(newsItem.getTime());
                simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm");
                return simpleDateFormat.format(date);
            }
        } catch (ParseException ignored) {
        }
        return "";
    }

    public static boolean isType35To37(Item item) {
        if (item == null) {
            return false;
        }
        return "36".equals(item.getArticletype()) || "35".equals(item.getArticletype())
                || "37".equals(item.getArticletype());
    }

    public static boolean isType40To43(Item item) {
        if (item == null) {
            return false;
        }
        return "41".equals(item.getArticletype()) || "40".equals(item.getArticletype())
                || "42".equals(item.getArticletype()) || "43".equals(item.getArticletype());
    }

    /**
     * 判断url是否是小说的地址
     */
    public static boolean hasFictionUrl(Item newsItem) {
        return newsItem != null && isFictionUrl(newsItem.getUrl());
    }

    public static boolean isFictionUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // Remote prefixes match anywhere in the url, skipping null entries; the built-in
        // substrings below apply only when the remote list is null or empty.
        String[] fictionPrefixs = remoteConfigV2.getFictionPrefix();
        if (fictionPrefixs != null && fictionPrefixs.length > 0) {
            for (int i = 0; i < fictionPrefixs.length; i++) {
                if (fictionPrefixs[i] != null && url.contains(fictionPrefixs[i])) {
                    return true;
                }
            }
        } else {
            if (url.contains("bookshelf.reader.example") ||
                    url.contains("script.reader.example/js/novel.js")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isType42(Item item) {
        if (item == null) {
            return false;
        }
        return "42".equals(item.getArticletype());
    }

    public static boolean isType209(Item item) {
        if (item == null) {
            return false;
        }
        return "209".equals(item.getArticletype());
    }

    public static boolean hasThumbnails(Item value) {
        return getThumbnailCount(value) > 0;
    }

    /**
     * 是否有可用的视频频道视频
     */
    public static boolean hasVideoChannel(Item newsItem) {
        if (newsItem == null) {
            return false;
        }
        PhotoGalleryInfo videoChannel = newsItem.getVideo_channel();
        // Needs the gallery info and its video to be present and the video to report itself
        // available.
        return videoChannel != null
                && videoChannel.getVideo() != null && videoChannel.getVideo().isAvailable();
    }

    /**
     * Wrapper card type 100, show media info as card header
     */
    public static boolean isMediaHeaderCard(Item card) {
        // card must be non-null; true only for wrapper card type 100 that asks to show its media
        // as the header.
        return card.getCard() != null && card.getCard().cardType == 100 && card.getCard().isShowMediaAsHeader();
    }

    public static String getVideoArticleId(Item item) {
        if (item == null) {
            return "";
        }
        String videoArticleId = "";
        if (hasVideoChannel(item)) {
            videoArticleId = item.getVideo_channel().getVideo().ref_article_id;
        }
        // Falls back to the item id when there is no available video channel or its ref article id
        // is empty.
        return TextUtils.isEmpty(videoArticleId) ? item.getId() : videoArticleId;
    }

    public static boolean isTopicType207(Item newsItem) {
        return newsItem != null
                && "207".equals(newsItem.getArticletype()) && newsItem.topic_info != null
                && !TextUtils.isEmpty(newsItem.topic_info.topicid);
    }

    public static boolean canShare(Item item) {
        // An item-level forbidShare of 1 blocks sharing outright; otherwise, including for a null
        // item, the global remote article config decides.
        if (item != null && item.getArticleConfig().forbidShare == 1) {
            return false;
        }
        return AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getArticleConfig().forbidShare != 1;
    }
    public static boolean hasTopicId(Item item) {
        return item != null && item.topic_info != null && !TextUtils.isEmpty(item.topic_info.topicid);
    }

    public static String getTopicId(Item item) {
        // A present topic info with a null id returns that null, not the empty string.
        return item != null && item.topic_info != null ? item.topic_info.topicid : "";
    }

    public static String getTopicTitle(Item item) {
        return item != null && item.topic_info != null ? item.topic_info.title : "";
    }

    public static String getItemId(Item item) {
        return item != null ? item.getId() : "";
    }

    public static boolean isVideoTopicPic3(Item item) {
        // Requires a special video type, a non-empty topic id and picture show type 3.
        return ArticleTypes.isSpecialVideo(item) && hasTopicId(item) && "3".equals(item.getPicShowType());
    }

    public static boolean hasPtsData(Item item) {
        return item != null && item.ptsData != null;
    }
    public static String getPtsStyleId(Item item) {
        // Null when the item has no pts data; otherwise the style_ID value read from it.
        return hasPtsData(item) ? item.ptsData.optString("style_ID") : null;
    }

    /**
     * 判断是否有violaInstanceData
     */
    public static boolean hasViolaInstanceData(Item item) {
        return item != null && item.violaInstanceData != null;
    }

    public static boolean isType409(Item item) {
        // TextUtils.equals also accepts a null article type and then gives false.
        return item != null && TextUtils.equals("409", item.getArticletype());
    }
}
