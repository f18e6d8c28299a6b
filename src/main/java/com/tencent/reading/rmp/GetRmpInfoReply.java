/*
 * Serializable reply carrying a list of ResourceBatch entries, which is null until set, and an int
 * return code defaulting to zero.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.List;

public final class GetRmpInfoReply implements Serializable {
    private static final long serialVersionUID = -7542040405607378851L;
    public List<ResourceBatch> resource_batch = null;
    public int ret = 0;
}
