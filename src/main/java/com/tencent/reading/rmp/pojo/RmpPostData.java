/*
 * Payload of a ResourceItem: common settings, a data string that starts empty, a post_type, and
 * display and control info.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;

public final class RmpPostData implements Serializable {
    private static final long serialVersionUID = 7903660597933497754L;
    public RmpCommonInfo comm_info;
    public String data = "";
    public int post_type;
    public AdsOperateControlCommonInfo ui_ctrl_info;
    public AdsOperateUICommonInfo ui_info;
}
