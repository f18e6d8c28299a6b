/*
 * Serializable item pairing an OperateCommonInfo, which is null by default, with a private-info
 * string that defaults to empty.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class OperateItem implements Serializable {
    public static final long serialVersionUID = 4431914497226203074L;
    public OperateCommonInfo commonInfo = null;
    public String businessPrivateInfo = "";
}
