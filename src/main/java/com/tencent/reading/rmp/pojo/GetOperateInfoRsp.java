/*
 * Reply that OperateInfoBatchRequest parses from the server's rsp string, with both maps keyed by
 * integer.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;
import java.util.Map;

public final class GetOperateInfoRsp implements Serializable {
    public static final long serialVersionUID = 4591201895807526286L;
    public Map<Integer, Integer> ret;
    public Map<Integer, OperateItemBatch> sourceBatch;
}
