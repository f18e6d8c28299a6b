/*
 * No-interest layer that reads its position from an Integer tag on the icon, falling back to the
 * parent's position, and draws a 24dp icon with 12sp text. It hides itself when that position
 * leaves a range, or when it sits in the given parent but the position or item no longer matches.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;

public class XSPChannelNoInterestLayer extends KuaiShouNoInterestLayer {

    public XSPChannelNoInterestLayer(Context context) {
        super(context);
    }

    @Override

    protected int getPosition() {
        if (noInterestIcon.getTag() != null && noInterestIcon.getTag() instanceof Integer) {
            return ((Integer) noInterestIcon.getTag()).intValue();
        }
        return super.getPosition();
    }

    @Override

    protected void updateIconAndText() {
        noInterestIcon.setIconFont(getResources().getString(R.string.ico_kwai_hate), -1,
                DeviceUtils2.dipToPx(24));
        noInterestText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
    }

    public void setLayoutSize(int minHeight, int maxHeight) {
        // Both bounds are inclusive: with 100 and 300, positions 100 through 300 do not trigger
        // hide.
        if (getPosition() < minHeight || getPosition() > maxHeight) {
            hide();
        }
    }

    public void hideIfChanged(ViewGroup parentGroup, int position, Item item) {
        // Ids are compared with TextUtils.equals, so two null ids count as equal.
        if (this.parentGroup == parentGroup
                && (position != getPosition() || !TextUtils.equals(item.getId(), this.item.getId()))) {
            hide();
        }
    }
}
