/*
 * Holds one item for read-aloud playback in two forms, the app's Item and a generated VoiceList
 * ListItem, and converts between them. The first constructor builds the ListItem from an Item and
 * the text to be read. The second keeps only a ListItem, and getItem later rebuilds an Item from
 * it on first use and caches it.
 */
package com.tencent.thinker.bizmodule.declaim;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

import trpc.tkdkb.voice_list.VoiceListOuterClass;

public class DeclaimDO implements Serializable {

    private static final long serialVersionUID = -4588601512069748055L;

    /**
     * Null when the object was built from a ListItem alone, until getItem fills it in.
     */
    private Item item;

    public VoiceListOuterClass.ListItem declaimItem;

    // 是否由详情页启动
    public boolean isFromDtlPage;

    /**
     * The article type, algorithm version and sequence number fall back to an empty string when
     * null, so the builder never receives null for those three fields.
     */
    public DeclaimDO(Item item, String newsContent, boolean isFromDtlPage) {
        this.item = item;
        VoiceListOuterClass.ListItem.Builder builder = VoiceListOuterClass.ListItem.newBuilder()
                .setId2(item.id)
                .setArticletype2(item.articletype == null ? "" : item.articletype)
                .setAlgVersion2(item.alg_version == null ? "" : item.alg_version)
                .setSeqNo3(item.seq_no == null ? "" : item.seq_no)
                .setNewscontent2(newsContent)
                .setTitle2(item.title);
        // Thumbnails are copied only when the Item has an array; a null array leaves the list
        // empty.
        String[] urls = item.getThumbnails_qqnews();
        if (urls != null) {
            for (String s : urls) {
                builder.addThumbnailsQqnews2(s);
            }
        }
        this.declaimItem = builder.build();
        this.isFromDtlPage = isFromDtlPage;
    }

    /**
     * The page flag keeps its default of false on this path.
     */
    public DeclaimDO(VoiceListOuterClass.ListItem declaimItem) {
        this.declaimItem = declaimItem;
    }

    /**
     * The rebuilt Item gets only the fields copied below; thumbnails and the news text stay in
     * declaimItem. Once built, later calls return the same cached instance.
     */
    public Item getItem() {
        if (item == null) {
            item = new Item();
            item.id = declaimItem.getId();
            item.articletype = declaimItem.getArticletype();
            item.alg_version = declaimItem.getAlgVersion();
            item.seq_no = declaimItem.getSeqNo();
            item.title = declaimItem.getTitle();
            item.url = declaimItem.getUrl();
            item.renderType = declaimItem.getRenderType();
            item.jsUrl = declaimItem.getJsUrl();
            item.reasonInfo = declaimItem.getReasonInfo();
        }
        return item;
    }
}
