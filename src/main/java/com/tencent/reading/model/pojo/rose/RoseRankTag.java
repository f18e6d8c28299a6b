/*
 * Pairs a grouping tag with a display title. The getters pass each field through
 * StringUtils2.nullToEmpty, while the public fields and the constructor accept null unchanged.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 玫瑰榜的分组标题，tag 区分分组(TAG_HOT 本场热议、TAG_TOP10 本场红人)
 */
public class RoseRankTag implements IRoseMsgBase, Serializable {
    /**
     * Pins the serialized form's version; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1860551539522046291L;

    public String tag;
    public String title;

    public RoseRankTag(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    public String getTag() {
        return StringUtils2.nullToEmpty(tag);
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }
}
