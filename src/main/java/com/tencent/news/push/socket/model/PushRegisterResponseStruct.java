/*
 * Server's reply to registration, carrying a single int status under tag 0, which readFrom
 * requires.
 */
package com.tencent.news.push.socket.model;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 注册的回应包结构
 *
 */
public class PushRegisterResponseStruct extends JceStruct {

    public int status = 0;

    public PushRegisterResponseStruct() {
    }

    public PushRegisterResponseStruct(int status) {
        this.status = status;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(status, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing this.status as the current value selects the int read.
        this.status = _is.read(this.status, 0, true);
    }

}
