/*
 * Binds the hot-spot card row by extending HotSpotBinder with a HotCardView and an audio button.
 * bindViews must run before bindItem, because it looks up hotCardView and wires this binder in as
 * the card's header and hot-item listener. An audio tap sends a click report and then opens the
 * next activity for the current item, with an extra asking it to auto-play audio. On each bind
 * that has special list items, the audio button is also tagged for VideoReporter.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.hotspot.view.HotCardView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.utils.ThrottledClickListener;

import java.util.HashMap;
import java.util.Map;

public class HotCardBinder extends HotSpotBinder {

    private HotCardView hotCardView;

    public HotCardBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_hotspot_card;
    }

    @Override
    protected void initViews() {
        viewType = 139;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // The card is rebound only when the item has at least one special list item; otherwise the
        // card view and the audio button tag keep whatever the previous bind left.
        if (item.getSpecialListItems() != null && item.getSpecialListItems().length > 0) {
            hotCardView.bindItem(item, position);
            reportAudioButton();
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        hotCardView = (HotCardView) convertView.findViewById(R.id.hot_card);
        hotCardView.setHeaderListener(this);
        hotCardView.setOnHotItemListener(this);
        View audioBtn = hotCardView.getAudioBtn();
        if (audioBtn != null) {
            audioBtn.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // currentItem is null until a bind has happened, so a tap that comes before
                    // the first bind does nothing.
                    if (currentItem == null) {
                        return;
                    }
                    // The click report is sent before the listener check, so it goes out even when
                    // no actionListener is set and no activity opens.
                    startAudioPlay();
                    if (getAdapter().actionListener == null) {
                        return;
                    }
                    // The sub-type is written onto the item itself, so the next activity reads it
                    // from the item it receives.
                    currentItem.hotSpotRefStyle = FeedsReportUtils.getSubType(currentItem);
                    Map<String, String> ext = new HashMap<>();
                    ext.put("autoPlayAudio", "true");
                    getAdapter().actionListener.actionStartNextActivity(currentItem, 0, ext);
                }

            });
        }
    }

    public void startAudioPlay() {
        // 事件上报
        UserActionReporter.create()
                .setArea("list_article")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.buttonElement("voice_icon", ""))
                .addParam("click_area",4)
                .send();
    }

    private void reportAudioButton() {
        View audioBtn = hotCardView.getAudioBtn();
        if (audioBtn != null) {
            // 上报代码
            Map<String, Object> params = new HashMap<>();
            // Copies the item's base report params first, so the four fixed keys below replace any
            // entries with the same names.
            params.putAll(ItemReportHelper.getParams(currentItem));
            params.put("actionid", "audio_play");
            params.put("click_type", "single");
            params.put("eid", "audio_play_button");
            params.put("area", "list");
            VideoReporter.setElementId(audioBtn, "audio_play_button");
            VideoReporter.setElementParams(audioBtn, params);
        }
    }
}
