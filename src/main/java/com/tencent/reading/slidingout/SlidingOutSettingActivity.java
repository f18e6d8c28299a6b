/*
 * A settings screen for the sliding-out gesture. onCreate inflates the layout and finds its views,
 * loadSettings copies the stored preferences into the checkboxes, seek bars and labels, and only
 * then does bindListeners attach listeners, so the initial setChecked and setProgress calls reach
 * no listener. Each seek bar maps its integer progress linearly onto a fixed value range, with a
 * forward and an inverse function for each bar. The package-private save*, show*, resetSettings
 * and setSlidingControlsEnabled methods are hooks for the listener objects, which receive this
 * activity. Each save writes one preference and sends a config-change broadcast.
 */
package com.tencent.reading.slidingout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.shareprefrence.SlidingOutPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.widget.TitleBar;

public class SlidingOutSettingActivity extends BaseActivity {

    private TitleBar titleBar;

    private CheckBox slidingOutCheckBox;

    private CheckBox showVelocityCheckBox;

    private CheckBox scaleFontCheckBox;

    private SeekBar minVelocitySeekBar;

    private SeekBar dragOffsetSeekBar;

    private SeekBar maskAlphaSeekBar;

    private SeekBar shadowWidthSeekBar;

    private SeekBar slidingAngleSeekBar;

    private TextView minVelocityText;

    private TextView dragOffsetText;

    private TextView maskAlphaText;

    private TextView shadowWidthText;

    private TextView slidingAngleText;

    private TextView resetText;

