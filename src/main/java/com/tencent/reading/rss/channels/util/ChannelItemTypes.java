/*
 * Maps a feed Item to an integer view type for the channel list adapters. getItemType applies a
 * fixed order of checks: questionnaire articles with articletype "45", then timeline items, then
 * the registered resolvers held in the shared static typeProviders set, then ad and articletype
 * branches, then a picShowType fallback, then refineType and refineBottomType, and last a chain of
 * overrides. The static initializer fills the resolver set before any lookup runs, and
 * registerTypeProvider adds to it afterwards. The remaining public methods are predicates and
 * counters that getItemType relies on or that callers use to classify items.
 */
package com.tencent.reading.rss.channels.util;

import android.text.TextUtils;

import com.tencent.reading.hotspot.feeds.SpotNewsTypeResolver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.mrcard.MediaCardTypeResolver;
import com.tencent.reading.rss.channels.adapters.binder.imagestyle.ItemViewTypeResolver;
import com.tencent.reading.rss.channels.weibo.ArticleTypeResolver;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;
import com.tencent.reading.rss.channels.weibo.TimelineTypeResolver;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleTypeResolver;
import com.tencent.reading.rss.trackhot.TrackHotViewTypeResolver;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.subscription.LocalDiscoverItemResolver;

import java.util.LinkedHashSet;

public class ChannelItemTypes {

    // 无效的类型
    public static final int INVALID_TYPE = -1;

    /**
     * Both the starting value and the "not yet decided" marker in getItemType: only items still at
     * 0 reach the picShowType fallback.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    /** 左图右文 */
    public static final int ITEM_TYPE_LEFT_IMG = 1;
    /**
     * Assigned to ads whose picShowType is "104", "112" or "114".
     */
    public static final int ITEM_TYPE_WEIXIN_NORMAL = 30;

    /** 专题标题 */
    public static final int ITEM_TYPE_ZHUANTI_TITLE = 12;

    public static final int ITEM_TYPE_RIGHT_TRRIPLE_IMG = 13;

    public static final int ITEM_TYPE_REPLACEMENT = 14;
    public static final int ITEM_TYPE_SURPRISE = 19;
    public static final int ITEM_TYPE_MIDDEL_SURPRISE = 47;

    public static final int ITEM_TYPE_LEFT_IMG_VIDEO = 7;
    /** 直播 */
    public static final int ITEM_TYPE_LIVE = 41;
    public static final int ITEM_TYPE_LIVE_THREE_IMG = 142;
    /** 活动 */
    public static final int ITEM_TYPE_ACTIVITY = 71;
    public static final int ITEM_TYPE_MIDDEL_IMAGE = 72;
    public static final int ITEM_TYPE_MIDDLE_IMG_TOPIC = 17;

    public static final int ITEM_TYPE_DRESS_GIFT = 84;

    public static final int ITEM_TYPE_LEFT_IMG_TOPIC_DISCOVERY = 21;
    /**着屏图*/
    public static final int ITEM_TYPE_WALLPAPER_ITEM = 22;
    /**
     * 居中着屏图
     */
    public static final int ITEM_TYPE_MIDDLE_WALLPAPER_ITEM = 24;

    public static final int ITEM_TYPE_FOCUS_ITEM_TTNEWS = 36;

    public static final int ITEM_TYPE_RAD_LEFT_IMAGE_ITEM = 55;

    public static final int ITEM_TYPE_RAD_LEFT_IMAGE_ITEM_MIDDLE = 57;

    public static final int ITEM_TYPE_RAD_LEFT_IMAGE_ITEM_REQLACE = 56;

    public static final int ITEM_TYPE_RAD_IMAGE_ITEM = 54;

    public static final int ITEM_TYPE_RAD_VIDEO_ITEM = 58;

    public static final int ITEM_TYPE_RAD_NOTIFY = 59;

    public static final int ITEM_TYPE_TTNEWS_PICSHOW_6 = 46;

