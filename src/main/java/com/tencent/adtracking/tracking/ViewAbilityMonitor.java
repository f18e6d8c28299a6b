/*
 * Builds a fixed viewability config and an ExplorerManager, then turns each url exposure into an
 * explorer registered under the url itself. A second exposure of the same url therefore replaces
 * the first. exposeUrl passes no view, while exposeView passes one.
 */
package com.tencent.adtracking.tracking;

import android.content.Context;
import android.view.View;

import com.tencent.adtracking.tracking.callback.ResultCallback;

public class ViewAbilityMonitor {
    private Context context;
    private ResultCallback callback;
    private ExplorerManager manager;
    private ViewAbilityConfig config;

    public ViewAbilityMonitor(Context context, ResultCallback exposeResultCallback) {
        this.context = context;
        this.callback = exposeResultCallback;
        this.config = createConfig();
        this.manager = new ExplorerManager(context, exposeResultCallback, config);
    }


    private ViewAbilityConfig createConfig() {
        ViewAbilityConfig config = new ViewAbilityConfig();
        try {
            // Units come from ViewAbilityConfig, except the inspect interval, which
            // ExplorerManager schedules in milliseconds.
            config.setInspectInterval(100);
            config.setExposeValidDuration(1);
            config.setCoverRateScale(0.5F);
            config.setMaxDuration(30);
            config.setMaxUploadAmount(30);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    private void exposeInternal(String adurl, View view) {
        try {
            ViewAbilityStats viewAbilityResult = new ViewAbilityStats();
            viewAbilityResult.setURLExposeDuration("1");
            // The url serves as both the tracked url and the explorer key.
            manager.addExplorer(adurl, view, adurl, viewAbilityResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void exposeUrl(String adurl) {
        exposeInternal(adurl, null);
    }

    public void exposeView(String adurl, View view) {
        exposeInternal(adurl, view);
    }

}