    /**
     * One instance is shared by all five seek bars, so it receives every bar's changes.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SlidingSeekBarListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sliding_setting);

        titleBar = (TitleBar) findViewById(R.id.sliding_setting_title);
        slidingOutCheckBox = (CheckBox) findViewById(R.id.chbx_slidingout);
        showVelocityCheckBox = (CheckBox) findViewById(R.id.chbx_show_velocity);
        scaleFontCheckBox = (CheckBox) findViewById(R.id.chbx_scale_change_font_size);
        minVelocitySeekBar = (SeekBar) findViewById(R.id.skbar_min_velocity);
        dragOffsetSeekBar = (SeekBar) findViewById(R.id.skbar_drag_offset);
        maskAlphaSeekBar = (SeekBar) findViewById(R.id.skbar_mask_alpha);
        shadowWidthSeekBar = (SeekBar) findViewById(R.id.skbar_shadow_width);
        slidingAngleSeekBar = (SeekBar) findViewById(R.id.skbar_sliding_angle);
        minVelocityText = (TextView) findViewById(R.id.tv_min_velocity);
        dragOffsetText = (TextView) findViewById(R.id.tv_drag_offset);
        maskAlphaText = (TextView) findViewById(R.id.tv_mask_alpha);
        shadowWidthText = (TextView) findViewById(R.id.tv_shadow_width);
        slidingAngleText = (TextView) findViewById(R.id.tv_sliding_angle);
        resetText = (TextView) findViewById(R.id.tv_reset_btn);

        loadSettings();
        bindListeners();
    }

    private void loadSettings() {
        boolean slidingOutDisable = SlidingOutPrefs.isSlidingOutDisabled();
        // The preference stores "disabled", so the checkbox shows its negation, and the seek bars
        // are enabled only while sliding-out is on.
        slidingOutCheckBox.setChecked(!slidingOutDisable);
        setSlidingControlsEnabled(!slidingOutDisable);

        boolean showVelocity = SlidingOutPrefs.isShowVelocity();
        showVelocityCheckBox.setChecked(showVelocity);
        
        boolean isScaleFontSize = SlidingOutPrefs.isScaleFontSize();
        scaleFontCheckBox.setChecked(isScaleFontSize);

        int minVelocity = SlidingOutPrefs.getMinVelocity();
        float dragOffset = SlidingOutPrefs.getDragOffset();
        float maskAlpha = SlidingOutPrefs.getMaskAlpha();
        int shadowWidth = SlidingOutPrefs.getShadowWidth();
        float slidingAngle = SlidingOutPrefs.getSlidingAngle();

        minVelocitySeekBar.setProgress(progressFromVelocity(minVelocity, minVelocitySeekBar.getMax()));
        dragOffsetSeekBar.setProgress(progressFromDragOffset(dragOffset, dragOffsetSeekBar.getMax()));
        maskAlphaSeekBar.setProgress(progressFromMaskAlpha(maskAlpha, maskAlphaSeekBar.getMax()));
        shadowWidthSeekBar.setProgress(progressFromShadowWidth(shadowWidth, shadowWidthSeekBar.getMax()));
        slidingAngleSeekBar.setProgress(progressFromSlidingAngle(slidingAngle, slidingAngleSeekBar.getMax()));

        minVelocityText.setText(String.format("%d px/s", minVelocity));
        dragOffsetText.setText(String.format("%.1f %%", dragOffset * 100));
        maskAlphaText.setText(String.format("%.0f %%", maskAlpha * 100));
        shadowWidthText.setText(String.format("%d px", shadowWidth));
        // The stored angle is a slope, which atan and toDegrees turn into degrees; for example,
        // 1.0 shows as 45.0 度.
        slidingAngleText.setText(
                String.format("%.1f 度", Math.toDegrees(Math.atan(slidingAngle))));
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new BackClickListener(this));
        slidingOutCheckBox.setOnCheckedChangeListener(new SlidingSwitchListener(this));
        showVelocityCheckBox.setOnCheckedChangeListener(new VelocitySwitchListener(this));
        scaleFontCheckBox.setOnCheckedChangeListener(new ScaleFontSwitchListener(this));
        minVelocitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        dragOffsetSeekBar.setOnSeekBarChangeListener(seekBarListener);
        maskAlphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        shadowWidthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        slidingAngleSeekBar.setOnSeekBarChangeListener(seekBarListener);
        resetText.setOnClickListener(new ResetClickListener(this));
    }

    void saveMinVelocity(int progress, int max) {
        SlidingOutPrefs.setMinVelocity(velocityFromProgress(progress, max));
        // Sent after the write so that receivers of this action read the new value when they
        // reapply the configuration.
        BroadcastHelper.sendBroadcastSafely(this, new Intent("com.tencent.reading.slidingconfigchange"));
    }

    void saveDragOffset(int progress, int max) {
        SlidingOutPrefs.setDragOffset(dragOffsetFromProgress(progress, max));
        BroadcastHelper.sendBroadcastSafely(this, new Intent("com.tencent.reading.slidingconfigchange"));
    }

    void saveMaskAlpha(int progress, int max) {
        SlidingOutPrefs.setMaskAlpha(maskAlphaFromProgress(progress, max));
        BroadcastHelper.sendBroadcastSafely(this, new Intent("com.tencent.reading.slidingconfigchange"));
    }

    void saveShadowWidth(int progress, int max) {
        SlidingOutPrefs.setShadowWidth(shadowWidthFromProgress(progress, max));
        BroadcastHelper.sendBroadcastSafely(this, new Intent("com.tencent.reading.slidingconfigchange"));
    }

    void saveSlidingAngle(int progress, int max) {
        SlidingOutPrefs.setSlidingAngle(slidingAngleFromProgress(progress, max));
        BroadcastHelper.sendBroadcastSafely(this, new Intent("com.tencent.reading.slidingconfigchange"));
    }

    /**
     * The show* methods only update labels, using the same mapping as the matching save*, so a
     * label shows the value that saving would store.
     */
    void showMinVelocity(int progress, int max) {
        minVelocityText.setText(String.format("%d px/s", velocityFromProgress(progress, max)));
    }

    void showDragOffset(int progress, int max) {
        dragOffsetText.setText(String.format("%.1f %%", dragOffsetFromProgress(progress, max) * 100));
    }

    void showMaskAlpha(int progress, int max) {
        maskAlphaText.setText(String.format("%.0f %%", maskAlphaFromProgress(progress, max) * 100));
    }

