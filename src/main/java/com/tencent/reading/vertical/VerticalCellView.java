/*
 * Hosts one row of a vertical section and shows a one-, two- or three-icon child view matching the
 * cell type it is given. The constructor attaches this view to the presenter as its CellCallback
 * and starts a load. bind and onRefresh are the callback entry points. An optional switch, held
 * weakly, receives the model's description and is the one refreshed on onRefresh. reload and
 * release forward to the presenter's load and destroy.
 */
package com.tencent.reading.vertical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.reading.plugin.verticlal.switcher.VerticalSwitch;
import com.tencent.reading.utils.DisplayUtil;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.vertical.model.VerticalCellIcon;
import com.tencent.reading.vertical.model.VerticalCellModel;
import com.tencent.reading.vertical.view.VerticalOneIconView;
import com.tencent.reading.vertical.view.VerticalThreeIconView;
import com.tencent.reading.vertical.view.VerticalTwoIconView;

import java.lang.ref.WeakReference;

public class VerticalCellView extends LinearLayout implements VerticalCellContract.CellCallback {
    private Context context;
    private VerticalCellContract.CellPresenter presenter;
    private View currentView;
    /**
     * Row height in dp, converted to pixels on every bind by applyHeight.
     */
    private final int cellHeight = 80; // dp
    /**
     * Weak, so this cell does not keep the switch alive; every use checks get() for null.
     */
    private WeakReference<VerticalSwitch> switchRef;

    /**
     * attach runs before load, so anything load reports back can already reach this view; with a
     * null presenter the cell stays empty.
     */
    public VerticalCellView(Context context, VerticalCellContract.CellPresenter mVerticalCellPresenter) {
        super(context);
        this.context = context;
        this.presenter = mVerticalCellPresenter;
        if (presenter != null) {
            presenter.attach(this);
            presenter.load();
        }
    }

    @Override
    public void bind(int cellType, VerticalCellModel model) {
        if (model == null) {
            return;
        }
        // Only has an effect once the view has layout params, which it gets from a parent; before
        // that the height is left unchanged.
        applyHeight();

        if (switchRef != null) {
            VerticalSwitch verticalSwitch = switchRef.get();
            // An empty model description leaves the switch's current desc as it was.
            if (verticalSwitch != null && !StringUtil.isEmpty((CharSequence) model.desc)) {
                verticalSwitch.desc = model.desc;
            }
        }
        // Each bind builds a fresh child view. If a required icon getter returns null, bindData is
        // skipped but the child is still added. Example: type 2 with only one valid icon shows an
        // unbound two-icon view.
        switch (cellType) {
            case 1: {
                currentView = new VerticalOneIconView(context, presenter);
                VerticalCellIcon icon = model.getFirstIcon();
                if (icon != null) {
                    ((VerticalOneIconView) currentView).bindData(
                            icon.iconUrl, icon.title, icon.desc);
                }
                break;
            }
            case 2: {
                currentView = new VerticalTwoIconView(context, presenter);
                VerticalCellIcon leftIcon = model.getFirstIcon();
                VerticalCellIcon rightIcon = model.getSecondIcon();
                if (leftIcon != null && rightIcon != null) {
                    ((VerticalTwoIconView) currentView).bindData(
                            leftIcon.iconUrl, leftIcon.title, leftIcon.desc, rightIcon.iconUrl,
                            rightIcon.title, rightIcon.desc);
                }
                break;
            }
            case 3: {
                currentView = new VerticalThreeIconView(context, presenter);
                VerticalCellIcon leftIcon = model.getFirstIcon();
                VerticalCellIcon middleIcon = model.getSecondIcon();
                VerticalCellIcon rightIcon = model.getThirdIcon();
                if (leftIcon != null && middleIcon != null && rightIcon != null) {
                    ((VerticalThreeIconView) currentView).bindData(
                            leftIcon.iconUrl, leftIcon.title,
                            middleIcon.iconUrl, middleIcon.title,
                            rightIcon.iconUrl, rightIcon.title);
                }
                break;
            }
            // Unknown types return before removeAllViews, so whatever child was shown before stays
            // in place.
            default:
                return;
        }
        // Clearing first keeps at most one child in this layout.
        removeAllViews();
        addView(currentView);
    }

    @Override
    public void onRefresh() {
        // Does nothing if no switch was set or it has been collected.
        if (switchRef != null) {
            VerticalSwitch verticalSwitch = switchRef.get();
            if (verticalSwitch != null) {
                verticalSwitch.refresh();
            }
        }
    }

    public void setSwitch(VerticalSwitch verticalSwitch) {
        switchRef = new WeakReference<>(verticalSwitch);
    }

    private void applyHeight() {
        ViewGroup.LayoutParams parms = getLayoutParams();
        if ((parms != null)) {
            parms.height = DisplayUtil.dipToPx(cellHeight);
            setLayoutParams(parms);
        }
    }

    /**
     * Repeats the constructor's load on the same attached presenter.
     */
    public void reload() {
        if (presenter != null) {
            presenter.load();
        }
    }

    /**
     * Forwards to the presenter's destroy; the presenter reference and the shown child are kept.
     */
    public void release() {
        if (presenter != null) {
            presenter.destroy();
        }
    }

}
