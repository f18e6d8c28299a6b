/*
 * Lets other modules mark channel start and end by forwarding each call to the UseTimeReporter
 * singleton.
 */
package com.tencent.reading.report.server;

import com.tencent.reading.boss.IUseTimeReporter;

/**
 * Description : 上报停留时长，service方式提供给其他模块使用
 */
public class UseTimeReporterService implements IUseTimeReporter {
    @Override
    public void endChannel(String id) {
        UseTimeReporter.getInstance().endChannel(id);
    }

    @Override
    public void startChannel(String id) {
        UseTimeReporter.getInstance().startChannel(id);
    }
}
