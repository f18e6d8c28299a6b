/*
 * Response with a result code at tag 0 and an optional list of RedDotInfo entries at tag 1.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class GetRedDotRsp extends JceStruct {
    /**
     * Unlike the lazily built templates elsewhere, this one is filled in a static initializer when
     * the class loads, so it is ready before the first readFrom call.
     */
    static ArrayList<RedDotInfo> cache_vRedDotInfos = new ArrayList();
    public int iRet = 0;
    public ArrayList<RedDotInfo> vRedDotInfos = null;

    static {
        cache_vRedDotInfos.add(new RedDotInfo());
    }

    public GetRedDotRsp(int iRet, ArrayList<RedDotInfo> vRedDotInfos) {
        this.iRet = iRet;
        this.vRedDotInfos = vRedDotInfos;
    }

    public GetRedDotRsp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
        // The list is read against that one-element template and is optional, so a stream carrying
        // only iRet still decodes.
        this.vRedDotInfos = (ArrayList) _is.read(cache_vRedDotInfos, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        if (this.vRedDotInfos != null) {
            _os.write(this.vRedDotInfos, 1);
        }
    }
}
