/*
 * Tab tip that names an activity and the wording to show for it.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.ActionTabConfig;

public class ActionTabTip extends TabTipsData {
    private static final long serialVersionUID = -753148414313551722L;
    public String activity;
    /**
     * Transient, so it is left out when the tip is serialized and is null after deserialization.
     */
    public transient ActionTabConfig actionTabConfig;
    public String wording;

    /**
     * Valid only when activity, wording and the inherited id are all non-empty.
     */
    public boolean isValid() {
        return (TextUtils.isEmpty(this.activity) || TextUtils.isEmpty(this.wording) || TextUtils.isEmpty(this.id)) ? false : true;
    }

    public String toString() {
        return "ActionTabTip{activity='" + this.activity + '\'' + ", wording='" + this.wording + '\'' + '}';
    }
}
