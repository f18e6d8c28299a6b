/*
 * Serializable record for one focus id, with group, order, tag and timestamp strings kept as
 * public fields.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FocusIdsItem implements Serializable {
    private static final long serialVersionUID = -2111729507929132300L;
    public String groupId;
    public String id;
    public String order;
    public String tagid;
    public String timestamp;
    /**
     * Stays at -1 until something assigns it, so an unset count can be told apart from an assigned
     * 0.
     */
    public int comments = -1;

    public int getComments() {
        return this.comments;
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }
}
