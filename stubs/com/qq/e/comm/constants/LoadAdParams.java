/*
 * Stand-in for the Tangram ad SDK's request parameters (an ad SDK: outside code, not served by any
 * registry, not rebuilt): keeps the account, channel and experiment values that the splash-ad
 * callers set, for the SDK stand-in to carry with a request.
 */
package com.qq.e.comm.constants;

public class LoadAdParams {

    private LoginType loginType = LoginType.Unknow;
    private String loginOpenid = "";
    private String loginAppId = "";
    private String uin = "";
    private String wxAppId = "";
    private int flowSourceId;
    private int blockEffectValue;
    private String[] experimentId;
    private int experimentType;

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setWXAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public int getFlowSourceId() {
        return flowSourceId;
    }

    public void setFlowSourceId(int flowSourceId) {
        this.flowSourceId = flowSourceId;
    }

    public void setBlockEffectValue(int blockEffectValue) {
        this.blockEffectValue = blockEffectValue;
    }

    public String[] getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String[] experimentId) {
        this.experimentId = experimentId;
    }

    public int getExperimentType() {
        return experimentType;
    }

    public void setExperimentType(int experimentType) {
        this.experimentType = experimentType;
    }
}
