/*
 * Shows a bottom dialog where the user picks one of three reading text sizes (0, 1, 2), or one of
 * two in big-font mode, by tapping a label or dragging a seek bar that snaps to fixed positions.
 * setupDialog reads the arguments, registers the dialog as a settings listener, records the size
 * at opening, binds the views and sizes the window. Each change goes through applyTextSize, which
 * updates SettingObservable, sends a local broadcast and posts an EventBus event. dismiss must run
 * its cleanup: it calls the callback, removes the guide, unregisters the listener and reports
 * whether the size differs from the one at opening.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.rss.event.ClassEvent;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.TypefaceManager;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.Properties;

/**
 * 调节字体大小弹窗
 */
public class TextSizeAdjustDialog extends BaseDialogFragment implements SettingsListener {

    /**
     * 开始拖动 seekbar 时的 progress
     */
    int touchStartProgress;
    /**
     * Labels for sizes 0, 1 and 2; in big-font mode the small label is hidden and the other two
     * stand for sizes 1 and 2.
     */
    private TextView smallLabel;
    private TextView normalLabel;
    private TextView bigLabel;
    private RelativeLayout rootLayout;
    private LinearLayout dialogLayout;
    /**
     * Held only in this field and not in the arguments bundle, so a fragment rebuilt by the system
     * has no callback and dismiss skips it.
     */
    private Dismissible callback;
    /**
     * Inflated into rootLayout only when the guide is requested, and removed again in dismiss.
     */
    private View guideView;
    private TextView okButton = null;
    private SeekBar seekBar = null;
    private LinearLayout tipWrapper = null;
    private SettingInfo settingInfo;
    /**
     * Size read from settings in setupDialog; syncProgressWithSetting compares against it and
     * reports only when the current size differs.
     */
    private int lastTextSize = -1;
    private boolean needShowGuide = false;
    /**
     * 1 when opened over the splash activity, 2 otherwise; -1 means the argument was absent, and
     * then "from" is left out of the report.
     */
    private int fromSource = -1;
    private TextView hintView;
    private int pageTheme = 0;//0正常主题，1黑色主题

    /**
     * Computed once at class load from the screen width at that moment; the cast covers the sum of
     * both paddings before doubling, e.g. screen 720, paddings 16 and 24 gives 720 - 40*2 = 640.
     */
    private static int dialogWidth = MobileUtil.getScreenWidth() - (int)(AppGlobals.getApplication().getResources()
            .getDimension(R.dimen.text_ajust_dialog_text_padding_right_left) + AppGlobals.getApplication()
            .getResources().getDimension(R.dimen.text_ajust_dialog_padding_right_left))*2;
    /**
     * Here the cast applies to the single padding before multiplying by 4, e.g. screen 720,
     * padding 24 gives 720 - 96 = 624.
     */
    private static int dialogTipWidth = MobileUtil.getScreenWidth() - (int)AppGlobals.getApplication()
            .getResources().getDimension(R.dimen.text_ajust_dialog_padding_right_left)*4;
    /**
     * The middle label gets half the tip width, e.g. 624 / 2 = 312.
     */
    private static int middleLabelWidth = dialogTipWidth/2;
    /**
     * The two side labels share what the middle label leaves of the dialog width. Using the
     * numbers above: middle = 480, side = (980 - 480) / 2 = 250.
     */
    private static int sideLabelWidth = (dialogWidth - middleLabelWidth) / 2;

    /**
     * A null bundle leaves the fragment without arguments, so readArguments keeps the defaults (no
     * guide, theme 0, from -1).
     */
    private static TextSizeAdjustDialog newInstance(Bundle bundle, Dismissible dismissible) {
        TextSizeAdjustDialog dialog = new TextSizeAdjustDialog();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        dialog.callback = dismissible;
        return dialog;
    }