    /** 居中 专题*/
    public static final int ITEM_TYPE_MIDDLE_ZHUANTI = 83;

    public static final int ITEM_TYPE_DYNAMIC_SPACE = 88;

    public static final int ITEM_TYPE_TOPIC = 148;
    public static final int ITEM_TYPE_LATEST_PUSH_TOPIC = 147;

    public static final int ITEM_TYPE_SUBSCRIBE_HOT = 150;

    public static final int ITEM_TYPE_VOTE_VIEWPAGER = 86;

    public static final int ITEM_TYPE_MIDDLE_ZHUAN_TI_THREE_THUMB = 138;

    public static final int ITEM_TYPE_ZHUAN_TI_FOUR_THUMB = 139;

    public static final int ITEM_TYPE_ZHUAN_TI_THUMB = 143;

    public static final int ITEM_TYPE_ZHUAN_TI_THREE_THUMB = 140;

    public static final int ITEM_TYPE_BABY_5 = 149;


    /**
     * Insertion order is kept, so getTypeFromProviders asks the resolvers in registration order
     * and the first non -1 answer wins; adding an equal resolver again has no effect.
     */
    private static LinkedHashSet<ItemTypeResolver> typeProviders = new LinkedHashSet<>();
    static{
        // Registration order sets precedence: an item claimed by both ArticleTypeResolver and a
        // later resolver gets ArticleTypeResolver's type.
        registerTypeProvider(new ArticleTypeResolver());
        registerTypeProvider(WeiboStyleTypeResolver.getInstance());
        registerTypeProvider(SpotNewsTypeResolver.getInstance());
        registerTypeProvider(new MediaCardTypeResolver()); //MediaCard
        registerTypeProvider(new LocalDiscoverItemResolver()); //LocalDiscover
        registerTypeProvider(new ItemViewTypeResolver());
        registerTypeProvider(new TrackHotViewTypeResolver());
    }

