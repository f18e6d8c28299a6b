/*
 * Common settings of a ResourceItem. freq_control and need_check start true and md5 starts empty,
 * so a fastjson reply that leaves them out keeps those values.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;

public final class ResourceCommInfo implements Serializable {
    private static final long serialVersionUID = -4848873069204823766L;
    public int check_interval;
    public boolean freq_control = true;
    public String md5 = "";
    public boolean need_check = true;
    public int download_time;
    public int effective_time;
    public int invalid_time;
    public int priority;
    public int source_id;
    public int source_size;
    public int source_type;
}
