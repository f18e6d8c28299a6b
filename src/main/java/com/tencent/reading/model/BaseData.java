/*
 * Empty serializable base for model data, adding only a fixed serialVersionUID.
 */
package com.tencent.reading.model;

import java.io.Serializable;

/**
 * 可被观察的数据的基类
 */
public class BaseData implements Serializable {
    private static final long serialVersionUID = -5208236180961563734L;
}
