/*
 * A serializable pair of a tab id and a refresh direction.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 双击退出对应 tabId 与 refresh 方向
 */
public class DoubleClickQuitTabIdConfig implements Serializable{
    private static final long serialVersionUID = 4291209257281636989L;

    public String tabId;
    public int direction;

    /**
     * Only direction 0 counts as a refresh from the top; any other value returns false.
     */
    public boolean refreshFromTop() {
        return direction == 0;
    }
}
