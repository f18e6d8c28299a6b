/*
 * Debug activity that mirrors SlidingConfig in three checkboxes and five seek bars. onCreate finds
 * the views, runs loadSettings to position them from the stored values, and only then runs
 * bindListeners, so the initial setChecked and setProgress calls write nothing back and post no
 * event. Dragging a seek bar refreshes only its label through onProgressChanged, and the value is
 * converted and stored when the touch ends. Each numeric setting has a pair of linear conversions
 * with a fixed range, progress to value and value to progress, and both directions must use the
 * same bounds.
 */
package com.tencent.reading.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingFinishEvent;
import com.tencent.thinker.framework.base.event.EventDispatcher;

/**
 * Debug screen for editing SlidingConfig. Each change is saved into SlidingConfig and then
 * announced with a SlidingFinishEvent so listeners can pick up the new values.
 */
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
    private TextView resetButton;

    /**
     * One listener serves all five seek bars and dispatches on the view id. onProgressChanged
     * ignores fromUser, so it also fires for programmatic setProgress calls, as when resetSettings
     * reloads, and then only relabels.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.skbar_min_velocity:
                    updateMinVelocityText(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_drag_offset:
                    updateDragOffsetText(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_mask_alpha:
                    updateMaskAlphaText(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_shadow_width:
                    updateShadowWidthText(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_sliding_angle:
                    updateSlidingAngleText(seekBar.getProgress(), seekBar.getMax());
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Storing waits until the finger lifts, so a drag stores and posts once rather than at
            // every step.
            switch (seekBar.getId()) {
                case R.id.skbar_min_velocity:
                    applyMinVelocity(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_drag_offset:
                    applyDragOffset(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_mask_alpha:
                    applyMaskAlpha(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_shadow_width:
                    applyShadowWidth(seekBar.getProgress(), seekBar.getMax());
                    break;
                case R.id.skbar_sliding_angle:
                    applySlidingAngle(seekBar.getProgress(), seekBar.getMax());
                    break;
            }
        }
    };


    //-------------------------------------------生命周期-----------------------------------------------//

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
        resetButton = (TextView) findViewById(R.id.tv_reset_btn);

        // Must run before bindListeners, or the checkbox and seek bar listeners would fire here
        // and store values that were only just read.
        loadSettings();
        bindListeners();

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    //-------------------------------------------初始化-----------------------------------------------//

    /**
     * 加载设置
     */
    private void loadSettings() {
        // The checkbox shows the inverse of the stored disabled flag, and the seek bars are greyed
        // out while sliding out is off.
        boolean slidingDisabled = SlidingConfig.isSlidingOutDisabled();
        slidingOutCheckBox.setChecked(!slidingDisabled);
        setSeekBarsEnabled(!slidingDisabled);

        boolean showVelocity = SlidingConfig.isShowVelocity();
        showVelocityCheckBox.setChecked(showVelocity);

        boolean scaleFont = SlidingConfig.isScaleChangeFontSize();
        scaleFontCheckBox.setChecked(scaleFont);

        int minVelocity = SlidingConfig.getMinVelocity();
        float dragOffset = SlidingConfig.getDragOffset();
        float maskAlpha = SlidingConfig.getMaskAlpha();
        int shadowWidth = SlidingConfig.getShadowWidth();
        float slidingAngle = SlidingConfig.getSlidingAngle();

        // The cast in each conversion truncates, so a stored value between steps lands on the step
        // below. With max 100, a minVelocity of 2760 gives (2760 - 500) / 4500 = 0.502, then 50.2,
        // so progress 50. A stored value below a range's lower bound gives a negative progress.
        int selectedProgress = minVelocityToProgress(minVelocity, minVelocitySeekBar.getMax());
        minVelocitySeekBar.setProgress(selectedProgress);

        int dragOffsetProgress = dragOffsetToProgress(dragOffset, dragOffsetSeekBar.getMax());
        dragOffsetSeekBar.setProgress(dragOffsetProgress);

        int maskAlphaProgress = maskAlphaToProgress(maskAlpha, maskAlphaSeekBar.getMax());
        maskAlphaSeekBar.setProgress(maskAlphaProgress);

        int shadowWidthProgress = shadowWidthToProgress(shadowWidth, shadowWidthSeekBar.getMax());
        shadowWidthSeekBar.setProgress(shadowWidthProgress);

        int slidingAngleProgress = slidingAngleToProgress(slidingAngle, slidingAngleSeekBar.getMax());
        slidingAngleSeekBar.setProgress(slidingAngleProgress);

        // Labels are written directly from the stored values. During onCreate no seek bar listener
        // is attached yet, so setProgress above would not update them.
        minVelocityText.setText(String.format("%d px/s", minVelocity));
        // The offset is shown as a percentage with one decimal, so 0.35 becomes "35.0 %". The "%%"
        // is a literal percent sign.
        dragOffsetText.setText(String.format("%.1f %%", dragOffset * 100));
        maskAlphaText.setText(String.format("%.0f %%", maskAlpha * 100));
        shadowWidthText.setText(String.format("%d px", shadowWidth));
        // The stored value is a tangent, so atan then toDegrees turns it into an angle for
        // display. A tangent of 1.0 shows as 45.0 followed by the degree suffix.
        slidingAngleText.setText(String.format("%.1f 度", Math.toDegrees(Math.atan(slidingAngle))));
    }

    /**
     * 设置监听事件
     */
    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
            }
        });
        // Checked means sliding out is enabled, so the disabled flag is stored inverted. The seek
        // bars are enabled or disabled to match before the event is posted.
        slidingOutCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SlidingConfig.setSlidingOutDisabled(!b);
                setSeekBarsEnabled(b);
                EventDispatcher.getInstance().post(new SlidingFinishEvent());
            }
        });
        showVelocityCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SlidingConfig.setShowVelocity(b);
                EventDispatcher.getInstance().post(new SlidingFinishEvent());
            }
        });
        scaleFontCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SlidingConfig.setScaleChangeFontSize(b);
                EventDispatcher.getInstance().post(new SlidingFinishEvent());
            }
        });
        // All five bars share seekBarListener, which tells them apart by id.
        minVelocitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        dragOffsetSeekBar.setOnSeekBarChangeListener(seekBarListener);
        maskAlphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        shadowWidthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        slidingAngleSeekBar.setOnSeekBarChangeListener(seekBarListener);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSettings();
            }
        });
    }


    //-------------------------------------------设置数值-----------------------------------------------//

    /**
     * 保存并应用最小惯性速度
     *
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     */
    private void applyMinVelocity(int progress, int max) {
        // Converts with the same bounds the label uses, so the stored value matches what was last
        // shown during the drag.
        int minVelocity = progressToMinVelocity(progress, max);
        SlidingConfig.setMinVelocity(minVelocity);
        EventDispatcher.getInstance().post(new SlidingFinishEvent());
    }

    /**
     * 保存并应用拖动距离比例
     *
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     */
    private void applyDragOffset(int progress, int max) {
        // Stores a fraction from 0.1 to 0.6.
        float dragOffset = progressToDragOffset(progress, max);
        SlidingConfig.setDragOffset(dragOffset);
        EventDispatcher.getInstance().post(new SlidingFinishEvent());
    }

    /**
     * 保存并应用页面蒙层最大蒙层透明度
     *
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     */
    private void applyMaskAlpha(int progress, int max) {
        // Stores an alpha from 0 to 1.
        float maskAlpha = progressToMaskAlpha(progress, max);
        SlidingConfig.setMaskAlpha(maskAlpha);
        EventDispatcher.getInstance().post(new SlidingFinishEvent());
    }

    /**
     * 保存并应用阴影宽度
     *
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     */
    private void applyShadowWidth(int progress, int max) {
        // Stores a whole number of pixels from 0 to 100.
        int shadowWidth = progressToShadowWidth(progress, max);
        SlidingConfig.setShadowWidth(shadowWidth);
        EventDispatcher.getInstance().post(new SlidingFinishEvent());
    }

    /**
     * 保存并应用滑出角度正切
     *
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     */
    private void applySlidingAngle(int progress, int max) {
        // Stores the tangent, not the angle in degrees.
        float slidingAngle = progressToSlidingAngle(progress, max);
        SlidingConfig.setSlidingAngle(slidingAngle);
        EventDispatcher.getInstance().post(new SlidingFinishEvent());
    }

    //-------------------------------------------更新数值-----------------------------------------------//

    private void updateMinVelocityText(int progress, int max) {
        // Live label while dragging. Nothing is stored here.
        int minVelocity = progressToMinVelocity(progress, max);
        minVelocityText.setText(String.format("%d px/s", minVelocity));
    }

    private void updateDragOffsetText(int progress, int max) {
        float dragOffset = progressToDragOffset(progress, max);
        // Uses the same percent format as loadSettings, so a label reads the same whether it came
        // from storage or from a drag.
        dragOffsetText.setText(String.format("%.1f %%", dragOffset * 100));
    }

    private void updateMaskAlphaText(int progress, int max) {
        float maskAlpha = progressToMaskAlpha(progress, max);
        // Whole percent with no decimals, so 0.305 shows as "31 %" after format rounding.
        maskAlphaText.setText(String.format("%.0f %%", maskAlpha * 100));
    }

    private void updateShadowWidthText(int progress, int max) {
        int shadowWidth = progressToShadowWidth(progress, max);
        // Width in pixels as an integer.
        shadowWidthText.setText(String.format("%d px", shadowWidth));
    }

    private void updateSlidingAngleText(int progress, int max) {
        float slidingAngle = progressToSlidingAngle(progress, max);
        // Converts the tangent to degrees exactly as loadSettings does.
        slidingAngleText.setText(String.format("%.1f 度", Math.toDegrees(Math.atan(slidingAngle))));
    }

    //-------------------------------------------转换算法-----------------------------------------------//

    /**
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     * @return 最小惯性速度
     */
    private int progressToMinVelocity(int progress, int max) {
        // The float range makes range * progress / max a float division. max must be non-zero.
        float range = 4500; // [500, 5000]范围大小
        float minVelocityMin = 500; // 最小速度
        // Maps progress onto [500, 5000]. With max 100 and progress 50: 4500 * 50 / 100 = 2250,
        // plus 500 gives 2750 px/s.
        return (int) (range * progress / max) + (int) minVelocityMin;
    }

    /**
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     * @return 拖动距离比例
     */
    private float progressToDragOffset(int progress, int max) {
        float range = 0.5f; // [0.1, 0.6]范围大小
        float dragOffsetMin = 0.1f; // 最小距离
        // Maps onto [0.1, 0.6]. With max 100 and progress 50: 0.1 + 0.5 * 50 / 100 = 0.35.
        return dragOffsetMin + range * progress / max;
    }

    /**
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     * @return 页面蒙层最大蒙层透明度
     */
    private float progressToMaskAlpha(int progress, int max) {
        // Multiplying by 1f forces float division. Plain int division would yield 0 for every
        // progress below max.
        float percent = 1f * progress / max; // 0 -> 1
        float range = 1f; // [0, 1]范围大小
        float maskAlphaMin = 0f; // 最小透明度
        // The minimum is 0 and the range is 1, so the result is just progress / max. For example,
        // 30 of 100 gives 0.3.
        return maskAlphaMin + percent * range;
    }


    /**
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     * @return 阴影宽度
     */
    private int progressToShadowWidth(int progress, int max) {
        float range = 100f; // [0, 100]范围大小
        float shadowWidthMin = 0f; // 最小宽度
        // Maps onto [0, 100] px and truncates. With max 200 and progress 75: 100 * 75 / 200 =
        // 37.5, which becomes 37.
        return (int) (range * progress / max) + (int) shadowWidthMin;
    }

    /**
     * @param progress SeekBar当前位置
     * @param max      SeekBar最大值
     * @return 滑出角度正切
     */
    private float progressToSlidingAngle(int progress, int max) {
        float range = 1.8f; // [0.2, 2]范围大小
        float shadowWidthMin = 0.2f; // 最小值
        // Maps onto tangents [0.2, 2.0], about 11.3 to 63.4 degrees. With max 100 and progress 50:
        // 0.2 + 1.8 * 0.5 = 1.1, which is about 47.7 degrees.
        return shadowWidthMin + range * progress / max;
    }

    /**
     * @param minVelocity 最小惯性速度
     * @param max         SeekBar最大值
     * @return 最小惯性速度对应于SeekBar的位置
     */
    private int minVelocityToProgress(int minVelocity, int max) {
        // Inverse of progressToMinVelocity. With max 100, a value of 2750 gives (2750 - 500) /
        // 4500 = 0.5, so progress 50.
        float percent = (minVelocity - 500) / 4500f;
        int progress = (int) (percent * max);
        return progress;
    }

    /**
     * @param dragOffset 拖动距离比例
     * @param max        SeekBar最大值
     * @return 拖动距离对应于SeekBar的位置
     */
    private int dragOffsetToProgress(float dragOffset, int max) {
        // Inverse of progressToDragOffset. A value of 0.35 gives (0.35 - 0.1) / 0.5 = 0.5 of max,
        // truncated toward zero.
        float percent = (dragOffset - 0.1f) / 0.5f;
        int progress = (int) (percent * max);
        return progress;
    }

    /**
     * @param maskAlpha 蒙层最大透明度
     * @param max       SeekBar最大值
     * @return 蒙层最大透明度对应于SeekBar的位置
     */
    private int maskAlphaToProgress(float maskAlpha, int max) {
        // Inverse of progressToMaskAlpha. Progress is alpha times max, so 0.3 with max 100 gives
        // 30.
        float percent = (maskAlpha - 0) / 1f;
        int progress = (int) (percent * max);
        return progress;
    }

    /**
     * @param shadowWidth 阴影宽度
     * @param max         SeekBar最大值
     * @return 阴影宽度对应于SeekBar的位置
     */
    private int shadowWidthToProgress(int shadowWidth, int max) {
        // Inverse of progressToShadowWidth. With max 200, a width of 50 gives 0.5 * 200 = 100.
        float percent = (shadowWidth + 0) / 100f;
        int progress = (int) (percent * max);
        return progress;
    }

    /**
     * @param slidingAngle 滑出角度正切
     * @param max          SeekBar最大值
     * @return 滑出角度对应于SeekBar的位置
     */
    private int slidingAngleToProgress(float slidingAngle, int max) {
        // Inverse of progressToSlidingAngle. A tangent of 1.1 gives (1.1 - 0.2) / 1.8 = 0.5 of
        // max.
        float percent = (slidingAngle - 0.2f) / 1.8f;
        int progress = (int) (percent * max);
        return progress;
    }

    //-------------------------------------------其他-----------------------------------------------//

    /**
     * 重置为默认数值
     */
    private void resetSettings() {
        // Each reset call restores one stored setting inside SlidingConfig. Their defaults come
        // from there, not from this screen.
        SlidingConfig.resetMinVelocity();
        SlidingConfig.resetDragOffset();
        SlidingConfig.resetMaskAlpha();
        SlidingConfig.resetShadowWidth();
        SlidingConfig.resetSlidingAngle();
        SlidingConfig.resetSlidingOut();
        SlidingConfig.resetShowVelocity();
        // Listeners are already bound at this point. Any checkbox whose state changes here
        // rewrites its setting and posts a SlidingFinishEvent, while the seek bars only
        // move.
        loadSettings();
    }

    /**
     * 设置滑动条是否可用
     *
     * @param enabled 是否可用
     */
    private void setSeekBarsEnabled(boolean enabled) {
        // Only the seek bars change. The checkboxes and the reset button stay usable, so sliding
        // out can be switched back on.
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
