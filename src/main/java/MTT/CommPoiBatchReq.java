/*
 * Encodes a batch request with identity strings, the ints iRadius, iBeginPos and iReqNum, a
 * keyword, and a map from Integer keys to CommLBSParam entries as Jce tags 0 to 8, and decodes it
 * back. The static block fills the template map when the class loads, so it is always ready before
 * readFrom runs. Writing omits null strings and a null map, while the three ints are always sent.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class CommPoiBatchReq extends JceStruct {
    /**
     * Template map holding one sample entry, used only to tell the reader the key and value types
     * expected at tag 8.
     */
    static Map<Integer, CommLBSParam> cache_mapPositionParam;
    public String sGUID = "";
    public String sQUA = "";
    public String sQUA2 = "";
    public String sAppId = "";
    /**
     * The defaults 100 and 10 hold for objects made with the no-arg constructor and are written
     * as-is unless changed. Because readFrom passes the current value as fallback, they also
     * survive reading input that lacks tag 4 or 6.
     */
    public int iRadius = 100;
    public int iBeginPos;
    public int iReqNum = 10;
    public String strKeyword = "";
    public Map<Integer, CommLBSParam> mapPositionParam;

    static {
        // Key 0 with an empty CommLBSParam is a placeholder whose only job is to make the template
        // carry both element types.
        CommLBSParam commLBSParam = new CommLBSParam();
        cache_mapPositionParam = new HashMap<>();
        cache_mapPositionParam.put(0, commLBSParam);
    }

    public CommPoiBatchReq() {
    }

    public CommPoiBatchReq(String sGUID, String sQUA, String sQUA2, String sAppId, int iRadius, int iBeginPos, int iReqNum, String strKeyword, Map<Integer, CommLBSParam> mapPositionParam) {
        this.sGUID = sGUID;
        this.sQUA = sQUA;
        this.sQUA2 = sQUA2;
        this.sAppId = sAppId;
        this.iRadius = iRadius;
        this.iBeginPos = iBeginPos;
        this.iReqNum = iReqNum;
        this.strKeyword = strKeyword;
        this.mapPositionParam = mapPositionParam;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sGUID = tafInputStream.readString(0, false);
        this.sQUA = tafInputStream.readString(1, false);
        this.sQUA2 = tafInputStream.readString(2, false);
        this.sAppId = tafInputStream.readString(3, false);
        this.iRadius = tafInputStream.read(this.iRadius, 4, false);
        this.iBeginPos = tafInputStream.read(this.iBeginPos, 5, false);
        this.iReqNum = tafInputStream.read(this.iReqNum, 6, false);
        this.strKeyword = tafInputStream.readString(7, false);
        // The raw Map cast is not checked at runtime; the entries are whatever the stream decoded
        // using the template's key and value types.
        this.mapPositionParam = (Map) tafInputStream.read(cache_mapPositionParam, 8, false);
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
        tafOutputStream.write(this.iRadius, 4);
        tafOutputStream.write(this.iBeginPos, 5);
        tafOutputStream.write(this.iReqNum, 6);
        String strKeyword = this.strKeyword;
        if (strKeyword != null) {
            tafOutputStream.write(strKeyword, 7);
        }
        Map<Integer, CommLBSParam> mapPositionParam = this.mapPositionParam;
        if (mapPositionParam != null) {
            tafOutputStream.write(mapPositionParam, 8);
        }
    }
}
