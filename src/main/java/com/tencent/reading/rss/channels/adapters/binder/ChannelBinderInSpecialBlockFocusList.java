/*
 * Binds a channel-list card showing a topic header image, a title, an optional dislike button, top
 * and bottom dividers, a main image and a horizontal list of up to nine sub-items. bindViews looks
 * up the views once and attaches a FocusListAdapter to the horizontal list; bind then fills them
 * for each item. The shouldScrollToStart flag decides whether bind resets the horizontal list to
 * its first position. It is cleared when the same Item object is bound again, set on a full window
 * detach, and recomputed on a temporary detach. A click on a sub-item goes to the channel
 * adapter's item click listener, with the parent card passed instead when its hotNewsJumpAction is
 * 1.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.query.ItemFinder;
import com.tencent.reading.rss.channels.layout.ScreenMetrics;
import com.tencent.reading.rss.channels.view.RecyclerViewPagerStart;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.view.ExpandableTextView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.recyclerview.BaseRecyclerAdapter;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.Arrays;

public class ChannelBinderInSpecialBlockFocusList extends BaseChannelListItemBinder {
    private AsyncImageView headerImage;
    private SingleImageView mainImage;
    private TextView titleView;
    private View dislikeView;
    private View topDivider;
    private View bottomDivider;

    /**
     * Relays temporary-detach callbacks to the listener set in setupListeners, which keeps the
     * scroll-reset flag current.
     */
    private MyRecyclerView recyclerView;
    private FocusListAdapter adapter;


    /**
     * The last bound item; bind compares it by identity, and sub-item clicks read its
     * hotNewsJumpAction.
     */
    private Item item;
    /**
     * Starts true, so the first bind with sub-items shows the horizontal list from its first
     * entry.
     */
    private boolean shouldScrollToStart = true;

    public ChannelBinderInSpecialBlockFocusList(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        headerImage = (AsyncImageView) rootView.findViewById(R.id.header_image);
        headerImage.setDefaultImageScaleType(ScaleType.FIT_XY);
        headerImage.setActualImageScaleType(ScaleType.FIT_XY);
        titleView = (TextView) rootView.findViewById(R.id.zhuanti_title);
        dislikeView = rootView.findViewById(R.id.list_dislike);
        topDivider = rootView.findViewById(R.id.top_block_divider);
        bottomDivider = rootView.findViewById(R.id.bottom_block_divider);

        bindMainImage();

        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.horizontal_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FocusListAdapter();
        recyclerView.setAdapter(adapter);

        setupListeners();
    }

    private void setupListeners() {
        recyclerView.expandListener = new ExpandableTextView.TemporaryDetachListener() {
            @Override
            public void onTemporaryDetachStart() {
                // The reset is kept only if the card root has no parent; while it is still inside
                // a parent, the next bind keeps the current horizontal scroll.
                ChannelBinderInSpecialBlockFocusList.this.shouldScrollToStart = ChannelBinderInSpecialBlockFocusList.this.rootView.getParent() == null;
            }

            @Override
            public void onTemporaryDetachFinish() {
            }
        };
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A full detach from the window always re-enables the reset.
                ChannelBinderInSpecialBlockFocusList.this.shouldScrollToStart = true;
            }
        });
    }

    @Override
    protected void initType() {
        viewType = 104;
    }

    @Override
    public void bind(Item item, int position) {
        super.bind(item, position);

        // An item with a null or empty id returns right after the base bind, so views keep what an
        // earlier bind put in them.
        if (item == null || item.getId() == null || item.getId().equals("")) {
            return;
        }

        // Tags the item with the style that click and exposure reporting below also use as their
        // label.
        item.putExtraInfo("style", "zhuanti_type_6");

        // Identity check: binding the same object again keeps the scroll position; a different
        // object leaves the flag unchanged.
        if (this.item != null && this.item == item) {
            shouldScrollToStart = false;
        }
        this.item = item;

        updateMarginVisibility(item.isRssHead(), item.isRssSecond());

        updateBottomDivider();
        ViewHelper.loadImage(headerImage, item, R.drawable.zhuanti_focus_header_icon, 4.6875f);

        // Dislike is shown only when there is no channel adapter or it is expanded, and ItemUtils
        // allows it; its touch area grows by 15dp.
        if ((getChannelAdapter() == null || getChannelAdapter().expanded) && ItemUtils.shouldShowDislike(item)) {
            dislikeView.setVisibility(View.VISIBLE);
            dislikeView.setContentDescription("不感兴趣");
            ViewUtils.expandTouchArea(dislikeView, ViewUtils.dp2px(15));
            bindDislike(dislikeView, item, rootView);
        } else {
            dislikeView.setVisibility(View.GONE);
        }


        titleView.setText(item.getZhuantiTitle());
        ViewHelper.applyTextSize(titleView, R.dimen.font14);

        // Caps the horizontal list at nine entries: 12 special items copy the first 9, 5 items
        // copy all 5. A null or empty array keeps the adapter's earlier items and skips the scroll
        // reset.
        int maxCount = 9;
        Item[] list = item.getSpecialListItems();
        if (list != null) {
            int count = list.length;
            if (count > 0) {
                if (count > maxCount) {
                    count = maxCount;
                }

                adapter.setItems(Arrays.copyOf(list, count));
                adapter.notifyDataSetChanged();

                // Runs after the data change, so the reset applies to the new items.
                scrollToStart();
            }
        }

    }

    private void bindMainImage() {
        mainImage = (SingleImageView) rootView.findViewById(R.id.main_image);
        // The width is the full screen width, since getCardWidth ignores its argument, and the
        // height is 0.47 of it. On a 1080px screen, 1080 × 0.47 = 507.6, which the int cast
        // truncates to 507.
        mainImage.setImageSize(getCardWidth(getMainImageHeight()), getMainImageHeight(), ScaleType.GOLDEN_SELECTION);
    }

    /**
     * 初始化到头部位置
     */
    private void scrollToStart() {
        if (!shouldScrollToStart) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager is reset, and that is the one bindViews installs.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    protected void updateMarginVisibility(boolean head, boolean second) {
        // Points the inherited headerView at topDivider so the base logic toggles that divider,
        // then clears it so no other base-class code treats the divider as the header.
        headerView = topDivider;
        super.updateMarginVisibility(head, second);
        headerView = null;
    }

    private void updateBottomDivider() {
        // Looks at the item at the next adapter position: article type "19" hides the bottom
        // divider, and any other type or no next item shows it.
        Item next = getChannelAdapter().getItem(new ItemFinder.ByPosition(position + 1));
        if (next != null && "19".equals(next.getArticletype())) {
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    private int getCardWidth(int height) {
        int w = ScreenMetrics.screenWidth;
        return w;
    }

    private int getMainImageHeight() {
        return (int) (ScreenMetrics.screenWidth * 0.47);
    }

    @Override
    protected void onItemBound(Item item) {
        super.onItemBound(item);
        // Fetches and sizes the main image again each time an item is bound.
        bindMainImage();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_channel_binder_special_block_focus_list;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView label;
        SingleImageView bigPic;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            label = (TextView) itemView.findViewById(R.id.label);
            bigPic = (SingleImageView) itemView.findViewById(R.id.big_pic);

            Context context = bigPic.getContext();
            // Sizes every sub-item picture from the dp280 by dp160 dimension resources.
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp160);
            int width = context.getResources().getDimensionPixelSize(R.dimen.dp280);
            bigPic.setImageSize(width, height, ScaleType.GOLDEN_SELECTION);
            bigPic.setContainerView(itemView);
        }
    }

    private class FocusListAdapter extends BaseRecyclerAdapter<ItemViewHolder, Item> {

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Inflates with a null root, so Android ignores the layout_* attributes on the item
            // layout's root.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_special_focus_list_item, null);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(ItemViewHolder holder, final int position) {
            // A null item binds nothing, and the holder keeps its previous content and click
            // listener.
            final Item item = (Item) getItem(position);
            if (item == null) {
                return;
            }

            holder.title.setText(item.getTitle());
            ViewHelper.applyTextSize(holder.title, R.dimen.font17);
            holder.bigPic.setImage(item);
            ChannelReporter.setHotTag(holder.label, item.hot_tag);
            holder.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Reports the sub-item with its position inside the horizontal list, not the
                    // card's position.
                    ChannelReporter.reportClick(item, position, "zhuanti_type_6");

                    // With hotNewsJumpAction 1 on the parent card, the click opens the card
                    // itself. Otherwise it opens the sub-item but passes the card's adapter
                    // position.
                    boolean validJump = ChannelBinderInSpecialBlockFocusList.this.item != null && ChannelBinderInSpecialBlockFocusList.this.item.hotNewsJumpAction == 1;
                    if (validJump) {
                        getChannelAdapter().getItemClickListener().onItemClick(ChannelBinderInSpecialBlockFocusList.this.item,
                                ChannelBinderInSpecialBlockFocusList.this.position,
                                0);
                    } else {
                        if (getChannelAdapter().getItemClickListener() != null) {
                            getChannelAdapter().getItemClickListener().onItemClick(item,
                                    ChannelBinderInSpecialBlockFocusList.this.position, 0);
                        }
                    }
                }
            });
            // Runs on every bind of a holder, so scrolling a sub-item back into view reports its
            // exposure again.
            ChannelReporter.reportExpose(item, position, "zhuanti_type_6");
        }

        @Override
        public int getCurrentTag(int position) {
            return 0;
        }

        @Override
        public void onItemRangeChanged(int i1, int i2) {

        }
    }

    /**
     * A pager-style horizontal list that passes the start and finish of a temporary detach to
     * expandListener when one is set.
     */
    public static class MyRecyclerView extends RecyclerViewPagerStart {

        public ExpandableTextView.TemporaryDetachListener expandListener;

        public MyRecyclerView(Context context) {
            super(context);
        }

        public MyRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onStartTemporaryDetach() {
            super.onStartTemporaryDetach();
            if (expandListener != null) {
                expandListener.onTemporaryDetachStart();
            }
        }

        @Override
        public void onFinishTemporaryDetach() {
            super.onFinishTemporaryDetach();
            if (expandListener != null) {
                expandListener.onTemporaryDetachFinish();
            }
        }
    }
}
