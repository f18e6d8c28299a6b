/*
 * Shows an item's prebuilt text layout in a TextLayoutView. A refresh event keyed to this binder's
 * item id resets the default text color. needsRelayout sets a secondary margin only before certain
 * following binders, scaled by the title font setting, and always checks the primary margin from
 * getPrevStyle. The skin setup attaches one dimension attribute to the text view.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lib.skin.attr.DimenAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.entry.KeyedValue;
import com.tencent.reading.rss.feedlist.event.RefreshEvent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.TextLayoutView;

import java.util.ArrayList;
import java.util.List;

public class TitleViewBinder<ItemData extends TitleLayoutFeedItem<?>> extends AbsViewBinder<ItemData> {
    private TextLayoutView textLayoutView;

    public TitleViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_title_view;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        textLayoutView = layout.findViewById(R.id.item_text);
    }

    @Override
    public void onFeedEvent(KeyedValue data) {
        super.onFeedEvent(data);
        // super handles the event first. Here only a RefreshEvent whose key equals getItemId() has
        // an effect, and any other event is left alone.
        if (data instanceof RefreshEvent && TextUtils.equals(data.key, getItemId())) {
            ChannelItemUtils.applyDefaultTextColor(textLayoutView);
        }
    }

    @Override
    protected void bindData(ItemData itemData) {
        textLayoutView.setLayout(itemData.getLayout());
    }

    @Override
    protected boolean needsRelayout(ItemData itemData) {
        boolean needsSecondaryMargin = false;
        boolean changed = false;
        // The secondary margin is touched only when the next binder is one of these four types;
        // otherwise it is left as it is.
        if (nextBinder instanceof ImageViewBinder
                || nextBinder instanceof BigImageViewBinder
                || nextBinder instanceof FunctionBarViewBinder
                || nextBinder instanceof CommentViewBinder) {
            float scale = FontSizeSetting.getInstance().getTitleTextScale();
            int margin = Math.round(layout.getResources().getDimension(
                    Float.compare(scale, 1F) == 0 ? R.dimen.D8 : R.dimen.D14));
            if (savedSecondaryGravity != margin) {
                needsSecondaryMargin = true;
                setSecondaryMargin(margin);
            }
        }
        // Runs whether or not the secondary check ran, so both margins are brought up to date in
        // one call.
        int primaryMargin = getPrevStyle(itemData, false);
        if (savedPrimaryGravity != primaryMargin) {
            changed = true;
            setPrimaryMargin(primaryMargin);
        }
        return changed || needsSecondaryMargin;
    }

    @Override
    protected void setupViews() {
        setPrimaryFallbackView(textLayoutView);
        setSecondaryFallbackView(textLayoutView);
    }

    @Override
    public void setupSkinAttrs() {
        SkinView skinView = new SkinView(textLayoutView);
        List<SkinAttr> attrs = new ArrayList<>();
        // The attribute uses the same numeric resource id that the other binders here use for
        // their padding and offsets.
        SkinAttr attr = new DimenAttr();
        attr.attrValueRefId = 2131165529;
        attrs.add(attr);
        skinView.attrs = attrs;
        applySkin(skinView);
    }
}
