/*
 * Fetches an XML document at construction time and keeps six text values read from its root
 * element. The constructor takes the request URL from AdConfig and then calls loadFields, which
 * calls requestDocument to build the query from the ad request, the app setting and the stored
 * cookie. loadFields then pulls each /root child node into a field. The getters only return those
 * stored strings, so every one of them is null when no document came back.
 */
package com.tencent.ads.data;

import com.tencent.ads.network.InternetService;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdSetting$APP;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.XmlParser;
import com.tencent.ads.view.AdRequest;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * 广告ID信息
 * 
 */
public class AidInfo {

    /**
     * 广告请求
     */
    private AdRequest adRequest;

    /**
     * 请求地址
     */
    private String requestUrl;

    /**
     * aid
     */
    private String aid;

    /**
     * oaid
     */
    private String oaid;

    /**
     * duration
     */
    private String duration;

    /**
     * isvip
     */
    private String isVip;

    /**
     * adFlag
     */
    private String adFlag;
    
    private String tpid;

    /**
     * Doc
     */
    private Document doc;

    public AidInfo(AdRequest adRequest) {
        this.adRequest = adRequest;
        // The URL must be set before loadFields runs, because requestDocument builds its request
        // from requestUrl.
        requestUrl = AdConfig.getInstance().getAidUrl();
        // The request and parsing happen inside the constructor, so the constructor does not
        // return until InternetService.requestXml returns.
        loadFields();
    }

    /**
     * 请求并解析AidInfo各字段
     * 
     */
    private void loadFields() {
        doc = requestDocument();
        // A null document leaves every field null; the failure is only logged, not thrown, so
        // callers must null-check the getters.
        if (doc != null) {
            aid = XmlParser.getNodeText(doc, "/root/aid");
            oaid = XmlParser.getNodeText(doc, "/root/oaid");
            duration = XmlParser.getNodeText(doc, "/root/duration");
            isVip = XmlParser.getNodeText(doc, "/root/isvip");
            adFlag = XmlParser.getNodeText(doc, "/root/adFlag");
            tpid = XmlParser.getNodeText(doc, "/root/tpid");
        } else {
            SLog.log("AidInfo doc is null");
        }
    }

    /**
     * 发送Doc广告请求
     * 
     * @return Document XML广告返回
     */
    private Document requestDocument() {
        String vid = adRequest.getVid();
        String cid = adRequest.getCid();
        int adType = adRequest.getAdType();
        Map<String, String> paramList = new HashMap<String, String>();
        paramList.put("vid", vid);
        paramList.put("cid", cid);
        // The adtype parameter uses a different numbering from getAdType: 2 sends "1", 1 sends
        // "0", and any other value falls through to "3". For example, adType 5 sends adtype=3.
        if (adType == 2) {
            paramList.put("adtype", "1");
        } else if (adType == 1) {
            paramList.put("adtype", "0");
        } else {
            paramList.put("adtype", "3");
        }
        paramList.put("from", AdParam.from);
        paramList.put("live", String.valueOf(adRequest.getLive()));
        // The music app sends a fixed pt=6 and no pu parameter; every other app sends pu from the
        // request instead.
        if (AdSetting.currentApp == AdSetting$APP.MUSIC) {
            paramList.put("pt", "6");
        } else {
            paramList.put("pu", String.valueOf(adRequest.getPu()));
        }
        AdHttpRequest r = new AdHttpRequest(requestUrl);
        r.setParams(paramList);
        // The cookie is read from AdStore on each request, so it reflects whatever that store
        // holds at construction time.
        r.setCookie(AdStore.getInstance().getCookie());
        return InternetService.requestXml(r);
    }

    /**
     * 获取广告ID
     * 
     * @return 广告ID
     */
    public String getAid() {
        return aid;
    }

    /**
     * 获取OAID
     * 
     * @return OAID
     */
    public String getOaid() {
        return oaid;
    }

    /**
     * 获取duration
     * 
     * @return duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 获取isvip标志
     * 
     * @return VIP标志
     */
    public String getVip() {
        return isVip;
    }

    /**
     * 获取adFlag
     * 
     * @return adFlag
     */
    public String getAdFlag() {
        return adFlag;
    }
    
    public String getTpid(){
    	return tpid;
    }
}
