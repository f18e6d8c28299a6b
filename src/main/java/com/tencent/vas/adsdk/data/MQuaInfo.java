/*
 * Carries six String values whose JSON keys fastjson annotations fix to the uppercase names MO,
 * OS, PL, PP, PPVN and RL; the accessors do nothing else.
 */
package com.tencent.vas.adsdk.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MQuaInfo implements Serializable{

    private static final long serialVersionUID = 7236133287676656150L;
    /**
     * Each field and its getter both carry the annotation, so the key stays uppercase instead of
     * depending on the name fastjson derives from a getter such as getMO. The setters carry none,
     * so any rename must keep the field and getter annotations in step.
     */
    @JSONField(name = "MO")
    private String MO;

    @JSONField(name = "OS")
    private String OS;

    @JSONField(name = "PL")
    private String PL;

    @JSONField(name = "PP")
    private String PP;

    @JSONField(name = "PPVN")
    private String PPVN;

    @JSONField(name = "RL")
    private String RL;

    @JSONField(name = "MO")
    public String getMO() {
        return MO;
    }

    @JSONField(name = "OS")
    public String getOS() {
        return OS;
    }

    @JSONField(name = "PL")
    public String getPL() {
        return PL;
    }

    @JSONField(name = "PP")
    public String getPP() {
        return PP;
    }

    @JSONField(name = "PPVN")
    public String getPPVN() {
        return PPVN;
    }

    @JSONField(name = "RL")
    public String getRL() {
        return RL;
    }

    public void setMO(String MO) {
        this.MO = MO;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public void setPL(String PL) {
        this.PL = PL;
    }

    public void setPP(String PP) {
        this.PP = PP;
    }

    public void setPPVN(String PPVN) {
        this.PPVN = PPVN;
    }

    public void setRL(String RL) {
        this.RL = RL;
    }
}
