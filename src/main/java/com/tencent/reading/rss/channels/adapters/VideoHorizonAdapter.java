/*
 * Supplies a channel list with video topic rows. Each row is bound by a TopicTagBinder, and a
 * recycled view is reused when its tag holds a ChannelItemBinder. getLeftNum returns 0, so inner
 * row adapters get no footer, and isZhuantiShow returns true for every item. reportExposure sends
 * a topic display report one second later, but only when itemView is a
 * ChannelVideoHorizonListView. videosMap is public, and NestedListAdapter hands it to each inner
 * adapter it creates.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.tencent.reading.kkvideo.VideoZhuanTiReport;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicTagBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.HashMap;
import java.util.Map;

public class VideoHorizonAdapter extends BaseChannelAdapter {

    /**
     * Video data by key; the same map object is shared with every inner adapter that
     * NestedListAdapter creates.
     */
    public Map<String, VideosEntity> videosMap;

    public VideoHorizonAdapter(Context context,
                               Refreshable2 listView,
                               Handler handler,
                               ChannelSpecialListItemView itemView,
                               android.widget.ListView listView2,
                               String channel,
                               Channel channelData,
                               int footerViewStatus,
                               HashMap<String, Pair<Integer, Integer>> scrollPositions) {
        super(context, listView, handler, itemView, listView2, channel, channelData, footerViewStatus, scrollPositions);
    }

    @Override
    protected int getLeftNum(Item item) {
        // The 0 becomes the footer count of inner adapters, so their row count equals their item
        // count.
        return 0;
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, Item item) {
        ChannelItemBinder binder;
        View result = convertView;
        // Any view tagged with a ChannelItemBinder is reused, whatever binder subclass it holds.
        if (convertView != null && convertView.getTag() instanceof ChannelItemBinder) {
            binder = (ChannelItemBinder) convertView.getTag();
        } else {
            binder = new TopicTagBinder(context);
            binder.bindView(null, communicator, parent);
            result = binder.getView();
            // The tag is set only when the binder produced a view; otherwise the method returns
            // null.
            if (result != null) {
                result.setTag(binder);
            }
        }
        binder.attachAdapter(communicator);
        binder.bindItem(item, 0);
        return result;
    }

    protected void reportExposure(boolean isFirst) {
        if(itemView instanceof ChannelVideoHorizonListView){
            // The report runs 1000 ms later.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String typeId = "";
                    // With no communicator or no channel, the report uses an empty type id.
                    if (communicator == null || communicator.getChannel() == null) {
                        typeId = "";
                    } else {
                        typeId = communicator.getChannel().getServerId();
                    }
                    VideoZhuanTiReport.SHARED.displayReport((ChannelVideoHorizonListView)itemView, typeId);
                }
            }, 1000);
        }
    }

    @Override
    protected boolean isZhuantiShow(Item item) {
        // Returns true for every item, including null.
        return true;
    }
}