    /**
     * A null item yields ITEM_TYPE_NORMAL. Otherwise a branch that returns early skips every later
     * step, while a branch that only assigns type continues into the fallback, the refinement and
     * the overrides.
     */
    public static int getItemType(int position, Item data) {
        if (data == null) {
            return ITEM_TYPE_NORMAL;
        }
        // Calls equals directly on articletype, and for "45" on picShowType, so both fields must
        // be non-null here. Example: picShowType "1" gives 451, while "5" or any other unlisted
        // value gives 453.
        if (data.articletype.equals("45")) {//js问卷类型
            String picShowType = data.picShowType;
            if (picShowType.equals("0")) {
                return 450;
            } else if (picShowType.equals("1")) {
                return 451;
            } else if (picShowType.equals("2")) {
                return 452;
            } else {
                return 453;
            }
        }
        // Checked before the resolvers, so a timeline item gets 108 even if a resolver would also
        // claim it.
        if (TimelineTypeResolver.isTimeline(data)) {
            return 108;
        }
        // Check in resolvers
        int typeFromProviders = getTypeFromProviders(data);
        // Any resolver answer other than -1 is returned as is, without refinement or the overrides
        // below.
        if (typeFromProviders != -1) return typeFromProviders;
        int type = ITEM_TYPE_NORMAL;
        if (RadAdHelper.isRadAd(data)) {
            // An SDK-supported ad returns 145 at once, bypassing the placeholder, type26 and viola
            // overrides at the end.
            if(RadAdHelper.isSdkAdSupported(data)){
                return 145;
            }else if ("104".equals(data.getPicShowType()) || "112".equals(data.getPicShowType()) || "114".equals(data.getPicShowType())) {
                type = ITEM_TYPE_WEIXIN_NORMAL;
            } else if ("105".equals(data.getPicShowType()) || "107".equals(data.getPicShowType())) {
                // Left-image ads are split by bottomType: "replacement" gives 56, "middle" gives
                // 57, and anything else gives 55.
                if("replacement".equals(data.getBottomType())) {
                    type = ITEM_TYPE_RAD_LEFT_IMAGE_ITEM_REQLACE;
                }else if("middle".equals(data.getBottomType())){
                    type = ITEM_TYPE_RAD_LEFT_IMAGE_ITEM_MIDDLE;
                }else{
                    type = ITEM_TYPE_RAD_LEFT_IMAGE_ITEM;
                }
            } else if ("106".equals(data.getPicShowType()) || "108".equals(data.getPicShowType())) {
                type = ITEM_TYPE_RAD_IMAGE_ITEM;
            } else if ("116".equals(data.getPicShowType()) || "117".equals(data.getPicShowType())
                    || "118".equals(data.getPicShowType()) || "2002".equals(data.getPicShowType())) {
                type = ITEM_TYPE_RAD_VIDEO_ITEM;
            } else if ("119".equals(data.getPicShowType()) || "120".equals(data.getPicShowType())
                    || "121".equals(data.getPicShowType()) || "2001".equals(data.getPicShowType())) {
                type = ITEM_TYPE_RAD_NOTIFY;
            } else if ("1101".equals(data.getPicShowType())) {// 单图图集专题
                type = 89;
            } else if ("1103".equals(data.getPicShowType())) {// 三图图集专题
                type = 91;
            } else if ("1102".equals(data.getPicShowType())) {// 单图图集专题
                type = 90;
            } else if ("b1".equals(data.getBottomType())) {
                type = 66;
            } else if ("b2".equals(data.getBottomType())){
                type = 67;
            } else if ("b3".equals(data.getBottomType())){
                type = 68;
            } else if ("b4".equals(data.getBottomType())){
                type = 69;
            } else {
                type = 66;
            }
        } else if ("100".equals(data.getArticletype()) || "201".equals(data.getArticletype())) {
            // When zhuantiShowList is not "1" or no zhuantiType rule matches, type stays 0 and the
            // picShowType fallback decides. Example: zhuantiType "27" with only 2 specialListItems
            // misses the four-thumb rule, which needs at least 3.
            if ("1".equals(data.getZhuantiShowList())) {
                if ("2".equals(data.zhuantiType)) {
                    // 本地视频
                    type = ITEM_TYPE_MIDDLE_ZHUANTI;
                } else if ("24".equals(data.zhuantiType)) {
                    //3图样式专题
                    type = ITEM_TYPE_MIDDLE_ZHUAN_TI_THREE_THUMB;
                } else if ("27".equals(data.zhuantiType) && getSpecialListItemCount(data) >= 3) {
                    //4图样式专题
                    type = ITEM_TYPE_ZHUAN_TI_FOUR_THUMB;
                } else if("28".equals(data.zhuantiType) && getSpecialListItemCount(data) >= 2){
                    //三列样式专题
                    type = ITEM_TYPE_ZHUAN_TI_THREE_THUMB;
                } else if("200".equals(data.zhuantiType)){//播单样式专题
                    type = ITEM_TYPE_ZHUAN_TI_THUMB;
                }
            } else {
                type = ITEM_TYPE_NORMAL;
            }


        } else if ("200".equals(data.getArticletype())) {
            if ("1".equals(data.getZhuantiShowList())) {
                type = ITEM_TYPE_ZHUANTI_TITLE;
            } else {
                type = ITEM_TYPE_NORMAL;
            }
        } else if (ArticleUtils.isTopicItem(data)) {
            // 专题类型
            if (data.topic_info.subscribe_state == 1) {
                type = ITEM_TYPE_TOPIC;
            } else {
                type = ITEM_TYPE_LATEST_PUSH_TOPIC;
            }
        } else if ("19".equals(data.getArticletype())) {
			type = ITEM_TYPE_SURPRISE;
        } else if ("888".equals(data.getArticletype())) {// 最新推送标题
            type = ITEM_TYPE_ZHUANTI_TITLE;
            // Writes into the item, so classifying an "888" item also sets its zhuanti title as a
            // side effect.
            data.setZhuantiTitle("最新推送");
        } else if ("102".equals(data.getArticletype())) {// 直播
            // For "102", getLive_info() is dereferenced, so the live info must be present. A
            // match_type of 1 gives 41 and 3 gives 142. Other values stay 0, and in the fallback a
            // picShowType of "3" then yields 47 for this articletype.
            if (1 == data.getLive_info().getMatch_type()) {
                type = ITEM_TYPE_LIVE;
            } else if (3 == data.getLive_info().getMatch_type()) {
                type = ITEM_TYPE_LIVE_THREE_IMG;
            } else {
                type = ITEM_TYPE_NORMAL;
            }
        } else if ("110".equals(data.getArticletype()) && 3 == data.getLive_info().getMatch_type()) {
            type = ITEM_TYPE_LIVE_THREE_IMG;
        } else if ("401".equals(data.getArticletype())) {
            type = ITEM_TYPE_ACTIVITY;
        } else if ("402".equals(data.getArticletype()) || "405".equals(data.getArticletype())) {
            type = ITEM_TYPE_MIDDEL_IMAGE;
        } else if ("119".equals(data.getArticletype())) {
            type = ITEM_TYPE_ZHUANTI_TITLE;
        } else if ("603".equals(data.getArticletype())) {// 岁月赠礼

            type = ITEM_TYPE_DRESS_GIFT;
        } else if ("406".equals(data.getArticletype())){
            type = ITEM_TYPE_VOTE_VIEWPAGER;
        } else if ("407".equals(data.getArticletype())){
            if(TextUtils.equals("1",data.activeType)){
                type = ITEM_TYPE_DYNAMIC_SPACE;
            }else {
                type = ITEM_TYPE_NORMAL;
            }
        } else if(TextUtils.equals("408",data.getArticletype())) {
            type = ITEM_TYPE_SUBSCRIBE_HOT;
        } else if(TextUtils.equals("116",data.getArticletype())) {
            if (TextUtils.equals("3", data.getPicShowType())) {
                type = ITEM_TYPE_LEFT_IMG_VIDEO;
            } else {
                type = ITEM_TYPE_NORMAL;
            }
        } else if (ArticleUtils.isType409(data)) {
            type = 152;
        } else {
            type = ITEM_TYPE_NORMAL;
        }
        // Only items still at 0 are refined by picShowType. The value "1" and any unlisted
        // picShowType leave the type at 0.
        if (type == ITEM_TYPE_NORMAL) {
            if ("0".equalsIgnoreCase(data.getPicShowType())) {
                type = ITEM_TYPE_LEFT_IMG;
            } else if ("3".equals(data.getPicShowType())) {
                if ("102".equals(data.getArticletype())) {
					type = ITEM_TYPE_MIDDEL_SURPRISE;
                } else {
                    type = ITEM_TYPE_LEFT_IMG_VIDEO;
                }


            } else if ("30".equals(data.getPicShowType())) {
                type = ITEM_TYPE_BABY_5;

            } else if ("27".equals(data.getPicShowType())) {// 筛选图片数大于等于2的滚动图样式
                // The carousel style needs at least 2 thumbnails. With a null array or only one
                // thumbnail the item degrades to left image (1), which refineType may still
                // change.
                if (data.getThumbnails_qqnews() != null && data.getThumbnails_qqnews().length >= 2) {
                    type = 107;
                } else {
                    type = ITEM_TYPE_LEFT_IMG;
                }
            } else if ("2".equals(data.getPicShowType())) {// 筛选图片数大于等于3的三图样式
                // The three-image style needs at least 3 thumbnails. Otherwise the item becomes
                // left image.
                if (data.getThumbnails_qqnews() != null && data.getThumbnails_qqnews().length >= 3) {
                    type = ITEM_TYPE_RIGHT_TRRIPLE_IMG;
                } else {
                    type = ITEM_TYPE_LEFT_IMG;
                }
            } else if ("4".equals(data.getPicShowType())) {
                type = ITEM_TYPE_LEFT_IMG;
            } else if ("7".equals(data.getPicShowType())) {
                type = ITEM_TYPE_LEFT_IMG_TOPIC_DISCOVERY;
            } else if("1".equals(data.getPicShowType())){
                type = ITEM_TYPE_NORMAL;
            } else if ("19".equals(data.getPicShowType())) {
                type = 43;
            } else if (isPicShow20(data)) {
                type = ITEM_TYPE_TTNEWS_PICSHOW_6;
            } else if ("1001".equals(data.getPicShowType())) {// 单图图集样式1
                type = 93;
            } else if ("1002".equals(data.getPicShowType())) {// 单图图集样式2
                type = 92;
            } else if ("1003".equals(data.getPicShowType())) {// 双图图集
                type = 94;
            } else if ("1004".equals(data.getPicShowType())) {// 三图图集
                type = 95;
            }
        }
        // Articletype "404" forces left image before refinement, overriding whatever the branches
        // above chose, though not the early returns.
        type = refineType(data, !"404".equals(data.getArticletype()) ? type : ITEM_TYPE_LEFT_IMG);

        // The overrides below run in sequence and the last match wins, so the viola check outranks
        // type26, which outranks the 33 placeholder, which outranks the 22 placeholder.
        if (isPlaceholderId22(data)) {
            type = 16;
        }

        if (isPlaceholderId33(data)) {
            type = ITEM_TYPE_FOCUS_ITEM_TTNEWS;
        }

        if (ArticleUtils.isType26(data)) {
            // A feedback labelType of 4 gives 97. A missing feedback or any other label gives 96.
            type = data != null && data.feedback != null && data.feedback.labelType == 4 ? 97 : 96;
        }

        if (ArticleUtils.hasViolaInstance(data)) {
            type = 151;
        }


        return type;
    }

