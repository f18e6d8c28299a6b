/*
 * Shows a bottom-anchored dialog fragment with a seek bar and three labels that pick the app text
 * size, then applies and announces each change. Static show or showWithGuide builds an argument
 * bundle and shows it under the tag "TextSizeAdjustDialogFragment". onActivityCreated then calls
 * setup, which reads the arguments, takes the shared SettingInfo from FontSizeSetting and wires
 * the views. Label taps and seek bar releases go through applyTextSize. dismiss unregisters the
 * observer and reports a size that differs from the one seen at setup.
 */
package com.tencent.reading.rss.channels.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.TypefaceCache;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Properties;

public class TextSizeAdjustDialogFragment extends BaseDialogFragment implements SettingsListener {

    /**
     * Layout widths shared by every instance, computed once when the class loads, so they do not
     * follow later configuration changes.
     */
    private static int contentWidth = 0;
    private static int columnsWidth = 0;
    private static int halfWidth = 0;
    private static int remainWidth = 0;
    /**
     * Seek bar progress recorded when a drag starts.
     */
    int startProgress;
    private View guideView;
    /**
     * The shared SettingInfo from FontSizeSetting, read in setup; it is null until then.
     */
    public SettingInfo settingInfo;
    private TextView titleText;
    public SeekBar sizeSeekBar;
    private LinearLayout seekBarContainer;
    private TextView normalText;
    private TextView bigText;
    private TextView biggerText;
    private TextView doneButton;
    private Dismissible dismissCallback;
    private LinearLayout blankArea;
    private RelativeLayout guideContainer;
    private boolean needShowGuide;
    /**
     * Read from the "page_theme" argument; only the value 1 counts as dark, and it defaults to 0.
     */
    private int pageTheme;

    /**
     * Text size seen at setup; updateProgress compares against it to decide whether to re-apply
     * and report. It is -1 before setup runs.
     */
    private int originalTextSize = -1;
    /**
     * Entry source from the "from" argument: 1 or 2 when opened through show or showWithGuide. The
     * value -1 means unknown and is left out of the report.
     */
    private int fromSource = -1;

    static {
        // The margin and padding sum is cut to int before it is doubled and taken from the
        // screen's short side.
        contentWidth = DeviceUtils2.getScreenShortSide() - (2 * ((int) (AppGlobals.getApplication().getResources().getDimension(R.dimen.flow_detail_content_margin_hor) + AppGlobals.getApplication().getResources().getDimension(R.dimen.settings_line_padding_hor_config))));
        // Four times the horizontal padding is taken from the short side; its half becomes the
        // width of the middle label.
        columnsWidth = DeviceUtils2.getScreenShortSide() - ((int) AppGlobals.getApplication().getResources().getDimension(R.dimen.settings_line_padding_hor_config)) * 4;
        halfWidth = columnsWidth / 2;
        // Each outer label gets half of what contentWidth has left after two halfWidth columns.
        // For example, a short side of 1080 with margin 20 and padding 40 gives contentWidth 960,
        // columnsWidth 920, halfWidth 460 and remainWidth 20.
        remainWidth = (contentWidth - (halfWidth * 2)) / 2;
    }

    /**
     * Only the bundle goes through setArguments; the callback is held in a plain field, so it is
     * not part of the saved arguments.
     */
    private static TextSizeAdjustDialogFragment newInstance(Bundle args, Dismissible dismissCallback) {
        TextSizeAdjustDialogFragment textSizeAdjustFragment = new TextSizeAdjustDialogFragment();
        if (args != null) {
            textSizeAdjustFragment.setArguments(args);
        }
        textSizeAdjustFragment.dismissCallback = dismissCallback;
        return textSizeAdjustFragment;
    }

    /**
     * readArguments must run before bindViews, which uses needShowGuide and pageTheme.
     * originalTextSize must be set before bindViews, because bindViews calls updateProgress, which
     * compares against it. Because the two sizes match at that point, no report is sent.
     */
    private void setup() {
        readArguments();
        FontSizeSetting.getInstance().addObserver(this);
        settingInfo = FontSizeSetting.getInstance().getSettingInfo();
        originalTextSize = settingInfo.getTextSize();
        bindViews();
        setClickListeners();
        adjustWindow();
    }

