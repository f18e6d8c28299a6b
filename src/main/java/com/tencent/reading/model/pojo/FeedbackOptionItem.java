/*
 * Serializable option with public fields and one accessor.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 负反馈的一个选项
 */
public class FeedbackOptionItem implements Serializable {
    private static final long serialVersionUID = 660664954094L;

    public String option;
    public String wording;
    public String action;
    public int color;
    public int type;

    /**
     * Reads the option field, not wording.
     */
    public String getName() {
        return option;
    }
}
