/*
 * Holds the single colour string a subheading template reads, stored as sent.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 正文小标题的模板数据
 */
public class HTitleData implements Serializable {
    private static final long serialVersionUID = 10543468828068L;

    public String color;
}
