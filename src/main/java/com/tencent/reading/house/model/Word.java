/*
 * Serializable name/value dictionary entry; each getter routes its field through
 * StringUtils2.nullToEmpty instead of returning it raw, while the setters store any value
 * unchanged, including null.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 词典数据
 * 实体对象
 */
public class Word implements Serializable {

    private static final long serialVersionUID = -431249504156574164L;

    private String name;
    private String value;

    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return StringUtils2.nullToEmpty(value);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
