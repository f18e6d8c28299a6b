/*
 * Runs the registered BootLoadable tasks in the order they were added, on whichever thread calls
 * run. Anything a load throws is caught, so later loaders still run, and the failure is reported
 * as a LOADER_ERROR stat event with the loader's class and the throwable text. After each loader,
 * whether it succeeded or failed, the optional listener is notified.
 */
package com.tencent.reading.startup.boot;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.log.api.LogDelegate;
import com.tencent.reading.startup.boot.callback.BootLoadable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Responsible for the task chain to execute subsequent tasks
 */

public class Bootstrapper implements Runnable {

    private List<BootLoadable> loaders = new ArrayList<BootLoadable>();
    private LoaderListener listener;

    public interface LoaderListener {
        void onLoaded(BootLoadable loader);
    }

    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    public void addLoader(BootLoadable loader) {
        // Null loaders and loaders already in the list (by equals) are skipped and only logged.
        if (loader != null && !loaders.contains(loader)) {
            loaders.add(loader);
            LogDelegate.info("Bootstrapper", "add loader =" + loader);
        } else {
            LogDelegate.info("Bootstrapper", "try add loader =" + loader);
        }
    }

    @Override
    public void run() {
        for (BootLoadable loader : loaders) {
            try {
                loader.load();
            } catch (Throwable thr) {
                // Reporting has its own try so that an error while logging or sending the stat
                // cannot break the loop.
                try {
                    thr.printStackTrace();
                    HashMap<String, String> map = new HashMap<String, String>();
                    String id = "LOADER_ERROR";
                    map.put("class", loader.getClass().getName());
                    map.put("throwable", thr.toString());
                    StatManager.getInstance().reportMapEvent(id, map);
                } catch (Throwable bt) {
                    bt.printStackTrace();
                }
            }

            // The listener is read on every pass, so it is notified even for a loader that threw.
            if (listener != null) {
                listener.onLoaded(loader);
            }

        }
    }
}
