/*
 * Binds a hot-spot news card in the channel list by looking up a HotCardView in the inflated
 * layout and sending the card's header and item callbacks back to this binder. bindViews must run
 * before bindItem, because bindItem uses the card found there. When the card has an audio button,
 * a tap on it sends a click report and, if the adapter has an action listener, opens the next
 * screen with an autoPlayAudio extra.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.hotspot.feeds.SpotItemHelper;
import com.tencent.reading.hotspot.view.HotCardView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DebouncedClickListener;

import java.util.HashMap;
import java.util.Map;

public class HotSpotNewsBinder extends HotSpotItemBinder {
    /**
     * Found in bindViews and null until then, so bindItem relies on bindViews having run first.
     */
    private HotCardView hotCard;

    public HotSpotNewsBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_channel_binder_hot_spot_news_list;
    }

    @Override
    protected void initViews() {
        viewType = 139;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        hotCard = (HotCardView) convertView.findViewById(MainBaseResources.Id2.hot_card);
        // Both listeners are this binder, so header and item events from the card are handled by
        // the inherited listener implementations.
        hotCard.setHeaderListener(this);

        hotCard.setOnHotItemListener(this);

        View audioBtn = hotCard.getAudioBtn();
        if (audioBtn != null) {
            audioBtn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    // Taps that come while no item is bound are ignored, so no report is sent and
                    // nothing opens.
                    if (boundItem == null) {
                        return;
                    }
                    reportAudioClick();
                    // Without an action listener, only the report is sent.
                    if (getAdapter().actionListener != null) {
                        // The item's key is stored in hotSpotRefStyle right before the launch, so
                        // the item carries it to the next screen.
                        boundItem.hotSpotRefStyle = SpotItemHelper.getItemKey(boundItem);
                        Map<String, String> ext = new HashMap<>();
                        ext.put("autoPlayAudio", "true");
                        getAdapter().actionListener.actionStartNextActivity(boundItem, 0, ext);
                    }
                }
            });
        }
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        // The card is bound only when the item has at least one special-list entry; otherwise
        // hotCard is left as it was.
        if (item.getSpecialListItems() != null && item.getSpecialListItems().length > 0) {
            hotCard.bindItem(item, pos);
        }
    }

    public void reportAudioClick() {
        // Logs a tap on the voice icon in the list_article area with click_area 4; it runs before
        // the listener check, so the tap is reported even when nothing opens.
        ElementActionReport.create().setArea("list_article")
                .setActionInfo(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoFactory.buttonInfo("voice_icon", ""))
                .addParam("click_area", 4)
                .sendDefault();
    }
}
