/*
 * Items for one sourceType in GetOperateInfoRsp.sourceBatch, held in a map keyed by integer.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;
import java.util.Map;

public final class OperateItemBatch implements Serializable {
    public static final long serialVersionUID = 639579110047261178L;
    public Map<Integer, OperateItem> sourceItems;
    public int sourceType;
}
