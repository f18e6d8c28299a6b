/*
 * Holds one video entry as public fields with setters: an id, a type, a nested data object and a
 * live status.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class ImgTxtLiveVideo implements Serializable {
    private static final long serialVersionUID = 5544610386249656909L;
    public ImgTxtLiveVideoData data;
    public String id;
    public LiveStatus status;
    public String type;

    public void setLiveStatus(LiveStatus status) {
        this.status = status;
    }

    /**
     * Never returns null, but an unset status yields a fresh LiveStatus that is not stored, so
     * each call returns a new instance and changes made to it are lost.
     */
    public LiveStatus getLiveStatus() {
        if (this.status != null) {
            return this.status;
        }
        return new LiveStatus();
    }

    public String getId() {
        return StringUtils.nullToEmpty(this.id);
    }

    public String getType() {
        return StringUtils.nullToEmpty(this.type);
    }

    /**
     * Same pattern as getLiveStatus: a missing data field gets a new, unstored ImgTxtLiveVideoData
     * on every call.
     */
    public ImgTxtLiveVideoData getData() {
        return this.data == null ? new ImgTxtLiveVideoData() : this.data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(ImgTxtLiveVideoData data) {
        this.data = data;
    }
}
