/*
 * Serializable holder for one followed entry: chlid with its int chlidType, chlname, desc, icon
 * and vip_type strings.
 */
package com.tencent.reading.minetab.data;

import java.io.Serializable;

public class MineTabMyFocusData implements Serializable {
    private static final long serialVersionUID = 7392356382271872796L;
    public String chlid;
    public int chlidType;
    public String chlname;
    public String desc;
    public String icon;
    public String vip_type;
}