    public static int getSpecialListItemCount(Item item) {
        // Returns 0 when the item or its specialListItems array is null, which keeps the "at least
        // N" checks above false.
        return item != null && item.specialListItems != null ? item.specialListItems.length : 0;
    }

    /**
     * Only acts on ITEM_TYPE_LEFT_IMG, and once a check moves the type away from 1 the later
     * checks are skipped. Examples: "replacement" with picShowType "8" gives 23; "middle" with "8"
     * gives 24; bottomType "b2" with picShowType "0" stays 1 through these checks and then becomes
     * 63 in refineBottomType.
     */
    public static int refineType(Item data, int type) {
        if (type == ITEM_TYPE_LEFT_IMG && "replacement".equals(data.getBottomType())) {
            if ("8".equals(data.getPicShowType())) {
                type = 23;
            } else {
                type = ITEM_TYPE_REPLACEMENT;
            }
        }
        if (type == ITEM_TYPE_LEFT_IMG && "middle".equals(data.getBottomType())) {
            if ("8".equals(data.getPicShowType())) {
                type = ITEM_TYPE_MIDDLE_WALLPAPER_ITEM;
            } else {
                type = ITEM_TYPE_MIDDLE_IMG_TOPIC;
            }
        }
        if (type == ITEM_TYPE_LEFT_IMG && "8".equals(data.getPicShowType())) {//着屏图
            type = ITEM_TYPE_WALLPAPER_ITEM;
        }
        type = refineBottomType(data, type);
        return type;
    }

