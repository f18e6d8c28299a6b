/*
 * Ties one subscription id to an exposure reporter. The constructor wraps the id in a key and
 * registers a callback with the registrar that forwards each exposed entity to the reporter under
 * that key. Subscribe then makes the key current on the reporter, and unsubscribe asks it to
 * report the media number.
 */
package com.tencent.reading.rss.special2.header;

import android.text.TextUtils;

import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.utils.MobileUtil;

public class SubscriptionHeaderPresenter implements SubscriptionHeader {
    private HeaderCallbackRegistrar registrar;
    private BaseExposureReporter manager;
    private BaseExposureReporter.ListStringKey key;

    public SubscriptionHeaderPresenter(String subID, HeaderCallbackRegistrar registrar, BaseExposureReporter manager) {
        // Bad arguments throw only in debuggable builds; release builds continue, and the later
        // null checks keep a null registrar or reporter from crashing.
        if(TextUtils.isEmpty(subID) || registrar == null || manager == null){
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException(" any param can not be null");
            }
        }
        key = new BaseExposureReporter.ListStringKey(subID);
        this.registrar = registrar;
        this.manager = manager;
        if (this.registrar != null) {
            this.registrar.registerListener(new BaseExposureReporter.ExposureCallback() {
                @Override
                public void onResult(Object entity, int position) {
                    if (SubscriptionHeaderPresenter.this.manager != null) {
                        SubscriptionHeaderPresenter.this.manager.addExposure(key, entity);
                    }
                }
            });
        }
    }

    @Override
    public void subscribe() {
        if (manager != null) {
            manager.setCurrentKey(key);
        }
    }

    @Override
    public void unsubscribe() {
        if (manager != null) {
            manager.reportMediaNumber();
        }
    }
}
