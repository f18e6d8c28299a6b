/*
 * Serializable description of what to play, handed to converters. playType chooses URL or VID
 * handling in the factory, and the CDN converter reads newsId, defn and vkey for its request.
 */
package com.tencent.thinker.framework.core.video.converters;

import java.io.Serializable;

public class SourcePlayInfo implements Serializable {

    private static final long serialVersionUID = -374236133868823816L;
    public static final int URL = 1;
    public static final int VID = 2;


    public int type;
    public int playType;
    public String videoUrl;
    public String vid;

    public String cid;
    public String pid;

    public String newsId;
    public String defn;
    public long expireTimestamp;
    public int dlType;
    public String cookie;
    public String vkey;
}
