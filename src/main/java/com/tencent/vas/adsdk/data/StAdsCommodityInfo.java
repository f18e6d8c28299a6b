/*
 * Pairs an integer type with an extension object for an ad's commodity data in a serializable bean
 * with plain accessors. The type reads 0 and the extension null until they are set.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class StAdsCommodityInfo implements Serializable {
    private static final long serialVersionUID = 7607811162473349405L;

    private int iType;

    private MAdsCommodityInfoExt mAdsCommodityInfoExt;

    public int getIType() {
        return this.iType;
    }

    public MAdsCommodityInfoExt getMAdsCommodityInfoExt() {
        return this.mAdsCommodityInfoExt;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setMAdsCommodityInfoExt(MAdsCommodityInfoExt mAdsCommodityInfoExt) {
        this.mAdsCommodityInfoExt = mAdsCommodityInfoExt;
    }
}
