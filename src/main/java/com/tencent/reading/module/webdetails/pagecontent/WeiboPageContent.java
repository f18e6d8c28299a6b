/*
 * Builds the HTML for a microblog-style article detail page out of mustache placeholders and the
 * processors that fill them. buildTemplate renders four sub-templates and places them, together
 * with page metrics such as web view size and font size, into the "fullTemplate": the body from
 * buildContent, a header, a tail and a feedback block. buildContent appends placeholders to a
 * StringBuilder in display order. For each one it registers a processor under the same key in the
 * inherited templateMap, then renders them all together. Each block appears only when its source
 * data is present.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.a.BaseDetailProcessor;
import com.tencent.reading.module.webdetails.a.RssArticleItemProcessor;
import com.tencent.reading.module.webdetails.a.RssMediaItemProcessor;
import com.tencent.reading.module.webdetails.binding.SpecialListBinding;
import com.tencent.reading.module.webdetails.a.VoteItemProcessor;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class WeiboPageContent extends ArticleTemplateBuilder {

    @Override
    protected String buildFeedbackTemplate(Item item, SimpleNewsDetail simpleNewsDetail, String name){
        Map<String, Object> feedbackTemlpateMap = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder(200);
        // The debug block is added only when the related debug info is not the empty string and
        // the RSS debug preference is on. Otherwise the builder stays empty and an empty template
        // is rendered.
        if (!"".equals(simpleNewsDetail.getRelateDebugInfo()) && AppSharedPrefs.isNeedRssDebug()) {
            Map<String, Object> debugInfo = new HashMap<>();
            debugInfo.put("debugInfo", simpleNewsDetail.getRelateDebugInfo());
            stringBuilder.append(placeholder("debugInfo"));
            feedbackTemlpateMap.put("debugInfo", new BaseDetailProcessor("debugInfo", debugInfo));
        }


        // Each placeholder key appended to the builder must have an entry under the same key in
        // feedbackTemlpateMap for it to be filled.
        String template = renderMustache(stringBuilder.toString(), feedbackTemlpateMap);
        return template;
    }

    @Override
    public String buildTemplate(Item item, SimpleNewsDetail simpleNewsDetail, String name, Item newsDetailFromCache) {
        final String WEIBO_HEAD = "headContent";
        final String WEIBO_CONTENT = "templateContent";
        final String WEIBO_BOTTOM = "templateBottom";

        final String WEIBO_TAIL = "tail";
        final boolean isWeibo = true;
        // Both flags are fixed, so the header is always built unfolded and the full template
        // receives the same ifFolded value as buildHeadTemplate.
        final boolean ifFolded = false;
        final String ISWEIBO = "isWeibo";


        Map<String, Object> fullTemplateMap = new HashMap<>();
        fullTemplateMap.put(WEIBO_CONTENT, buildContent(item, simpleNewsDetail, name));
        fullTemplateMap.put(WEIBO_HEAD, buildHeadTemplate(item, ifFolded));
        fullTemplateMap.put(WEIBO_TAIL, buildTailTemplate(item));
        fullTemplateMap.put(WEIBO_BOTTOM, buildFeedbackTemplate(item, simpleNewsDetail, name));

        fullTemplateMap.put("webViewWidth", webViewWidth);
        fullTemplateMap.put("webViewHeight", webViewHeight);
        fullTemplateMap.put("fontSize", String.valueOf(NewsWebView.getFontSize()));
        fullTemplateMap.put("font", textSize);
        fullTemplateMap.put("ifFolded", ifFolded);
        fullTemplateMap.put(ISWEIBO, isWeibo);


        // These map keys are the names the fullTemplate looks up, so renaming a key here breaks
        // that slot in the rendered page.
        String tempContent = renderTemplate("fullTemplate", fullTemplateMap);
        return tempContent;
    }


    @Override
    public String buildContent(Item item, SimpleNewsDetail newsDetailAttr, String name) {
        // bindItem runs before the null check below, so it is called even when item or
        // newsDetailAttr is null.
        bindItem(item, newsDetailAttr, name);
        // Get all content blocks.
        if (item != null && newsDetailAttr != null) {

            HashMap<String, Object> attrMap = newsDetailAttr.getAttr();
            rawText = newsDetailAttr.getText();

            // getText must not return null here, because the length of rawText sizes the builder,
            // at twice the raw text length.
            StringBuilder content = new StringBuilder(rawText.length() * 2);

            // openTagLink的值为1表示开启的状态
            FocusTag focusTag = (item.getFocusTag() != null && "1".equals(item.getRssType())
                    && ((RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)
                    .getConfig()).getOpenTagLink() == 1) ? item.getFocusTag() : null;

            /******************微博头部卡片渲染******************/
            if (newsDetailAttr.getCard() != null) {
                // The header is the detail's media card when one exists. Otherwise it is a user
                // card built from an empty RssCatListItem together with the item.
                content.append(placeholder("weiboMediaCard"));
                templateMap.put("weiboMediaCard", new RssMediaItemProcessor("weiboMediaCard", new HashMap<String, Object>(), newsDetailAttr.getCard(), item, this));
            } else {
                content.append(placeholder("weiboUserCard"));
                RssCatListItem rssCatListItem = new RssCatListItem();
                templateMap.put("weiboUserCard", new RssArticleItemProcessor("weiboUserCard", new HashMap<String, Object>(), rssCatListItem, item));
            }

            /******************微博摘要渲染******************/
            String weiboSummary = newsDetailAttr.getIntro();
            // The summary block is added only for a non-null, non-empty intro.
            if (weiboSummary != null && !weiboSummary.equals("")) {
                Map<String, Object> weiboSummaryContent = new HashMap<>();
                weiboSummaryContent.put("intro", weiboSummary);
                content.append(placeholder("summary"));
                templateMap.put("summary", new BaseDetailProcessor("summary", weiboSummaryContent));
            }

            /******************微博主体内容渲染******************/
            parseContent(newsDetailAttr, content, attrMap, templateMap, focusTag);

            /******************微博尾部渲染******************/
            // 若存在Remark，即文章来源元素
            String remarks = newsDetailAttr.getRemarks();
            // Remarks are appended after the body blocks from parseContent, so the source line
            // follows the main text.
            if (remarks != null && !remarks.equals("")) {
                Map<String, Object> sourceContent = new HashMap<>();
                sourceContent.put("remarks", remarks);
                content.append(placeholder("remarks"));
                templateMap.put("remarks", new BaseDetailProcessor("remarks", sourceContent));
            }
            // 若包含投票元素
            boolean voteFlag = (item != null && item.getVoteId() != null) && !item.getVoteId().equals("");
            // The vote block appears only for a non-empty vote id. Its map starts empty, and
            // VoteItemProcessor gets the item and the page name.
            if (voteFlag) {
                Map<String, Object> voteContent = new HashMap<>();
                content.append(placeholder("vote"));
                templateMap.put("vote", new VoteItemProcessor("vote", voteContent, item, name));
            }
            // 若存在OrigMediaCard
            if (newsDetailAttr.getOrigMediaCard() != null) {
                // The original media block pairs a fixed open URL with the channel name of the
                // original media card.
                Map<String, Object> openOrigMediaContent = new HashMap<>();
                openOrigMediaContent.put("openUrl", "http://app.example/openOrigMedia");
                openOrigMediaContent.put("mediaName", newsDetailAttr.getOrigMediaCard().getChlname());
                content.append(placeholder("origMediaCard"));
                templateMap.put("origMediaCard", new BaseDetailProcessor("origMediaCard", openOrigMediaContent));
            }
            // zhuantiList and its specialListItems are read directly, so zhuantiList must be
            // non-null whenever showZhuantiList returns true.
            if (newsDetailAttr.showZhuantiList()) {
                Map<String, Object> specialBlock = new HashMap<>();
                content.append(placeholder("specialBlock"));
                templateMap.put("specialBlock", new SpecialListBinding("specialBlock", specialBlock,
                        newsDetailAttr.zhuantiList, newsDetailAttr.zhuantiList.specialListItems, item, pageTitle, getNewsDetail(), this));
            }

            // 原文 url
            String origUrl = item.getOrigUrl();
            if (!StringFormatUtils.isEmpty(origUrl)) {
                // A marker query parameter is appended with the right separator: "/a?id=3" becomes
                // "/a?id=3&origurl=yes", while "/a" becomes "/a?origurl=yes".
                if (origUrl.contains("?")) {
                    origUrl = origUrl + "&origurl=yes";
                } else {
                    origUrl = origUrl + "?origurl=yes";
                }
                Map<String, Object> decLine = new HashMap<>();
                decLine.put("origUrl", origUrl);
                content.append(placeholder("origUrl"));
                templateMap.put("origUrl", new BaseDetailProcessor("origUrl", decLine));
            }

            String newContent = content.toString();
            // All placeholders are filled in one pass from templateMap.
            String result = renderMustache(newContent, templateMap);
            return result;
        }
        // Callers get null instead of markup when either the item or the detail is missing.
        return null;
    }

}
