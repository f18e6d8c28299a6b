/*
 * Serializable value holder for a business area's id, name, distance and category. The String
 * getters pass their fields through StringUtils2.nullToEmpty, while the public fields and the
 * setters store values exactly as given.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class BusiIoInfo implements Serializable {

    /**
     * An explicit serial version keeps deserialization from depending on a compiler-computed one.
     */
    private static final long serialVersionUID = -4185839586762525848L;

    /**
     * 商圈的ID
     */
    public String id;

    /**
     * 商圈名字
     */
    public String name;

    /**
     * 距离
     */
    public double dis;

    public String category;

    /**
     * Leaves every String field null and dis at 0.0.
     */
    public BusiIoInfo() {

    }

    public BusiIoInfo(String id, String name, double dis, String category) {
        this.id = id;
        this.name = name;
        this.dis = dis;
        this.category = category;
    }

    public String getCategory() {
        return StringUtils2.nullToEmpty(category);
    }

    /**
     * Returns the raw double; a freshly built instance reports 0.0.
     */
    public double getDis() {
        return dis;
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDis(double dis) {
        this.dis = dis;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
