/*
 * Carries the footer text shown after the ranking list, plus a substring of that text to be marked
 * in red.
 */
package com.tencent.reading.model.pojo.rose;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 数据转换的时候，新增加一个类型，用来表示红人列表数据底部需要加入的文字描述
 */
public class RoseRankDataConvertStringDesc implements IRoseMsgBase, Serializable {

    private static final long serialVersionUID = -8619652668254911723L;
    public String bottom_desc;
    public String red_desc;

    public RoseRankDataConvertStringDesc(String bottom_desc, String red_desc) {
        super();
        this.bottom_desc = bottom_desc;
        this.red_desc = red_desc;
    }

    public String getBottom_desc() {
        return StringUtils.nullToEmpty(bottom_desc);
    }

    public String getRed_desc() {
        return StringUtils.nullToEmpty(red_desc);
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public void setRed_desc(String red_desc) {
        this.red_desc = red_desc;
    }

    public String convertRedString(){

        // Marks text only when both strings are non-empty and bottom_desc contains red_desc;
        // String.replace wraps every occurrence, so bottom "You sent 10 roses, top 10" with red
        // "10" puts both "10"s inside font tags. In every other case the plain footer is returned.
        if (!TextUtils.isEmpty(red_desc) && !TextUtils.isEmpty(bottom_desc) && bottom_desc.contains(red_desc)) {
            return bottom_desc.replace(red_desc, "<font color='red'>" + red_desc + "</font>");
        }else{
            return getBottom_desc();
        }
    }
}
