/*
 * Fills the note row shown with the fans ranking: the response note goes into the title, and the
 * subtitle gets a fixed grey colour. Tapping the close icon posts a MediaGuideShowEvent carrying
 * the context's class for subscribers to act on, then reports the click to EventCollector.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mediacenter.event.MediaGuideShowEvent;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * Binds the note row. data.note holds the response note.
 */
public class MediaGuideAdapter extends ItemViewBinder<FansNoteInfo, MediaGuideAdapter.GuideViewHolder> {

    public MediaGuideAdapter(int type) {
        super(R.layout.media_fans_card_guide);
    }

    @Override
    protected GuideViewHolder createHolder(Context context, ViewGroup root, View contentView, FansNoteInfo data, int viewType) {
        return new GuideViewHolder(contentView);
    }

    @Override
    protected void bindHolder(final Context context, ViewGroup parent, GuideViewHolder holder, FansNoteInfo data, int position) {
        holder.titleView.setText(data.note);
        holder.subtitleView.setTextColor(Color.parseColor("#888896"));
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event is posted before the click is reported; a new listener is set on every
                // bind, so it uses the context passed to that bind.
                EventBus.getInstance().post(new MediaGuideShowEvent(context.getClass(), 1));
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    static class GuideViewHolder extends CardViewHolder {
        public TextView titleView;
        public IconFont closeIcon;
        public TextView subtitleView;

        public GuideViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131363206);
            closeIcon = itemView.findViewById(R.id.close_icon);
            subtitleView= itemView.findViewById(R.id.subtitle);
            // Widens the close icon's touch area by 5 dp on each side of the icon's own bounds.
            DeviceUtils2.expandTouchArea(closeIcon, DeviceUtils2.dipToPx(5));
        }
    }
}
