/*
 * Binds an item's like/comment/share bar as one link of a binder chain. It uses a fixed layout,
 * and the bar is both its top and bottom view for constraint linking. Comment counts are refreshed
 * from feed events whose key matches the bound item's id. Comment and share taps go to the
 * adapter's action listener or the comment route. For face and toggleable items, the bar's bottom
 * margin changes with the read state of this row and the next, and a change triggers a full
 * relayout.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.PaddingLeftAttr;
import com.tencent.lib.skin.attr.PaddingRightAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.R;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.feedlist.entry.KeyedItem;
import com.tencent.reading.rss.feedlist.entry.KeyedValue;
import com.tencent.reading.rss.feedlist.card.FaceFeedItem;
import com.tencent.reading.rss.feedlist.card.MarkableFeedItem;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;
import com.tencent.reading.rss.feedlist.view.AmuseItemFunctionBar;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmuseViewBinder<ItemData extends MarkableFeedItem<?>> extends AbsViewBinder<ItemData> {

    private AmuseItemFunctionBar functionBar;

    public AmuseViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_amuse_function_bar;
    }

    @Override
    public View createView(Context context) {
        // Returns null because getLayoutId is never 0, so the base onAttach always obtains or
        // inflates the layout instead.
        return null;
    }

    @Override
    protected void findViews() {
        functionBar = layout.findViewById(R.id.function_bar);
    }

    @Override
    public void onFeedEvent(KeyedValue event) {
        super.onFeedEvent(event);
        // Only KeyedItem events keyed by this item's id (the title recorded in bindData) update
        // the count; an empty id never matches.
        if (event instanceof KeyedItem && !TextUtils.isEmpty(getItemId()) && getItemId().equals(event.key)) {
            functionBar.setCommentNum(((KeyedItem) event).item);
        }
    }

    @Override
    public void setupSkinAttrs() {
        // Both horizontal paddings use one dimension resource. The skin view reaches the tracker
        // only when callbacks were set.
        SkinView view = new SkinView(functionBar);
        List<SkinAttr> attrs = new ArrayList<>();
        SkinAttr attr = new PaddingLeftAttr();
        attr.attrValueRefId = R.dimen.channel_function_bar_padding;
        attrs.add(attr);
        attr = new PaddingRightAttr();
        attr.attrValueRefId = R.dimen.channel_function_bar_padding;
        attrs.add(attr);
        view.attrs = attrs;
        applySkin(view);
    }

    @Override
    protected void bindData(final ItemData itemData) {
        if (itemData.getData() instanceof Item) {
            // Non-Item payloads skip binding, but the container and action listener are still set.
            functionBar.bindData((Item) itemData.getData(), adapter.channelKey, position);
        }
        functionBar.setLimitContainer(adapter.getViewGroup());
        functionBar.setActionListener(new AmuseItemFunctionBar.ActionListener() {
            @Override
            public void onLike(View view) {
            }

            @Override
            public void onComment(View view) {
                if (itemData.getData() instanceof Item) {
                    Item mItem = (Item) itemData.getData();
                    // 对于允许留言的条目，点击跳转到详情页时带参数跳到留言
                    if (ArticleConfigHelper.isCommentable(mItem) && !TextUtils.isEmpty(mItem.commentUrl)) {
                        if (adapter.actionListener != null) {
                            Map<String, String> extraData = new HashMap<>();
                            extraData.put("jump_to_comment_bundle", "1");
                            adapter.actionListener.actionStartNextActivity(mItem, position, extraData);
                        }
                    } else if (mItem != null && !TextUtils.equals(mItem.getCommentid(), "-1")) {
                        // 正常情况下走的流程
                        Router.route(context, "/detail/comment")
                                .withParcelable("com.tencent.reading.detail", (Parcelable) mItem)
                                .withString("com.tencent_news_detail_chlid", ReportState.getCurrentPage())
                                .navigate();
                    }
                }
            }

            @Override
            public void onShare(View view) {
                if (itemData.getData() instanceof Item) {
                    Item mItem = (Item) itemData.getData();
                    String[] imageUrls = ChannelItemUtils.getPhotoUrls(mItem);
                    // Sharing needs both a listener and photo URLs. A missing listener throws only
                    // in debuggable builds, and missing URLs do nothing.
                    if (adapter.actionListener != null && imageUrls != null) {
                        AmuseViewBinder.this.adapter.actionListener.actionShare(mItem, imageUrls, view, position, 0);
                    } else {
                        if (adapter.actionListener == null) {
                            if (DeviceUtils2.isDebuggable()) {
                                throw new RuntimeException("getCommonActionListener return null");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected boolean needsRelayout(ItemData itemData) {
        // Both item kinds get the same check. For example, if the saved margin is BOTTOM_MARGIN
        // and this row and the next are both read, READ_BOTTOM_MARGIN differs, so it is saved and
        // true is returned. Binding again in the same state returns false.
        boolean needsRelayout = false;
        if (itemData instanceof FaceFeedItem) {
            final int marginRes = getNextStyle(itemData, false);
            if (savedSecondaryGravity != marginRes) {
                setSecondaryMargin(marginRes);
                needsRelayout = true;
            }
        } else {
            if (itemData instanceof ToggleableFeedItem) {
                final int marginRes = getNextStyle(itemData, false);
                if (savedSecondaryGravity != marginRes) {
                    setSecondaryMargin(marginRes);
                    needsRelayout = true;
                }
            }
        }
        return needsRelayout;
    }

    @Override
    protected void setupViews() {
        // The bar serves as both edges, so chain links attach to its top and bottom.
        setPrimaryFallbackView(functionBar);
        setSecondaryFallbackView(functionBar);
    }

    @Override
    public void onDetach(ViewGroup parent) {
        // Detach is forwarded down the chain before the like state is reset.
        super.onDetach(parent);
        if (functionBar != null) {
            functionBar.resetLike();
        }
    }
}
