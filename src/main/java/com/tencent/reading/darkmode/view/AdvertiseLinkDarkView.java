/*
 * Dark-theme version of the advertise link row. It replaces the parent's view setup to inflate
 * advertise_link_view into itself and fill the inherited title, icon and divider fields, then
 * gives the title a dark-mode text color and the divider a translucent white.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.kkvideo.detail.view.AdvertiseLinkView;
import com.tencent.reading.utils.DisplayUtils;

public class AdvertiseLinkDarkView extends AdvertiseLinkView {
    public AdvertiseLinkDarkView(Context context) {
        super(context);
    }

    public AdvertiseLinkDarkView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public AdvertiseLinkDarkView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    @Override
    protected void initViews() {
        setMinimumHeight(DisplayUtils.dipToPx(38));
        // With attachToRoot true, the layout's views become children of this view and inflate
        // returns this view, so the lookups below search those children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.advertise_link_view, this, true);
        titleView = (TextView) rootView.findViewById(R.id.advertise_title);
        titleView.setTextColor(this.getResources().getColor(R.color.advertise_name_text_color_dark));
        iconView = (AsyncImageView) rootView.findViewById(R.id.source_icon);
        dividerView = rootView.findViewById(R.id.divide_line);
        // The divider is recolored only if the layout has a view with this id. Alpha 0x26 is 38 of
        // 255, about 15% opaque white.
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.parseColor("#26ffffff"));
        }
    }
}
