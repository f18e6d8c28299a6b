package com.tencent.reading.push.mipush;

import com.tencent.reading.push.runtime.PushStringUtils;

import java.io.Serializable;

public class MiPushRegRet implements Serializable {

    private static final long serialVersionUID = -6784321345723571297L;
    public String ret;
    public String info;

    /**
     * Both getters pass the raw public fields through PushStringUtils.safeString instead of
     * returning them as they are.
     */
    public String getReturnValue() {
        return PushStringUtils.safeString(ret);
    }

    public String getReturnInfo() {
        return PushStringUtils.safeString(info);
    }
}
