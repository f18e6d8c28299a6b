package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.HashMap;
import java.util.Map;

public final class AdsVideoInfoEx extends JceStruct {
    public String sAdVideoUrl = "";
    public String sQBVid = "";
    public String sTCVid = "";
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
    public void readFrom(d tafInputStream) {
        this.sAdVideoUrl = tafInputStream.ʻ(0, false);
        this.sQBVid = tafInputStream.ʻ(1, false);
        this.sTCVid = tafInputStream.ʻ(2, false);
        this.mAdVideoExt = (Map) tafInputStream.ʻ_2(cache_sAdVideoExt, 11, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(e cardData) {
        if (this.sAdVideoUrl != null) {
            cardData.ʻ(this.sAdVideoUrl, 0);
        }
        if (this.sQBVid != null) {
            cardData.ʻ(this.sQBVid, 1);
        }
        if (this.sTCVid != null) {
            cardData.ʻ(this.sTCVid, 2);
        }
        if (this.mAdVideoExt != null) {
            cardData.ʻ(this.mAdVideoExt, 11);
        }
    }
}
