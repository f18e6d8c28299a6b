/*
 * Serializable holder for the parameters of one payment: price, pay type, type, goods id and
 * count, pay URL, an extra string and a vid, all kept as strings. Setters store whatever they
 * receive, including null, and each getter passes its field through StringUtils.emptyIfNull, so
 * null handling happens only on the read side.
 */
package com.tencent.reading.midas;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class MidasPayParams implements Serializable {
    /**
     * Fixed serial version, so copies written by Java serialization stay readable while the field
     * set stays compatible; changing this value makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = -1349217947065833162L;
    private String extStr;
    private String goodsid;
    private String goodsnum;
    private String paytype;
    private String payurl;
    private String price;
    private String type;
    private String vid;

    public String getPrice() {
        return StringUtils.emptyIfNull(this.price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaytype() {
        return StringUtils.emptyIfNull(this.paytype);
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getType() {
        return StringUtils.emptyIfNull(this.type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsid() {
        return StringUtils.emptyIfNull(this.goodsid);
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsnum() {
        return StringUtils.emptyIfNull(this.goodsnum);
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getPayurl() {
        return StringUtils.emptyIfNull(this.payurl);
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getExtStr() {
        return StringUtils.emptyIfNull(this.extStr);
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public String getVid() {
        return StringUtils.emptyIfNull(this.vid);
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
