/*
 * Group header row for the hot-topic list: it shows the group's inline date header, an optional
 * section icon and a bottom divider. setData formats the group date and caches it in the group's
 * extra values under key_date_string, where the fragment's floating header reads it. The group
 * position and the group's index within its date section decide whether the date or the divider is
 * shown.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SectionIconInfo;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 追热点Group Item视图
 */
public class TrackHotListGroupView extends RelativeLayout {

    /**
     * 悬浮提示日期View
     */
    private TrackHotListFloatDateView floatDateView;

    /**
     * 图标View
     */
    private AsyncImageView groupImage;

    /**
     * 底部分割View
     */
    private View divider;

    public TrackHotListGroupView(Context context) {
        super(context);
        initView(context);
    }

    public TrackHotListGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public TrackHotListGroupView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    /**
     * 设置图标View数据
     */
    private void setGroupAivData(IdsAndItems idsAndItems) {
        // A null group and an invalid icon both return early. An invalid icon hides the icon view.
        if (idsAndItems == null) {
            return;
        }
        final SectionIconInfo data = idsAndItems.sectionIcon;
        if (null == data || !data.isValid()) {
            groupImage.setVisibility(View.GONE);
            return;
        }
        String url = data.url;
        // The view is made visible only after its url is set, so a view hidden for an earlier
        // group becomes visible again here.
        groupImage.setUrl(ImageRequest.of(url, null, null, -1).build());
        groupImage.setVisibility(View.VISIBLE);
    }

    /**
     * 改变所有View的可见性
     */
    public void setAllViewVisibility(boolean show) {
        // Toggles every direct child between VISIBLE and GONE. If an exception occurs it is
        // printed, and the remaining children are left unchanged.
        try {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                v.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置GroupView数据
     *
     * @param groupPosition 当前Group Obj对应的位置
     */
    public void setData(IdsAndItems idsAndItems, int groupPosition) {
        System.currentTimeMillis();
        if (idsAndItems == null) {
            return;
        }
        // The group date is in seconds and is multiplied by 1000 for millisecond formatting. The
        // string is cached before display so the fragment's scroll handling can reuse it.
        String dateStr = StringUtils2.formatDateShort(idsAndItems.date * 1000L);
        TrackHotMapUtils.putValue(idsAndItems.mExtraValues, "key_date_string", dateStr);
        floatDateView.setDate(StringUtils2.nullToEmpty(dateStr));
        setGroupAivData(idsAndItems);
        // Group 0 hides both the date and the divider. A later group with section index 0 starts a
        // new date and shows it. Any other index, including the default -1 when none was stored,
        // shows the divider instead.
        if (groupPosition == 0) {
            divider.setVisibility(View.GONE);
            floatDateView.setVisibility(View.GONE);
        } else {
            int index = TrackHotMapUtils.getInt(idsAndItems.mExtraValues, "key_index_in_date_section", -1);
            if (index == 0) {
                divider.setVisibility(View.GONE);
                floatDateView.setVisibility(View.VISIBLE);
            } else {
                floatDateView.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.track_hot_list_group_layout, this, true);
        floatDateView = (TrackHotListFloatDateView) findViewById(R.id.float_date_layout);
        divider = findViewById(R.id.divider);
        groupImage = (AsyncImageView) findViewById(R.id.icon_aiv);
        // Both the actual and default images are fit centered.
        groupImage.setActualImageScaleType(ScaleType.FIT_CENTER);
        groupImage.setDefaultImageScaleType(ScaleType.FIT_CENTER);
    }
}
