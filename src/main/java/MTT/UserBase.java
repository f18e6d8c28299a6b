/*
 * Encodes the request header as JCE tags 0 to 15, one per field in declaration order. readFrom and
 * writeTo walk the tags in the same ascending order, so a new field needs the next tag in both
 * methods. Reference fields are left out when null, while the int and the two shorts are always
 * written. RouteIPListReq nests it as tag 0.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * The user and device fields sent at the head of a request. Only the fields that this app sets
 * are declared, tagged from 0 in this order.
 */
public final class UserBase extends JceStruct {
    public String sIMEI = "";
    public String sGUID = "";
    public String sQUA = "";
    public String sLC = "";
    public String sCellphone = "";
    public String sUin = "";
    public String sCellid = "";
    public int iServerVer;
    public String sChannel = "";
    public String sFirstChannel = "";
    /**
     * sMac is raw bytes, not text, unlike the other s-prefixed fields.
     */
    public byte[] sMac;
    public String sAPN = "";
    public ArrayList<Long> vWifiMacs;
    public short iMNC;
    public short iMCC;
    public String sLAC = "";

    /**
     * A one-byte sample that makes the reader decode tag 10 as a byte array.
     */
    static byte[] cache_sMac = new byte[1];
    /**
     * Its 0L element marks tag 12 as a list of Long.
     */
    static ArrayList<Long> cache_vWifiMacs = new ArrayList<>();

    static {
        cache_vWifiMacs.add(0L);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sIMEI = is.readString(0, false);
        this.sGUID = is.readString(1, false);
        this.sQUA = is.readString(2, false);
        this.sLC = is.readString(3, false);
        this.sCellphone = is.readString(4, false);
        this.sUin = is.readString(5, false);
        this.sCellid = is.readString(6, false);
        this.iServerVer = is.read(this.iServerVer, 7, false);
        this.sChannel = is.readString(8, false);
        this.sFirstChannel = is.readString(9, false);
        this.sMac = is.read(cache_sMac, 10, false);
        this.sAPN = is.readString(11, false);
        this.vWifiMacs = (ArrayList<Long>) is.read(cache_vWifiMacs, 12, false);
        // The current value is passed as the default, so if tag 13 or 14 is missing from the
        // stream, iMNC or iMCC keeps the value it had.
        this.iMNC = is.read(this.iMNC, 13, false);
        this.iMCC = is.read(this.iMCC, 14, false);
        this.sLAC = is.readString(15, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sIMEI != null) {
            os.write(this.sIMEI, 0);
        }
        if (this.sGUID != null) {
            os.write(this.sGUID, 1);
        }
        if (this.sQUA != null) {
            os.write(this.sQUA, 2);
        }
        if (this.sLC != null) {
            os.write(this.sLC, 3);
        }
        if (this.sCellphone != null) {
            os.write(this.sCellphone, 4);
        }
        if (this.sUin != null) {
            os.write(this.sUin, 5);
        }
        if (this.sCellid != null) {
            os.write(this.sCellid, 6);
        }
        os.write(this.iServerVer, 7);
        if (this.sChannel != null) {
            os.write(this.sChannel, 8);
        }
        if (this.sFirstChannel != null) {
            os.write(this.sFirstChannel, 9);
        }
        if (this.sMac != null) {
            os.write(this.sMac, 10);
        }
        if (this.sAPN != null) {
            os.write(this.sAPN, 11);
        }
        if (this.vWifiMacs != null) {
            os.write(this.vWifiMacs, 12);
        }
        // iMNC goes first on the wire as tag 13 and iMCC follows as tag 14; swapping them would
        // change what the peer reads.
        os.write(this.iMNC, 13);
        os.write(this.iMCC, 14);
        if (this.sLAC != null) {
            os.write(this.sLAC, 15);
        }
    }
}
