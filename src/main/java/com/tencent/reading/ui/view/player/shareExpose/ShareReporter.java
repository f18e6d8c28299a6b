/*
 * Static helpers that send share-panel click and exposure events through VideoReportHelper, each
 * doing nothing for a null item. The exposure event carries a channel name derived from
 * ShareExposeManager's current share mode.
 */
package com.tencent.reading.ui.view.player.shareExpose;

import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.Item;

public class ShareReporter {
    /**
     * Maps MODE_QQ to "qq" and MODE_WX to "wx"; MODE_NONE gives "illegal". Each comparison calls
     * getShareMode again, which queries the services again.
     */
    public static String getShareChannel() {
        if (ShareExposeManager.getInstance().getShareMode() == ShareExposeManager.MODE_QQ) {
            return "qq";
        } else if (ShareExposeManager.getInstance().getShareMode() == ShareExposeManager.MODE_WX) {
            return "wx";
        }
        return "illegal";
    }

    public static void reportPanelClick(Item item, String extra, boolean isFullScreen) {
        // Both short overloads pass a null pageType.
        reportPanelClick(item, extra, isFullScreen, null);
    }

    public static void reportPanelClick(Item item, String extra, boolean isFullScreen, String pageType) {
        if (null != item) {
            VideoReportHelper.reportShare("boss_video_share_ex_panel_click", item.getId(), isFullScreen, extra, pageType);
        }
    }

    // 分享面板曝光上报
    public static void reportPanelExpose(Item item, boolean isFullScreen) {
        if (null != item) {
            reportPanelExpose(item, isFullScreen, null);
        }
    }

    public static void reportPanelExpose(Item item, boolean isFullScreen, String pageType) {
        if (item != null) {
            VideoReportHelper.reportExposure("boss_video_share_ex_panel_expose", item.getId(), getShareChannel(),
                    isFullScreen, pageType);
        }
    }
}
