/*
 * Manages short-lived overlays on the home screen: a low-storage alert, a "+1" label and a
 * floating icon that animate briefly, a two-entry popup menu and the exit confirmation it can
 * open. Each view or dialog is created on first use and then kept in a field for reuse, using the
 * context taken from the host at construction. The animated views are added to the host's root
 * view, placed by margins around a given point, and removed again when their animation ends. A
 * menu click goes either to the settings screen or to the exit dialog, whose confirm button hands
 * off to the main-page listener.
 */
package com.tencent.reading.module.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.home.core.MainPageListener;
import com.tencent.reading.share.ShareItemAdapter;
import com.tencent.reading.share.sharegrid.ShareItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.ui.view.PopUpDialog;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;

public class HomeOverlayHelper implements RetryCallback {
    private AlertDialog exitDialog;
    private ImageView floatIconView;
    private Animation floatIconAnim;
    private Context context;
    private HomeHost homeView;
    private MainPageListener homeCore;
    private ArrayList<ShareItem> menuItems;
    private RecyclerView menuRecyclerView;
    private PopUpDialog popUpMenu;
    private TextView plusOneView;
    private Animation plusOneAnim;
    private ShareItemAdapter shareAdapter;
    private AlertDialog storageDialog;
    private final int topOffsetDp = 22;
    private final int bottomOffsetDp = 22;
    private final int sideOffsetDp = 25;

    public HomeOverlayHelper(HomeHost homeHost, MainPageListener mainPageListener) {
        this.homeView = homeHost;
        this.context = homeHost.getContext();
        this.homeCore = mainPageListener;
    }

