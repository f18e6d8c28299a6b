/*
 * Serializable set of common attributes for one operation item: two flags, timing ints, an md5
 * string, a priority, and a source id, size and type. Fields default to false, zero or empty,
 * except checkInterval, which starts at 600.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class OperateCommonInfo implements Serializable {
    public static final long serialVersionUID = -3031925618865465021L;
    public boolean check = false;
    public int checkInterval = 600;
    public int downloadTime = 0;
    public int effectiveTime = 0;
    public boolean freqControl = false;
    public int invalidTime = 0;
    public String md5 = "";
    public int priority = 0;
    public int sourceId = 0;
    public int sourceSize = 0;
    public int sourceType = 0;
}
