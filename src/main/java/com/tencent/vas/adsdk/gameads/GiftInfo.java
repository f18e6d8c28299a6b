/*
 * Mutable holder for one gift package: type, ID, name, link, description and icon. It also carries
 * optional extras, both as a string map and as an ordered name/value list. Both collections start
 * null, so readers must check them before iterating.
 */
package com.tencent.vas.adsdk.gameads;

import java.util.ArrayList;
import java.util.Map;

public class GiftInfo implements Cloneable {
    /**
     * 礼包类型
     */
    public int giftType = 0;

    /**
     * 礼包ID
     */
    public String giftId = "";

    /**
     * 礼包名称
     */
    public String giftName = "";

    /**
     * 礼包内容
     */
    public String giftUrl = "";

    /**
     * 礼包简介描述文案
     */
    public String giftDesc = "";

    /**
     * 扩展字段
     */
    public Map<String, String> extras = null;

    /**
     * 礼包图片
     */
    public String giftIcon = "";

    /**
     * 扩展数组
     */
    public ArrayList<NameValue> entries = null;


    /**
     * Non-static inner class, so creating one needs an existing GiftInfo instance, as in gift.new
     * NameValue(n, v).
     */
    public class NameValue {

        public String name;
        public String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }


}
