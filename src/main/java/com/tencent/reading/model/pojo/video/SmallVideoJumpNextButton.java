/*
 * Serializable value object with public fields and no logic; any field a caller leaves unset keeps
 * its declared initial value, otherwise zero or null.
 */
package com.tencent.reading.model.pojo.video;

import java.io.Serializable;

public class SmallVideoJumpNextButton implements Serializable {

    private static final long serialVersionUID = -463852383712237694L;

    /**
     * 按钮开关
     */
    public int on;

    /**
     * 时长，默认为2s
     */
    public int duration = 2;

    /**
     * tipText : 按钮内部显示的信息
     */
    public String tipText;

    /**
     * 占视频长度的比例，默认为80%
     */
    public float ratio = 0.80f;

}
