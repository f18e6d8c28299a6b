/*
 * Sends expose and click events for a share panel to VideoReporter, dropping any null item and
 * tagging expose events with a channel read from ShareExposeManager.
 */
package com.tencent.reading.ui.view.player.shareExpose;

import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.model.pojo.Item;

public class ShareExposeReporter {

    public static void reportExpose(Item item, boolean isDirect) {
        if (item != null) {
            // Delegates with a null current page.
            reportExpose(item, isDirect, null);
        }
    }

    public static void reportExpose(Item item, boolean isDirect, String currentPage) {
        if (item != null) {
            VideoReporter.reportExpose("boss_video_share_ex_panel_expose", item.getId(),
                    getShareChannel(), isDirect, currentPage);
        }
    }

    /**
     * Maps the manager's current share type to "qq" or "wx", and any other value to "illegal".
     */
    public static String getShareChannel() {
        if (ShareExposeManager.getInstance().getShareType() == ShareExposeManager.QQ) {
            return "qq";
        } else if (ShareExposeManager.getInstance().getShareType() == ShareExposeManager.WX) {
            return "wx";
        } else {
            return "illegal";
        }
    }

    public static void reportClick(Item item, String element, boolean isDirect) {
        // A null item is passed on here and only dropped by the four-argument form.
        reportClick(item, element, isDirect, null);
    }

    public static void reportClick(Item item, String element, boolean isDirect, String currentPage) {
        if (item != null) {
            // Click events carry the element string but no share channel.
            VideoReporter.reportShare("boss_video_share_ex_panel_click", item.getId(),
                    isDirect, element, currentPage);
        }
    }

}
