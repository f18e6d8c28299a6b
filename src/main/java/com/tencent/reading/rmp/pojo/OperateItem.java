/*
 * One item of an OperateItemBatch: a commonInfo object plus a business string that starts empty.
 */
package com.tencent.reading.rmp.pojo;

import com.tencent.reading.OperateCommonInfo;

import java.io.Serializable;

public final class OperateItem implements Serializable {
    public static final long serialVersionUID = 4431914497226203074L;
    public String businessPrivateInfo = "";
    public OperateCommonInfo commonInfo;
}
