/*
 * Builds and shows the home screen's transient UI: a full-screen popup menu with a settings entry
 * and an exit entry, an exit confirmation that reports through the MainExitListener, a low-storage
 * alert, and two floating animations (a "+1" text and a heart) placed over the root view at a
 * given point. Each dialog, view and animation is created on first use, cached in a field and
 * reused by later calls. Popup item clicks lead to openSettings, or to createExitDialog followed
 * by showExitDialog. release dismisses only the low-storage alert and clears it, so the next
 * showSdcardFullTips builds a new one.
 */
package com.tencent.reading.module.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.home.ITipsMgr;
import com.tencent.reading.module.home.core.MainExitListener;
import com.tencent.reading.share.ShareItemAdapter;
import com.tencent.reading.share.ui.ShareItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.PopUpDialog;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;

public class HomeTipsMgr implements ITipsMgr {

    private final int defaultOffsetDp = 25;

    private final int rotatedRightOffsetDp = 22;

    private final int rotatedBottomOffsetDp = 22;

    /**
     * Built once by createExitDialog; showExitDialog does nothing until it exists.
     */
    private AlertDialog exitDialog;

    public TextView additionTextView;

    public HomeActivityInfo homeActivityInfo;

    public PopUpDialog popUpDialog;

    public MainExitListener mainExitListener;

    private Animation additionAnimation;

    public ImageView heartImageView;

    private Animation heartAnimation;

    private Context context;

    private RecyclerView recyclerView;

    private ShareItemAdapter adapter;

    /**
     * Popup menu entries; adapter positions index this list, and each entry's typeCode picks the
     * click action.
     */
    public ArrayList<ShareItem> items;

    private AlertDialog sdcardFullDialog;

    public HomeTipsMgr(HomeActivityInfo homeActivityInfo, MainExitListener mainExitListener) {
        this.homeActivityInfo = homeActivityInfo;
        // context is read from homeActivityInfo, so the holder must be non-null when constructed.
        this.context = this.homeActivityInfo.getContext();
        this.mainExitListener = mainExitListener;
    }

    /**
     * Builds the popup once, hiding its action layout and, when a bottom list exists, that list
     * and the title, so only the top list shows the menu entries.
     */
    private void ensurePopUpDialog() {
        if (this.popUpDialog == null) {
            this.popUpDialog = new PopUpDialog(this.context, R.style.up_animation_pure_white_with_divider, 0);
            this.popUpDialog.setActionLayoutVisible(false);
            this.recyclerView = this.popUpDialog.topRecycler;
            if (this.popUpDialog.bottomRecycler != null) {
                this.popUpDialog.bottomRecycler.setVisibility(View.GONE);
                if (this.popUpDialog.titleView != null) {
                    this.popUpDialog.titleView.setVisibility(View.GONE);
                }
            }
            // Order matters: initItems needs recyclerView assigned above, and initItemListener
            // sets its listener on the adapter that initItems creates.
            initItems();
            initItemListener();
        }
        // applyTheme and the data refresh run on every call, not only on first build; adapter is
        // non-null here because initItems ran during the first build.
        this.popUpDialog.applyTheme();
        this.adapter.notifyDataSetChanged();
    }

    private void initItems() {
        this.items = new ArrayList<>();
        this.items.add(new ShareItem(1, R.drawable.menu_setting, "设置"));
        this.items.add(new ShareItem(0, R.drawable.com_exit, "退出"));
        this.adapter = new ShareItemAdapter(this.context);
        this.adapter.setDataList(this.items);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void initItemListener() {
        this.adapter.itemListener = new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemLongClick(int i, View view) {
            }

            @Override
            public void onItemClick(int position, View view) {
                // position indexes items. An unknown typeCode does nothing, but the popup is still
                // dismissed below.
                int typeCode = HomeTipsMgr.this.items.get(position).typeCode;
                // typeCode 0 builds and shows the exit confirmation; typeCode 1 opens settings.
                if (typeCode != 0) {
                    if (typeCode == 1) {
                        HomeTipsMgr.this.openSettings();
                    }
                } else {
                    HomeTipsMgr.this.createExitDialog();
                    HomeTipsMgr.this.showExitDialog();
                }
                // The popup closes after the chosen action, so with typeCode 0 the exit
                // confirmation is already showing by then.
                HomeTipsMgr.this.popUpDialog.dismiss();
            }
        };
    }

