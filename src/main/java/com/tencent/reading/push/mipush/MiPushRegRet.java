package com.tencent.reading.push.mipush;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class MiPushRegRet implements Serializable {

    private static final long serialVersionUID = -6784321345723571297L;
    public String ret;
    public String info;

    /**
     * Both getters pass the raw public fields through StringUtils.safeString instead of
     * returning them as they are.
     */
    public String getReturnValue() {
        return StringUtils.safeString(ret);
    }

    public String getReturnInfo() {
        return StringUtils.safeString(info);
    }
}
