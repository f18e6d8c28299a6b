package com.tencent.mtt.config.stat;

import com.tencent.mtt.prefs.StatisticsSupplierProxy;
import com.tencent.supplier.IStatisticsSupplier;

/**
 * The statistics settings the host supplies: the proxy that asks the registered
 * IStatisticsSupplier extension on every call.
 */
public class AppConfig {

    public static IStatisticsSupplier getInstance() {
        return StatisticsSupplierProxy.getInstance();
    }
}
