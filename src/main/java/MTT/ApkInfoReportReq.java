package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class ApkInfoReportReq extends JceStruct {
    static DistReqHeader cache_header = null;
    public DistReqHeader header;
    public String packageName = "";
    public int segmentSize = 0;
    public String segmentMd5 = "";
    public int versionCode = 0;

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        if (cache_header == null) {
            cache_header = new DistReqHeader();
        }
        this.header = (DistReqHeader) tafInputStream.ʻ(cache_header, 0, false);
        this.packageName = tafInputStream.ʻ(1, false);
        this.versionCode = tafInputStream.ʻ(this.versionCode, 2, false);
        this.segmentSize = tafInputStream.ʻ(this.segmentSize, 3, false);
        this.segmentMd5 = tafInputStream.ʻ(4, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(e cardData) {
        if (this.header != null) {
            cardData.ʻ(this.header, 0);
        }
        if (this.packageName != null) {
            cardData.ʻ(this.packageName, 1);
        }
        cardData.ʻ(this.versionCode, 2);
        cardData.ʻ(this.segmentSize, 3);
        if (this.segmentMd5 != null) {
            cardData.ʻ(this.segmentMd5, 4);
        }
    }
}
