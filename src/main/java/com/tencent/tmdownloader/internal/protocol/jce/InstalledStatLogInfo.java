/*
 * Holds one statistics record about an installed task in twelve public fields, and converts it to
 * and from the JCE tagged binary format. writeTo emits the fields under tags 0 to 11 in
 * declaration order, and readFrom reads the same tags back. The tag numbers in the two methods
 * must stay paired, or a round trip would put values into the wrong fields.
 */
package com.tencent.tmdownloader.internal.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class InstalledStatLogInfo extends JceStruct {
    public long appId = 0;
    public String taskPackageName = "";
    public String taskVersioncode = "";
    public long time = 0;
    public byte type = 0;
    public long uin = 0;
    public String uintype = "";
    public String via = "";
    public String channelId = "";
    public long downloadDate = 0;
    public String extradata = "";
    public String sdkVersionInfo = "";

    public InstalledStatLogInfo() {

    }

    /**
     * Stores each argument unchanged, so null strings can get in; writeTo skips those fields.
     */
    public InstalledStatLogInfo(long appId, String taskPackageName, String taskVersioncode, long time, byte type, long uin, String uintype, String via, String channelId, long downloadDate, String extradata, String sdkVersionInfo) {
        this.appId = appId;
        this.taskPackageName = taskPackageName;
        this.taskVersioncode = taskVersioncode;
        this.time = time;
        this.type = type;
        this.uin = uin;
        this.uintype = uintype;
        this.via = via;
        this.channelId = channelId;
        this.downloadDate = downloadDate;
        this.extradata = extradata;
        this.sdkVersionInfo = sdkVersionInfo;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The false argument marks every tag as optional, and each numeric read passes the field's
        // current value as its default.
        this.appId = jceInputStream.read(this.appId, 0, false);
        this.taskPackageName = jceInputStream.readString(1, false);
        this.taskVersioncode = jceInputStream.readString(2, false);
        this.time = jceInputStream.read(this.time, 3, false);
        this.type = jceInputStream.read(this.type, 4, false);
        this.uin = jceInputStream.read(this.uin, 5, false);
        this.uintype = jceInputStream.readString(6, false);
        this.via = jceInputStream.readString(7, false);
        this.channelId = jceInputStream.readString(8, false);
        this.downloadDate = jceInputStream.read(this.downloadDate, 9, false);
        this.extradata = jceInputStream.readString(10, false);
        this.sdkVersionInfo = jceInputStream.readString(11, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The appId, time, type, uin and downloadDate fields are always written, with no null
        // check.
        jceOutputStream.write(this.appId, 0);
        // A string is written only when it is non-null, so a null string sends no tag at all and
        // the reading side finds that tag absent.
        if (this.taskPackageName != null) {
            jceOutputStream.write(this.taskPackageName, 1);
        }
        if (this.taskVersioncode != null) {
            jceOutputStream.write(this.taskVersioncode, 2);
        }
        jceOutputStream.write(this.time, 3);
        jceOutputStream.write(this.type, 4);
        jceOutputStream.write(this.uin, 5);
        if (this.uintype != null) {
            jceOutputStream.write(this.uintype, 6);
        }
        if (this.via != null) {
            jceOutputStream.write(this.via, 7);
        }
        if (this.channelId != null) {
            jceOutputStream.write(this.channelId, 8);
        }
        jceOutputStream.write(this.downloadDate, 9);
        if (this.extradata != null) {
            jceOutputStream.write(this.extradata, 10);
        }
        if (this.sdkVersionInfo != null) {
            // Tag 11 is the highest in use, so a new field needs a higher tag, added to both
            // readFrom and writeTo.
            jceOutputStream.write(this.sdkVersionInfo, 11);
        }
    }
}
