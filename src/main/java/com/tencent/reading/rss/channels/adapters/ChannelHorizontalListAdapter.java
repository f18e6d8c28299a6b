/*
 * Builds or reuses a horizontal RecyclerView row for one channel list item. When the convert view
 * has no SpecialBlockHorizontalListBinder tag, the binder creates a fresh view and it gets a new
 * ChannelVideoAdapter. A scroll callback is installed that saves each row's scroll position in the
 * inherited scrollPositions map and reports when scrolling stops. When the view is recycled for a
 * different item id, the existing inner adapter is refilled and the saved offset for that id is
 * restored, or the row scrolls back to the start. When the same item is rebound, the row is only
 * refreshed if the title text scale changed.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockHorizontalListBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.HashMap;
import java.util.List;

public class ChannelHorizontalListAdapter extends ChannelVideoAdapter2 {
    public ChannelHorizontalListAdapter(Context context, Refreshable2 channelHostView, Handler handler, ChannelSpecialListItemView headerView, android.widget.ListView listView, String str, Channel channel, int i, HashMap<String, Pair<Integer, Integer>> hashMap) {
        super(context, channelHostView, handler, headerView, listView, str, channel, i, hashMap);
    }

    @Override
    public RecyclerView getHorizontalListView(View view, ViewGroup viewGroup, Item item, int i, List<Item> list, SpecialListAdapter.ItemClickListener itemClickListener, View.OnClickListener onClickListener) {
        SpecialBlockHorizontalListBinder specialBlockHorizontalListBinder;
        // A null view, or one tagged with something other than this binder (a row of another
        // layout), cannot be reused, so a new RecyclerView is built.
        if (view == null || !(view.getTag() instanceof SpecialBlockHorizontalListBinder)) {
            specialBlockHorizontalListBinder = new SpecialBlockHorizontalListBinder(this.context);
            specialBlockHorizontalListBinder.bindView(null, this.listAdapter, viewGroup);
            view = specialBlockHorizontalListBinder.getView();
            // getLeftNum(item) becomes the inner adapter's header count, and the parent's
            // videoEntities map is handed over so inner cells see the same video data.
            ChannelVideoAdapter channelVideoAdapter = new ChannelVideoAdapter(this.context, list, this.listAdapter.getMainHandler(), this.listAdapter.getLayoutId(), this.listAdapter.channelName, itemClickListener, onClickListener, getLeftNum(item));
            channelVideoAdapter.setExposureCallback(this.exposureCallback).setItem(item).setPosition(i);
            channelVideoAdapter.setVideoMap(this.videoEntities);
            ((RecyclerView) view).setAdapter(channelVideoAdapter);
            specialBlockHorizontalListBinder.adapter = channelVideoAdapter;
            // The else branch below reads this tag on the next recycle, so without it every call
            // would rebuild the row.
            view.setTag(specialBlockHorizontalListBinder);
            specialBlockHorizontalListBinder.setScrollCallback(new SpecialBlockHorizontalListBinder.ScrollCallback() {
                @Override
                public void onPositionScrolled(String str, Pair<Integer, Integer> pair) {
                    // The reuse branch looks this map up by item.getId(), so the saved position
                    // and offset come back when a row shows that item again.
                    ChannelHorizontalListAdapter.this.scrollPositions.put(str, pair);
                }

                @Override
                public void onRecyclerScrollStateChanged(RecyclerView recyclerView, int i) {
                    // State 0 is RecyclerView's idle state, so report(true) runs once each time a
                    // horizontal scroll comes to rest, not on every frame.
                    if (i == 0) {
                        ChannelHorizontalListAdapter.this.report(true);
                    }
                }
            });
        } else {
            final SpecialBlockHorizontalListBinder specialBlockHorizontalListBinder3 = (SpecialBlockHorizontalListBinder) view.getTag();
            // Data is swapped and scroll restored only when the recycled row last showed a
            // different item; the same item skips this work.
            if (!specialBlockHorizontalListBinder3.currentItemId.equals(item.getId())) {
                if (specialBlockHorizontalListBinder3.adapter != null && list != null) {
                    specialBlockHorizontalListBinder3.adapter.setFooterClickListener(onClickListener).setItems(list).setHeaderCount(getLeftNum(item)).setExposureCallback(this.exposureCallback).setItem(item).setPosition(i);
                    // notifyDataSetChanged is posted to the view's queue instead of run inline,
                    // and any exception it throws is printed and dropped.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                specialBlockHorizontalListBinder3.adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // The saved pair holds the adapter position first and a pixel offset second; left
                // padding is taken off, so (3, 40) with paddingLeft 12 scrolls to position 3 at
                // offset 28. The zero-delay post queues this after the refresh posted above.
                if (this.scrollPositions.get(item.getId()) != null) {
                    int intValue = this.scrollPositions.get(item.getId()).first.intValue();
                    int intValue2 = this.scrollPositions.get(item.getId()).second.intValue();
                    final RecyclerView recyclerView = (RecyclerView) view;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(intValue, intValue2 - recyclerView.getPaddingLeft());
                        }
                    }, 0);
                } else {
                    ((LinearLayoutManager) ((RecyclerView) view).getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            } else if (specialBlockHorizontalListBinder3.scrollSpacing != SettingsManager.getInstance().getTitleTextScale()) {
                // scrollSpacing remembers the title text scale the row was last drawn with, so a
                // change in that setting forces the cells to redraw.
                specialBlockHorizontalListBinder3.scrollSpacing = SettingsManager.getInstance().getTitleTextScale();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        specialBlockHorizontalListBinder3.adapter.notifyDataSetChanged();
                    }
                });
            }
            specialBlockHorizontalListBinder = specialBlockHorizontalListBinder3;
        }
        // Runs on both paths, so the binder always holds the current list adapter before bindItem
        // is called.
        specialBlockHorizontalListBinder.setAdapter(this.listAdapter);
        specialBlockHorizontalListBinder.bindItem(item, 0);
        return (RecyclerView) view;
    }
}
