/*
 * A screen for picking a text size index (0, 1 or 2) with a seek bar and three tappable labels,
 * previewed on sample text views. Releasing the bar or tapping a label maps the input to an index,
 * snaps the bar to that index's progress, recolours the labels and calls setFontSize. setFontSize
 * stores the size through FontSizeSetting, sends a local broadcast and posts an RssSignalEvent.
 * The activity listens for that event until it is destroyed and rescales its sample text in
 * textSizeChange. On plus devices only indices 1 and 2 are offered, at progress 0 and 100, and the
 * first label is hidden.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Properties;

public class TextChangeActivity extends BaseActivity implements SettingsListener, ProtectedActivity {

    /**
     * These widths are computed once, at class load, from the screen's short side and dimension
     * resources.
     */
    private static int contentWidth;
    private static int gridWidth;
    private static int middleWidth;
    private static int sideWidth;

    private LinearLayout seekBarContainer;
    private TextView titleText;
    private ActivityStack themeManager;
    private TextView contentText;

    private TextView subtitleText;
    private TextView captionText;

    private int titleTextSize;
    private int contentTextSize;
    private int subtitleTextSize;
    public TitleBar titleBar;
    public RelativeLayout viewRoot;
    public SeekBar seekBar;
    private LinearLayout sizeOptionsContainer;
    public TextView textSizeName1;
    public TextView textSizeName2;
    public TextView textSizeName3;
    /**
     * Records the bar's progress at the moment the user starts dragging.
     */
    int progressOnTouchStart;
    public SettingInfo settingData;
    /**
     * Stays at -1 until initData reads the saved size; syncSeekBarWithSetting compares against it.
     */
    private int initialTextSize = -1;

    static {
        // contentWidth is the short side minus twice the sum of the left and right paddings; the
        // cast truncates that sum before it is doubled.
        contentWidth = DeviceUtils2.getScreenShortSide() - ((int) (AppGlobals.getApplication().getResources().getDimension(R.dimen.text_settings_ment_border_padding_left) + AppGlobals.getApplication().getResources().getDimension(R.dimen.text_settings_ment_border_padding_right)) * 2);
        // gridWidth is the short side minus four times the right padding.
        gridWidth = DeviceUtils2.getScreenShortSide() - ((int) AppGlobals.getApplication().getResources().getDimension(R.dimen.text_settings_ment_border_padding_right) * 4);
        middleWidth = gridWidth / 2;
        // For example, with a short side of 1080 and paddings of 20 left and 40 right: content
        // 960, grid 920, middle 460, side (960 - 920) / 2 = 20.
        sideWidth = (contentWidth - (middleWidth * 2)) / 2;
    }

    /**
     * A null setting returns before anything is stored or broadcast. Otherwise the size is stored
     * first, then the setting info is updated, then listeners are notified through the broadcast
     * and the event bus.
     */
    public static void setFontSize(int size, SettingInfo mSetting, Context context, Class cls) {
        if (mSetting == null) {
            return;
        }
        FontSizeSetting.setTextSize(size, true);
        FontSizeSetting.getInstance().updateData(mSetting);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        Intent it = new Intent();
        it.setAction("com.tencent.reading.textsizechange");
        lbm.sendBroadcast(it);
        EventBus.getInstance().post(new RssSignalEvent(cls));
    }

    private void initData() {
        // Registering as an observer routes setting changes to updateSetting.
        FontSizeSetting.getInstance().addObserver(this);
        this.settingData = FontSizeSetting.getInstance().getSettingInfo();
        // initialTextSize is captured before initViews runs, so on this path
        // syncSeekBarWithSetting sees the same value and reports nothing.
        this.initialTextSize = this.settingData.getTextSize();
        initViews();
        bindListeners();
        // The subscription is disposed on DESTROY and delivered on the main thread because
        // textSizeChange touches views.
        EventBus.getInstance().toObservable(RssSignalEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Object obj) throws Exception {
                onSignal((RssSignalEvent) obj);
            }

            public void onSignal(RssSignalEvent event) {
                TextChangeActivity.this.textSizeChange();
            }
        });
    }

    private void initViews() {
        this.themeManager = ActivityStack.getInstance();
        // The content view must be set before any findViewById below.
        setContentView(R.layout.startup_use_setting_screen);

        titleBar = findViewById(R.id.startup_use_setting_screen_title_container);
        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.text_settings_common_size));
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);

        titleText = findViewById(R.id.text_settings_title);
        this.titleTextSize = getResources().getDimensionPixelSize(R.dimen.text_sign_title);
        contentTextSize = getResources().getDimensionPixelSize(R.dimen.text_settings_ment_common_size);
        subtitleTextSize = getResources().getDimensionPixelSize(R.dimen.text_settings_small_size);

        // Each sample size is its base pixel dimension times the current title scale; the caption
        // reuses the title's base size.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize * FontSizeSetting.getInstance().getTitleTextScale());

        contentText = findViewById(R.id.text_settings_content);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize * FontSizeSetting.getInstance().getTitleTextScale());

        subtitleText = findViewById(R.id.text_settings_subtitle);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize * FontSizeSetting.getInstance().getTitleTextScale());

        captionText = findViewById(R.id.text_settings_caption);
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize * FontSizeSetting.getInstance().getTitleTextScale());

        this.seekBar = findViewById(R.id.seekbar);
        int padding = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_padding);
        this.seekBar.setPadding(padding, 0, padding, 0);
        this.seekBarContainer = findViewById(R.id.seek_bar_container);
        this.viewRoot = findViewById(R.id.viewRoot);
        this.sizeOptionsContainer = findViewById(R.id.size_options);
        this.textSizeName1 = findViewById(R.id.text_size_1);
        this.textSizeName2 = findViewById(R.id.text_size_2);
        this.textSizeName3 = findViewById(R.id.text_size_3);

        this.textSizeName1.setOnClickListener(this.textSizeClickListener);
        this.textSizeName2.setOnClickListener(this.textSizeClickListener);
        this.textSizeName3.setOnClickListener(this.textSizeClickListener);

        // The container and the root share the label listener, which tells them apart by view
        // identity.
        this.sizeOptionsContainer.setOnClickListener(this.textSizeClickListener);
        this.viewRoot.setOnClickListener(this.textSizeClickListener);

        // This runs after the labels are found because it recolours them.
        syncSeekBarWithSetting();
        adjustLayoutForMode();
    }

    private void adjustLayoutForMode() {
        // Plus mode uses a fixed 180dp bar with two half-width labels aligned to its ends, hides
        // the first label and retitles the other two.
        if (DeviceIdentities.isPlus()) {
            int seekBarW = DeviceUtils2.dipToPx(180);
            this.seekBar.getLayoutParams().width = seekBarW;
            this.seekBarContainer.getLayoutParams().width = seekBarW;
            this.textSizeName2.setWidth(seekBarW / 2);
            this.textSizeName2.setGravity(Gravity.LEFT);
            this.textSizeName3.setWidth(seekBarW / 2);
            this.textSizeName3.setGravity(Gravity.RIGHT);
            this.textSizeName1.setVisibility(View.GONE);
            this.textSizeName2.setText(AppGlobals.getApplication().getResources().getText(R.string.text_bigger_normal));
            this.textSizeName3.setText(AppGlobals.getApplication().getResources().getText(R.string.text_bigger));
            this.seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_progress));
            return;
        }
        // Normal mode sizes the labels as side, middle, side from the static widths.
        this.textSizeName1.setWidth(sideWidth);
        this.textSizeName2.setWidth(middleWidth);
        this.textSizeName3.setWidth(sideWidth);
    }

    private void syncSeekBarWithSetting() {
        int progress;
        // Progress comes from the saved size; with no setting the bar shows 100, the largest size.
        if (this.settingData != null) {
            int textSize = this.settingData.getTextSize();
            progress = getProgressByTextSize(textSize);
            // The size is only reapplied and reported when it differs from the value captured in
            // initData.
            if (this.initialTextSize != textSize) {
                setFontSize(textSize, this.settingData, this, getClass());
                Properties p = new PropertiesSafeWrapper();
                p.put("key_setting_click", "setting_textsize");
                p.put("font_size", "" + textSize);
                BossReporter.trackEventWithProperties(this, "boss_setting_click", p);
            }
        } else {
            progress = 100;
        }
        this.seekBar.setProgress(progress);
        setTextColorAfterSelect(progress);
    }

    private void bindListeners() {
        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
        }
        if (this.titleBar != null) {
            // The back button closes the screen, then the click is reported to the collector.
            this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitActivity();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    public void adaptToSettingText() {
        // The background and visibility are only changed when all three views exist.
        if (this.viewRoot != null && this.titleBar != null && this.titleText != null) {
            this.viewRoot.setBackgroundDrawable(getResources().getDrawable(R.color.page_bg));
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is notified before dispatch and again after it, with the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            seekBar.getProgress();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            progressOnTouchStart = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Normal mode maps progress 0–33 to size 0, 34–66 to 1 and 67–100 to 2. Plus mode maps
            // 0–50 to 1 and 51–100 to 2. For example, progress 40 gives size 1, and the bar snaps
            // to 50.
            int progress = seekBar.getProgress();
            int textSize;
            String sizeMode;
            if (DeviceIdentities.isPlus()) {
                if (progress <= 50) {
                    textSize = 1;
                    sizeMode = "big";
                } else {
                    textSize = 2;
                    sizeMode = "bigger";
                }
            } else if (progress <= 33) {
                textSize = 0;
                sizeMode = "normal";
            } else if (progress <= 33 || progress > 66) {
                textSize = 2;
                sizeMode = "bigger";
            } else {
                textSize = 1;
                sizeMode = "big";
            }
            // Snapping keeps the bar resting only at the progress values that
            // getProgressByTextSize returns.
            seekBar.setProgress(getProgressByTextSize(textSize));
            setTextColorAfterSelect(getProgressByTextSize(textSize));
            // The size is only applied when it changed; with a null setting, setFontSize returns
            // at once. The selection report is sent either way.
            if (TextChangeActivity.this.settingData == null || TextChangeActivity.this.settingData.getTextSize() != textSize) {
                setFontSize(textSize, TextChangeActivity.this.settingData, TextChangeActivity.this.getApplicationContext(), getClass());
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.put("key_change_size_mode", sizeMode);
            BossReporter.trackEventWithProperties(TextChangeActivity.this.getApplicationContext(), "event_change_size_select", properties);
            EventCollector.getInstance().onStopTrackingTouch(seekBar);
        }
    };

    private View.OnClickListener textSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int textSize;
            boolean needSync = false;
            // The labels map to sizes 0, 1 and 2 by identity. Unlike the drag path, a tap applies
            // the size even when it is unchanged.
            if (v == TextChangeActivity.this.textSizeName1) {
                textSize = 0;
                needSync = true;
            } else if (v == TextChangeActivity.this.textSizeName2) {
                textSize = 1;
                needSync = true;
            } else if (v == TextChangeActivity.this.textSizeName3) {
                textSize = 2;
                needSync = true;
            } else if (v == TextChangeActivity.this.viewRoot) {
                EventCollector.getInstance().onViewClicked(v);
                return;
            } else {
                // Any other view, such as the options container, skips the update because needSync
                // stays false; the click is only reported.
                textSize = 0;
            }
            if (needSync) {
                setFontSize(textSize, TextChangeActivity.this.settingData, TextChangeActivity.this.getApplicationContext(), getClass());
                TextChangeActivity.this.seekBar.setProgress(getProgressByTextSize(textSize));
                setTextColorAfterSelect(getProgressByTextSize(textSize));
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * Normal mode maps 1 to 50, 2 to 100 and anything else to 0. Plus mode maps 2 to 100 and
     * everything else, including 1, to 0.
     */
    public int getProgressByTextSize(int textSize) {
        if (DeviceIdentities.isPlus()) {
            if (textSize == 2) {
                return 100;
            }
            return 0;
        }
        if (textSize == 1) {
            return 50;
        }
        if (textSize == 2) {
            return 100;
        }
        return 0;
    }

    public RelativeLayout getViewRoot() {
        return this.viewRoot;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        adaptToSettingText();
    }

    public void setTextColorAfterSelect(int x) {
        this.textSizeName1.setTextColor(Color.parseColor(x == 0 ? "#ff4a2d" : "#303030"));
        // In plus mode the second label sits at the bar's left end, so it is highlighted at
        // progress 0 rather than 50.
        boolean label2Selected = DeviceIdentities.isPlus() ? x == 0 : x == 50;
        this.textSizeName2.setTextColor(Color.parseColor(label2Selected ? "#ff4a2d" : "#303030"));
        this.textSizeName3.setTextColor(Color.parseColor(x == 100 ? "#ff4a2d" : "#303030"));
    }

    public void textSizeChange() {
        // The scale is read after FontSizeSetting has been updated; the same base pixel sizes as
        // in initViews are used.
        float scale = FontSizeSetting.getInstance().getTitleTextScale();
        if (this.contentText != null) {
            this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.contentTextSize * scale);
        }
        if (this.subtitleText != null) {
            this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.subtitleTextSize * scale);
        }
        if (this.captionText != null) {
            this.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize * scale);
        }
        if (this.titleText != null) {
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize * scale);
        }
    }

    @Override
    public void updateSetting(SettingInfo settingInfo) {
        // The current user info is attached only when it is available, then the whole setting is
        // saved.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            settingInfo.userInfo = UserInfoManager.getInstance().getUserInfo();
        }
        SettingPrefs.saveSettings(settingInfo);
    }
}
