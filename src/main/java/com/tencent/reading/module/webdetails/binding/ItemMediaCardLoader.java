/*
 * Fills a template data map with an article's author label, short publish time and comment count,
 * and writes the author onto the supplied media card item. The constructor stores both objects and
 * binds at once, so data must be a HashMap and item and rssItem must be non-null.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.model.pojo.ArticlePubTimeCount;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ItemMediaCardLoader extends TemplateBinding {

    private Item item;
    private RssCatListItem rssItem;

    public ItemMediaCardLoader(String template, Object data, RssCatListItem rssItem, Item item) {
        super(template, data);
        this.rssItem = rssItem;
        this.item = item;
        // Called only after both fields are set, because onBind reads them.
        onBind();
    }

    @Override
    protected void onBind() {
        //先取source，获取不到取chlname
        String auther = item.getSource() != null && !"".equals(item.getSource()) ? item.getSource() : (item.getChlname() != null ? item.getChlname() : "");
        // Source wins if it is non-empty, then the channel name; an empty result gets a fixed
        // fallback label.
        auther = StringUtils2.isEmpty(auther) ? "快报" : auther;
        rssItem.autherSrc = auther;
        ArticlePubTimeCount articlePubTimeCount = new ArticlePubTimeCount();
        try {
            if (item.getTime() != null) {
                SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time = sdfInput.parse(item.getTime());
                // Items from an earlier year show a two-digit year, and same-year items show only
                // month and day, with HH:mm as the second part. A malformed time leaves both
                // fields unset.
                sdfInput.applyPattern(StringUtils2.getYear(time.getTime()) < StringUtils2.getYear(System.currentTimeMillis()) ? "yy-MM-dd" : "MM-dd");
                articlePubTimeCount.shortPostTimeFirst = sdfInput.format(time);
                sdfInput.applyPattern("HH:mm");
                articlePubTimeCount.shortPostTimeSecond = sdfInput.format(time);
            }
        } catch (ParseException localParseException) {
        }
        int commentNum = item.getNotecount() == null ? 0 : StringUtils2.toIntSafe(item.getNotecount());
        if (commentNum > 0) {
            articlePubTimeCount.hasComment = true;
        }
        articlePubTimeCount.commentNum = CommentSpanBuilder.formatCountText("" + commentNum);
        ((HashMap) data).put("articlePubTimeCount", articlePubTimeCount);
        ((HashMap) data).put("mediaCard", rssItem);
    }
}
