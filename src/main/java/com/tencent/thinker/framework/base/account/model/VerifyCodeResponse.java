/*
 * Plain serializable holder for a verify-code response whose public fields are set and read
 * directly.
 */
package com.tencent.thinker.framework.base.account.model;

import java.io.Serializable;

public class VerifyCodeResponse implements Serializable {
    /**
     * A fixed ID keeps serialized instances compatible when the class changes.
     */
    private static final long serialVersionUID = -7737176542639471935L;

    public int ret;
    public int codeLength;
    public long interval;
    public int last_vercode_num;
    public String info;

}
