/*
 * Holds the server's reply describing a push meant for another app: its bundle id, message id,
 * display text, icon, action URL and flags, all as strings. writeTo and readFrom carry the nine
 * fields under tags 0 to 8 in the same order, and readFrom marks each one required, so the tag
 * numbers must stay in step with the other side for decoding to work.
 */
package com.tencent.news.push.socket.model;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 其他应用推送的回复包结构
 *
 */
public final class OtherAppPushResponseStruct extends JceStruct {
    /**
     * Fields start as empty strings, so a default-constructed instance has no null fields.
     */
    public String bundleId = "";
    public String guid = "";
    public String msgid = "";
    public String title = "";
    public String content = "";
    public String appIcon = "";
    public String actionUrl = "";
    public String msg = "";
    public String flag = "";

    public OtherAppPushResponseStruct() {
    }

    /**
     * Takes all nine fields by position and stores the arguments as given, including null.
     */
    public OtherAppPushResponseStruct(String bundleId, String guid, String msgid, String title, String content,
                                      String appIcon, String actionUrl, String msg, String flag) {
        this.bundleId = bundleId;
        this.guid = guid;
        this.msgid = msgid;
        this.title = title;
        this.content = content;
        this.appIcon = appIcon;
        this.actionUrl = actionUrl;
        this.msg = msg;
        this.flag = flag;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(bundleId, 0);
        _os.write(guid, 1);
        _os.write(msgid, 2);
        _os.write(title, 3);
        _os.write(content, 4);
        _os.write(appIcon, 5);
        _os.write(actionUrl, 6);
        _os.write(msg, 7);
        _os.write(flag, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        bundleId = _is.readString(0, true);
        guid = _is.readString(1, true);
        msgid = _is.readString(2, true);
        title = _is.readString(3, true);
        content = _is.readString(4, true);
        appIcon = _is.readString(5, true);
        actionUrl = _is.readString(6, true);
        msg = _is.readString(7, true);
        flag = _is.readString(8, true);
    }

    /**
     * Used for logging. The flag field is not included in the output.
     */
    @Override
    public String toString() {
        return "bundleId:" + bundleId + " guid:" + guid + " msgid:" + msgid + "  title:" + title + "  content:" + content
                + " appIcon:" + appIcon + " actionUrl: " + actionUrl + "  msg:" + msg;
    }
}
