/*
 * Shows a settings screen for a picture mode stored in ConfigPrefs as one boolean flag. After the
 * views are bound, the stored flag is shown in two places: the switch image, and which of the left
 * or right text and icon pairs is visible. Tapping the switch first writes the flipped flag and
 * then redraws both places from that new value, so the screen follows the stored preference. The
 * title bar's left button closes the screen.
 */
package com.tencent.reading.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

public class PicQualityModeActivity extends BaseActivity {

    private IconFont leftSelectedIcon;
    private ImageView switchImage;
    private TextView leftPicText;
    private TextView rightPicText;
    private IconFont rightSelectedIcon;
    private TitleBar titleBar;
    private static final int margin = DeviceUtils2.dipToPx(10);

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_quality_selectd_activity);
        initView();
    }

    private void initView() {
        // The order matters: initModeSwitch draws the switch right away from the stored flag, and
        // every view must be bound before updateSelectedState touches it on the next line.
        initTitleBar();
        initModeSwitch();
        initLeftViews();
        initRightViews();
        updateSelectedState(ConfigPrefs.isNotWifiPicMode());
        // Adds top padding to the title bar for the immersive status bar, with zero extra offset.
        ImmersiveHelper.applyTitleBarPadding(titleBar, this, 0);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.pic_select_mode_title_bar);
        titleBar.setOnLeftBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initModeSwitch() {
        switchImage = (ImageView) findViewById(R.id.pic_mode_switch);
        switchImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new value comes from the stored preference, not from any field here, so each
                // tap flips whatever was last saved.
                boolean newmode = !ConfigPrefs.isNotWifiPicMode();
                ConfigPrefs.setNotWifiPicMode(newmode);
                updateSelectedState(newmode);
                updateModeSwitch(newmode);
            }
        });
        updateModeSwitch(ConfigPrefs.isNotWifiPicMode());
    }

    /**
     * True shows the selected drawable and false the unselected one, so the switch mirrors the
     * flag.
     */
    final void updateModeSwitch(boolean mode) {
        if (mode) {
            switchImage.setImageResource(R.drawable.setting_push_btn_selected);
        } else {
            switchImage.setImageResource(R.drawable.setting_push_btn_unselected);
        }
    }

    private void initLeftViews() {
        leftPicText = (TextView) findViewById(R.id.left_pic_selectd);
        leftSelectedIcon = (IconFont) findViewById(R.id.left_selected_icon);
    }

    private void initRightViews() {
        rightPicText = (TextView) findViewById(R.id.right_pic_selectd);
        rightSelectedIcon = (IconFont) findViewById(R.id.right_selected_icon);
    }

    /**
     * True shows the right text and icon and hides the left pair. The texts use GONE and collapse,
     * while the icons use INVISIBLE and keep their space.
     */
    final void updateSelectedState(boolean mode) {
        if (mode) {
            rightPicText.setVisibility(View.VISIBLE);
            leftPicText.setVisibility(View.GONE);
            rightSelectedIcon.setVisibility(View.VISIBLE);
            leftSelectedIcon.setVisibility(View.INVISIBLE);
        } else {
            rightPicText.setVisibility(View.GONE);
            leftPicText.setVisibility(View.VISIBLE);
            rightSelectedIcon.setVisibility(View.INVISIBLE);
            leftSelectedIcon.setVisibility(View.VISIBLE);
        }
    }
}
