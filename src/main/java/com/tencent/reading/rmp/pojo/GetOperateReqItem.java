/*
 * One entry of GetOperateInfoReq.reqItems: a sourceType, a force-pull flag, md5 strings keyed by
 * integer and extra string pairs.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;
import java.util.Map;

public final class GetOperateReqItem implements Serializable {
    public static final long serialVersionUID = -683058877470053549L;
    public Map<String, String> extraInfo;
    public boolean forcePull;
    public Map<Integer, String> md5Info;
    public int sourceType;
}
