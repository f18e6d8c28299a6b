/*
 * Supplies a string map of statistic parameters for each numeric type, with a per-type on/off
 * check.
 */
package com.tencent.mtt.base.stat.interfaces;

import java.util.HashMap;

public interface StatParamsProvider {
    HashMap<String, String> getParams(int type);

    boolean isEnabled(int type);
}
