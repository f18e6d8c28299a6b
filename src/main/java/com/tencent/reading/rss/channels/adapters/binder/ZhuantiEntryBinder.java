/*
 * Shows a topic entry card that reuses HotFocusNewsBinder's top image but hides its title and
 * description. The card's tag shows the first special-list entry's display title, and the header
 * is labelled with the item's zhuantiWords. Tapping the header opens that topic's own channel by
 * its chlid and sends a report.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.hotspot.feeds.SpotItemUtils;
import com.tencent.reading.hotspot.view.HotSpotHeader;
import com.tencent.reading.intent.ReadingTabIntent;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * 专题入口
 * 点击后进入专题频道
 */
public class ZhuantiEntryBinder extends HotFocusNewsBinder {


    public ZhuantiEntryBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 143;
    }

    @Override
    protected void bindTitle(Item data) {
        // Because this override skips bindClick, binding installs no click listener on the card
        // and sends no exposure report for it.
        topImageView.setTitleDescVisibility(View.GONE);
        topImageView.setTitleVisibility(View.GONE);
    }

    @Override
    protected HotSpotHeader.HeaderInfo buildHeaderInfo(Item item) {
        // Uses the enter icon instead of share. A null item shows "进入频道", and the timestamp slot
        // is always empty.
        return new HotSpotHeader.HeaderInfo(MainBaseResources.StringResources.icon_enter24, item == null ? "进入频道" : item.zhuantiWords, "");
    }

    // 点击进入到单独的专题频道
    @Override
    public void onHeaderClick(View v) {
        // Does nothing without a context, a bound item and a non-empty channel id; both the intent
        // and the report use that chlid.
        if (context != null && boundItem != null && !StringFormatUtils.isEmpty((CharSequence) boundItem.getChlid())) {
            ReadingTabIntent.newTabIntentWithBoss(context, boundItem, 0, boundItem.getChlid(), "list_article",
                    ElementInfoFactory.specialLinkInfo("channel_guide", boundItem.id), null).prepareIntent();
            // The report is sent after the intent has been prepared.
            ElementActionReport.create().setActionInfo(ElementParamFactory.create100202()).setArea("list_article")
                    .setElementInfo(ElementInfoFactory.specialLinkInfo("read_more_chuilei", boundItem.getId()))
                    .addParam("channel_list", boundItem.getChlid()).sendDefault();
        }
    }

    @Override
    protected String  getTagText(Item data) {
         // Index 0 exists because bindTag runs only inside bindItem's non-empty special-list
         // check.
         return SpotItemUtils.getDisplayTitle(data.getSpecialListItems()[0]);

    }



}
