/*
 * Prepares a special-topic list. It puts the topic item and its items into the template's data
 * map, then marks each item as a video, as read, with a display title, and with a thumbnail. The
 * video mark comes from the detail's special tag list, matched by item id. The read mark comes
 * from stored read state or from matching the item that is currently open. Only items that show a
 * picture take an id from the shared ContentTemplate.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.SpecialTagInfo;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialListBinding extends TemplateBinding {
    private Item currentItem;
    private SimpleNewsDetail detail;
    private String fromSource;
    private Item[] items;
    private Item specialItem;
    private ContentTemplate urlResolver;

    public SpecialListBinding(String source, Object data, Item specialItem, Item[] items, Item currentItem, String fromSource, SimpleNewsDetail detail, ContentTemplate urlResolver) {
        super(source, data);
        this.specialItem = specialItem;
        this.items = items;
        this.currentItem = currentItem;
        this.fromSource = fromSource;
        this.detail = detail;
        this.urlResolver = urlResolver;
        onBind();
    }

    @Override
    protected void onBind() {
        HashMap model = (HashMap) this.data;
        // Exposes the topic and its items to the template under these keys.
        model.put("specialItem", this.specialItem);
        model.put("items", this.items);
        // Only the exact source text "jump_from_special_list" sets the flag; any other value, null
        // included, clears it.
        this.specialItem.isFromSpecialList = "jump_from_special_list".equals(this.fromSource);
        List<SpecialTagInfo> specialTag = this.detail.getSpecialTagInfos();
        for (int i = 0; i < this.items.length; i++) {
            Item item = this.items[i];
            if (specialTag != null) {
                for (SpecialTagInfo info : specialTag) {
                    // The item's id is compared with equals, so item ids must not be null. The
                    // first matching tag ends the search.
                    if (item.getId().equals(info.id)) {
                        item.isVideo = true;
                        break;
                    }
                }
            }
            // The item currently open counts as read even if it was never stored as read.
            if (NewsReadPrefs.isRead(item.getId()) || this.currentItem.getId().equals(item.getId())) {
                item.hasRead = true;
            }
            String specialItemTitle = item.getTitle();
            // Only untitled articles of type "301" fall back to the share title.
            if (StringUtils2.isEmpty(specialItemTitle) && "301".equals(item.getArticletype())) {
                String weiboShareCircleTitle = item.getWeiboShareCircleTitle();
                if (!StringUtils2.isEmpty(weiboShareCircleTitle)) {
                    // strip a leading 【...】 tag from the share title
                    Matcher address = Pattern.compile("^【.*】").matcher(weiboShareCircleTitle);
                    // lookingAt anchors the match at the start, and the greedy ".*" runs to the
                    // last 】 on the line, so "【A】x【B】y" becomes "y".
                    if (address.lookingAt()) {
                        specialItemTitle = weiboShareCircleTitle.substring(address.end(), weiboShareCircleTitle.length());
                    } else {
                        specialItemTitle = weiboShareCircleTitle;
                    }
                }
            }
            item.specialItemTitle = specialItemTitle;
            // A thumbnail is used unless picShowType is "1". The thumbnail array must not be null,
            // and its first entry must be non-empty.
            if (!"1".equals(item.getPicShowType()) && item.getThumbnails_qqnews().length > 0 && !StringUtils2.isEmpty(item.getThumbnails_qqnews()[0])) {
                item.hasPic = true;
                item.specialItemPicSrc = this.urlResolver.buildSchemeUrl(this.urlResolver.nextId(), item.getThumbnails_qqnews()[0]);
            }
        }
    }
}
