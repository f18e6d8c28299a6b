/*
 * Count box variant for the media header. It inflates its own layout holding only a title, a count
 * and a unit icon, gives the count the app typeface, and shows the unit as an icon-font glyph.
 * iconView and divider stay null, so the base setters that use them do nothing.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.StringUtil;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

public class MediaCenterExtraView extends MediaExtraView {

    public MediaCenterExtraView(Context context) {
        super(context);
    }

    public MediaCenterExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaCenterExtraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigned in initView, which runs from the superclass constructor. It must stay without an
     * initializer, or that initializer would reset it to null after the superclass constructor
     * returns.
     */
    private IconFont unitIconView;

    @Override
    public void setUnit(String unit) {
        // A null or empty unit hides the glyph, so the count stands alone.
        if (StringUtil.isEmpty((CharSequence) unit)) {
            unitIconView.setVisibility(GONE);
        } else {
            unitIconView.setIconCode(unit, unit);
            unitIconView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.armor_media_center_extra_view, this);
        titleView = (TextView) findViewById(R.id.extra_box_item_title);
        countView = (TextView) findViewById(R.id.extra_box_item_num);
        FontUtils.applyTypeface(countView);
        unitIconView = (IconFont) findViewById(R.id.extra_box_item_num_description_icon);
    }
}
