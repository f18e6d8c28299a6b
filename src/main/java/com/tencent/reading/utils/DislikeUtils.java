/*
 * Supplies fixed dislike options and the dislike tip text, and finds the report option among an
 * item's dislike options. Each option getter builds its object on the first call and returns that
 * same shared instance afterwards.
 */
package com.tencent.reading.utils;

import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class DislikeUtils {
    private static DislikeOption innerFeedbackOption;
    private static DislikeOption[] notInterestedOptions;

    public static DislikeOption[] getNotInterestedOptions() {
        // Built once and cached, so every caller gets the same array and sees any change made to
        // its elements.
        if (notInterestedOptions == null) {
            notInterestedOptions = new DislikeOption[]{new DislikeOption("没兴趣", "没兴趣", "3")};
        }
        return notInterestedOptions;
    }

    public static DislikeOption getInnerFeedbackOption() {
        if (innerFeedbackOption == null) {
            innerFeedbackOption = new DislikeOption("内部反馈", "内部反馈", "3");
            // The inner flag is set only here, before the cached instance is handed to any caller.
            innerFeedbackOption.inner = true;
        }
        return innerFeedbackOption;
    }

    public static String buildDislikeTip(boolean css2Html5ArticleLastItem) {
        String reduceRecommendTip = LegacyConfigConstants.reduceRecommendTip;
        // A logged-in user gets the configured tip alone; otherwise a login hint is appended to
        // it.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            return reduceRecommendTip;
        }
        return reduceRecommendTip + "，登录后推荐更准确";
    }

    public static DislikeOption findReportOption(Item item) {
        // A null item, null array or empty array all give null. Otherwise the first option in
        // array order that is for report and has children wins; for example, options [report
        // without children, report with children] return the second one.
        if (item != null && item.getDislikeOption() != null && item.getDislikeOption().length != 0) {
            for (DislikeOption option : item.getDislikeOption()) {
                if (option.isForReport() && option.hasChildOption()) {
                    return option;
                }
            }
            return null;
        }
        return null;
    }
}