    public static void registerTypeProvider(ItemTypeResolver provider) {
        // Appends after the built-in resolvers, so a resolver added later only decides items that
        // none of the earlier ones claim.
        typeProviders.add(provider);
    }

    public static boolean isFeedLayoutType(int type) {
        // True for left image and its refined bottom variants 62 to 65, for the ad left-image
        // types 55 to 57, for the ad bottom types 66 to 69, and for the other listed ids.
        return type == ITEM_TYPE_LEFT_IMG
                || type == 62
                || type == 63
                || type == 64
                || type == 65
                || type == 77
                || type == 78
                || type == 79
                || type == 80
                || type == 27
                || type == 28
                || type == 29
                || type == ITEM_TYPE_RAD_LEFT_IMAGE_ITEM
                || type == ITEM_TYPE_RAD_LEFT_IMAGE_ITEM_REQLACE
                || type == ITEM_TYPE_RAD_LEFT_IMAGE_ITEM_MIDDLE
                || type == 66
                || type == 67
                || type == 68
                || type == 69;
    }

    public static boolean isPicShow20(Item item) {
        return "20".equals(item.getPicShowType());
    }

    /**
     * Lookup all item type providers to lookup a valid type
     * @param data Item data
     * @return an item type id if found, or else INVALID_TYPE(-1)
     */
    public static int getTypeFromProviders(Item data) {
        // Compares against the literal -1, which equals INVALID_TYPE, and stops at the first
        // resolver that returns anything else.
        for (ItemTypeResolver resolver : typeProviders) {
            int typeId = resolver.getViewType(data);
            if (typeId != -1) return typeId;
        }
        return INVALID_TYPE;
    }

