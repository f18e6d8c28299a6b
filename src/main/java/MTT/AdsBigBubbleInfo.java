/*
 * Holds a UI sub-struct, a control sub-struct and an integer app id, sent as JCE tags 0, 1 and 2.
 * Both nested structs are optional in the output, but the integer is written on every call.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AdsBigBubbleInfo extends JceStruct {

    static AdsOperateUICommonInfo cache_stUICommonInfo = new AdsOperateUICommonInfo();
    static AdsOperateControlCommonInfo cache_stControlCommonInfo = new AdsOperateControlCommonInfo();
    public AdsOperateUICommonInfo stUICommonInfo;
    public AdsOperateControlCommonInfo stControlCommonInfo;
    public int iFastLinkAppId;

    public AdsBigBubbleInfo() {
    }

    public AdsBigBubbleInfo(AdsOperateUICommonInfo adsOperateUICommonInfo, AdsOperateControlCommonInfo adsOperateControlCommonInfo, int fastLinkAppId) {
        this.stUICommonInfo = adsOperateUICommonInfo;
        this.stControlCommonInfo = adsOperateControlCommonInfo;
        this.iFastLinkAppId = fastLinkAppId;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stUICommonInfo = (AdsOperateUICommonInfo) jceInputStream.read(cache_stUICommonInfo, 0, false);
        this.stControlCommonInfo = (AdsOperateControlCommonInfo) jceInputStream.read(cache_stControlCommonInfo, 1, false);
        // The current field value is passed in as the fallback, so if tag 2 is missing the field
        // keeps what it held, which is 0 for a fresh instance.
        this.iFastLinkAppId = jceInputStream.read(this.iFastLinkAppId, 2, false);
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
        // The int has no null case, unlike the object fields, so it is written even when it is 0.
        jceOutputStream.write(this.iFastLinkAppId, 2);
    }
}
