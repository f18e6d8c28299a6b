/*
 * Row of up to four media icons with names, plus a tip text and an optional detail arrow. init
 * inflates the layout and spaces the four items across the screen's short side; setIconAndName
 * fills items in array order, and each tap opens that media's center page and reports the click
 * with refMediaId. Items past the array's length keep whatever visibility they had.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;

import java.util.ArrayList;
import java.util.List;

public class ChildMediaView extends RelativeLayout {
    private MediaIconAndNameView firstItemView;
    private MediaIconAndNameView secondItemView;
    private MediaIconAndNameView thirdItemView;
    private MediaIconAndNameView fourthItemView;
    private TextView tipTextView;
    private View moreArrowView;

    private List<MediaIconAndNameView> itemViews;
    /**
     * Fallback image for icons, decoded once per view instance from the app's resources.
     */
    protected Bitmap defaultIcon = BitmapFactory.decodeResource(AppGlobals
            .getApplication().getResources(), R.drawable.logo_small);

    public Context context;
    /**
     * Sent as ref_media_id in click reports; null until the caller sets it.
     */
    public String refMediaId;

    public ChildMediaView(Context context) {
        super(context);
        init(context);
    }

    public ChildMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ChildMediaView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * attachToRoot is true, so v is this view and lookups run on its new children.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.media_child_view, this, true);

        firstItemView = (MediaIconAndNameView) v.findViewById(R.id.icon_name_view1);
        secondItemView = (MediaIconAndNameView) v.findViewById(R.id.icon_name_view2);
        thirdItemView = (MediaIconAndNameView) v.findViewById(R.id.icon_name_view3);
        fourthItemView = (MediaIconAndNameView) v.findViewById(R.id.icon_name_view4);
        tipTextView = (TextView) v.findViewById(R.id.act_media_tip_view);
        moreArrowView = v.findViewById(R.id.act_mh_child_interest);
    }

    /**
     * Only LinearLayout params are changed, in place and without requestLayout; here it runs in
     * the constructor, so the next layout pass picks the margin up.
     */
    private void setRightMargin(int padding, View v) {
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v.getLayoutParams();
            param.rightMargin = padding;
        }
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        int screenWidth = DeviceUtils2
                .getScreenShortSide();

        int iconWidth = (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.media_center_child_media_icon_width);
        int padding =  (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.common_info_padding);
        // Space left after four icons and both side paddings, split over the three gaps: e.g.
        // (1080 - 4 * 150 - 30 - 30) / 3 = 140 px; integer division drops any remainder.
        int halfInterval = (screenWidth - iconWidth * 4 - padding - padding) / 3;
        itemViews = new ArrayList<MediaIconAndNameView>();
        itemViews.add(firstItemView);
        itemViews.add(secondItemView);
        itemViews.add(thirdItemView);
        itemViews.add(fourthItemView);
        // Only the first three items get the margin, so the fourth has no gap after it.
        this.setRightMargin(halfInterval, firstItemView);
        this.setRightMargin(halfInterval, secondItemView);
        this.setRightMargin(halfInterval, thirdItemView);
    }

    /**
     * Stops after four items; a null array throws on the loop, and unfilled items are not hidden
     * here.
     */
    public void setIconAndName(RssCatListItem[] catItems) {
        int viewCount = 0;
        for(final RssCatListItem catItem : catItems) {
            if(viewCount >= itemViews.size()) {
                break;
            }
            MediaIconAndNameView view = itemViews.get(viewCount);
            view.getChildIconView().setUrl(ImageRequest.from(catItem.icon, null, defaultIcon, -1).build());
            view.getChildNameView().setText(catItem.chlname);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new item with only id and name, marked empty, is launched instead of
                    // catItem itself, and its real media id goes into the report.
                    RssCatListItem item = new RssCatListItem();
                    item.setChlid( catItem.chlid);
                    item.setChlname(catItem.chlname);
                    item.setEmpty(true);
                    HeartCenterLauncher.create(context, item, "media_center", -1).report(
                            "media_peers", ElementInfoFactory.mediaElement(item.getRealMediaId(), "", ""), "ref_media_id", refMediaId);
                    // Passes the click to the event collector so its click tracking sees this
                    // view.
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            viewCount++;

        }
    }

    /**
     * Shows the arrow, sets its listener, and enlarges its touch area by the mhc_view_scope
     * dimension so the small arrow is easier to hit.
     */
    public void setOnDetailArrowClickListenter(OnClickListener listener) {
        moreArrowView.setVisibility(View.VISIBLE);
        moreArrowView.setOnClickListener(listener);
        TouchDelegateHelper.expandTouchAreaByDimen(moreArrowView,R.dimen.mhc_view_scope);
    }

    public void setTipView(String text) {
        tipTextView.setText(text);
    }
}
