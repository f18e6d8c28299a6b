/*
 * Request made of three optional strings: guid, qua2 and QBId, at tags 0 to 2. The constructor
 * takes them in tag order, which differs from the field declaration order, and writeTo leaves out
 * any that is null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GetRedDotReq extends JceStruct {
    public String sGuid = "";
    public String sQBId = "";
    public String sQua2 = "";

    public GetRedDotReq(String sGuid, String sQua2, String sQBId) {
        this.sGuid = sGuid;
        this.sQua2 = sQua2;
        this.sQBId = sQBId;
    }

    public GetRedDotReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each tag is optional, so a stream holding only some of the three strings still decodes.
        this.sGuid = _is.readString(0, false);
        this.sQua2 = _is.readString(1, false);
        this.sQBId = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sGuid != null) {
            _os.write(this.sGuid, 0);
        }
        if (this.sQua2 != null) {
            _os.write(this.sQua2, 1);
        }
        if (this.sQBId != null) {
            _os.write(this.sQBId, 2);
        }
    }
}
