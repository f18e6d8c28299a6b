/*
 * Dark-theme version of the external ad link row. Its initView stores the given context, inflates
 * adlink_layout into itself and binds the inherited title and icon fields. It then recolors the
 * title with a dark-mode color resource and, if present, the divider with a translucent white. The
 * constructors only forward to the parent class.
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
import com.tencent.reading.module.rad.ui.ExternalAdLinkView;
import com.tencent.reading.utils.DisplayUtils;

public class ExternalAdLinkDarkView extends ExternalAdLinkView {
    public ExternalAdLinkDarkView(Context context){
        super(context);
    }

    public ExternalAdLinkDarkView(Context context, AttributeSet attributeset){
        super(context, attributeset);
    }

    public ExternalAdLinkDarkView(Context context, AttributeSet attributeset, int i){
        super(context, attributeset, i);
    }

    @Override
    protected void initView(Context context){
        // The context is stored before inflating because the inflater below is built from this
        // field, not from the parameter.
        this.context = context;
        setMinimumHeight(DisplayUtils.dipToPx(38));
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.adlink_layout, this, true);
        titleText = (TextView) rootView.findViewById(R.id.advertise_title);
        titleText.setTextColor(getResources().getColor(R.color.advertise_name_text_color_dark));
        iconView = (AsyncImageView) rootView.findViewById(R.id.video_icon);
        // The divider is kept in a local only, since this class has no field for it. 0x26 alpha
        // gives white at about 15% opacity.
        View divideLine = rootView.findViewById(R.id.divide_line);
        if (divideLine != null) {
            divideLine.setBackgroundColor(Color.parseColor("#26ffffff"));
        }
    }
}