    @Override
    public void onMenuClick() {
        ensurePopUpDialog();
        // Current window attributes are copied so only the size changes; if getWindow returns null
        // the popup shows at its default size.
        Window window = this.popUpDialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
        }
        // -1 is MATCH_PARENT for both dimensions, so the popup fills the window.
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.popUpDialog.show();
        if (window != null) {
            // The full-size attributes are applied only after show().
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void release() {
        // Only the low-storage alert is released; the popup and exit dialog stay cached.
        AlertDialog alertDialog = this.sdcardFullDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.sdcardFullDialog = null;
        }
    }

    /**
     * x and y locate the point the "+1" floats from. The view is reused across calls;
     * it is detached when its animation ends and attached again on the next call.
     */
    @Override
    public void showAdditionAnimation(int x, int y) {
        if (this.additionTextView == null) {
            this.additionTextView = new TextView(this.context);
            this.additionTextView.setText("+1");
            this.additionTextView.setTextColor(Color.parseColor("#ff0000"));
            this.additionTextView.setTextSize(18.0f);
            this.additionTextView.setVisibility(View.GONE);
            this.additionAnimation = AnimationUtils.loadAnimation(this.context, R.anim.comment_playing_add25);
            // The view's removal is posted through MainThreadHandler rather than done inside the
            // callback, and is skipped if the holder, its root or the view is null.
            this.additionAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!(HomeTipsMgr.this.homeActivityInfo == null || HomeTipsMgr.this.homeActivityInfo.getRoot() == null || HomeTipsMgr.this.additionTextView == null)) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                HomeTipsMgr.this.homeActivityInfo.getRoot().removeView(HomeTipsMgr.this.additionTextView);
                            }
                        });
                    }
                }
            });
        }
        // addView on a view that already has a parent throws, so it is attached only when
        // detached, as after a finished animation.
        if (this.additionTextView.getParent() == null) {
            this.homeActivityInfo.getRoot().addView(this.additionTextView);
        }
        // -2 is WRAP_CONTENT; the four margins pin the view at (x, y) with right = short side - x
        // - offset and bottom = long side - y - offset.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Place the view at the given point; the status bar height shifts it depending on rotation
        int rotation = DeviceUtils2.getDefaultRotation();
        Context context;
        if (1 == rotation) {
            // rotation is reused to hold the right margin. In rotation 1 the offset is 22dp and
            // the top margin subtracts the status bar height, while the bottom margin keeps it.
            rotation = (DeviceUtils2.getScreenShortSide() - x) - DeviceUtils2.dipToPx(22);
            int screenLongSide = (DeviceUtils2.getScreenLongSide() - y) - DeviceUtils2.dipToPx(22);
            context = this.context;
            layoutParams.setMargins(x, y - DeviceUtils2.getStatusBarHeight(context), rotation, screenLongSide);
        } else {
            // Any other rotation uses 25dp; e.g. short side 1080, x 300 and 25dp as 75px at
            // density 3 give right margin 1080 - 300 - 75 = 705, while the top margin adds the
            // status bar height and the bottom margin subtracts it.
            rotation = (DeviceUtils2.getScreenShortSide() - x) - DeviceUtils2.dipToPx(25);
            int screenLongSide2 = (DeviceUtils2.getScreenLongSide() - y) - DeviceUtils2.dipToPx(25);
            int statusBarHeight = DeviceUtils2.getStatusBarHeight(this.context);
            context = this.context;
            layoutParams.setMargins(x, y + statusBarHeight, rotation, screenLongSide2 - DeviceUtils2.getStatusBarHeight(context));
        }
        this.additionTextView.setLayoutParams(layoutParams);
        this.additionTextView.setVisibility(View.VISIBLE);
        // The same Animation instance is restarted on each call.
        this.additionTextView.startAnimation(this.additionAnimation);
    }

    @Override
    public void showHeartTransAnim(int x, int y) {
        // Same lazy build, posted removal and re-attach pattern as showAdditionAnimation, with a
        // heart image and a different animation resource.
        if (this.heartImageView == null) {
            this.heartImageView = new ImageView(this.context);
            this.heartImageView.setImageResource(R.drawable.icon_like);
            this.heartImageView.setVisibility(View.GONE);
            this.heartAnimation = AnimationUtils.loadAnimation(this.context, R.anim.comment_playing_add5);
            this.heartAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!(HomeTipsMgr.this.homeActivityInfo == null || HomeTipsMgr.this.homeActivityInfo.getRoot() == null || HomeTipsMgr.this.heartImageView == null)) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                HomeTipsMgr.this.homeActivityInfo.getRoot().removeView(HomeTipsMgr.this.heartImageView);
                            }
                        });
                    }
                }
            });
        }
        if (this.heartImageView.getParent() == null) {
            this.homeActivityInfo.getRoot().addView(this.heartImageView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        int rotation = DeviceUtils2.getDefaultRotation();
        Context context;
        if (1 == rotation) {
            rotation = (DeviceUtils2.getScreenShortSide() - x) - DeviceUtils2.dipToPx(22);
            int screenLongSide = (DeviceUtils2.getScreenLongSide() - y) - DeviceUtils2.dipToPx(22);
            // The heart sits 2dp right of x; the right margin is not reduced by those 2dp.
            int scaleIntToPx = DeviceUtils2.dipToPx(2) + x;
            context = this.context;
            layoutParams.setMargins(scaleIntToPx, y - DeviceUtils2.getStatusBarHeight(context), rotation, screenLongSide);
        } else {
            rotation = (DeviceUtils2.getScreenShortSide() - x) - DeviceUtils2.dipToPx(25);
            int screenLongSide2 = (DeviceUtils2.getScreenLongSide() - y) - DeviceUtils2.dipToPx(25);
            int scaleIntToPx2 = DeviceUtils2.dipToPx(2) + x;
            int statusBarHeight = DeviceUtils2.getStatusBarHeight(this.context);
            context = this.context;
            layoutParams.setMargins(scaleIntToPx2, y + statusBarHeight, rotation, screenLongSide2 - DeviceUtils2.getStatusBarHeight(context));
        }
        this.heartImageView.setLayoutParams(layoutParams);
        this.heartImageView.setVisibility(View.VISIBLE);
        this.heartImageView.startAnimation(this.heartAnimation);
    }

    @Override
    public void showSdcardFullTips() {
        // Nothing happens unless the main service reports the SD card full; an alert already
        // showing is left as it is.
        if (AppManifest.getInstance().queryService(IMainService.class).isSDCardFull()) {
            if (this.sdcardFullDialog == null) {
                // Non-cancelable, so only the positive button, whose null listener just dismisses,
                // closes it.
                this.sdcardFullDialog = new AlertDialog.Builder(this.context, R.style.global_light_dialog).setCancelable(false).setMessage("手机存储剩余空间不足，请释放部分空间").setPositiveButton("确定", null).create();
            }
            AlertDialog alertDialog = this.sdcardFullDialog;
            if (alertDialog != null && !alertDialog.isShowing()) {
                // Any exception from show() is discarded, leaving the alert unshown while still
                // cached.
                try {
                    this.sdcardFullDialog.show();
                } catch (Exception unused) {
                }
            }
        }
    }

    public Dialog createExitDialog() {
        if (this.exitDialog == null) {
            // The cancel button's null listener only dismisses; confirming calls onMainExit(true,
            // false).
            this.exitDialog = new AlertDialog.Builder(this.context, R.style.global_light_dialog).setMessage(this.context.getResources().getString(R.string.app_exit_tip)).setNegativeButton(this.context.getResources().getString(R.string.cancel), null).setPositiveButton(this.context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    HomeTipsMgr.this.mainExitListener.onMainExit(true, false);
                }
            }).create();
        }
        return this.exitDialog;
    }

    /**
     * A showing dialog is dismissed and shown again; nothing happens before createExitDialog has
     * run.
     */
    protected void showExitDialog() {
        if (this.exitDialog != null) {
            if (this.exitDialog.isShowing()) {
                this.exitDialog.dismiss();
            }
            this.exitDialog.show();
        }
    }

    public void openSettings() {
        IMainService iMainService = AppManifest.getInstance().queryService(IMainService.class);
        Context context = this.context;
        // -1 is passed as the second argument of startSettingActivity.
        iMainService.startSettingActivity(context, -1);
    }
}
