/*
 * Serializable record of how far a device has watched an article's video, with each field bound by
 * fastjson to its own JSON key.
 */
package com.tencent.reading.video.immersive.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LongVideoPosition implements Serializable {

    private static final long serialVersionUID = -3848828359511592290L;
    /**
     * watchProcess
     */
    @JSONField(name = "watchProcess")
    public long playPosition;

    @JSONField(name = "devid")
    public String deviceId;

    /**
     * cmsid
     */
    @JSONField(name = "cmsid")
    public String articleId;

}
