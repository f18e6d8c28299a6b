/*
 * Collects reporting fields through a builder and turns them into a property set for BossReporter.
 * A caller gets a builder from newBuilder, sets values through the with-methods or by assigning
 * the public fields, then calls build. On the built event, report sends the event under its own
 * name and reportExposure sends it under a fixed name. Both run buildProperties first.
 */
package com.tencent.reading.boss;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class BossReportEvent {

    private Context context;
    private String eventName;
    private PropertiesSafeWrapper commonProps;

    private String currentPage;
    private String articleId;
    private String nextArticleId;
    private String topicId;
    private String duration;

    private String currentTab;
    private String currentChannel;
    private String currentElement;
    private String currentArea;
    private String actionId;
    private String actionName;

    private PropertiesSafeWrapper baseProps;

    private BossReportEvent(BossReportEventBuilder builder) {
        this.context = builder.context;
        this.currentPage = builder.pageName;
        this.articleId = builder.articleId;
        this.nextArticleId = builder.nextArticleId;
        this.topicId = builder.topicId;
        // duration wins when set, and elapsed is only a fallback: duration "5" with elapsed "7"
        // gives "5", while duration null with elapsed "7" gives "7".
        this.duration = builder.duration != null ? builder.duration : builder.elapsed;
        this.baseProps = builder.baseProps;
        this.currentTab = builder.currentTab;
        this.currentChannel = builder.currentChannel;
        this.currentArea = builder.currentArea;
        this.currentElement = builder.currentElement;
        this.actionId = builder.actionId;
        this.actionName = builder.actionId;
        this.eventName = builder.eventName;
        this.commonProps = builder.commonProps;
    }

    static public BossReportEventBuilder newBuilder(Context context) {
        return new BossReportEventBuilder(context);
    }

    /**
     * Each string field is added under its snake_case key only when it is non-empty, so a null or
     * empty value leaves its key out instead of sending a blank. baseProps and then commonProps
     * are merged after all the single fields, and only when ListUtils reports them non-empty. A
     * fresh wrapper is built on each call, so calling it twice yields two independent sets.
     */
    public PropertiesSafeWrapper buildProperties() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();

        if (!TextUtils.isEmpty(currentPage)) {
            properties.put("current_page", currentPage);
        }
        if (!TextUtils.isEmpty(articleId)) {
            properties.put("article_id", articleId);
        }

        if (!TextUtils.isEmpty(nextArticleId)) {
            properties.put("next_article_id", nextArticleId);
        }
        if (!TextUtils.isEmpty(topicId)) {
            properties.put("topic_id", topicId);
        }

        if (!TextUtils.isEmpty(duration)) {
            properties.put("duration", duration);
        }

        if (!TextUtils.isEmpty(currentTab)) {
            properties.put("current_tab", currentTab);
        }

        if (!TextUtils.isEmpty(currentChannel)) {
            properties.put("current_channel", currentChannel);
        }

        if (!TextUtils.isEmpty(currentArea)) {
            properties.put("current_area", currentArea);
        }

        if (!TextUtils.isEmpty(currentElement)) {
            properties.put("current_element", currentElement);
        }

        if (!TextUtils.isEmpty(actionId)) {
            properties.put("action_id", actionId);
        }

        if (!TextUtils.isEmpty(actionName)) {
            properties.put("action_name", actionName);
        }

        if (!ListUtils.isEmpty(baseProps)) {
            properties.putAll(baseProps);
        }

        if (!ListUtils.isEmpty(commonProps)) {
            properties.putAll(commonProps);
        }

        return properties;
    }

    /**
     * 请在正确的业务中使用此方法
     */
    public void report() {
        // The event name comes from withEventName or the eventName field; nothing here checks that
        // it was set before reporting.
        PropertiesSafeWrapper properties = buildProperties();
        BossReporter.trackEventWithProperties(context, eventName, properties);
    }

    public void reportExposure() {
        PropertiesSafeWrapper properties = buildProperties();
        // Uses the fixed name "module_exposure_old" and ignores eventName, while still sending the
        // same properties as report.
        BossReporter.trackEventWithProperties(context, "module_exposure_old", properties);
    }

    /**
     * Fields are public, and only some have a with-method. pageName, nextArticleId, elapsed,
     * baseProps and commonProps must be assigned directly before build.
     */
    public static final class BossReportEventBuilder {

        public String articleId;
        public String pageName;
        public String nextArticleId;
        public String topicId;
        public String elapsed;
        public String duration;
        public String currentTab;
        public String currentChannel;
        public String currentElement;
        public String currentArea;
        public String actionId;
        public String eventName;
        public PropertiesSafeWrapper baseProps;
        public PropertiesSafeWrapper commonProps;
        public Context context;

        /**
         * Private, so newBuilder is the only way to get a builder, and the context is always
         * supplied there.
         */
        private BossReportEventBuilder(Context context) {
            this.context = context;
        }

        public BossReportEventBuilder withArticleId(String val) {
            articleId = val;
            return this;
        }

        /**
         * Copies the current field values into a new event, so later changes to this builder's
         * strings do not affect an event already built. The two property wrappers are passed by
         * reference, not copied.
         */
        public BossReportEvent build() {
            return new BossReportEvent(this);
        }

        public BossReportEventBuilder withTopicId(String val) {
            topicId = val;
            return this;
        }

        public BossReportEventBuilder withDuration(String val) {
            duration = val;
            return this;
        }

        public BossReportEventBuilder withCurrentTab(String val) {
            currentTab = val;
            return this;
        }

        public BossReportEventBuilder withCurrentChannel(String val) {
            currentChannel = val;
            return this;
        }

        public BossReportEventBuilder withCurrentElement(String val) {
            currentElement = val;
            return this;
        }

        public BossReportEventBuilder withCurrentArea(String val) {
            currentArea = val;
            return this;
        }

        public BossReportEventBuilder withActionId(String val) {
            actionId = val;
            return this;
        }

        public BossReportEventBuilder withEventName(String val) {
            eventName = val;
            return this;
        }
    }
}
