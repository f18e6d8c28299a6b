/*
 * Uses the same layout as IDCenterIdStruct: an id string at tag 0 and a type code at tag 1, both
 * required on read and both always written, so sId must not be null when encoding.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class IdStruct extends JceStruct {
    static int cache_eType;
    public int eType;
    public String sId = "";

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.sId = tafInputStream.readString(0, true);
        this.eType = tafInputStream.read(this.eType, 1, true);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.sId, 0);
        tafOutputStream.write(this.eType, 1);
    }
}
