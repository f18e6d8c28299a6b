/*
 * Serializable settings for batched reporting: a strategy code (0 unless set), a send cycle
 * defaulting to 200 and a batch size cap defaulting to 10. toString prints all three.
 */
package com.tencent.reading.report;

import java.io.Serializable;

public class OdkConfig implements Serializable {

    private static final long serialVersionUID = -6952034724204178336L;

    /**
     * 上报策略
     */
    public int report_strategy;


    /**
     * 批量发送周期
     */
    public int batch_send_cycle = 200;

    /**
     * 批量发送的最大数目
     */
    public int max_batch_report_count = 10;

    @Override
    public String toString() {
        return "report_strategy = " + report_strategy + "," + "\t"
                + "batch_send_cycle = " + batch_send_cycle + "," + "\t"
                + "max_batch_report_count = " + max_batch_report_count;
    }
}
