/*
 * Builds the intent that opens SvDetailActivity for a tag's detail page. The extras carry the tag,
 * the tapped item, its list position, the channel id, scheme_from and any preloaded list.
 */
package com.tencent.reading.bixin.detail;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.bixin.tag.BixinTagItem;
import com.tencent.reading.common.activity.builder.ActivityIntentBuilder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;

public class SvTagDetailBuilder extends ActivityIntentBuilder {
    public SvTagDetailBuilder(Context context) {
        super(context, SvDetailActivity.class);
    }

    public static SvTagDetailBuilder create(Context context) {
        return new SvTagDetailBuilder(context);
    }

    /**
     * boss_ref_area is written on the passed item itself, so the caller's object changes too. str
     * is stored as the channel id and str2 as scheme_from. The PAGE_ID value is what
     * TagDetailHandler.matches checks to claim this intent.
     */
    public static SvTagDetailBuilder createWithTag(Context context, BixinTagItem bixinTagItem, Item item, int i, ArrayList<Item> arrayList, String str, String str2) {
        SvTagDetailBuilder create = create(context);
        item.boss_ref_area = "list_article";
        Bundle bundle = new Bundle();
        bundle.putParcelable("bixin_tag", bixinTagItem);
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("scheme_from", str2);
        bundle.putString("com.tencent_news_detail_chlid", str);
        bundle.putBoolean("only_play_local_data", false);
        bundle.putInt("com.tencent_news_list_item", i);
        bundle.putString("PAGE_ID", "PAGE_ID_SV_TAG_DETAIL");
        // ITEM_LIST is left out for a null or empty list, and TagDetailHandler then appends
        // nothing to its source.
        if (!CollectionUtils.isEmpty(arrayList)) {
            bundle.putParcelableArrayList("ITEM_LIST", arrayList);
        }
        create.getIntent().putExtras(bundle);
        return create;
    }
}
