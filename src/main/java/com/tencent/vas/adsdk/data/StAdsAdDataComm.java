/*
 * Holds the common data of one ad as a mutable, serializable bean: identity, advertiser, display
 * text, links, images, price, expiry and reporting URLs. Each private field has a matching getter
 * and setter with no validation, defaults or derived values, so a getter returns exactly what its
 * setter last received. Unset object fields read as null, numbers as zero and the boolean as
 * false, so readers cannot tell an unset number from an explicit zero.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * 广告公共信息
 */
public class StAdsAdDataComm implements Serializable {
    /**
     * Fixed identifier for Java serialization. A stream written under one value fails to load with
     * InvalidClassException into a class that declares another, so changing it rejects all
     * previously serialized ads.
     */
    private static final long serialVersionUID = -5538038042261796453L;

    //广告ID
    private String sAdID;

    //广告主ID
    private String sAderId;

    //广告主名称
    private String sAderName;

    //广告主图标地址
    private String sAderIconUrl;

    //广告来源
    private int eAdSource;

    //广告版式类型
    private int eAdUIType;

    //附加描述
    private String sAttachDesc;

    //广告按钮文案
    private String sButtonText;

    //广告子类型
    private String sSubType;

    //是否调起应用
    private boolean bAppInvoke;

    /**
     * Stored by reference. For Java serialization of this bean to succeed, it must be null or of a
     * serializable type; otherwise writing throws NotSerializableException.
     */
    private MStatUrl mStatUrl;

    //行业信息
    private StAdsIndustry stAdsIndustry;

    //广告点击跳转地址
    private String sAdLinkUrl;

    /**
     * Kept and returned exactly as set, with no format check, so an empty or malformed value
     * passes through unchanged.
     */
    private String sAdNfbUrl;

    /**
     * Holds the caller's list reference, not a copy, so later changes to that list, or to the one
     * the getter returns, show up in this bean.
     */
    private List<String> vShowUrl;

    /**
     * The same sharing applies here, and the list implementation must be serializable (ArrayList
     * is) when the bean goes through Java serialization.
     */
    private List<String> vClickUrl;

    //Scheme跳转地址
    private String sSchemeUrl;

    //广告展示URL
    private String sAdShowUrl;

    //广告计费类型
    private int eAdChargeType;

    //广告过期时间
    private long iExpiredTime;

    //素材宽高
    private String sImageWidth;

    /**
     * Width and height are kept as strings, so a consumer that needs numbers must parse them and
     * handle null or non-numeric text itself.
     */
    private String sImageHeight;

    //广告名称
    private String sAdName;

    //广告图片地址
    private String sAdImgUrl;

    //广告价格
    private double fAdPrice;

    //广告描述
    private String sAdWording;

    //行业ID
    private long iBizcat;

    //商品ID
    private long lGoodsId;

    //真实落地页域名
    private String sAdRealLinkDomain;

    //广告统计通用信息
    private String sAdsStatCommInfo;


    /**
     * Uses the get prefix rather than is, and returns false when the value was never set.
     */
    public boolean getBAppInvoke() {
        return this.bAppInvoke;
    }

    public int getEAdChargeType() {
        return this.eAdChargeType;
    }

    public int getEAdSource() {
        return this.eAdSource;
    }

    public int getEAdUIType() {
        return this.eAdUIType;
    }

    /**
     * Returns 0.0 when no price was set, which looks the same as an explicit zero price.
     */
    public double getFAdPrice() {
        return this.fAdPrice;
    }

    public long getIBizcat() {
        return this.iBizcat;
    }

    /**
     * The long is returned exactly as stored, with no unit or clock applied, and is 0 when unset.
     */
    public long getIExpiredTime() {
        return this.iExpiredTime;
    }

    public long getLGoodsId() {
        return this.lGoodsId;
    }

    public MStatUrl getMStatUrl() {
        return this.mStatUrl;
    }

    public String getSAdID() {
        return this.sAdID;
    }

    public String getSAdImgUrl() {
        return this.sAdImgUrl;
    }

    public String getSAdLinkUrl() {
        return this.sAdLinkUrl;
    }

    public String getSAdName() {
        return this.sAdName;
    }

    public String getSAdNfbUrl() {
        return this.sAdNfbUrl;
    }

    public String getSAdRealLinkDomain() {
        return this.sAdRealLinkDomain;
    }

    public String getSAdShowUrl() {
        return this.sAdShowUrl;
    }

    public String getSAdWording() {
        return this.sAdWording;
    }

    public String getSAderIconUrl() {
        return this.sAderIconUrl;
    }

