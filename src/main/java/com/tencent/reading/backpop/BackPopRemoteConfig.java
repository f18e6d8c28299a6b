/*
 * Holds remote settings for a pop-up that lists channel items, and isValid decides whether those
 * settings are complete enough to use.
 */
package com.tencent.reading.backpop;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;
import java.util.ArrayList;

public class BackPopRemoteConfig implements ConfigModel2, Serializable {

    private static final long serialVersionUID = -8370236645737810556L;
    /**
     * Filled from the JSON key "switch". Only the value 1 counts as on in isValid. Because all
     * three fields are transient, Java serialization leaves them out.
     */
    @JSONField(name = "switch")
    public transient int back_pop_switch;

    public transient String title;

    public transient ArrayList<PopOverItem> chlList;

    public boolean isValid() {
        // All three conditions must hold. For example, switch 1 with a title and an empty list is
        // still invalid.
        return (back_pop_switch == 1 && !TextUtils.isEmpty(title) && chlList != null && chlList.size() > 0);
    }

    @Override
    public String toString() {
        return "BackPopRemoteConfig{" +
                "back_pop_switch=" + back_pop_switch +
                ", title='" + title + '\'' +
                ", chlList=" + chlList +
                '}';
    }
}
