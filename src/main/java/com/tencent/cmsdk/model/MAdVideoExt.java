/*
 * Package-private serializable bean holding one report URL string; only code in this package can
 * use the type.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

class MAdVideoExt implements Serializable {
    private static final long serialVersionUID = 657383178935436590L;
    private String video_report_url;

    public String getVideo_report_url() {
        return video_report_url;
    }

    public void setVideo_report_url(String video_report_url) {
        this.video_report_url = video_report_url;
    }
}
