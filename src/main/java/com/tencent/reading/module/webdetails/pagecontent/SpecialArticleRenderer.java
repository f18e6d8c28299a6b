/*
 * Renders the page variant chosen for these items. The body is built as a string of empty block
 * placeholders, each paired with a binding stored under the same name in blockMap, and
 * renderTemplate then fills them in. renderFullTemplate feeds that body, the head, the tail, the
 * extra bottom blocks and sizing and font values into the fullTemplate Mustache template. Block
 * order in the string sets their order on the page: a media card, optional summary, parsed
 * content, then optional remarks, vote, original-media card, special list and original-URL link.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.binding.ItemMediaCardLoader;
import com.tencent.reading.module.webdetails.binding.RssMediaCardLoader;
import com.tencent.reading.module.webdetails.binding.SpecialListBinding;
import com.tencent.reading.module.webdetails.binding.TemplateBinding;
import com.tencent.reading.module.webdetails.binding.VoteInfoLoader;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashMap;

public class SpecialArticleRenderer extends ArticleContentRenderer {
    @Override
    public String renderTemplateContent(Item item,SimpleNewsDetail simpleNewsDetail, String source) {
        // setArticle is called even when item or detail is null, and rendering then returns null.
        setArticle(item, simpleNewsDetail, source);
        if (item == null || simpleNewsDetail == null) {
            return null;
        }
        HashMap<String, Object> attr = simpleNewsDetail.getAttr();
        this.text = simpleNewsDetail.getText();
        // The builder is sized at twice the body text length, so 1,000 characters reserve 2,000.
        // The text must be non-null here.
        StringBuilder stringBuilder = new StringBuilder(this.text.length() * 2);
        // Tag links are only shown for RSS items when enabled by the remote config
        FocusTag focusTag = (item.getFocusTag() != null && "1".equals(item.getRssType())
                && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenTagLink() == 1) ? item.getFocusTag() : null;
        // Exactly one card block is emitted: the RSS media card when the detail carries a card,
        // otherwise a user card built from the item and an empty RssCatListItem.
        if (simpleNewsDetail.getCard() != null) {
            stringBuilder.append(emptyBlock("weiboMediaCard"));
            this.blockMap.put("weiboMediaCard", new RssMediaCardLoader("weiboMediaCard", new HashMap<>(), simpleNewsDetail.getCard(), item, this));
        } else {
            stringBuilder.append(emptyBlock("weiboUserCard"));
            this.blockMap.put("weiboUserCard", new ItemMediaCardLoader("weiboUserCard", new HashMap<>(), new RssCatListItem(), item));
        }
        String intro = simpleNewsDetail.getIntro();
        // A null or empty intro adds no summary block, and remarks below follow the same rule.
        if (!(intro == null || intro.equals(""))) {
            HashMap hashMap = new HashMap();
            hashMap.put("intro", intro);
            stringBuilder.append(emptyBlock("summary"));
            this.blockMap.put("summary", new TemplateBinding("summary", hashMap));
        }
        // parseContent appends the body blocks between summary and remarks. It receives the focus
        // tag chosen above, which is null unless all three conditions held.
        parseContent(simpleNewsDetail, stringBuilder, attr, this.blockMap, focusTag);
        String remarks = simpleNewsDetail.getRemarks();
        if (!(remarks == null || remarks.equals(""))) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("remarks", remarks);
            stringBuilder.append(emptyBlock("remarks"));
            this.blockMap.put("remarks", new TemplateBinding("remarks", hashMap2));
        }
        // A vote block needs a vote id that is non-null and non-empty.
        Boolean bool = item != null && item.getVoteId() != null && !item.getVoteId().equals("");
        if (bool.booleanValue()) {
            HashMap hashMap3 = new HashMap();
            stringBuilder.append(emptyBlock("vote"));
            this.blockMap.put("vote", new VoteInfoLoader("vote", hashMap3, item, source));
        }
        if (simpleNewsDetail.getOrigMediaCard() != null) {
            HashMap hashMap4 = new HashMap();
            hashMap4.put("openUrl", "https://news.example/openOrigMedia");
            hashMap4.put("mediaName", simpleNewsDetail.getOrigMediaCard().getChlname());
            stringBuilder.append(emptyBlock("origMediaCard"));
            this.blockMap.put("origMediaCard", new TemplateBinding("origMediaCard", hashMap4));
        }
        if (simpleNewsDetail.showZhuantiList()) {
            HashMap hashMap5 = new HashMap();
            stringBuilder.append(emptyBlock("specialBlock"));
            this.blockMap.put("specialBlock", new SpecialListBinding("specialBlock", hashMap5, simpleNewsDetail.zhuantiList, ((Item)simpleNewsDetail.zhuantiList).specialListItems, item, this.articleId, this.detail, this));
        }
        // origurl=yes is appended with & when the URL already has a query and with ? otherwise.
        // For example, a/b?x=1 becomes a/b?x=1&origurl=yes, and a/b becomes a/b?origurl=yes.
        if (!StringUtils2.isEmpty((CharSequence) item.getOrigUrl())) {
            String origUrl = item.getOrigUrl();
            if (origUrl.contains("?")) {
                origUrl = origUrl + "&origurl=yes";
            } else {
                origUrl = origUrl + "?origurl=yes";
            }
            HashMap hashMap6 = new HashMap();
            hashMap6.put("origUrl", origUrl);
            stringBuilder.append(emptyBlock("origUrl"));
            this.blockMap.put("origUrl", new TemplateBinding("origUrl", hashMap6));
        }
        return renderTemplate(stringBuilder.toString(), this.blockMap);
    }

    @Override
    public String renderFullTemplate(Item item,SimpleNewsDetail simpleNewsDetail, String source, Item item2) {
        HashMap hashMap = new HashMap();
        hashMap.put("templateContent", renderTemplateContent(item,simpleNewsDetail, source));
        hashMap.put("headContent", renderHead(item, false));
        hashMap.put("tail", renderTail(item));
        // templateBottom comes from renderExtraBlocks, which renders separately from the body with
        // its own block map.
        hashMap.put("templateBottom", renderExtraBlocks(item,simpleNewsDetail, source));
        hashMap.put("webViewWidth", this.webViewWidth);
        hashMap.put("webViewHeight", this.webViewHeight);
        hashMap.put("fontSize", String.valueOf(NewsWebView.getFontSize()));
        hashMap.put("font", this.fontSize);
        // ifFolded is always false here, whatever setFolded was given.
        hashMap.put("ifFolded", false);
        hashMap.put("isWeibo", true);
        return renderMustache("fullTemplate", hashMap);
    }

    @Override
    protected String renderExtraBlocks(Item item,SimpleNewsDetail simpleNewsDetail, String source) {
        HashMap hashMap = new HashMap();
        StringBuilder stringBuilder = new StringBuilder(200);
        // The debug block appears only when the debug info is not the empty string and RSS debug
        // is enabled in preferences.
        if (!"".equals(simpleNewsDetail.getRelateDebugInfo()) && ConfigPrefs.isRssDebugEnabled()) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("debugInfo", simpleNewsDetail.getRelateDebugInfo());
            stringBuilder.append(emptyBlock("debugInfo"));
            hashMap.put("debugInfo", new TemplateBinding("debugInfo", hashMap2));
        }
        // With no debug block, renderTemplate receives an empty string and an empty map.
        return renderTemplate(stringBuilder.toString(), hashMap);
    }
}
