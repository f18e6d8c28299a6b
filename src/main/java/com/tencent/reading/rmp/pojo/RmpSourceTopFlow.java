/*
 * Serializable description of a type 1 or type 2 item, with a check that the fields each type
 * needs are present.
 */
package com.tencent.reading.rmp.pojo;

import android.text.TextUtils;

import com.tencent.reading.rmp.ReportItem;

import java.io.Serializable;
import java.util.Map;

public class RmpSourceTopFlow implements Serializable {
    public static final long serialVersionUID = -7313775333229299955L;
    /**
     * 按钮的icon url
     */
    public String buttonImgUrl;
    /**
     * 关闭按钮的url
     */
    public String closeImgUrl;
    /**
     * 图片url
     * type为1时必须
     */
    public String imgUrl;
    /**
     * 运营数据上报地址
     */
    public Map<Integer, ReportItem> reportUrl;
    /**
     * 右侧图片url
     */
    public String rightImgUrl;
    /**
     * 右侧内容类型
     * type为2时必须为1或2
     */
    public int rightType;
    /**
     * 显示时间
     */
    public float showTime;
    /**
     * 次标题
     * type为2时必须
     */
    public String subTitle;
    public String subTitleColor;
    /**
     * 主标题
     */
    public String title;
    public String titleColor;
    /**
     * 类型，1或2
     */
    public int type;
    /**
     * 点击链接，必须
     */
    public String url;

    /**
     * Type 1 needs url and imgUrl. Type 2 needs url, subTitle and a rightType of 1 or 2, and any
     * other type fails. TextUtils.isEmpty treats null and "" alike. Example: type 2 with url and
     * subTitle set but rightType 0 returns false. title, the colours and the other image URLs are
     * never checked.
     */
    public boolean isValidData() {
        if (type == 1) {
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(imgUrl);
        }
        if (type == 2) {
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(subTitle) && rightType >= 1 && rightType <= 2;
        }
        return false;
    }
}
