/*
 * Sends dislike feedback for feed items and records dislike analytics. A submission builds a
 * request through ReadingApi, hands it to TaskManager, and shows a toast only when a message is
 * given. Report-option lookup is delegated to DislikeUtils. Both report methods log a BOSS custom
 * event keyed by article id, source and article type, and reportDislikeReason also emits an
 * element action whose button id depends on the source.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ReadingApi;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.TaskManager;

import java.util.Properties;

public class DislikeReportUtils {

    private static DislikeOption cachedOption;

    private static DislikeOption[] cachedOptions;

    public static void showDislikeDialog2(ViewGroup anchor, int parentY, int y, Item item, Context context) {
        // The dialog's x position is parentY shifted by 49 dp converted to pixels, while y is
        // passed through unchanged.
        int x = parentY + MobileUtil.dp2px(49);
        AppManifest.getInstance().queryService(IFeedsService.class).showDislikeDialog(context, x, y, true, false, item);
    }

    public static void submitDislikeFeedback(String articleId, String channelId, String subChannelId, boolean islove, boolean isbing, String cmsType2, String cmsType, String globalIds, String positionIds, String otherIds, String concernId, String featureIds, String userId, String travelPlaceIds, String ext1, String ext2, String ext3, String ext4, String ext5, String message) {
        ReadingApi.getInstance();
        // The second argument is null, so nothing in this method observes the response or a
        // failure of the request.
        TaskManager.startTask(ReadingApi.createDislikeRequest(articleId, channelId, subChannelId, islove, isbing, cmsType2, cmsType, globalIds, positionIds, otherIds, concernId, featureIds, userId, travelPlaceIds, ext1, ext2, ext3, ext4, ext5), null);
        // A null or empty message only skips the toast; the request has already been started
        // either way.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.ToastHelper.getInstance().showDislikeAlt(message);
        }
    }

    /**
     * True only when the item carries a dislike option that is marked for report and also has
     * child options.
     */
    public static boolean hasReportOption(Item item) {
        return getReportOption(item) != null;
    }

    public static DislikeOption getReportOption(Item item) {
        return DislikeUtils.findReportOption(item);
    }

    public static void reportDislikeReasonVerify(Context context, Item item, String reason, String from) {
        // A null item records nothing, because the article id and type are read from it.
        if (item == null) {
            return;
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("article_id", item.getId());
        properties.put("from", from);
        properties.put("article_type", item.getArticletype());
        properties.put("reason", reason);
        BossReporter.trackCustomEventWithProps(context, "boss_dislike_reason_verify", properties);
    }

    public static void reportDislikeReason(Context context, Item item, String from) {
        if (item == null) {
            return;
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("article_id", item.getId());
        properties.put("from", from);
        properties.put("article_type", item.getArticletype());
        BossReporter.trackCustomEventWithProps(context, "boss_dislike_reason_report", properties);
        // Only the detail_bottom source reports a direct dislike button; every other source,
        // including null, reports the 3dot button with dislike as the second button id.
        if (TextUtils.equals(from, "detail_bottom")) {
            ElementActionReport.create().setArea("article").setActionInfo(ElementParamFactory.create101002()).setElementInfo(ElementInfoFactory.buttonInfo("dislike", item.getId())).report();
        } else {
            ElementActionReport.create().setArea("article").setActionInfo(ElementParamFactory.create101002()).setElementInfo(ElementInfoFactory.buttonInfo("3dot", item.getId())).addParam("second_button_id", "dislike").report();
        }
    }
}
