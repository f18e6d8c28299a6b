/*
 * Request body that OperateInfoBatchRequest turns into JSON: request items plus one user
 * description.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public final class GetOperateInfoReq implements Serializable {
    public static final long serialVersionUID = 3092165163745981253L;
    public ArrayList<GetOperateReqItem> reqItems;
    public OperateUserInfo userInfo;
}
