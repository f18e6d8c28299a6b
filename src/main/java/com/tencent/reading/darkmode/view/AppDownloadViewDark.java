/*
 * Dark-theme version of the app download row. It rebuilds the view setup by inflating
 * app_download_view into itself and binding the inherited intro, icon, title, button and divider
 * fields. Only the divider is recolored here; the text and button keep the colors the layout gives
 * them.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.kkvideo.detail.view.AppDownloadView;
import com.tencent.reading.utils.DisplayUtils;

public class AppDownloadViewDark extends AppDownloadView {

    public AppDownloadViewDark(Context context) {
        super(context);
    }

    public AppDownloadViewDark(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public AppDownloadViewDark(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    @Override
    protected void initViews() {
        setMinimumHeight(DisplayUtils.dipToPx(38));
        // Inflating with this as root and attachToRoot true makes this view the parent of the
        // layout. The findViewById calls below then resolve against it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_download_view, this, true);
        introduceView = (TextView) rootView.findViewById(R.id.app_down_open_view_intro);
        iconView = (AsyncImageView) rootView.findViewById(R.id.app_down_open_view_icon);
        titleView = (TextView) rootView.findViewById(R.id.app_down_open_view_text);
        downloadButton = (Button) rootView.findViewById(R.id.app_down_open_view_button);
        dividerView = rootView.findViewById(R.id.divider);
        // The divider is optional: it is tinted only when the layout has a view with id divider.
        // #26ffffff is white at alpha 38/255, roughly 15% opaque.
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.parseColor("#26ffffff"));
        }
    }
}
