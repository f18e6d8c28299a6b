/*
 * Extends the normal bottom bar for small video. In mode 2 it sets the full-screen button to the
 * exit icon, refreshes the play state and shows the extra full-screen view when the bar becomes
 * visible. Its full-screen button switches between modes 2 and 0 through the controller host and
 * sends a screen-mode report.
 */
package com.tencent.reading.video.controllerview.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.boss.good.report.builder.BossListReportBuilder;
import com.tencent.reading.boss.good.BossElementUtils;
import com.tencent.reading.boss.good.params.factory.ListParamsFactory;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalBottomBar;

public class SmallBottomBar extends NormalBottomBar {


    public SmallBottomBar(Context context) {
        super(context);
    }

    public SmallBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onModeChanged(int mode) {
        boolean re = super.onModeChanged(mode);
        if(mode == 2){
            // The same exit icon code is passed for both icon arguments.
            fullScreenButton.setIconCode(exitFullScreenIconCode, exitFullScreenIconCode);
            if(getPlayerPresenter() != null)
                refreshPlayState( getPlayerPresenter().getPlayState());
        }
        return re;
    }

    @Override
    protected void onFullScreenClick() {
        if(getControllerPresenter()!=null&&getControllerPresenter().getControllerHost()!=null){
            // Mode 2 switches to 0; any other current mode, including 0 or 1, switches to 2.
            int mode = 2;
            if ( currentMode == 2) {
                mode = 0;
            }
            getControllerPresenter().getControllerHost().onSetControllerMode(mode);

            // Reports "2" when leaving full screen (mode 0) and "1" when entering it. A null
            // videoItem reports a null article.
            BossListReportBuilder.create()
                    .setPageArea("list_article")
                    .addParams(ListParamsFactory.createScreenModeParams( (mode == 0 ? "2" :"1")))
                    .setElement(BossElementUtils.createItemElement(videoItem != null ? videoItem.article : null))
                    .report();
        }
    }
    @Override
    protected void setBarVisible(boolean system_visibility,boolean animation) {
        super.setBarVisible(system_visibility,animation);
        // Only adds visibility in mode 2; hiding is left to the superclass.
        if(system_visibility && currentMode == 2) {
            fullScreenExtraView.setVisibility(View.VISIBLE);
        }
    }
}
