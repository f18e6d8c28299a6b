/*
 * Serializable bean holding four string settings for a banner-style ad, with plain getters and
 * setters and no checks.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class LeftAd implements Serializable {
    private static final long serialVersionUID = -3232298465551994831L;
    private String button_bg;//	string	按钮背景色
    private String button_txt;//	string	横短按钮文案
    private String dest_url;//	string	外链地址，banner点击触发的外链跳转
    /**
     * Kept as a raw string; this class does not parse or check it.
     */
    private String rl;//	string	推广位大小

    public String getButton_bg() {
        return button_bg;
    }

    public String getButton_txt() {
        return button_txt;
    }

    public String getDest_url() {
        return dest_url;
    }

    public String getRl() {
        return rl;
    }

    public void setButton_bg(String button_bg) {
        this.button_bg = button_bg;
    }

    public void setButton_txt(String button_txt) {
        this.button_txt = button_txt;
    }

    public void setDest_url(String dest_url) {
        this.dest_url = dest_url;
    }

    public void setRl(String rl) {
        this.rl = rl;
    }

}
