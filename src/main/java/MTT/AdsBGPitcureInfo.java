/*
 * Pairs shared UI settings and shared control settings into one JCE struct. Each is a nested
 * struct under its own optional tag: 0 for UI and 1 for control. writeTo sends only the fields
 * that are set, and readFrom decodes each tag back into its field by way of the static prototypes.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AdsBGPitcureInfo extends JceStruct {

    /**
     * These prototype instances tell the stream which struct type to decode for tags 0 and 1, and
     * every instance of this class shares them.
     */
    static AdsOperateUICommonInfo cache_stUICommonInfo = new AdsOperateUICommonInfo();
    static AdsOperateControlCommonInfo cache_stControlCommonInfo = new AdsOperateControlCommonInfo();
    public AdsOperateUICommonInfo stUICommonInfo;
    public AdsOperateControlCommonInfo stControlCommonInfo;

    public AdsBGPitcureInfo() {
    }

    public AdsBGPitcureInfo(AdsOperateUICommonInfo adsOperateUICommonInfo, AdsOperateControlCommonInfo adsOperateControlCommonInfo) {
        this.stUICommonInfo = adsOperateUICommonInfo;
        this.stControlCommonInfo = adsOperateControlCommonInfo;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stUICommonInfo = (AdsOperateUICommonInfo) jceInputStream.read(cache_stUICommonInfo, 0, false);
        this.stControlCommonInfo = (AdsOperateControlCommonInfo) jceInputStream.read(cache_stControlCommonInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        AdsOperateUICommonInfo adsOperateUICommonInfo = this.stUICommonInfo;
        if (adsOperateUICommonInfo != null) {
            jceOutputStream.write(adsOperateUICommonInfo, 0);
        }
        AdsOperateControlCommonInfo adsOperateControlCommonInfo = this.stControlCommonInfo;
        if (adsOperateControlCommonInfo != null) {
            jceOutputStream.write(adsOperateControlCommonInfo, 1);
        }
    }
}
