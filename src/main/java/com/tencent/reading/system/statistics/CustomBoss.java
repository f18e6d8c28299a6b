/*
 * A Serializable Gson model whose short JSON keys "i", "n" and "t" map to an id, a count and a
 * list of action strings.
 */
package com.tencent.reading.system.statistics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomBoss implements Serializable {
    /**
     * A fixed id keeps earlier serialized objects readable as long as it is left unchanged.
     */
    private static final long serialVersionUID = -5346636589178978268L;
    /**
     * 配置中用于标识boss用户行为的数字
     */
    @SerializedName("i")
    String bossId;
    /**
     * With the implicit no-arg constructor, a JSON object lacking "n" leaves this at 0 and lacking
     * "i" or "t" leaves those fields null.
     */
    @SerializedName("n")
    int operNum;
    @SerializedName("t")
    String[] realAction;

    public String getBossId() {
        return bossId;
    }
    public void setBossId(String bossId) {
        this.bossId = bossId;
    }
    public int getOperNum() {
        return operNum;
    }
    public void setOperNum(int operNum) {
        this.operNum = operNum;
    }
    public String[] getRealAction() {
        return realAction;
    }
    public void setRealAction(String[] realAction) {
        this.realAction = realAction;
    }

    
}
