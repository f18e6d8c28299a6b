/*
 * Serializable holder for a ret code, info and dltype strings, a string array and a long version
 * value.
 */
package com.tencent.reading.module.channelsetting.onekeyopt;

import java.io.Serializable;
import java.util.Arrays;

public class RecommendChannelEntity implements Serializable {

    private static final long serialVersionUID = 8296186307634827175L;
    public int ret;
    public String info;
    public String dltype;
    public String[] list;
    /**
     * 频道列表的version
     */
    public long subversion;

    @Override
    public String toString() {
        // Arrays.toString prints a null list as "null" rather than throwing.
        return "ret:" + ret + " info:" + info + " dltype:" + dltype +
                " subversion:" + subversion + " list:" + Arrays.toString(list);
    }
}
