package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable response holding two integer-keyed maps, one of int return codes and one of
 * OperateItemBatch entries, both null by default.
 */
public final class GetOperateInfoRsp implements Serializable {
    public static final long serialVersionUID = 4591201895807526286L;
    public Map<Integer, Integer> ret = null;
    public Map<Integer, OperateItemBatch> sourceBatch = null;
}
