/*
 * Serializable holder of three int switches, one per scene, read directly as public fields.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 按场景关闭底部评论：push、qq、wx 为 1 时关闭
 */
public class BottomCommentConfig implements Serializable {
    private static final long serialVersionUID = 27356414533318L;

    public int push;
    public int qq;
    public int wx;
}
