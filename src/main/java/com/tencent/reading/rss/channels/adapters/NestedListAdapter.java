/*
 * Builds each horizontal scrolling row of a nested card as a RecyclerView, reusing a recycled view
 * when its tag holds a HorizontalListBinder. If a reused view now shows a different item, its
 * inner adapter is reconfigured and notified, and its scroll position is restored from
 * scrollPositions by item id, or reset to the start. If the item is the same, a changed title text
 * scale only refreshes the row. A new row gets a HorizontalListBinder and a
 * ChannelBasicListAdapter, plus a scroll listener that reports exposure when scrolling settles and
 * saves the first visible child per item id. Both paths then reattach the communicator and bind
 * the item.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.HorizontalListBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.HashMap;
import java.util.List;

public class NestedListAdapter extends VideoHorizonAdapter {
    public NestedListAdapter(Context context,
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
    public RecyclerView getHorizontalListView(View convertView, ViewGroup parent, final Item item, int position, List<Item> items, ChannelListAdapter2.ItemClickListener itemClickListener, View.OnClickListener footerClickListener) {
        final HorizontalListBinder binder;

        View result = convertView;
        if (convertView != null && convertView.getTag() instanceof HorizontalListBinder) {
            binder = (HorizontalListBinder) convertView.getTag();

            // Full rebinding happens only when the reused view shows a different item.
            // The current item and its id must be non-null here.
            if (!binder.getCurrentItem().getId().equals(item.getId())) {
                // have change item,bind again
                if (binder.adapter2 != null && items != null) {
                    // Footer count comes from getLeftNum, which is 0 in VideoHorizonAdapter, so
                    // no footer row appears.
                    binder.adapter2.setFooterClickListener(footerClickListener)
                            .setItems(items)
                            .setFooterCount(getLeftNum(item))
                            .setExposureCallback(exposureCallback)
                            .setParentItem(item)
                            .setExtraSlots(position);
                    // The notify is queued on the view rather than run inside this call, and any
                    // exception it throws is printed.
                    convertView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binder.adapter2.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // The saved pair is (first visible position, its offset), as written by
                // onFirstItemChanged below.
                if (scrollPositions.get(item.getId()) != null) {
                    final int firstPosition = scrollPositions.get(item.getId()).first;
                    final int firstOffset = scrollPositions.get(item.getId()).second;
                    final RecyclerView recyclerView = (RecyclerView) convertView;

                    // Queued with zero delay, so it runs after the notify posted above.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // The left padding is taken off the saved offset; for example, an
                            // offset of 40 with a padding of 12 scrolls to 28.
                            layoutManager.scrollToPositionWithOffset(firstPosition, firstOffset - recyclerView.getPaddingLeft());
                        }
                    }, 0);

                } else {
                    // With no saved position, the row returns to its first child, so it does not
                    // keep the scroll of the item it showed before.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) convertView).getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            } else if (binder.textScale != FontSizeSetting.getInstance().getTitleTextScale()) {
                // title text scale changed, refresh
                binder.textScale = FontSizeSetting.getInstance().getTitleTextScale();
                convertView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rebinds the inner rows so they pick up the new text scale.
                        binder.adapter2.notifyDataSetChanged();
                    }
                });
            }

        } else {
            binder = new HorizontalListBinder(context);
            binder.bindView(null, communicator, parent);
            result = binder.getView();
            // The inner adapter takes its handler, channel and channelId from the communicator,
            // and its footer count from getLeftNum, which is 0 here.
            ChannelBasicListAdapter innerAdapter = new ChannelBasicListAdapter(
                    context, items, communicator.getHandler(), communicator.getChannel(),
                    communicator.channelId, itemClickListener, footerClickListener, getLeftNum(item));
            innerAdapter.setExposureCallback(exposureCallback).setParentItem(item).setExtraSlots(position);
            // Every inner adapter gets the same videosMap reference.
            innerAdapter.videoEntities = videosMap;
            ((RecyclerView) result).setAdapter(innerAdapter);
            binder.adapter2 = innerAdapter;
            result.setTag(binder);
            binder.attachAdapter(new HorizontalListBinder.HorizontalScrollListener() {
                @Override
                public void onScrollStateChange(RecyclerView recyclerView1, int newState) {
                    // scroll state idle
                    if (newState == 0) {
                        // Each time a horizontal scroll comes to rest, exposure is reported.
                        reportExposure(true);
                    }
                }

                @Override
                public void onFirstItemChanged(String itemId, Pair<Integer, Integer> firstChildInfo) {
                    // Keyed by item id, so a recycled view that shows this item again can restore
                    // its scroll.
                    scrollPositions.put(itemId, firstChildInfo);
                }
            });
        }
        // Both the reused and the new paths end here, binding the item at 0.
        binder.attachAdapter(communicator);
        binder.bindItem(item, 0);
        return (RecyclerView) result;
    }
}
