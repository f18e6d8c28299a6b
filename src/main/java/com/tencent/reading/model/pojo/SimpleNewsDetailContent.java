/*
 * Serializable holder for a single public text string, with no methods.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 正文内容
 */
public class SimpleNewsDetailContent implements Serializable {
    private static final long serialVersionUID = 1129543582931L;

    public String text;
}
