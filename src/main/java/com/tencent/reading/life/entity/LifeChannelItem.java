/*
 * Serializable holder of public string fields for one channel; every field, order included, is
 * stored as text with no parsing.
 */
package com.tencent.reading.life.entity;

import java.io.Serializable;

public class LifeChannelItem implements Serializable {
    private static final long serialVersionUID = 4981651357626360191L;
    public String chlid;
    public String chlname;
    public String icon;
    public String order;
    public String recommend;
    public String rendtype;
    public String words;
}
