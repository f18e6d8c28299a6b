/*
 * Scroll listener that starts image preloads for up to maxPreloadCount adapter positions in the
 * direction an AbsListView is moving. onScroll compares firstVisibleItem with its previous value
 * to choose a direction and an anchor, and preloadFromScroll cancels pending loads when that
 * direction flips. preloadRange walks the positions not covered by the previous range, and
 * preloadItem asks the size provider for a sized ImageRequest for each model item. Every started
 * request stays in pendingRequests until its listener reports success or failure.
 */
package com.tencent.thinker.imagelib.glide;

import android.content.Context;
import android.widget.AbsListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ImageLoader2;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListPreloader<T> implements AbsListView.OnScrollListener{
    public int maxPreloadCount;
    public ArrayList<ImageRequest> pendingRequests = new ArrayList<>();
    /**
     * Starts at -1, so the first onScroll call, with firstVisibleItem 0 or more, always counts as
     * scrolling down.
     */
    private int lastFirstVisible = -1;
    private int totalItemCount;
    private boolean isScrollingDown = true;
    /**
     * lastStart and lastEnd hold the half-open range [lastStart, lastEnd) walked by the last
     * preloadRange call. Both start at 0.
     */
    private int lastStart;
    private int lastEnd;
    private final PreloadSizeProvider<T> sizeProvider;
    private final PreloadModelProvider<T> modelProvider;
    private Context context;

    public ListPreloader(final Context context, PreloadModelProvider<T> preloadModelProvider, PreloadSizeProvider<T> preloadDimensionProvider, int maxPreload) {
        this.context = context;
        modelProvider = preloadModelProvider;
        sizeProvider = preloadDimensionProvider;
        maxPreloadCount = maxPreload;
    }

    public interface PreloadSizeProvider<T> {
        ImageSizeInfo getPreloadSize(PreloadItem<T> preloadItem, int adapterPosition, int itemPosition);
    }

    public interface PreloadModelProvider<T> {
        List<PreloadItem<T>> getPreloadItems(int position);
    }

    public static class PreloadItem<T> {
        public T model;
        public String url;

        public PreloadItem(T t, String urlStr) {
            model = t;
            url = urlStr;
        }
    }

    private void cancelAll() {
        Iterator iterator = pendingRequests.iterator();
        while(iterator.hasNext()) {
            ImageRequest preloadTarget = (ImageRequest)iterator.next();
            preloadTarget.cancel();
            iterator.remove();
        }
    }

    private void preloadRange(int orientation, int end) {
        // 跳过上次已预加载的项，并限制在 [0, totalItemCount) 范围内
        int upper = 0;
        int lower = 0;
        // orientation < end means scrolling down. For example, with lastEnd 15, orientation 12 and
        // end 17, lower becomes 15 and upper 17. Going up with orientation 10, end 5 and lastStart
        // 8, upper becomes 8 and lower 5.
        if (orientation < end) {
            lower = Math.max(lastEnd, orientation);
            upper = end;
        } else {
            upper = Math.min(lastStart, orientation);
            lower = end;
        }

        // If upper is negative or lower reaches totalItemCount, the bounds leave an empty range
        // and neither loop runs.
        int upperBound = Math.min(totalItemCount, upper);
        int lowerBound = Math.min(totalItemCount, Math.max(0, lower));

        int position;
        if (orientation < end) {
            for(position = lowerBound; position < upperBound; ++position) {
                preloadItems(modelProvider.getPreloadItems(position), position, true);
            }
        } else {
            // Walks downward from upperBound - 1, so when scrolling up the positions nearest the
            // screen load first. In the upward example this is 7, 6, 5.
            for(position = upperBound - 1; position >= lowerBound; --position) {
                preloadItems(modelProvider.getPreloadItems(position), position, false);
            }
        }
        // Records the clamped range, not the requested one, so the next call skips exactly what
        // was walked.
        lastStart = lowerBound;
        lastEnd = upperBound;
    }

    private void preloadFromScroll(int midPosition, boolean scrollingDown) {
        // When the direction flips, requests still pending for the old direction are canceled
        // before new ones start.
        if (isScrollingDown != scrollingDown) {
            isScrollingDown = scrollingDown;
            cancelAll();
        }
        // For example, with midPosition 20 and maxPreloadCount 5, the far end is 25 when scrolling
        // down and 15 when scrolling up.
        int finalPosition = scrollingDown ? midPosition+maxPreloadCount : midPosition-maxPreloadCount;
        preloadRange(midPosition, finalPosition);
    }

    private void preloadItems(List<PreloadItem<T>> items, int position, boolean direction) {
        int num = items.size();
        int index;
        // Walks a position's items in the same direction as the scroll: forward when direction is
        // true, backward otherwise.
        if (direction) {
            for(index = 0; index < num; ++index) {
                preloadItem(items.get(index), position, index);
            }
        } else {
            for(index = num - 1; index >= 0; --index) {
                preloadItem(items.get(index), position, index);
            }
        }

    }

    /**
     * Returns without loading if the item, its size info or that info's request is null.
     */
    private void preloadItem(final PreloadItem<T> item, int position, int index) {
        if (item == null) {
            return;
        }
        final ImageSizeInfo sizeInfo = sizeProvider.getPreloadSize(item, position, index);
        if (sizeInfo == null) {
            return;
        }
        final ImageRequest request = sizeInfo.request;
        if (request == null) {
            return;
        }
          // Applies the provider's size and the item's url. The listener removes the request from
          // pendingRequests on either success or failure.
          request.override(sizeInfo.width, sizeInfo.height).url(item.url).listener(new ImageLoadListener() {
                @Override
                public void onLoadFail(Exception e) {
                    super.onLoadFail(e);
                    pendingRequests.remove(request);
                }

                @Override
                public void onLoadSuccess(Object target, int width, int height, String url) {
                    super.onLoadSuccess(target, width, height, url);
                    pendingRequests.remove(request);
                }

                @Override
                public void onProgressUpdate(float progress, int bytesRead, int expectedLength) {
                    super.onProgressUpdate(progress, bytesRead, expectedLength);
                }
            }).preload();
        pendingRequests.add(request);
        ImageLoader2.log("ListPreloader", "preload image [maxPreloadCount]: "+maxPreloadCount+" [url]: " + item.url + " [width] " + sizeInfo.width + " [height] " + sizeInfo.height, false);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (firstVisibleItem > lastFirstVisible) {
            // When scrolling down, the anchor is the first position past the visible rows. For
            // example, firstVisibleItem 10 with 6 visible gives 16. When scrolling up, the anchor
            // is firstVisibleItem itself. An unchanged firstVisibleItem starts no preload.
            preloadFromScroll(firstVisibleItem + visibleItemCount, true);
        } else if (firstVisibleItem < lastFirstVisible) {
            preloadFromScroll(firstVisibleItem, false);
        }
        lastFirstVisible = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Only forwards the state change to EventCollector and starts no preloading.
        EventCollector.getInstance().onListScrollStateChanged(absListView, i);
    }
}
