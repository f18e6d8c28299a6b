/*
 * Builds one analytics event from page-context fields and sends it through BossReporter. Callers
 * get a PageReportBuilder from builder(context), set any subset of fields and call build(); the
 * resulting report only reads its fields after that. toProperties maps the non-empty fields to
 * fixed snake_case keys and then merges two property bags. The three report methods differ only in
 * the event name they pass: either the configured reportName or one of two fixed names.
 */
package com.tencent.reading.boss;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class PageReport {
    private Context context;

    /**
     * 当前页面
     */
    private String currentPage;

    /**
     * 关联原文
     */
    private String articleId;

    /**
     * 下一页面关联原文
     */
    private String nextArticleId;

    /**
     * 话题id
     */
    private String topicId;

    /**
     * 页面浏览时长
     */
    private String duration;

    /**
     * 额外参数
     */
    private PropertiesSafeWrapper extraProperties;

    /**
     * 所属导航栏
     */
    private String currentTab;

    /**
     * 所属频道
     */
    private String currentChannel;

    /**
     * 所属区域
     */
    private String currentArea;

    /**
     * 当前标签
     */
    private String currentElement;

    /**
     * 按钮ID
     */
    private String actionId;

    /**
     * 按钮名称
     */
    private String actionName;

    /**
     * 事件名称
     */
    private String reportName;

    /**
     * 其他参数
     */
    private PropertiesSafeWrapper otherProperties;

    /**
     * Copies each builder field, so later setter calls on the same builder do not change this
     * report. The two property wrappers are shared by reference, because only the references are
     * assigned.
     */
    private PageReport(PageReportBuilder builder) {
        context = builder.context;
        currentPage = builder.currentPage;
        articleId = builder.articleId;
        nextArticleId = builder.nextArticleId;
        topicId = builder.topicId;
        duration = builder.duration;
        extraProperties = builder.extraProperties;
        currentTab = builder.currentTab;
        currentChannel = builder.currentChannel;
        currentArea = builder.currentArea;
        currentElement = builder.currentElement;
        actionId = builder.actionId;
        actionName = builder.actionName;
        reportName = builder.reportName;
        otherProperties = builder.otherProperties;
    }

    /**
     * The context given here is stored and later handed to BossReporter when the event is sent.
     */
    public static PageReportBuilder builder(Context context) {
        return new PageReportBuilder(context);
    }

    /**
     * Builds a fresh property set on each call. Null or empty string fields are left out rather
     * than sent as empty values, so an unset field produces no key at all.
     */
    public PropertiesSafeWrapper toProperties() {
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
        // The bags are merged after the named fields and in this order, so a key with the same
        // name is overwritten. For example, if extraProperties holds current_page=a and
        // currentPage is b, the result has a, and otherProperties in turn overrides both.
        if (!CollectionUtils.isEmpty(extraProperties)) {
            properties.putAll(extraProperties);
        }
        if (!CollectionUtils.isEmpty(otherProperties)) {
            properties.putAll(otherProperties);
        }
        return properties;
    }

    public void report() {
        PropertiesSafeWrapper properties = toProperties();
        // Sends the event under the reportName that the builder set. The two methods below ignore
        // that name and send the same properties under fixed event names.
        BossReporter.trackCustomEventWithProps(context, reportName, properties);
    }

    public void reportPageVisitOld() {
        PropertiesSafeWrapper properties = toProperties();
        BossReporter.trackCustomEventWithProps(context, "page_visit_old", properties);
    }

    public void reportModuleExposureOld() {
        PropertiesSafeWrapper properties = toProperties();
        BossReporter.trackCustomEventWithProps(context, "module_exposure_old", properties);
    }

    /**
     * Mutable collector for PageReport fields. Each setter returns the builder so calls can be
     * chained, and build performs no checks, so any field may stay null.
     */
    public static final class PageReportBuilder {
        private Context context;
        private String currentPage;
        private String articleId;
        private String nextArticleId;
        private String topicId;
        private String duration;
        private PropertiesSafeWrapper extraProperties;
        private String currentTab;
        private String currentChannel;
        private String currentArea;
        private String currentElement;
        private String actionId;
        private String actionName;
        private String reportName;
        private PropertiesSafeWrapper otherProperties;

        private PageReportBuilder(Context context) {
            this.context = context;
        }

        public PageReportBuilder setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public PageReportBuilder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public PageReportBuilder setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public PageReportBuilder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public PageReportBuilder setExtraProperties(PropertiesSafeWrapper extraProperties) {
            this.extraProperties = extraProperties;
            return this;
        }

        public PageReportBuilder setCurrentTab(String currentTab) {
            this.currentTab = currentTab;
            return this;
        }

        public PageReportBuilder setCurrentChannel(String currentChannel) {
            this.currentChannel = currentChannel;
            return this;
        }

        public PageReportBuilder setCurrentArea(String currentArea) {
            this.currentArea = currentArea;
            return this;
        }

        public PageReportBuilder setCurrentElement(String currentElement) {
            this.currentElement = currentElement;
            return this;
        }

        public PageReportBuilder setActionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public PageReportBuilder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public PageReportBuilder setReportName(String reportName) {
            this.reportName = reportName;
            return this;
        }

        public PageReportBuilder setOtherProperties(PropertiesSafeWrapper otherProperties) {
            this.otherProperties = otherProperties;
            return this;
        }

        /**
         * Each call creates a new, independent PageReport from the builder's current values, so
         * one builder can produce several reports.
         */
        public PageReport build() {
            return new PageReport(this);
        }
    }
}