    /**
     * Same as the four-argument form with triggerRefresh set to true.
     */
    public static void applyTextSize(int textSize, SettingInfo settingInfo, Class clazz) {
        applyTextSize(textSize, settingInfo, clazz, true);
    }

    /**
     * Does nothing when settingInfo is null. Otherwise it stores the size, pushes settingInfo to
     * FontSizeSetting, sends the "com.tencent.reading.textsizechange" local broadcast and posts an
     * RssSignalEvent carrying clazz, in that order.
     */
    public static void applyTextSize(int textSize, SettingInfo settingInfo, Class clazz, boolean triggerRefresh) {
        if (settingInfo == null) {
            return;
        }
        FontSizeSetting.setTextSize(textSize, triggerRefresh);
        FontSizeSetting.getInstance().updateData(settingInfo);
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(new Intent().setAction("com.tencent.reading.textsizechange"));
        EventBus.getInstance().post(new RssSignalEvent(clazz));
    }

    /**
     * The context is cast to Activity without a check, so callers must pass one. Nothing happens
     * when no fragment with this tag is found.
     */
    public static void dismissDialog(Context context) {
        if (context == null) {
            return;
        }
        Fragment fragment = ((Activity) context).getFragmentManager().findFragmentByTag("TextSizeAdjustDialogFragment");
        if (fragment instanceof TextSizeAdjustDialogFragment) {
            ((TextSizeAdjustDialogFragment) fragment).dismiss();
        }
    }

