/*
 * Extends Comment with a FullMarksInfo held in marks; its getter returns the field as stored, so
 * it may be null.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.model.pojo.Comment;

import java.io.Serializable;

public class CommentOriginal extends Comment implements Serializable {
    private static final long serialVersionUID = 4199075203628153223L;
    private FullMarksInfo marks;

    public FullMarksInfo getMarks() {
        return this.marks;
    }

    public void setMarks(FullMarksInfo marks) {
        this.marks = marks;
    }
}
