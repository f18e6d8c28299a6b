/*
 * Builds element-info wrappers for articles and comments that event reports carry, and turns the
 * notification setting and three runtime permissions into "1" (on) or "2" (off) flags. The three
 * article builders all call ElementInfoFactory.articleInfo with twenty positional strings taken
 * from an Item. They differ only in which slot they fill from their own arguments: location type
 * and channel, list position, or tag label; the other slots stay empty. A null Item or Comment
 * calls MobileUtil.notifyUnexpectedNull and returns a wrapper of empty strings instead of
 * throwing. For articles, that wrapper has "0" in the render-type and card-type slots. getVideoId,
 * getRssExpressionTitles and getCardTypeString turn nested or optional Item fields into strings.
 */
package com.tencent.reading.boss.good;

import android.Manifest;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.notification.NotificationHelper;
import com.tencent.thinker.bootloader.init.permission.PermissionUtils;

public class ElementInfoHelper {

    /**获取通知开关位值
     * 开启：1；关闭：2
     * @return
     */
    public static String getNetworkFlag() {
        // This flag reads the system notification setting through NotificationHelper, not a
        // runtime permission as the three methods below do.
        return NotificationHelper.isNotificationAllowed(AppGlobals.getApplication(), false) ? "1" : "2";
    }

    /**获取地点权限位值
     * 开启：1；关闭：2
     * @return
     */
    public static String getLocationPermissionFlag() {
        // Only ACCESS_COARSE_LOCATION is checked, so the flag is "1" only when PermissionUtils
        // reports that one permission granted.
        String[] locationPermissions = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION};
        return PermissionUtils.hasPermissions(AppGlobals.getApplication(), locationPermissions) ? "1" : "2";
    }

    /**相机权限位值
     * 开启：1；关闭：2
     * @return
     */
    public static String getCameraPermissionFlag() {
        String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
        return PermissionUtils.hasPermissions(AppGlobals.getApplication(), cameraPermission) ? "1" : "2";
    }

    /**照片权限位值
     * 开启：1；关闭：2
     * @return
     */
    public static String getStoragePermissionFlag(){
        // Photo access is judged by WRITE_EXTERNAL_STORAGE alone.
        String[] storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return PermissionUtils.hasPermissions(AppGlobals.getApplication(), storagePermission) ? "1" : "2";
    }

    /**
     * Delegates with list position "0". This form therefore records "0" in the position slot,
     * where the channel and tag variants record an empty string; location type, label and channel
     * stay empty.
     */
    public static ElementInfoWrapper buildElementInfo(Item item) {
        return buildElementInfoWithPosition(item, "0");
    }

    /**
     * Fills slot 3 with locType and the last slot with channelId, leaving label and list position
     * empty. Null refresh_from, theme_id, search_word and tagid are turned into "" here, but the
     * getter values are passed as returned.
     */
    public static ElementInfoWrapper buildElementInfo(Item item, String locType, String channelId) {
        // For a null item the wrapper is all empty strings except "0" for render type and card
        // type, matching the types the non-null branch produces for those two slots.
        if (item == null) {
            MobileUtil.notifyUnexpectedNull();
            return ElementInfoFactory.articleInfo(
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "0", "0", "");
        } else {
            return ElementInfoFactory.articleInfo(
                    item.getId(),
                    getVideoId(item),
                    locType,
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
                    "",
                    "",
                    String.valueOf(item.renderType),
                    getCardTypeString(item),
                    channelId
            );
        }
    }

    /**
     * Same slot layout as the channel variant, but listPosition goes in slot 17 and location type
     * and channel are empty.
     */
    public static ElementInfoWrapper buildElementInfoWithPosition(Item item, String listPosition) {
        if (item == null) {
            MobileUtil.notifyUnexpectedNull();
            return ElementInfoFactory.articleInfo(
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "0", "0", "");
        } else {
            return ElementInfoFactory.articleInfo(
                    item.getId(),
                    getVideoId(item),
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
                    "",
                    listPosition,
                    String.valueOf(item.renderType),
                    getCardTypeString(item),
                    ""
            );
        }
    }

    /**
     * The label goes in slot 16; location type, list position and channel are empty.
     */
    public static ElementInfoWrapper buildElementInfoWithTag(Item item, String label) {
        if (item == null) {
            MobileUtil.notifyUnexpectedNull();
            return ElementInfoFactory.articleInfo(
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "0", "0", "");
        } else {
            return ElementInfoFactory.articleInfo(
                    item.getId(),
                    getVideoId(item),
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
                    label,
                    "",
                    String.valueOf(item.renderType),
                    getCardTypeString(item),
                    ""
            );
        }
    }

    public static ElementInfoWrapper buildCommentElementInfo(Comment comment, String operType, Item item) {
        // Sequence number and video-common value come from the item and fall back to "" when it is
        // null, separately from the comment check. A missing item alone does not trigger the
        // unexpected-null notice.
        String seqNo = item == null ? "" : item.getSeq_no();
        String videoComm = item != null ? item.getVideoCommon() : "";
        if (comment == null) {
            MobileUtil.notifyUnexpectedNull();
            return ElementInfoFactory.commentInfo("", "", "", "", "", "", "");
        } else {
            return ElementInfoFactory.commentInfo(
                    comment.getArticleID(),
                    seqNo,
                    videoComm,
                    comment.getUin(),
                    comment.getCommentID(),
                    comment.getReplyId(),
                    operType);
        }
    }

    /**
     * Dereferences item directly, so callers must pass a non-null Item. Returns "" when either the
     * video channel or its video is missing.
     */
    public static String getVideoId(Item item) {
        return item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null
                ? item.getVideo_channel().getVideo().getVid() : "";
    }

    /**
     * Joins the two expression titles with ", ". For example, titles "A" and "B" give "A, B", only
     * the second present gives "B", and neither gives "".
     */
    private static String getRssExpressionTitles(Item item) {
        RssExpressionInfo rssExpressionInfo = item.rssExpressionInfo;
        String result = "";
        if (rssExpressionInfo != null) {
            result += item.rssExpressionInfo.title;
        }
        if (item.rssExpressionInfo2 != null) {
            // The separator is added only after a non-empty first part, so a missing first title
            // leaves no leading comma.
            if (!TextUtils.isEmpty(result)) {
                result += ", ";
            }
            result += item.rssExpressionInfo2.title;
        }
        return result;
    }

    /**
     * Returns the card type as a decimal string, or "0" when the item has no card.
     */
    private static String getCardTypeString(Item item) {
        if (item != null && item.card != null) {
            return "" + item.getCard().getCardType();
        }
        return "" + 0;
    }

}
