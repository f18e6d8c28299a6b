/*
 * Serializable set of display fields, carried in RmpPostData as ui_info.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;

public final class AdsOperateUICommonInfo implements Serializable {
    private static final long serialVersionUID = 7173597669114869597L;
    /**
     * Each String field starts empty, not null, and each int field starts at 0.
     */
    public String ads_id = "";
    public String ads_name = "";
    public int content_type;
    public String desc = "";
    public String image_url = "";
    public String link_url = "";
    public int resource_size;
    public String wording = "";
}
