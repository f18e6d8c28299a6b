/*
 * Pager adapter that shows one zoomable image per Bundle in items, or a closing tips page for an
 * empty Bundle. instantiateItem inflates each page, attaches the optional listeners to its
 * TouchImageView and calls bindItem, which picks the URL to load from the bundle's keys and the
 * local cache. When a page becomes current, setPrimaryItem records its image view on the
 * ViewPagerEx2. It then either schedules a delayed slide task or shows the image at once,
 * unselects the previous view and reports the page to the show listener. Listeners are attached
 * only in instantiateItem, so pages created before a setter call never get that listener.
 */
package com.tencent.reading.ui.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.system.Application;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.task.TimerTaskManager;
import com.tencent.reading.ui.view.DismissOnLongClickListener;
import com.tencent.reading.ui.view.DownloadErrorListener;
import com.tencent.reading.ui.view.TouchNode;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.CacheFileLocator;
import com.tencent.reading.utils.SlidePlaySettings;

import java.io.File;
import java.util.List;

public class ImageDetailViewPagerAdapter extends PagerAdapter {
    private ImagePageShowListener pageShowListener = null;
    private DownloadErrorListener downloadErrorListener = null;
    private DismissOnLongClickListener dismissOnLongClickListener = null;
    private SlidePlayingListener slidePlayingListener = null;
    private SlidePlayModeChangeListener slidePlayModeChangeListener = null;
    /**
     * Passed to each bound image view through setGroupTag.
     */
    protected String groupTag = null;
    /**
     * Id returned by TimerTaskManager for the pending slide task, kept so the next primary page
     * can cancel it.
     */
    protected String slideTaskId = null;
    /**
     * Package-visible so the slide task can read it; while it is true, a pending task skips
     * starting slide play.
     */
    boolean slideEnabled = false;
    public List<Bundle> items = null;
    private boolean paused = false;

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    /**
     * Replaces the list and refreshes the pager. Because getItemPosition returns POSITION_NONE,
     * every existing page is rebuilt.
     */
    public void setItems(List<Bundle> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPageShowListener(ImagePageShowListener l) {
        this.pageShowListener = l;
    }

    public void setDownloadErrorListener(DownloadErrorListener downloadErrorListener) {
        this.downloadErrorListener = downloadErrorListener;
    }

    public void setDismissOnLongClickListener(DismissOnLongClickListener dismissOnLongClickListener) {
        this.dismissOnLongClickListener = dismissOnLongClickListener;
    }

    public void setSlidePlayingListener(SlidePlayingListener slidePlayingListener) {
        this.slidePlayingListener = slidePlayingListener;
    }

    public void setSlidePlayModeChangeListener(SlidePlayModeChangeListener l) {
        this.slidePlayModeChangeListener = l;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        // With no items the pager still reports one page, which instantiateItem fills with an
        // image view that shows only the default bitmap.
        if (this.items == null) {
            return 1;
        }
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is its root view, because instantiateItem returns the inflated
        // view.
        return arg0.equals(arg1);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is destroyed
        // and created again.
        return -2;
    }

    public void setPaused(boolean value) {
        this.paused = value;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        TouchNode currentView;
        TouchImageView view;
        super.setPrimaryItem(container, position, object);
        TouchImageView imageView = null;
        if (object instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) object;
            // Assumes the container is a ViewPagerEx2; any other ViewGroup makes this cast throw.
            ViewPagerEx2 viewPagerEx2 = (ViewPagerEx2) container;
            // Read before setCurrentView so that the previously current view can be unselected
            // below.
            currentView = viewPagerEx2.getCurrentView();
            if (frameLayout != null && frameLayout.getChildCount() > 0 && (frameLayout.getChildAt(0) instanceof TouchImageView)) {
                imageView = (TouchImageView) frameLayout.getChildAt(0);
                viewPagerEx2.setCurrentView(imageView);
                // With slide play on, the image is prepared and a timer task starts playback after
                // 500 ms; otherwise the image is shown as primary at once.
                if (SlidePlaySettings.isSlidePlayOn()) {
                    imageView.prepareSlidePlay();
                    // Replace any pending slide task with one for the new page
                    if (this.slideTaskId != null && !"".equals(this.slideTaskId)) {
                        TimerTaskManager.getInstance().cancelTask(this.slideTaskId);
                        this.slideTaskId = null;
                    }
                    this.slideTaskId = TimerTaskManager.getInstance().addTask(new ImageDetailViewPagerAdapter$SlideTask(this, imageView), 500L);
                } else {
                    imageView.showAsPrimary();
                }
            }
            // Skipped when the same view becomes primary again, since setPrimaryItem can be called
            // repeatedly for one page.
            if (currentView != null && (currentView instanceof TouchImageView) && !currentView.equals(imageView)) {
                ((TouchImageView) currentView).onUnselected();
            }
            view = imageView;
        } else {
            view = null;
        }
        // Only a page whose FrameLayout holds a TouchImageView as its first child, at a position
        // inside items, is reported to the listener.
        if (this.pageShowListener != null && this.items != null && position >= 0 && position < this.items.size() && view != null) {
            this.pageShowListener.onPageShow(position, this.items.get(position), view);
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        Bundle itemData;
        // Out-of-range positions and a null list give a null bundle, and such a position still
        // gets an image page.
        if (this.items != null && position >= 0 && position < this.items.size()) {
            itemData = this.items.get(position);
        } else {
            itemData = null;
        }
        View view = null;
        // An empty Bundle marks the end tips page, which gets no tag, listeners or image binding.
        if (itemData != null && itemData.size() == 0) {
            view = LayoutInflater.from(Application.getInstance()).inflate(R.layout.image_last_tips, (ViewGroup) null, false);
        } else {
            View view2 = LayoutInflater.from(Application.getInstance()).inflate(R.layout.image_detail_view_item, (ViewGroup) null, false);
            view2.setTag(Integer.valueOf(position));
            ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.gif_progressbar);
            RelativeLayout relativeLayout = (RelativeLayout) view2.findViewById(R.id.pb_loading_layout);
            RelativeLayout relativeLayout2 = (RelativeLayout) view2.findViewById(R.id.gif_pb_layout);
            TextView textView = (TextView) view2.findViewById(R.id.gif_pb_layout_text);
            ImageButton imageButton = (ImageButton) view2.findViewById(R.id.image_source_pb_layout_imagebutton);
            progressBar.setProgress(0);
            TouchImageView view3 = (TouchImageView) view2.findViewById(R.id.gallerySubImage);
            view3.setSupportGif(true);
            view3.setNormalProgressBarLayout(relativeLayout);
            view3.setProgressBar(progressBar);
            view3.setProgressBarCancelButton(imageButton);
            view3.setProgressBarLayout(relativeLayout2);
            view3.setProgressBarLayoutText(textView);
            if (this.downloadErrorListener != null) {
                view3.setDownLoadImageErrorListener(this.downloadErrorListener);
            }
            if (this.dismissOnLongClickListener != null) {
                view3.setDismissOnLongClickListener(this.dismissOnLongClickListener);
            }
            if (this.slidePlayingListener != null) {
                view3.setSlidePlayingListener(this.slidePlayingListener);
            }
            if (this.slidePlayModeChangeListener != null) {
                view3.setmSlidePlayModeChangeListener(this.slidePlayModeChangeListener);
            }
            bindItem(position, view3);
            view = view2;
        }
        // The page is added at index 0 of the container and then returned as the key object that
        // isViewFromObject and destroyItem expect.
        container.addView(view, 0);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * Chooses the URL to load: compressUrl if present, else image. origUrl replaces it if that
     * file is cached, or even uncached when networkType is 1 and there is no gifUrl. A cached
     * gifUrl then wins over both. Example: compressUrl present, origUrl uncached, networkType 1,
     * gifUrl set but uncached. Then compressUrl loads first and the gif is requested afterward.
     */
    public void bindItem(int position, TouchImageView coverImageView) {
        if (this.items != null && position >= 0 && position < this.items.size()) {
            coverImageView.setTag(Integer.valueOf(position));
            Bundle imageBundle = this.items.get(position);
            Bitmap defaultBitmap = BitmapUtils.getDefaultBitmap();
            boolean tempHasGif = false;
            boolean hasGif = false;
            String tempGifUrl = imageBundle.getString("gifUrl");
            String tempCommentUrl = imageBundle.getString("compressUrl");
            String tempUrl = tempCommentUrl != null ? imageBundle.getString("compressUrl") : imageBundle.getString("image");
            String tempUrlOrg = imageBundle.getString("origUrl");
            if (tempUrlOrg != null && !"".equals(tempUrlOrg)) {
                File originImageLocal = new File(CacheFileLocator.getCachePath(tempUrlOrg));
                if (originImageLocal.exists() || (NetStatusReceiver.networkType == 1 && (tempGifUrl == null || "".equals(tempGifUrl)))) {
                    tempUrl = tempUrlOrg;
                }
            }
            if (tempGifUrl != null && !"".equals(tempGifUrl)) {
                File originImageLocal2 = new File(CacheFileLocator.getCachePath(tempGifUrl));
                if (originImageLocal2.exists()) {
                    tempHasGif = true;
                    tempUrl = tempGifUrl;
                }
            }
            // hasGif records that the item has any gif URL; tempHasGif records that the gif is
            // cached and already chosen as tempUrl.
            if (tempGifUrl != null && tempGifUrl.length() > 0) {
                hasGif = true;
            }
            coverImageView.setGroupTag(this.groupTag);
            // When loadImage returns true, the default bitmap is placed on the view. The last
            // argument is true only when the cached gif is the URL being loaded.
            if (coverImageView.loadImage(tempUrl, ImageType.SMALL_IMAGE, tempUrl, null, 0, hasGif && tempHasGif)) {
                coverImageView.setImageBitmap(defaultBitmap);
            }
            // An uncached gif is loaded in a second request after the still image, with the gif
            // flag set.
            if (hasGif && !tempHasGif) {
                coverImageView.loadImage(tempGifUrl, ImageType.SMALL_IMAGE, tempGifUrl, null, 0, true);
                return;
            }
            return;
        }
        // Positions outside items, or a null list, show only the default bitmap.
        coverImageView.setImageBitmap(BitmapUtils.getDefaultBitmap());
    }

    /**
     * Read by a pending slide task when it fires.
     */
    public void setSlideEnabled(boolean isSlideEnabled) {
        this.slideEnabled = isSlideEnabled;
    }
}
