/*
 * Reports a new-feature event under the fixed name boss_tl_newfeature, carrying two optional
 * properties, basic and feature, gathered through a builder.
 */
package com.tencent.reading.subscription.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class NewFeatureReporter {
    private String basic;
    private Context context;
    private String feature;

    public static NewFeatureReporterBuilder newBuilder() {
        return new NewFeatureReporterBuilder();
    }

    private NewFeatureReporter(NewFeatureReporterBuilder newFeatureReporterBuilder) {
        this.context = newFeatureReporterBuilder.context;
        this.basic = newFeatureReporterBuilder.basic;
        this.feature = newFeatureReporterBuilder.feature;
    }

    public static final class NewFeatureReporterBuilder {
        private String basic;
        private Context context;
        private String feature;

        /**
         * Private, so builders come only from newBuilder; the context is optional and is passed on
         * as set, null included.
         */
        private NewFeatureReporterBuilder() {
        }

        public NewFeatureReporterBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public NewFeatureReporterBuilder setBasic(String basic) {
            this.basic = basic;
            return this;
        }

        public NewFeatureReporterBuilder setFeature(String feature) {
            this.feature = feature;
            return this;
        }

        public NewFeatureReporter build() {
            return new NewFeatureReporter(this);
        }
    }

    /**
     * Null or empty values are omitted, yet the event is still sent, with an empty property set if
     * both are left out.
     */
    public void report() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (!TextUtils.isEmpty(this.basic)) {
            propertiesSafeWrapper.put("basic", this.basic);
        }
        if (!TextUtils.isEmpty(this.feature)) {
            propertiesSafeWrapper.put("feature", this.feature);
        }
        BossReporter.trackCustomEventWithProps(this.context, "boss_tl_newfeature", propertiesSafeWrapper);
    }
}
