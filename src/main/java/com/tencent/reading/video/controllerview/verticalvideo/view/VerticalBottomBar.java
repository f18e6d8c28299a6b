/*
 * Adapts the normal bottom bar to vertical video. Entering controller mode 2 switches the mode
 * button to the shrink icon and refreshes the shown definition from the player. In mode 2 the
 * definition button is forced visible, and the mode button toggles between modes 0 and 2, sending
 * a user-action report for each switch.
 */
package com.tencent.reading.video.controllerview.verticalvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalBottomBar;

public class VerticalBottomBar extends NormalBottomBar {
    public VerticalBottomBar(Context context) {
        super(context);
    }

    public VerticalBottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalBottomBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean setControllerMode2(int mode) {
        boolean result = super.setControllerMode2(mode);
        if (mode == 2) {
            // The same shrink icon is passed for both states of the button.
            modeButton.setIconCode(ICON_SHRINK, ICON_SHRINK);
            if (getPlayerPresenter() != null) {
                setDefinition(getPlayerPresenter().getCurrentDefinition());
            }
        }
        return result;
    }

    @Override
    protected void updateDefinitionVisibility(boolean showDefinitions, boolean hasDefinitions) {
        super.updateDefinitionVisibility(showDefinitions, hasDefinitions);
        if (showDefinitions && getControllerMode() == 2) {
            // This runs after the parent's logic, so in mode 2 it overrides whatever visibility
            // the parent chose whenever definitions are to be shown; hasDefinitions is not
            // consulted here.
            definitionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onModeClick() {
        if (getControllerPresenter() != null && getControllerPresenter().getListener() != null) {
            // Mode 2 leads to 0, and any other mode leads to 2; for example, from 0 the request is
            // mode 2 and the report carries "1", while from 2 the request is mode 0 and the report
            // carries "2".
            int mode = getControllerMode() == 2 ? 0 : 2;
            getControllerPresenter().getListener().onSetControllerMode(mode);
            // The report is sent only when a listener exists, so each report matches a mode
            // request actually delivered.
            UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams103004(mode == 0 ? "2" : "1"))
                    .setElementInfo(ElementInfoFactory.itemElementInfo(boundData != null ? boundData.item : null))
                    .send();
        }
    }
}
