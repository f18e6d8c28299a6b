/*
 * Replaces the parent's view setup with a dark variant. It inflates the long video layout into
 * this view, gives the title a dark-mode text colour and recolours the divider.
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
import com.tencent.reading.kkvideo.detail.view.LongVideoLinkedView;
import com.tencent.reading.utils.DisplayUtils;

public class LongVideoLinkedDarkView extends LongVideoLinkedView {

    public LongVideoLinkedDarkView(Context context) {
        super(context);
    }

    public LongVideoLinkedDarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongVideoLinkedDarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // Keeps the row at least 38dp tall even when the inflated content is shorter.
        setMinimumHeight(DisplayUtils.dip2px(38));

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View convertView = layoutInflater.inflate(R.layout.long_video_view, this, true);
        titleView = (TextView) convertView.findViewById(R.id.advertise_title);
        titleView.setTextColor(getResources().getColor(R.color.advertise_name_text_color_dark));
        iconView = (AsyncImageView) convertView.findViewById(R.id.video_icon);
        View divideLine = convertView.findViewById(R.id.divide_line);
        // Recolours the divider only if the layout has one; it uses the same colour string as the
        // container in VideoAdGameViewDark.
        if (divideLine!=null){
            divideLine.setBackgroundColor(Color.parseColor("#26ffffff"));
        }
    }
}
