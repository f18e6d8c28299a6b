/*
 * Binds a feed card to one function bar view, which bindViews looks up and applySkin gives left
 * and right skin padding. Each bindData passes the card's Item, channel id and position to the
 * bar, then installs a listener. That listener sends share taps to the communicator's action
 * listener and comment taps either there or to the comment page through the router. Like taps do
 * nothing here. A keyed ItemPayload refreshes the bar's comment count only when its key equals the
 * bound key, and recycling resets the bar's like state.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.PaddingRightAttr;
import com.tencent.lib.skin.attr.PaddingLeftAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CardDataBase;
import com.tencent.reading.rss.feedlist.binding.FaceCard;
import com.tencent.reading.rss.feedlist.binding.ToggleCard;
import com.tencent.reading.rss.feedlist.payload.ItemPayload;
import com.tencent.reading.rss.feedlist.payload.KeyedPayload;
import com.tencent.reading.rss.feedlist.view.AmuseItemFunctionBar;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.boss.PageState;
import com.tencent.reading.utils.ItemTypeFilter;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmuseFunctionBarBinder<ItemData extends CardDataBase<?>> extends BaseViewBinder<ItemData> {

    /**
     * Set by bindViews. bindData and onEvent use it without a null check; only onViewRecycled
     * checks it.
     */
    private AmuseItemFunctionBar functionBar;

    public AmuseFunctionBarBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        functionBar = getRootView().findViewById(FeedsResources.FeedsResourceIds.amuse_item_function_bar);
    }

    @Override
    public void applySkin() {
        // Both paddings read the same dimen id, the list item's left padding, so the bar's
        // horizontal padding is symmetric under every skin.
        SkinView paddingAttr = new SkinView(functionBar);
        List<SkinAttr> attrs = new ArrayList<>();
        PaddingLeftAttr pddLeft = new PaddingLeftAttr();
        pddLeft.attrValueRefId = FeedsResources.DimenIds.cy_list_item_padding_left;
        attrs.add(pddLeft);
        PaddingRightAttr paddingRight = new PaddingRightAttr();
        paddingRight.attrValueRefId = FeedsResources.DimenIds.cy_list_item_padding_left;
        attrs.add(paddingRight);
        paddingAttr.attrs = attrs;
        addSkinAttr(paddingAttr);
    }

    @Override
    protected void bindSkinViews() {
        registerSkinView(functionBar);
        registerSkinBackground(functionBar);
    }

    @Override
    protected void bindData(final ItemData data) {
        // Cards whose data is not an Item skip this call, but they still get the container and a
        // fresh listener below.
        if (data.getData() instanceof Item) {
            functionBar.bindData((Item) data.getData(), getCommunicator().getChannelId(), getPosition());
        }
        functionBar.setLimitContainer(getCommunicator().getViewContainer());
        // A new listener is installed on every bind and captures this call's data, so a tap always
        // acts on the card bound most recently.
        functionBar.setActionListener(new AmuseItemFunctionBar.ActionListener() {

            @Override
            public void onShare(View view) {
                if (data.getData() instanceof Item) {
                    Item item = (Item) data.getData();
                    String[] shareUrl = ChannelListItemHelper.getThumbnailUrls(item);
                    // Sharing needs both a listener and thumbnail URLs. A missing listener throws
                    // only in debuggable builds. In other builds, or when the listener exists but
                    // there are no URLs, the tap does nothing.
                    if (getCommunicator().getActionListener() != null && shareUrl != null) {
                        getCommunicator().getActionListener().actionShare(item, shareUrl, view, getPosition(), 0);
                    } else if (getCommunicator().getActionListener() == null && MobileUtil.isDebuggable()) {
                        throw new RuntimeException("getCommonActionListener return null");
                    }
                }
            }

            @Override
            public void onComment(View view) {
                if (data.getData() instanceof Item) {
                    Item item = (Item) data.getData();
                    // JS-rendered items that have a comment URL open the next activity with
                    // jump_to_comment_bundle set to "1" instead of the native comment page. If the
                    // action listener is null nothing happens, and the router branch below is not
                    // tried.
                    if (ItemTypeFilter.isJsRenderItem(item) && !TextUtils.isEmpty(item.commentUrl)) {
                        if (getCommunicator().getActionListener() != null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("jump_to_comment_bundle", "1");
                            getCommunicator().getActionListener().actionStartNextActivity(item, getPosition(), params);
                        }
                    } else if (item != null && !TextUtils.equals(item.getCommentid(), "-1")) {
                        Router.routeUrl(context, "/detail/comment")
                                .putParcelable("com.tencent.reading.detail", (Parcelable) item)
                                .putString("com.tencent_news_detail_chlid", PageState.getCurrentPage())
                                .start();
                    }
                }
            }

            @Override
            public void onLike(View view) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return FeedsResources.LayoutResources.layout_amuse_item_function_bar_view_binder;
    }

    @Override
    protected boolean refreshLayoutType(ItemData data) {
        boolean shouldRefresh = false;
        // Only FaceCard and ToggleCard data can change the layout type. For any other card this
        // returns false and keeps the current type.
        if (data instanceof FaceCard
                || data instanceof ToggleCard) {
            int layoutId = getLayoutIdFor(data, false);
            if (getLayoutType() != layoutId) {
                setLayoutType(layoutId);
                shouldRefresh = true;
            }
        }
        return shouldRefresh;
    }

    @Override
    public void onEvent(KeyedPayload payload) {
        super.onEvent(payload);
        if (payload instanceof ItemPayload) {
            // Events for other cards are ignored. An empty bound key never matches, so a binder
            // without a key never changes its count.
            if (!TextUtils.isEmpty(getBoundKey())
                    && getBoundKey().equals(payload.getKey())) {
                functionBar.setCommentNum(((ItemPayload) payload).getItem());
            }
        }
    }

    @Override
    public void onViewRecycled(ViewGroup viewGroup) {
        super.onViewRecycled(viewGroup);
        // The null check keeps recycling from failing when bindViews has not run.
        if (functionBar != null) {
            functionBar.resetLike();
        }
    }

    @Override
    public View createView(Context context) {
        return null;
    }
}
