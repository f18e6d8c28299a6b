/*
 * Reports a tap on the detail page's back action through two channels on each call. reportBack
 * sends a named event whose "back_mode" string comes from the type code. It then passes the same
 * code and item to reportBossArticleBack, which sends an element action report in the "article"
 * area. Each method maps codes 1, 2 and 3 in its own switch, so a new back type must be added to
 * both.
 */
package com.tencent.reading.report.server;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.wrapper.TextParam;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.EventReporter;

/**
 *  详情页返回按钮点击量上报；
 */
public class BossDetailBackReporter {

    /**
     *
     * @param backBtnType 1-滑动返回，2-左上角返回按钮，3-系统返回
     */
    public static void reportBack(int backBtnType, Item item) {
        ReportInfo reportInfo = new ReportInfo();
        // An unknown type code leaves the mode as the empty string, and the event is still sent
        // with it.
        String backBtnTypeStr = "";
        switch (backBtnType) {
            case 1: backBtnTypeStr = "slide"; break;
            case 2: backBtnTypeStr = "left_btn"; break;
            case 3: backBtnTypeStr = "sys_btn"; break;
        }
        reportInfo.append("back_mode", backBtnTypeStr);
        EventReporter.report("boss_detail_back_to_btn_click", reportInfo);

        // Runs after the event report, so codes 1 to 3 produce both reports. Any other code
        // produces only the first one.
        reportBossArticleBack(backBtnType, item);
    }

    /**
     *
     * @param backBtnType 1-滑动返回，2-左上角返回按钮，3-系统返回
     */
    public static void reportBossArticleBack(int backBtnType, Item item) {
        TextParam textParam = null;
        switch (backBtnType) {
            case 1: textParam = ElementParamFactory.create100302(); break;
            case 2: textParam = ElementParamFactory.create100301(); break;
            case 3: textParam = ElementParamFactory.create100303(); break;
        }
        // For type codes outside 1 to 3 no parameter is created, so no element report is sent.
        if (textParam != null) {
            ElementActionReport.create()
                    .setArea("article")
                    .setActionInfo(textParam)
                    .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                    .sendDefault();
        }
    }

}
