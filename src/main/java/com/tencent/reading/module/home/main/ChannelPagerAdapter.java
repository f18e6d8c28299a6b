/*
 * Supplies the home ViewPager with one page per channel, building each page through a controller
 * that is kept in controllers under the channel's server id. A page is either a controller's
 * content view or a PageLoadingManager placeholder that later gets the content view as its first
 * child, and getContentView unwraps both. When a page is destroyed, its controller is removed and
 * destroyed, and its view holder goes into a pool for its render type. createItemView takes a
 * holder from that pool for the next page of the same type and hands it to the listener.
 * setChannels must run before paging so that the list, the listener and the id-to-index map exist;
 * setPrimaryItem then drives focus notices, reporting and the stay timer.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.reading.boss.ReportState;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rapidview.model.Notice;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.subscription.model.SubscriptionUtils;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ObjectPool;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 提供给ViewPager使用的Adapter类
 */
public class ChannelPagerAdapter extends PagerAdapter {

    public List<Channel> channels;
    public PtsBizContext ptsHelper; //pts环境，作为参数传入Controller中
    public RssContentView currentView;
    public ChannelListContract currentController;
    /**
     * Live controllers keyed by channel server id; createItemView adds to it, destroyItem removes
     * from it, and setPrimaryItem looks up the current one here.
     */
    public HashMap<String, ChannelListContract> controllers = new HashMap<>();
    /**
     * Reusable view holders pooled by render key (see getRenderKey), filled by cacheView and
     * drained by getCachedView.
     */
    private HashMap<String, ObjectPool<ChannelState<? extends RssContentView>>> viewCache = new HashMap<>();
    private Context context = null;
    /**
     * Server id to list index, rebuilt by setChannels and read by getItemPosition.
     */
    private HashMap<String, Integer> channelPositions = new HashMap<>(64);
    private ChannelPagerListener listener;
    /**
     * Server id of the last page made primary, so repeated setPrimaryItem calls for the same page
     * can return early.
     */
    private String lastServerId = null;
    /**
     * Id of the scheduled ChannelSwitchTask, kept so that switching again before it fires cancels
     * it.
     */
    private String stayTaskId;
    private PageLoadingManager loadingManager;

    public ChannelPagerAdapter(Context context) {
        this.context = context;
        this.loadingManager = new PageLoadingManager();
    }

    /**
     * Takes a holder out of the pool for this key; returns null when no pool exists yet or the
     * pool has nothing to give.
     */
    private ChannelState<? extends RssContentView> getCachedView(String cacheKey) {
        ChannelState<? extends RssContentView> channelViewHolder = null;
        ObjectPool<ChannelState<? extends RssContentView>> pool = viewCache.get(cacheKey);
        if (null != pool) {
            channelViewHolder = pool.acquire();
        }

        return channelViewHolder;
    }

    /**
     * Returns null for any position outside the channel list, or when the list is unset.
     */
    private String getServerIdAt(int position) {
        if (position >= 0 && null != channels && position < channels.size())
            return channels.get(position).getServerId();
        return null;
    }

    /**
     * 获取Channel缓存的key，除了根据ChannelRenderType作view的区分之外，空的订阅频道用rss_empty表示
     */
    private String getRenderKey(Channel channel) {
        // A null channel maps to the empty key, so its holders share one pool.
        if (null == channel)
            return "";
        else if (ChannelTypeChecks.isRssMedia(channel) && SubscriptionUtils.shouldShowEmptySubChannel()) {
            return "rss_empty";
        } else {
            return channel.getRender().getValue();
        }
    }

