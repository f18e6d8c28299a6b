/*
 * One batch in GetRmpInfoReply.resource_batch: a source_type plus ResourceItem entries keyed by
 * integer.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;
import java.util.Map;

public final class ResourceBatch implements Serializable {
    private static final long serialVersionUID = -2573132415924637242L;
    public Map<Integer, ResourceItem> source_items;
    public int source_type;
}
