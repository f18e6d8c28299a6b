package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.ArrayList;

/**
 * Single request. Tags 0 to 12 must match between readFrom and writeTo. Unlike CommPoiBatchReq it
 * carries sCell, sGps, sIp and vMacs itself.
 */
public final class CommPoiReq extends JceStruct {
    /**
     * The list prototype for tag 7 is filled at class load with one element, 0L, and shared by all
     * instances.
     */
    static ArrayList<Long> cache_vMacs = new ArrayList<>();
    public String sGUID = "";
    public String sQUA = "";
    public String sQUA2 = "";
    public String sAppId = "";
    public String sCell = "";
    public String sGps = "";
    public String sIp = "";
    public ArrayList<Long> vMacs;
    /**
     * Same defaults as the batch request: radius 100, result count 10 and begin position 0. iSeqNo
     * starts at -1.
     */
    public int iRadius = 100;
    public int iBeginPos;
    public int iReqNum = 10;
    public String strKeyword = "";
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
        // Stores the caller's list itself, so later edits to it are what writeTo sends.
        this.vMacs = vMacs;
        this.iRadius = iRadius;
        this.iBeginPos = iBeginPos;
        this.iReqNum = iReqNum;
        this.strKeyword = strKeyword;
        this.iSeqNo = iSeqNo;
    }

    @Override
    public void readFrom(d tafInputStream) {
        this.sGUID = tafInputStream.ʻ(0, false);
        this.sQUA = tafInputStream.ʻ(1, false);
        this.sQUA2 = tafInputStream.ʻ(2, false);
        this.sAppId = tafInputStream.ʻ(3, false);
        this.sCell = tafInputStream.ʻ(4, false);
        this.sGps = tafInputStream.ʻ(5, false);
        this.sIp = tafInputStream.ʻ(6, false);
        this.vMacs = (ArrayList) tafInputStream.ʻ_2(cache_vMacs, 7, false);
        this.iRadius = tafInputStream.ʻ(this.iRadius, 8, false);
        this.iBeginPos = tafInputStream.ʻ(this.iBeginPos, 9, false);
        this.iReqNum = tafInputStream.ʻ(this.iReqNum, 10, false);
        this.strKeyword = tafInputStream.ʻ(11, false);
        this.iSeqNo = tafInputStream.ʻ(this.iSeqNo, 12, false);
    }

    @Override
    public void writeTo(e tafOutputStream) {
        String sGUID = this.sGUID;
        if (sGUID != null) {
            tafOutputStream.ʻ(sGUID, 0);
        }
        String sQUA = this.sQUA;
        if (sQUA != null) {
            tafOutputStream.ʻ(sQUA, 1);
        }
        String sQUA2 = this.sQUA2;
        if (sQUA2 != null) {
            tafOutputStream.ʻ(sQUA2, 2);
        }
        String sAppId = this.sAppId;
        if (sAppId != null) {
            tafOutputStream.ʻ(sAppId, 3);
        }
        String sCell = this.sCell;
        if (sCell != null) {
            tafOutputStream.ʻ(sCell, 4);
        }
        String sGps = this.sGps;
        if (sGps != null) {
            tafOutputStream.ʻ(sGps, 5);
        }
        String sIp = this.sIp;
        if (sIp != null) {
            tafOutputStream.ʻ(sIp, 6);
        }
        ArrayList<Long> vMacs = this.vMacs;
        // A null vMacs leaves out tag 7, while an empty list is still written. Strings are skipped
        // the same way when null, and ints are always written.
        if (vMacs != null) {
            tafOutputStream.ʻ(vMacs, 7);
        }
        tafOutputStream.ʻ(this.iRadius, 8);
        tafOutputStream.ʻ(this.iBeginPos, 9);
        tafOutputStream.ʻ(this.iReqNum, 10);
        String strKeyword = this.strKeyword;
        if (strKeyword != null) {
            tafOutputStream.ʻ(strKeyword, 11);
        }
        tafOutputStream.ʻ(this.iSeqNo, 12);
    }
}
