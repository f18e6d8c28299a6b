/*
 * Renders a subscribed media row (icon, name, optional description and subscribe button) and turns
 * a button tap into a SubscribeOperationTask posted on the EventBus. The subscribed state comes
 * synchronously from the IRssMediaDataManagerService found through AppManifest, not from an
 * asynchronous query. During bind the row item is stored on the button as a view tag, and the
 * click listener reads it back from there. Two optional callbacks can be set: one hears subscribe
 * taps with the position from bind time, the other is invoked at the end of every bind.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.action.SubscribeOperationTask;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

public class MySubMediaCreator extends ItemViewBinder<RssCatListItem, MySubMediaCreator.MySubMediaViewHolder> {

    /**
     * Called from bindHolder on every bind, not from a click.
     */
    private ItemClickListener itemClickListener;

    /**
     * Called first on a subscribe tap, before the task is posted.
     */
    private SubscribeListener subscribeListener;

    public MySubMediaCreator(int layoutId) {
        super(layoutId);
    }

    @Override
    protected MySubMediaViewHolder createHolder(Context context, ViewGroup parent, View view, RssCatListItem model, int position) {
        return new MySubMediaViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, MySubMediaViewHolder holder, RssCatListItem model, int position) {
        if (model == null) {
            return;
        }
        holder.nameText.setText(model.getChlname());
        holder.headIcon.setUrlInfo(ImageRequestBuilder.forUrl(model.getIcon()).setPlaceholder(MainBaseResources.DrawableRes.default_icon_head_round).setWidth(model.getVipLevel()).build());
        String desc = model.getDesc();
        // GONE hides an empty description and collapses its space, so a recycled row doesn't show
        // another item's text.
        if (!TextUtils.isEmpty(desc)) {
            holder.introText.setVisibility(View.VISIBLE);
            holder.introText.setText(desc);
        } else {
            holder.introText.setVisibility(View.GONE);
        }

        bindSubscribeState(model, holder);

        // Created again on each bind, so position is the one this row had when it was bound.
        holder.subscribeView.setSubscribeClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Object modelObj = v.getTag(MainBaseResources.Id2.subview_rss_cat_listitem);
                if (modelObj != null && modelObj instanceof RssCatListItem) {
                    if (subscribeListener != null) {
                        subscribeListener.onSubscribeClick((RssCatListItem) modelObj, position);
                    }
                    RssCatListItem item = (RssCatListItem) modelObj;
                    // Marks the item with its origin before it is put into the task.
                    SubscriptionFromHelper.setFrom(item, "mySubscribe");
                    // The task carries the source class, the item, the button view and the request
                    // code 28.
                    SubscribeOperationTask operationTask = SubscribeOperationTask.builder().source(MySubMediaCreator.class).item(item).view(holder.subscribeView).requestCode(28).build();
                    EventBus.getInstance().post(operationTask);
                    // Both reports read the subscription state after the task is posted. A
                    // subscribed result is reported as cancel and unsub, otherwise as sub.
                    BossReportHelper.reportMysubSubButtonClick("my_sub_media", AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(model) ? "cancel" : "sub");
                    BossReportHelper.reportMediaSubscribeDefault(v.getContext(), model, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(model) ? "unsub" : "sub", "my_sub_list");
                }
            }
        });
        if (itemClickListener != null) {
            // Passes the subscribe button, not the whole row, together with the position and
            // model.
            itemClickListener.onItemClick(holder.subscribeView, position, model);
        }
    }

    public static void bindSubscribeState(RssCatListItem item, MySubMediaViewHolder holder) {
        if (item != null) {
            holder.subscribeView.setVisibility(View.VISIBLE);
            holder.subscribeView.setEnabled(true);
            // Queried synchronously on the thread that binds the row.
            final boolean isSubscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item);
            holder.subscribeView.setSubscribedState(isSubscribed, false);
            // Stores the item so the click listener reads this row's item even after the holder is
            // reused.
            holder.subscribeView.setTag(MainBaseResources.Id2.subview_rss_cat_listitem, item);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            holder.subscribeView.setVisibility(View.INVISIBLE);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSubscribeListener(SubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, RssCatListItem item);
    }

    public interface SubscribeListener {
        void onSubscribeClick(RssCatListItem item, int position);
    }

    /**
     * Holds the four views, found once per inflated row.
     */
    static class MySubMediaViewHolder extends ItemViewHolder {

        public HeadIconView headIcon;
        public TextView nameText;
        public TextView introText;
        public SubscribeImageAndBgView subscribeView;

        public MySubMediaViewHolder(View view) {
            super(view);
            headIcon = (HeadIconView) view.findViewById(MainBaseResources.Id2.my_sub_media_user_icon_frame);
            nameText = (TextView) view.findViewById(MainBaseResources.Id2.my_sub_media_name_tv);
            introText = (TextView) view.findViewById(MainBaseResources.Id2.my_sub_media_intro_tv);
            subscribeView = (SubscribeImageAndBgView) view.findViewById(MainBaseResources.Id2.my_sub_media_unsubscribe_iv);
        }
    }
}
