/*
 * A list adapter that shows GuestInfo users, one row each, with an avatar, a nickname and an
 * optional short description. getView inflates a row layout once, caches its child views in a
 * ViewHolder stored as the view's tag, and reuses that holder for recycled views. bindData then
 * writes the item's fields into the holder's views.
 */
package com.tencent.reading.user.message2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

public class UpListAdapter extends VoteListBase<GuestInfo> {
    public UpListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is read before any view work, so a bad position fails before inflation.
        GuestInfo item = this.dataList.get(position);
        View rootView = convertView;
        ViewHolder holder = null;
        if (rootView == null) {
            holder = new ViewHolder();
            rootView =
                    LayoutInflater.from(this.context)
                            .inflate(
                                    R.layout.user_message_up_list_item,
                                    (ViewGroup) null);
            ViewHolder holder2 = bindViews(rootView, holder);
            holder = holder2;
            rootView.setTag(holder2);
        } else {
            // Recycled views always carry a holder, because each view this method inflates gets
            // its tag set before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, item);
        return rootView;
    }

    private ViewHolder bindViews(View rootView, ViewHolder holder) {
        holder.headIconView =
                (HeadIconView)
                        rootView.findViewById(
                                R.id.up_list_item_head_icon);
        holder.nameView =
                (TextView)
                        rootView.findViewById(
                                R.id.up_list_item_user_name);
        holder.descView =
                (TextView)
                        rootView.findViewById(
                                R.id.up_list_item_user_desc);
        return holder;
    }

    private void bindData(ViewHolder holder, GuestInfo info) {
        holder.nameView.setText(info.getNick());
        // The image request takes its cache key from the flex icon and its width from the VIP
        // level, as the builder calls stand.
        holder.headIconView.setUrlInfo(
                ImageRequestBuilder.create(info.getHead_url())
                        .setCacheKey(info.getFlex_icon())
                        .setWidth(info.getVipLevel())
                        .build());
        String desc = info.getShortDesc();
        // An empty or null description hides the view with GONE, so the row takes no space for it;
        // a recycled row is made visible again when it has text.
        if (!TextUtils.isEmpty(desc)) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(desc);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    static class ViewHolder {
        public HeadIconView headIconView;
        public TextView descView;
        public TextView nameView;
    }
}