    void showShadowWidth(int progress, int max) {
        shadowWidthText.setText(String.format("%d px", shadowWidthFromProgress(progress, max)));
    }

    void showSlidingAngle(int progress, int max) {
        slidingAngleText.setText(String.format("%.1f 度",
                Math.toDegrees(Math.atan(slidingAngleFromProgress(progress, max)))));
    }

    private int velocityFromProgress(int progress, int max) {
        // Maps 0..max to 500..3000 px/s, cut down to an int; with max 100 and progress 40,
        // 2500*40/100 = 1000, plus 500 gives 1500.
        return (int) (2500f * progress / max) + 500;
    }

    private float dragOffsetFromProgress(int progress, int max) {
        // Maps to 0.1..0.6; progress 50 of 100 gives 0.35, shown as 35.0 %.
        return 0.1f + 0.5f * progress / max;
    }

    private float maskAlphaFromProgress(int progress, int max) {
        // Maps linearly to 0.0..1.0.
        return 0.f + 1.f * progress / max;
    }

    private int shadowWidthFromProgress(int progress, int max) {
        // Maps to 0..100 px, cut down to an int.
        return (int) (100f * progress / max) + 0;
    }

    private float slidingAngleFromProgress(int progress, int max) {
        // Maps to a slope of 0.2..2.0, about 11.3 to 63.4 degrees.
        return 0.2f + 1.8f * progress / max;
    }

    /**
     * Inverse of velocityFromProgress. Truncation can drop a step: velocity 1499 with max 100
     * gives 39.96, which becomes 39. A stored value outside 500..3000 gives a progress outside
     * 0..max, which SeekBar clamps.
     */
    private int progressFromVelocity(int velocity, int max) {
        return (int) ((float) (velocity - 500) / 2500 * max);
    }

    private int progressFromDragOffset(float offset, int max) {
        // Float rounding plus truncation can land one step below the exact inverse.
        return (int) ((offset - 0.1f) / 0.5f * max);
    }

    private int progressFromMaskAlpha(float alpha, int max) {
        return (int) ((alpha - 0.f) / 1.f * max);
    }

    private int progressFromShadowWidth(int shadowWidth, int max) {
        return (int) ((float) (shadowWidth + 0) / 100 * max);
    }

    private int progressFromSlidingAngle(float angle, int max) {
        // Slope 1.0 with max 100 gives 0.8/1.8*100 = 44.4, which becomes 44.
        return (int) ((angle - 0.2f) / 1.8f * max);
    }

    /**
     * Resets every stored value except the sliding-out switch, then reloads the UI. Unlike in
     * onCreate, listeners are attached by now, so any checkbox or progress that changes during the
     * reload reaches them.
     */
    void resetSettings() {
        SlidingOutPrefs.resetMinVelocity();
        SlidingOutPrefs.resetMaskAlpha();
        SlidingOutPrefs.resetShadowWidth();
        SlidingOutPrefs.resetSlidingAngle();
        SlidingOutPrefs.resetDragOffset();
        SlidingOutPrefs.resetShowVelocity();
        SlidingOutPrefs.resetScaleFontSize();
        loadSettings();
    }

    /**
     * Only the five seek bars change state; the three checkboxes stay enabled.
     */
    void setSlidingControlsEnabled(boolean enabled) {
        if (enabled) {
            minVelocitySeekBar.setEnabled(true);
            dragOffsetSeekBar.setEnabled(true);
            maskAlphaSeekBar.setEnabled(true);
            shadowWidthSeekBar.setEnabled(true);
            slidingAngleSeekBar.setEnabled(true);
        } else {
            minVelocitySeekBar.setEnabled(false);
            dragOffsetSeekBar.setEnabled(false);
            maskAlphaSeekBar.setEnabled(false);
            shadowWidthSeekBar.setEnabled(false);
            slidingAngleSeekBar.setEnabled(false);
        }
    }

}
