/*
 * Describes a press-screen ad as a JCE struct under tags 0 to 4: UI and control sub-structs, a
 * list of domain strings, and two integer settings for domain matching and show mode. readFrom
 * uses the static prototypes to learn each field's type. writeTo follows it tag for tag, skipping
 * null objects and always writing the two ints.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class AdsPressScreenInfo extends JceStruct {
    static AdsOperateUICommonInfo cache_stUICommonInfo = new AdsOperateUICommonInfo();
    static AdsOperateControlCommonInfo cache_stControlCommonInfo = new AdsOperateControlCommonInfo();
    /**
     * This is the prototype list for tag 2. The static block puts one empty string in it so the
     * reader can tell that the elements are strings.
     */
    static ArrayList<String> cache_vNeedMatchDomain = new ArrayList<>();
    public AdsOperateUICommonInfo stUICommonInfo;
    public AdsOperateControlCommonInfo stControlCommonInfo;
    public ArrayList<String> vNeedMatchDomain;
    public int eADSDomainMatchTpye;
    public int eEAdsPressScreenShowMode;

    public AdsPressScreenInfo() {
    }

    public AdsPressScreenInfo(AdsOperateUICommonInfo adsOperateUICommonInfo, AdsOperateControlCommonInfo adsOperateControlCommonInfo, ArrayList<String> needMatchDomain, int eADSDomainMatchTpye, int eEAdsPressScreenShowMode) {
        this.stUICommonInfo = adsOperateUICommonInfo;
        this.stControlCommonInfo = adsOperateControlCommonInfo;
        this.vNeedMatchDomain = needMatchDomain;
        this.eADSDomainMatchTpye = eADSDomainMatchTpye;
        this.eEAdsPressScreenShowMode = eEAdsPressScreenShowMode;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stUICommonInfo = (AdsOperateUICommonInfo) jceInputStream.read(cache_stUICommonInfo, 0, false);
        this.stControlCommonInfo = (AdsOperateControlCommonInfo) jceInputStream.read(cache_stControlCommonInfo, 1, false);
        // The element type comes from the one string in the prototype list, and the result is cast
        // back to the ArrayList field type.
        this.vNeedMatchDomain = (ArrayList) jceInputStream.read(cache_vNeedMatchDomain, 2, false);
        this.eADSDomainMatchTpye = jceInputStream.read(this.eADSDomainMatchTpye, 3, false);
        this.eEAdsPressScreenShowMode = jceInputStream.read(this.eEAdsPressScreenShowMode, 4, false);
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
        ArrayList<String> needMatchDomain = this.vNeedMatchDomain;
        if (needMatchDomain != null) {
            jceOutputStream.write(needMatchDomain, 2);
        }
        jceOutputStream.write(this.eADSDomainMatchTpye, 3);
        jceOutputStream.write(this.eEAdsPressScreenShowMode, 4);
    }

    static {
        // The single empty string is the sample element that each list entry is decoded against
        // when tag 2 is read.
        cache_vNeedMatchDomain.add("");
    }
}
