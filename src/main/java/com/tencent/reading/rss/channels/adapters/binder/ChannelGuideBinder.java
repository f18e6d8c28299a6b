/*
 * Binds a channel-guide card on top of the hot-focus news binder: it fixes the view type, builds
 * the header from the item's topic words, and hides the top image's title and description. A
 * header tap opens the bound item's channel as a tab and sends a user-action report. A tap does
 * nothing until the bound item carries a non-empty channel id.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.hotspot.feeds.SpotItemUtils;
import com.tencent.reading.hotspot.view.HotSpotHeader;
import com.tencent.reading.intent.ReadingTabIntent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;

public class ChannelGuideBinder extends HotFocusNewsBinder {
    public ChannelGuideBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.viewType = 143;
    }

    @Override
    protected HotSpotHeader.HeaderInfo buildHeaderInfo(Item item) {
        // With no item the header falls back to a fixed default label instead of the topic words;
        // the third argument is always an empty string.
        return new HotSpotHeader.HeaderInfo(2131755477, item == null ? "\u8fdb\u5165\u9891\u9053" : item.zhuantiWords, "");
    }

    @Override
    protected String getTagText(Item item) {
        // The tag shows the display title of the first entry in the item's special list.
        return SpotItemUtils.getDisplayTitle(item.getSpecialListItems()[0]);
    }

    @Override
    protected void onRefreshHeader() {
    }

    @Override
    public void onHeaderClick(View view) {
        // Stops when there is no context, no bound item or an empty channel id, because both the
        // tab intent and the report below are keyed on that channel id.
        if (this.context == null || this.boundItem == null || StringUtils2.isEmpty((CharSequence) this.boundItem.getChlid())) {
            return;
        }
        ReadingTabIntent.newTabIntentWithBoss(this.context, this.boundItem, 0, this.boundItem.getChlid(), "list_article", ElementInfoFactory.topicElement("channel_guide", this.boundItem.id), null).prepareIntent();
        // The report carries the same channel id that was passed to the tab intent, as the
        // channel_list param.
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("list_article").setElementInfo(ElementInfoFactory.topicElement("read_more_chuilei", this.boundItem.getId())).addParam("channel_list", this.boundItem.getChlid()).send();
    }

    @Override
    protected void bindTitle(Item item) {
        // Both title lines of the top image are set to 8 (View.GONE), so only the header shows
        // text for this card.
        this.topImageView.setTitleDescVisibility(8);
        this.topImageView.setTitleVisibility(8);
    }
}
