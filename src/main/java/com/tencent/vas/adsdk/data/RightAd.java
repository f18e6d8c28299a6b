/*
 * Has the same fields as LeftAd but is a separate type, so the two are not interchangeable; values
 * are stored exactly as set, with no validation.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class RightAd implements Serializable{

    /**
     * Has its own ID, distinct from LeftAd's; changing it breaks reading of previously serialized
     * RightAd objects.
     */
    private static final long serialVersionUID = -8823049134454047479L;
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
