/*
 * Describes a splash ad as a JCE struct of nine fields under tags 0 to 8. These are the shared UI
 * and control sub-structs, integer settings for splash type, logo type and linkage scene, and
 * strings for skip-button text, an extra image URL, a linkage URL and linkage JSON. readFrom
 * decodes the tags in rising order and writeTo writes them in the same order. A new field needs an
 * unused tag, the same one in both methods.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AdsSplashInfo extends JceStruct {

    static AdsOperateUICommonInfo cache_stUICommonInfo = new AdsOperateUICommonInfo();
    static AdsOperateControlCommonInfo cache_stControlCommonInfo = new AdsOperateControlCommonInfo();
    public AdsOperateUICommonInfo stUICommonInfo;
    public AdsOperateControlCommonInfo stControlCommonInfo;
    public int iSplashType;
    /**
     * String fields start out empty, but the full constructor can set them to null, so writeTo
     * checks each one before writing.
     */
    public String sSkipButtonTxt = "";
    public String sExtraImgUrl = "";
    public int iLogoType;
    public int iLinkageScene;
    public String sLinkageUrl = "";
    public String sLinkageJsonData = "";

    public AdsSplashInfo() {
    }

    public AdsSplashInfo(AdsOperateUICommonInfo adsOperateUICommonInfo, AdsOperateControlCommonInfo adsOperateControlCommonInfo, int splashType, String skipButtonTxt, String extraImgUrl, int logoType, int linkageScene, String linkageUrl, String linkageJsonData) {
        this.stUICommonInfo = adsOperateUICommonInfo;
        this.stControlCommonInfo = adsOperateControlCommonInfo;
        this.iSplashType = splashType;
        this.sSkipButtonTxt = skipButtonTxt;
        this.sExtraImgUrl = extraImgUrl;
        this.iLogoType = logoType;
        this.iLinkageScene = linkageScene;
        this.sLinkageUrl = linkageUrl;
        this.sLinkageJsonData = linkageJsonData;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stUICommonInfo = (AdsOperateUICommonInfo) jceInputStream.read(cache_stUICommonInfo, 0, false);
        this.stControlCommonInfo = (AdsOperateControlCommonInfo) jceInputStream.read(cache_stControlCommonInfo, 1, false);
        // Each int field passes its current value as the default, so a missing tag leaves that
        // field unchanged.
        this.iSplashType = jceInputStream.read(this.iSplashType, 2, false);
        this.sSkipButtonTxt = jceInputStream.readString(3, false);
        this.sExtraImgUrl = jceInputStream.readString(4, false);
        this.iLogoType = jceInputStream.read(this.iLogoType, 5, false);
        this.iLinkageScene = jceInputStream.read(this.iLinkageScene, 6, false);
        this.sLinkageUrl = jceInputStream.readString(7, false);
        this.sLinkageJsonData = jceInputStream.readString(8, false);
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
        // Ints are written on every call, so tags 2, 5 and 6 are always in the output, while null
        // strings and sub-structs leave their tags out.
        jceOutputStream.write(this.iSplashType, 2);
        String skipButtonTxt = this.sSkipButtonTxt;
        if (skipButtonTxt != null) {
            jceOutputStream.write(skipButtonTxt, 3);
        }
        String extraImgUrl = this.sExtraImgUrl;
        if (extraImgUrl != null) {
            jceOutputStream.write(extraImgUrl, 4);
        }
        jceOutputStream.write(this.iLogoType, 5);
        jceOutputStream.write(this.iLinkageScene, 6);
        String linkageUrl = this.sLinkageUrl;
        if (linkageUrl != null) {
            jceOutputStream.write(linkageUrl, 7);
        }
        String linkageJsonData = this.sLinkageJsonData;
        if (linkageJsonData != null) {
            jceOutputStream.write(linkageJsonData, 8);
        }
    }
}
