/*
 * Right-side panel for small videos that overrides setSubInfo. In the new layout it hides the
 * media view and shows a "from channel" line taken from the item's card. In the old layout it
 * shows the media view, first building a card from the item's own channel fields when the existing
 * card is incomplete.
 */
package com.tencent.reading.smallvideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;

public class SmallVideoItemRightView extends BixinVideoItemRightView {

    public SmallVideoItemRightView(Context context) {
        super(context);
    }

    public SmallVideoItemRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoItemRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null unless hasChannelInfo passes; otherwise copies the item's channel fields into a
     * new card marked empty.
     */
    private RssCatListItem buildChannelCard(Item item) {
        if (hasChannelInfo(item)) {
            final RssCatListItem card = new RssCatListItem();
            card.setChlid(item.getChlid());
            card.setChlname(item.getChlname());
            card.setOm_chlid(item.getOm_chlid());
            card.setIcon(item.getChlicon());
            card.setDesc(item.getChlmrk());
            card.setIntro(item.getIntro());
            card.setWechat(item.getWechat());
            card.setOpenid(item.getOpenid());
            card.setEmpty(true);
            card.chlidType = ChildTypeUtils.getChildType(item);
            return card;
        }
        return null;
    }

    /**
     * 判断是否有频道的信息
     */
    private boolean hasChannelInfo(Item item) {
        // Requires a non-null item with non-empty channel id, name and icon.
        return item != null
                && !TextUtils.isEmpty(item.getChlid())
                && !TextUtils.isEmpty(item.getChlname())
                && !TextUtils.isEmpty(item.getChlicon());
    }

    @Override
    protected void setSubInfo(Item item) {
        // The new-layout branch needs both fromChannelView and subInfoLayout; with a null item,
        // only mediaView is hidden and the sub-info visibility is left unchanged.
        if (isNewLayout() && fromChannelView != null && subInfoLayout != null) {
            mediaView.setVisibility(View.GONE);
            if (item != null) {
                // The "from" line needs both a channel name and a channel id on the card.
                if (item.getCard() != null && !TextUtils.isEmpty(item.getCard().getChlname()) &&
                        !TextUtils.isEmpty(item.getCard().getChlid())) {
                    if (fromChannelView != null) {
                        fromChannelView.setVisibility(View.VISIBLE);
                        subInfoLayout.setVisibility(View.VISIBLE);
                        fromChannelView.setText("来自 " + item.getCard().getChlname());
                    }
                } else {
                    if (fromChannelView != null) {
                        fromChannelView.setVisibility(View.GONE);
                        subInfoLayout.setVisibility(GONE);
                    }
                }
            }
        } else if (mediaView != null && item != null) {
            // A card missing its name, id or icon is replaced. If no card can be built, mediaView
            // turns INVISIBLE, which keeps its space in the layout.
            if (item.getCard() == null || TextUtils.isEmpty(item.getCard().getChlname()) ||
                    TextUtils.isEmpty(item.getCard().getChlid()) || TextUtils.isEmpty(item.getCard().getIcon())) {
                RssCatListItem card = buildChannelCard(item);
                if (card == null) {
                    mediaView.setVisibility(View.INVISIBLE);
                    return;
                }
                // The built card is stored on the item itself, so later calls with the same item
                // skip rebuilding it.
                item.card = card;
            }
            mediaView.setVisibility(View.VISIBLE);
            mediaView.setData(item, channelId);
        }
    }

}
