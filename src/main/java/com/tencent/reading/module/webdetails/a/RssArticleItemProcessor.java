/*
 * Builds the author card and the publish-time and comment-count bundle for an article detail page,
 * and puts both into the shared data map. The constructor stores the card and the article item,
 * then calls bindData at once, so both fields are set before it runs. bindData picks the author
 * label and formats the article time into a date part and a clock part. It then parses the comment
 * count and writes the results under the keys "articlePubTimeCount" and "mediaCard".
 */
package com.tencent.reading.module.webdetails.a;

import com.tencent.reading.comment.span.CommentSpanHelper;
import com.tencent.reading.model.pojo.ArticlePubTimeCount;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RssArticleItemProcessor extends BaseDetailProcessor{
    private RssCatListItem rssItem;
    private Item item;

    public RssArticleItemProcessor(String action, Object data,RssCatListItem rssItem,Item item) {
        super(action, data);
        this.rssItem = rssItem;
        this.item = item;
        bindData();
    }

    @Override
    protected void bindData() {

        String chlname;
        // The source wins only when it is non-null and non-empty. Otherwise the channel name is
        // used, and if that is null too the empty string falls through to the default label below.
        if (item.getSource() != null && !"".equals(item.getSource())) {
            chlname = item.getSource();
        } else if (item.getChlname() != null) {
            chlname = item.getChlname();
        } else {
            chlname = "";
        }
        // A name that StringFormatUtils.isEmpty rejects is replaced by a fixed default label, so
        // the author source shown on the card is never blank.
        rssItem.autherSrc = StringFormatUtils.isEmpty(chlname) ? "看点快报" : chlname;
        ArticlePubTimeCount articlePubTimeCount = new ArticlePubTimeCount();
        //时间设置
        try {
            if (item.getTime() != null) {
                // The stored time must match this pattern. A ParseException is swallowed by the
                // empty catch, which leaves both short time fields unset while the comment count
                // is still filled in.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date pubDate = sdf.parse(item.getTime());
                //早于今年时显示年份  形如 yy-MM-dd
                if (StringFormatUtils.getYear(pubDate.getTime()) < StringFormatUtils.getYear(System.currentTimeMillis())) {
                    // Example: "2021-03-05 14:07:00" viewed in a later year gives "21-03-05" here;
                    // viewed within 2021 the else branch gives "03-05".
                    sdf.applyPattern("yy-MM-dd");
                } else {
                    sdf.applyPattern("MM-dd");
                }
                articlePubTimeCount.shortPostTimeFirst = sdf.format(pubDate);

                // The same formatter is reused by swapping its pattern, so the second part is
                // always the clock time, e.g. "14:07".
                sdf.applyPattern("HH:mm");
                articlePubTimeCount.shortPostTimeSecond = sdf.format(pubDate);
            }
        } catch (ParseException e) {
        }
        int commentNum = 0;
        if (item.getNotecount() != null) {
            commentNum = StringFormatUtils.parseIntOrZero(item.getNotecount());
        }

        // Only a positive count sets hasComment; zero or a negative value leaves the default.
        if(commentNum>0){
            articlePubTimeCount.hasComment = true;
        }
        articlePubTimeCount.commentNum =  CommentSpanHelper.formatCommentCount(commentNum+"");
        // data must be a HashMap<String, Object>, or this cast throws ClassCastException.
        HashMap<String ,Object> map = (HashMap<String, Object>) data;
        map.put("articlePubTimeCount",articlePubTimeCount);
        map.put("mediaCard",rssItem);
    }
}
