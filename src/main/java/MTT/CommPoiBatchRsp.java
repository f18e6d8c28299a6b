/*
 * Carries an int result code and a map from Integer keys to CommPoiRsp entries, encoded as Jce
 * tags 0 and 1 and decoded back in the same order. iRet is always written; the map is written only
 * when non-null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class CommPoiBatchRsp extends JceStruct {
    static Map<Integer, CommPoiRsp> cache_mapCommLBSInfo;
    public int iRet;
    public Map<Integer, CommPoiRsp> mapCommLBSInfo;

    static {
        // A placeholder CommPoiRsp under key 0 gives readFrom the map's key and value types for
        // tag 1.
        CommPoiRsp commPoiRsp = new CommPoiRsp();
        cache_mapCommLBSInfo = new HashMap<>();
        cache_mapCommLBSInfo.put(0, commPoiRsp);
    }

    public CommPoiBatchRsp() {
    }

    public CommPoiBatchRsp(int iRet, Map<Integer, CommPoiRsp> mapCommLBSInfo) {
        this.iRet = iRet;
        this.mapCommLBSInfo = mapCommLBSInfo;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.iRet = tafInputStream.read(this.iRet, 0, false);
        this.mapCommLBSInfo = (Map) tafInputStream.read(cache_mapCommLBSInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.iRet, 0);
        Map<Integer, CommPoiRsp> mapCommLBSInfo = this.mapCommLBSInfo;
        if (mapCommLBSInfo != null) {
            tafOutputStream.write(mapCommLBSInfo, 1);
        }
    }
}
