/*
 * Supplies a ViewPager with one content view per RoseLiveChannel, choosing the view class from the
 * channel id. setChannels swaps in a new list and forces every existing page to be rebuilt.
 * instantiateItem creates each page and reports it to the ChannelPageListener, and setPrimaryItem
 * records the visible page and reports the selection. destroyItem releases audio and web resources
 * before removing the view. The page object the pager tracks is the view itself.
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

public class RoseContentPagerAdapter extends PagerAdapter {
    private ChannelPageListener channelListener;
    private List<RoseLiveChannel> channels;
    /**
     * The page the pager last made primary. It is null until the first setPrimaryItem call, and it
     * keeps the previous page when the new primary object is not a RoseBaseContentView.
     */
    private RoseBaseContentView currentContent;
    private Context context = null;
    /**
     * True only while setChannels is notifying the pager, so during that pass getItemPosition
     * reports every old page as gone. notifyDataSetChanged resets it afterwards.
     */
    private boolean needsReposition = false;

    public interface ChannelPageListener {
        void onContentCreated(ViewGroup container, RoseLiveChannel channel, int position);

        void onPageSelected(Object view, int position);
    }

    public RoseContentPagerAdapter(Context context) {
        this.context = context;
    }

    public void setChannels(List<RoseLiveChannel> channels, ChannelPageListener listener) {
        this.channels = channels;
        this.needsReposition = true;
        notifyDataSetChanged();
        // The listener is stored after the notification, so any callback made during that
        // notification still goes to the previous listener.
        this.channelListener = listener;
    }

    @Override
    public int getCount() {
        List<RoseLiveChannel> list = this.channels;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Page objects are the views returned by instantiateItem, so plain equality matches a
        // child view to its page.
        return arg0.equals(arg1);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE and -1 is POSITION_UNCHANGED. Right after setChannels
        // every page is dropped and re-instantiated, while any other notification keeps the
        // existing pages.
        return this.needsReposition ? -2 : -1;
    }

    public RoseBaseContentView getCurrentContent() {
        return this.currentContent;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof RoseBaseContentView) {
            this.currentContent = (RoseBaseContentView) object;
        }
        ChannelPageListener channelPageListener = this.channelListener;
        if (channelPageListener != null) {
            channelPageListener.onPageSelected(object, position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RoseLiveChannel channel = this.channels.get(position);
        RoseBaseContentView view = null;
        String channelId = channel.getChlid();
        // Only these three channel ids produce a page. Any other id yields null: nothing is added
        // to the container and no onContentCreated is sent.
        if (channelId.equals("rose_ch_timeline")) {
            view = new RoseTimeLineContentView(this.context);
        } else if (channelId.equals("rose_ch_comments")) {
            view = new RoseCommentContentView(this.context);
        } else if (channelId.equals("rose_ch_new_tab_h5")) {
            view = new RoseNewTabH5View(this.context);
        }
        if (view != null) {
            // The tag records the position the page was created for; nothing here updates it if
            // pages shift later.
            view.setTag(Integer.valueOf(position));
            container.addView(view, 0);
            ChannelPageListener channelPageListener = this.channelListener;
            if (channelPageListener != null) {
                channelPageListener.onContentCreated(view, channel, position);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The audio listener is detached and the web view torn down before removal, so a removed
        // page keeps neither attached.
        if (object instanceof RoseContentView) {
            ((RoseContentView) object).setAudioPlayingListener(null);
        }
        if (object instanceof RosePageWebView) {
            ((RosePageWebView) object).destroyWebView();
        }
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Cleared only after super returns, because the pager asks getItemPosition during that
        // call; setChannels relies on this order.
        this.needsReposition = false;
    }
}
