/*
 * Builds a bottom-anchored share dialog whose content depends on the mode number passed at
 * construction. The constructor runs view lookup, listeners and window setup in order. The mode
 * switch in initInstance decides which optional views exist, either by inflating a stub or by
 * showing or hiding the recyclers. refreshOrientation runs at the end of setup and again on each
 * configuration change that the observer view reports. It swaps the dialog between a full-width
 * portrait layout and a centred landscape layout. The boolean pair wasBottomVisible and
 * bottomForcedVisible carries the bottom list's visibility across those swaps.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.framework.base.share.DialogDismissListener;

public class PopUpDialog extends ReportDialog implements View.OnClickListener {
    public static final int sideMargin;
    /**
     * Static, so every instance shares it; refreshOrientation rewrites it, and the portrait layout
     * uses it as the height of both horizontal lists.
     */
    public static int contentHeight;
    /**
     * Height given to the bottom list in the landscape layout.
     */
    public static int listHeight;
    public Animation fadeInAnimation;
    public Context hostContext;
    private ImageView infoIcon;
    private ObserveConfigurationChangedView observeView;
    private Animation outAnimation;
    private LinearLayout panel;
    public DialogDismissListener shareListener;
    public ViewGroup contentContainer;
    private View dividerView;
    /**
     * Value in dp, used only for the mode 0 panel's top padding.
     */
    private int topPadding = 18;
    /**
     * Value in dp, the width taken away from a third of the screen's short side when the mode 0
     * panel's side padding is computed.
     */
    private int itemSize = 67;
    public RecyclerView topRecycler = null;
    public LinearLayout dialogLayout = null;
    private Button leftButton = null;
    private Button rightButton = null;
    public LinearLayout actionLayout1 = null;
    public LinearLayout actionLayout2 = null;
    private Button bottomLeftButton = null;
    private Button secondaryButton = null;
    private Button redButton = null;
    private Button fourthButton = null;
    private LinearLayoutManager topListManager = null;
    public GridLayoutManager gridManager = null;
    private GridLayoutManager landscapeGridManager = null;
    private LinearLayoutManager bottomListManager = null;
    public RecyclerView bottomRecycler = null;
    /**
     * Visibility of the bottom list saved just before the landscape layout forces it visible, so
     * the portrait layout can put it back.
     */
    private boolean wasBottomVisible = false;
    /**
     * True while the landscape layout has forced the bottom list visible and that forcing is not
     * yet undone; it stops repeated landscape passes from overwriting the saved visibility.
     */
    private boolean bottomForcedVisible = false;
    /**
     * Chooses the branch in initInstance and later checks; only 0, 4, 5, 7 and 8 get special
     * handling in this class.
     */
    private int modeValue = 0;
    public RelativeLayout infoLayout = null;
    private ImageView closeButton = null;
    private TextView primaryText = null;
    private TextView secondaryText = null;
    private ImageView statusIcon = null;
    public RecyclerView gridRecycler = null;
    private LinearLayout bottomBar = null;
    public View titleView = null;
    private ImageView shareCancelIcon = null;
    private ActivityStack activityStack = null;
    private int horizontalPadding = 0;

    static {
        // Runs once when the class loads and reads the application's resources, not the dialog's
        // context.
        sideMargin = (int) AppGlobals.getApplication().getResources().getDimension(2131167341);
        contentHeight = GridDimens.contentWidth + DeviceUtils2.dipToPx(2);
        listHeight = (int) AppGlobals.getApplication().getResources().getDimension(2131167037);
    }

    public PopUpDialog(Context context, int theme, int mode) {
        super(context, theme);
        this.hostContext = context;
        this.modeValue = mode;
        // Builds everything from the constructor, so all view fields that the chosen mode assigns
        // are set before the caller gets the dialog.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // Must run first: the listeners attach to infoIcon and bottomBar, which are only looked up
        // here after setContentView.
        initInstance();
        initListener();
        initWindow();
    }

    private void initInstance() {
        ViewStub actionBarViewStub;
        this.activityStack = ActivityStack.getInstance();
        setContentView(2131559370);
        this.infoIcon = (ImageView) findViewById(2131364859);
        this.dialogLayout = (LinearLayout) findViewById(2131363512);
        this.topRecycler = (RecyclerView) findViewById(2131363510);
        this.bottomRecycler = (RecyclerView) findViewById(2131363509);
        // Seven-column grid that replaces the horizontal manager of the top list in the landscape
        // layout.
        this.landscapeGridManager = new GridLayoutManager(this.hostContext, 7);
        this.topRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // Checks orientation on every layout pass, so the gap follows rotation; with seven
                // columns positions 0 to 6 form the first row and get no gap, while position 7
                // onward gets 10 dp on top.
                if (PopUpDialog.this.getContext().getResources().getConfiguration().orientation == 2 && position >= 7) {
                    outRect.top = DeviceUtils2.dipToPx(10);
                }
            }
        });
        this.topListManager = new LinearLayoutManager(this.hostContext);
        this.topListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.bottomListManager = new LinearLayoutManager(this.hostContext);
        this.bottomListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.topRecycler.setLayoutManager(this.topListManager);
        this.bottomRecycler.setLayoutManager(this.bottomListManager);
        this.bottomBar = (LinearLayout) findViewById(2131363507);
        this.titleView = findViewById(2131364257);
        this.dividerView = findViewById(2131363423);
        this.observeView = (ObserveConfigurationChangedView) findViewById(2131363764);
        this.gridRecycler = (RecyclerView) findViewById(2131363508);
        this.gridManager = new GridLayoutManager(this.hostContext, 4);
        this.gridRecycler.setLayoutManager(this.gridManager);
        // The offset is read from the live span count, so after setGridColumns(6) in landscape the
        // gap starts at position 6 rather than 4.
        this.gridRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // items after the first row get a top gap
                if (position >= PopUpDialog.this.gridManager.getSpanCount()) {
                    outRect.top = DeviceUtils2.dipToPx(10);
                }
            }
        });
        // Hides the bottom bar for every mode except 0, before any mode-specific view is set up.
        updateActionLayoutVisibility();
        this.contentContainer = (ViewGroup) findViewById(2131364302);
        // Modes without a case here keep the layout's default visibility for all three recyclers.
        switch (this.modeValue) {
            case 4:
                actionBarViewStub = (ViewStub) findViewById(2131365156);
                // A stub can only be inflated once; this is safe because initInstance runs a
                // single time per dialog.
                actionBarViewStub.inflate();
                TextView action_title = (TextView) findViewById(2131364470);
                action_title.setTextColor(Color.parseColor("#141414"));
                findViewById(2131364469).setBackgroundColor(Color.parseColor("#95989c"));
                // Making the title clickable and focusable lets it take touches and focus itself,
                // rather than passing them to the views behind it.
                action_title.setClickable(true);
                action_title.setFocusableInTouchMode(true);
                action_title.setFocusable(true);
                this.shareCancelIcon = (ImageView) findViewById(2131364468);
                this.shareCancelIcon.setOnClickListener(this);
                break;
            case 5:
                actionBarViewStub = (ViewStub) findViewById(2131365145);
                actionBarViewStub.inflate();
                this.leftButton = (Button) findViewById(2131361926);
                this.actionLayout1 = (LinearLayout) findViewById(2131362831);
                this.actionLayout2 = (LinearLayout) findViewById(2131362832);
                this.rightButton = (Button) findViewById(2131364076);
                this.bottomLeftButton = (Button) findViewById(2131362136);
                this.secondaryButton = (Button) findViewById(2131362068);
                this.redButton = (Button) findViewById(2131362829);
                this.fourthButton = (Button) findViewById(2131362828);
                this.leftButton.setBackgroundResource(2131231231);
                this.secondaryButton.setBackgroundResource(2131231231);
                this.redButton.setBackgroundResource(2131231231);
                this.fourthButton.setBackgroundResource(2131231231);
                this.bottomLeftButton.setBackgroundResource(2131231580);
                this.rightButton.setBackgroundResource(2131231231);
                this.secondaryButton.setTextColor(Color.parseColor("#777777"));
                this.leftButton.setTextColor(Color.parseColor("#141414"));
                this.rightButton.setTextColor(Color.parseColor("#141414"));
                this.redButton.setTextColor(Color.parseColor("#F65D4E"));
                this.bottomLeftButton.setTextColor(ContextCompat.getColor(getContext(), 2131099935));
                this.fourthButton.setTextColor(ContextCompat.getColor(getContext(), 2131099935));
                // Mode 5 shows only its action rows, so both lists are hidden and the swap
                // animations are prepared.
                this.topRecycler.setVisibility(View.GONE);
                this.bottomRecycler.setVisibility(View.GONE);
                loadAnimation();
                // Must follow loadAnimation, since the listener is attached to outAnimation, which
                // is null until then.
                setupAnimationListener();
                break;
            case 7:
                this.topRecycler.setVisibility(View.GONE);
                this.bottomRecycler.setVisibility(View.GONE);
                this.gridRecycler.setVisibility(View.VISIBLE);
                break;
            case 0:
                this.panel = (LinearLayout) findViewById(2131365243);
                this.infoLayout = (RelativeLayout) findViewById(2131362236);
                this.closeButton = (ImageView) findViewById(2131362243);
                this.primaryText = (TextView) findViewById(2131362244);
                this.secondaryText = (TextView) findViewById(2131362245);
                this.statusIcon = (ImageView) findViewById(2131364759);
                // If dipToPx(67) gave 201 and dipToPx(6) gave 18, a short side of 1080 gives (360
                // − 201) / 2 = 79, plus 18, so 97 px on each side.
                this.horizontalPadding = ((DeviceUtils2.getScreenShortSide() / 3) - DeviceUtils2.dipToPx(itemSize)) / 2;
                this.horizontalPadding += DeviceUtils2.dipToPx(6);
                this.panel.setPadding(this.horizontalPadding, DeviceUtils2.dipToPx(topPadding), this.horizontalPadding, 0);
                this.panel.setVisibility(View.VISIBLE);
                // The status icon is shown only when the red dot manager reports dot 8; otherwise
                // it keeps its layout visibility.
                if (RedDotManager.getInstance().isDotShown(8)) {
                    this.statusIcon.setVisibility(View.VISIBLE);
                }
                this.bottomRecycler.setVisibility(View.GONE);
                break;
        }
        // The observer view passes on configuration changes, because a dialog does not get the
        // activity's own onConfigurationChanged callback.
        this.observeView.setListener(new ObserveConfigurationChangedView.ConfigurationListener() {
            @Override
            public void onConfigChanged(Configuration newConfig) {
                if (ActivityInitHelper.isSupported(PopUpDialog.this.hostContext)) {
                    return;
                }
                // the live video detail screen handles its own orientation changes
                if (PopUpDialog.this.hostContext.getClass().getSimpleName().equals("NewLiveVideoDetailActivity")) {
                    return;
                }
                PopUpDialog.this.refreshOrientation();
            }
        });
        // Applies the layout for the current orientation once the mode-specific views exist, so
        // the mode checks inside it see the right fields.
        refreshOrientation();
    }

    private void initListener() {
        this.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels instead of dismissing, so any cancel listener runs as well as the
                // dismiss listener.
                PopUpDialog.this.cancel();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.infoIcon.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                // Puts a fixed content description on the icon before each accessibility event, so
                // screen readers always announce the same label.
                host.setContentDescription("取消");
                super.sendAccessibilityEvent(host, eventType);
            }
        });
        this.bottomBar.setOnClickListener(this);
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height; position and bottom gravity are set only outside
        // multi-window mode, where the window keeps its default placement.
        lp.width = -1;
        lp.height = -2;
        if (!DeviceUtils2.isInMultiWindowMode(this.hostContext)) {
            lp.x = 0;
            lp.y = -1000;
            lp.gravity = Gravity.BOTTOM;
        }
        onWindowAttributesChanged(lp);
        setCancelable(true);
        // Together these let Back and any touch outside the window close the dialog.
        setCanceledOnTouchOutside(true);
    }

    private void loadAnimation() {
        this.fadeInAnimation = AnimationUtils.loadAnimation(getContext(), 2130772052);
        this.outAnimation = AnimationUtils.loadAnimation(getContext(), 2130772053);
    }

    private void setupAnimationListener() {
        this.outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end of the out animation, the first action row is hidden but keeps its
                // space, and the second row is shown and faded in.
                PopUpDialog.this.actionLayout1.setVisibility(View.INVISIBLE);
                PopUpDialog.this.actionLayout2.setVisibility(View.VISIBLE);
                PopUpDialog.this.actionLayout2.startAnimation(PopUpDialog.this.fadeInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only in mode 0. The menu key on release dismisses and consumes the event.
        // The key-down still reaches super.
        if (this.modeValue == 0 && event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while the touch is dispatched is caught, and the touch is reported
        // as not handled instead of being passed on.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These ids match bottomBar and shareCancelIcon; each sends its own tracking event before
        // dismissing, and clicks on any other view only reach the collector below.
        if (id == 2131363507) {
            BossReporter.trackEvent(this.hostContext, "boss_share_dialog_cancel_click");
            dismiss();
        } else if (id == 2131364468) {
            BossReporter.trackEvent(this.hostContext, "boss_share_cancel_click");
            dismiss();
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    public void refreshOrientation() {
        // Resets the grid to four columns on every orientation pass, so a landscape column count
        // set by setGridColumns does not carry over.
        GridDimens.refreshItemSize();
        if (this.gridManager != null) {
            this.gridManager.setSpanCount(4);
        }
        contentHeight = GridDimens.contentWidth + DeviceUtils2.dipToPx(2);
        // Soft input mode 18 combines adjust-resize with state-hidden.
        getWindow().setSoftInputMode(18);
        Configuration configuration = getContext().getResources().getConfiguration();
        LogUploader.logDebug("PopUpDialog", "initOrientation orientation = " + configuration.orientation);
        // Value 1 is portrait; landscape and undefined orientations both take the landscape
        // branch.
        if (configuration.orientation == 1) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
    }

    /**
     * Acts only in landscape and caps the count at six: 9 gives 6 and 3 gives 3; in portrait the
     * call changes nothing.
     */
    public void setGridColumns(int columns) {
        if (getContext().getResources().getConfiguration().orientation == 2) {
            if (columns >= 6) {
                this.gridManager.setSpanCount(6);
            } else {
                this.gridManager.setSpanCount(columns);
            }
        }
    }

    private void applyLandscapeLayout() {
        if (this.dialogLayout != null) {
            this.dialogLayout.setBackgroundColor(Color.parseColor("#00000000"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
            // Rule 12 (align parent bottom) is cleared and rule 13 (centre in parent) is set, so
            // the panel floats in the middle with side margins instead of hugging the bottom.
            layoutParams.addRule(12, 0);
            layoutParams.addRule(13);
            layoutParams.leftMargin = sideMargin;
            layoutParams.rightMargin = sideMargin;
            layoutParams.width = -2;
            this.dialogLayout.setLayoutParams(layoutParams);
        }
        updateActionLayoutVisibility();
        // Mode 7 keeps the grid, mode 8 closes the dialog as soon as it turns landscape, and every
        // other mode hides the grid.
        if (this.modeValue == 7) {
            if (this.gridRecycler != null) {
                this.gridRecycler.getLayoutParams().width = -1;
                this.gridRecycler.setVisibility(View.VISIBLE);
            }
        } else if (this.modeValue == 8) {
            dismiss();
        } else if (this.gridRecycler != null) {
            this.gridRecycler.setVisibility(View.GONE);
        }
        if (this.topRecycler != null) {
            this.topRecycler.getLayoutParams().height = -2;
            // Side padding for both lists is the grid gap minus half the spacing; for example a
            // gap of 20 and spacing of 8 give 16 px on each side.
            int scaleImgSpaceForWeixin = GridDimens.gap - (GridDimens.spacing / 2);
            this.topRecycler.setLayoutManager(this.landscapeGridManager);
            this.topRecycler.setPadding(scaleImgSpaceForWeixin, 0, scaleImgSpaceForWeixin, 0);
            this.bottomRecycler.getLayoutParams().height = listHeight;
            this.bottomRecycler.setPadding(scaleImgSpaceForWeixin, 0, scaleImgSpaceForWeixin, 0);
        }
        if (this.bottomRecycler != null) {
            // The visibility is saved only on the first landscape pass after a portrait pass;
            // later passes would read the forced VISIBLE state and lose it.
            if (!this.bottomForcedVisible) {
                this.wasBottomVisible = this.bottomRecycler.getVisibility() == View.VISIBLE;
                this.bottomForcedVisible = true;
            }
            this.bottomRecycler.setVisibility(View.VISIBLE);
        }
        if (this.titleView != null) {
            this.titleView.setVisibility(View.GONE);
        }
    }

    private void applyPortraitLayout() {
        if (this.dialogLayout != null) {
            // Reverses the landscape rules: centring is cleared, the panel aligns to the bottom,
            // and it spans the full width with no margins.
            this.dialogLayout.setBackgroundColor(Color.parseColor("#fff6f6f6"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
            layoutParams.addRule(13, 0);
            layoutParams.addRule(12);
            layoutParams.width = -1;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            this.dialogLayout.setLayoutParams(layoutParams);
        }
        updateActionLayoutVisibility();
        if (this.modeValue == 7) {
            if (this.gridRecycler != null) {
                this.gridRecycler.getLayoutParams().width = -1;
                this.gridRecycler.setVisibility(View.VISIBLE);
            }
        } else if (this.topRecycler != null) {
            // Puts the top list back on its horizontal manager, sized with the contentHeight that
            // refreshOrientation has just recomputed.
            this.topRecycler.getLayoutParams().height = contentHeight;
            this.topRecycler.setLayoutManager(this.topListManager);
            this.bottomRecycler.getLayoutParams().height = contentHeight;
        }
        // This restores the visibility the view had before the landscape layout forced it on.
        if (this.bottomForcedVisible) {
            this.bottomRecycler.setVisibility(this.wasBottomVisible ? View.VISIBLE : View.GONE);
            this.bottomForcedVisible = false;
        }
    }

    private void updateActionLayoutVisibility() {
        if (this.bottomBar == null) {
            return;
        }
        // Only mode 0 shows the bottom bar, whose click dismisses the dialog.
        this.bottomBar.setVisibility(this.modeValue != 0 ? View.GONE : View.VISIBLE);
    }

    public void setShareListener(DialogDismissListener dlgdismiss) {
        this.shareListener = dlgdismiss;
        // Replaces any dismiss listener set before; the field is read at dismiss time, so
        // reassigning shareListener later still takes effect.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PopUpDialog.this.shareListener != null) {
                    PopUpDialog.this.shareListener.OnDlgdismiss(dialog);
                }
            }
        });
    }

    public void setActionLayoutVisible(boolean visible) {
        // The panel is only looked up in mode 0, so in any other mode this does nothing.
        if (this.panel != null) {
            this.panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void applyTheme() {
        this.dividerView.setBackgroundResource(2131100054);
        // infoLayout and statusIcon are assigned only in mode 0, so in other modes only the
        // divider is restyled.
        if (this.infoLayout != null) {
            this.infoLayout.setBackgroundResource(2131231584);
            this.closeButton.setBackgroundResource(2131231583);
            this.primaryText.setTextColor(getContext().getResources().getColor(2131100079));
            this.secondaryText.setTextColor(getContext().getResources().getColor(2131100080));
        }
        if (this.statusIcon != null) {
            this.statusIcon.setImageResource(2131231644);
        }
    }
}
