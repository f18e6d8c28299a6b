/*
 * Pairs a vid with a list of VideoFormat entries.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoSizeInfo implements Serializable {
    private static final long serialVersionUID = -5089105134332621343L;
    public List<VideoFormat> formats;
    public String vid;

    /**
     * Creates and stores an ArrayList when formats is null, so items added to the returned list
     * stay on this object; getVid, by contrast, returns null when vid is unset.
     */
    public List<VideoFormat> getFormats() {
        if (this.formats == null) {
            this.formats = new ArrayList<>();
        }
        return this.formats;
    }

    public String getVid() {
        return this.vid;
    }

    public void setFormats(List<VideoFormat> formats) {
        this.formats = formats;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
