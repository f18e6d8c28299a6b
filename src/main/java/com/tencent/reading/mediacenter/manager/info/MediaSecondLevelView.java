/*
 * A vertical LinearLayout that builds its own fixed content: an 8dp divider strip in color C6
 * above a group title that shows the media-list title string at 14sp. Each of the three
 * constructors routes to init, so the two children are added once per construction, whichever
 * inflation path is used.
 */
package com.tencent.reading.mediacenter.manager.info;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.GroupTitleView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class MediaSecondLevelView extends LinearLayout {
    Context context;

    public MediaSecondLevelView(Context context) {
        super(context);
        init(context);
    }

    public MediaSecondLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaSecondLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        View topLine = new View(this.context);
        // Colors and text come from the application's resources, not from the context passed in.
        topLine.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(R.color.C6));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils2.dipToPx(8));
        addView(topLine, layoutParams);
        GroupTitleView groupTitle = new GroupTitleView(this.context);
        groupTitle.setText(AppGlobals.getApplication().getResources().getText(R.string.media_center_media_list_title));
        groupTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        groupTitle.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.video_list_title));
        // A fresh params object is needed here, because calling setMargins on the one already
        // given to topLine would also shift the divider.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        groupTitle.setCompoundDrawablePadding(DeviceUtils2.dipToPx(5));
        // The title gets 15dp margins on the left, top and right and 5dp at the bottom.
        layoutParams.setMargins(DeviceUtils2.dipToPx(15),
                DeviceUtils2.dipToPx(15),
                DeviceUtils2.dipToPx(15),
                DeviceUtils2.dipToPx(5));
        addView(groupTitle, layoutParams);
    }

}
