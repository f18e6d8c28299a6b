/*
 * Config model holding one flag: canShowRedPoint is true only when showRedPoint equals 1, so the
 * default 0 or any other value hides it.
 */
package com.tencent.reading.bixin.config;

import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;

public class SvTabConfig implements ConfigModel2, Serializable {
    private static final long serialVersionUID = 816439247578286556L;
    public int showRedPoint;

    public boolean canShowRedPoint() {
        return this.showRedPoint == 1;
    }
}
