/*
 * Turns a download task's reporting info into the element info attached to user-action reports,
 * and uses an empty download_task element when no info is given.
 */
package com.tencent.reading.module.download.apk;

import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.utils.DeviceUtils2;

import org.json.JSONObject;

public class ApkBossInfoBuilder {
    public static ElementInfoWrapper toElementInfo(BossDownloadTaskInfo taskInfo) {
        // Same as the button variant, with an empty button list.
        return toElementInfoWithButtons(taskInfo, "");
    }

    public static ElementInfoWrapper toElementInfoWithButtons(BossDownloadTaskInfo taskInfo, String buttonList) {
        ElementInfoWrapper elementInfo;
        if (taskInfo == null) {
            elementInfo = new ElementInfoWrapper("download_task", new JSONObject());
        } else {
            elementInfo = ElementInfoFactory.downloadTaskElement(buttonList, taskInfo.down_url, taskInfo.file_ext, taskInfo.down_refer, taskInfo.down_source, taskInfo.file_size, taskInfo.package_name, taskInfo.unique_id, taskInfo.file_name, taskInfo.downloader, taskInfo.apk_channel);
        }

        // On debuggable builds the button list and each task field are also gathered into a JSON
        // object by buildExtraJson.
        if (DeviceUtils2.isDebuggable()) {
            buildExtraJson(taskInfo, buttonList);
        }

        return elementInfo;
    }

    /**
     * Puts the button list and each task info field under its field name; any exception is
     * printed, and the object built up to that point is returned.
     */
    private static JSONObject buildExtraJson(BossDownloadTaskInfo taskInfo, String buttonList) {
        JSONObject element = new JSONObject();
        try {
            element.put("button_list", buttonList);
            element.put("down_url", taskInfo.down_url);
            element.put("file_ext", taskInfo.file_ext);
            element.put("down_refer", taskInfo.down_refer);
            element.put("down_source", taskInfo.down_source);
            element.put("file_size", taskInfo.file_size);
            element.put("package_name", taskInfo.package_name);
            element.put("unique_id", taskInfo.unique_id);
            element.put("file_name", taskInfo.file_name);
            element.put("downloader", taskInfo.downloader);
            element.put("apk_channel", taskInfo.apk_channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return element;
    }
}
