/*
 * Plain serializable holder with public fields only: a message, a link, a nested StarSignInfo, a
 * result code, and text, link and image fields for sharing, split into today and week variants.
 */
package com.tencent.reading.model.pojo.user;

import java.io.Serializable;

public class StarSign implements Serializable {

    private static final long serialVersionUID = 2026170010580453332L;
    public String msg;
    public String url;
    public StarSignInfo info;
    public String ret;
    public String share_title_today;
    public String share_desc_today;
    public String share_title_week;
    public String share_desc_week;
    public String share_url;
    public String share_img;

}
