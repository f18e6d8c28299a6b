/*
 * Draws a card's title from the precomputed text layout held by the LayoutCard into a
 * TextLayoutView. When a SimplePayload arrives whose key matches the bound key, the title is
 * recoloured through ChannelListItemHelper.setReadTitleLayoutColor. adjustLayoutSize sets the text
 * padding when the next binder is a three-image, big-image, function-bar or comment binder,
 * recomputes the title line count, and returns whether either value changed.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lib.skin.attr.MarginLeftAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.feedlist.binding.LayoutCard;
import com.tencent.reading.rss.feedlist.payload.KeyedPayload;
import com.tencent.reading.rss.feedlist.payload.SimplePayload;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.TextLayoutView;

import java.util.ArrayList;
import java.util.List;

public class TitleTextLayoutViewBinder<ItemData extends LayoutCard<?>> extends BaseViewBinder<ItemData> {

    private TextLayoutView titleLayoutView;

    public TitleTextLayoutViewBinder(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        titleLayoutView = (TextLayoutView) getRootView().findViewById(MainBaseResources.Id2.title_text_layout_view_binder);
    }

    @Override
    public void setupSkin() {
        // The title view gets a left margin equal to the list item left padding.
        SkinView titleLayoutViewAttrs = new SkinView(titleLayoutView);
        List<SkinAttr> titleLayoutViewAttrsList = new ArrayList<SkinAttr>();
        SkinAttr attr = new MarginLeftAttr();
        attr.attrValueRefId = MainBaseResources.DimenIds.cy_list_item_padding_left;
        titleLayoutViewAttrsList.add(attr);
        titleLayoutViewAttrs.attrs = titleLayoutViewAttrsList;
        addSkinAttr(titleLayoutViewAttrs);

    }

    @Override
    protected void initSkinHooks() {
        addSkinHook(titleLayoutView);
        addFontHook(titleLayoutView);
    }

    @Override
    protected void bindData(ItemData data) {
        // The layout comes ready-made from the card, so this binder does no text measuring of its
        // own.
        titleLayoutView.setLayout(data.getLayout());
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.layout_list_title_text_layout_view_binder;
    }

    @Override
    public void onEvent(KeyedPayload payload) {
        // The base handler runs first; the recolour is added after it rather than replacing it.
        super.onEvent(payload);
        // Payloads of other types or with other keys leave the title colour unchanged.
        if (payload instanceof SimplePayload && TextUtils.equals(payload.getKey(), getBoundKey())) {
            ChannelListItemHelper.setReadTitleLayoutColor(titleLayoutView);
        }
    }

    @Override
    protected boolean adjustLayoutSize(ItemData data) {
        boolean adapted = false;
        // Padding is adjusted only when one of these four binders follows. For any other next
        // binder the current padding is kept.
        if (getNextBinder() instanceof ThreeImageViewBinder || getNextBinder() instanceof BigSingleImageBinder
                || getNextBinder() instanceof FunctionBarViewBinder || getNextBinder() instanceof NewCommentViewBinder) {
            float titleScale = SettingsManager.getInstance().getTitleTextScale();
            // A scale of exactly 1.0 selects dp4, and any other scale, such as 1.2 or 0.9, selects
            // dp6. The dimension is rounded to whole pixels.
            int padding = Math.round(getRootView().getResources().getDimension(
                    Float.compare(titleScale, 1.0f) == 0 ? MainBaseResources.DimenIds.dp4 : MainBaseResources.DimenIds.dp6));
            // The setter runs only on a real change, so the return value reports whether padding
            // or line count actually changed.
            if (getTextPadding() != padding) {
                setTextPadding(padding);
                adapted = true;
            }
        }
        // The line count is recomputed on every call, with false as the second argument, and
        // applied only if it differs from the current value.
        int titleLines = computeTitleLines(data, false);
        if (getTitleLines() != titleLines) {
            setTitleLines(titleLines);
            adapted = true;
        }
        return adapted;
    }

}
