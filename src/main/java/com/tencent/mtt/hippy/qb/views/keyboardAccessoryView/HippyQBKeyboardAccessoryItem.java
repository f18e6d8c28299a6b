/*
 * A Hippy view group whose setType maps the string input to type 0 and accessory to type 1,
 * ignoring case; an empty or unrecognised string leaves mType as it was.
 */
package com.tencent.mtt.hippy.qb.views.keyboardAccessoryView;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.hippy.views.view.HippyViewGroup;

public class HippyQBKeyboardAccessoryItem extends HippyViewGroup {
    /**
     * -1 means no recognised type. Both controllers read 0 and 1 here to decide where the item
     * goes.
     */
    public int mType = -1;

    public HippyQBKeyboardAccessoryItem(Context context) {
        super(context);
    }

    public void setType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.equalsIgnoreCase("input")) {
            mType = 0;
        } else if (type.equalsIgnoreCase("accessory")) {
            mType = 1;
        }
    }
}
