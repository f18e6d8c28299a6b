/*
 * Serializable bean holding six device and product strings, each pinned to an upper-case JSON key
 * through fastjson's JSONField on both the field and its getter. The setters carry no annotation
 * and store values as given.
 */
package com.tencent.cmsdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MQuaInfo implements Serializable {
    private static final long serialVersionUID = 7236133287676656150L;
    /**
     * MO : 手机制造商
     * OS : 操作系统版本号
     * PL : 平台id
     * PP : 产品id
     * PPVN : 产品版本
     * RL : 分辨率
     */

    @JSONField(name = "MO")
    private String MO;
    /**
     * The same key is named on the field and on the getter, so the JSON name stays fixed whichever
     * of the two fastjson uses, and doesn't depend on how names are derived from getters.
     */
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