    /**
     * @param context Activity
     */
    public static void show(Context context, Dismissible dismissible, boolean clickFlag) {
        // Contexts that are not an Activity are ignored here with no error, unlike
        // showWithArguments.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
                bundle.putInt("from", 1);
            } else {
                bundle.putInt("from", 2);
            }
            //是否显示引导
            bundle.putBoolean("need_show_guide", clickFlag);
            //写入缓存表示该设置弹窗已经展示过
            AppSharedPrefs.putBoolean("has_custom_text_size_dialog_shown", true);
            // The "shown" flag is written before the dialog is shown, so it is set even if showing
            // fails afterwards.
            newInstance(bundle, dismissible).showAllowingStateLoss(((Activity)context).getFragmentManager(), "TextSizeAdjustDialogFragment");
        }
    }

    /**
     * 显示TextSizeAdjustDialog
     *
     * @param context context
     */
    public static void showWithArguments(Context context, Bundle bundle, Dismissible dismissible) {
        if (context instanceof Activity) {
            Bundle arguments = new Bundle();
            if (bundle != null) {
                // The caller's extras, such as page_theme, are copied first, so the "from" value
                // written below overrides any "from" the caller passed.
                arguments.putAll(bundle);
            }
            if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
                arguments.putInt("from", 1);
            } else {
                arguments.putInt("from", 2);
            }
            //写入缓存表示该设置弹窗已经展示过
            AppSharedPrefs.putBoolean("has_custom_text_size_dialog_shown", true);
            TextSizeAdjustDialog dialog = newInstance(arguments, dismissible);
            dialog.showAllowingStateLoss(((Activity)context).getFragmentManager(), "TextSizeAdjustDialogFragment");
        } else {
            // Only debug builds throw for a non-Activity context; release builds do nothing.
            if (MobileUtil.isDebug()) {
                throw new NullPointerException(TextSizeAdjustDialog.class.getSimpleName() + ".showDialog() context must be Activity");
            }
        }
    }

    public static void dismissIfShowing(Context context) {
        if (null == context) {
            return;
        }
        // The context must be an Activity; the lookup uses the same tag as both show methods.
        android.app.Fragment fragment = ((Activity)context).getFragmentManager().findFragmentByTag("TextSizeAdjustDialogFragment");

        if (fragment instanceof TextSizeAdjustDialog) {
            ((TextSizeAdjustDialog)fragment).dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelable and cancel-on-outside-touch lead to onCancel, which calls this class's
        // dismiss so the cleanup runs.
        Dialog dialog = new Dialog(getActivity(), R.style.MMTheme_DataSheet);
        dialog.setContentView(R.layout.fragment_text_size_adjust_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning false leaves the key to the dialog's default handling after dismiss
                // has run.
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupDialog();
    }

    private void setupDialog() {
        // Must come first: findViews reads needShowGuide and pageTheme, and the sync step reads
        // fromSource.
        readArguments();
        // Registered so updateSetting persists each settings change while the dialog is open;
        // dismiss unregisters it.
        com.tencent.reading.system.setting.SettingObservable.getInstance().addListener(this);
        settingInfo = com.tencent.reading.system.setting.SettingObservable.getInstance().getSettingInfo();
        // Taken before findViews, so the sync inside findViews sees no change and neither saves
        // nor reports at opening.
        lastTextSize = settingInfo.getTextSize();
        findViews();
        bindClickListeners();
        // Runs in onActivityCreated, after onCreateDialog has built the dialog, so getDialog()
        // returns it.
        updateWindowLayout();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        fromSource = arguments.getInt("from", -1);
        needShowGuide = arguments.getBoolean("need_show_guide", false);
        pageTheme = arguments.getInt("page_theme", 0);

    }

    private void findViews() {
        Dialog dialog = getDialog();
        okButton = (TextView)dialog.findViewById(R.id.btn_ok);
        seekBar = (SeekBar)dialog.findViewById(R.id.text_size_seekbar);
        tipWrapper = (LinearLayout)dialog.findViewById(R.id.text_tip_wrapper);
        rootLayout = (RelativeLayout)dialog.findViewById(R.id.dialog_root);
        dialogLayout = (LinearLayout)dialog.findViewById(R.id.dialog_layout);
        hintView = (TextView)dialog.findViewById(R.id.focus_dialog_hint1);
        hintView.setTypeface(TypefaceManager.getInstance().getTypeface());
        smallLabel = (TextView)dialog.findViewById(R.id.adjust_text_size_a);
        normalLabel = (TextView)dialog.findViewById(R.id.adjust_text_size_b);
        bigLabel = (TextView)dialog.findViewById(R.id.adjust_text_size_c);
        syncProgressWithSetting();
        layoutByDeviceType();
        if (needShowGuide) {
            // Passing rootLayout as the root attaches the guide to it; inflate then returns
            // rootLayout itself, which is what dismiss later detaches.
            guideView = LayoutInflater.from(getActivity()).inflate(R.layout.text_adjust_guide, rootLayout);
        }
        // Page theme 1 is the dark theme; bolding runs once here, since each call enlarges the
        // text again.
        if (isDarkTheme()) {
            applyBoldTypeface();
        }
    }

    /**
     * 是否为暗黑主题
     */
    private boolean isDarkTheme() {
        return pageTheme == 1;
    }

    /**
     * 暗黑主题下字体加粗
     */
    private void applyBoldTypeface() {
        boldText(hintView);
        boldText(okButton);
        boldText(smallLabel);
        boldText(normalLabel);
        boldText(bigLabel);
    }

    private void layoutByDeviceType() {
        if (com.tencent.reading.system.SystemConfig.isBigFontMode()) {
            // In big-font mode the seek bar and the label row are given the same fixed width of
            // 180dp.
            int labelWidth = MobileUtil.dp2px(180);
            seekBar.getLayoutParams().width = labelWidth;
            tipWrapper.getLayoutParams().width = labelWidth;
            //大字模式只保留两档
            normalLabel.setWidth(labelWidth / 2);
            // The two remaining labels split that width and align to opposite ends, matching seek
            // bar progress 0 and 100.
            normalLabel.setGravity(Gravity.LEFT);
            bigLabel.setWidth(labelWidth / 2);
            bigLabel.setGravity(Gravity.RIGHT);
            smallLabel.setVisibility(View.GONE);
            normalLabel.setText(AppGlobals.getApplication().getResources().getText(R.string.adjust_text_size_a));
            bigLabel.setText(AppGlobals.getApplication().getResources().getText(R.string.adjust_text_size_b));
            // A separate progress drawable for the two-position ruler.
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bigfont_details_fontsize_ruler));
        } else {
            //create general tip
            smallLabel.setWidth(sideLabelWidth);
            // Side and middle widths come from the static values, so the three labels together
            // span dialogWidth.
            normalLabel.setWidth(middleLabelWidth);
            bigLabel.setWidth(sideLabelWidth);
        }
    }

    private void syncProgressWithSetting() {
        // Stays at 100 when no setting info is present.
        int progress = 100;
        if (null != settingInfo) {
            int textSize = settingInfo.getTextSize();
            progress = progressForSize(textSize);
            // A size different from the one at opening is saved again and reported with the size
            // and, when known, the source; at opening this never fires because lastTextSize was
            // just read.
            if (lastTextSize != textSize) {
                saveTextSize(textSize, settingInfo, getClass());
                Properties prop = new PropertiesSafeWrapper();
                prop.put("key_setting_click", "setting_textsize");
                prop.put("font_size", textSize + "");
                if (fromSource != -1) {
                    prop.put("from", fromSource);
                }
                com.tencent.reading.report.EventReporter.reportEvent(AppGlobals.getApplication(), "boss_setting_click", prop);
            }
        }

        // A programmatic setProgress does not trigger onStopTrackingTouch, so this does not start
        // a second save.
        seekBar.setProgress(progress);
    }


    private void bindClickListeners() {
        smallLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClass() inside an anonymous listener returns the listener's class, which is
                // what the posted ClassEvent carries.
                saveTextSize(0, settingInfo, getClass());
                seekBar.setProgress(progressForSize(0));
            }
        });
        normalLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTextSize(1, settingInfo, getClass());
                seekBar.setProgress(progressForSize(1));
            }
        });
        bigLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTextSize(2, settingInfo, getClass());
                seekBar.setProgress(progressForSize(2));
            }
        });
        // Taps outside the dialog panel reach rootLayout and close the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 拦截点击，避免点到弹窗内容时关闭
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
        // Reports the button click and then runs the same dismiss cleanup as any other way of
        // closing.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.tencent.reading.report.EventReporter.reportEvent(AppGlobals.getApplication(), "event_change_size_btn_click");
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The callback is told first, before the guide is removed and the dialog is closed.
        if (callback != null) {
            callback.dismiss();
        }
        if (needShowGuide && guideView != null) {
            MobileUtil.removeFromParent(guideView);
        }
        // Unregistered here so a closed dialog no longer saves settings through updateSetting.
        com.tencent.reading.system.setting.SettingObservable.getInstance().removeListener(this);

        // Reports the size change, if any, made while the dialog was open, comparing against
        // lastTextSize.
        syncProgressWithSetting();
        // Allows dismissal after the activity has saved its state, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Routes back and outside-touch cancels through the same cleanup.
        super.onCancel(dialog);
        dismiss();
    }


    /**
     * Apply text size with systemChange set to true
     *
     * @param textSize Text size
     */
    private static void saveTextSize(int textSize, SettingInfo info, Class clazz) {
        // Every change made from this dialog passes systemChange as true.
        applyTextSize(textSize, info, clazz, true);
    }

    public static void applyTextSize(int textSize, SettingInfo info, Class clazz, boolean systemChange) {
        // With null info nothing is set, broadcast or posted.
        if (info == null) {
            return;
        }
        com.tencent.reading.system.setting.SettingObservable.setTextSize(textSize, systemChange);
        com.tencent.reading.system.setting.SettingObservable.getInstance().setSettingInfo(info);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppGlobals.getApplication());
        Intent intent = new Intent();
        // Listeners registered through LocalBroadcastManager for this action hear of every size
        // change.
        intent.setAction("com.tencent.reading.textsizechange");
        localBroadcastManager.sendBroadcast(intent);
        // The event carries the class passed in, so subscribers can tell which screen caused the
        // change.
        com.tencent.thinker.framework.base.event.EventBus.getInstance().post(new ClassEvent(clazz));

    }

    /**
     * 设置变化的监听，把设置存储起来
     *
     * @param settingInfo 用户设置
     */
    @Override
    public void updateSetting(SettingInfo settingInfo) {
        // The current user info is attached only when it is available, then the whole setting is
        // persisted.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            settingInfo.setUserInfo(UserInfoManager.getInstance().getUserInfo());
        }
        SettingPrefs.saveSettingInfo(settingInfo);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            seekBar.getProgress();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The starting progress is kept in the outer field touchStartProgress.
            touchStartProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The release point is mapped to a size and the bar is then snapped to that size's
            // fixed progress.
            int progress = seekBar.getProgress();
            int textSize = 1;
            String changeSizeMode = "big";
            // Big-font mode has only sizes 1 and 2 and splits at 50: progress 60 gives 2 and snaps
            // to 100, while 50 gives 1 and snaps to 0.
            if (com.tencent.reading.system.SystemConfig.isBigFontMode()) {
                if (progress > 50) {
                    textSize = 2;
                    changeSizeMode = "bigger";
                }
            } else if (progress <= 33) {
                // Normal mode uses three bands: progress 0 to 33 gives size 0, 34 to 66 gives 1,
                // and above 66 gives 2; e.g. 40 becomes 1 and snaps to 50.
                textSize = 0;
                changeSizeMode = "normal";
            } else if (!(progress > 33 && progress <= 66)) {
                textSize = 2;
                changeSizeMode = "bigger";
            }
            // Snapping happens before saving, so the bar shows the chosen position even when the
            // size does not change.
            seekBar.setProgress(progressForSize(textSize));
            // A save runs only when the size actually changes; when settingInfo is null,
            // applyTextSize returns at once.
            if (settingInfo == null) {
                saveTextSize(textSize, settingInfo, getClass());
            } else if (settingInfo.getTextSize() != textSize) {
                saveTextSize(textSize, settingInfo, getClass());
            }
            // The selection event is reported on every release, even when the size stays the same.
            Properties properties = new PropertiesSafeWrapper();
            properties.put("key_change_size_mode", changeSizeMode);
            com.tencent.reading.report.EventReporter.reportEvent(AppGlobals.getApplication(), "event_change_size_select", properties);
        }
    };


    /**
     * 将字体大小转换为SeekBar进度条
     *
     * @param textSize 字体大小
     * @return 百分比
     */
    private int progressForSize(int textSize) {
        // In big-font mode any size other than 2 sits at the left end, so size 1 maps to 0 there.
        if (com.tencent.reading.system.SystemConfig.isBigFontMode()) {
            if (textSize == 2) {
                return 100;
            } else {
                return 0;
            }
        } else if (textSize == 2) {
            // Normal mode maps sizes 2, 1 and 0 to 100, 50 and 0; any other value also maps to 0.
            return 100;
        } else if (textSize == 1) {
            return 50;
        } else {
            return 0;
        }
    }

    private void updateWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Full screen width with height wrapping the content.
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Only in portrait is the window moved to the bottom with these offsets; landscape
                // keeps the position from the dialog style.
                if (!MobileUtil.isLandscape(getActivity())) {
                    attributes.x = 0;
                    attributes.y = -1000;
                    attributes.gravity = Gravity.BOTTOM;
                }
                // Applies the changed attributes to the window.
                dialog.onWindowAttributesChanged(attributes);
            }
        }
    }


    /**
     * 将文案加粗，并把字号放大1.23倍
     *
     * @param textView
     */
    private void boldText(TextView textView) {
        if (textView == null) {
            return;
        }
        // Scales the current pixel size, e.g. 26px becomes 31.98px; calling it twice on one view
        // enlarges it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 1.23f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);  //Typeface设置成DEFAULT_BOLD即粗体
    }
}
