/*
 * Carries the wording, option and action text for one reason entry, plus a colour number that
 * getColor turns into an ARGB int.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class DislikeReasonItem implements Serializable {

    private static final long serialVersionUID = -5765638261979657822L;
    public String wording;
    public String option;
    public String action;
    public int color;

    /**
     * Numbers 1 to 4 pick fixed colours, while 0, negative numbers and anything above 4 fall to
     * the default.
     */
    public int getColor(){
        switch (color) {
            //按颜色编号返回对应颜色，其他编号为红色
            case 1:
                return 0xFFE94221;
            case 2:
                return 0xFF0061BC;
            case 3:
                return 0xFF47B55C;
            case 4:
                return 0xFF00ABE2;
            default:
                return 0xFFFF0000;
        }
    }
}
