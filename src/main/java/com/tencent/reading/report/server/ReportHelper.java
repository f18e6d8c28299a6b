/*
 * All four methods pass mode and item unchanged to BossDetailBackReporter.reportBack, so each
 * records the same back event whatever its name says.
 */
package com.tencent.reading.report.server;

import com.tencent.reading.model.pojo.Item;

/**
 * 详情页、视频页标题栏返回的上报，交给 BossDetailBackReporter。
 * mode：1-滑动返回，2-左上角返回按钮，3-系统返回
 */
public class ReportHelper {

    public static void reportBackMode(int mode, Item item) {
        BossDetailBackReporter.reportBack(mode, item);
    }

    public static void reportHeaderAction(int mode, Item item) {
        BossDetailBackReporter.reportBack(mode, item);
    }

    public static void reportItemAction(int mode, Item item) {
        BossDetailBackReporter.reportBack(mode, item);
    }

    public static void reportPageEvent(int mode, Item item) {
        BossDetailBackReporter.reportBack(mode, item);
    }
}
