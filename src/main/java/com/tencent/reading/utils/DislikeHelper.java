/*
 * Helpers for the dislike (negative feedback) flow of an Item. They decide whether to offer it,
 * report that it was opened and which reason was confirmed, show the dialog through the feeds
 * service, and send the final feedback request. Whether dislike is shown depends on DislikeUtils
 * finding a report option. Both report methods do nothing when the item is null.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.Properties;

/**
 * 附属功能工具类
 */
public class DislikeHelper {

    /**
     * 获取用户选择的负反馈原因
     */
    public static DislikeOption getDislikeOption(Item item) {
        return DislikeUtils.findReportOption(item);
    }

    /**
     * 是否需要展示负反馈
     */
    public static boolean shouldShowDislike(Item item) {
        // The per-article config switch is checked first, and because of the short-circuit the
        // option lookup runs only when that switch is on.
        return ArticleConfigHelper.isDislikeEnabled(item) && hasDislikeOption(item);
    }

    /**
     * 条目是否包含负反馈原因
     */
    public static boolean hasDislikeOption(Item item) {
        return getDislikeOption(item) != null;
    }

    /**
     * 上报负反馈
     */
    public static void reportDislike(Context context, Item item, String string) {
        if (item == null) {
            return;
        }
        Properties property = new PropertiesSafeWrapper();
        property.put("article_id", item.getId());
        property.put("from", string);
        property.put("article_type", item.getArticletype());
        BossReporter.trackEventWithProperties(context, "boss_dislike_reason_report", property);


        // The "detail_bottom" source is logged as a direct dislike button. Any other source, null
        // included, is logged as the three-dot menu with dislike as its second button.
        if (TextUtils.equals(string, "detail_bottom")) {
            UserActionReporter.create()
                    .setArea("article")
                    .setRef(ParamsFactory.createParams101002())
                    .setElementInfo(ElementInfoFactory.buttonElement("dislike", item.getId()))
                    .send();
        } else {
            UserActionReporter.create()
                    .setArea("article")
                    .setRef(ParamsFactory.createParams101002())
                    .setElementInfo(ElementInfoFactory.buttonElement("3dot", item.getId()))
                    .addParam("second_button_id","dislike")
                    .send();
        }
    }

    /**
     * 点击类型后，上报该次负反馈的原因
     */
    public static void reportDislikeVerify(Context context, Item item, String catid, String from) {
        if (item == null) {
            return;
        }
        // Carries the same fields as reportDislike plus the chosen reason id, under a separate
        // event name, so opening the dialog and confirming a reason are counted apart.
        Properties property = new PropertiesSafeWrapper();
        property.put("article_id", item.getId());
        property.put("from", from);
        property.put("article_type", item.getArticletype());
        property.put("reason", catid);
        BossReporter.trackEventWithProperties(context, "boss_dislike_reason_verify", property);
    }


    /**
     * 弹出新版不喜欢弹窗
     */
    public static void showDislikeDialog2(ViewGroup tencentNewsListView, int yLocation, int fontSize, Item item, Context context) {
        // The value passed on is yLocation plus 49dp converted to pixels.
        int screenWidth = DeviceUtils2.dipToPx(49) + yLocation;
        // The feeds service is looked up through AppManifest on every call, and the two flags are
        // always passed as true and false.
        AppManifest.getInstance().queryService(IFeedsService.class).showDislikeDialog(context, screenWidth, fontSize, true, false, item);
    }


    /**
     * 提交不喜欢的服务器回执
     */
    public static void submitFeedback(String itemId, String mJsessionId, String mSession,
                                      boolean mIsUserPushed, boolean mIsLimitedPush, String mChannelid, String mArticletype, String mExpId, String mResType, String mVoteContent, String mStar, String mType, String mRemark,
                                      String mGenre, String mNotInterest, String mSpecialIss, String mArticletag, String mExtInfo, String mDatatypeStatus, String result) {
        // Every field is forwarded, in order, to the signed request builder.
        SignedRequest feedUrlBuilder = NewsApiRequests
                .buildReportInterestFull(itemId, mJsessionId, mSession, mIsUserPushed, mIsLimitedPush, mChannelid, mArticletype,
                        mExpId, mResType, mVoteContent, mStar, mType, mRemark, mGenre, mNotInterest, mSpecialIss, mArticletag, mExtInfo, mDatatypeStatus);
        // Submitted to the thread pool with no response callback, so this method returns without
        // waiting and never sees the outcome.
        ThreadPoolHelper.submitHttpRequest(feedUrlBuilder, null);

        // The toast is optional: a null or empty result shows nothing.
        if (!TextUtils.isEmpty(result)) {
            ToastHelper.getInstance().showLoadingText(result);
        }
    }
}
