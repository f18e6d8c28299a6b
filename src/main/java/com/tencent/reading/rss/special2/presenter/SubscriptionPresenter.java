/*
 * Binds a special-page read listener to an ExposureReporter under a single string key. Each
 * exposure the listener reports is added under that key. resume makes the key current, and flush
 * asks the reporter for its default report.
 */
package com.tencent.reading.rss.special2.presenter;

import android.text.TextUtils;

import com.tencent.reading.rss.special2.exposure.ExposureHelper;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.utils.DeviceUtils2;

public class SubscriptionPresenter implements ExposureHelper {
    private SpecialReadListener dataSource;
    public ExposureReporter.StringListKey subscriptionItem;
    public ExposureReporter subscriptionManager;

    public SubscriptionPresenter(String key, SpecialReadListener specialReadListener, ExposureReporter exposureReporter) {
        // Missing arguments throw only in debuggable builds. Elsewhere construction goes on, and
        // the null checks below tolerate a null listener or reporter.
        if ((TextUtils.isEmpty(key) || specialReadListener == null || exposureReporter == null) && DeviceUtils2.isDebuggable()) {
            throw new NullPointerException(" any param can not be null");
        }
        this.subscriptionItem = new ExposureReporter.StringListKey(key);
        this.dataSource = specialReadListener;
        this.subscriptionManager = exposureReporter;
        if (specialReadListener != null) {
            // Every item the listener reports as exposed is recorded under this presenter's key,
            // if a reporter is set.
            specialReadListener.setCardClickListener(new ExposureReporter.ExposureCallback() {
                @Override
                public void onItemExposed(Object item, int position) {
                    if (SubscriptionPresenter.this.subscriptionManager != null) {
                        SubscriptionPresenter.this.subscriptionManager.addExposure(SubscriptionPresenter.this.subscriptionItem, item);
                    }
                }
            });
        }
    }

    @Override
    public void flush() {
        if (this.subscriptionManager != null) {
            this.subscriptionManager.reportDefault();
        }
    }

    @Override
    public void resume() {
        if (this.subscriptionManager != null) {
            // Making this key current on resume lets later exposures and reportDefault on flush refer
            // to this page.
            this.subscriptionManager.setCurrentKey(this.subscriptionItem);
        }
    }
}