    /**
     * Extra args are copied into a new bundle, so the caller's bundle is not changed. "from" is 1
     * when the context is the activity class resolved for "SplashActivity", and 2 otherwise. A
     * non-Activity context throws only in debuggable builds; otherwise the call returns silently.
     */
    public static void show(Context context, Bundle args, Dismissible dismissCallback) {
        if (context instanceof Activity) {
            Bundle argBundle = new Bundle();

            if (args != null) {
                argBundle.putAll(args);
            }

            Class aClass = KBIntentAgent.getActivityClass("SplashActivity");
            if (aClass.isInstance(context)) {
                argBundle.putInt("from", 1);//启动页
            } else {
                argBundle.putInt("from", 2);//其它入口
            }

            // This flag is recorded before the dialog is shown, on every call that has an
            // Activity.
            ConfigPrefs.setConfigBoolean("has_custom_text_size_dialog_shown", true);

            newInstance(argBundle, dismissCallback).showAllowingStateLoss(((Activity) context).getFragmentManager(), "TextSizeAdjustDialogFragment");
        } else {
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException(TextSizeAdjustDialogFragment.class.getSimpleName() + ".showDialog() context must be Activity");
            }
        }
    }

    /**
     * Unlike show, this takes no extra arguments, so pageTheme stays 0. A non-Activity context is
     * ignored with no throw in any build.
     */
    public static void showWithGuide(Context context, Dismissible dismissCallback, boolean showGuide) {
        if (context instanceof Activity) {
            Bundle argBundle = new Bundle();

            Class aClass = KBIntentAgent.getActivityClass("SplashActivity");
            if (aClass.isInstance(context)) {
                argBundle.putInt("from", 1);//启动页
            } else {
                argBundle.putInt("from", 2);//其它入口
            }

            argBundle.putBoolean("need_show_guide", showGuide);

            ConfigPrefs.setConfigBoolean("has_custom_text_size_dialog_shown", true);

            newInstance(argBundle, dismissCallback).showAllowingStateLoss(((Activity) context).getFragmentManager(), "TextSizeAdjustDialogFragment");
        }
    }

    /**
     * The current pixel size is scaled by 1.23 and made bold, so 40px becomes 49.2px. Calling it
     * twice on a view compounds the growth.
     */
    private void emphasizeText(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 1.23f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private boolean isDarkTheme() {
        return pageTheme == 1;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        fromSource = bundle.getInt("from", -1);
        needShowGuide = bundle.getBoolean("need_show_guide", false);
        pageTheme = bundle.getInt("page_theme", 0);
    }

    /**
     * Must run after the dialog exists, because every view is looked up in getDialog().
     * updateProgress needs sizeSeekBar bound first.
     */
    private void bindViews() {
        Dialog dialog = getDialog();
        titleText = (TextView) dialog.findViewById(R.id.title_text);
        sizeSeekBar = (SeekBar) dialog.findViewById(R.id.text_size_seekbar);
        seekBarContainer = (LinearLayout) dialog.findViewById(R.id.seekbar_container);
        guideContainer = (RelativeLayout) dialog.findViewById(R.id.rl_guide_container);
        blankArea = (LinearLayout) dialog.findViewById(R.id.ll_blank_area);

        doneButton = (TextView) dialog.findViewById(R.id.main_done);
        doneButton.setTypeface(TypefaceCache.getInstance().getLightTypeface());

        normalText = (TextView) dialog.findViewById(R.id.normal);
        bigText = (TextView) dialog.findViewById(R.id.big);
        biggerText = (TextView) dialog.findViewById(R.id.bigger);

        updateProgress();

        setupWidths();

        if (needShowGuide) {
            // The guide layout is inflated into guideContainer and attached there, and the view is
            // kept so dismiss can remove it.
            guideView = LayoutInflater.from(getActivity()).inflate(R.layout.dating_text_size_dialog_guide, guideContainer);
        }

        if (isDarkTheme()) {
            emphasizeTexts();
        }
    }

    private void emphasizeTexts() {
        emphasizeText(doneButton);
        emphasizeText(titleText);
        emphasizeText(normalText);
        emphasizeText(bigText);
        emphasizeText(biggerText);
    }

    /**
     * Plus devices get a 180dp bar with two half-width labels, "big" and "bigger", and the normal
     * label is hidden. Other devices use the static widths.
     */
    private void setupWidths() {
        if (DeviceIdentities.isPlus()) {
            int width = DeviceUtils2.dipToPx(180);
            sizeSeekBar.getLayoutParams().width = width;
            seekBarContainer.getLayoutParams().width = width;

            bigText.setWidth(width / 2);
            bigText.setGravity(Gravity.LEFT);

            biggerText.setWidth(width / 2);
            biggerText.setGravity(Gravity.RIGHT);

            normalText.setVisibility(View.GONE);

            bigText.setText(AppGlobals.getApplication().getResources().getText(R.string.plus_mode_font_size_normal));
            biggerText.setText(AppGlobals.getApplication().getResources().getText(R.string.plus_mode_font_size_bigger));

            sizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.setting_mode_seekbar_bg));
        } else {
            normalText.setWidth(remainWidth);
            bigText.setWidth(halfWidth);
            biggerText.setWidth(remainWidth);
        }
    }

    /**
     * Progress falls back to 100 when settingInfo is null. When the current size differs from
     * originalTextSize, the size is re-applied and a "boss_setting_click" event is sent with the
     * size and, if known, the source.
     */
    private void updateProgress() {
        int textSize = 100;
        if (settingInfo != null) {
            textSize = settingInfo.getTextSize();
            textSize = progressOf(textSize);

            if (originalTextSize != settingInfo.getTextSize()) {
                applyTextSize(settingInfo.getTextSize(), settingInfo, getClass());

                Properties properties = new PropertiesSafeWrapper();
                properties.put("key_setting_click", "setting_textsize");
                properties.put("font_size", settingInfo.getTextSize() + "");
                if (fromSource != -1) {
                    properties.put("from", fromSource);
                }
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_setting_click", properties);
            }
        }
        // Only the progress is set here; the seek bar listener's snapping and applying run on
        // onStopTrackingTouch, not on this call.
        sizeSeekBar.setProgress(textSize);
    }

    /**
     * Each label tap applies its fixed size (0, 1 or 2) and moves the bar to the matching
     * progress. This should run after bindViews, because every view field is used here.
     */
    private void setClickListeners() {
        normalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextSize(0, settingInfo, getClass());
                sizeSeekBar.setProgress(progressOf(0));
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        bigText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextSize(1, settingInfo, getClass());
                sizeSeekBar.setProgress(progressOf(1));
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        biggerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextSize(2, settingInfo, getClass());
                sizeSeekBar.setProgress(progressOf(2));
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        guideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        // A no-op listener makes this area clickable, so taps on it are taken and do nothing.
        blankArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        if (sizeSeekBar != null) {
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int currentProgress = seekBar.getProgress();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                    startProgress = seekBar.getProgress();
                }

                // When a drag ends, the bar snaps to the nearest level. On Plus devices, up to 50
                // gives size 1 and above 50 gives size 2. Elsewhere, up to 33 gives 0, above 66
                // gives 2, and 34 to 66 keeps the defaults, size 1 and "big". Releasing at 60
                // gives size 1 and snaps to 50.
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    int textSize = 1;
                    String mode = "big";
                    if(DeviceIdentities.isPlus()){
                        if (progress <= 50) {
                            textSize = 1;
                            mode = "big";
                        } else {
                            textSize = 2;
                            mode = "bigger";
                        }
                    } else {
                        if (progress <= 33) {
                            textSize = 0;
                            mode = "normal";
                        } else if (progress <= 33 || progress > 66) {
                            textSize = 2;
                            mode = "bigger";
                        }
                    }

                    seekBar.setProgress(progressOf(textSize));

                    // The size is applied only when it changed. With a null settingInfo the call
                    // is made, but applyTextSize returns at once.
                    if (settingInfo == null || settingInfo.getTextSize() != textSize) {
                        applyTextSize(textSize, settingInfo, getClass());
                    }

                    // The chosen mode is reported on every release, even when the size did not
                    // change.
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("key_change_size_mode", mode);
                    BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "event_change_size_select", properties);

                    EventCollector.getInstance().onStopTrackingTouch(seekBar);
                }
            });
        }

        // Tapping the title counts as the close action: it logs a click and dismisses.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BossReporter.trackEvent(AppGlobals.getApplication(), "event_change_size_btn_click");
                dismiss();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Maps a size level to seek bar progress. On Plus devices only 2 gives 100 and every other
     * level gives 0. Elsewhere, 2 gives 100, 1 gives 50, and any other value gives 0.
     */
    public int progressOf(int textSize) {
        int progress;
        if(DeviceIdentities.isPlus()){
           if(textSize == 2){
               progress = 100;
           } else {
               progress = 0;
           }
        } else {
            if(textSize == 2){
                progress = 100;
            } else if(textSize == 1){
                progress = 50;
            } else {
                progress = 0;
            }
        }
       return progress;
    }

    /**
     * The dialog fills the width and wraps its height. Outside multi-window mode it is pinned to
     * the bottom with the offsets set below.
     */
    private void adjustWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                if (!DeviceUtils2.isInMultiWindowMode(getActivity())) {
                    layoutParams.x = 0;
                    layoutParams.y = -1000;
                    layoutParams.gravity = Gravity.BOTTOM;
                }
                dialog.onWindowAttributesChanged(layoutParams);
            }
        }
    }

    @Override
    public void dismiss() {
        if (dismissCallback != null) {
            dismissCallback.dismiss();
        }

        if (needShowGuide && guideView != null) {
            DeviceUtils2.removeFromParent(guideView);
        }

        FontSizeSetting.getInstance().unregisterObserver(this);
        updateProgress();
        dismissAllowingStateLoss();
    }

    /**
     * A cancel, whether from an outside touch or the back key, still goes through the full dismiss
     * steps.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setup();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog dialog = new ReportDialog(activity, R.style.TextSizeDialog);
        dialog.setContentView(R.layout.dating_overlay_fragment_textsizeadjust);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The back key calls dismiss, but returning false lets the dialog's own back handling go
        // on, and that cancel also reaches onCancel.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void updateSetting(SettingInfo settingInfo) {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            settingInfo.userInfo = UserInfoManager.getInstance().getUserInfo();
        }
        SettingPrefs.saveSettings(settingInfo);
    }
}
