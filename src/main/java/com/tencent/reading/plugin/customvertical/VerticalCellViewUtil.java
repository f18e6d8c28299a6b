/*
 * Keeps at most one cached cell view for the young channel and one shared by all other channels,
 * and attaches it to a channel's content view through a per-channel VerticalSwitcher. loadCell is
 * the entry point and does nothing without a network connection. attachCell reuses the cached cell
 * or has createCell build one, detaches it from any former parent, adds it to the switcher's
 * container and resumes it. Cells and switchers are held through weak references, so a new one is
 * built once the old one has been collected. Switchers stay cached by key until clearSwitchers
 * empties the map.
 */
package com.tencent.reading.plugin.customvertical;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.log.Logger;
import com.tencent.reading.plugin.customvertical.young.YoungCellController;
import com.tencent.reading.plugin.verticlal.switcher.VerticalSwitcher;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VerticalCellViewUtil {
    private static WeakReference<VerticalCellView> defaultCellRef;
    private static WeakReference<VerticalCellView> youngCellRef;
    private static HashMap<String, WeakReference<VerticalSwitcher>> switcherMap = new HashMap<>();
    /**
     * Gets a fixed page id for a channel key when that key's default cell is created; it is public
     * and not read in this class.
     */
    public static HashMap<String, String> pageIdMap = new HashMap<>();

    public static void loadCell(Context context, RssContentView rssContentView, String str, ChannelController channelController) {
        if (NetStatusReceiver.isNetworkAvailable()) {
            attachCell(context, rssContentView, str, channelController);
        }
    }

    private static void attachCell(Context context, RssContentView rssContentView, String str, ChannelController channelController) {
        if (context == null || rssContentView == null) {
            return;
        }
        // Only the exact key kb_news_young1 selects the young cell (1). Every other key, including
        // null, shares the default cell (0).
        int i = "kb_news_young1".equals(str) ? 1 : 0;
        VerticalCellView verticalCellView2 = null;
        if (i != 0) {
            WeakReference<VerticalCellView> weakReference = youngCellRef;
            if (weakReference == null || weakReference.get() == null) {
                createCell(context, rssContentView, str, channelController, i);
            }
            WeakReference<VerticalCellView> weakReference2 = youngCellRef;
            if (weakReference2 != null) {
                verticalCellView2 = weakReference2.get();
            }
        } else {
            WeakReference<VerticalCellView> weakReference3 = defaultCellRef;
            if (weakReference3 == null || weakReference3.get() == null) {
                createCell(context, rssContentView, str, channelController, i);
                // The page id is recorded only when a new default cell is built. A key that reuses
                // a cell made for another key gets no entry.
                pageIdMap.put(str, "40001");
            }
            WeakReference<VerticalCellView> weakReference4 = defaultCellRef;
            if (weakReference4 != null) {
                verticalCellView2 = weakReference4.get();
            }
        }
        // Inside ChannelPreViewActivity nothing is attached or resumed, and createCell builds
        // nothing there either.
        boolean z = !(context instanceof ChannelPreViewActivity);
        if (verticalCellView2 != null && z) {
            // A view can have only one parent, so the shared cell is removed from the content view
            // it was last attached to before it is added again.
            if (verticalCellView2.getParent() instanceof ViewGroup) {
                ((ViewGroup) verticalCellView2.getParent()).removeView(verticalCellView2);
            }
            VerticalSwitcher switcher = getSwitcher(str);
            if (switcher != null) {
                switcher.bindCell(context, rssContentView, true);
                if (switcher.getVerticalCell() != null) {
                    // The young cell hides the switcher's title and divider, while the default
                    // cell shows both.
                    if (i != 0) {
                        if (i != 1) {
                            switcher.getVerticalCell().addView(verticalCellView2);
                            switcher.setTitleVisible(true);
                            switcher.setDividerVisible(true);
                        } else {
                            switcher.getVerticalCell().addView(verticalCellView2);
                            switcher.setTitleVisible(false);
                            switcher.setDividerVisible(false);
                        }
                    } else {
                        switcher.getVerticalCell().addView(verticalCellView2);
                        switcher.setTitleVisible(true);
                        switcher.setDividerVisible(true);
                    }
                } else {
                    Logger.info("Vertical", "switcher.getVerticalCell() is NULL. return");
                }
            }
            // The cell is resumed even when no container was found and it stayed detached.
            verticalCellView2.onResume();
        }
    }

    /**
     * The new cell is stored only in a weak reference, so it lives only while the view hierarchy
     * or another holder keeps it. The young cell wraps a YoungCellController; the default cell
     * wraps a ChannelCell with a CellListener.
     */
    private static void createCell(Context context, RssContentView rssContentView, String str, ChannelController channelController, int i) {
        if (context == null || rssContentView == null || (context instanceof ChannelPreViewActivity)) {
            return;
        }
        if (i == 1) {
            VerticalCellView verticalCellView2 = new VerticalCellView(context, new YoungCellController(channelController, context));
            youngCellRef = new WeakReference<>(verticalCellView2);
            return;
        }
        VerticalCell.Controller channelCell = new ChannelCell(channelController, str, context);
        channelCell.setListener(new CellListener());
        VerticalCellView verticalCellView3 = new VerticalCellView(context, channelCell);
        defaultCellRef = new WeakReference<>(verticalCellView3);
    }

    /**
     * Returns the cached switcher for the key, or a new SwitcherImpl when none exists or the old
     * one was collected, and stores it again on each call. Repeated calls with one key therefore
     * return the same instance while it is reachable, and the result is never null.
     */
    public static VerticalSwitcher getSwitcher(String str) {
        VerticalSwitcher verticalSwitcher;
        WeakReference<VerticalSwitcher> weakReference = switcherMap.get(str);
        if (weakReference != null) {
            verticalSwitcher = weakReference.get();
            if (verticalSwitcher == null) {
                verticalSwitcher = new SwitcherImpl(str);
            }
        } else {
            verticalSwitcher = new SwitcherImpl(str);
        }
        switcherMap.put(str, new WeakReference<>(verticalSwitcher));
        return verticalSwitcher;
    }

    /**
     * Only the default cell is paused here; the young cell is not reached.
     */
    public static void pauseCell() {
        VerticalCellView verticalCellView;
        WeakReference<VerticalCellView> weakReference = defaultCellRef;
        if (weakReference == null || (verticalCellView = weakReference.get()) == null) {
            return;
        }
        verticalCellView.onPause();
    }

    public static void clearSwitchers() {
        switcherMap.clear();
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, which the JVM does
     * once, on the first getInstance call.
     */
    public static class Helper {
        public static Helper getInstance() {
            return InstanceHolder.INSTANCE;
        }

        /**
         * Drops every cached switcher, so later getSwitcher calls build new ones.
         */
        public void onSplashDestroy(EventMessage eventMessage) {
            VerticalCellViewUtil.clearSwitchers();
        }

        static class InstanceHolder {
            static final Helper INSTANCE = new Helper();
        }
    }
}
