package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class WaterMark implements Serializable {
    /**
     * Sits beside the type constants but is not one of them, so it is not meant to be compared
     * with type.
     */
    public static final String DEFAULT_FACE = "default_face";
    /**
     * type is a plain string, and nothing here checks that it matches one of these constants.
     */
    public static final String TYPE_FACE = "face";
    public static final String TYPE_FACE_HEAD = "facehead";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_LOCAL_FACE = "localface";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_TEXT_HEAD = "texthead";
    private static final long serialVersionUID = 3456437250933891815L;
    public String id;
    public String mark;
    public String name;
    /**
     * A primitive, so it is 0 until setResID is called.
     */
    public int resID;
    public String type;

    public String getId() {
        return StringUtils.safeString(this.id);
    }

    public String getMark() {
        return StringUtils.safeString(this.mark);
    }

    public String getName() {
        return StringUtils.safeString(this.name);
    }

    /**
     * To pick a branch, compare this result with one of the constants above, for example
     * TYPE_TEXT_HEAD for "texthead".
     */
    public String getType() {
        return StringUtils.safeString(this.type);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResID() {
        return this.resID;
    }
}
