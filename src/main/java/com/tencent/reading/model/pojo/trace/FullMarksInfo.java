/*
 * Serializable type holding only a version id, with no fields or behavior.
 */
package com.tencent.reading.model.pojo.trace;

import java.io.Serializable;

/**
 * 评论原文的标注
 */
public class FullMarksInfo implements Serializable {
    private static final long serialVersionUID = 24552174070955L;
}
