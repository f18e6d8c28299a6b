/*
 * Adds the region channel's empty-data and no-location panels on top of the views the base content
 * view finds. findViews inflates both panels into the inherited listRootLayout and looks up the
 * location-switch tip view. The getters expose these views to callers and return null until
 * findViews has run.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.RssContentView;

public class RssRegionContentView extends RssContentView {
    private Button goSelectCityButton;
    private Button goSettingButton;
    private TextView noDataText;
    private RelativeLayout noDataView;
    private RelativeLayout noGpsView;
    private LbsSwitchTipsView lbsSwitchTipsView;
    public RssRegionContentView(Context context) {
        super(context);
    }

    public RssRegionContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Button getGoSelectCity() {
        return goSelectCityButton;
    }

    public Button getGoSetting() {
        return goSettingButton;
    }
    public LbsSwitchTipsView getLbsSwitchTipsView(){
        return lbsSwitchTipsView;
    }
    public TextView getNoDataText() {
        return noDataText;
    }

    public RelativeLayout getNoDataView() {
        return noDataView;
    }

    public RelativeLayout getNoGPSView() {
        return noGpsView;
    }

    @Override
    public void findViews() {
        super.findViews();
        // Inflating with listRootLayout as parent but attachToRoot false gives the panel that
        // container's layout params, then addView attaches it. The panel's own layout decides
        // whether it starts visible.
        noDataView = ((RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_channel_region_empty, listRootLayout, false));
        noDataText = ((TextView)noDataView.findViewById(R.id.no_data_text));
        listRootLayout.addView(noDataView);

        noGpsView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_channel_region_no_gps, listRootLayout, false);
        goSettingButton = ((Button)noGpsView.findViewById(R.id.no_gps_set));
        goSelectCityButton = ((Button)noGpsView.findViewById(R.id.no_gps_select_city));
        listRootLayout.addView(noGpsView);

        // Searched within this view's hierarchy; the field is null if no view with this id is
        // there.
        lbsSwitchTipsView = (LbsSwitchTipsView) findViewById(R.id.lbs_channel_switch_tips);
    }

}
