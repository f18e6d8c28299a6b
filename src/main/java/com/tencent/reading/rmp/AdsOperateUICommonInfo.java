/*
 * Serializable record of six string fields and two int fields, with no behaviour. Each string
 * defaults to empty rather than null, and each int defaults to zero.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class AdsOperateUICommonInfo implements Serializable {
    private static final long serialVersionUID = 7173597669114869597L;
    public String ads_id = "";
    public String ads_name = "";
    public int content_type = 0;
    public String desc = "";
    public String image_url = "";
    public String link_url = "";
    public int resource_size = 0;
    public String wording = "";
}
