/*
 * Favourites-list response carrying an int return code, a total count and a list of Mark.
 * markscount is kept as received and is never recomputed from the list size.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查用户收藏状态接口（获取用户收藏列表接口）返回数据类
 *
 */
public class Response4GetMark implements Serializable {

    private static final long serialVersionUID = 5663424826265145984L;

    /** 总数 */
    private int markscount;

    /** 返回码 */
    private int ret;
    
    /** 收藏列表  */
    private List<Mark> marks;

	public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * When marks is null, each call returns a new empty list that is not stored, so items added to
     * it are lost; use setMarks to keep a list.
     */
    public List<Mark> getMarks() {
        return marks == null ? new ArrayList<Mark>() : marks;
    }
    
    public void setMarks(List<Mark> marks) {
        this.marks = marks;
    }

    public int getMarkscount() {
        return markscount;
    }

    public void setMarkscount(int markscount) {
        this.markscount = markscount;
    }

}
