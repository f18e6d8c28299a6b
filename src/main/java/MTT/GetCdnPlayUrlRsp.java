/*
 * Response with a return code, a play URL and a validity value, plus a video id. Tags 0 to 2 are
 * read as required, while lVideoID falls back to its current value when tag 3 is absent.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.sCdnPlayUrl = _is.readString(1, true);
        this.iCdnValidTime = _is.read(this.iCdnValidTime, 2, true);
        this.lVideoID = _is.read(this.lVideoID, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // Unlike most structs here, every field is written without a null check, including the
        // string, which matches the required tags on read.
        _os.write(this.sCdnPlayUrl, 1);
        _os.write(this.iCdnValidTime, 2);
        _os.write(this.lVideoID, 3);
    }
}
