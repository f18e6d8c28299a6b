/*
 * Registration packet sent to the push server with device and user ids, network state, app version
 * and the app and system push switches, all as strings. Tags 0 to 3 are always written and are
 * required on read. Tags 4 to 7 are written only when non-null and are read as optional, so either
 * side may omit them.
 */
package com.tencent.news.push.socket.model;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 注册包结构
 *
 */
public class PushRegisterRequestStruct extends JceStruct {

    public String guid = "";
    public String qq = "";
    public String netState = "";
    public String bid = "";
    /**
     * When not set, appVer defaults to "0", omgId to "0" and both push switches to "1".
     */
    public String appVer = "0";
    public String pushOn = "1";
    public String omgId = "0";
    public String systemPushOn = "1";

    public PushRegisterRequestStruct() {
    }

    public PushRegisterRequestStruct(String guid, String qq, String netState, String bid, String appVer, String pushOn, String omgId, String systemPushOn) {
        this.guid = guid;
        this.qq = qq;
        this.netState = netState;
        this.bid = bid;
        this.appVer = appVer;
        this.pushOn = pushOn;
        this.omgId = omgId;
        this.systemPushOn = systemPushOn;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(guid, 0);
        _os.write(qq, 1);
        _os.write(netState, 2);
        _os.write(bid, 3);
        // Setting any of these four fields to null drops its tag from the packet instead of
        // writing it.
        if (appVer != null) {
            _os.write(appVer, 4);
        }
        if (pushOn != null) {
            _os.write(pushOn, 5);
        }
        if (omgId != null) {
            _os.write(omgId, 6);
        }
        if (systemPushOn != null) {
            _os.write(systemPushOn, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.guid = _is.readString(0, true);
        this.qq = _is.readString(1, true);
        this.netState = _is.readString(2, true);
        this.bid = _is.readString(3, true);
        this.appVer = _is.readString(4, false);
        this.pushOn = _is.readString(5, false);
        this.omgId = _is.readString(6, false);
        this.systemPushOn = _is.readString(7, false);
    }

}
