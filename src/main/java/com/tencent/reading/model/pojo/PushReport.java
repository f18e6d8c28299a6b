/*
 * A Serializable reply type with no fields beyond its version id.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 推送上报的应答
 */
public class PushReport implements Serializable {
    private static final long serialVersionUID = 28106473538619L;
}
