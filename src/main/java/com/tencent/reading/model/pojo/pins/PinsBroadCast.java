/*
 * Extends BroadCast with a nowtime string, read through StringUtils2.nullToZero and stored
 * unchanged by its setter.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsBroadCast extends BroadCast implements Serializable {
    private static final long serialVersionUID = 1584283772343523004L;
    
    /** 默认构造函数 */
    public PinsBroadCast() {
        super();
    }

    /**
     * Hands the given BroadCast to the superclass constructor; nowtime starts unset here and needs
     * setNowtime.
     */
    public PinsBroadCast(BroadCast item) {
        super(item);
    }
    
    /** 当前播出的时间 */
    private String nowtime;
    
    public String getNowtime() {
        return StringUtils2.nullToZero(nowtime);
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }
}
