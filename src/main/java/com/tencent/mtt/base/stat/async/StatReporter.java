/*
 * Static entry points that send a key to the StatManager singleton's sampled report at a 100
 * percent rate.
 */
package com.tencent.mtt.base.stat.async;

import com.tencent.mtt.base.stat.StatManager;

public class StatReporter {
    public static void report(String key){
        StatManager.getInstance().reportSampled(key, StatManager.SamplingRate.PERCENT_100);
    }

    public static void reportWithParam(String key, String param){
        StatManager.getInstance().reportSampled(key, StatManager.SamplingRate.PERCENT_100);
    }
}
