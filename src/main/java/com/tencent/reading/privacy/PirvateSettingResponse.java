/*
 * Response model for the getUserPrivateInfo request, parsed by fastjson in
 * PrivacySettingAccountActivity: a ret code, a message, and a nested user-info object holding the
 * register time.
 */
package com.tencent.reading.privacy;

import java.io.Serializable;

/**
 * 个人私密设置界面相应
 *
 */

public class PirvateSettingResponse implements Serializable {

    private PrivateUserInfo userinfo;

    public void setUserinfo(PrivateUserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public PrivateUserInfo getUserinfo() {
        return userinfo;
    }


    public String ret;


    public String msg;

    /**
     *  0:正确；非0:错误
     */
    public boolean isSuccess() {
        // Only the exact string "0" counts as success; a null ret gives false.
        return "0".equals(this.ret);
    }

    public String getErrorMsg() {
        return "";
    }


    public boolean isDataEmpty() {
        return false;
    }

    public static class PrivateUserInfo {

        /**
         * 注册时间
         */
        public String registerTime;

    }

}
