/*
 * Plain serializable holder of a phone-login reply's fields, with no logic.
 */
package com.tencent.thinker.framework.base.account.model;

import java.io.Serializable;

public class PhoneLoginResponse implements Serializable {
    /**
     * Fixed id, so Java serialization does not compute one from the class's shape.
     */
    private static final long serialVersionUID = 8274686276011550658L;
    public int ret;
    public String info;
    public long interval;
    public int last_try_num;
    public String token;
}
