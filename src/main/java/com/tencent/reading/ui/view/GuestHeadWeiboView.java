/*
 * Shows a name followed by a fixed suffix in one TextView, coloring the two parts separately. The
 * name always gets a fixed color. The suffix gets either a night-mode resource color or a fixed
 * gray, depending on the theme manager.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.theme.ThemeManager;

public class GuestHeadWeiboView extends LinearLayout {

    private Context context;

    private RelativeLayout weiboLayout;
    private TextView nameView;

    public void setName(String name) {
        String IdName = name;

        SpannableString ss = new SpannableString(IdName + "腾讯微博");
        // The spans split at the name's length. For the name "abc", the name span covers 0 to 3
        // and the four-character suffix covers 3 to 7, which equals ss.length(). Exclusive ends
        // keep text inserted at a boundary uncolored.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3b82fe")), 0, IdName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (ThemeManager.getInstance().isNightMode()) {
            int color = context.getResources().getColor(R.color.night_list_title_color);
            ss.setSpan(new ForegroundColorSpan(color), IdName.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int color = Color.parseColor("#515151");
            ss.setSpan(new ForegroundColorSpan(color), IdName.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The styled text is assigned only when nameView exists.
        if (nameView != null) {
            nameView.setText(ss);
        }
    }

    public RelativeLayout getWeiboLayout() {
        return weiboLayout;
    }

    protected GuestHeadWeiboView() {
        super(null);
    }

}
