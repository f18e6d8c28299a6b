/*
 * This struct carries eleven fields under tags 0 to 10: mostly identifier strings, plus the
 * trigger type, a validation byte array and a user status. Every field is optional when read.
 * writeTo skips each null string or array, which leaves its tag out, while the two ints at tags 3
 * and 10 are always written.
 */
package com.tencent.mtt.base.wup.guid.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Asks for a GUID, or renews one, with the device identifiers the user allowed.
 */
public final class GuidReq extends JceStruct {
    public String sQua = "";
    public String sImei = "";
    public String sImsi = "";
    public int eRequestTriggeredType;
    /**
     * Null by default, unlike the strings, so a request without validation data sends no tag 4 at
     * all.
     */
    public byte[] vValidation;
    public String sMac = "";
    public String sAdrID = "";
    public String sQIMEI = "";
    public String sDeviceid = "";
    public String sOmgId = "";
    public int iUserStatus;

    /**
     * A one-byte array that serves as the reader's type template, marking tag 4 as a byte array.
     */
    static byte[] cache_vValidation = new byte[1];

    @Override
    public void readFrom(JceInputStream is) {
        this.sQua = is.readString(0, false);
        this.sImei = is.readString(1, false);
        this.sImsi = is.readString(2, false);
        this.eRequestTriggeredType = is.read(this.eRequestTriggeredType, 3, false);
        this.vValidation = is.read(cache_vValidation, 4, false);
        this.sMac = is.readString(5, false);
        this.sAdrID = is.readString(6, false);
        this.sQIMEI = is.readString(7, false);
        this.sDeviceid = is.readString(8, false);
        this.sOmgId = is.readString(9, false);
        this.iUserStatus = is.read(this.iUserStatus, 10, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sQua != null) {
            os.write(this.sQua, 0);
        }
        if (this.sImei != null) {
            os.write(this.sImei, 1);
        }
        if (this.sImsi != null) {
            os.write(this.sImsi, 2);
        }
        // eRequestTriggeredType defaults to 0 and is written even then.
        os.write(this.eRequestTriggeredType, 3);
        if (this.vValidation != null) {
            os.write(this.vValidation, 4);
        }
        if (this.sMac != null) {
            os.write(this.sMac, 5);
        }
        if (this.sAdrID != null) {
            os.write(this.sAdrID, 6);
        }
        if (this.sQIMEI != null) {
            os.write(this.sQIMEI, 7);
        }
        if (this.sDeviceid != null) {
            os.write(this.sDeviceid, 8);
        }
        if (this.sOmgId != null) {
            os.write(this.sOmgId, 9);
        }
        os.write(this.iUserStatus, 10);
    }
}
