/*
 * Request with guid, qbid and qua strings and a list of tag-id strings. The list sits at tag 2,
 * between the id strings at tags 0 and 1 and sQua at tag 3. readFrom and writeTo both walk tags 0
 * to 3 in that order, and writeTo skips any null field.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class GetTagId2UserNumReq extends JceStruct {
    /**
     * The template list holds one empty string only to mark String as the element type; it is
     * filled at class load.
     */
    static ArrayList<String> cache_vtTagId = new ArrayList();
    public String sGuid = "";
    public String sQbid = "";
    public String sQua = "";
    public ArrayList<String> vtTagId = null;

    static {
        cache_vtTagId.add("");
    }

    public GetTagId2UserNumReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sGuid = _is.readString(0, false);
        this.sQbid = _is.readString(1, false);
        this.vtTagId = (ArrayList) _is.read(cache_vtTagId, 2, false);
        this.sQua = _is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sGuid != null) {
            _os.write(this.sGuid, 0);
        }
        if (this.sQbid != null) {
            _os.write(this.sQbid, 1);
        }
        if (this.vtTagId != null) {
            _os.write(this.vtTagId, 2);
        }
        if (this.sQua != null) {
            _os.write(this.sQua, 3);
        }
    }
}
