/*
 * Holds a serializable switch setting with a display title and an h5 page url, using value-based
 * equality.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

//免流模块的配置
public class DaWangKaSettingSwitch implements Serializable{
    private static final long serialVersionUID = -8721050411150279793L;

    public int switchValue;//开关，1为开启
    public String title = "免流量看快报";//默认标题
    public String h5Url = "";//默认h5页面的url

    /**
     * 是否开启免流
     */
    public boolean isOpen(){
        // Only exactly 1 counts as on; 0, 2 or negative values all read as off.
        return switchValue==1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DaWangKaSettingSwitch that = (DaWangKaSettingSwitch) o;

        if (switchValue != that.switchValue) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return h5Url != null ? h5Url.equals(that.h5Url) : that.h5Url == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. For example, switchValue 1 with both strings
        // null gives 31*1+0 = 31, then 31*31+0 = 961.
        int result = switchValue;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (h5Url != null ? h5Url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DaWangKaSettingSwitch{" +
                "switchValue=" + switchValue +
                ", title='" + title + '\'' +
                ", h5Url='" + h5Url + '\'' +
                '}';
    }
}
