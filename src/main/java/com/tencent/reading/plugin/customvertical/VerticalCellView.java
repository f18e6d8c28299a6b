/*
 * Hosts one cell inside a LinearLayout, driven either by a VerticalCell.Controller (layouts of
 * one, two or three icons) or by a YoungCellPresenter (type 4, whose own view is embedded). Each
 * constructor binds this view to the driver it gets and resumes that driver straight away. The
 * driver then calls back through VerticalCell.Callback. showCell resizes the layout, passes the
 * model's description to the switcher given to setSwitch, and swaps in a new child view for the
 * requested type. onResume and onPause forward to whichever driver is present.
 */
package com.tencent.reading.plugin.customvertical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.plugin.customvertical.model.VerticalCellIcon;
import com.tencent.reading.plugin.customvertical.model.VerticalCellModel;
import com.tencent.reading.plugin.customvertical.view.VerticalOneIconView;
import com.tencent.reading.plugin.customvertical.view.VerticalThreeIconView;
import com.tencent.reading.plugin.customvertical.view.VerticalTwoIconView;
import com.tencent.reading.plugin.customvertical.young.presenter.YoungCellPresenter;
import com.tencent.reading.plugin.verticlal.switcher.VerticalSwitcher;
import com.tencent.reading.utils.StringUtils;

import java.lang.ref.WeakReference;

public class VerticalCellView extends LinearLayout implements VerticalCell.Callback {
    private Context context;
    private VerticalCell.Controller controller;
    private View currentView;
    private YoungCellPresenter presenter;
    /**
     * Held weakly so that this cell does not keep the switcher alive. Both users, showCell and
     * onCellSelected, check for a missing or cleared reference.
     */
    private WeakReference<VerticalSwitcher> switcherRef;

    public VerticalCellView(Context context, VerticalCell.Controller controller) {
        super(context);
        this.context = context;
        this.controller = controller;
        VerticalCell.Controller controller2 = this.controller;
        if (controller2 != null) {
            // The controller is bound before it is resumed, so it already holds this view when it
            // starts.
            controller2.bindView(this);
            this.controller.onResume();
        }
    }

    public VerticalCellView(Context context, YoungCellPresenter youngCellPresenter) {
        super(context);
        this.context = context;
        this.presenter = youngCellPresenter;
        YoungCellPresenter youngCellPresenter2 = this.presenter;
        if (youngCellPresenter2 != null) {
            youngCellPresenter2.bindView(this);
            this.presenter.onResume();
        }
    }

    @Override // com.tencent.reading.plugin.customvertical.VerticalCell.Callback
    public void showCell(int i, VerticalCellModel verticalCellModel) {
        VerticalSwitcher verticalSwitcher;
        if (verticalCellModel == null) {
            return;
        }
        // Height is set before the type is checked, so an unknown type still resizes the cell. Its
        // existing child stays in place, because the method returns before removeAllViews.
        updateHeight(i);
        WeakReference<VerticalSwitcher> weakReference = this.switcherRef;
        // A blank description leaves the switcher's previous desc unchanged.
        if (weakReference != null && (verticalSwitcher = weakReference.get()) != null && !StringUtils.isEmpty(verticalCellModel.desc)) {
            verticalSwitcher.desc = verticalCellModel.desc;
        }
        // Types 1, 2 and 3 each build a fresh icon view wired to the controller. Type 4 builds
        // nothing here, and any other value returns. Icons are bound only when every slot is
        // found; otherwise the new view is added unbound.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return;
                    }
                } else {
                    this.currentView = new VerticalThreeIconView(this.context, this.controller);
                    VerticalCellIcon firstIcon = verticalCellModel.getFirstIcon();
                    VerticalCellIcon secondIcon = verticalCellModel.getSecondIcon();
                    VerticalCellIcon thirdIcon = verticalCellModel.getThirdIcon();
                    if (firstIcon != null && secondIcon != null && thirdIcon != null) {
                        ((VerticalThreeIconView) this.currentView).bindData(firstIcon.iconUrl, firstIcon.title, secondIcon.iconUrl, secondIcon.title, thirdIcon.iconUrl, thirdIcon.title);
                    }
                }
            } else {
                this.currentView = new VerticalTwoIconView(this.context, this.controller);
                VerticalCellIcon firstIcon2 = verticalCellModel.getFirstIcon();
                VerticalCellIcon secondIcon2 = verticalCellModel.getSecondIcon();
                if (firstIcon2 != null && secondIcon2 != null) {
                    ((VerticalTwoIconView) this.currentView).bindData(firstIcon2.iconUrl, firstIcon2.title, firstIcon2.desc, secondIcon2.iconUrl, secondIcon2.title, secondIcon2.desc);
                }
            }
        } else {
            this.currentView = new VerticalOneIconView(this.context, this.controller);
            VerticalCellIcon firstIcon3 = verticalCellModel.getFirstIcon();
            if (firstIcon3 != null) {
                ((VerticalOneIconView) this.currentView).bindData(firstIcon3.iconUrl, firstIcon3.title, firstIcon3.desc);
            }
        }
        // Old children are dropped only after the new view is built. For type 4 the presenter's
        // view fills the cell and gets no selector background, and currentView keeps whatever an
        // earlier call built.
        removeAllViews();
        if (i == 4) {
            addView(this.presenter.getView(), new ViewGroup.LayoutParams(-1, -1));
            return;
        }
        this.currentView.setBackgroundResource(AppResources.DrawableRes.vertical_cell_bg_selector);
        addView(this.currentView);
    }

    @Override // com.tencent.reading.plugin.customvertical.VerticalCell.Callback
    public void onCellSelected() {
        VerticalSwitcher verticalSwitcher;
        WeakReference<VerticalSwitcher> weakReference = this.switcherRef;
        if (weakReference == null || (verticalSwitcher = weakReference.get()) == null) {
            return;
        }
        // Selection is forwarded only while the switcher is still reachable; otherwise it is
        // dropped silently.
        verticalSwitcher.notifyCellSelected();
    }

    public void setSwitch(VerticalSwitcher verticalSwitcher) {
        this.switcherRef = new WeakReference<>(verticalSwitcher);
    }

    /**
     * Type 4 gets the dp128 height and every other type gets dp68. A height is written only when
     * the view already has layout params; otherwise the size is left to the parent.
     */
    private void updateHeight(int i) {
        int dimensionPixelSize;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (4 == i) {
            dimensionPixelSize = getResources().getDimensionPixelSize(AppResources.DimenRes.dp128);
        } else {
            dimensionPixelSize = getResources().getDimensionPixelSize(AppResources.DimenRes.dp68);
        }
        if (layoutParams != null) {
            layoutParams.height = dimensionPixelSize;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Each constructor sets only one of controller and presenter, so each lifecycle call reaches
     * one driver, or none if the one given was null.
     */
    public void onResume() {
        VerticalCell.Controller controller = this.controller;
        if (controller != null) {
            controller.onResume();
        }
        YoungCellPresenter youngCellPresenter = this.presenter;
        if (youngCellPresenter != null) {
            youngCellPresenter.onResume();
        }
    }

    public void onPause() {
        VerticalCell.Controller controller = this.controller;
        if (controller != null) {
            controller.onPause();
        }
        YoungCellPresenter youngCellPresenter = this.presenter;
        if (youngCellPresenter != null) {
            youngCellPresenter.onPause();
        }
    }
}
