/*
 * Carries a push-control request as a tagged Jce structure. readFrom and writeTo map each public
 * field to a fixed numeric tag from 0 to 7, and both methods must use the same tag for a field so
 * that a written object reads back unchanged. Tags 0 to 2 are read as required and the rest as
 * optional.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
    public void readFrom(JceInputStream _is) {
        sMBId = _is.readString(0, true);
        iAppId = _is.read(iAppId, 1, true);
        iPushCtl = _is.read(iPushCtl, 2, true);
        sQua = _is.readString(3, false);
        cCtlFlag = _is.read(cCtlFlag, 4, false);
        cOnOff = _is.read(cOnOff, 5, false);
        // The shared static byte-array prototype is built lazily on the first read and reused by
        // every instance. It only tells the stream that tag 6 holds bytes.
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[1];
            cache_vDataVer[0] = 0;
        }
        vDataVer = _is.read(cache_vDataVer, 6, false);
        cAppSrc = _is.read(cAppSrc, 7, false);
    }
    
    static byte[] cache_vDataVer;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(sMBId, 0);
        _os.write(iAppId, 1);
        _os.write(iPushCtl, 2);
        // A null sQua here, or a null vDataVer below, is left out of the stream, so optional tag 3
        // or 6 is simply absent.
        if (null != sQua) {
            _os.write(sQua, 3);
        }
        _os.write(cCtlFlag, 4);
        _os.write(cOnOff, 5);
        if (null != vDataVer) {
            _os.write(vDataVer, 6);
        }
        _os.write(cAppSrc, 7);
    }
}
