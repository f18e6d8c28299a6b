/*
 * Answers per-article feature switches: like animation, mood, dots, report, share, media, collect,
 * dislike, good, comment and comment reply. Most checks read the item's own article config first
 * and then the remote config's article config, and a flag equal to 1 on either side turns the
 * feature off. isMediaAllowed and isCommentReplyForbidden read only the item, while isMoodEnabled
 * and isArticleReportEnabled read only the remote config. The remote config is fetched through the
 * singleton on every call, and nothing is cached here.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import com.tencent.reading.boss.ReportState;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;

public class ArticleConfigHelper {
    /**
     * Chooses one of three bundled animation paths: the not-liked state uses one path whatever the
     * theme, and the liked state picks between two paths by dark mode.
     */
    public static void setLikeAnimation(KbLottieAnimationView likeIcon, boolean isLike, boolean isInDarkMode) {
        likeIcon.setLottieUrlPath(isLike ? isInDarkMode ? "lottie/dianzanbai.json" : "lottie/dianzan_kandian_new.json" : "lottie/dianzanjinzhi.json");
    }

    public static boolean isMoodEnabled() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().forbid_mood != 1;
    }

    public static boolean isDotsVisible(Item item) {
    if (item != null && item.getArticleConfig().dots_hide == 1) {
      return false;
    }
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().dots_hide == 1) {
            return false;
        }
        return true;
    }

    public static boolean isArticleReportEnabled() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDisableArticleReport() > 0;
    }

    public static boolean isShareEnabled(Item item) {
        // The item-level flag is checked first; a null item skips straight to the global flag, so
        // null never disables sharing by itself.
        if (item != null && item.getArticleConfig().forbidShare == 1) {
            return false;
        }
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().forbidShare == 1) {
            return false;
        }
        return true;
    }

    public static boolean isMediaVisible(Item item) {
        if (item != null && item.getArticleConfig().media_hide == 1) {
            return false;
        }
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().media_hide == 1) {
            return false;
        }
        return true;
    }

    /**
     * Unlike isMediaVisible, this ignores the remote config: a null item or any media_hide value
     * other than 1 allows media.
     */
    public static boolean isMediaAllowed(Item item) {
        if (item == null || item.getArticleConfig().media_hide != 1) {
            return true;
        }
        return false;
    }

    public static boolean isCollectEnabled(Item item) {
        // The extra null check on the article config means an item without one falls through to
        // the global flag.
        if (item != null && item.getArticleConfig() != null && item.getArticleConfig().forbid_collect == 1) {
            return false;
        }
        // Returns true when the remote config is null, so missing config enables collecting;
        // otherwise only a global forbid_collect of 1 disables it.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() == null || NewsRemoteConfigHelper.getInstance().getRemoteConfig() == null || NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().forbid_collect != 1) {
            return true;
        }
        return false;
    }

    public static boolean isDislikeEnabled(Item item) {
        // The global dislike flag is checked before the item, so it disables dislike even for a
        // null item; after that a null item also returns false, unlike the other checks, where
        // null means enabled.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().dislike == 1) {
            return false;
        }
        if (item == null) {
            return false;
        }
        // Only a trigger value of exactly "1" disables; any other value, including null, passes.
        if ("1".equals(item.getIsShowDislikeTrigger())) {
            return false;
        }
        boolean isDislike = (item.articleConfig == null || item.articleConfig.dislike != 1) ? false : true;
        // Dislike is also off when the item's own dislike flag is 1 or when the current reporting
        // page equals this fixed page id.
        if (isDislike || "kb_news_sjd".equals(ReportState.getCurrentPage())) {
            return false;
        }
        return true;
    }

    public static boolean isGoodEnabled(Item item) {
        if (item != null && item.getArticleConfig().forbid_good == 1) {
            return false;
        }
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getArticleConfig().forbid_good == 1) {
            return false;
        }
        return true;
    }

    public static boolean isCommentable(Item item) {
        // Type "301" items are commentable only when weiboStatus is 1. Otherwise a comment id of
        // exactly "-1" disables commenting, and a null item or null comment id allows it.
        if (item != null && TextUtils.equals("301", item.getArticletype()) && item.weiboStatus != 1) {
            return false;
        }
        if (item == null || !"-1".equals(item.getCommentid())) {
            return true;
        }
        return false;
    }

    public static boolean isCommentReplyForbidden(Item item) {
        // True only when the item and its article config both exist and forbid_comment_reply is 1.
        if (item == null || item.getArticleConfig() == null || item.getArticleConfig().forbid_comment_reply != 1) {
            return false;
        }
        return true;
    }
}
