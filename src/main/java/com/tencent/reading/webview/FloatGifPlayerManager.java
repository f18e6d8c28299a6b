/*
 * Hands out floating GIF player views by integer position and takes them back for reuse. getView
 * asks the nested Recycler for a view cached under the same position, builds a new
 * FloatGifPlayerView from the stored Context when none is cached, and marks the result active.
 * recycle moves a view from the active list to the cached list. Each manager owns one Recycler,
 * whose methods are synchronized on that Recycler. destroy drops the Context and empties both
 * maps.
 */
package com.tencent.reading.webview;

import android.content.Context;
import android.view.View;

import com.tencent.reading.ui.view.FloatGifPlayerView;
import com.tencent.reading.webview.utils.IFloatGifInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class FloatGifPlayerManager implements IFloatGifInterface {

    /**
     * Set by the constructor and nulled by destroy; it is read only when a new view has to be
     * built.
     */
    private Context mContext;

    private Recycler mRecycler;

    public FloatGifPlayerManager(Context context) {
        mContext = context;
        mRecycler = new Recycler();
    }

    private View createGifView() {
        return new FloatGifPlayerView(mContext);
    }

    @Override
    public void destroy() {
        mContext = null;

        if (mRecycler != null) {
            mRecycler.clear();
        }
    }

    @Override
    public View getView(int position) {

        // Reuse is per position: a view recycled under position 3 comes back only for position 3,
        // and the oldest cached one comes out first.
        View view = mRecycler.obtainView(position);
        if (view == null) {
            view = createGifView();
        }
        mRecycler.addToActive(view, position);
        return view;
    }

    @Override
    public void recycle(View v, int position) {
        mRecycler.recycle(v, position);
    }

    /**
     * Maps each position to two lists. Cached views wait for reuse and active views are handed
     * out. recycle moves a view from active to cached, and obtainView removes it from cached
     * without marking it active, which getView does next.
     */
    protected static class Recycler {
        HashMap<Integer, ArrayList<View>> mCachedViewMap = new HashMap<>();
        HashMap<Integer, ArrayList<View>> mActiveViewMap = new HashMap<>();

        public synchronized void addToActive(View view, int position) {
            if (view != null) {
                ArrayList<View> active = mActiveViewMap.get(position);
                if (active == null) {
                    active = new ArrayList<>();
                }
                if (!active.contains(view)) {
                    active.add(view);
                }
                // The put also stores a list that was just created above, not only an existing
                // one.
                mActiveViewMap.put(position, active);
            }
        }

        /**
         * 清空所有的缓存
         */
        public synchronized void clear() {
            mActiveViewMap.clear();
            mCachedViewMap.clear();
        }

        public synchronized View obtainView(int position) {
            ArrayList<View> cached = mCachedViewMap.get(position);
            if (cached == null || cached.size() == 0) {
                return null;
            }

            return cached.remove(0);
        }

        public synchronized void recycle(View view, int position) {
            if (view != null) {
                // remove from active map
                ArrayList<View> active = mActiveViewMap.get(position);
                if (active != null) {
                    active.remove(view);
                }

                ArrayList<View> cached = mCachedViewMap.get(position);
                if (cached == null) {
                    cached = new ArrayList<>();
                    mCachedViewMap.put(position, cached);
                }
                // Without this check, a double recycle would cache one view twice, and two later
                // getView calls for that position could return the same instance.
                if (!cached.contains(view)) {
                    cached.add(view);
                }
                // Tells the Android view it is temporarily detached while it waits in the cache.
                view.dispatchStartTemporaryDetach();
            }
        }
    }

}
