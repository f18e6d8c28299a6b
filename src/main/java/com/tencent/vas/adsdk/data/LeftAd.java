/*
 * Holds four String values for one side of a paired ad. The accessors store values as given, with
 * no checks, so any field may be null or empty.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class LeftAd implements Serializable{

    /**
     * An explicit ID keeps serialized LeftAd streams readable after compatible field changes;
     * changing it makes earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = -3232298465551994831L;
    private String button_bg;
    private String button_txt;
    private String dest_url;
    private String rl;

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
