/*
 * Binds one row of a ranked media list: a rank badge or number, name, avatar, short intro, heat
 * count and subscribe button. The rank comes from the item's mLocalExtraInfo.index, and the first
 * ranks map to drawables kept in iconResIds. A subscribe tap posts a SubscribeOperationTask, then
 * tells the optional ItemClickListener. The optional ExposureListener is told about every bind.
 * Both listeners are set through setters and may be null.
 */
package com.tencent.reading.bixin.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ISubscribeService;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.action.SubscribeOperationTask;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

public class RankListMediaAdapter extends ItemViewBinder<RssCatListItem, RankListMediaAdapter.RankListViewHolder> {
    /**
     * Told after a subscribe tap; null means no one is told.
     */
    private ItemClickListener clickListener;
    /**
     * Told on every bind; null means nothing is reported.
     */
    private ExposureListener exposureListener;
    /**
     * Maps rank index 0, 1 and 2 to their medal drawables; its size of 3 is the cutoff between a
     * medal and a plain number.
     */
    private SparseArray<Integer> iconResIds = new SparseArray<>();

    public interface ItemClickListener {
        void onItemClick(View view, int i, RssCatListItem rssCatListItem);
    }

    public interface ExposureListener {
        void onItemExposed(View view, int i, RssCatListItem rssCatListItem);
    }

    /**
     * Every instance inflates the rank-list media card layout and fills the three medal entries in
     * rank order.
     */
    public RankListMediaAdapter(int layout) {
        super(MainBaseResources.Layout2.item_bixin_ranklist_media_card);
        this.iconResIds.put(0, Integer.valueOf(MainBaseResources.DrawableRes.discover_list_1));
        this.iconResIds.put(1, Integer.valueOf(MainBaseResources.DrawableRes.discover_list_2));
        this.iconResIds.put(2, Integer.valueOf(MainBaseResources.DrawableRes.discover_list_3));
    }

    @Override
    protected RankListViewHolder createHolder(Context context, ViewGroup parent, View view, RssCatListItem item, int position) {
        return new RankListViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, final RankListViewHolder holder, final RssCatListItem item, final int position) {
        // A null item leaves every view as the previous bind left it.
        if (item == null) {
            return;
        }
        // Without extra info, both the medal and the number keep their state from the previous
        // bind.
        if (item.mLocalExtraInfo != null) {
            int index = item.mLocalExtraInfo.index;
            // The first ranks show a medal image, the rest a number
            if (index < this.iconResIds.size()) {
                holder.topIndexImage.setVisibility(0);
                holder.topIndexImage.setImageResource(this.iconResIds.get(index).intValue());
                // The number goes INVISIBLE while the medal takes its place; in the else branch
                // the medal goes GONE (8) instead.
                holder.indexView.setVisibility(4);
            } else {
                holder.topIndexImage.setVisibility(8);
                holder.indexView.setVisibility(0);
                holder.indexView.setText(String.valueOf(index + 1));
            }
        }
        holder.nameView.setText(item.getChlname());
        String url = item.getIcon();
        holder.headIcon.setUrlInfo(ImageRequestBuilder.create(url).setWidth(MainBaseResources.DrawableRes.default_icon_head_round).setRadius(item.getVipLevel()).build());
        // A null shortDesc becomes empty, which hides the intro with GONE (8).
        String intro = StringFormatUtils.nullToEmpty(item.shortDesc);
        holder.introView.setText(intro);
        holder.introView.setVisibility(!TextUtils.isEmpty(intro) ? 0 : 8);
        bindSubscribeView(context, item, holder);
        bindHeartCount(holder, item);
        // A new listener is set on each bind, so a recycled row acts on its current item and
        // position.
        holder.subscribeView.setSubscribeClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The ItemClickListener is called after the task is posted.
                SubscribeOperationTask.builder().setRequestCode(38).setTarget(RankListMediaAdapter.class).setListItem(item).setView(holder.subscribeView).build().post();
                if (RankListMediaAdapter.this.clickListener != null) {
                    RankListMediaAdapter.this.clickListener.onItemClick(v, position, item);
                }
            }
        });
        // This runs on every bind, so a row scrolled back into view reports again.
        if (this.exposureListener != null) {
            this.exposureListener.onItemExposed(holder.subscribeView, position, item);
        }
    }

    private void bindHeartCount(RankListViewHolder holder, RssCatListItem item) {
        if (item == null) {
            return;
        }
        // A positive heat value is formatted into the bixin_redu string; zero or less hides the
        // count with GONE.
        if (item.getHeart() > 0) {
            holder.countView.setVisibility(0);
            holder.countView.setText(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.bixin_redu, StringFormatUtils.formatCount((long) item.getHeart())));
            return;
        }
        holder.countView.setVisibility(8);
    }

    /**
     * Static, so it uses only its arguments; the subscribed state comes from ISubscribeService
     * looked up through AppManifest. A null item hides the button with INVISIBLE (4), keeping its
     * space.
     */
    public static void bindSubscribeView(Context context, RssCatListItem item, RankListViewHolder holder) {
        if (item != null) {
            // Grows the button's touch area by 30 dp, making it easier to hit than its drawn size.
            MobileUtil.expandTouchArea(holder.subscribeView, MobileUtil.dp2px(30));
            holder.subscribeView.setVisibility(0);
            holder.subscribeView.setEnabled(true);
            boolean isSubscribed = AppManifest.getInstance().queryService(ISubscribeService.class).isSubscribedRssMedia(item);
            holder.subscribeView.setSubscribedState(isSubscribed, false);
            // Stores the item on the button under this id key, so code holding only the view can
            // read it back.
            holder.subscribeView.setTag(MainBaseResources.Id2.subview_rss_cat_listitem, item);
            return;
        }
        holder.subscribeView.setVisibility(4);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * Looks up each row view once when the holder is created.
     */
    public static class RankListViewHolder extends ItemViewHolder {
        public View baselineView;
        public TextView countView;
        public HeadIconView headIcon;
        public TextView indexView;
        public TextView introView;
        public TextView nameView;
        public SubscribeImageView subscribeView;
        public ImageView topIndexImage;

        public RankListViewHolder(View itemView) {
            super(itemView);
            this.indexView = (TextView) itemView.findViewById(MainBaseResources.Id2.index_tv);
            this.topIndexImage = (ImageView) itemView.findViewById(MainBaseResources.Id2.top_index_img);
            this.headIcon = (HeadIconView) itemView.findViewById(MainBaseResources.Id2.ranklist_media_head_view);
            this.nameView = (TextView) itemView.findViewById(MainBaseResources.Id2.user_name_tv);
            this.introView = (TextView) itemView.findViewById(MainBaseResources.Id2.intro_tv);
            this.baselineView = itemView.findViewById(MainBaseResources.Id2.hor_baseline);
            this.subscribeView = (SubscribeImageView) itemView.findViewById(MainBaseResources.Id2.subscribe_sv);
            this.countView = (TextView) itemView.findViewById(MainBaseResources.Id2.bixin_count_tv);
        }
    }
}
