package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class HotListReq extends JceStruct {
    public int iHotType = 0;
    public String sMd5 = "";
    public String sQua = "";

    public HotListReq() {
    }

    @Override
    public void readFrom(d _os) {
        // sMd5 takes tag 0 and iHotType tag 1. writeTo must keep these numbers.
        this.sMd5 = _os.ʻ(0, false);
        this.iHotType = _os.ʻ(this.iHotType, 1, false);
        this.sQua = _os.ʻ(2, false);
    }

    @Override
    public void writeTo(e _os) {
        if (this.sMd5 != null) {
            _os.ʻ(this.sMd5, 0);
        }
        // iHotType is always written, even when 0.
        _os.ʻ(this.iHotType, 1);
        if (this.sQua != null) {
            _os.ʻ(this.sQua, 2);
        }
    }
}
