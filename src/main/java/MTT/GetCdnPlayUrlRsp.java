package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class GetCdnPlayUrlRsp extends JceStruct {
    public long iCdnValidTime = 0;
    public long lVideoID = 0;
    public int ret = 0;
    public String sCdnPlayUrl = "";

    public GetCdnPlayUrlRsp(int ret, String sCdnPlayUrl, long iCdnValidTime, long lVideoID) {
        this.ret = ret;
        this.sCdnPlayUrl = sCdnPlayUrl;
        this.iCdnValidTime = iCdnValidTime;
        this.lVideoID = lVideoID;
    }

    public GetCdnPlayUrlRsp() {
    }

    @Override
    public void readFrom(d _os) {
        // Tags 0 to 2 are read with true and tag 3 with false.
        this.ret = _os.ʻ(this.ret, 0, true);
        this.sCdnPlayUrl = _os.ʻ(1, true);
        this.iCdnValidTime = _os.ʻ(this.iCdnValidTime, 2, true);
        this.lVideoID = _os.ʻ(this.lVideoID, 3, false);
    }

    @Override
    public void writeTo(e _os) {
        // All four tags are written every time, including sCdnPlayUrl, which has no null check.
        _os.ʻ(this.ret, 0);
        _os.ʻ(this.sCdnPlayUrl, 1);
        _os.ʻ(this.iCdnValidTime, 2);
        _os.ʻ(this.lVideoID, 3);
    }
}
