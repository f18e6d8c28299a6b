/*
 * Serializable request body that pairs a list of per-source request items with one user record;
 * both stay null until assigned.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.ArrayList;

public final class GetOperateInfoReq implements Serializable {
    public static final long serialVersionUID = 3092165163745981253L;
    public ArrayList<GetOperateReqItem> reqItems = null;
    public OperateUserInfo userInfo = null;
}
