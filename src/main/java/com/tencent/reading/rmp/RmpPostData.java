/*
 * Serializable post payload bundling common info, a data string, an int post type, and ad control
 * and UI info objects; every object reference starts null.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class RmpPostData implements Serializable {
    private static final long serialVersionUID = 7903660597933497754L;
    public RmpCommonInfo comm_info = null;
    public String data = "";
    public int post_type = 0;
    public AdsOperateControlCommonInfo ui_ctrl_info = null;
    public AdsOperateUICommonInfo ui_info = null;
}
