/*
 * A Jce struct whose readFrom and writeTo map its nine fields to tags 0 through 8 in declaration
 * order, with every tag optional when read.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The page path that led to a request, for the server's logs.
 */
public final class LogReport extends JceStruct {
    public String callType = "";
    public String from = "";
    public String pageId = "";
    public String refPageId = "";
    public int pageStep;
    public String vid = "";
    public String pid = "";
    public int isAuto;
    public String mid = "";

    @Override
    public void readFrom(JceInputStream is) {
        // The tag numbers form the wire contract with the peer, and readFrom and writeTo must keep
        // the same numbering, so changing one side alone breaks decoding.
        this.callType = is.readString(0, false);
        this.from = is.readString(1, false);
        this.pageId = is.readString(2, false);
        this.refPageId = is.readString(3, false);
        // The current value is passed as the default, so pageStep keeps it when tag 4 is absent;
        // isAuto at tag 7 works the same way.
        this.pageStep = is.read(this.pageStep, 4, false);
        this.vid = is.readString(5, false);
        this.pid = is.readString(6, false);
        this.isAuto = is.read(this.isAuto, 7, false);
        this.mid = is.readString(8, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null string is skipped, which leaves its tag out of the stream. The two ints are
        // always written, even when they are 0.
        if (this.callType != null) {
            os.write(this.callType, 0);
        }
        if (this.from != null) {
            os.write(this.from, 1);
        }
        if (this.pageId != null) {
            os.write(this.pageId, 2);
        }
        if (this.refPageId != null) {
            os.write(this.refPageId, 3);
        }
        os.write(this.pageStep, 4);
        if (this.vid != null) {
            os.write(this.vid, 5);
        }
        if (this.pid != null) {
            os.write(this.pid, 6);
        }
        os.write(this.isAuto, 7);
        if (this.mid != null) {
            os.write(this.mid, 8);
        }
    }
}
