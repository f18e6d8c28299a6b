/*
 * Tracks ad impressions on the main thread by passing messages through one shared handler, with
 * the ad item as each message's obj. Message 2001 checks visibility and polls again every
 * impressionDelay ms until the visible share of the view reaches the configured percent. At that
 * point it either reports at once with 2003, when the configured duration is zero, or schedules
 * 2002 after duration times 100 ms. Message 2002 checks again: if still visible it reports, and if
 * only partly visible it goes back to polling. Tracking ends quietly when the view's tag no longer
 * holds the item, the view has no parent view, the item is already marked exposed, or the view is
 * not visible at all. Because the item is the message obj, cancelImpression can drop every pending
 * step for it.
 */
package com.tencent.reading.tad.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.tad.data.AdEmptyItem;
import com.tencent.reading.tad.data.AdOrder;
import com.tencent.reading.tad.data.AdPoJo;
import com.tencent.reading.tad.data.StreamItem;
import com.tencent.reading.tad.manager.AdConfigManager;
import com.tencent.reading.tad.report.AdReporter;
import com.tencent.reading.tad.report.model.ExposureItem;

import java.io.Serializable;

public class AdImpressionHandler extends Handler {
    /**
     * The gap in milliseconds between visibility polls.
     */
    private static int impressionDelay = 100;
    /**
     * A single instance on the main looper keeps every check and report on the UI thread.
     */
    private static final AdImpressionHandler sInstance = new AdImpressionHandler(Looper.getMainLooper());

    /**
     * Wraps the view so it can be stored in the message Bundle with putSerializable.
     */
    private static class SerView implements Serializable {
        private static final long serialVersionUID = 6393817207093400973L;
        private View mView;

        public SerView(View view) {
            this.mView = view;
        }

        public View getView() {
            return this.mView;
        }
    }

    private AdImpressionHandler(Looper looper) {
        super(looper);
    }

    /**
     * The first argument is the phase: 0 is the first time the view is found visible enough, and 1
     * is the check after the duration wait. The third argument is only carried forward in the
     * Bundle.
     */
    private static void checkExposure(int i, SerView serView, int i2, Object obj) {
        try {
            View view = serView.getView();
            // The tag check stops tracking once a recycled view shows another item under either
            // tag key.
            if (view != null && obj != null && (obj.equals(view.getTag(R.id.ad_Item)) || obj.equals(view.getTag(R.id.ad_channel_pv)))) {
                int i3 = -1;
                if (view != null && (view.getParent() instanceof View)) {
                    if (obj instanceof StreamItem) {
                        if (((StreamItem) obj).isExposured) {
                            return;
                        }
                    } else if (obj instanceof AdPoJo) {
                        if (((AdPoJo) obj).isExposured) {
                            return;
                        }
                    } else if ((obj instanceof ExposureItem) && ((ExposureItem) obj).isExposured) {
                        return;
                    }
                    Rect rect = new Rect();
                    // 1: visible area reaches the configured percentage, 0: not yet, -1: not visible
                    if (view.getLocalVisibleRect(rect)) {
                        int measuredHeight = view.getMeasuredHeight();
                        int measuredWidth = view.getMeasuredWidth();
                        // This compares the visible area times 100 with the full area times the
                        // percent. For example, with a 200x100 view and 50 percent, a visible
                        // 200x50 gives 1000000 >= 1000000, so the result is 1.
                        i3 = ((rect.bottom - rect.top) * (rect.right - rect.left) * 100 >= (measuredWidth * measuredHeight) * AdConfigManager.getInstance().getExposureAreaPercent()) ? 1 : 0;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("itemView", serView);
                    bundle.putInt("adType", i2);
                    // The value -1 (not visible) matches no case, so no message is sent and
                    // tracking stops.
                    switch (i3) {
                        case 0:
                            Message obtainMessage = sInstance.obtainMessage(2001);
                            obtainMessage.setData(bundle);
                            obtainMessage.obj = obj;
                            sInstance.sendMessageDelayed(obtainMessage, impressionDelay);
                            return;
                        case 1:
                            if (i == 0) {
                                int exposureDuration = AdConfigManager.getInstance().getExposureDuration();
                                if (exposureDuration == 0) {
                                    Message obtainMessage2 = sInstance.obtainMessage(2003);
                                    obtainMessage2.setData(bundle);
                                    obtainMessage2.obj = obj;
                                    obtainMessage2.sendToTarget();
                                    return;
                                }
                                Message obtainMessage3 = sInstance.obtainMessage(2002);
                                obtainMessage3.setData(bundle);
                                obtainMessage3.obj = obj;
                                // The duration setting is counted in units of 100 ms; for example,
                                // 10 waits 1000 ms before the confirming check.
                                sInstance.sendMessageDelayed(obtainMessage3, exposureDuration * 100);
                                return;
                            } else if (i == 1) {
                                Message obtainMessage4 = sInstance.obtainMessage(2003);
                                obtainMessage4.setData(bundle);
                                obtainMessage4.obj = obj;
                                obtainMessage4.sendToTarget();
                                return;
                            } else {
                                return;
                            }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This always queues a new check, even if one is already pending for the same item.
     */
    public static void trackImpression(View view, int i, Object obj) {
        if (view != null && obj != null) {
            Message obtainMessage = sInstance.obtainMessage(2001);
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemView", new SerView(view));
            bundle.putInt("adType", i);
            obtainMessage.setData(bundle);
            obtainMessage.obj = obj;
            sInstance.sendMessageDelayed(obtainMessage, impressionDelay);
        }
    }

    public static void trackImpressionIfAbsent(View view, int i, Object obj) {
        // This skips the item only when a poll (2001) or a confirm (2002) is pending for it; a
        // queued report (2003) does not block a new check.
        if (view != null && obj != null && !sInstance.hasMessages(2001, obj) && !sInstance.hasMessages(2002, obj)) {
            Message obtainMessage = sInstance.obtainMessage(2001);
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemView", new SerView(view));
            bundle.putInt("adType", i);
            obtainMessage.setData(bundle);
            obtainMessage.obj = obj;
            sInstance.sendMessageDelayed(obtainMessage, impressionDelay);
        }
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        SerView serView = (SerView) data.get("itemView");
        int i = data.getInt("adType");
        Object obj = message.obj;
        switch (message.what) {
            case 2001:
                checkExposure(0, serView, i, obj);
                return;
            case 2002:
                checkExposure(1, serView, i, obj);
                return;
            case 2003:
                // Only these four item types are reported; any other obj is dropped without a
                // report.
                if (obj instanceof StreamItem) {
                    AdReporter.reportStreamExposure((StreamItem) obj);
                    return;
                } else if (obj instanceof AdOrder) {
                    AdReporter.reportExposure((AdOrder) obj);
                    return;
                } else if (obj instanceof AdEmptyItem) {
                    AdReporter.reportExposure((AdEmptyItem) obj);
                    return;
                } else if (obj instanceof ExposureItem) {
                    AdReporter.reportExposure((ExposureItem) obj);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * This removes every pending poll, confirm and report message whose obj is this same item.
     */
    public static void cancelImpression(Object obj) {
        if (sInstance != null && obj != null) {
            sInstance.removeCallbacksAndMessages(obj);
        }
    }
}
