/*
 * Builds an ad request as a JCE struct, with user details at tag 0 and a list of request items at
 * tag 1, both optional. The static prototypes, one of them a one-item list, let readFrom decode
 * both tags. writeTo skips either field when it is null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class AdsPublicReq extends JceStruct {

    static AdsUserInfo cache_stAdsUserInfo = new AdsUserInfo();
    static ArrayList<ReqItem> cache_vReqItem = new ArrayList<>();
    public AdsUserInfo stAdsUserInfo;
    public ArrayList<ReqItem> vReqItem;

    public AdsPublicReq() {
    }

    public AdsPublicReq(AdsUserInfo adsUserInfo, ArrayList<ReqItem> reqItems) {
        this.stAdsUserInfo = adsUserInfo;
        this.vReqItem = reqItems;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stAdsUserInfo = (AdsUserInfo) jceInputStream.read(cache_stAdsUserInfo, 0, false);
        this.vReqItem = (ArrayList) jceInputStream.read(cache_vReqItem, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        AdsUserInfo adsUserInfo = this.stAdsUserInfo;
        if (adsUserInfo != null) {
            jceOutputStream.write(adsUserInfo, 0);
        }
        ArrayList<ReqItem> reqItems = this.vReqItem;
        if (reqItems != null) {
            jceOutputStream.write(reqItems, 1);
        }
    }

    static {
        // One blank ReqItem goes in the prototype list as the sample element that each entry is
        // decoded against when tag 1 is read.
        ReqItem reqItem = new ReqItem();
        cache_vReqItem.add(reqItem);
    }
}
