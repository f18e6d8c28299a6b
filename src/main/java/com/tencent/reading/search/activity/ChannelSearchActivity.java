/*
 * Channel search screen: a search picked from a suggestion whose keyword exactly matches a local
 * channel name opens that channel's preview. Any other search uses the parent's result display,
 * and the guide is a channel-specific presenter.
 */
package com.tencent.reading.search.activity;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.search.presenter.ChannelSearchPresenter;
import com.tencent.reading.search.presenter.SearchPresenter;
import com.tencent.reading.ui.ChannelPreViewActivity;

import java.util.List;

/**
 * 频道搜索
 */
public class ChannelSearchActivity extends NewsSearchActivity {

  @Override
  protected void showSearchResult(boolean reload, boolean fromSug) {
    if (fromSug) {
      List<Channel> localChannels = ChannelsDatasManager.getInstance().getChannelsByType(ChannelType.CHANNEL);
      int size = localChannels.size();
      for (int i = 0; i < size; i++) {
        Channel channel = localChannels.get(i);
        // Case-sensitive exact match; the first matching channel wins, and returning skips the
        // normal result list.
        if (channel.getChannelName().equals(searchModel.getKeyword())) {
          ChannelPreViewActivity.openPreview(this, channel.getServerId());
          return;
        }
      }
    }
    // Typed searches, and suggestions matching no local channel, arrive here.
    super.showSearchResult(reload, fromSug);
  }

  @Override
  protected SearchPresenter createGuideFragment() {
    return new ChannelSearchPresenter();
  }
}
