/*
 * Holds identifying and network details of the requesting user and device in a serializable bean
 * that is also mapped to JSON through fastjson. Accessors store and return values unchanged.
 */
package com.tencent.vas.adsdk.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StAdsUserInfo implements Serializable {
    private static final long serialVersionUID = 1268194162967382463L;

    /**
     * fastjson writes and reads this field under the key lQQ instead of the default name taken
     * from the accessor, so JSON producers and consumers must use that exact key.
     */
    @JSONField(name = "lQQ")
    private long lqq;
    /**
     * These nested objects must be null or of serializable types for Java serialization of the
     * bean to succeed.
     */
    private MExtendUserInfo mExtendUserInfo;
    private MQuaInfo mQuaInfo;
    private String sAPN;
    private String sAndroidId;
    private String sIMEI;
    private String sIdfa;
    private String sMacAddr;

    public long getLqq() {
        return this.lqq;
    }

    public MExtendUserInfo getMExtendUserInfo() {
        return this.mExtendUserInfo;
    }

    public MQuaInfo getMQuaInfo() {
        return this.mQuaInfo;
    }

    public String getSAPN() {
        return this.sAPN;
    }

    public String getSAndroidId() {
        return this.sAndroidId;
    }

    public String getSIMEI() {
        return this.sIMEI;
    }

    public String getSIdfa() {
        return this.sIdfa;
    }

    public String getSMacAddr() {
        return this.sMacAddr;
    }

    public void setLqq(long lqq) {
        this.lqq = lqq;
    }

    public void setMExtendUserInfo(MExtendUserInfo mExtendUserInfo) {
        this.mExtendUserInfo = mExtendUserInfo;
    }

    public void setMQuaInfo(MQuaInfo mQuaInfo) {
        this.mQuaInfo = mQuaInfo;
    }

    public void setSAPN(String sAPN) {
        this.sAPN = sAPN;
    }

    public void setSAndroidId(String sAndroidId) {
        this.sAndroidId = sAndroidId;
    }

    public void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public void setSIdfa(String sIdfa) {
        this.sIdfa = sIdfa;
    }

    public void setSMacAddr(String sMacAddr) {
        this.sMacAddr = sMacAddr;
    }
}
