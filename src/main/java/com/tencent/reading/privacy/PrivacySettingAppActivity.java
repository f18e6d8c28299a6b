/*
 * Shows an app-info settings screen whose version entry displays the version name from
 * DeviceIdentities. onCreate inflates the layout, then initViews fills the views and styles the
 * title, and bindClickListeners makes the back button close the screen. Touches and configuration
 * changes are forwarded to EventCollector the same way as on the other privacy screens.
 */
package com.tencent.reading.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

public class PrivacySettingAppActivity extends BaseActivity {
    private TitleBar titleBar;
    private SettingItemView versionItem;


    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        versionItem = (SettingItemView) findViewById(R.id.item_version);

        // The version text is set once at creation, and no later call refreshes it.
        versionItem.setRightDesc(DeviceIdentities.getVersionName());
        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        // Pixels, matching getDimensionPixelSize.
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.Ft4));
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }


    private void bindClickListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to EventCollector before dispatch with a placeholder false result
        // and after dispatch with the real handled result, which is returned unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up title_bar and item_version by id.
        setContentView(R.layout.privacy_setting_app_activity);

        initViews();
        bindClickListeners();
    }
}
