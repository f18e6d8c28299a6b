package com.tencent.thinker.framework.core.video.compat;

import com.tencent.reading.model.pojo.Item;

/**
 * Handed to the player through setExtraData. uin, loginType and cookie stay null when the extras
 * give empty values.
 */
public class CompatExtraInfo {
    public String omgId;
    public String[] definitions;
    /**
     * The back-up play urls of the video the tag is for.
     */
    public String[] backUrls;
    public String definition;
    public String extraJson;
    public Item item;

    public String uin;
    public String loginType;
    public String cookie;
}
