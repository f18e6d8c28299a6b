/*
 * Shows the followed media list, one holder per MineTabMyFocusData, each with a shortened name, an
 * icon and a divider that depends on vip_type. The adapter is also each holder's click listener. A
 * click is turned back into a position through the RecyclerView given at construction, and the
 * tapped item is copied into an RssCatListItem. The user-center service then opens the media
 * center for that item.
 */
package com.tencent.reading.minetab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.minetab.data.MineTabMyFocusData;
import com.tencent.reading.minetab.view.MineTabItemViewHolder;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.StringTruncator;

import java.util.List;

public class MyFocusAdapter extends RecyclerView.Adapter implements MineTabItemViewHolder.ItemClickListener {
    private final Context context;
    /**
     * This is set from outside, and a null list shows no rows.
     */
    public List<MineTabMyFocusData> focusItems;
    private RecyclerView recyclerView;

    public MyFocusAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return focusItems == null ? 0 : focusItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(focusItems == null)return;

        MineTabMyFocusData data = focusItems.get(position);
        if(data == null) return;

        // The channel name is shortened with StringTruncator.ellipsize using a limit of 4.
        String title = StringTruncator.ellipsize(data.chlname, 4);
        MineTabItemViewHolder viewHolder = (MineTabItemViewHolder) holder;

        viewHolder.titleView.setText(title);
        viewHolder.iconView.setUrl(ImageRequest.from(data.icon, null,
                BitmapUtils2.getBitmap(R.drawable.bg_reading_corner), -1).build());
        // The divider shows only when vip_type is exactly "1"; null or any other value hides it.
        viewHolder.bottomDivider.setVisibility("1".equals(data.vip_type) ? View.VISIBLE : View.GONE);
        // A view report is sent on every bind, so rebinding the same row reports again.
        BossReporter2.reportChannelMineFollowLogoView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, and the holder gets this adapter as its click
        // listener.
        View itemView = View.inflate(context, R.layout.user_center2_follow_media_item, null);
        return new MineTabItemViewHolder(itemView,this);
    }

    @Override
    public void onItemClick(View view) {
        // The position and adapter are both read back from the stored RecyclerView, not from this
        // instance's fields.
        int position = recyclerView.getChildAdapterPosition(view);
        MyFocusAdapter adapter = (MyFocusAdapter) recyclerView.getAdapter();
        if (adapter != null && adapter.focusItems != null && adapter.focusItems.size() >= 1) {
            // A negative position means the view is not tied to an adapter item, so the click is
            // ignored.
            if (position < 0) {
                return;
            }
            List<MineTabMyFocusData> mediaGroupItems = adapter.focusItems;

            RssCatListItem mediaGroupItem = new RssCatListItem();
            mediaGroupItem.setChlid(mediaGroupItems.get(position).chlid);
            mediaGroupItem.setChlname(mediaGroupItems.get(position).chlname);
            mediaGroupItem.setIcon(mediaGroupItems.get(position).icon);
            mediaGroupItem.setDesc(mediaGroupItems.get(position).desc);
            mediaGroupItem.setVip_type(mediaGroupItems.get(position).vip_type);
            mediaGroupItem.chlidType = mediaGroupItems.get(position).chlidType;
            // The fields are copied one by one, and "mine_tab_my_focus" is passed to the media
            // center as the source label.
            AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startMediaCenter(recyclerView.getContext(), mediaGroupItem, "mine_tab_my_focus");
            BossReporter2.reportChannelMineFollowLogoClick();
        }
    }
}
