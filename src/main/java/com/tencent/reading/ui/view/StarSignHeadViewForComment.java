/*
 * Shows a header for a StarSignInfo: a name, a time in parentheses, a description and an icon.
 * setData rebuilds the children from the layout, colors them through ThemeHelper and then fills
 * them. That order matters because applyTheme and setHeadData use the view references that
 * inflateViews sets. Null data leaves the view unchanged.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.StarSignInfo;
import com.tencent.reading.utils.ThemeHelper;

public class StarSignHeadViewForComment extends LinearLayout {
    private Context context;
    private LinearLayout layoutContainer;
    private TextView titleView;
    private TextView timeView;
    private TextView descView;
    private AsyncImageView iconView;
    protected ThemeHelper themeHelper = null;

    private Object placeholder = null;

    public StarSignHeadViewForComment(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        themeHelper = ThemeHelper.getInstance();
    }


    public void setData(StarSignInfo data) {
        if (data != null) {
            inflateViews();
            applyTheme();
            setHeadData(data);
        }
    }

    public void inflateViews() {
        // Old children are removed first, so repeated setData calls leave one copy of the layout
        // instead of stacking them.
        this.removeAllViews();
        // With attachToRoot true the layout is added to this view and this view is returned, so
        // the lookups below search the new children.
        View root = LayoutInflater.from(context).inflate(R.layout.star_sign_head_view_for_comment, this, true);
        layoutContainer = (LinearLayout) root.findViewById(R.id.star_sign_head_view_layout);
        iconView = (AsyncImageView) root.findViewById(R.id.star_sign_image);
        titleView = (TextView) root.findViewById(R.id.star_sign_title);
        timeView = (TextView) root.findViewById(R.id.star_sign_title_time);
        descView = (TextView) root.findViewById(R.id.star_sign_subcontent);
    }

    public void applyTheme() {
        themeHelper.setBackgroundColor(context, layoutContainer, R.color.timeline_home_bg_color);
        themeHelper.setTextColor(context, titleView, R.color.star_sign_comment_head_view_title);
        themeHelper.setTextColor(context, timeView, R.color.list_abstract_color);
        themeHelper.setTextColor(context, descView, R.color.list_title_color);
    }


    public void setHeadData(StarSignInfo starSignInfo) {
        // Empty strings leave the previous text in place. Before inflateViews has run, every field
        // is skipped because the views are null.
        if (titleView != null && !"".equals(starSignInfo.getNameChina())) {
            titleView.setText(starSignInfo.getNameChina());
        }
        if (timeView != null && !"".equals(starSignInfo.getTime())) {
            timeView.setText("(" + starSignInfo.getTime() + ")");
        }
        if (descView != null && !"".equals(starSignInfo.getDesc())) {
            descView.setText(starSignInfo.getDesc());
        }
        if (iconView != null && !"".equals(starSignInfo.getIcon())) {

            // Builds an image request from the icon value, with R.drawable.default_small_logo as
            // its drawable argument.
            iconView.setUrl(ImageRequestBuilder2.create(starSignInfo.getIcon(), null, null, R.drawable.default_small_logo).build());
        }
    }
}
