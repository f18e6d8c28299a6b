/*
 * Carries a district code at tag 0, a list of strings at tag 1 and a long timestamp at tag 2, all
 * optional on read. The list template is filled in the static block when the class loads.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class LbsChangeMsg extends JceStruct {
    public int iDistrictCode;
    public long iTimestamp;
    static ArrayList<String> cache_vApps = new ArrayList<>();
    public ArrayList<String> vApps = null;

    static {
        cache_vApps.add("");
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.iDistrictCode = tafInputStream.read(this.iDistrictCode, 0, false);
        this.vApps = (ArrayList) tafInputStream.read(cache_vApps, 1, false);
        this.iTimestamp = tafInputStream.read(this.iTimestamp, 2, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.iDistrictCode, 0);
        // Only the list can be null, so only it is guarded; the int and the long are always
        // written.
        if (this.vApps != null) {
            tafOutputStream.write(this.vApps, 1);
        }
        tafOutputStream.write(this.iTimestamp, 2);
    }
}
