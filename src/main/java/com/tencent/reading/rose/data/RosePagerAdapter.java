/*
 * Builds one ViewPager page per RoseLiveChannel, choosing the page view class from the channel id,
 * and tracks which page is in front. setChannels installs the channel list and a PageListener. The
 * listener is told when a page is created and whenever a primary item is set. The needsRefresh
 * flag, read by getItemPosition and cleared by notifyDataSetChanged, decides whether existing
 * pages are kept or rebuilt on the next refresh.
 */
package com.tencent.reading.rose.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.rose.view.RoseBaseContentView;
import com.tencent.reading.rose.view.RoseCommentContentView;
import com.tencent.reading.rose.view.RoseContentView;
import com.tencent.reading.rose.view.RoseNewTabH5View;
import com.tencent.reading.rose.view.RosePageWebView;
import com.tencent.reading.rose.view.RoseTimeLineContentView;

import java.util.List;

public class RosePagerAdapter extends PagerAdapter {
    private Context context;
    public RoseBaseContentView currentView;
    private List<RoseLiveChannel> data;
    public boolean needsRefresh;
    private PageListener pageListener;

    /**
     * Callbacks for page creation and for each setPrimaryItem call, which ViewPager may make more
     * than once for the same page.
     */
    public interface PageListener {
        void onPageInstantiated(ViewGroup viewGroup, RoseLiveChannel roseLiveChannel, int position);

        void onPageSelected(Object object, int position);
    }

    public RosePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the audio-playing listener and destroys an embedded web view before the page
        // leaves the container.
        if (object instanceof RoseContentView) {
            ((RoseContentView) object).setAudioPlayingListener(null);
        }
        if (object instanceof RosePageWebView) {
            ((RosePageWebView) object).destroyWebView();
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, which makes ViewPager destroy and recreate every page;
        // -1 is POSITION_UNCHANGED, which keeps them.
        return this.needsRefresh ? -2 : -1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RoseBaseContentView roseTimeLineContentView;
        RoseLiveChannel roseLiveChannel = (RoseLiveChannel) this.data.get(position);
        String chlid = roseLiveChannel.getChlid();
        // Channel ids other than the three known ones produce no page: null is returned and
        // nothing is added to the container.
        if (chlid.equals("rose_ch_timeline")) {
            roseTimeLineContentView = new RoseTimeLineContentView(this.context);
        } else if (chlid.equals("rose_ch_comments")) {
            roseTimeLineContentView = new RoseCommentContentView(this.context);
        } else if (chlid.equals("rose_ch_new_tab_h5")) {
            roseTimeLineContentView = new RoseNewTabH5View(this.context);
        } else {
            roseTimeLineContentView = null;
        }
        if (roseTimeLineContentView == null) {
            return roseTimeLineContentView;
        }
        // The tag records the page's index at the time it was created.
        roseTimeLineContentView.setTag(Integer.valueOf(position));
        container.addView(roseTimeLineContentView, 0);
        if (this.pageListener != null) {
            this.pageListener.onPageInstantiated(roseTimeLineContentView, roseLiveChannel, position);
        }
        return roseTimeLineContentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The flag is cleared only after the super call, because ViewPager reads getItemPosition
        // during that call. Setting needsRefresh to true before notifying therefore forces a
        // one-time rebuild.
        super.notifyDataSetChanged();
        this.needsRefresh = false;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof RoseBaseContentView) {
            this.currentView = (RoseBaseContentView) object;
        }
        if (this.pageListener != null) {
            this.pageListener.onPageSelected(object, position);
        }
    }

    /**
     * The listener is stored after the notify call, so any callbacks made during that call still
     * go to the previous listener.
     */
    public void setChannels(List<RoseLiveChannel> channels, PageListener listener) {
        this.data = channels;
        notifyDataSetChanged();
        this.pageListener = listener;
    }
}
