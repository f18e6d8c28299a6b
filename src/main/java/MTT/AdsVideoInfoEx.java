/*
 * Describes an ad video through three strings and an extension map, and serializes them with
 * com.taf tags. The URL and the two ids sit at tags 0 to 2, and the map sits at tag 11. Tags 3
 * through 10 are not used by this class. A null map is left out of the output, while the strings
 * default to "".
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class AdsVideoInfoEx extends JceStruct {
    public String sAdVideoUrl = "";
    public String sQBVid = "";
    public String sTCVid = "";
    /**
     * The sample map is named after sAdVideoExt, but it feeds the field mAdVideoExt. Its single ""
     * to "" entry gives read the String-to-String shape for tag 11.
     */
    static Map<String, String> cache_sAdVideoExt = new HashMap();
    public Map<String, String> mAdVideoExt = null;

    static {
        cache_sAdVideoExt.put("", "");
    }

    public AdsVideoInfoEx() {
    }

    public AdsVideoInfoEx(String sAdVideoUrl, String sQBVid, String sTCVid, Map<String, String> mAdVideoExt) {
        this.sAdVideoUrl = sAdVideoUrl;
        this.sQBVid = sQBVid;
        this.sTCVid = sTCVid;
        this.mAdVideoExt = mAdVideoExt;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.sAdVideoUrl = tafInputStream.readString(0, false);
        this.sQBVid = tafInputStream.readString(1, false);
        this.sTCVid = tafInputStream.readString(2, false);
        // Tag 11 must match the tag used in writeTo; the two constants are kept separately.
        this.mAdVideoExt = (Map) tafInputStream.read(cache_sAdVideoExt, 11, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.sAdVideoUrl != null) {
            _os.write(this.sAdVideoUrl, 0);
        }
        if (this.sQBVid != null) {
            _os.write(this.sQBVid, 1);
        }
        if (this.sTCVid != null) {
            _os.write(this.sTCVid, 2);
        }
        if (this.mAdVideoExt != null) {
            _os.write(this.mAdVideoExt, 11);
        }
    }
}
