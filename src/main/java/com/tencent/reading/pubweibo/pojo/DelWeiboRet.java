/*
 * Serializable result with public msg and ret strings. Its getters turn a null field into an empty
 * string through StringUtils2.nullToEmpty, while reading the fields directly can still give null.
 */
package com.tencent.reading.pubweibo.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class DelWeiboRet
    implements Serializable
{
    private static final long serialVersionUID = -6615641844458042076L;
    public String msg;
    public String ret;

    public String getMsg()
    {
        return StringUtils2.nullToEmpty(this.msg);
    }

    public String getRet()
    {
        return StringUtils2.nullToEmpty(this.ret);
    }
}
