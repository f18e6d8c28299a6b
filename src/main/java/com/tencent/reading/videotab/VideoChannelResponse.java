/*
 * Response holding a return code, a version and the list of channel items; getVersion turns a null
 * version into an empty string through StringUtils2.
 */
package com.tencent.reading.videotab;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoChannelResponse implements Serializable {

    private static final long serialVersionUID = -4896594880943120847L;

    public ArrayList<VideoChannelItem> channellist; //频道列表
    public int ret; //返回码
    public String version; //版本号

    public ArrayList<VideoChannelItem> getChannellist() {
        return channellist;
    }

    public int getRet() {
        return ret;
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(version);
    }

}
