/*
 * Holds the article detail page's remote settings as a serializable model whose getters stand in
 * defaults for missing values. Several object and list getters create an empty instance on first
 * read when the field is null and keep it, so later readers share it. Several string getters
 * return "" through StringUtils2.nullToEmpty without storing anything, and getReportUrl falls back
 * to a fixed address. The nested CrashDeviceInfo describes a device by brand, model prefix and SDK
 * levels and reports whether the running device is one of them.
 */
package com.tencent.reading.config2.detail;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.model.pojo.ArticleConfig;
import com.tencent.reading.model.pojo.BottomCommentConfig;
import com.tencent.reading.model.pojo.BottomShareConfig;
import com.tencent.reading.subscription.model.YueduConfig;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailRemoteConfig implements ConfigModel2, Serializable{

    /**
     * Fixed so serialized instances stay readable after compatible edits; changing it makes older
     * serialized copies fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7411837071479845019L;
    public ArticleConfig article_config;
    public BottomShareConfig bottomShareConfig;
    public int detailScroller;
    public List<CrashDeviceInfo> nativeCrashVulnerable;
    private String WxArtUrlOpen;
    /**
     * The non-zero or non-null initial values here (commentShareEnable "1", openTagLink 1,
     * relateListMaxNum 3, a ready YueduConfig) are what a freshly constructed instance reports
     * before any setter runs.
     */
    private String commentShareEnable = "1";
    private int disableBottomComments;
    private BottomCommentConfig disableBottomCommentsByScenes;
    private String enableSchemaList;
    private int openOrigUrl;
    private int openTagLink = 1;
    private String pushBackBtnWording;
    private String pushBackWording;
    private int relateListMaxNum = 3;
    private String reportUrl;
    private String resConfigVer;
    private int textShowCommentNum;
    private int voiceSwitch;
    private List<String> webBrowserDownloadList;
    private String weixinJsSwitch;
    private String weixinOtherJsSwitch;
    private YueduConfig yueduConfig = new YueduConfig();

    public DetailRemoteConfig() {
    }

    /**
     * Creates and keeps an empty ArticleConfig when none is set, so a null passed to
     * setArticleConfig is replaced on the next read and later calls share that object.
     */
    public ArticleConfig getArticleConfig() {
        if (this.article_config == null) {
            this.article_config = new ArticleConfig();
        }
        return this.article_config;
    }

    public BottomShareConfig getBottomShareConfig() {
        if (this.bottomShareConfig == null) {
            this.bottomShareConfig = new BottomShareConfig();
        }
        return this.bottomShareConfig;
    }

    public String getCommentShareEnable() {
        return this.commentShareEnable;
    }

    public int getDisableBottomComments() {
        return this.disableBottomComments;
    }

    public BottomCommentConfig getDisableBottomCommentsByScenes() {
        return this.disableBottomCommentsByScenes;
    }

    public String getEnableSchemaList() {
        return StringUtils2.nullToEmpty(this.enableSchemaList);
    }

    public int getOpenOrigUrl() {
        return this.openOrigUrl;
    }

    public int getOpenTagLink() {
        return this.openTagLink;
    }

    public String getPushBackBtnWording() {
        return StringUtils2.nullToEmpty(this.pushBackBtnWording);
    }

    public String getPushBackWording() {
        return StringUtils2.nullToEmpty(this.pushBackWording);
    }

    public int getRelateListMaxNum() {
        return this.relateListMaxNum;
    }

    public String getReportUrl() {

        // TextUtils.isEmpty covers both null and "", so an unset or blank reportUrl yields the
        // built-in address.
        if (TextUtils.isEmpty(this.reportUrl)) {
            return "https://reader.example/report";
        }
        return this.reportUrl;
    }

    public String getResConfigVer() {
        return this.resConfigVer;
    }

    public int getTextShowCommentNum() {
        return this.textShowCommentNum;
    }

    public int getVoiceSwitch() {
        return this.voiceSwitch;
    }

    /**
     * The empty list created here is stored, so items a caller adds to it are seen by later calls.
     */
    public List<String> getWebBrowserDownloadList() {
        if (this.webBrowserDownloadList == null) {
            this.webBrowserDownloadList = new ArrayList<>();
        }
        return this.webBrowserDownloadList;
    }

    public String getWeixinJsSwitch() {
        return StringUtils2.nullToEmpty(this.weixinJsSwitch);
    }

    public String getWeixinOtherJsSwitch() {
        return StringUtils2.nullToEmpty(this.weixinOtherJsSwitch);
    }

    public String getWxArtUrlOpen() {
        return StringUtils2.nullToEmpty(this.WxArtUrlOpen);
    }

    public YueduConfig getYueduConfig() {
        // Still checked although the field starts non-null, because setYueduConfig accepts null.
        if (this.yueduConfig == null) {
            this.yueduConfig = new YueduConfig();
        }
        return this.yueduConfig;
    }

    public void setArticleConfig(ArticleConfig articleConfig) {
        this.article_config = articleConfig;
    }

    public void setBottomShareConfig(BottomShareConfig bottomShareConfig) {
        this.bottomShareConfig = bottomShareConfig;
    }

    public void setCommentShareEnable(String commentShareEnable) {
        this.commentShareEnable = commentShareEnable;
    }

    public void setDisableBottomComments(int disableBottomComments) {
        this.disableBottomComments = disableBottomComments;
    }

    public void setDisableBottomCommentsByScenes(BottomCommentConfig bottomCommentConfig) {
        this.disableBottomCommentsByScenes = bottomCommentConfig;
    }

    public void setEnableSchemaList(String enableSchemaList) {
        this.enableSchemaList = enableSchemaList;
    }

    public void setOpenOrigUrl(int openOrigUrl) {
        this.openOrigUrl = openOrigUrl;
    }

    public void setOpenTagLink(int openTagLink) {
        this.openTagLink = openTagLink;
    }

    public void setPushBackBtnWording(String pushBackBtnWording) {
        this.pushBackBtnWording = pushBackBtnWording;
    }

    public void setPushBackWording(String pushBackWording) {
        this.pushBackWording = pushBackWording;
    }

    public void setRelateListMaxNum(int relateListMaxNum) {
        this.relateListMaxNum = relateListMaxNum;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setResConfigVer(String resConfigVer) {
        this.resConfigVer = resConfigVer;
    }

    public void setTextShowCommentNum(int textShowCommentNum) {
        this.textShowCommentNum = textShowCommentNum;
    }

    public void setVoiceSwitch(int voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }

    public void setWebBrowserDownloadList(List<String> webBrowserDownloadList) {
        this.webBrowserDownloadList = webBrowserDownloadList;
    }

    public void setWeixinJsSwitch(String weixinJsSwitch) {
        this.weixinJsSwitch = weixinJsSwitch;
    }

    public void setWeixinOtherJsSwitch(String weixinOtherJsSwitch) {
        this.weixinOtherJsSwitch = weixinOtherJsSwitch;
    }

    public void setWxArtUrlOpen(String wxArtUrlOpen) {
        this.WxArtUrlOpen = wxArtUrlOpen;
    }

    public void setYueduConfig(YueduConfig yueduConfig) {
        this.yueduConfig = yueduConfig;
    }

    /**
     * One device entry: isValid only requires a model, and match compares that entry with the
     * running device.
     */
    public static class CrashDeviceInfo implements Serializable {
        private static final long serialVersionUID = 7263797410573624234L;
        public String brand;
        public String model;
        public List<Integer> sdks;

        // An empty SDK list matches every version.
        private boolean sdkVersionMatch() {
            if (this.sdks == null || this.sdks.size() <= 0) {
                return true;
            }
            // Otherwise SDK_INT must equal one entry exactly; with sdks [28, 29] a device on 29
            // matches and one on 30 does not.
            for (Integer sdk : this.sdks) {
                if (Build.VERSION.SDK_INT == sdk) {
                    return true;
                }
            }
            return false;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(this.model);
        }

        /**
         * The model test is a prefix test and is combined with sdkVersionMatch. For a brand
         * exactly equal to "huawei" (case-sensitive) the device must also run EMUI; for any other
         * brand the prefix alone decides. A null device model never matches. Example: brand
         * "huawei", model "ALP" and a device model "ALP-AL00" match only on an EMUI build.
         */
        public boolean match() {
            boolean startsWith;
            boolean isHuawei = "huawei".equals(this.brand);
            if (DeviceModelSerial.getModel() == null) {
                startsWith = false;
            } else if (isHuawei || !DeviceModelSerial.getModel().startsWith(this.model)) {
                startsWith = isHuawei && DeviceUtils2.isEmui() && DeviceModelSerial.getModel().startsWith(this.model);
            } else {
                startsWith = true;
            }
            return startsWith && sdkVersionMatch();
        }

        /**
         * Parses a comma-separated list into sdks, replacing earlier entries; null or empty input
         * leaves sdks unchanged. Empty, non-numeric and zero parts are skipped, so "26,,abc,0,28"
         * gives [26, 28], while "," gives an empty list, which then matches every SDK version.
         */
        public void setSDK(String sdkList) {
            if (!TextUtils.isEmpty(sdkList)) {
                int sdk;
                String[] split = sdkList.split(",");
                if (this.sdks == null) {
                    this.sdks = new ArrayList<>();
                } else {
                    this.sdks.clear();
                }
                for (String part : split) {
                    if (!TextUtils.isEmpty(part)) {
                        // Reset for each part so that a part that fails to parse stays 0 and is
                        // dropped by the check below, instead of reusing the previous number.
                        sdk = 0;
                        try {
                            sdk = Integer.parseInt(part);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (sdk != 0) {
                            this.sdks.add(Integer.valueOf(sdk));
                        }
                    }
                }
            }
        }
    }
}
