/*
 * ViewPager adapter for the video tab that makes one page per channel, with a controller chosen by
 * the channel's render type. Each live page's controller is kept by server id. destroyItem removes
 * that controller and pools its content holder by view kind, and instantiateItem later hands such
 * a holder to the listener. A channel's immersed flag hides or shows the page's title bar, top bar
 * and list chrome. setChannelList supplies the data, since getCount is 0 while no list is set.
 * setPrimaryItem posts selection notices and schedules a delayed channel-switch task.
 */
package com.tencent.reading.videotab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.reading.R;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.kkvideo.videotab.VideoTabWrapperController;
import com.tencent.reading.module.home.main.ChannelSwitchTask;
import com.tencent.reading.module.home.main.PageLoadingManager;
import com.tencent.reading.rapidview.model.Notice;
import com.tencent.reading.rss.GirlHangProvider;
import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.context.DailyTimelineContext;
import com.tencent.reading.rss.channels.context.KbVideoContext;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.subscription.model.SubscriptionUtils;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ObjectPool;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VideoChannelPagerAdapter extends PagerAdapter {

    /**
     * The page last made primary, looked up through pageHelper in setPrimaryItem.
     */
    public RssContentView currentView;

    public ChannelListContract currentController;
    /**
     * Keyed by Channel.getServerId; two channels with the same server id share one slot, and the
     * later controller replaces the earlier one.
     */
    public HashMap<String, ChannelListContract> controllersByServerId = new HashMap<String,
            ChannelListContract>();
    private Context context;
    private ObjectPool<RssContentView> viewPool = new ObjectPool<RssContentView>(3);
    /**
     * Keyed by getChannelKey, i.e. by render value or "rss_empty"; a pool is made with
     * ObjectPool(3) when the first view of its kind is recycled.
     */
    private HashMap<String, ObjectPool<ChannelState<? extends RssContentView>>> recycledViewsByChannel = new
            HashMap<String, ObjectPool<ChannelState<? extends RssContentView>>>();
    private ArrayList<Channel> channels;
    private PageListener listener;
    /**
     * Null until the first page becomes primary; used to skip repeated setPrimaryItem calls for
     * the same channel.
     */
    private String currentChannelId = null;
    /**
     * Handle of the pending ChannelSwitchTask, kept so that a quick switch to another channel can
     * cancel it.
     */
    private String scheduledTask;
    private PageLoadingManager pageHelper;

    public VideoChannelPagerAdapter(Context context) {
        this.context = context;
        this.pageHelper = new PageLoadingManager();
    }

    /**
     * Null when no view of that kind has been recycled yet; otherwise whatever the pool's acquire
     * returns.
     */
    private ChannelState<? extends RssContentView> getRecycledView(String channelKey) {
        ObjectPool<ChannelState<? extends RssContentView>> pool = recycledViewsByChannel.get(channelKey);
        if (pool != null) {
            return pool.acquire();
        }
        return null;
    }

    /**
     * Null for a negative or out-of-range position, or when no list is set.
     */
    private String getChannelIdAt(int position) {
        if (position >= 0 && channels != null && position < channels.size()) {
            return channels.get(position).getServerId();
        }

        return null;
    }

    /**
     * Three cases: a null channel gives ""; an Rss media channel gives "rss_empty" while empty
     * sub-channels are to be shown; any other channel gives its render type's value, so pages with
     * the same render share one pool.
     */
    private String getChannelKey(Channel channel) {
        if (channel == null) {
            return "";
        }
        if (ChannelTypeChecks.isRssMedia(channel) && SubscriptionUtils.shouldShowEmptySubChannel()) {
            return "rss_empty";
        }
        return channel.getRender().getValue();
    }

    private void initController(int position, ChannelListContract controller, Channel channel) {
        DeviceUtils2.isDebuggable();
    }

    /**
     * Called from instantiateItem with the channel's immersed flag; a null view is ignored.
     */
    private void applyImmerseMode(View view, boolean isImmerse) {
        if (view == null) {
            return;
        }
        updateGirlHangLayout(view, isImmerse);
        updateTitleBarVisibility(view, isImmerse);
        updateTopBarVisibility(view, isImmerse);
        setListImmerseMode(view, isImmerse);
    }

    /**
     * The view is detached from its parent first so it can be added to another container later; a
     * holder whose view is null is pooled under the "" key.
     */
    private void recycleView(ChannelState<? extends RssContentView> view) {
        if (view == null) {
            return;
        }
        RssContentView viewValue = view.getValue();
        if (viewValue != null && viewValue.getParent() != null) {
            ((ViewGroup) viewValue.getParent()).removeView(viewValue);
        }
        String key = "";
        if (viewValue == null) {
            key = "";
        } else {
            key = getChannelKey(viewValue.getmChannel());
        }
        ObjectPool<ChannelState<? extends RssContentView>> pool = recycledViewsByChannel.get(key);
        if (pool != null) {
            pool.release(view);
        } else {
            pool = new ObjectPool<ChannelState<? extends RssContentView>>(3);
            pool.release(view);
            recycledViewsByChannel.put(key, pool);
        }
    }

    /**
     * The two checks run independently, so a view that is both kinds has both containers updated.
     */
    private void setListImmerseMode(View view, boolean isImmerse) {
        if (view instanceof RssContentView) {
            RssContentView content = (RssContentView) view;
            PullToRefreshFrameLayout ptrContainer = content.getmListRootLayout();
            if (ptrContainer != null) {
                ptrContainer.setImmerseMode(isImmerse);
            }
        }
        if (view instanceof RecyclerRssContentView) {
            RecyclerRssContentView content = (RecyclerRssContentView) view;
            PullToRefreshRecyclerLayout ptrContainer = content.getRecyclerListRootLayout();
            if (ptrContainer != null) {
                ptrContainer.setImmerseMode(isImmerse);
            }
        }
    }

    private void updateTopBarVisibility(View view, boolean isImmerse) {
        if (view == null) {
            return;
        }
        View topBar = view.findViewById(R.id.top_bar_container);
        if (topBar != null) {
            // bringToFront runs in both cases and moves the bar to the top of its parent's drawing
            // order.
            topBar.setVisibility(isImmerse ? View.GONE : View.VISIBLE);
            topBar.bringToFront();
        }
    }

    /**
     * Only GirlHangProvider views have this. Fresh params (full width, wrap height) replace the old
     * ones: pinned to the parent's top when immersed, otherwise placed below the top bar.
     */
    private void updateGirlHangLayout(View view, boolean isImmerse) {
        View girlHang = null;
        if (view instanceof GirlHangProvider) {
            GirlHangProvider channelHost = (GirlHangProvider) view;
            girlHang = channelHost.getGirlHang();
        }
        if (girlHang == null) {
            return;
        }
        // move girlhang if has
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isImmerse) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            lp.addRule(RelativeLayout.BELOW, R.id.top_bar_container);
        }
        girlHang.setLayoutParams(lp);
    }

    private void updateTitleBarVisibility(View view, boolean isImmerse) {
        if (view == null) {
            return;
        }
        View titleBarView = view.findViewById(R.id.title_bar_bg);
        if (titleBarView == null) {
            return;
        }
        if (isImmerse) {
            titleBarView.setVisibility(View.GONE);
        } else {
            // Not immersed: if the host has immersive mode on, the bar is first resized to the
            // status bar height; in every non-immersed case the bar ends up visible.
            if (this.context instanceof ImmersiveHelper.ImmersiveHost) {
                ImmersiveHelper.ImmersiveHost host = (ImmersiveHelper.ImmersiveHost) this.context;
                if (host.isImmersiveEnabled()) {
                    titleBarView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = titleBarView.getLayoutParams();
                    lp.height = ImmersiveHelper.statusBarHeight;
                    titleBarView.setLayoutParams(lp);
                    titleBarView.requestLayout();
                }
            }
            titleBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the RssContentView returned by instantiateItem; the cast fails for anything
        // else.
        container.removeView((View) object);
        RssContentView tmpV = (RssContentView) object;
        tmpV.onPageShow2();
        try {
            Channel channel = tmpV.getmChannel();
            ChannelListContract controller = null;
            if (channel != null) {
                // Removing the controller keeps the map limited to live pages; the controller's
                // content holder then goes to the pool for its kind.
                String key = channel.getServerId();
                controller = controllersByServerId.remove(key);
            }
            if (controller != null) {
                ChannelState state = controller.getFormatter().getContentHolder();
                controller.getFormatter().getContentHolder();
                controller.setDetached(false);
                recycleView(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.listener != null) {
            this.listener.onPageDestroyed(position, object);
        }
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no list or an out-of-range position, null is returned and nothing is created, added
        // or reported.
        if (channels == null || channels.size() <= position) {
            return null;
        }
        Channel channel = channels.get(position);
        // A holder pooled for the same kind of channel is taken and detached from any old parent;
        // it is only passed to the listener, and a new controller is created in either case.
        final ChannelState<? extends RssContentView> recycled = getRecycledView(getChannelKey(channel));
        if (recycled != null) {
            CommentUtils.removeViewFromParent(recycled.getValue());
        }
        ChannelListContract controller;
        // Render types are compared by their string form: VIDEO channels get a
        // VideoTabWrapperController over a daily-timeline context, and all others come from
        // ControllerFactory.
        if (TextUtils.equals(ChannelRenderType.VIDEO.toString(), channel.getRender().toString())) {
            Channel videoChannel = channels.get(position);
            DailyTimelineContext dtc = new DailyTimelineContext(context, videoChannel, "video");
            controller = new VideoTabWrapperController(new KbVideoContext(dtc));
            controllersByServerId.put(videoChannel.getServerId(), controller);
        } else {
            controller = ControllerFactory.createChannelController(context, channel, "channel_list", "video");
            controllersByServerId.put(channel.getServerId(), controller);
        }
        initController(position, controller, channel);
        if (this.listener != null) {
            this.listener.onViewCreate(controller, channels.get(position), recycled);
        }
        // The view goes in at index 0, below existing children, and is tagged with this position's
        // channel before its immerse mode is applied.
        RssContentView view = controller.getContentView();
        if (view != null) {
            view.onPageShow2();
            view.setmChannel(channels.get(position));
            container.addView(view, 0);
            boolean isImmersed = (channel != null && channel.isImmersed());
            applyImmerseMode(view, isImmersed);
        }
        // When the controller has no content view, null is returned and nothing is added to the
        // container.
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Repeated calls for the channel that is already current return early, so notices,
        // reporting and the switch task happen once per change.
        String previousTabId = currentChannelId;
        String newTabId = getChannelIdAt(position);

        if (newTabId == null) {
            return;
        }
        if (newTabId.equals(currentChannelId)) {
            // 切到了同一个 Tab，不必汇报。
            return;
        }

        // The previous channel is notified first; on the first selection previousTabId is still
        // null.
        EventBus.getInstance().post(Notice.secondaryWithHint(previousTabId, "video"));
        EventBus.getInstance().post(Notice.primaryWithHint(newTabId, "video"));
        currentChannelId = newTabId;
        currentView = pageHelper.getContentView(object);
        ReportState.lastSourceId = position;
        Channel channel = null;
        if (channels != null && position >= 0 && position < channels.size()) {
            channel = channels.get(position);
            // Only the old and the new current controllers are touched: the old one gets
            // setNightMode(false), the new one setNightMode(true).
            if (currentController != null) {
                currentController.setNightMode(false);
            }
            currentController = controllersByServerId.get(channel.getServerId());
            if (currentController != null) {
                currentController.setNightMode(true);
            }
        }

        if (listener != null) {
            listener.onPageSelected(object, position);
        }
        if (channel != null) {
            String id = channel.getServerId();
            // At most one switch task is pending: selecting A and then B within 1000 ms cancels
            // A's task, so only B's task remains, scheduled 1000 ms after B was selected.
            if (null != scheduledTask) {
                TaskScheduler.getInstance().cancel(scheduledTask);
                scheduledTask = null;
            }
            scheduledTask = TaskScheduler.getInstance().schedule(
                    new ChannelSwitchTask(id),
                    1000L);
        }
    }

    /**
     * Marks every known controller detached; destroyItem sets the flag back to false on the
     * controller it removes.
     */
    public void resetControllers() {
        if (controllersByServerId != null) {
            Set<Map.Entry<String, ChannelListContract>> entries = controllersByServerId.entrySet();
            if (entries != null) {
                for (Map.Entry<String, ChannelListContract> entry : entries) {
                    if ((entry != null) && (entry.getValue() != null)) {
                        entry.getValue().setDetached(true);
                    }
                }
            }
        }
    }

    /**
     * The list is kept by reference, and no notifyDataSetChanged call is made here.
     */
    public void setChannelList(ArrayList<Channel> channelList, PageListener listener) {
        this.channels = channelList;
        this.listener = listener;
    }

    /**
     * onViewCreate fires when a controller is built, with a recycled holder that may be null;
     * onPageSelected fires when the primary page moves to a new channel; onPageDestroyed fires
     * after a page is removed.
     */
    public interface PageListener {
        void onViewCreate(ChannelListContract controller, Channel channel, ChannelState<? extends RssContentView> recycledState);

        void onPageSelected(Object obj, int position);

        void onPageDestroyed(int position, Object obj);
    }
}
