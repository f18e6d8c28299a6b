/*
 * Builds the element info attached to download reports from a task's boss info, falling back to an
 * empty element when there is no info.
 */
package com.tencent.reading.game.jsdownload;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.utils.MobileUtil;

import org.json.JSONObject;

public class DownloadParamsFactory {
    public static ElementInfoWrapper createElementInfo(BossDownloadTaskInfo bossInfo) {
        // Delegates with an empty button list, which is the form DownloadBossReporter uses for
        // every report.
        return createElementInfo(bossInfo, "");
    }

    public static ElementInfoWrapper createElementInfo(BossDownloadTaskInfo bossInfo, String buttonList) {
        // A null bossInfo gives an element named download_task with an empty JSON object instead
        // of failing. Otherwise the button list and then ten boss fields go to
        // ElementInfoFactory.downloadTaskInfo in this fixed order.
        ElementInfoWrapper elementInfo = bossInfo == null ? new ElementInfoWrapper("download_task", new JSONObject()) : ElementInfoFactory.downloadTaskInfo(buttonList, bossInfo.down_url, bossInfo.file_ext, bossInfo.down_refer, bossInfo.down_source, bossInfo.file_size, bossInfo.package_name, bossInfo.unique_id, bossInfo.file_name, bossInfo.downloader, bossInfo.apk_channel);
        if (MobileUtil.isDebuggable() && bossInfo != null) {
            buildTaskJson(bossInfo, buttonList);
        }
        return elementInfo;
    }

    private static JSONObject buildTaskJson(BossDownloadTaskInfo bossInfo, String buttonList) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("button_list", buttonList);
            obj.put("down_url", bossInfo.down_url);
            obj.put("file_ext", bossInfo.file_ext);
            obj.put("down_refer", bossInfo.down_refer);
            obj.put("down_source", bossInfo.down_source);
            obj.put("file_size", bossInfo.file_size);
            obj.put("package_name", bossInfo.package_name);
            obj.put("unique_id", bossInfo.unique_id);
            obj.put("file_name", bossInfo.file_name);
            obj.put("downloader", bossInfo.downloader);
            obj.put("apk_channel", bossInfo.apk_channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
