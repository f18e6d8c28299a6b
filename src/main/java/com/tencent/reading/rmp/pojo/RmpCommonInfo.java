/*
 * Settings in RmpPostData.comm_info. The shape matches ResourceCommInfo except for check and
 * check_itv. check and freq_control start true, and md5 starts empty.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;

public final class RmpCommonInfo implements Serializable {
    private static final long serialVersionUID = 9012048683089208961L;
    public boolean check = true;
    public int check_itv;
    public boolean freq_control = true;
    public String md5 = "";
    public int download_time;
    public int effective_time;
    public int invalid_time;
    public int priority;
    public int source_id;
    public int source_size;
    public int source_type;
}
