/*
 * Saves a manager's selected channels (not as a user change), clears the detail flag on the
 * channel matching type and serverId if one exists, then saves its typed channel map; set the
 * three fields before run.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.reading.rss.channels.util.ChannelsDataManager;
import com.tencent.reading.task.NamedTask;

class ChannelCleanupTask extends NamedTask {
   ChannelsDatasManager manager;
   String serverId;
   ChannelType type;

   @Override
   public void run() {
      ChannelsDataManager.saveSelectedChannels(this.manager.selectedChannels, false);
      Channel channel = this.manager.findChannel(this.type, this.serverId);
      if (channel != null) {
         channel.cleanFromDetailFlag();
      }

      ChannelsDataManager.saveSubChannels(this.manager.typedChannels);
   }

   protected ChannelCleanupTask() {
      super(null);
   }
}
