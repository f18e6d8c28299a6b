/*
 * Confirmation request for another app's pushed message. It holds a result code, a sequence number
 * and the message id, written and read under tags 0, 1 and 2, all required on read.
 */
package com.tencent.news.push.socket.model;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 其他应用的消息的确认包结构
 *
 */
public class OtherPushConfirmReqStruct extends JceStruct {

    public int code = 0;
    public long seq = 0L;
    public String msgid = "";

    public OtherPushConfirmReqStruct() {
    }

    public OtherPushConfirmReqStruct(int code, long seq, String msgid) {
        this.code = code;
        this.seq = seq;
        this.msgid = msgid;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(code, 0);
        _os.write(seq, 1);
        _os.write(msgid, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current field values select the int and long overloads of read.
        this.code = _is.read(this.code, 0,true);
        this.seq = _is.read(this.seq, 1, true);
        this.msgid = _is.readString( 2, true);
    }

}
