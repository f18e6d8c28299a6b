/*
 * Groups a ComAdsData, an MmaData and a PkAdsData with an int img_type. Each is set on its own;
 * the object parts read null and img_type reads 0 until set.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class SdkInfoData implements Serializable{

    private static final long serialVersionUID = -4235877234616206552L;

    private ComAdsData comAdsData;

    /**
     * The field has the same name as its type, so inside this class the bare name MmaData in an
     * expression means this field.
     */
    private MmaData MmaData;

    private PkAdsData pkAdsData;

    private int img_type;

    public ComAdsData getComAdsData() {
        return comAdsData;
    }

    public int getImg_type() {
        return img_type;
    }

    public MmaData getMmaData() {
        return MmaData;
    }

    public PkAdsData getPkAdsData() {
        return pkAdsData;
    }

    public void setComAdsData(ComAdsData comAdsData) {
        this.comAdsData = comAdsData;
    }

    public void setImg_type(int img_type) {
        this.img_type = img_type;
    }

    public void setMmaData(MmaData MmaData) {
        this.MmaData = MmaData;
    }

    public void setPkAdsData(PkAdsData pkAdsData) {
        this.pkAdsData = pkAdsData;
    }
}
