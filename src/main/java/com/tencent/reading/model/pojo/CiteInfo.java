/*
 * Serializable type with no fields, only a fixed serialVersionUID.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 正文里的引用
 */
public class CiteInfo implements Serializable {
    private static final long serialVersionUID = 8607703020927L;
}
