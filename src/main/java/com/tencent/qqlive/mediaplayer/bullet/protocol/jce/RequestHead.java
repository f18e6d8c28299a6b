/*
 * Serializes a request header as a JCE struct in which each field is bound to a fixed tag from 0
 * to 6. readFrom and writeTo must use the same tag for a field, or the other side decodes it into
 * the wrong member.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * The head of a bullet-comment request: ids, device, login tokens and log path.
 */
public final class RequestHead extends JceStruct {
    public int requestId;
    public int cmdId;
    public String appId = "";
    public String guid = "";
    public QUA qua;
    public ArrayList<LoginToken> token;
    public LogReport logReport;

    /**
     * These shared sample instances are passed to the stream reader so it knows which type to
     * build for tags 4 to 6. Because they are static, one prototype serves every instance.
     */
    static QUA cache_qua = new QUA();
    static ArrayList<LoginToken> cache_token = new ArrayList<>();
    static LogReport cache_logReport = new LogReport();

    static {
        // The list prototype holds one LoginToken so that the element type of tag 5 is known when
        // reading.
        cache_token.add(new LoginToken());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.requestId = is.read(this.requestId, 0, false);
        this.cmdId = is.read(this.cmdId, 1, false);
        this.appId = is.readString(2, false);
        this.guid = is.readString(3, false);
        this.qua = (QUA) is.read(cache_qua, 4, false);
        this.token = (ArrayList<LoginToken>) is.read(cache_token, 5, false);
        this.logReport = (LogReport) is.read(cache_logReport, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.requestId, 0);
        os.write(this.cmdId, 1);
        // A null string or object field is skipped on write, so its tag is simply absent from the
        // output. The two int fields are always written.
        if (this.appId != null) {
            os.write(this.appId, 2);
        }
        if (this.guid != null) {
            os.write(this.guid, 3);
        }
        if (this.qua != null) {
            os.write(this.qua, 4);
        }
        if (this.token != null) {
            os.write(this.token, 5);
        }
        if (this.logReport != null) {
            os.write(this.logReport, 6);
        }
    }
}
