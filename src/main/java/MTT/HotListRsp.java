/*
 * Response carrying an MD5 string, a list of HotWordInfo entries, an interval, a shield flag and a
 * resource string at tags 0 to 4, all optional on read. readFrom builds the list template lazily
 * on first use, and writeTo guards only the first two fields against null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class HotListRsp extends JceStruct {
    static ArrayList<HotWordInfo> cache_vHotWordsList;
    public boolean bShield = false;
    public int iIntervalTime = 0;
    public String sMd5 = "";
    public String sResource = "";
    public ArrayList<HotWordInfo> vHotWordsList = null;

    public HotListRsp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMd5 = _is.readString(0, false);
        // The template holds one default HotWordInfo so that each list element is decoded as that
        // type.
        if (cache_vHotWordsList == null) {
            cache_vHotWordsList = new ArrayList();
            cache_vHotWordsList.add(new HotWordInfo());
        }
        this.vHotWordsList = (ArrayList) _is.read(cache_vHotWordsList, 1, false);
        this.iIntervalTime = _is.read(this.iIntervalTime, 2, false);
        this.bShield = _is.read(this.bShield, 3, false);
        // sResource uses the generic read with its current value as the default instead of
        // readString, so a missing tag 4 leaves the existing string in place.
        this.sResource = _is.read(this.sResource, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sMd5 != null) {
            _os.write(this.sMd5, 0);
        }
        if (this.vHotWordsList != null) {
            _os.write(this.vHotWordsList, 1);
        }
        // The interval and shield flag are primitives and are written on every call.
        _os.write(this.iIntervalTime, 2);
        _os.write(this.bShield, 3);
        _os.write(this.sResource, 4);
    }
}
