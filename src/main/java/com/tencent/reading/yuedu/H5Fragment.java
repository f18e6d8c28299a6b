/*
 * Tab fragment that builds its channel bar and pages from the H5 configs the navigation manager
 * returns for this page id. When there are no configs it falls back to the base YueduFragment
 * behaviour. The page fragments are cached in fragmentMap by config id and reused whenever the
 * channel list is rebuilt. refreshChannels compares the new configs with the current ones item by
 * item and, when they differ, rebuilds the bar, the fragments and the adapter while keeping the
 * selected channel by name. The nested H5NovelFragment loads a fixed URL, has an optional title
 * bar, and shows its back button once the web view has history.
 */
package com.tencent.reading.yuedu;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class H5Fragment extends YueduFragment {

    /**
     * Null means the base class supplies the channels and fragments; buildFragments uses the same
     * check.
     */
    private List<TabInfo.H5Config> h5Configs;

    private boolean firstTabLoaded;

    @Override
    protected ArrayList<Channel> buildChannelList() {
        // Stored before the null check so buildFragments later follows the same branch as this
        // call.
        final List<TabInfo.H5Config> newConfigs = INavigateManager.PROXY.get().getH5Configs(getPageId());
        h5Configs = newConfigs;
        if (h5Configs == null) {
            return super.buildChannelList();
        }

        // Every config, even one with an empty name, goes into channelIds and channelServerIds,
        // but only named configs become Channel entries.
        channelIds.clear();
        channelServerIds.clear();
        ArrayList<Channel> list = new ArrayList<>();
        for (TabInfo.H5Config h5Config : newConfigs) {
            channelIds.add(h5Config.name);

            channelServerIds.put(h5Config.name, h5Config.id);
            if (!TextUtils.isEmpty(h5Config.name)) {
                Channel channel = new Channel();
                channel.setChannelName(h5Config.name);
                channel.setServerId(h5Config.id);
                list.add(channel);
            }
        }

        // The top view is hidden when there are no named channels or the remote config's hasHead
        // is 0.
        if (list.size() == 0 || AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig().hasHead == 0) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
        return list;
    }

    @Override
    protected void buildFragments() {
        if (h5Configs == null) {
            super.buildFragments();
        } else {
            fragments.clear();
            for (TabInfo.H5Config h5Config : h5Configs) {
                // A config whose id is already cached keeps the fragment built earlier, with that
                // fragment's original url and name.
                Fragment fragment = fragmentMap.get(h5Config.id);
                if (fragment == null) {
                    // This fragment is passed as the channel, the config id as channelName and the
                    // config name as title.
                    fragment = new H5NovelFragment(this, h5Config.id, h5Config.url, isTopNavShown(), h5Config.name);
                }
                fragments.add(fragment);
                fragmentMap.put(h5Config.id, fragment);
            }

            // The first tab's exposure is reported once per H5Fragment instance; passing false
            // makes H5NovelFragment actually send it.
            if (!firstTabLoaded && fragments.size() > 0) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof H5NovelFragment) {
                    ((H5NovelFragment) fragment).reportExposure(false);
                    firstTabLoaded = true;
                }
            }
        }
    }

    private boolean isTopNavShown() {
        // Reads only the first config; it is called inside the loop above, so the list has at
        // least one item there.
        return h5Configs.get(0).showTopNav == 1;
    }

    @Override
    protected void refreshChannels() {
        if (!viewCreated) {
            return;
        }
        final List<TabInfo.H5Config> newConfigs = INavigateManager.PROXY.get().getH5Configs(getPageId());
        // A null config list never counts as a change, so the current tabs stay; a different size
        // or any unequal item does count.
        boolean diff = false;
        if (newConfigs != null) {
            if (h5Configs != null && h5Configs.size() == newConfigs.size()) {
                for (int i = 0; i < h5Configs.size(); i++) {
                    if (!h5Configs.get(i).equals(newConfigs.get(i))) {
                        diff = true;
                        break;
                    }
                }
            } else {
                diff = true;
            }
        }

        if (diff) {
            h5Configs = newConfigs;
            // Remembers the selected channel by name; an index past the end gives "".
            String oldCurrentChannelId = channelIds.size() > currentIndex ? channelIds.get(currentIndex) : "";
            ArrayList<Channel> newChannelList = buildChannelList();
            // Runs after buildChannelList has refilled channelIds. Example: old [A,B,C] with B
            // selected and new [B,C] gives index 0; if B is gone, indexOf returns -1 and the index
            // becomes 0.
            currentIndex = Math.max(0, channelIds.indexOf(oldCurrentChannelId));
            channelBar.setChannelList(newChannelList);
            channelBar.notifyChanged();
            channelBar.setActive(currentIndex);
            buildFragments();
            pagerAdapter.notifyDataSetChanged();
            // The pager jumps without animation, after the adapter has seen the new fragment list.
            viewPager.setCurrentItem(currentIndex, false);
        }
    }

    @Override
    protected String getStayTimeEvent() {
        return "boss_h5_tab_whole_stay_time";
    }

    public static class H5NovelFragment extends NovelFragment {

        private final String url;
        private final boolean showTitle;
        private final String title;

        private TitleBar titleBar;

        public H5NovelFragment(YueduChannel channel, String channelName, String url, boolean showTitle, String title) {
            super(channel, channelName);
            this.url = url;
            this.showTitle = showTitle;
            this.title = title;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        protected void reportExposure(boolean isFirstExposure) {
            // A first exposure reports nothing; only calls with false send the channel exposure
            // event.
            if (!isFirstExposure) {
                PropertiesSafeWrapper h5_tab_channel_exposure_properties = new PropertiesSafeWrapper();
                h5_tab_channel_exposure_properties.put("channel_name", channelName);
                BossReporter.report(AppGlobals.getApplication(), "boss_h5_tab_channel_exposure", h5_tab_channel_exposure_properties);
            }
        }

        @Override
        protected void initViews(View view, boolean isGetScriptInterfaceFromSuperClass) {
            super.initViews(view, isGetScriptInterfaceFromSuperClass);
            titleBar = (TitleBar) view.findViewById(AppResources.IdRes.title_bar);
            if (showTitle) {
                titleBar.setTitleText(title);
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }

            // Starts hidden; onUrlVisited shows it once the web view can go back.
            titleBar.hideLeftBtn();
            titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        @Override
        protected void setTitle(String title, int tvStatus) {
            titleBar.setTitleAndShowWithColor(title, tvStatus);
        }

        @Override
        protected void onUrlVisited(WebView webView, String url, boolean isErrorUrl) {
            // Checks the fragment's own webView field, not the webView argument.
            if (this.webView != null && this.webView.canGoBack()) {
                titleBar.showLeftBtn();
                titleBar.setLeftBtnText(AppResources.StringRes.back);
            } else {
                titleBar.hideLeftBtn();
                titleBar.setLeftBtnText("");
            }
        }

        @Override
        protected String getStayTimeEventName() {
            return "boss_h5_tab_channel_stay_time";
        }
    }
}
