/*
 * Shows the lock-screen settings page with two toggles, one for the lock screen itself and one for
 * the ch date display; their states live in LockScreenPrefs rather than in this activity. Each
 * click flips the stored preference and then redraws the switch icons and tip images from the
 * stored values. onResume records whether the lock screen was on, and onStop compares that
 * snapshot with the current value to react when it has gone from on to off. The window is shown
 * over the keyguard, and an overlay permission result can also turn the lock screen on.
 */
package com.tencent.reading.lockreading.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.lockreading.bean.LockerEvent;
import com.tencent.reading.lockreading.helper.GroupClickBinder;
import com.tencent.reading.lockreading.helper.LockScreenPrefs;
import com.tencent.reading.lockreading.helper.LockScreenStateHelper;
import com.tencent.reading.lockreading.helper.SettingItemHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.event.EventBus;

public class LockScreenSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Drawable currently shown on the lock-screen switch, chosen by updateLockScreenSwitch.
     */
    private int lockScreenIconRes;

    private ImageView lockScreenSwitch;

    private SettingItemHelper settingItemHelper;

    private SettingItemView lockScreenItem;

    private TitleBar titleBar;

    /**
     * Lock-screen state captured at the last onResume, which onStop compares against.
     */
    private boolean wasLockScreenEnabled;

    private int chDateIconRes;

    private ImageView chDateSwitch;

    private SettingItemView chDateItem;

    private ImageView tipImage;

    private ImageView chDateTipImage;

    private ImageView newsTipImage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock_screen_setting);
        initViews();
        // Runs after setContentView so the window flags are added once the layout is in place.
        addWindowFlags();
        initListeners();
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    @Override
    protected void onResume() {
        updateLockScreenSwitch();
        updateChDateSwitch();
        updateTipImages();
        // The snapshot is taken on every resume, so coming back from another screen resets the
        // baseline.
        saveLockScreenState();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // True only when the lock screen was on at resume and is off now. Turning it off and back
        // on within one visit triggers nothing, and neither does turning it on and off again from
        // an off start.
        if (this.wasLockScreenEnabled != LockScreenPrefs.isLockScreenEnabled(getApplicationContext()) && !LockScreenPrefs.isLockScreenEnabled(getApplicationContext())) {
            LockScreenStateHelper.onLockScreenDisabled(getApplicationContext());
        }
    }

    @Override
    protected void onSlideFinishing() {
        quitActivity();
    }

    @Override
    public void onClick(View view) {
        // Clicks that DeviceUtils2 treats as rapid are dropped entirely, so neither the preference
        // nor the icon changes.
        if (!DeviceUtils2.isRapidClick()) {
            switch (view.getId()) {
                case R.id.lock_screen_ch_date_setting_icon:
                    if (LockScreenPrefs.isChDateEnabled(getApplicationContext())) {
                        LockScreenPrefs.disableChDate(getApplicationContext());
                    } else {
                        LockScreenPrefs.enableChDate(getApplicationContext());
                    }
                    updateChDateSwitch();
                    updateTipImages();
                    // Only the ch date toggle posts a LockerEvent; the lock-screen toggle changes
                    // preferences without posting one.
                    notifySettingChanged();
                    return;
                case R.id.lock_screen_setting_icon:
                    if (LockScreenPrefs.isLockScreenEnabled(getApplicationContext())) {
                        // Turning the lock screen off also unbinds GroupClickBinder and forces ch
                        // date off, so both switches end up off.
                        LockScreenPrefs.disableLockScreen(getApplicationContext());
                        GroupClickBinder.unbind(this);
                        LockScreenPrefs.disableChDate(getApplicationContext());
                    } else if (!shouldWaitForPermission()) {
                        enableLockScreen();
                    }
                    // All three refreshes run after either branch, because changing the lock
                    // screen also changes the ch date preference and whether its row is enabled.
                    updateLockScreenSwitch();
                    updateChDateSwitch();
                    updateTipImages();
                    return;
                default:
                    return;
            }
        }
    }

    private void notifySettingChanged() {
        EventBus.getInstance().post(new LockerEvent(1));
    }

    private void enableLockScreen() {
        LockScreenPrefs.enableLockScreen(getApplicationContext());
        GroupClickBinder.bind(this);
        // Enabling the lock screen also turns ch date on, mirroring the disable path in onClick.
        LockScreenPrefs.enableChDate(getApplicationContext());
    }

    private boolean shouldWaitForPermission() {
        return false;
    }

    private boolean hasOverlayPermission() {
        // Below Android M there is no runtime overlay permission, so it counts as granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(this) : true;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        switch (i) {
            // Request code 256 is handled as the overlay permission result. If the permission is
            // granted, the lock screen is enabled with the same steps as a click; otherwise a
            // failure toast is shown and no preference changes.
            case 256:
                if (hasOverlayPermission()) {
                    enableLockScreen();
                    updateLockScreenSwitch();
                    updateChDateSwitch();
                    updateTipImages();
                    return;
                } else {
                    showToast(R.string.lock_permission_open_failed);
                    return;
                }
            default:
                return;
        }
    }

    private void updateTipImages() {
        // Covers three of the four preference combinations; with the lock screen off but ch date
        // on, neither tip image is changed and each keeps its previous drawable.
        if (LockScreenPrefs.isLockScreenEnabled(getApplicationContext()) && LockScreenPrefs.isChDateEnabled(getApplicationContext())) {
            this.chDateTipImage.setImageResource(R.drawable.bg_lock_screen_setting_tip_img_chdate_on);
            this.newsTipImage.setImageResource(R.drawable.bg_lock_screen_setting_tip_img_news_on);
        } else if (LockScreenPrefs.isLockScreenEnabled(getApplicationContext()) && !LockScreenPrefs.isChDateEnabled(getApplicationContext())) {
            this.chDateTipImage.setImageResource(R.drawable.bg_lock_screen_setting_tip_img_chdate_off);
            this.newsTipImage.setImageResource(R.drawable.bg_lock_screen_setting_tip_img_news_on);
        } else if (!LockScreenPrefs.isLockScreenEnabled(getApplicationContext()) && !LockScreenPrefs.isChDateEnabled(getApplicationContext())) {
            this.chDateTipImage.setImageResource(R.drawable.bg_lock_screen_setting_tip_img_chdate_off);
            this.newsTipImage.setImageResource(R.drawable.bg_lock_screen_setting_tip_img_news_off);
        }
    }

    private void initViews() {
        // chDateItem must be looked up before updateLockScreenSwitch runs below, because that
        // method enables or disables it. The two tip images are refreshed only from onResume,
        // after they are found here.
        this.settingItemHelper = new SettingItemHelper(getApplicationContext());
        this.titleBar = (TitleBar) findViewById(R.id.locker_setting_title_bar);
        this.lockScreenItem = (SettingItemView) findViewById(R.id.lock_screen_setting);
        this.lockScreenItem.setBottomDividerViewVisible(false);
        this.chDateItem = (SettingItemView) findViewById(R.id.lock_screen_ch_date_setting);
        this.chDateItem.setBottomDividerViewVisible(false);
        this.lockScreenSwitch = (ImageView) findViewById(R.id.lock_screen_setting_icon);
        this.lockScreenSwitch.setOnClickListener(this);
        updateLockScreenSwitch();
        this.chDateSwitch = (ImageView) findViewById(R.id.lock_screen_ch_date_setting_icon);
        this.chDateSwitch.setOnClickListener(this);
        updateChDateSwitch();
        this.tipImage = (ImageView) findViewById(R.id.locker_setting_tip_img);
        this.tipImage.setImageResource(R.drawable.bg_lock_screen_setting_tip_img);
        this.chDateTipImage = (ImageView) findViewById(R.id.locker_setting_tip_img_chdate);
        this.newsTipImage = (ImageView) findViewById(R.id.locker_setting_tip_img_news);
    }

    private void saveLockScreenState() {
        this.wasLockScreenEnabled = LockScreenPrefs.isLockScreenEnabled(getApplicationContext());
    }

    private void initListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockScreenSettingActivity.this.quitActivity();
            }
        });
    }

    private void updateChDateSwitch() {
        if (LockScreenPrefs.isChDateEnabled(getApplicationContext())) {
            this.chDateIconRes = R.drawable.setting_push_btn_selected;
        } else {
            this.chDateIconRes = R.drawable.setting_push_btn_unselected;
        }
        this.chDateSwitch.setImageResource(this.chDateIconRes);
    }

    private void updateLockScreenSwitch() {
        if (LockScreenPrefs.isLockScreenEnabled(getApplicationContext())) {
            this.lockScreenIconRes = R.drawable.setting_push_btn_selected;
            // The ch date row is enabled only while the lock screen is on.
            this.settingItemHelper.enable(this.chDateItem);
        } else {
            this.lockScreenIconRes = R.drawable.setting_push_btn_unselected;
            this.settingItemHelper.disable(this.chDateItem);
        }
        this.lockScreenSwitch.setImageResource(this.lockScreenIconRes);
    }

    private void addWindowFlags() {
        // FLAG_SHOW_WHEN_LOCKED lets this page appear above the lock screen, and
        // FLAG_DISMISS_KEYGUARD asks the system to dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void quitActivity() {
        finish();
    }
}
