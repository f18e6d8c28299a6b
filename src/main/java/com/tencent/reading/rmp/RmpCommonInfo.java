/*
 * Serializable common attributes carried inside RmpPostData. They mirror ResourceCommInfo but name
 * the check fields check and check_itv. Both booleans default to true, the ints default to zero
 * and md5 to empty.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class RmpCommonInfo implements Serializable {
    private static final long serialVersionUID = 9012048683089208961L;
    public boolean check = true;
    public int check_itv = 0;
    public int download_time = 0;
    public int effective_time = 0;
    public boolean freq_control = true;
    public int invalid_time = 0;
    public String md5 = "";
    public int priority = 0;
    public int source_id = 0;
    public int source_size = 0;
    public int source_type = 0;
}
