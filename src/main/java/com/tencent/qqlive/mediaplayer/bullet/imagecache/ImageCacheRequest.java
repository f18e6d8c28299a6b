/*
 * Represents one image download: its URL and type, a state code, the fetched bitmap or drawable,
 * an HTTP handle for aborting, timing fields and listeners held through weak references. Listeners
 * are added without duplicates and can be merged from another request for the same URL.
 * doRequestDoneForListeners fires them once: it sets the state, calls the matching callback on
 * each listener still reachable, then empties the list. Two requests are equal when their URLs
 * match, so lists and maps treat same-URL requests as one.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

public class ImageCacheRequest {
    public static final String TAG = "ThumbnailRequest";

    public static class Request {
        public static final int THUMBNAIL_TYPE_MIDDLE = 0;
        public static final int THUMBNAIL_TYPE_ALL = 1;

        /**
         * Initial state until doRequestUpdateState is called.
         */
        public static final int STATE_LOAD_INIT = -1;

        public static final int STATE_LOAD_SUCCESS = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_LOAD_FAIL = 2;
        public static final int STATE_LOAD_CANCEL = 3;

        private int state = STATE_LOAD_INIT;

        private String mURL;
        private int mType;
        public Bitmap mBitmap = null;
        public Drawable drawable = null;
        /**
         * cancelThumbnail aborts this when it is non-null.
         */
        public HttpGet httpGet = null;
        public boolean isCancel = false;

        public long mBeginTime;
        public int mQueueDelay;
        public int mLoadingDelay;

        /**
         * Weak references, so a queued request does not keep a listener alive; each reference
         * lands in the queue once its listener is collected, letting addRequestListener purge it.
         */
        protected ArrayList<WeakReference<ImageCacheRequestListener> > mRequestListenersWeakReferenceArrayList;
        protected ReferenceQueue<ImageCacheRequestListener> mRequestListenerReferenceQueue;

        public Request(String url, int type) {
            mURL = url;
            mType = type;
            mRequestListenerReferenceQueue = new ReferenceQueue<ImageCacheRequestListener>();
            mRequestListenersWeakReferenceArrayList = new ArrayList<WeakReference<ImageCacheRequestListener>>();

            // Start time for the delay fields, which start at zero.
            mBeginTime = System.currentTimeMillis();
            mQueueDelay = 0;
            mLoadingDelay = 0;
            mBitmap = null;
        }

        public void addRequestListener(ImageCacheRequestListener listener) {
            if (listener == null) {
                return;
            }

            Reference<? extends ImageCacheRequestListener> ref;
            // Purges references whose listeners were collected, before the duplicate check.
            while ((ref = mRequestListenerReferenceQueue.poll()) != null) {
                mRequestListenersWeakReferenceArrayList.remove(ref);
            }

            for (WeakReference<ImageCacheRequestListener> refTmp : mRequestListenersWeakReferenceArrayList) {
                // Identity comparison, so the same listener added twice is kept once.
                if (refTmp.get() == listener) {
                    return;
                }
            }

            WeakReference<ImageCacheRequestListener> tr = new WeakReference<ImageCacheRequestListener>(listener, mRequestListenerReferenceQueue);
            mRequestListenersWeakReferenceArrayList.add(tr);
        }

        public void removeRequestListener(ImageCacheRequestListener listener) {
            if (listener == null) {
                return;
            }

            for (WeakReference<ImageCacheRequestListener> ref : mRequestListenersWeakReferenceArrayList) {
                if (ref.get() == listener) {
                    // The break is required: continuing the for-each after remove would throw
                    // ConcurrentModificationException; one removal suffices since add keeps
                    // listeners unique.
                    mRequestListenersWeakReferenceArrayList.remove(ref);
                    break;
                }
            }
        }

        /**
         * Feeds each of the other request's listeners through addRequestListener, so collected
         * ones and duplicates are skipped; returns true for any non-null request even when nothing
         * was added.
         */
        public boolean mergeRequestListener(Request request) {
            boolean result = false;
            if (request != null) {
                ArrayList<WeakReference<ImageCacheRequestListener> > listenerReferenceArrayList;
                listenerReferenceArrayList = request.getListenerReferenceArrayList();

                for (WeakReference<ImageCacheRequestListener> ref : listenerReferenceArrayList) {
                    addRequestListener(ref.get());
                }

                result = true;
            }

            return result;
        }

        public int getRequestListenerSize(){
            // Counts references, including ones whose listener was collected but not yet purged.
            return mRequestListenersWeakReferenceArrayList.size();
        }

        private void clearRequestListeners() {
            mRequestListenersWeakReferenceArrayList.clear();
        }

        private void doRequestCompletedForListeners() {
            ImageCacheRequestListener listener;
            for (WeakReference<ImageCacheRequestListener> ref : mRequestListenersWeakReferenceArrayList) {
                listener = ref.get();
                if (listener != null) {
                    // TODO ensure update ui in CallBack?
                    listener.thumbnailRequestCompleted(this);
                }
            }
        }

        private void doRequestCanceledForListeners() {
            ImageCacheRequestListener listener;
            for (WeakReference<ImageCacheRequestListener> ref : mRequestListenersWeakReferenceArrayList) {
                listener = ref.get();
                if (listener != null) {
                    listener.thumbnailRequestCancelled(this);
                }
            }
        }

        private void doRequestFailedForListeners() {
            ImageCacheRequestListener listener;
            for (WeakReference<ImageCacheRequestListener> ref : mRequestListenersWeakReferenceArrayList) {
                listener = ref.get();
                if (listener != null) {
                    listener.thumbnailRequestFailed(this);
                }
            }
        }

        public void doRequestUpdateState(int state) {

            // Any other value is stored as STATE_LOAD_FAIL, so 7 becomes 2.
            if (state == STATE_LOAD_INIT ||
                state == STATE_LOAD_SUCCESS ||
                state == STATE_LOADING ||
                state == STATE_LOAD_FAIL ||
                state == STATE_LOAD_CANCEL) {
                this.state = state;
            } else {
                // invalid state
                this.state = STATE_LOAD_FAIL;
            }
        }

        public void doRequestDoneForListeners(int state) {

            doRequestUpdateState(state);

            // Switches on the argument, not the stored state, so STATE_LOADING, STATE_LOAD_INIT or
            // an unknown value such as 7 notifies nobody but still clears the listeners.
            switch (state) {
                case STATE_LOAD_SUCCESS:
                    doRequestCompletedForListeners();
                    break;
                case STATE_LOAD_FAIL:
                    doRequestFailedForListeners();
                    break;
                case STATE_LOAD_CANCEL:
                    doRequestCanceledForListeners();
                    break;
            }

            // Clearing makes notification one-shot: a later call finds no listeners.
            clearRequestListeners();
        }

        public ArrayList<WeakReference<ImageCacheRequestListener> > getListenerReferenceArrayList() {
            // Returns the live list rather than a copy, so callers see and affect this request's
            // own listeners.
            return mRequestListenersWeakReferenceArrayList;
        }

        public int getRequestState() {
            return this.state;
        }

        @Override
        public boolean equals(Object o) {
            if( o == null ){
                return false;
            }

            // Only the URL takes part, matching hashCode, so requests of different types for one
            // URL are equal.
            Request request = (Request)o;
            return this.mURL.equals(request.mURL);
        }

        @Override
        public int hashCode() {
            return this.mURL.hashCode();
        }

        public String getUrl() {
            return this.mURL;
        }

        public int getType() {
            return this.mType;
        }
    }
}
