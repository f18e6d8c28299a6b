/*
 * Binds each RssCatListItem of a ranking list to a row with rank position, trend icon, avatar,
 * name, short description and a subscribe button. The first three positions show images from
 * rankIconIds, and later ones show a 1-based number. The subscribe state comes from
 * IRssMediaDataManagerService, queried through AppManifest in updateSubscribeState, which is
 * public static and can be called with any holder outside bindHolder. Tapping the button posts a
 * SubscribeOperationTask on the EventBus and reports the tap through RankMediaReporter, so the
 * subscribe change itself is left to whatever handles the task.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.action.SubscribeOperationTask;
import com.tencent.reading.subscription.report.RankMediaReporter;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 排行榜关注项卡片
 */

public class RankListMediaCard extends ItemViewBinder<RssCatListItem, RankListMediaCard.RankListMediaHolder>{
    /**
     * Keys are exactly 0, 1 and 2, so size() (3) is the cut-off between a rank image and a printed
     * number.
     */
    private SparseArray<Integer> rankIconIds =new SparseArray<>();
    public RankListMediaCard(int spanSize) {
        super(R.layout.item_ranklist_media_card);
        rankIconIds.put(0,R.drawable.discover_list_1);
        rankIconIds.put(1,R.drawable.discover_list_2);
        rankIconIds.put(2,R.drawable.discover_list_3);
    }

    /**
     * Each holder only wraps the inflated view; all per-item state is set in bindHolder.
     */
    @Override
    protected RankListMediaHolder createHolder(Context context, ViewGroup parent, View itemView, RssCatListItem data, int position) {
        return new RankListMediaHolder(itemView);
    }

    @Override
    protected void bindHolder(final Context context, ViewGroup parent, final RankListMediaHolder holder, final RssCatListItem data, int position) {
        if(data==null){
            return;
        }
        // Without mLocalExtraInfo the index views are not touched and keep whatever a recycled row
        // last showed.
        if(data.mLocalExtraInfo!=null){
            int index = data.mLocalExtraInfo.index;
            // For example, index 2 gets discover_list_3, while index 3 fails the check and falls
            // to the text branch.
            if(index<rankIconIds.size()){
                holder.topIndexImg.setVisibility(View.VISIBLE);
                holder.topIndexImg.setImageResource(rankIconIds.get(index));
                holder.indexText.setVisibility(View.GONE);
            }else{
                holder.topIndexImg.setVisibility(View.GONE);
                holder.indexText.setVisibility(View.VISIBLE);
                // index is 0-based, so index 7 is displayed as "8".
                holder.indexText.setText(String.valueOf(index+1));
            }
        }
        updateTrendIcon(holder.trendIcon,data);
        holder.userNameText.setText(data.getChlname());
        String icon = data.getIcon();
        holder.userIcon.setUrl(ImageRequestBuilder.create(icon, null, null, R.drawable.default_icon_head_round).build());
        // The badge is hidden for every item; INVISIBLE keeps its space in the layout.
        holder.userVIcon.setVisibility(View.INVISIBLE);
        String introText = StringFormatUtils.nullToEmpty(data.shortDesc);
        holder.introText.setText(introText);
        updateSubscribeState(context,data,holder);
        // 关注/取关事件
        holder.subscribeView.setSubscribeClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // -1 is sent when no clickListener is set; otherwise the code depends only on
                // whether its channelId equals "all_rank_list".
                int requestCode = -1;
                if(clickListener!=null){
                        requestCode =  "all_rank_list".equals(clickListener.channelId) ? 26 :
                                25;
                }
                // The task carries the request code, this class as owner, the item and the button
                // view.
                SubscribeOperationTask task=SubscribeOperationTask.builder()
                        .requestCode(requestCode).ownerClass(RankListMediaCard.class).listItem(data).view(holder.subscribeView).build();
                EventBus.getInstance().post(task);
                // The report call runs on every debounced tap right after posting, independent of
                // how the task is handled.
                RankMediaReporter.getInstance().reportRankSubscribe(clickListener,data);
            }
        });
    }

    /**
     * 更新关注按钮的状态
     */
    public static void updateSubscribeState(Context context, RssCatListItem data, RankListMediaHolder holder) {
        // With an item, the button gets a touch area enlarged by 30dp converted to pixels, is
        // shown and enabled, and takes its subscribed state from the service's current answer.
        if (data != null) {
            MobileUtil.expandTouchArea(holder.subscribeView, MobileUtil.dp2px(30));
            holder.subscribeView.setVisibility(View.VISIBLE);
            holder.subscribeView.setEnabled(true);
            boolean subscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(data);
            holder.subscribeView.setSubscribedState(subscribed, false);
            // Storing the item as a tag under subview_rss_cat_listitem lets code that holds only
            // the button view reach the bound item.
            holder.subscribeView.setTag(R.id.subview_rss_cat_listitem, data);
        } else {
            // A null item hides the button but keeps its layout space.
            holder.subscribeView.setVisibility(View.INVISIBLE);
        }
    }
    private void updateTrendIcon(IconFontView iconFontView, RssCatListItem data){
        if(iconFontView==null||data==null){
            return;
        }
        int size;
        int color;
        int icon;
        // rank + trend above 100 wins over the trend's sign and gets the larger 18dp icon; e.g.
        // rank 95 with trend 10 gives 105 and takes this branch although trend is positive.
        // Otherwise positive, negative and zero trend each get a 10dp icon with their own colour.
        if(data.rank+data.trend>100){
            size = R.dimen.dp18;
            color = Color.parseColor("#EA2E2B");
            icon = R.string.icon_kbnew;
        }else if(data.trend>0){
            size = R.dimen.dp10;
            color = Color.parseColor("#EA2E2B");
            icon = R.string.icon_triangle;
        }else if(data.trend<0){
            size = R.dimen.dp10;
            color = Color.parseColor("#ff9933");
            icon = R.string.icon_nabla;
        }else {
            size = R.dimen.dp10;
            color = Color.parseColor("#d8d8d8");
            icon = R.string.icon_still;
        }
        // getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        iconFontView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelSize(size));
        iconFontView.setTextColor(color);
        iconFontView.setText(icon);
    }
    /**
     * Finds each child view once per inflated view, so a bind only sets values.
     */
    static class RankListMediaHolder extends ItemViewHolder {
        public TextView indexText;
        public ImageView topIndexImg;
        public IconFontView trendIcon;
        public AsyncImageBroderView userIcon;
        public TextView userNameText;
        public ImageView userVIcon;
        public TextView introText;
        public View horBaseline;
        public SubscribeImageView subscribeView;

        public RankListMediaHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.index_tv);
            topIndexImg = itemView.findViewById(R.id.top_index_img);
            trendIcon = itemView.findViewById(R.id.trend_img);
            userIcon = itemView.findViewById(R.id.user_icon_aibv);
            userNameText = itemView.findViewById(R.id.user_name_tv);
            userVIcon = itemView.findViewById(R.id.user_v_icon);
            introText = itemView.findViewById(R.id.intro_tv);
            horBaseline = itemView.findViewById(R.id.hor_baseline);
            subscribeView = itemView.findViewById(R.id.subscribe_sv);
        }
    }


}
