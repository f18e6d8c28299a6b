/*
 * Serializable request entry for one int source type, with an optional string map of extra info
 * and an integer-keyed md5 map; forcePull starts false.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.Map;

public final class GetOperateReqItem implements Serializable {
    public static final long serialVersionUID = -683058877470053549L;
    public Map<String, String> extraInfo = null;
    public boolean forcePull = false;
    public Map<Integer, String> md5Info = null;
    public int sourceType = 0;
}
