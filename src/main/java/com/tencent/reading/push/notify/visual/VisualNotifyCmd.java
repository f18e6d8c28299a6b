/*
 * Serializable control command for visual push, carrying a code, message text and a nested data
 * section.
 */
package com.tencent.reading.push.notify.visual;

import java.io.Serializable;

/**
 * 可视化 push 的控制指令
 */
public class VisualNotifyCmd implements Serializable {

    private static final long serialVersionUID = 2373485321415920296L;

    public String code;

    public VisualNotifyCmdData data;

    public String msg;
}
