/*
 * Sends an ad's app details and extended video details as one JCE struct. Each detail is an
 * optional nested struct, under tag 0 and tag 1. readFrom and writeTo must use the same tag
 * numbers so that a written struct reads back into the same fields.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AdsAdDataUI extends JceStruct {

    /**
     * These shared prototypes, one for each nested field, tell the stream which struct type to
     * decode for tags 0 and 1.
     */
    static AdsAppInfo cache_stAdsAppInfo = new AdsAppInfo();
    static AdsVideoInfoEx cache_stAdsVideoInfoEx = new AdsVideoInfoEx();
    public AdsAppInfo stAdsAppInfo;
    public AdsVideoInfoEx stAdsVideoInfoEx;

    public AdsAdDataUI() {
    }

    public AdsAdDataUI(AdsAppInfo adsAppInfo, AdsVideoInfoEx adsVideoInfoEx) {
        this.stAdsAppInfo = adsAppInfo;
        this.stAdsVideoInfoEx = adsVideoInfoEx;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stAdsAppInfo = (AdsAppInfo) jceInputStream.read(cache_stAdsAppInfo, 0, false);
        this.stAdsVideoInfoEx = (AdsVideoInfoEx) jceInputStream.read(cache_stAdsVideoInfoEx, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        AdsAppInfo adsAppInfo = this.stAdsAppInfo;
        // A null field is left out of the output instead of being written, so a reader finds that
        // tag absent.
        if (adsAppInfo != null) {
            jceOutputStream.write(adsAppInfo, 0);
        }
        AdsVideoInfoEx adsVideoInfoEx = this.stAdsVideoInfoEx;
        if (adsVideoInfoEx != null) {
            jceOutputStream.write(adsVideoInfoEx, 1);
        }
    }
}
