/*
 * Adapter that turns a list of guests into rows showing an avatar, a nickname and an optional
 * short description. getView inflates a row only when no recycled view is offered, and findViews
 * caches its child views in a ViewHolder stored as the view tag. bindGuest then fills that holder
 * for the guest at the position, and every bound row is reported to the event collector.
 */
package com.tencent.reading.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

public class GuestListAdapter extends AbstractVoteListAdapter<GuestInfo> {

    /**
     * Stores the context used to inflate rows; the dataList read in getView is inherited and is
     * not set here.
     */
    public GuestListAdapter(Context context) {
        super();
        this.context = context;
    }


    /**
     * Holds the three child views of one row, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {

        public HeadIconView avatarView;
        public TextView descView;
        public TextView nickView;
    }


    private ViewHolder findViews(View v, ViewHolder holder) {
        holder.avatarView = (HeadIconView) v.findViewById(R.id.avatar_view);
        holder.nickView = (TextView) v.findViewById(R.id.nick_view);
        holder.descView = (TextView) v.findViewById(R.id.desc_view);
        return holder;
    }


    private void bindGuest(ViewHolder holder, GuestInfo item) {
        holder.nickView.setText(item.getNick());
        // For the avatar request, the head URL is the image, the flex icon is the placeholder, and
        // the VIP level is passed as the radius value.
        holder.avatarView.setUrlInfo(ImageRequestBuilder.create(item.getHead_url()).setPlaceholderUrl(item.getFlex_icon()).setRadius(item.getVipLevel()).build());

        String shortDesc = item.getShortDesc();
        // The else branch is needed because a recycled row may still show an earlier guest's
        // description as VISIBLE; GONE also frees the space when the text is empty or null.
        if (!TextUtils.isEmpty(shortDesc)) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(shortDesc);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
    }

    /**
     * Guest rows do nothing when the scroll offset changes.
     */
    @Override
    public void onOffsetChanged(int firstVisibleItem, int visibleItemCount) {

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GuestInfo item = this.dataList.get(position);
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout attributes from the row XML are
            // dropped and the list applies its default layout params.
            view = LayoutInflater.from(this.context).inflate(R.layout.guest_list_item, null);
            holder = findViews(view, holder);
            view.setTag(holder);
        } else {
            // A recycled row gets its holder back from the tag; this works because every row this
            // adapter inflates has a holder set as its tag.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        bindGuest(holder, item);

        EventCollector.getInstance().onListGetView(position, view, parent, getItemId(position));
        return view;
    }
}
