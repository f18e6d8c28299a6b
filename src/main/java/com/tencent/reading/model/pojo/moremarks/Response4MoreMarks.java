/*
 * Holds one page of Mark objects together with ret and bnext strings. Both strings are returned
 * exactly as stored.
 */
package com.tencent.reading.model.pojo.moremarks;

import com.tencent.reading.model.pojo.Mark;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Response4MoreMarks implements Serializable {
    private static final long serialVersionUID = 7572952568084631870L;
    private String bnext;
    private List<Mark> marks;
    private String ret;

    public String getRet() {
        return this.ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public List<Mark> getMarks() {
        // A null field yields a new empty list on each call, and that list is not kept. Anything
        // added to it is lost, so use setMarks to attach marks.
        return this.marks == null ? new ArrayList() : this.marks;
    }

    public void setMarks(List<Mark> marks) {
        this.marks = marks;
    }

    public String getBnext() {
        return this.bnext;
    }

    public void setBnext(String bnext) {
        this.bnext = bnext;
    }
}
