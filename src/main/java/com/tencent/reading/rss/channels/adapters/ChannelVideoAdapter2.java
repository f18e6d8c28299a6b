package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.util.Pair;

import com.tencent.reading.kkvideo.VideoZhuanTiReport;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.VideoTitleIconBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频频道列表adapter
 *
 */
public class ChannelVideoAdapter2 extends ChannelListAdapter3 {

    protected Map<String, VideosEntity> videoEntities;

    public ChannelVideoAdapter2(Context context, Refreshable2 factory, Handler handler, ChannelSpecialListItemView listView, ListView actualListView, String channelName, Channel channel, int listType, HashMap<String, Pair<Integer, Integer>> scrollPositions) {
        super(context, factory, handler, listView, actualListView, channelName, channel, listType, scrollPositions);
    }

    /**
     * This only reports for a ChannelVideoHorizonListView, one second later. The channel id is
     * read when the report runs, and is empty if the adapter or channel is missing.
     */
    protected void reportVideoDisplay(boolean fromUser) {
        if (this.listView instanceof ChannelVideoHorizonListView) {
            this.listView.postDelayed(() -> {
                String channelId = (this.listAdapter == null || this.listAdapter.getChannel() == null) ? "" : this.listAdapter.getChannel().getServerId();
                VideoZhuanTiReport.SHARED.displayReport((ChannelVideoHorizonListView) this.listView, channelId);
            }, 1000);
        }
    }

    @Override
    public View getNormalItemView(View convertView, ViewGroup parent, Item item) {

        View view = null;

        ItemBinder binder = null;

        if (convertView != null) {
            Object obj = convertView.getTag();

            if (obj instanceof ItemBinder) {
                view = convertView;

                binder = (ItemBinder) view.getTag();
            }
        }

        if (binder == null) {
            // Same reuse rules as the parent, but new views use VideoTitleIconBinder.
            binder = new VideoTitleIconBinder(context);
            binder.bindView(null, this.listAdapter, parent);

            view = binder.getItemView();

            if (view != null) {
                view.setTag(binder);
            }
        }

        binder.setAdapter(this.listAdapter);
        binder.bindData(item, 0);

        return view;
    }

    /**
     * Always true here, but getLeftNum below still returns 0, so video horizontal lists never get
     * a footer slot.
     */
    @Override
    protected boolean notifyItemChanged(Item item) {
        return true;
    }

    @Override
    protected int getLeftNum(Item item) {
        return 0;
    }
}
