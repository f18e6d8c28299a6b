/*
 * A Serializable holder for one string array. It has no SerializedName, so Gson would use the
 * field name "realAction" as the key.
 */
package com.tencent.reading.system.statistics;

import java.io.Serializable;

public class RealActionStringArray implements Serializable {

    private static final long serialVersionUID = -2936678934921741423L;
    
    /**
     *需要上报的节点列表
     */
    String[] realAction;

    public String[] getRealAction() {
        return realAction;
    }

    /**
     * The array is stored as passed, so later changes by the caller show through.
     */
    public void setRealAction(String[] realAction) {
        this.realAction = realAction;
    }
    
}
