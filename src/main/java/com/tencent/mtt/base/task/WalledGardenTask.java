package com.tencent.mtt.base.task;

import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks whether the network is behind a walled garden (a login page that answers every request):
 * the system's captive-portal check URL, which answers 204 on an open network, is fetched without
 * following redirects. Its result is {@link #mStatus}: 0 open, 1 walled garden, -1 not checked
 * (no check URL or no answer). Observers hear {@link #STATUS_COMPLETED} once it is known.
 */
public class WalledGardenTask extends Task {

    /** The check's result, read by the observers: 0 open, 1 walled garden, -1 not checked. */
    public volatile int mStatus = -1;

    @Override
    public void doRun() {
        String checkUrl = Settings.Global.getString(ContextHolder.getAppContext().getContentResolver(),
                "captive_portal_http_url");
        if (!TextUtils.isEmpty(checkUrl)) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(checkUrl).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setUseCaches(false);
                mStatus = connection.getResponseCode() == 204 ? 0 : 1;
            } catch (Throwable e) {
                mStatus = -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        setStatus(STATUS_COMPLETED);
    }
}
