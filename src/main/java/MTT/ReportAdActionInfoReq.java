/*
 * Holds an ad action report request: user info, a list of action records and an ad type string,
 * serialized on JCE tags 0 to 2. Each field is optional on both sides, so writeTo omits nulls and
 * readFrom accepts a stream that lacks any tag. The static cache objects give readFrom a sample of
 * the nested struct and of the list element type to decode into.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ReportAdActionInfoReq extends JceStruct {

    public AdsUserInfo stAdsUserInfo;
    public ArrayList<AdReportActionInfo> vstAdReportActionInfo;
    public String sAdtype;

    public ReportAdActionInfoReq() {
        this.stAdsUserInfo = null;
        this.vstAdReportActionInfo = null;
        this.sAdtype = "";
    }

    public ReportAdActionInfoReq(AdsUserInfo stAdsUserInfo, ArrayList<AdReportActionInfo> vstAdReportActionInfo, String sAdtype) {
        this.stAdsUserInfo = stAdsUserInfo;
        this.vstAdReportActionInfo = vstAdReportActionInfo;
        this.sAdtype = sAdtype;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.stAdsUserInfo = (AdsUserInfo) _is.read(cache_stAdsUserInfo, 0, false);
        this.vstAdReportActionInfo = (ArrayList<AdReportActionInfo>) _is.read(cache_vstAdReportActionInfo, 1, false);
        this.sAdtype = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != stAdsUserInfo) {
            _os.write(this.stAdsUserInfo, 0);
        }
        if (null != vstAdReportActionInfo) {
            _os.write(this.vstAdReportActionInfo, 1);
        }
        if (null != sAdtype) {
            _os.write(this.sAdtype, 2);
        }
    }

    static AdsUserInfo cache_stAdsUserInfo = new AdsUserInfo();
    static ArrayList<AdReportActionInfo> cache_vstAdReportActionInfo;

    static {
        // The list holds one default element so the reader can tell which type each decoded entry
        // should have; an empty list would carry no element type.
        cache_vstAdReportActionInfo = new ArrayList<AdReportActionInfo>();
        AdReportActionInfo _item_vstAdReportActionInfo = new AdReportActionInfo();
        cache_vstAdReportActionInfo.add(_item_vstAdReportActionInfo);
    }
}
