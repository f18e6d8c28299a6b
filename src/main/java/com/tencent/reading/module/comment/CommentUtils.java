/*
 * Static helpers for comment rows: they reset a pressed view once the UI is idle, fill a comment's
 * location fields from its stored coordinates, decide whether sharing is shown, and send click
 * reports. The four report methods build the same map from the item, differ only in element id and
 * action id, add the last page id when it is set, and send it as a "clck" event.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.LastPageId;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.task.UiIdleExecutor;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.Map;

public class CommentUtils {
    /**
     * The reset runs later through the UI idle executor after the given delay, not on the calling
     * stack.
     */
    public static void resetViewBackground(final View view, final int viewId, long delay) {
        UiIdleExecutor.getInstance().runWhenUiIdleBackground(new Runnable() {
            @Override
            public void run() {
                int id = viewId;
                // An image view of AsyncImageBroderView type only has its clicked state cleared;
                // an image view of another type matches neither branch and is left unchanged.
                if (id == R.id.image) {
                    View imageView = view;
                    if (imageView instanceof AsyncImageBroderView) {
                        ((AsyncImageBroderView) imageView).setClicked(false);
                        return;
                    }
                }
                // Only these two ids get a transparent background; any other id is left as it is.
                if (id == R.id.comment1 || id == R.id.relativeLayout) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }, delay);
    }

    public static void fixLocation(Comment comment, Context context) {
        // A click that comes too soon after the previous one leaves the location untouched.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        LocationItem firstLocationInfo = comment.getFirstLocationInfo();
        // Both coordinates must be non-empty; Double.valueOf throws NumberFormatException on
        // non-numeric text and nothing here catches it. The location item is changed in place.
        if (firstLocationInfo != null && firstLocationInfo.getLat().length() > 0 && firstLocationInfo.getLng().length() > 0) {
            firstLocationInfo.setLocationname(firstLocationInfo.getAddress());
            firstLocationInfo.setLatitude(Double.valueOf(firstLocationInfo.getLat()));
            firstLocationInfo.setLongitude(Double.valueOf(firstLocationInfo.getLng()));
        }
    }

    public static void reportLikeClick(Comment comment, Item item) {
        Map<String, String> createReportMap = ItemReportHelper.createReportMap(item);
        createReportMap.put("eid", "like_comment_button");
        // The action follows the like state at call time: liked sends click_like_comment, not
        // liked sends cancel_like_comment.
        createReportMap.put("actionid", comment.isHadUp() ? "click_like_comment" : "cancel_like_comment");
        createReportMap.put("click_type", "single");
        createReportMap.put("comment_id", comment.reply_id);
        // dt_pgid is added only when a last page id is set, otherwise the key is left out.
        if (!StringUtils2.isEmpty(LastPageId.pageId)) {
            createReportMap.put("dt_pgid", LastPageId.pageId);
        }
        VideoReporter.reportEvent("clck", createReportMap, null);
    }

    public static boolean isShareEnabled(Comment comment) {
        // All four must hold: a comment exists, its type is not 5, the remote switch is "1", and
        // the comment's own flag is "1"; a null flag on either side fails the equals check.
        return comment != null && comment.getCommentType() != 5 && "1".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCommentShareEnable()) && "1".equals(comment.getCommentShareEnable());
    }

    public static void reportWriteCommentClick(Comment comment, Item item) {
        Map<String, String> createReportMap = ItemReportHelper.createReportMap(item);
        createReportMap.put("eid", "comment_card");
        createReportMap.put("actionid", "click_write_comment");
        createReportMap.put("click_type", "single");
        createReportMap.put("comment_id", comment.reply_id);
        if (!StringUtils2.isEmpty(LastPageId.pageId)) {
            createReportMap.put("dt_pgid", LastPageId.pageId);
        }
        VideoReporter.reportEvent("clck", createReportMap, null);
    }

    public static void reportCommentButtonClick(Comment comment, Item item) {
        Map<String, String> createReportMap = ItemReportHelper.createReportMap(item);
        createReportMap.put("eid", "comment_button");
        // This sends the same action id as the write-comment report; only the element id tells the
        // two apart.
        createReportMap.put("actionid", "click_write_comment");
        createReportMap.put("click_type", "single");
        createReportMap.put("comment_id", comment.reply_id);
        if (!StringUtils2.isEmpty(LastPageId.pageId)) {
            createReportMap.put("dt_pgid", LastPageId.pageId);
        }
        VideoReporter.reportEvent("clck", createReportMap, null);
    }

    public static void reportReplyButtonClick(Comment comment, Item item) {
        Map<String, String> createReportMap = ItemReportHelper.createReportMap(item);
        createReportMap.put("eid", "reply_comment_button");
        createReportMap.put("actionid", "click_reply_comment");
        createReportMap.put("click_type", "single");
        createReportMap.put("comment_id", comment.reply_id);
        if (!StringUtils2.isEmpty(LastPageId.pageId)) {
            createReportMap.put("dt_pgid", LastPageId.pageId);
        }
        VideoReporter.reportEvent("clck", createReportMap, null);
    }
}
