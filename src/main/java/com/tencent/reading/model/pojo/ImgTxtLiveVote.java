/*
 * Holds a vote entry of id, type and a data string, with each getter routed through
 * StringUtils.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class ImgTxtLiveVote implements Serializable {
    private static final long serialVersionUID = 2966776070365255710L;
    public String id;
    public String type;
    public String votedata;

    public String getId() {
        return StringUtils.nullToEmpty(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return StringUtils.nullToEmpty(this.type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessors are named for data but read and write the votedata field, so anything mapping
     * properties by name sees data, not votedata.
     */
    public String getData() {
        return StringUtils.nullToEmpty(this.votedata);
    }

    public void setData(String votedata) {
        this.votedata = votedata;
    }
}
