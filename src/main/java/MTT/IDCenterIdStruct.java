/*
 * Pairs an id string with a type code as a JCE struct in which both tags are required: readFrom
 * reads them as mandatory and writeTo always emits both.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class IDCenterIdStruct extends JceStruct {
    static int cache_eType;
    public int eType;
    public String sId = "";

    public IDCenterIdStruct() {
    }

    public IDCenterIdStruct(String sId, int eType) {
        this.sId = sId;
        this.eType = eType;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.sId = tafInputStream.readString(0, true);
        this.eType = tafInputStream.read(this.eType, 1, true);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // There is no null check here, so sId must be non-null before writing; the constructor
        // does not enforce that.
        tafOutputStream.write(this.sId, 0);
        tafOutputStream.write(this.eType, 1);
    }
}
