/*
 * Describes the page a user came from and turns it into report properties. A builder collects
 * former element, channel, page and area, build copies them, and buildProperties emits each
 * non-empty one under a former_ key. formerPage and formerArea have no with-method and must be
 * assigned on the builder's public fields.
 */
package com.tencent.reading.boss;

import android.text.TextUtils;

import com.tencent.reading.utils.PropertiesSafeWrapper;

public class FormerPageInfo {

    private String formerElement;
    private String formerChannel;
    private String formerArea;
    private String formerPage;

    private FormerPageInfo(FormerPageInfoBuilder builder) {
        this.formerElement = builder.formerElement;
        this.formerChannel = builder.formerChannel;
        this.formerPage = builder.formerPage;
        this.formerArea = builder.formerArea;
    }

    public static FormerPageInfoBuilder newBuilder() {
        return new FormerPageInfoBuilder();
    }

    /**
     * Empty or null fields are left out entirely. For example, only formerChannel "news" set gives
     * a single entry, former_channel=news. A new wrapper is built on each call.
     */
    public PropertiesSafeWrapper buildProperties() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();

        if (!TextUtils.isEmpty(formerElement)) {
            properties.put("former_element", formerElement);
        }

        if (!TextUtils.isEmpty(formerChannel)) {
            properties.put("former_channel", formerChannel);
        }

        if (!TextUtils.isEmpty(formerPage)) {
            properties.put("former_page", formerPage);
        }

        if (!TextUtils.isEmpty(formerArea)) {
            properties.put("former_area", formerArea);
        }

        return properties;
    }

    /**
     * The private constructor means instances come only from FormerPageInfo.newBuilder.
     */
    public static final class FormerPageInfoBuilder {
        public String formerElement;
        public String formerChannel;
        public String formerPage;
        public String formerArea;

        private FormerPageInfoBuilder() {
        }

        public FormerPageInfoBuilder withFormerElement(String val) {
            formerElement = val;
            return this;
        }

        public FormerPageInfo build() {
            return new FormerPageInfo(this);
        }

        public FormerPageInfoBuilder withFormerChannel(String val) {
            formerChannel = val;
            return this;
        }
    }
}
