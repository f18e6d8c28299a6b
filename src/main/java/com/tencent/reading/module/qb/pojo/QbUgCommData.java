/*
 * Serializable holder for a status code, lists of strings keyed by integer, and an optional
 * RmpData block.
 */
package com.tencent.reading.module.qb.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QbUgCommData implements Serializable {
    public Map<Integer, List<String>> statInfo;
    public RmpData rmpData;
    public int ret;

    private static final long serialVersionUID = -1749099952890858319L;

    /**
     * True when rmpData is null or its uiType equals "234" exactly; a null uiType gives false.
     */
    public boolean isTypeA() {
        return rmpData == null || "234".equals(rmpData.uiType);
    }
}
