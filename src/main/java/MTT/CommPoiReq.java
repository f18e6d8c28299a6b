/*
 * Encodes a single request of identity strings, several text location inputs, a list of long
 * values, paging ints, a keyword and a sequence number as Jce tags 0 to 12, and decodes it back.
 * readFrom and writeTo use matching tags, so they must be changed together. Null strings and a
 * null list are omitted on write. iRadius, iBeginPos, iReqNum and iSeqNo are always written and
 * keep their current values when their tags are missing on read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class CommPoiReq extends JceStruct {
    /**
     * Template list shared by all instances; the static block adds one 0L so readFrom knows tag 7
     * holds longs.
     */
    static ArrayList<Long> cache_vMacs = new ArrayList<>();
    public String sGUID = "";
    public String sQUA = "";
    public String sQUA2 = "";
    public String sAppId = "";
    public String sCell = "";
    public String sGps = "";
    public String sIp = "";
    /**
     * Null on a fresh object, in which case writeTo leaves tag 7 out.
     */
    public ArrayList<Long> vMacs;
    public int iRadius = 100;
    public int iBeginPos;
    public int iReqNum = 10;
    public String strKeyword = "";
    /**
     * Starts at -1 and is always written, so -1 goes out unless a caller sets it.
     */
    public int iSeqNo = -1;

    static {
        cache_vMacs.add(0L);
    }

    public CommPoiReq() {
    }

    public CommPoiReq(String sGUID, String sQUA, String sQUA2, String sAppId, String sCell, String sGps, String sIp, ArrayList<Long> vMacs, int iRadius, int iBeginPos, int iReqNum, String strKeyword, int iSeqNo) {
        this.sGUID = sGUID;
        this.sQUA = sQUA;
        this.sQUA2 = sQUA2;
        this.sAppId = sAppId;
        this.sCell = sCell;
        this.sGps = sGps;
        this.sIp = sIp;
        this.vMacs = vMacs;
        this.iRadius = iRadius;
        this.iBeginPos = iBeginPos;
        this.iReqNum = iReqNum;
        this.strKeyword = strKeyword;
        this.iSeqNo = iSeqNo;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sGUID = tafInputStream.readString(0, false);
        this.sQUA = tafInputStream.readString(1, false);
        this.sQUA2 = tafInputStream.readString(2, false);
        this.sAppId = tafInputStream.readString(3, false);
        this.sCell = tafInputStream.readString(4, false);
        this.sGps = tafInputStream.readString(5, false);
        this.sIp = tafInputStream.readString(6, false);
        // The raw ArrayList cast is unchecked; the elements are whatever the stream decoded from
        // the template's element type.
        this.vMacs = (ArrayList) tafInputStream.read(cache_vMacs, 7, false);
        this.iRadius = tafInputStream.read(this.iRadius, 8, false);
        this.iBeginPos = tafInputStream.read(this.iBeginPos, 9, false);
        this.iReqNum = tafInputStream.read(this.iReqNum, 10, false);
        this.strKeyword = tafInputStream.readString(11, false);
        this.iSeqNo = tafInputStream.read(this.iSeqNo, 12, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        String sGUID = this.sGUID;
        if (sGUID != null) {
            tafOutputStream.write(sGUID, 0);
        }
        String sQUA = this.sQUA;
        if (sQUA != null) {
            tafOutputStream.write(sQUA, 1);
        }
        String sQUA2 = this.sQUA2;
        if (sQUA2 != null) {
            tafOutputStream.write(sQUA2, 2);
        }
        String sAppId = this.sAppId;
        if (sAppId != null) {
            tafOutputStream.write(sAppId, 3);
        }
        String sCell = this.sCell;
        if (sCell != null) {
            tafOutputStream.write(sCell, 4);
        }
        String sGps = this.sGps;
        if (sGps != null) {
            tafOutputStream.write(sGps, 5);
        }
        String sIp = this.sIp;
        if (sIp != null) {
            tafOutputStream.write(sIp, 6);
        }
        ArrayList<Long> vMacs = this.vMacs;
        if (vMacs != null) {
            tafOutputStream.write(vMacs, 7);
        }
        // These four ints have no null check because primitives always have a value to write.
        tafOutputStream.write(this.iRadius, 8);
        tafOutputStream.write(this.iBeginPos, 9);
        tafOutputStream.write(this.iReqNum, 10);
        String strKeyword = this.strKeyword;
        if (strKeyword != null) {
            tafOutputStream.write(strKeyword, 11);
        }
        tafOutputStream.write(this.iSeqNo, 12);
    }
}
