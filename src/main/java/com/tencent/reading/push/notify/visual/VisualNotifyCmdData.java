/*
 * Serializable data section of a visual push command, holding a type string, a news ID and a
 * numeric delay.
 */
package com.tencent.reading.push.notify.visual;

import java.io.Serializable;

/**
 * 可视化 push 控制指令内的 data 段
 */
public class VisualNotifyCmdData implements Serializable {

    private static final long serialVersionUID = -8794710302217891488L;

    public String type;

    public String newsid;

    public long delay;
}