    /**
     * 缓存ContentView
     *
     * @param contentHolder RssContentView持有者
     */
    private void cacheView(ChannelState<? extends RssContentView> contentHolder) {
        if (null == contentHolder)
            return;
        RssContentView content = contentHolder.getValue();
        // The view is detached from its current parent first, so a later createItemView can add it
        // to another container.
        if (null != content && null != content.getParent())
            ((ViewGroup) content.getParent()).removeView(content);

        String renderKey = (null == content) ? "" : getRenderKey(content.getmChannel());


        //不缓存的RssContentView类型
        if (renderKey.equals(ChannelRenderType.WEBVIEW.getValue())) {
            return;
        }
        //找到对应的缓存池，如果存在，则加入，不存在，则创建缓存池并加入
        ObjectPool<ChannelState<? extends RssContentView>> cachePool = viewCache.get(renderKey);
        if (null != cachePool) {
            cachePool.release(contentHolder);
        } else {
            // The pool size is fixed by the first holder of a key. For example, the first PHOTO
            // holder creates a pool of 2, and later PHOTO holders are released into that pool. The
            // empty-subscription key and the listed types get 1, and unlisted types get 3.
            int maxSize = 1;
            if (!"rss_empty".equals(renderKey)) {
                switch (ChannelRenderType.format(renderKey)) {
                    case CLASSIC:
                    case DAILY_HOT:
                    case GIF:
                    case VIDEO:
                    case LIVE:
                    case RSS_MEDIA:
                    case STORY:
                        break;
                    case SUBCITY:
                    case PHOTO:
                        maxSize = 2;
                        break;
                    default:
                        maxSize = 3;
                }
            }

            cachePool = new ObjectPool<>(maxSize);
            cachePool.release(contentHolder);
            viewCache.put(renderKey, cachePool);
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
        // obj may be a content view or a loading placeholder; for a placeholder whose page was
        // never built, contentView is null and only the view removal and the listener call happen.
        RssContentView contentView = loadingManager.getContentView(obj);
        if (contentView != null) {
            try {
                Channel channel = contentView.getmChannel();
                ChannelListContract controller = null;
                String channelId = "";
                if (null != channel) {
                    channelId = channel.getServerId();
                    controller = controllers.remove(channelId);
                }

                if (null != controller) {
                    // The holder is read before destroy so that the view can still be pooled after
                    // the controller is torn down.
                    ChannelState<? extends RssContentView> state = controller.getFormatter().getContentHolder();
                    controller.destroy(false);
                    cacheView(state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != listener) {
            listener.onItemDestroyed(position, obj);
        }
    }

    @Override
    public int getCount() {
        return null == channels ? 0 : channels.size();
    }

    @Override
    public int getItemPosition(Object object) {
        RssContentView contentView = loadingManager.getContentView(object);
        if (contentView != null) {
            // Untagged views keep their place. RSS-media channels always report NONE, so the
            // ViewPager rebuilds them on every data change. Known ids move to their new index, and
            // anything else, including an unbuilt placeholder, is dropped.
            if (contentView.getTag() == null)
                return POSITION_UNCHANGED;
            if (contentView.getTag() instanceof Channel) {
                Channel channel = (Channel) contentView.getTag();
                if (ChannelTypeChecks.isRssMedia(channel))
                    return POSITION_NONE;
                String serverId = channel.getServerId();
                if (serverId != null && channelPositions.containsKey(serverId))
                    return channelPositions.get(serverId).intValue();
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position, true);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself, either the content view or
        // the placeholder.
        return view.equals(object);
    }

    @Override
    public void notifyDataSetChanged() {
        loadingManager.onDataChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        String serverId = getServerIdAt(position);
        if (serverId == null)
            return;
        // The ViewPager calls this repeatedly for the same page. Work is redone only when the
        // server id changes, or for "kb_news_sub" when the registered controller is no longer the
        // current one.
        if (serverId.equals(lastServerId) && (!"kb_news_sub".equals(serverId) || currentController == controllers.get(serverId))) {
            return;
        }
        EventBus.getInstance().post(Notice.secondaryWithHint(lastServerId, "kuaibao"));
        EventBus.getInstance().post(Notice.primaryWithHint(serverId, "kuaibao"));
        lastServerId = serverId;
        // If this page is still a placeholder, its deferred content is built right away.
        loadingManager.runPendingTask(position);
        //上报上一个频道
        if (null != listener) {
            // ReportState.lastSourceId holds the previously primary position, so the channel
            // reported here is the one being left, not the new one.
            if (ReportState.lastSourceId >= 0 && ReportState.lastSourceId < channels.size()) {
                listener.onChannelShown(channels.get(ReportState.lastSourceId));
            }
        }

        ReportState.lastSourceId = position;
        currentView = loadingManager.getContentView(object);
        Channel channel = null;
        if (null != channels && position >= 0 && position < channels.size()) {
            channel = channels.get(position);
            // setNightMode is called with false on the outgoing controller and with true on the
            // incoming one.
            if (null != currentController)
                currentController.setNightMode(false);
            currentController = controllers.get(channel.getServerId());
            if (null != currentController)
                currentController.setNightMode(true);
        } else {
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logError("ViewPagerSetPrimaryError", "mRssChannelList = null ? " + (null == channels ? "true" : "false") + "  position = " + position);
            }
        }
        if (null != listener)
            listener.onPrimaryItemSet(object, position);
        //对频道切换时间做采样
        if (null != channel) {
            String channelId = channel.getServerId();
            if (null != stayTaskId) {
                TaskScheduler.getInstance().cancelTask(stayTaskId);
                stayTaskId = null;
            }
            // The delay is in milliseconds: a remote config value of 1.5 gives 1500 ms, and a
            // missing or non-positive value keeps 1000 ms.
            int minStay = 1000;
            if (null != NewsRemoteConfigHelper.getInstance().getRemoteConfig() && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelReadMinStay() > 0.0F) {
                minStay = (int) (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelReadMinStay() * 1000.0F);
            }
            stayTaskId = TaskScheduler.getInstance().schedule(new ChannelSwitchTask(channelId), minStay);
        }
    }

    public Object createItemView(ViewGroup container, int position, boolean hasLoadingView) {
        if (null != channels && position < channels.size()) {
            Channel channel = channels.get(position);
            // A pooled holder is taken even when a placeholder ends up being returned. It is
            // detached from any old parent before reuse.
            ChannelState<? extends RssContentView> holder = getCachedView(getRenderKey(channel));
            if (null != holder) {
                CommentUtils.removeViewFromParent(holder.getValue());
            }
            if (holder == null && hasLoadingView) {
                // createLoadingView has already added the placeholder to the container, so the
                // parent check here avoids adding it twice.
                View loadingView = loadingManager.createLoadingView(context, container, position, this);
                if (loadingView != null) {
                    if (loadingView.getParent() == null) {
                        container.addView(loadingView, 0);
                    }
                    return loadingView;
                }
            }

            // Only the "daily_timeline" channel is built with the pts context; every other channel
            // uses the plain channel controller.
            ChannelListContract controller = ("daily_timeline".equals(channel.getServerId()))
                    ? ControllerFactory.createController(context, ptsHelper, channel, "channel_list", "kuaibao")
                    : ControllerFactory.createChannelController(context, channel, "channel_list", "kuaibao");
            // An older controller still registered under the same id is destroyed before the new
            // one replaces it in the map.
            if (controllers.containsKey(channel.getServerId())) {
                ChannelListContract controller1 = controllers.get(channel.getServerId());
                if (null != controller1) {
                    //如果发现重复创建的controller(旧controller未destroy),则destroy
                    LogUploader.logWarn("重复创建Controller", "频道Id= " + channel.getServerId());
                    controller1.destroy(false);
                }
            }
            controllers.put(channel.getServerId(), controller);
            if (null != listener) {
                // holder may be null when the pool for this render type was empty.
                listener.onControllerCreated(controller, channels.get(position), holder);
            }

            RssContentView contentView = controller.getContentView();
            if (null != contentView) {
                // Index 0 puts the new page below the container's existing children.
                container.addView(contentView, 0);
            }

            return contentView;
        } else
            return null;
    }


    /**
     * Each controller gets destroy(true) but stays in the map. The loading manager is then reset,
     * which turns off placeholders for the rest of the process.
     */
    public void pauseAllControllers() {
        if (null != controllers) {
            Set<Map.Entry<String, ChannelListContract>> entrySet = controllers.entrySet();
            if (null != entrySet) {
                for (Map.Entry<String, ChannelListContract> entry : entrySet) {
                    if (null != entry && null != entry.getValue()) {
                        entry.getValue().destroy(true);
                    }
                }
            }
        }
        loadingManager.reset();
    }

    public void notifyPageChanged(int position) {
        loadingManager.onChannelChanged(position);
    }

    /**
     * Channels with an empty server id are left out of channelPositions, so getItemPosition
     * reports NONE for them. When the list is null, the method returns before notifying the
     * ViewPager.
     */
    public void setChannels(List<Channel> channels, ChannelPagerListener listener) {
        this.channels = channels;
        this.listener = listener;

        channelPositions.clear();
        if (null == this.channels)
            return;
        for (Channel ch : channels) {
            if (!StringUtils2.isEmpty(ch.getServerId())) {
                channelPositions.put(ch.getServerId(), channels.indexOf(ch));
            }
        }
        this.notifyDataSetChanged();
    }

    public void onPageReady() {
        if (loadingManager != null) {
            loadingManager.markPageReady(false);
        }
    }

    public interface ChannelPagerListener {
        void onItemDestroyed(int position, Object object);

        /**
         * 用于上报某频道已经曝光
         */
        void onChannelShown(Channel channel);

        /**
         * 设置新的ContentView为主页面
         */
        void onPrimaryItemSet(Object view, int position);

        /**
         * viewHolder is the pooled holder for the channel's render type, or null when none was
         * available.
         */
        void onControllerCreated(ChannelListContract controller, Channel channel, ChannelState<? extends RssContentView> viewHolder);
    }
}
