/*
 * Holds a related-video recommendation result: a name, reason, return code, tag id, video count
 * and two lists of Item, one for videos and one for the tag. It supports Java serialization only.
 * Both list getters create an empty list on first access, so callers can iterate over it or add to
 * it without checking for null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RelatedRmdVideo implements Serializable {
    private static final long serialVersionUID = -2401301670237483372L;
    public String name;
    public String reason;
    public String ret;
    public List<Item> rmdVideoList;
    public List<Item> rmdVideoTagList;
    public String tagId;
    public String video_num;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * When the field is null, creates an empty ArrayList and keeps it, so items added to the
     * returned list stay in this object. After setRmdVideoList(null), the next call replaces it
     * with a fresh empty list; getRmdVideoTagList works the same way.
     */
    public List<Item> getRmdVideoList() {
        if (this.rmdVideoList == null) {
            this.rmdVideoList = new ArrayList<Item>();
        }
        return this.rmdVideoList;
    }

    public void setRmdVideoList(List<Item> rmdVideoList) {
        this.rmdVideoList = rmdVideoList;
    }

    public List<Item> getRmdVideoTagList() {
        if (this.rmdVideoTagList == null) {
            this.rmdVideoTagList = new ArrayList<Item>();
        }
        return this.rmdVideoTagList;
    }

    public void setRmdVideoTagList(List<Item> rmdVideoTagList) {
        this.rmdVideoTagList = rmdVideoTagList;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getVideo_num() {
        return StringUtils2.nullToEmpty(video_num);
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }
}
