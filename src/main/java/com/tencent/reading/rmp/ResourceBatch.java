/*
 * Serializable batch of ResourceItem entries keyed by integer and tagged with an int source type;
 * the map starts null.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.Map;

public final class ResourceBatch implements Serializable {
    private static final long serialVersionUID = -2573132415924637242L;
    public Map<Integer, ResourceItem> source_items = null;
    public int source_type = 0;
}
