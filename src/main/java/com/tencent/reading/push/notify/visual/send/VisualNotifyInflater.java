/*
 * Builds display data from a saved push, loads its left picture if it has one, and reports the
 * result to the owner callback. inflate builds the data and reports success at once when there is
 * no picture URL. Otherwise it starts an image load and a 20-second timeout. waitingBitmap guards
 * the three ways a load ends: whichever of loaded, failed or timeout comes first clears it and
 * calls applyBitmap, and the others return early, so a single load reports only once.
 */
package com.tencent.reading.push.notify.visual.send;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.ImageLoader;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.notify.visual.SavedPushNotification;
import com.tencent.reading.push.runtime.PushLogger;

/**
 * 将保存的推送膨胀成VisualNotifyData
 */

public class VisualNotifyInflater implements ImageLoader.ImageCallback {

    public VisualNotifyInflater(InflateCallback inflateCallback) {
        this.owner = inflateCallback;
    }

    public void inflate(SavedPushNotification itemData) {
        // A missing push or message reports failure with notifyData still null on a new inflater,
        // so the owner shows nothing.
        if (itemData == null || itemData.mMsg == null) {
            notifyOwner(false);
            return;
        }

        notifyData = VisualNotifyBuilder.buildNotifyData(itemData);

        //get picUrl
        String leftPicUrl = itemData.mMsg.getLeftPicUrl();
        if (!TextUtils.isEmpty(leftPicUrl)) {
            fetchBitmap(leftPicUrl);
            return;
        }
        notifyOwner(true);
    }

    private void fetchBitmap(String leftPicUrl) {
        // Set before loadImage so a callback arriving during or after the call is accepted; every
        // callback returns early while it is false.
        waitingBitmap = true;
        ImageLoader.loadImage(leftPicUrl, "VisualNotifyInflater", ImageLoader.ImageType.SMALL_IMAGE, this);
        PushLogger.info(TAG,"Fetching Bitmap...");
        startTimeout();
    }

    private void applyBitmap() {
        if (notifyData != null) {
            notifyData.mSmallPic = loadedBitmap;
            // A failed or timed-out load still hands the owner the text-only data, only with
            // isSuccess false.
            notifyOwner(notifyData.mSmallPic != null);
        } else {
            notifyOwner(false);
        }
    }

    private void notifyOwner(boolean isSuccess) {
        if (owner != null) {
            owner.onInflated(notifyData, isSuccess);
        }
    }

    private void startTimeout() {
        PushAppFacade.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a callback already ended the load, the timeout does nothing.
                if (!waitingBitmap) {
                    return;
                }
                PushLogger.info(TAG, "Fetch Bitmap Fail, No Callback until TimeOut");
                onImageFailed(null, null, null);
            }
        }, 20* 1000);
    }

    @Override
    public void onImageLoaded(String imgUrl, Object tag, Bitmap bmp) {
        if (!waitingBitmap) {
            return;
        }

        // A null URL counts as failure; a null or recycled bitmap is taken as loaded but ends with
        // isSuccess false in applyBitmap.
        if (imgUrl == null) {
            onImageFailed(null, null, null);
            return;
        }

        if (bmp == null || bmp.isRecycled()) {
            PushLogger.info(TAG, "Get Null Bitmap.");
            loadedBitmap = null;
        } else {
            PushLogger.info(TAG,"Get Bitmap OK.");
            loadedBitmap = bmp;
        }

        waitingBitmap = false;
        applyBitmap();
    }

    @Override
    public void onImageFailed(String imgUrl, Object tag, Bitmap bitmap) {
        if (!waitingBitmap) {
            return;
        }

        PushLogger.error(TAG, "Get Bitmap Error.");
        waitingBitmap = false;

        applyBitmap();
    }

    interface InflateCallback {
        void onInflated(VisualNotifyData inflatedNotifyData, boolean isSuccess);
    }


    /**
     * True only between starting an image load and the first callback or timeout that ends it.
     */
    private boolean waitingBitmap = false;

    private Bitmap loadedBitmap = null;
    private VisualNotifyData notifyData;
    private InflateCallback owner;


    private static final String TAG = "VisualNotifyInflater";
}
