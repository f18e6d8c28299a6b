package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Batch request. Tags 0 to 8 must stay identical in readFrom and writeTo.
 */
public final class CommPoiBatchReq extends JceStruct {
    static Map<Integer, CommLBSParam> cache_mapPositionParam;
    public String sGUID = "";
    public String sQUA = "";
    public String sQUA2 = "";
    public String sAppId = "";
    /**
     * A radius of 100, a result count of 10 and a begin position of 0 apply whenever the no-arg
     * constructor is used.
     */
    public int iRadius = 100;
    public int iBeginPos;
    public int iReqNum = 10;
    public String strKeyword = "";
    public Map<Integer, CommLBSParam> mapPositionParam;

    static {
        // The map prototype for tag 8 is built once at class load: a single entry with key 0 and a
        // default CommLBSParam.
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
        // Keeps the caller's map reference, so later changes to that map show up in the next
        // writeTo.
        this.mapPositionParam = mapPositionParam;
    }

    @Override
    public void readFrom(d tafInputStream) {
        this.sGUID = tafInputStream.ʻ(0, false);
        this.sQUA = tafInputStream.ʻ(1, false);
        this.sQUA2 = tafInputStream.ʻ(2, false);
        this.sAppId = tafInputStream.ʻ(3, false);
        this.iRadius = tafInputStream.ʻ(this.iRadius, 4, false);
        this.iBeginPos = tafInputStream.ʻ(this.iBeginPos, 5, false);
        this.iReqNum = tafInputStream.ʻ(this.iReqNum, 6, false);
        this.strKeyword = tafInputStream.ʻ(7, false);
        this.mapPositionParam = (Map) tafInputStream.ʻ_2(cache_mapPositionParam, 8, false);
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
        tafOutputStream.ʻ(this.iRadius, 4);
        tafOutputStream.ʻ(this.iBeginPos, 5);
        tafOutputStream.ʻ(this.iReqNum, 6);
        String strKeyword = this.strKeyword;
        if (strKeyword != null) {
            tafOutputStream.ʻ(strKeyword, 7);
        }
        Map<Integer, CommLBSParam> mapPositionParam = this.mapPositionParam;
        // A null map leaves out tag 8 entirely. An empty map is still written.
        if (mapPositionParam != null) {
            tafOutputStream.ʻ(mapPositionParam, 8);
        }
    }
}
