/*
 * Serializable wrapper for a list of LifeChannelItem entries with a return code and version
 * string; it has no success check of its own.
 */
package com.tencent.reading.life.model;

import com.tencent.reading.life.entity.LifeChannelItem;

import java.io.Serializable;
import java.util.ArrayList;

public class LifeChannelResponse implements Serializable {
    private static final long serialVersionUID = -6899296293386323602L;
    public ArrayList<LifeChannelItem> channellist;
    public int ret;
    public String version;
}
