/*
 * Serializable holder for one tag id string, with no methods or checks.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 专题文章的标签
 */
public class SpecialTagInfo implements Serializable {
    private static final long serialVersionUID = 29027346213334L;

    public String id;
}