    /**
     * Does nothing unless storage is low. The dialog is built once and cannot be cancelled, and
     * its single button has no listener, so pressing it only closes the dialog.
     */
    public void showStorageFullDialog() {
        if (CacheCleaner.isLowStorage()) {
            if (this.storageDialog == null) {
                this.storageDialog = new AlertDialog.Builder(this.context, R.style.ds).setCancelable(false).setMessage("手机存储剩余空间不足，请释放部分空间").setPositiveButton("确定", (DialogInterface.OnClickListener) null).create();
            }
            AlertDialog alertDialog = this.storageDialog;
            // An already showing dialog is left alone, so repeated calls while it is up do
            // nothing. Any exception thrown by show() is swallowed.
            if (alertDialog != null && !alertDialog.isShowing()) {
                try {
                    this.storageDialog.show();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Puts a red "+1" label with its top-left corner at (i, i2) in pixels, adjusted for the status
     * bar, and plays its animation. The label and its animation are created once, and the label is
     * re-added to the host root whenever an earlier animation end has detached it.
     */
    public void showPlusOne(int i, int i2) {
        if (this.plusOneView == null) {
            this.plusOneView = new TextView(this.context);
            this.plusOneView.setText("+1");
            this.plusOneView.setTextColor(Color.parseColor("#ff0000"));
            this.plusOneView.setTextSize(18.0f);
            this.plusOneView.setVisibility(8);
            this.plusOneAnim = AnimationUtils.loadAnimation(this.context, R.anim.bd);
            this.plusOneAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is skipped if the host, its root or the label is gone. Otherwise it
                    // is posted to TaskExecutor rather than done inside this callback.
                    if (HomeOverlayHelper.this.homeView == null || HomeOverlayHelper.this.homeView.getRoot() == null || HomeOverlayHelper.this.plusOneView == null) {
                        return;
                    }
                    TaskExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            HomeOverlayHelper.this.homeView.getRoot().removeView(HomeOverlayHelper.this.plusOneView);
                        }
                    });
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // getParent() is null on first use and after the posted removal has run, so the label is
        // never added twice.
        if (this.plusOneView.getParent() == null) {
            this.homeView.getRoot().addView(this.plusOneView);
        }
        // Both sizes wrap the content (-2), so the position comes only from the margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // In screen mode 1 the status bar height is subtracted from the top, and the right and
        // bottom margins leave a 22dp box. Example: a 1080x1920 screen, i = 500, i2 = 800, 22dp =
        // 66px and a 60px status bar give left 500, top 740, right 1080-500-66 = 514 and bottom
        // 1920-800-66 = 1054.
        if (1 == MobileUtil.getScreenMode()) {
            int rightMargin = (MobileUtil.getScreenWidth() - i) - MobileUtil.dp2px(22);
            layoutParams.setMargins(i, i2 - MobileUtil.getStatusBarHeight(this.context), rightMargin, (MobileUtil.getScreenHeight() - i2) - MobileUtil.dp2px(22));
        } else {
            // Any other mode adds the status bar height to the top, takes it off the bottom, and
            // uses a 25dp box instead of 22dp.
            layoutParams.setMargins(i, i2 + MobileUtil.getStatusBarHeight(this.context), (MobileUtil.getScreenWidth() - i) - MobileUtil.dp2px(25), ((MobileUtil.getScreenHeight() - i2) - MobileUtil.dp2px(25)) - MobileUtil.getStatusBarHeight(this.context));
        }
        this.plusOneView.setLayoutParams(layoutParams);
        this.plusOneView.setVisibility(0);
        // The same Animation instance is restarted on each call. Its end listener is what detaches
        // the label again.
        this.plusOneView.startAnimation(this.plusOneAnim);
    }

    /**
     * Follows the same flow as showPlusOne with an image and a different animation. The margins
     * use the same formulas, except that the left edge sits 2dp to the right of i.
     */
    public void showFloatIcon(int i, int i2) {
        if (this.floatIconView == null) {
            this.floatIconView = new ImageView(this.context);
            this.floatIconView.setImageResource(R.drawable.a8e);
            this.floatIconView.setVisibility(8);
            this.floatIconAnim = AnimationUtils.loadAnimation(this.context, R.anim.az);
            this.floatIconAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (HomeOverlayHelper.this.homeView == null || HomeOverlayHelper.this.homeView.getRoot() == null || HomeOverlayHelper.this.floatIconView == null) {
                        return;
                    }
                    TaskExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            HomeOverlayHelper.this.homeView.getRoot().removeView(HomeOverlayHelper.this.floatIconView);
                        }
                    });
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (this.floatIconView.getParent() == null) {
            this.homeView.getRoot().addView(this.floatIconView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        if (1 == MobileUtil.getScreenMode()) {
            layoutParams.setMargins(i + MobileUtil.dp2px(2), i2 - MobileUtil.getStatusBarHeight(this.context), (MobileUtil.getScreenWidth() - i) - MobileUtil.dp2px(22), (MobileUtil.getScreenHeight() - i2) - MobileUtil.dp2px(22));
        } else {
            layoutParams.setMargins(i + MobileUtil.dp2px(2), i2 + MobileUtil.getStatusBarHeight(this.context), (MobileUtil.getScreenWidth() - i) - MobileUtil.dp2px(25), ((MobileUtil.getScreenHeight() - i2) - MobileUtil.dp2px(25)) - MobileUtil.getStatusBarHeight(this.context));
        }
        this.floatIconView.setLayoutParams(layoutParams);
        this.floatIconView.setVisibility(0);
        this.floatIconView.startAnimation(this.floatIconAnim);
    }

    /**
     * Stretches the popup to fill the screen. The window's current attributes are copied, width
     * and height are set to match parent (-1), and the copy is applied only after show().
     */
    public void showPopUpMenu() {
        initPopUpMenu();
        Window window = this.popUpMenu.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
        }
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.popUpMenu.show();
        if (window != null) {
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Builds the dialog, the adapter and the listener only on the first call. Every call then
     * refreshes the theme and notifies the adapter, which relies on the first call having created
     * shareAdapter.
     */
    private void initPopUpMenu() {
        if (this.popUpMenu == null) {
            this.popUpMenu = new PopUpDialog(this.context, R.style.eb, 0);
            this.popUpMenu.setChannelHeaderVisible(false);
            this.menuRecyclerView = this.popUpMenu.getMenuGridTop();
            // Only the top grid is used. The bottom grid is hidden, and the divider is hidden only
            // when a bottom grid exists.
            if (this.popUpMenu.getMenuGridBottom() != null) {
                this.popUpMenu.getMenuGridBottom().setVisibility(8);
                if (this.popUpMenu.getRssDivider() != null) {
                    this.popUpMenu.getRssDivider().setVisibility(8);
                }
            }
            // initMenuItems must run before bindMenuListener, because the listener is set on the
            // adapter that initMenuItems creates.
            initMenuItems();
            bindMenuListener();
        }
        this.popUpMenu.refreshTheme();
        this.shareAdapter.notifyDataSetChanged();
    }

    /**
     * Creates two fixed entries, settings then exit, tagged 1 and 0 by their first constructor
     * argument. The adapter is attached to the top grid taken in initPopUpMenu.
     */
    private void initMenuItems() {
        this.menuItems = new ArrayList<>();
        this.menuItems.add(new ShareItem(1, R.string.qd, "设置"));
        this.menuItems.add(new ShareItem(0, R.string.pz, "退出"));
        this.shareAdapter = new ShareItemAdapter(this.context);
        this.shareAdapter.setItems(this.menuItems);
        this.menuRecyclerView.setAdapter(this.shareAdapter);
    }

    private void bindMenuListener() {
        this.shareAdapter.setItemListener(new ShareItemAdapter.ShareItemListener() {
            @Override
            public void onItemClick(int i) {
                // Dispatches on the clicked entry's getIconRes value: 0 builds and shows the exit
                // dialog, 1 opens settings, and any other value does nothing. The popup is
                // dismissed in every case.
                int iconRes = ((ShareItem) HomeOverlayHelper.this.menuItems.get(i)).getIconRes();
                if (iconRes != 0) {
                    if (iconRes == 1) {
                        HomeOverlayHelper.this.openSettings();
                    }
                } else {
                    HomeOverlayHelper.this.buildExitDialog();
                    HomeOverlayHelper.this.showExitDialog();
                }
                HomeOverlayHelper.this.popUpMenu.dismiss();
            }

            @Override
            public void onItemLongClick(int i) {
            }
        });
    }

    /**
     * Does nothing before buildExitDialog has run. A dialog that is already up is dismissed first
     * and then shown again.
     */
    protected void showExitDialog() {
        AlertDialog alertDialog = this.exitDialog;
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                this.exitDialog.dismiss();
            }
            this.exitDialog.show();
        }
    }

    /**
     * Built once and cached. The cancel button has no listener and only closes the dialog, while
     * confirm calls onMainExit(true, false) on the main-page listener.
     */
    private Dialog buildExitDialog() {
        if (this.exitDialog == null) {
            this.exitDialog = new AlertDialog.Builder(this.context, R.style.ds).setMessage(this.context.getResources().getString(R.string.v8)).setNegativeButton(this.context.getResources().getString(R.string.gv), (DialogInterface.OnClickListener) null).setPositiveButton(this.context.getResources().getString(R.string.h6), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    HomeOverlayHelper.this.homeCore.onMainExit(true, false);
                }
            }).create();
        }
        return this.exitDialog;
    }

    private void openSettings() {
        Intent intent = new Intent(this.context, SettingActivity.class);
        this.context.startActivity(intent);
    }

    @Override
    public void onRetry() {
        // Dismisses and forgets only the storage dialog, so the next showStorageFullDialog builds
        // a fresh one.
        AlertDialog alertDialog = this.storageDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.storageDialog = null;
        }
    }
}
