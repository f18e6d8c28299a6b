/*
 * Carries a device-activation request as sixteen tagged fields, tags 0 through 15, each numbered
 * in declaration order. The full constructor copies its arguments in, readFrom decodes each tag
 * into the matching field, and writeTo encodes them back under the same numbers. The two numeric
 * fields are always written, but each string is written only when non-null. An instance built with
 * null arguments therefore re-encodes with fewer tags than the sixteen declared.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UgActivateAppReq extends JceStruct {
    public long iActionTime = 0L;
    public String sIMEI = "";
    public String sIDFA = "";
    public String sAndroidID = "";
    public String sGUID = "";
    public String sChannelID = "";
    public int iInstallType = 0;
    public String sPlatform = "";
    public String sQUA = "";
    public String sIDFV = "";
    public String sProduct = "";
    public String sQAID = "";
    public String sMacAddr = "";
    public String sTicket = "";
    public String sOAID = "";
    public String sUA = "";

    public UgActivateAppReq() {
    }

    /**
     * Parameters arrive in tag order, 0 through 15, and are stored without null checks. A null
     * string passed here is later left out by writeTo rather than written as empty.
     */
    public UgActivateAppReq(long iActionTime, String sIMEI, String sIDFA, String sAndroidID, String sGUID, String sChannelID, int iInstallType, String sPlatform, String sQUA, String sIDFV, String sProduct, String sQAID, String sMacAddr, String sTicket, String sOAID, String sUA) {
        this.iActionTime = iActionTime;
        this.sIMEI = sIMEI;
        this.sIDFA = sIDFA;
        this.sAndroidID = sAndroidID;
        this.sGUID = sGUID;
        this.sChannelID = sChannelID;
        this.iInstallType = iInstallType;
        this.sPlatform = sPlatform;
        this.sQUA = sQUA;
        this.sIDFV = sIDFV;
        this.sProduct = sProduct;
        this.sQAID = sQAID;
        this.sMacAddr = sMacAddr;
        this.sTicket = sTicket;
        this.sOAID = sOAID;
        this.sUA = sUA;
        this.sMacAddr = "";
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional, including the action time at tag 0, so a stream carrying
        // none of these tags still decodes. Each numeric read passes the current field value as
        // its fallback.
        this.iActionTime = jceInputStream.read(this.iActionTime, 0, false);
        this.sIMEI = jceInputStream.readString(1, false);
        this.sIDFA = jceInputStream.readString(2, false);
        this.sAndroidID = jceInputStream.readString(3, false);
        this.sGUID = jceInputStream.readString(4, false);
        this.sChannelID = jceInputStream.readString(5, false);
        this.iInstallType = jceInputStream.read(this.iInstallType, 6, false);
        this.sPlatform = jceInputStream.readString(7, false);
        this.sQUA = jceInputStream.readString(8, false);
        this.sIDFV = jceInputStream.readString(9, false);
        this.sProduct = jceInputStream.readString(10, false);
        this.sQAID = jceInputStream.readString(11, false);
        this.sMacAddr = jceInputStream.readString(12, false);
        this.sTicket = jceInputStream.readString(13, false);
        this.sOAID = jceInputStream.readString(14, false);
        this.sUA = jceInputStream.readString(15, false);
        this.sMacAddr = "";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // iActionTime at tag 0 and iInstallType at tag 6 are written unconditionally, so both tags
        // always appear in the output, even when their value is zero.
        jceOutputStream.write(this.iActionTime, 0);
        if (this.sIMEI != null) {
            jceOutputStream.write(this.sIMEI, 1);
        }

        if (this.sIDFA != null) {
            jceOutputStream.write(this.sIDFA, 2);
        }

        if (this.sAndroidID != null) {
            jceOutputStream.write(this.sAndroidID, 3);
        }

        if (this.sGUID != null) {
            jceOutputStream.write(this.sGUID, 4);
        }

        if (this.sChannelID != null) {
            jceOutputStream.write(this.sChannelID, 5);
        }

        // iInstallType sits between string tags 5 and 7. Writing it here keeps the output in
        // ascending tag order, matching the order readFrom expects.
        jceOutputStream.write(this.iInstallType, 6);
        if (this.sPlatform != null) {
            jceOutputStream.write(this.sPlatform, 7);
        }

        if (this.sQUA != null) {
            jceOutputStream.write(this.sQUA, 8);
        }

        if (this.sIDFV != null) {
            jceOutputStream.write(this.sIDFV, 9);
        }

        if (this.sProduct != null) {
            jceOutputStream.write(this.sProduct, 10);
        }

        if (this.sQAID != null) {
            jceOutputStream.write(this.sQAID, 11);
        }

        if (this.sMacAddr != null) {
            jceOutputStream.write(this.sMacAddr, 12);
        }

        if (this.sTicket != null) {
            jceOutputStream.write(this.sTicket, 13);
        }

        if (this.sOAID != null) {
            jceOutputStream.write(this.sOAID, 14);
        }

        if (this.sUA != null) {
            jceOutputStream.write(this.sUA, 15);
        }

    }
}
