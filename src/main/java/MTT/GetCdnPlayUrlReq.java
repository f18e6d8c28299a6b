/*
 * Request naming a video by numeric id, plus a file id and a guid, with all three fields optional
 * on read. The three-argument constructor fills the same fields that readFrom sets.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GetCdnPlayUrlReq extends JceStruct {
    public String sFileId = "";
    public String sGuid = "";
    public long sVideoId = 0;

    public GetCdnPlayUrlReq(long sVideoId, String sFileId, String sGuid) {
        this.sVideoId = sVideoId;
        this.sFileId = sFileId;
        this.sGuid = sGuid;
    }

    public GetCdnPlayUrlReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // sVideoId is read as a long, and passing its current value as the default keeps it when
        // tag 0 is missing.
        this.sVideoId = _is.read(this.sVideoId, 0, false);
        this.sFileId = _is.readString(1, false);
        this.sGuid = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The id is a primitive and is always written; only the strings are guarded against null.
        _os.write(this.sVideoId, 0);
        if (this.sFileId != null) {
            _os.write(this.sFileId, 1);
        }
        if (this.sGuid != null) {
            _os.write(this.sGuid, 2);
        }
    }
}