    public String getSAderId() {
        return this.sAderId;
    }

    public String getSAderName() {
        return this.sAderName;
    }

    public String getSAdsStatCommInfo() {
        return this.sAdsStatCommInfo;
    }

    public String getSAttachDesc() {
        return this.sAttachDesc;
    }

    public String getSButtonText() {
        return this.sButtonText;
    }

    public String getSImageHeight() {
        return this.sImageHeight;
    }

    public String getSImageWidth() {
        return this.sImageWidth;
    }

    public String getSSchemeUrl() {
        return this.sSchemeUrl;
    }

    public String getSSubType() {
        return this.sSubType;
    }

    /**
     * Returns null when no industry was set, so callers need a null check before dereferencing it.
     */
    public StAdsIndustry getStAdsIndustry() {
        return this.stAdsIndustry;
    }

    public List<String> getVClickUrl() {
        return this.vClickUrl;
    }

    /**
     * Returns the list instance held by the bean, or null if it was never set, so changes made
     * through it alter this bean's data.
     */
    public List<String> getVShowUrl() {
        return this.vShowUrl;
    }

    public void setBAppInvoke(boolean bAppInvoke) {
        this.bAppInvoke = bAppInvoke;
    }

    public void setEAdChargeType(int eAdChargeType) {
        this.eAdChargeType = eAdChargeType;
    }

    public void setEAdSource(int eAdSource) {
        this.eAdSource = eAdSource;
    }

    public void setEAdUIType(int eAdUIType) {
        this.eAdUIType = eAdUIType;
    }

    public void setFAdPrice(double fAdPrice) {
        this.fAdPrice = fAdPrice;
    }

    public void setIBizcat(long iBizcat) {
        this.iBizcat = iBizcat;
    }

    public void setIExpiredTime(long iExpiredTime) {
        this.iExpiredTime = iExpiredTime;
    }

    public void setLGoodsId(long lGoodsId) {
        this.lGoodsId = lGoodsId;
    }

    public void setMStatUrl(MStatUrl mStatUrl) {
        this.mStatUrl = mStatUrl;
    }

    public void setSAdID(String sAdID) {
        this.sAdID = sAdID;
    }

    public void setSAdImgUrl(String sAdImgUrl) {
        this.sAdImgUrl = sAdImgUrl;
    }

    public void setSAdLinkUrl(String sAdLinkUrl) {
        this.sAdLinkUrl = sAdLinkUrl;
    }

    public void setSAdName(String sAdName) {
        this.sAdName = sAdName;
    }

    public void setSAdNfbUrl(String sAdNfbUrl) {
        this.sAdNfbUrl = sAdNfbUrl;
    }

    public void setSAdRealLinkDomain(String sAdRealLinkDomain) {
        this.sAdRealLinkDomain = sAdRealLinkDomain;
    }

    public void setSAdShowUrl(String sAdShowUrl) {
        this.sAdShowUrl = sAdShowUrl;
    }

    public void setSAdWording(String sAdWording) {
        this.sAdWording = sAdWording;
    }

    public void setSAderIconUrl(String sAderIconUrl) {
        this.sAderIconUrl = sAderIconUrl;
    }

    public void setSAderId(String sAderId) {
        this.sAderId = sAderId;
    }

    public void setSAderName(String sAderName) {
        this.sAderName = sAderName;
    }

    public void setSAdsStatCommInfo(String sAdsStatCommInfo) {
        this.sAdsStatCommInfo = sAdsStatCommInfo;
    }

    public void setSAttachDesc(String sAttachDesc) {
        this.sAttachDesc = sAttachDesc;
    }

    public void setSButtonText(String sButtonText) {
        this.sButtonText = sButtonText;
    }

    public void setSImageHeight(String sImageHeight) {
        this.sImageHeight = sImageHeight;
    }

    public void setSImageWidth(String sImageWidth) {
        this.sImageWidth = sImageWidth;
    }

    public void setSSchemeUrl(String sSchemeUrl) {
        this.sSchemeUrl = sSchemeUrl;
    }

    public void setSSubType(String sSubType) {
        this.sSubType = sSubType;
    }

    public void setStAdsIndustry(StAdsIndustry stAdsIndustry) {
        this.stAdsIndustry = stAdsIndustry;
    }

    public void setVClickUrl(List<String> vClickUrl) {
        this.vClickUrl = vClickUrl;
    }

    /**
     * Accepts null, after which the getter returns null rather than an empty list.
     */
    public void setVShowUrl(List<String> vShowUrl) {
        this.vShowUrl = vShowUrl;
    }
}
