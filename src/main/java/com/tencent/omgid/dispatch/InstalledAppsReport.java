/*
 * Reports how many packages are installed, together with the ids in the given holder, under the
 * event "installed_apps". Only the size of the package list is sent.
 */
package com.tencent.omgid.dispatch;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.omgid.env.OmgIdHolder;

import org.json.JSONObject;

/**
 * The day's report of the ids with the number of installed packages.
 */
public class InstalledAppsReport implements Runnable {

    private final Context context;
    private final OmgIdHolder holder;

    public InstalledAppsReport(Context context, OmgIdHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            ErrorReporter.putRecords(body, holder);
            // Flags 0 asks for no extra package details, because only the count is used.
            body.put("ap", context.getPackageManager().getInstalledPackages(0).size());
            ErrorReporter.post(context, "installed_apps", body);
        } catch (Throwable t) {
            // Failures are only logged.
            com.tencent.omgid.device.Logger.warn("installed_apps", t);
        }
    }
}
