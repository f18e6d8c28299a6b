/*
 * Process-wide singleton that keeps the video tab's channel list. The list is saved through
 * VideoMenuHelper as an encoded string of VideoChannelItem objects. Each getChannelList call
 * decodes it again and builds fresh Channel objects from it. When nothing is stored or decoding
 * fails, a built-in default channel stands in, so the returned list is never empty.
 */
package com.tencent.reading.videotab;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.utils.FileUtil2;

import java.util.ArrayList;

/**
 * Video tab 内的 Channel 管理
 */
public class VideoChannelManager {

    /** The preferences file of the video tab's channels, and its keys (read and written by VideoMenuHelper). */
    public static final String SHARED_KEY = "video_channel";
    public static final String CHANNEL_MODEL_VERSION = "video_channel_version";
    public static final String CHANNEL_MODEL_KEY = "video_channel_list";

    private static VideoChannelManager instance;

    public Channel defaultChannel;

    private VideoChannelManager() {
        initDefaultChannel();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance, whose constructor
     * builds the default channel.
     */
    public static synchronized VideoChannelManager getInstance() {
        if (null == instance) {
            instance = new VideoChannelManager();
        }
        return instance;
    }

    /**
     * 默认频道
     */
    private void initDefaultChannel() {
        defaultChannel = new Channel();
        defaultChannel.setChannelName("推荐");
        defaultChannel.setRender(ChannelRenderType.VIDEO);
        defaultChannel.setServerId("kb_video_news");
    }

    /**
     * 读取保存的视频频道列表
     */
    private synchronized ArrayList<VideoChannelItem> loadVideoChannelItems() {
        ArrayList<VideoChannelItem> channelItemArrayList = null;
        String localJson = VideoMenuHelper.loadChannelJson();
        try {
            // Any failure here, including a cast failure or a serial id mismatch, is caught and
            // yields null; getChannelList treats null as an empty list.
            channelItemArrayList = (ArrayList<VideoChannelItem>) FileUtil2.decodeObject(localJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelItemArrayList;
    }

    /**
     * 获取频道列表
     */
    public ArrayList<Channel> getChannelList() {
        // Storage is read on every call, so each call returns new Channel objects; h5 and cgitype
        // are copied along with the name, id, render type and immersed flag.
        ArrayList<Channel> newList = new ArrayList<Channel>();
        //频道列表处理
        ArrayList<VideoChannelItem> videoChannelItems = loadVideoChannelItems();
        if (videoChannelItems != null) {
            for (int i = 0; i < videoChannelItems.size(); i++) {
                VideoChannelItem item = videoChannelItems.get(i);
                Channel channelEntity = new Channel();
                channelEntity.setChannelName(item.getChlname());
                channelEntity.setServerId(item.getChlid());
                channelEntity.setRender(ChannelRenderType.format(item.getRendtype()));
                channelEntity.setH5(item.h5);
                channelEntity.cgitype = item.cgitype;
                channelEntity.setIsImmersed(item.isImmersed);
                newList.add(channelEntity);
            }
        }
        if (newList.size() == 0) {
            // The same defaultChannel object goes into every such list, so a change to it shows in
            // all of them.
            newList.add(defaultChannel);
        }
        return newList;
    }

    /**
     * 保存频道列表
     */
    public synchronized void saveVideoChannelList(ArrayList<VideoChannelItem> channelList) {
        try {
            // If logging or encoding throws, nothing is saved and the error is only printed.
            LogUploader.logInfo("VideoChannelManager", "setVideoChannelList " + channelList);
            VideoMenuHelper.saveChannelJson(FileUtil2.encodeObject(channelList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