    public static int refineBottomType(Item data, int currentType) {
        // Mirrors the ad bottom mapping but with different ids. For a left-image item, b1 to b4
        // gives 62 to 65, and any other bottomType keeps 1.
        if (currentType == ITEM_TYPE_LEFT_IMG) {
            String bottomType = data.getBottomType();
            if ("b1".equals(bottomType)) {
                currentType = 62;
            } else if ("b2".equals(bottomType)) {
                currentType = 63;
            } else if ("b3".equals(bottomType)) {
                currentType = 64;
            } else if ("b4".equals(bottomType)) {
                currentType = 65;
            }
        }
        return currentType;
    }

    public static boolean isPlaceholderId22(Item item) {
        if (item == null) return false;
        // Calls getId().startsWith, so a non-null item must also have a non-null id. A match needs
        // the id prefix "22222222" or articletype "222".
        return item.getId().startsWith("22222222") || "222".equals(item.getArticletype());
    }

    public static boolean isZhuantiListItem(Item item) {
        if (item == null) return false;

        // Uses the same condition that sends an item into the zhuanti list branch of getItemType.
        return ("100".equals(item.getArticletype()) || "201".equals(item.getArticletype())) && "1".equals(item.getZhuantiShowList());
    }

    public static boolean isLatestPushItem(Item item) {
        if (item == null) return false;

        if ("888".equals(item.getArticletype())) {
            return true;
        }

        return false;
    }

    public static boolean isPlaceholderId33(Item item) {
        if (item == null) return false;
        // Same rule as isPlaceholderId22, using the prefix "33333333" or articletype "333".
        return item.getId().startsWith("33333333") || "333".equals(item.getArticletype());
    }

    public static boolean isZhuantiItem(Item item) {
        if (item == null) return false;

        if ("200".equals(item.getArticletype())) {
            return true;
        }

        return false;
    }

    public static boolean isType301(Item item) {
        if (item == null) return false;

        if ("301".equals(item.getArticletype())) {
            return true;
        }

        return false;
    }

    public static boolean isMrCardItem(Item item) {
        // Delegates to the media-card resolver, which is also registered as a type provider, so
        // this check and getItemType use that resolver's rules.
        return MediaCardTypeResolver.isMediaArticle(item);
    }

    /**
     * 是否有摘要：item.enableAbstract=1
     * @param item
     * @return
     */
    public static boolean hasAbstract(Item item){
        // A null item counts as having no abstract, and only an enableAbstract value of exactly 1
        // counts as enabled.
        return item != null && item.enableAbstract == 1;
    }

}
