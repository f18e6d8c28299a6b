/*
 * Decides whether article features such as dots, sharing, mood, media, collecting, dislike, likes,
 * comments and reporting are offered. Most checks first read the item's own article config, where
 * a flag equal to 1 turns the feature off. They then fall back to the global article config, which
 * is fetched from the remote config service through AppManifest. A feature stays enabled only when
 * neither layer sets its flag to 1, and a null item skips the per-item layer. isMediaVisible,
 * isCommentable and isCommentReplyForbidden read only the item, while isMoodEnabled and
 * isArticleReportDisabled read only the remote config.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;

public class ArticleConfigChecks {
    public static boolean isDotsEnabled(Item item) {
        if (item != null) {
            if (item.getArticleConfig().dots_hide == 1) {
                return false;
            }
        }
        return AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig().getArticleConfig().dots_hide != 1;
    }
    
    public static boolean isShareEnabled(Item item) {
        if (item != null) {
            if (item.getArticleConfig().forbidShare == 1) {
                return false;
            }
        }
        return AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig().getArticleConfig().forbidShare != 1;
    }
    
    public static boolean isMoodEnabled() {
        return  AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig().getArticleConfig().forbid_mood != 1;
    }
    
    public static boolean isMediaEnabled(Item item) {
        if (item != null) {
            if (item.getArticleConfig().media_hide == 1) {
                return false;
            }
        }
        return AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig().getArticleConfig().media_hide != 1;
    }

    /**
     * Unlike isMediaEnabled, the remote media_hide flag is not consulted here, so a null item
     * always counts as visible.
     */
    public static boolean isMediaVisible(Item item) {
        if (item != null) {
            if (item.getArticleConfig().media_hide == 1) {
                return false;
            }
        }

        return true;
    }

    public static boolean isCollectEnabled(Item item) {
        if (item != null) {
            // This check accepts a null article config on the item, and it treats a missing remote
            // config as enabled.
            if (null != item.getArticleConfig() && item.getArticleConfig().forbid_collect == 1) {
                return false;
            }
        }
        if (null == AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig()) {
            return true;
        }
        if (null != AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig()) {
            return AppManifest.getInstance()
                    .queryService(INewsRemoteConfigHelper.class)
                    .getConfig().getArticleConfig().forbid_collect != 1;
        }
        return true;

    }
    
    public static boolean isDislikeEnabled(Item item) {
        // The remote dislike flag is checked before the item. Unlike the other checks, a null item
        // disables dislike.
        if (AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig().getArticleConfig().dislike == 1) {
            return false;
        }
        if (item == null) {
            return false;
        }
        // An item whose dislike trigger flag is "1" gets no dislike entry, and a missing per-item
        // config leaves dislike enabled.
        if ("1".equals(item.getIsShowDislikeTrigger())) {
            return false;
        }
        return item.articleConfig == null || item.articleConfig.dislike != 1;
    }
    
    public static boolean isGoodEnabled(Item item) {
        if (item != null) {
            if (item.getArticleConfig().forbid_good == 1) {
                return false;
            }
        }
        return AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig().getArticleConfig().forbid_good != 1;
    }
    
    /**
     * Example: an item with articletype "301" and weiboStatus 0 returns false, whatever its
     * comment id. A null item returns true.
     */
    public static boolean isCommentable(Item item) {
        // 筛选出服务返回哪些类型的文章有「评论」入口
        if (item != null) {
            // 微博判断，如果服务端返回类型是微博，需要微博支持评论，评论入口逻辑才成立
            if (TextUtils.equals("301", item.getArticletype()) && item.weiboStatus != 1) {
                // This line is reached only for weibo-type items ("301") whose weiboStatus is not
                // 1.
                return false;
            }
        }
        
        // 如果 item 为 null，默认可评论
        if (item == null || !"-1".equals(item.getCommentid())) {
            // For other items, only a comment id of exactly "-1" disables comments; a null comment
            // id still counts as commentable.
            return true;
        }
        return false;
    }

    public static void setLikeAnimation(LottieAnimationView lottieAnimationView, boolean isGood, boolean isVideoType) {
        if (isGood) {
            // The liked state picks one of two animations depending on the video flag, and the
            // unliked state always uses the third.
            lottieAnimationView.setAnimation(isVideoType
                    ? "lottie/dianzanbai.json" : "lottie/dianzan_kandian_new.json");
        } else {
            lottieAnimationView.setAnimation("lottie/dianzanjinzhi.json");
        }
    }

    public static boolean isCommentReplyForbidden(Item item) {

        if (item != null) {
            if (null != item.getArticleConfig() && item.getArticleConfig().forbid_comment_reply == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否关闭举报
     */
    public static boolean isArticleReportDisabled() {
        // Any positive value disables reporting; zero or a negative value keeps it.
        return AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig()
                .getDisableArticleReport() > 0;
    }
}
