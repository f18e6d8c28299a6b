/*
 * Keeps a vertical cell's fold state for one switcher id and drives the cell's layout. bindLayout
 * has the subclass build a VerticalCell and passes it to the parent CellSwitcher. It then resets
 * the cell, settles the expanded flag, wires the switch button and refreshes the cell. A click
 * toggles the layout, saves the new flag under the id in the "sp_verticle_switcher_name"
 * preferences and sends a fold or expand event. Expanded being true goes with a collapsed layout:
 * expand() calls collapse(), notifyLayout passes !expanded, and VerticalCellItem zeroes the cell
 * height while expanded.
 */
package com.tencent.reading.plugin.verticlal.switcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.reading.plugin.verticlal.AbsVerticalCellLayout;
import com.tencent.reading.plugin.verticlal.CellSwitcher;
import com.tencent.reading.plugin.verticlal.VerticalCell;
import com.tencent.reading.plugin.verticlal.VerticalView;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public abstract class BaseSwitcher {
    protected String channelId = "";
    /**
     * volatile, so a write on one thread is visible to isExpanded on another.
     */
    protected volatile boolean expanded = false;
    /**
     * Counts increaseExpandCount calls since the last click; autoExpandIfNeeded expands once the
     * count exceeds 3.
     */
    private int expandCount = 0;
    /**
     * True until the first bind that creates a layout.
     */
    private boolean firstLoad = true;
    /**
     * Timestamp passed to refreshCell, updated on each such bind.
     */
    private long lastUpdateTime = 0;
    private SharedPreferences prefs;
    protected VerticalCell verticalLayout;

    public interface CellHeightListener {
        void onHeightChanged(int innerViewHeight);
    }

    protected abstract void createLayout(Context context);

    public abstract int getTitleResId();

    public BaseSwitcher(String id) {
        this.channelId = id;
        // This also initializes prefs, which saveExpandedState needs before it can write.
        this.expanded = loadExpandedState();
    }

    public void detachLayout() {
        this.verticalLayout = null;
    }

    /**
     * Nothing happens without a context or while collapse is disabled; createLayout in
     * CarSwitcher, FinanceSwitcher, NbaSwitcher and SportsSwitcher keeps an existing layout, so
     * repeated binds reuse it.
     */
    public void bindLayout(Context context, CellSwitcher parent, boolean collapseEnabled) {
        if (context != null && collapseEnabled) {
            createLayout(context);
            parent.attachCell(this.verticalLayout);
            if (this.verticalLayout != null) {
                this.verticalLayout.cancelAnimations();
                this.verticalLayout.clearCells();
                // On the first bind a "kb_news_worldcup" id starts expanded, and later binds keep
                // its current flag; other ids start unexpanded and later reload the saved flag.
                if ("kb_news_worldcup".equals(this.channelId)) {
                    if (this.firstLoad) {
                        this.expanded = true;
                    }
                } else {
                    // The saved state only applies after the first binding
                    boolean z;
                    if (this.firstLoad) {
                        z = false;
                    } else {
                        z = loadExpandedState();
                    }
                    this.expanded = z;
                }
                this.firstLoad = false;
                // Button text and auto-expand run after the flag is settled, and notifyLayout runs
                // last, so refreshCell sees the final flag and timestamp.
                bindSwitcherClick();
                updateButtonText();
                autoExpandIfNeeded();
                this.lastUpdateTime = System.currentTimeMillis();
                notifyLayout();
            }
        }
    }

    public VerticalView getVerticalCell() {
        return this.verticalLayout != null ? this.verticalLayout.getVerticalCell() : null;
    }

    public void notifyLayout() {
        if (this.verticalLayout != null) {
            this.verticalLayout.refreshCell(this.lastUpdateTime, !this.expanded);
        }
    }

    private void updateButtonText() {
        if (this.verticalLayout != null) {
            this.verticalLayout.setPluginBtnText(AppGlobals.getApplication().getResources().getString(getTitleResId()), this.expanded);
        }
    }

    public void setPluginBarVisible(boolean v) {
        if (this.verticalLayout != null) {
            this.verticalLayout.setPluginBarVisible(v);
        }
    }

    public void setDividerVisible(boolean v) {
        if (this.verticalLayout != null) {
            this.verticalLayout.setDividerVisible(v);
        }
    }

    public void setSeparatorVisible(boolean v) {
        if (this.verticalLayout != null) {
            if (this.verticalLayout instanceof AbsVerticalCellLayout) {
                ((AbsVerticalCellLayout) this.verticalLayout).setSeparatorVisibility(v);
            }
        }
    }

    public void increaseExpandCount() {
        this.expandCount++;
    }

    public void autoExpandIfNeeded() {
        // For example, four increaseExpandCount calls with no click between them give a count of
        // 4, which exceeds 3, so the next call expands.
        if (!this.expanded && this.expandCount > 3) {
            expand();
        }
    }

    private void bindSwitcherClick() {
        if (this.verticalLayout != null) {
            this.verticalLayout.setSwitcherOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BaseSwitcher.this.onSwitcherClick();
                    BaseSwitcher.this.reportSwitch();
                }
            });
        }
    }

    private void reportSwitch() {
        // A Throwable thrown while reporting is swallowed, so it never leaves the click listener.
        try {
            // onSwitcherClick has already updated the flag, so a true value reports a fold event.
            String boss = this.expanded ? "boss_vertical_cell_switch_fold" : "boss_vertical_cell_switch_expand";
            Properties pros = new PropertiesSafeWrapper();
            // Report the base channel name for prefixed channel ids
            String channelId = this.channelId;
            // Factory ids carry a position suffix, e.g. "kb_news_nba2" is reported as
            // "kb_news_nba"; other ids are reported unchanged.
            if (this.channelId != null) {
                if (this.channelId.startsWith("kb_news_nba")) {
                    channelId = "kb_news_nba";
                }
                if (this.channelId.startsWith("kb_news_sports")) {
                    channelId = "kb_news_sports";
                }
                if (this.channelId.startsWith("kb_news_finance")) {
                    channelId = "kb_news_finance";
                }
                if (this.channelId.startsWith("kb_news_car")) {
                    channelId = "kb_news_car";
                }
            }
            pros.put("channel", "" + channelId);
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), boss, pros);
        } catch (Throwable th) {
        }
    }

    protected void onSwitcherClick() {
        resetExpandCount();
        // The new flag is whatever collapseIfVisible returns and is saved under this switcher's
        // id; the count reset stops a pending auto-expand.
        this.expanded = this.verticalLayout.collapseIfVisible();
        saveExpandedState(this.expanded);
    }

    private boolean loadExpandedState() {
        // prefs is loaded lazily; the constructor makes the first call.
        if (this.prefs == null) {
            this.prefs = AppGlobals.getApplication().getSharedPreferences("sp_verticle_switcher_name", 0);
        }
        return this.prefs.getBoolean(this.channelId, false);
    }

    private void saveExpandedState(boolean expanded) {
        // The constructor has already set prefs through loadExpandedState, so this branch is taken
        // after construction.
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(this.channelId, expanded);
            AppSharedPrefs.commitEditor(editor);
        }
    }

    protected void expand() {
        // Does nothing when already expanded; otherwise collapses and relayouts the layout, then
        // saves the flag as true.
        if (!isExpanded()) {
            if (this.verticalLayout != null) {
                this.verticalLayout.collapse();
                this.verticalLayout.requestLayout();
            }
            this.expanded = true;
            saveExpandedState(this.expanded);
        }
    }

    public void resetExpandCount() {
        this.expandCount = 0;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void showCell() {
        // Acts only when the layout is a View; GONE also removes the cell's space from the layout,
        // unlike INVISIBLE.
        if (this.verticalLayout instanceof View) {
            ((View) this.verticalLayout).setVisibility(View.VISIBLE);
        }
    }

    public void hideCell() {
        if (this.verticalLayout instanceof View) {
            ((View) this.verticalLayout).setVisibility(View.GONE);
        }
    }
}
