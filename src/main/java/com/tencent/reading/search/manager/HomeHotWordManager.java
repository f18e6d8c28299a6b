/*
 * Wraps the shared HotWordManager for the home screen. It pages through the displayed hot words,
 * returns the default hint, and passes hot-word change notices to one weakly held listener.
 * register must run before notices can reach a listener, because it adds this object to
 * HotWordManager and stores the listener; it also forces a fetch.
 */
package com.tencent.reading.search.manager;

import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.mtt.search.hotword.HotWordModel;
import com.tencent.mtt.search.hotword.HotWordObserver;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsItem;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * [热词管理类]<br/>
 */
public class HomeHotWordManager implements HotWordObserver {
    /**
     * Held weakly, so a listener that nothing else references can be collected, after which change
     * notices are dropped silently; each register replaces the previous listener.
     */
    private WeakReference<Listener> listenerRef;
    public interface Listener {
        void onChanged();
    }

    private HomeHotWordManager() {
    }

    /**
     * 获取静态单例类
     */
    public static HomeHotWordManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 获取最新排序的热词列表
     *
     * @param isNext 是否切换到下一批热词
     * @param count  切换时前进的数量
     * @return 最新排序的热词列表
     */
    public HotWordModel getHotWords(boolean isNext, int count) {
        // The index advances before the read, so the returned model already shows the next batch.
        if (isNext) {
            HotWordManager.getInstance().advanceStartIndex(count);
        }
        HotWordModel hotWordModel = HotWordManager.getInstance().getDisplayHotWords();
        // Never returns null; an empty model is returned when none is available.
        if (hotWordModel == null) {
            hotWordModel = new HotWordModel();
        }

        if (hotWordModel.hotWords != null) {
            CopyOnWriteArrayList<SmartBox_HotWordsItem> hotWords = hotWordModel.items;
        }
        return hotWordModel;
    }

    /**
     * 获取智能默认填充热词
     */
    public String getCurrentHotWord() {
        return HotWordManager.getInstance().getDefaultHint();
    }

    @Override
    public void onHotWordsChanged() {
        if (listenerRef != null) {
            Listener listener = listenerRef.get();
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    /**
     * 请求后台热词并且注册热词变化Listener
     *
     * @param listener 监听器
     */
    public void register(Listener listener) {
        HotWordManager.getInstance().addListener(this);
        listenerRef = new WeakReference<Listener>(listener);
        requestHotWords(true);
    }

    /**
     * 主动拉取服务器数据
     *
     * @param force 是否强制
     */
    public void requestHotWords(boolean force) {
        // The result callback does nothing, so success or failure is not reported back to the
        // caller.
        HotWordManager.getInstance().requestHotWords(force, new HotWordManager.HotWordLoadCallback() {
            @Override
            public void onRequestResult(boolean isSuccess) {
            }
        });
    }

    /**
     * 单例模式懒加载
     */
    private static class Holder {
        /**
         * The JVM creates this on first use of Holder, that is, on the first getInstance call, and
         * class initialization makes that creation happen once even across threads.
         */
        public static final HomeHotWordManager INSTANCE = new HomeHotWordManager();
    }
}
