/*
 * Bundles an id string, a list of IDCenterIdStruct entries, an info string, a creation time and a
 * nested IDCenterUserInfo into JCE tags 0 to 4. Only tag 0 is required; the rest are optional on
 * read and skipped on write when null. The static templates are built once when the class loads
 * and are handed to the stream on every read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class IDCenterQBIdStruct extends JceStruct {
    static IDCenterUserInfo cache_stIDCenterUserInfo;
    /**
     * Holds one empty element so the stream can tell the element type of the list when decoding
     * tag 1; it is shared by all instances.
     */
    static ArrayList<IDCenterIdStruct> cache_vId = new ArrayList<>();
    public int iCreateTime;
    public IDCenterUserInfo stIDCenterUserInfo;
    public String sQBId = "";
    public ArrayList<IDCenterIdStruct> vId = null;
    public String sIdInfo = "";

    static {
        cache_vId.add(new IDCenterIdStruct());
        cache_stIDCenterUserInfo = new IDCenterUserInfo();
    }

    public IDCenterQBIdStruct() {
    }

    public IDCenterQBIdStruct(String sQBId, ArrayList<IDCenterIdStruct> vId, String sIdInfo, int iCreateTime, IDCenterUserInfo stIDCenterUserInfo) {
        this.sQBId = sQBId;
        this.vId = vId;
        this.sIdInfo = sIdInfo;
        this.iCreateTime = iCreateTime;
        this.stIDCenterUserInfo = stIDCenterUserInfo;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.sQBId = tafInputStream.readString(0, true);
        this.vId = (ArrayList) tafInputStream.read(cache_vId, 1, false);
        this.sIdInfo = tafInputStream.readString(2, false);
        this.iCreateTime = tafInputStream.read(this.iCreateTime, 3, false);
        this.stIDCenterUserInfo = (IDCenterUserInfo) tafInputStream.read(cache_stIDCenterUserInfo, 4, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // Written unconditionally because tag 0 is required, so sQBId must not be null.
        tafOutputStream.write(this.sQBId, 0);
        if (this.vId != null) {
            tafOutputStream.write(this.vId, 1);
        }
        if (this.sIdInfo != null) {
            tafOutputStream.write(this.sIdInfo, 2);
        }
        tafOutputStream.write(this.iCreateTime, 3);
        if (this.stIDCenterUserInfo != null) {
            tafOutputStream.write(this.stIDCenterUserInfo, 4);
        }
    }
}
