package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.ArrayList;

public final class LbsChangeMsg extends JceStruct {
    public int iDistrictCode;
    /**
     * iTimestamp is declared before vApps but sits at tag 2, after vApps at tag 1. The tags, not
     * the declaration order, fix the layout.
     */
    public long iTimestamp;
    static ArrayList<String> cache_vApps = new ArrayList<>();
    public ArrayList<String> vApps = null;

    static {
        cache_vApps.add("");
    }

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.iDistrictCode = tafInputStream.ʻ(this.iDistrictCode, 0, false);
        this.vApps = (ArrayList) tafInputStream.ʻ_2(cache_vApps, 1, false);
        this.iTimestamp = tafInputStream.ʻ(this.iTimestamp, 2, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.iDistrictCode, 0);
        // Only vApps can be skipped. Both numbers are always written, zeros included.
        if (this.vApps != null) {
            tafOutputStream.ʻ(this.vApps, 1);
        }
        tafOutputStream.ʻ(this.iTimestamp, 2);
    }
}
