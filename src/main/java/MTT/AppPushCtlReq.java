package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Each field is paired with a fixed number in readFrom and writeTo. sMBId holds 0 although it is
 * declared third, so add new fields by number, not by position.
 */
public final class AppPushCtlReq extends JceStruct {

    public int iAppId;
    public int iPushCtl;
    public String sMBId = "";
    public String sQua = "";
    public byte cCtlFlag;
    public byte cOnOff;
    public byte[] vDataVer;
    public byte cAppSrc;

    public AppPushCtlReq() {
    }

    @Override
    public void readFrom(d _is) {
        sMBId = _is.ʻ(0, true);
        iAppId = _is.ʻ(iAppId, 1, true);
        iPushCtl = _is.ʻ(iPushCtl, 2, true);
        sQua = _is.ʻ(3, false);
        cCtlFlag = _is.ʻ(cCtlFlag, 4, false);
        cOnOff = _is.ʻ(cOnOff, 5, false);
        // One shared array, built on the first readFrom and reused by every instance.
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[1];
            cache_vDataVer[0] = 0;
        }
        vDataVer = (byte[]) _is.ʻ(cache_vDataVer, 6, false);
        cAppSrc = _is.ʻ(cAppSrc, 7, false);
    }
    
    static byte[] cache_vDataVer;

    @Override
    public void writeTo(e _os) {
        // sMBId is passed on even when null, unlike sQua and vDataVer below.
        _os.ʻ(sMBId, 0);
        _os.ʻ(iAppId, 1);
        _os.ʻ(iPushCtl, 2);
        if (null != sQua) {
            _os.ʻ(sQua, 3);
        }
        _os.ʼ(cCtlFlag, 4);
        _os.ʼ(cOnOff, 5);
        if (null != vDataVer) {
            _os.ʻ(vDataVer, 6);
        }
        _os.ʼ(cAppSrc, 7);
    }
}
