/*
 * Builds the media card for an article page. The author label, follow link, head image URL, name
 * width and follow state go onto the card item, and the publish time and comment count go into the
 * template data map. The constructor binds immediately through onBind, which passes the stored
 * card and article to bindMediaCard, so the same card object is both the parameter and the rssItem
 * field. data must be a HashMap and pageContent must be non-null.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.ArticlePubTimeCount;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RssMediaCardLoader extends TemplateBinding {

    private ArticleContentRenderer pageContent;
    private Item item;
    private RssCatListItem rssItem;

    public RssMediaCardLoader(String template, Object data, RssCatListItem rssItem, Item item, ArticleContentRenderer pageContent) {
        super(template, data);
        this.pageContent = pageContent;
        this.rssItem = rssItem;
        this.item = item;
        onBind();
    }

    private void bindMediaCard(RssCatListItem rssCatListItem, Item newsItem) {
        rssCatListItem.autherSrc = StringUtils2.isEmpty(rssCatListItem.getChlname()) ? "快报" : rssCatListItem.getChlname();
        // Only an exactly empty channel id counts here; a null id gives the other link.
        boolean bUrlStartWithCoral = "".equals(rssCatListItem.getChlid());
        String rsslink = "";
        try {
            rsslink = bUrlStartWithCoral ? "https://portal.example/guestActivity," + rssCatListItem.getCoral_uid() + "," + rssCatListItem.getCoral_uin() + ",1" : "https://portal.example/getRssMedia?type=open&from=title";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        boolean fromCoral = (rssCatListItem.getIsPersonal() || StringUtils2.isEmpty(rssCatListItem.getChlid())) && rssCatListItem.getIsPersonal();
        // The guest-activity link replaces the earlier choice whenever getIsPersonal() reports
        // true.
        rsslink = fromCoral ? "https://portal.example/guestActivity," + rssCatListItem.getCoral_uid() + "," + rssCatListItem.getCoral_uin() + ",1" : rsslink;
        //虚拟号禁止跳转
        rssCatListItem.linkUrl = rssItem == null || rssItem.isVirtualMedia() ? "javascript:void(0);" : rsslink;
        // Each call takes a new id from pageContent.
        rssCatListItem.headImgSrc = pageContent.buildSchemeUrl(pageContent.nextId(), rssCatListItem.getIcon());

        int screenWidth = DeviceUtils2.pxToDp(DeviceUtils2.getScreenShortSide());
        // Takes 55% of the short side in dp after subtracting 34 and 37; for 360 dp that is 289 ×
        // 0.55 = 158.95, stored as 158.
        double nameWidth = (screenWidth - 34 - 37) * 0.55;
        rssCatListItem.nameMaxWidth = (int) nameWidth;
        //Rss Card 特殊处理
        if (rssCatListItem != null && rssCatListItem.haveFollowAbility() && !rssCatListItem.isVirtualMedia()) {
            //初始状态显示+关注
            rssCatListItem.canFollow = true;
            rssCatListItem.followType = "userfollow";
            IRssMediaDataManagerService rssMediaService = (IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
            // State 0 keeps the initial follow button, while 1 marks followed and 2 marks double
            // followed, both switching the action to unfollow. Any nonzero state sets
            // hasSpecialState.
            int isFollowd = rssMediaService.getSubscribedRssMediaState(rssItem);
            if (isFollowd == 1) {
                rssCatListItem.isFollowed = true;
                rssCatListItem.followType = "userunfollow";
                rssCatListItem.isNotFollowed = false;
            }
            if (isFollowd == 2) {
                rssCatListItem.isDoubleFollowed = true;
                rssCatListItem.followType = "userunfollow";
                rssCatListItem.isNotFollowed = false;
            }
            if (isFollowd != 0) {
                rssCatListItem.hasSpecialState = true;
            }
        }

        ArticlePubTimeCount articlePubTimeCount = new ArticlePubTimeCount();
        try {
            if (newsItem.getTime() != null) {
                SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time = sdfInput.parse(newsItem.getTime());
                // Same date rule as the item card: earlier years get a two-digit year, and parse
                // failures leave the time fields unset.
                sdfInput.applyPattern(StringUtils2.getYear(time.getTime()) < StringUtils2.getYear(System.currentTimeMillis()) ? "yy-MM-dd" : "MM-dd");
                articlePubTimeCount.shortPostTimeFirst = sdfInput.format(time);
                sdfInput.applyPattern("HH:mm");
                articlePubTimeCount.shortPostTimeSecond = sdfInput.format(time);
            }
        } catch (ParseException localParseException) {
        }
        // A comment count of 0 is still formatted and stored, with hasComment left false.
        int commentNum = newsItem.getNotecount() == null ? 0 : StringUtils2.toIntSafe(newsItem.getNotecount());
        if (commentNum > 0) {
            articlePubTimeCount.hasComment = true;
        }
        articlePubTimeCount.commentNum = CommentSpanBuilder.formatCountText("" + commentNum);
        ((HashMap) data).put("articlePubTimeCount", articlePubTimeCount);
        ((HashMap) data).put("mediaCard", rssCatListItem);
    }

    @Override
    protected void onBind() {
        bindMediaCard(rssItem, item);
    }
}
