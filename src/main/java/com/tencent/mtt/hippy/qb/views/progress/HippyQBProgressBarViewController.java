/*
 * Backs the QBProgressBarView component with a determinate horizontal ProgressBar that is driven
 * by the progress prop.
 */
package com.tencent.mtt.hippy.qb.views.progress;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

/**
 * A horizontal bar showing progress out of 100.
 */
@HippyController(name = "QBProgressBarView")
public class HippyQBProgressBarViewController extends HippyViewController<ProgressBar> {

    @Override
    protected View createViewImpl(Context context) {
        // The horizontal style attribute is needed; a ProgressBar built with the default style is
        // the indeterminate spinner and ignores setProgress.
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 makes the prop a percentage: progress 40 fills 40 of 100 units.
        bar.setMax(100);
        return bar;
    }

    @HippyControllerProps(name = "progress", defaultType = HippyControllerProps.NUMBER)
    public void setProgress(ProgressBar view, int progress) {
        // ProgressBar clamps the value into 0..max, so 150 shows as full and -5 as empty.
        view.setProgress(progress);
    }
}
