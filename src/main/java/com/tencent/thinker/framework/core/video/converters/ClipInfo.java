/*
 * Serializable holder for a clip's play URL, duration and file size.
 */
package com.tencent.thinker.framework.core.video.converters;

import java.io.Serializable;

public class ClipInfo implements Serializable {

    private static final long serialVersionUID = -4093767452063337349L;

    public String playUrl;
    public int duration;
    public long fileSize;
}
