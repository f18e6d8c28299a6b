/*
 * Serializable response for the sub-channel change request. SubChannelReporter only checks the
 * response's type and never reads these fields.
 */
package com.tencent.reading.rss.channels.channel.upload;

import com.tencent.reading.rss.channels.channel.annotation.UserChannelsType;

import java.io.Serializable;

public class ReportRet implements Serializable {
    private static final long serialVersionUID = -5854449375804118254L;
    public int ret;
    public long subversion;
    public String info;
    @UserChannelsType
    public String dltype;
}
