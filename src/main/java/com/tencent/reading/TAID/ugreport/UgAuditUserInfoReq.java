/*
 * Holds one user audit report request and serializes it in the TAF Jce tagged format. The request
 * is made of product, app user ID and its kind, device and advertising identifiers, channel, QUA
 * and UA. writeTo puts each of the fifteen fields under a fixed tag from 0 to 14, and readFrom
 * reads the same tags back in the same order. A field's tag must therefore agree between the two
 * methods and with whatever peer decodes the bytes.
 */
package com.tencent.reading.TAID.ugreport;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UgAuditUserInfoReq extends JceStruct {
    static int cache_eAppUIDType;
    static int cache_eReportProduct;
    static int cache_eUgAppPlatForm;
    public int eAppUIDType;
    public int eReportProduct;
    public int eUgAppPlatForm;
    public String sAndroidID;
    public String sAppUID;
    public String sChannelID;
    public String sIDFA;
    public String sIDFV;
    public String sIMEI;
    public String sMacAddr;
    public String sOAID;
    public String sQAID;
    public String sQUA;
    public String sSensor_Ticket;
    public String sUA;

    /**
     * Every string starts empty rather than null, so a freshly built request writes all fifteen
     * tags; the int codes start at 0.
     */
    public UgAuditUserInfoReq() {
        this.sSensor_Ticket = "";
        this.sAppUID = "";
        this.sIMEI = "";
        this.sIDFA = "";
        this.sAndroidID = "";
        this.sChannelID = "";
        this.sQUA = "";
        this.sIDFV = "";
        this.sQAID = "";
        this.sMacAddr = "";
        this.sOAID = "";
        this.sUA = "";
    }

    /**
     * Parameters run in tag order 0 to 14. A null string argument such as sIMEI replaces the empty
     * default, and writeTo then leaves that tag out.
     */
    public UgAuditUserInfoReq(int eReportProduct, String sSensor_Ticket, String sAppUID, int eAppUIDType, String sIMEI, String sIDFA, String sAndroidID, String sChannelID, int eUgAppPlatForm, String sQUA, String sIDFV, String sQAID, String sMacAddr, String sOAID, String sUA) {
        this.sSensor_Ticket = "";
        this.sAppUID = "";
        this.sIMEI = "";
        this.sIDFA = "";
        this.sAndroidID = "";
        this.sChannelID = "";
        this.sQUA = "";
        this.sIDFV = "";
        this.sQAID = "";
        this.sMacAddr = "";
        this.sOAID = "";
        this.sUA = "";
        this.eReportProduct = eReportProduct;
        this.sSensor_Ticket = sSensor_Ticket;
        this.sAppUID = sAppUID;
        this.eAppUIDType = eAppUIDType;
        this.sIMEI = sIMEI;
        this.sIDFA = sIDFA;
        this.sAndroidID = sAndroidID;
        this.sChannelID = sChannelID;
        this.eUgAppPlatForm = eUgAppPlatForm;
        this.sQUA = sQUA;
        this.sIDFV = sIDFV;
        this.sQAID = sQAID;
        this.sMacAddr = "";
        this.sOAID = sOAID;
        this.sUA = sUA;
    }

    @Override
    public void readFrom(JceInputStream _jceInputStream) {
        // Every read passes false for required, so a missing tag is not an error. Each int read
        // gets the current field value as its fallback, so a stream without tag 0 leaves
        // eReportProduct as it was.
        this.eReportProduct = _jceInputStream.read(this.eReportProduct, 0, false);
        // Keep reads in ascending tag order, the order writeTo uses.
        this.sSensor_Ticket = _jceInputStream.readString(1, false);
        this.sAppUID = _jceInputStream.readString(2, false);
        this.eAppUIDType = _jceInputStream.read(this.eAppUIDType, 3, false);
        this.sIMEI = _jceInputStream.readString(4, false);
        this.sIDFA = _jceInputStream.readString(5, false);
        this.sAndroidID = _jceInputStream.readString(6, false);
        this.sChannelID = _jceInputStream.readString(7, false);
        this.eUgAppPlatForm = _jceInputStream.read(this.eUgAppPlatForm, 8, false);
        this.sQUA = _jceInputStream.readString(9, false);
        this.sIDFV = _jceInputStream.readString(10, false);
        this.sQAID = _jceInputStream.readString(11, false);
        this.sMacAddr = _jceInputStream.readString(12, false);
        this.sOAID = _jceInputStream.readString(13, false);
        this.sUA = _jceInputStream.readString(14, false);
        this.sMacAddr = "";
    }

    @Override
    public void writeTo(JceOutputStream _jceOutputStream) {
        // The three ints are always written, but each string only when non-null. A null field is
        // then absent on the wire, and the reader falls back to its default.
        _jceOutputStream.write(this.eReportProduct, 0);
        if (this.sSensor_Ticket != null) {
            _jceOutputStream.write(this.sSensor_Ticket, 1);
        }
        if (this.sAppUID != null) {
            _jceOutputStream.write(this.sAppUID, 2);
        }
        _jceOutputStream.write(this.eAppUIDType, 3);
        if (this.sIMEI != null) {
            _jceOutputStream.write(this.sIMEI, 4);
        }
        if (this.sIDFA != null) {
            _jceOutputStream.write(this.sIDFA, 5);
        }
        if (this.sAndroidID != null) {
            _jceOutputStream.write(this.sAndroidID, 6);
        }
        if (this.sChannelID != null) {
            _jceOutputStream.write(this.sChannelID, 7);
        }
        _jceOutputStream.write(this.eUgAppPlatForm, 8);
        if (this.sQUA != null) {
            _jceOutputStream.write(this.sQUA, 9);
        }
        if (this.sIDFV != null) {
            _jceOutputStream.write(this.sIDFV, 10);
        }
        if (this.sQAID != null) {
            _jceOutputStream.write(this.sQAID, 11);
        }
        if (this.sMacAddr != null) {
            _jceOutputStream.write(this.sMacAddr, 12);
        }
        if (this.sOAID != null) {
            _jceOutputStream.write(this.sOAID, 13);
        }
        if (this.sUA != null) {
            _jceOutputStream.write(this.sUA, 14);
        }
    }
}
