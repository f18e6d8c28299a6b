/*
 * Runnable that walks each id group of a special report and preloads its news items under the
 * fixed tag "tag_special_report_list", passing false as the third argument. An exception, such as
 * one from a null list, silently ends the whole walk.
 */
package com.tencent.reading.job.image;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;

/**
 * 预加载专题列表中的条目
 */
class SpecialReportTask implements Runnable {
    final ImagePreLoader owner;

    final SpecialReport specialReport;

    SpecialReportTask(ImagePreLoader loader, SpecialReport r) {
        owner = loader;
        specialReport = r;
    }

    public void run() {
        try {
            IdsAndItems[] idls = specialReport.getIdlist();
            for (int i = 0; i < idls.length; i++) {
                Item[] items = idls[i].getNewslist();
                for (int j = 0; j < items.length; j++) {
                    owner.preloadItem("tag_special_report_list", items[j], false);
                }
            }
        } catch (Exception e) {
        }
    }
}
