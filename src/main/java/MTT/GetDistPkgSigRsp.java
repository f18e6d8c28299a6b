package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class GetDistPkgSigRsp extends JceStruct implements Cloneable {
    public int iRet = 0;
    public String sPkgSig = "";

    public GetDistPkgSigRsp() {
    }

    @Override
    public void readFrom(d _os) {
        this.iRet = _os.ʻ(this.iRet, 0, false);
        this.sPkgSig = _os.ʻ(1, false);
    }

    @Override
    public void writeTo(e _os) {
        // iRet is always written. sPkgSig at tag 1 is written only when non-null.
        _os.ʻ(this.iRet, 0);
        if (this.sPkgSig != null) {
            _os.ʻ(this.sPkgSig, 1);
        }
    }
}
