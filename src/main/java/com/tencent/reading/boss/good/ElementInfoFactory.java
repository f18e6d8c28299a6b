/*
 * Turns feed items and comments into ElementInfoWrapper records for reporting. It reads fields
 * from Item or Comment and passes them in a fixed positional order to the commentElement and
 * articleElement builders of the constants-package ElementInfoFactory. A null input never reaches
 * the getters; it is replaced by a record of empty strings, with "0" in the render-type and
 * card-type slots of article records. The item overloads share getVideoVid, getRssExpressionTitles
 * and getCardType2 for derived fields. Separate helpers return "1" or "2" flag strings for
 * permissions and notifications, checked against the application context.
 */
package com.tencent.reading.boss.good;

import android.Manifest;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.notification.NotificationHelper;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;

public class ElementInfoFactory {

    /**
     * The item may be null even when the comment is present; then the sequence number and
     * video-common value become empty strings while the comment fields are still used.
     */
    public static ElementInfoWrapper commentElementInfo(Comment comment, String lmmd, Item item) {
        String subIdx = item == null ? "" : item.getSeq_no();
        String vidx = item == null ? "" : item.getVideoCommon();
        // With no comment, all seven arguments are empty, so the given lmmd and any item values
        // are dropped as well.
        if (comment == null) {
            DeviceUtils2.isDebuggable();
            return com.tencent.reading.boss.good.params.constants.ElementInfoFactory.commentElement(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            );
        }

        return com.tencent.reading.boss.good.params.constants.ElementInfoFactory.commentElement(
                comment.getArticleID(),
                subIdx,
                vidx,
                comment.getUin(),
                comment.getCommentID(),
                comment.getReplyId(),
                lmmd
        );
    }

    /**
     * Uses "0" as lmmd, which lands in the seventeenth argument of articleElement.
     */
    public static ElementInfoWrapper itemElementInfo(Item item) {
        return itemElementInfo(item, "0");
    }

    public static ElementInfoWrapper itemElementInfo(Item item, String lmmd) {
        // A null item gives the fixed placeholder record: empty strings except "0" in the
        // eighteenth and nineteenth slots, where a real item puts its render type and card type.
        // The given lmmd is not carried over.
        if (item == null) {
            DeviceUtils2.isDebuggable();
            return com.tencent.reading.boss.good.params.constants.ElementInfoFactory.articleElement(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "", "", "", "0",
                    "0",
                    "");
        }

        // The slot order must match articleElement's parameters: the third slot is empty, lmmd
        // goes in the seventeenth and the last stays empty. The fields refresh_from, theme_id,
        // search_word and tagid turn null into an empty string; getter values are passed exactly
        // as returned.
        return com.tencent.reading.boss.good.params.constants.ElementInfoFactory.articleElement(
                item.getId(),
                getVideoVid(item),
                "",
                item.getArticletype(),
                getRssExpressionTitles(item),
                item.getShowType(),
                item.getPicShowType(),
                TextUtils.isEmpty(item.refresh_from) ? "" : item.refresh_from,
                item.getAlg_version(),
                item.getSeq_no(),
                item.getVideoCommon(),
                item.getSpecialID(),
                TextUtils.isEmpty(item.theme_id) ? "" : item.theme_id,
                TextUtils.isEmpty(item.search_word) ? "" : item.search_word,
                TextUtils.isEmpty(item.tagid) ? "" : item.tagid,
                "", lmmd, String.valueOf(item.renderType),
                getCardType2(item),
                ""
        );
    }

    /**
     * Differs from the two-argument overload only in placement: ext fills the third slot, the
     * seventeenth is left empty, and lmmd goes into the twentieth, last, slot.
     */
    public static ElementInfoWrapper itemElementInfo(Item item, String ext, String lmmd) {
        if (item == null) {
            DeviceUtils2.isDebuggable();
            return com.tencent.reading.boss.good.params.constants.ElementInfoFactory.articleElement(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "", "", "", "0",
                    "0",
                    "");
        }

        return com.tencent.reading.boss.good.params.constants.ElementInfoFactory.articleElement(
                item.getId(),
                getVideoVid(item),
                ext,
                item.getArticletype(),
                getRssExpressionTitles(item),
                item.getShowType(),
                item.getPicShowType(),
                TextUtils.isEmpty(item.refresh_from) ? "" : item.refresh_from,
                item.getAlg_version(),
                item.getSeq_no(),
                item.getVideoCommon(),
                item.getSpecialID(),
                TextUtils.isEmpty(item.theme_id) ? "" : item.theme_id,
                TextUtils.isEmpty(item.search_word) ? "" : item.search_word,
                TextUtils.isEmpty(item.tagid) ? "" : item.tagid,
                "", "",
                String.valueOf(item.renderType),
                getCardType2(item),
                lmmd);
    }

    /**
     * Card type as a string, e.g. card type 2 gives "2"; a null item or null card field gives "0",
     * the same placeholder used for null items.
     */
    private static String getCardType2(Item item) {
        if (item != null && item.card != null) {
            return item.getCard().getCardType() + "";
        }

        return "0";
    }

    /**
     * Joins the two RSS expression titles with ", ": both present gives "A, B", only the second
     * gives "B", neither gives "". The separator is added only when the running title is
     * non-empty. The item must be non-null.
     */
    private static String getRssExpressionTitles(Item item) {
        RssExpressionInfo rssExpressionInfo = item.rssExpressionInfo;
        String title = "";
        if (rssExpressionInfo != null) {
            title += item.rssExpressionInfo.title;
        }
        if (item.rssExpressionInfo2 != null) {
            if (!TextUtils.isEmpty(title)) {
                title += ", ";
            }
            title += item.rssExpressionInfo2.title;
        }
        return title;
    }

    /**
     * Each permission flag is "1" when ExceptionLogger.hasPermissions reports its single
     * permission granted for the application context, otherwise "2".
     */
    public static String cameraPermissionFlag() {
        return ExceptionLogger.hasPermissions(AppGlobals.getApplication(), new String[]{Manifest.permission.CAMERA}) ?
                "1" : "2";
    }

    public static String storagePermissionFlag() {
        return ExceptionLogger.hasPermissions(AppGlobals.getApplication(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}) ?
                "1" : "2";
    }

    public static String locationPermissionFlag() {
        return ExceptionLogger.hasPermissions(AppGlobals.getApplication(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}) ?
                "1" : "2";
    }

    /**
     * Maps NotificationHelper.isNotificationAllowed, called with false as its second argument, to
     * "1" for true and "2" for false, like the permission flags.
     */
    public static String getNetworkFlag() {
        return NotificationHelper.isNotificationAllowed(AppGlobals.getApplication(), false) ?
                "1" : "2";
    }

    /**
     * Returns the vid of the item's video-channel video, or "" when the channel or its video is
     * null. The item itself must be non-null because it is dereferenced first.
     */
    public static String getVideoVid(Item item) {
        if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().getVid();
        }

        return "";
    }

    /**
     * The item's article info with the given flag in the seventeenth slot, is_repeat_exp ("1" for
     * a repeated exposure), as itemElementInfo(item, lmmd) places it.
     */
    public static ElementInfoWrapper itemElementInfoWithFlag(Item item, String isRepeatExp) {
        // Delegates to the two-argument overload, so a null item still yields the placeholder
        // record without the flag.
        return itemElementInfo(item, isRepeatExp);
    }
}
