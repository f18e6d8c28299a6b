/*
 * Concrete cell that inflates the normal container layout into itself as a vertical LinearLayout
 * and binds the base class's view fields by id. Two paths set the icon-font glyph:
 * setPluginBtnText picks it from the open flag, and setSeparatorVisibility picks it from the
 * separator state, which the base class toggles during expand and collapse. Whichever of the two
 * runs last decides the glyph shown.
 */
package com.tencent.reading.plugin.verticlal;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.iconfont.IconFontView;

public class NormalVerticalLayout extends AbsVerticalCellLayout {

    public NormalVerticalLayout(Context context, String id) {
        super(context, id);
    }

    @Override
    protected void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the inflated views directly to this layout, so
        // findViewById below finds them.
        LayoutInflater.from(context)
                .inflate(MainBaseResources.Layout2.layout_normal_vertical_cell_container, this);
        pluginBtnText = (TextView) findViewById(MainBaseResources.Id2.vertical_plugin_text);
        pluginImage = (AsyncImageView) findViewById(MainBaseResources.Id2.vertical_plugin_imageview);
        iconText = (IconFontView) findViewById(MainBaseResources.Id2.vertical_icon_font_text);
        switcherView = findViewById(MainBaseResources.Id2.vertical_plugin_bar);
        verticalCell = (VerticalView) findViewById(MainBaseResources.Id2.vertical_cell);
        separatorView = findViewById(MainBaseResources.Id2.vertical_cell_bottom_divider);
        dividerBelowName = findViewById(MainBaseResources.Id2.vertical_cell_diver_below_name);
    }

    @Override
    public void setPluginBtnText(String ignored, boolean isOpen) {
        super.setPluginBtnText(ignored, isOpen);
        if (iconText != null) {
            // isOpen true selects icon_unfold, while a visible separator selects icon_pickup in
            // setSeparatorVisibility.
            iconText.setText(isOpen ?
                    MainBaseResources.StringResources.icon_unfold : MainBaseResources.StringResources.icon_pickup);
        }
    }

    @Override
    public void setPluginBarVisible(boolean visible) {
        if (switcherView == null) {
            return;
        }
        switcherView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setDividerVisible(boolean visible) {
        if (dividerBelowName == null) {
            return;
        }
        dividerBelowName.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setSeparatorVisibility(boolean bVisible) {
        // The base call runs first, so the always-visible flag still governs the separator, while
        // the glyph follows bVisible alone.
        super.setSeparatorVisibility(bVisible);
        if (iconText != null) {
            iconText.setText(bVisible ? MainBaseResources.StringResources.icon_pickup : MainBaseResources.StringResources.icon_unfold);
        }
    }
}
