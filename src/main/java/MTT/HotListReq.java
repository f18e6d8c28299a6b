/*
 * Request with an MD5 string, a hot-list type and a qua string at tags 0 to 2, all optional on
 * read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class HotListReq extends JceStruct {
    public int iHotType = 0;
    public String sMd5 = "";
    public String sQua = "";

    public HotListReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMd5 = _is.readString(0, false);
        this.iHotType = _is.read(this.iHotType, 1, false);
        this.sQua = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sMd5 != null) {
            _os.write(this.sMd5, 0);
        }
        // iHotType is a primitive and is always written, while the strings around it are written
        // only when non-null. As a result, tag 1 is present in every encoded request.
        _os.write(this.iHotType, 1);
        if (this.sQua != null) {
            _os.write(this.sQua, 2);
        }
    }
}
