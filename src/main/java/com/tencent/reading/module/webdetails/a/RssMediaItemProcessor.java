/*
 * Fills the author media card for a detail page and adds the same publish-time and comment-count
 * bundle as the article processor, storing both in the shared data map. bindData hands the card
 * and item stored by the constructor to fillMediaCard. That method sets the display name, picks
 * the link target (a guest page built from the coral uid and uin, a media page, or an inert link)
 * and builds the avatar HTML through the template builder. It also sizes the name area from the
 * screen width and reads the follow state from IRssMediaDataManagerService, found through
 * AppManifest.
 */
package com.tencent.reading.module.webdetails.a;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.comment.span.CommentSpanHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.ArticlePubTimeCount;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.webdetails.pagecontent.ArticleTemplateBuilder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RssMediaItemProcessor extends BaseDetailProcessor {
    private RssCatListItem rssItem;
    private Item item;
    private ArticleTemplateBuilder pageContent;

    public RssMediaItemProcessor(String action, Object data,RssCatListItem rssItem,Item item,ArticleTemplateBuilder
            pageContent) {
        super(action, data);
        // pageContent must be assigned before bindData, because fillMediaCard uses it to build the
        // avatar HTML.
        this.pageContent = pageContent;
        this.rssItem = rssItem;
        this.item = item;
        bindData();
    }

    @Override
    protected void bindData() {
        fillMediaCard(rssItem,item);

    }

    /**
     * 根据item 填充media card
     *
     * @param mediaCard
     * @param item
     */
    private void fillMediaCard(RssCatListItem mediaCard, Item item) {

        boolean canJump = false;
        // An empty channel name falls back to the same fixed default label the article processor
        // uses.
        mediaCard.autherSrc = StringFormatUtils.isEmpty(mediaCard.getChlname()) ? "看点快报" : mediaCard.getChlname();

        String linkUrl = "";
        // Only an exactly empty channel id selects the guest-page link built from the coral uid
        // and uin. Any other value, including null, selects the media-page link.
        if ("".equals(mediaCard.getChlid())) {
            try {
                linkUrl = "http://news.example/guestActivity," + mediaCard.getCoral_uid() + "," + mediaCard.getCoral_uin() + ",1";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            try {
                linkUrl = "http://news.example/getRssMedia?type=open&from=title";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // For a personal card the link is always reset to the guest-page form, whatever the
        // channel id. For a non-personal card with an empty channel id, canJump stays false and
        // the link chosen above is kept.
        if (mediaCard.getIsPersonal() || StringFormatUtils.isEmpty(mediaCard.getChlid())) {
            if (mediaCard.getIsPersonal()) {
                canJump = true;
            }
            if (canJump) {
                try {
                    linkUrl = "http://news.example/guestActivity," + mediaCard.getCoral_uid() + "," + mediaCard.getCoral_uin()
                            + ",1";
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null rssItem or a virtual media card gets "javascript:void(0);", so tapping the author
        // does nothing. Every other card keeps linkUrl.
        mediaCard.linkUrl = (rssItem == null || rssItem.isVirtualMedia()) ? "javascript:void(0);" : linkUrl;
        // The avatar markup comes from the builder's current html combined with the card's icon.
        mediaCard.headImgSrc = pageContent.buildHtml(pageContent.getHtml(), mediaCard.getIcon());
        // 减去左边margin 37 dp，右边margin 34 dp
        mediaCard.nameMaxWidth = (int) ((MobileUtil.px2dpF(MobileUtil.getScreenWidth()) - 34 - 37) * 0.55);

        ArticlePubTimeCount articlePubTimeCount = new ArticlePubTimeCount();
        //查看订阅状态
        if (mediaCard != null && mediaCard.haveFollowAbility() && !mediaCard.isVirtualMedia()) {
            mediaCard.canFollow = true;
            mediaCard.followType = "userfollow";
            IRssMediaDataManagerService rssDataManager = AppManifest.getInstance()
                    .queryService(IRssMediaDataManagerService.class);
            int followState = rssDataManager.getSubscribedRssMediaState(rssItem);

            if (followState == 1) {//单向关注状态
                mediaCard.isFollowed = true;
                mediaCard.followType = "userunfollow";
                mediaCard.isNotFollowed = false;
            }
            if (followState == 2) {//双向关注状态
                mediaCard.isDoubleFollowed = true;
                mediaCard.followType = "userunfollow";
                mediaCard.isNotFollowed = false;
            }
            //已有关注状态
            if (followState != 0) {
                mediaCard.hasSpecialState = true;
            }

        }
        //时间设置
        try {
            if (item.getTime() != null) {
                // A parse failure is swallowed by the empty catch, leaving both time fields unset.
                // A year earlier than the current one adds a two-digit year, e.g. "21-03-05" and
                // "14:07".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date pubDate = sdf.parse(item.getTime());
                //早于今年时显示年份
                if (StringFormatUtils.getYear(pubDate.getTime()) < StringFormatUtils.getYear(System.currentTimeMillis())) {
                    sdf.applyPattern("yy-MM-dd");
                } else {
                    sdf.applyPattern("MM-dd");
                }
                articlePubTimeCount.shortPostTimeFirst = sdf.format(pubDate);
                sdf.applyPattern("HH:mm");
                articlePubTimeCount.shortPostTimeSecond = sdf.format(pubDate);
            }
        } catch (ParseException e) {
        }
        int commentNum = 0;
        if (item.getNotecount() != null) {
            commentNum = StringFormatUtils.parseIntOrZero(item.getNotecount());
        }
        // hasComment stays false for a count of zero or less.
        if (commentNum > 0) {
            articlePubTimeCount.hasComment = true;
        }
        articlePubTimeCount.commentNum = CommentSpanHelper.formatCommentCount(commentNum+"");
        // The keys match those used by the article processor, so the page template reads both
        // kinds of card the same way.
        HashMap<String, Object> map = (HashMap<String, Object>) data;
        map.put("articlePubTimeCount", articlePubTimeCount);
        map.put("mediaCard", mediaCard);
    }

}
