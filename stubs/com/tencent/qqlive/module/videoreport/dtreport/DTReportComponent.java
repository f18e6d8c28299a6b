/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport;

import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;

public class DTReportComponent {

    public final IDTParamProvider paramProvider;
    public final IDTReport report;
    public final boolean debug;
    public final boolean independentPageOut;

    private DTReportComponent(Builder builder) {
        this.paramProvider = builder.paramProvider;
        this.report = builder.report;
        this.debug = builder.debug;
        this.independentPageOut = builder.independentPageOut;
    }

    public static Builder builder(IDTParamProvider provider) {
        return new Builder(provider);
    }

    public static class Builder {
        private final IDTParamProvider paramProvider;
        private IDTReport report;
        private boolean debug;
        private boolean independentPageOut;

        Builder(IDTParamProvider provider) {
            this.paramProvider = provider;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder independentPageOut(boolean independentPageOut) {
            this.independentPageOut = independentPageOut;
            return this;
        }

        public Builder dtReport(IDTReport report) {
            this.report = report;
            return this;
        }

        public DTReportComponent build() {
            return new DTReportComponent(this);
        }
    }
}
