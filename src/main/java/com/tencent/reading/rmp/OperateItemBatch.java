/*
 * Serializable batch of OperateItem entries keyed by integer and tagged with an int source type;
 * the map starts null.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.Map;

public final class OperateItemBatch implements Serializable {
    public static final long serialVersionUID = 639579110047261178L;
    public Map<Integer, OperateItem> sourceItems = null;
    public int sourceType = 0;
}
